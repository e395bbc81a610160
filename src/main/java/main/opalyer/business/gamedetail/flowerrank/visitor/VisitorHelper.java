/*
 * Static helpers for the visitor list: one puts the logged-in user at the top of a visitor list,
 * the other turns a visit time in seconds into a day label.
 */
package main.opalyer.business.gamedetail.flowerrank.visitor;

import android.text.TextUtils;
import android.util.Log;

import com.dalveto.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.gamedetail.flowerrank.visitor.data.VisitorBean;

public class VisitorHelper {

    /**
     * Changes the given list in place and returns the same list. The self entry uses the current
     * time in seconds and the nickname, falling back to the user name when the nickname is empty.
     */
    public static List<VisitorBean> addSelfVisitor(List<VisitorBean> visitors, int gameIndex) {
        String time = System.currentTimeMillis() / 1000 + "";
        String uid = MyApplication.userData.login.uid + "";
        String faceImg = MyApplication.userData.login.facePath;
        Log.e("ddddd",faceImg);
        String userName = TextUtils.isEmpty(MyApplication.userData.login.nickName) ?
                MyApplication.userData.login.userName : MyApplication.userData.login.nickName;

        VisitorBean self = new VisitorBean(gameIndex, uid, userName, time, faceImg);
        // 去掉重复访问的自己
        for (int i = 0; i < visitors.size(); i++) {
            if (visitors.get(i).userId.equals(uid)) {
                visitors.remove(i);
                // Steps back after a removal so the element that shifted into slot i is checked
                // too; e.g. [A, me, me, B] becomes [A, B] and then [me, A, B].
                i--;
            }
        }
        visitors.add(0, self);
        return visitors;
    }

    /**
     * seconds is a decimal count of seconds; appending "000" turns it into milliseconds, e.g.
     * "1500000000" becomes 1500000000000. A non-numeric string makes Long.valueOf throw
     * NumberFormatException.
     */
    public static String formatVisitDate(String seconds) {
        Long time = Long.valueOf(seconds + "000");
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time);
        Calendar c2 = Calendar.getInstance();
        int year1 = c1.get(Calendar.YEAR);
        int month1 = c1.get(Calendar.MONTH);
        int day1 = c1.get(Calendar.DAY_OF_MONTH);

        int year2 = c2.get(Calendar.YEAR);
        int month2 = c2.get(Calendar.MONTH);
        int day2 = c2.get(Calendar.DAY_OF_MONTH);

        if (year1 == year2 && month1 == month2 && day1 == day2) {
            return ResourceHelper.getString2(R.string.visitor_time_this_day);
        } else
            if (year1 == year2 && month1 == month2 && day1 == day2 - 1) {
            return ResourceHelper.getString2(R.string.visitor_time_yesterday);
        } else if (year1 == year2) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(time);
        } else {
            return new SimpleDateFormat("yy-MM-dd", Locale.CHINA).format(time);
        }
    }

}
