/*
 * Shows a WearBadgeBean's details in the badge card layout, using the same build order as the
 * play-badge dialog: inflate, bind views, bind data, then attach. For badges of bType 2, the
 * game-name line becomes clickable and opens that game's detail page. The mode passed in as type
 * decides whether a click on the current game reopens its own page.
 */
package main.opalyer.business.gamedetail.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.gamedetail.detail.data.WearBadgeBean;

public class WearBadgeDialog {
    private MaterialDialog dialog;
    private WearBadgeBean badge;
    private int currentIndex;
    /**
     * Mode 0 opens the detail page only for a different game. Mode 1 always opens it. Any other
     * value opens nothing.
     */
    private int mode;
    private Context context;
    private CardView card;
    private ImageView badgeImage;
    private TextView nameText,typeText,gameNameText,openTimeText,contentText;

    public WearBadgeDialog(Context context, WearBadgeBean badge,int currentIndex,int type){
        this.badge = badge;
        this.context = context;
        this.currentIndex = currentIndex;
        this.mode = type;
        card = (CardView) LayoutInflater.from(context).inflate(R.layout.pop_comment_badge_layout, null);
        bindViews();
        bindData();
        dialog = new MaterialDialog
                .Builder(this.context)
                .build();
        dialog.addContentView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(){
        if (dialog != null && !dialog.isShowing()) dialog.show();
    }

    private  void bindData(){
        nameText.setText(badge.bName);
        // A null game name is replaced with an empty string so the view shows nothing for it.
        if (badge.isGame){
            if (badge.gname == null) gameNameText.setText("");
            else gameNameText.setText(badge.gname);
        }else {
            // Non-game badges hide the type title in both branches. bType 3 shows the fans-badge
            // label and every other type shows the official-badge label.
            if (badge.bType == 3){
                typeText.setVisibility(View.GONE);
                gameNameText.setText(ResourceHelper.getString2(R.string.fans_badge));
            }else {
                typeText.setVisibility(View.GONE);
                gameNameText.setText(ResourceHelper.getString2(R.string.my_badge_office_badge));
            }
        }
        // Only bType 2 badges get a click handler, whatever isGame is. Other types leave the game
        // name inert.
        if (badge.bType == 2){
            gameNameText.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The dialog closes on every click, even in mode 0 when the badge belongs to
                    // the game already shown and no page is opened.
                    dialog.cancel();
                        if (mode == 0){
                            // Comparing against currentIndex avoids stacking a second detail page
                            // for the game the user is already viewing.
                            if (currentIndex != badge.gindex){
                                openGameDetail(""+badge.gindex,badge.gname);
                            }
                        }else if (mode == 1){//进入游戏详情页面
                            openGameDetail(""+badge.gindex,badge.gname);
                        }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        if (!TextUtils.isEmpty(badge.getTime)){
            String time = ResourceHelper.getString2(R.string.firendly_badge_receive_time)+badge.getTime;
            SpannableStringBuilder builder = new SpannableStringBuilder(time);
            // As in the play-badge dialog, everything from index 5 onward is grey, so the label
            // prefix must be at least 5 characters long.
            builder.setSpan(new ForegroundColorSpan(Color.rgb(170,170,170))
                    ,5,time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            openTimeText.setText(builder);
        }else {
            openTimeText.setVisibility(View.GONE);
        }
        contentText.setText(badge.description);
        contentText.setMovementMethod(new ScrollingMovementMethod());
        ImageLoad.getInstance().loadImage(context, 2,
                badge.bigPic, badgeImage,true);
    }

    private void bindViews(){
        badgeImage = (ImageView) card.findViewById(R.id.badges_img);
        typeText = (TextView) card.findViewById(R.id.badges_gamenametitle);
        nameText = (TextView) card.findViewById(R.id.badges_name);
        gameNameText = (TextView) card.findViewById(R.id.badges_gamename);
        openTimeText = (TextView) card.findViewById(R.id.badges_opentime);
        contentText = (TextView) card.findViewById(R.id.badges_content);
    }

    /**
     * The game index is passed as a string extra under "gindex", and the name under "gName".
     */
    private void openGameDetail(String index,String gname){
        Intent intent = new Intent(context, DetailRevisionNewPager.class);
        intent.putExtra("gindex", index);
        intent.putExtra("gName", gname);
        context.startActivity(intent);
    }


}
