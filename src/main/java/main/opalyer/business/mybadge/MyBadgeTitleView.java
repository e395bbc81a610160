/*
 * Drives the category title bar pinned above the badge list. The icon, text and container views
 * are looked up once, then setLevel switches the text, background colour and icon among four
 * categories, or hides the bar when the level is out of range. The activity calls setLevel on
 * every scroll event.
 */
package main.opalyer.business.mybadge;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;

/**
 * My badge title view
 */
public class MyBadgeTitleView {
    private Context context;
    private View rootView ;
    private TextView titleText;
    private ImageView iconView;
    private LinearLayout titleContainer;
    private String[] titles;

    public MyBadgeTitleView(Context context, View title) {
        this.context = context;
        this.rootView = title;
        // setLevel reads indices 0 to 3, so this string array needs at least four entries.
        titles = context.getResources().getStringArray(R.array.my_badge_title);
        initViews();
    }

    private void initViews() {
        iconView = (ImageView) this.rootView.findViewById(R.id.my_badge_contain_icon_iv);
        titleText = (TextView) this.rootView.findViewById(R.id.my_badge_contain_title_tv);
        // The activity passes this same container as rootView, and View.findViewById returns the
        // view itself when its own id matches, so titleContainer is rootView.
        titleContainer = (LinearLayout) this.rootView.findViewById(R.id.my_badge_contain_title_ll);
    }

    /**
     * 设置显示在indicate中的title
     * 显示 4 种标题，0代表金牌勋章，1代表银牌勋章，2代表铜牌勋章，3代表官方勋章，其余隐藏
     * @param level
     */
    public void setLevel(int level) {
        // Out-of-range levels hide the bar. For example, level -1, from first visible position 1,
        // hides it, while 0 to 3 show it again.
        if (level < 0 || level >= 4) {
            this.rootView.setVisibility(View.GONE);
            return;
        }
        // Made visible again here because an earlier out-of-range call may have hidden it.
        this.rootView.setVisibility(View.VISIBLE);
        switch (level) {
            case 0:
                this.titleText.setText(titles[0]);
                this.titleContainer.setBackgroundColor(Color.rgb(254, 209, 86));
                this.iconView.setImageResource(R.mipmap.my_badge_gold);
                break;
            case 1:
                this.titleText.setText(titles[1]);
                this.titleContainer.setBackgroundColor(Color.rgb(86, 185, 254));
                this.iconView.setImageResource(R.mipmap.my_badge_silver);
                break;
            case 2:
                this.titleText.setText(titles[2]);
                this.titleContainer.setBackgroundColor(Color.rgb(254, 141, 107));
                this.iconView.setImageResource(R.mipmap.my_badge_copper);
                break;
            case 3:
                this.titleText.setText(titles[3]);
                this.titleContainer.setBackgroundColor(Color.rgb(253, 178, 34));
                this.iconView.setImageResource(R.mipmap.my_badge_office);
                break;
        }
    }
}
