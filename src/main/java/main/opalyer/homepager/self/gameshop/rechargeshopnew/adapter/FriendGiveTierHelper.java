/*
 * Shows or hides a friend-gift panel and fills its three labels from a fixed tier table. The table
 * is chosen by pay type and the row by an integer input. getInstance hands out one shared
 * instance, and applyFriendGiveTiers keeps no state of its own, writing only into the views passed
 * to it. Each call picks the table for payType, then walks ascending upper bounds until one covers
 * the input. Each label becomes a literal number followed by a string resource looked up through
 * ResourceHelper. Pay types 1 and 3 use identical tables, and any other pay type hides the panel.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

/**
 * 好友赠送档位显示逻辑
 */
public class FriendGiveTierHelper {
    
    /**
     * Created on the first getInstance call and returned on every later one. The class has no
     * other fields, so nothing carries over between calls except the views' own state.
     */
    private static FriendGiveTierHelper instance;
    
    /**
     * Builds the instance only while the field is still null; otherwise returns the existing one.
     */
    public static FriendGiveTierHelper getInstance() {
        if (instance == null) {
            instance = new FriendGiveTierHelper();
        }
        return instance;
    }
    
    /**
     * 设置好友赠送档位信息
     */
    public void applyFriendGiveTiers(
            RelativeLayout rlFriendGive,
            TextView tvMouth,
            TextView tvQuan,
            TextView tvFullValue,
            int input,
            int payType) {
        
        // If any of the four views is missing, the method returns without touching the others, so
        // they keep their current visibility and text.
        if (rlFriendGive == null || tvMouth == null || tvQuan == null || tvFullValue == null) {
            return;
        }
        
        // Pay type 1 starts at 6. Lower inputs, including zero and negatives, hide the panel, and
        // from 6 up each band (6–9, 10–19, up to 90–99) selects one row.
        if (payType == 1) {
            // Each else-if tests only its upper limit, so a band's lower edge is the previous
            // limit plus one. For example, input 25 fails 5, 9 and 19 and stops at 29.
            if (input < 6) {
                rlFriendGive.setVisibility(View.GONE);
            } else if (input <= 9) {
                // Visibility is set again in every band because an earlier call on the same views
                // may have hidden the panel.
                rlFriendGive.setVisibility(View.VISIBLE);
                // Each label is a number joined to a localized suffix. Input 7 gives "50", "20"
                // and "3", each followed by its resource string.
                tvMouth.setText("50" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("20" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_one));
                tvFullValue.setText("3" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 19) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("100" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_two));
                tvFullValue.setText("6" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 29) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("120" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_three));
                tvFullValue.setText("8" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 39) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("150" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("10" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 49) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("180" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("40" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("12" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 59) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("240" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("50" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("15" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 69) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("300" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("60" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("18" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 79) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("360" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("70" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("24" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 89) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("400" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("80" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 99) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("500" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("90" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("40" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            }
        } else if (payType == 2) {
            if (input < 3) {
                rlFriendGive.setVisibility(View.GONE);
            } else if (input <= 9) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("200" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("20" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("6" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 19) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("250" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("10" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 29) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("300" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("50" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("12" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 39) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("350" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("80" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("15" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 49) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("400" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("100" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("18" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 59) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("500" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("150" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("24" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 69) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("600" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("180" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 79) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("700" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("250" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("40" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 89) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("800" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("400" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("50" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 99) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("1000" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("500" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("60" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            }
        } else if (payType == 3) {
            // As in pay type 1, inputs below 6, including zero and negatives, hide the panel.
            if (input < 6) {
                rlFriendGive.setVisibility(View.GONE);
            } else if (input <= 9) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("50" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("20" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_one));
                tvFullValue.setText("3" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 19) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("100" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_two));
                tvFullValue.setText("6" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 29) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("120" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_three));
                tvFullValue.setText("8" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 39) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("150" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("10" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 49) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("180" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("40" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("12" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 59) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("240" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("50" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("15" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 69) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("300" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("60" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("18" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 79) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("360" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("70" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("24" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 89) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("400" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("80" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("30" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            } else if (input <= 99) {
                rlFriendGive.setVisibility(View.VISIBLE);
                tvMouth.setText("500" + ResourceHelper.getString2(R.string.mycard_title_head2));
                tvQuan.setText("90" + ResourceHelper.getString2(R.string.recharge_friendgive_quan_four));
                tvFullValue.setText("40" + ResourceHelper.getString2(R.string.recharge_friendgive_mouth));
            }
        } else {
            // Any pay type other than 1, 2 or 3 hides the panel whatever the input, and its labels
            // keep their earlier text.
            rlFriendGive.setVisibility(View.GONE);
        }
    }
}
