/*
 * Puts the logged-in user at the head of a game's recent-visitor list, stamped with the current
 * time in seconds, after removing earlier entries with the same user id. The passed list is edited
 * in place and returned.
 */
package main.opalyer.business.detailspager.rankflower;

import android.text.TextUtils;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

public class VisitorListBuilder {

    public static List<VisitorBean> buildVisitorList(List<VisitorBean> oldVisitorList, int gameIndex){
        //将自身信息添加到剿集合中来
        String interviewTime = System.currentTimeMillis() / 1000 + "";
        // The uid is turned into a string so it can be compared with each visitor's userId.
        String userId = MyApplication.userData.login.uid+"";
        String facePath =MyApplication.userData.login.facePath;

        String nickName = TextUtils.isEmpty( MyApplication.userData.login.nickName)?MyApplication.userData.login.userName:MyApplication.userData.login.nickName;
        VisitorBean visitor = new VisitorBean(gameIndex, userId, nickName, interviewTime, facePath);

        List<VisitorBean> newVisitorList = oldVisitorList;

        //移除重复用户
        for(int i = 0;i<newVisitorList.size();i++){
            // The i-- re-checks the same index after a removal, so adjacent duplicates are not
            // skipped: [A, me, me, B] becomes [A, B], and the insert then gives [me, A, B].
            if(newVisitorList.get(i).userId.equals(userId)) {
                newVisitorList.remove(i);
                i--;
            }
        }

        newVisitorList.add(0, visitor);
        return newVisitorList;
    }

}
