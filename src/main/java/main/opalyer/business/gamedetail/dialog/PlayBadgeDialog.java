/*
 * Shows the details of a PlayGameBadge in a MaterialDialog with a custom card layout. The
 * constructor inflates the card, looks up its views, fills them from the badge, and only then
 * attaches the card to the dialog. The views are filled once, so later changes to the badge are
 * not reflected.
 */
package main.opalyer.business.gamedetail.dialog;

import android.content.Context;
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

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;

public class PlayBadgeDialog {
    private MaterialDialog dialog;
    private PlayGameBadge badge;
    private Context context;
    private CardView card;
    private ImageView badgeImage;
    private TextView nameText;
    private TextView gameNameTitleText;
    private TextView gameNameText;
    private TextView openTimeText;
    private TextView contentText;
    public PlayBadgeDialog(Context context,PlayGameBadge badge){
        this.badge = badge;
        this.context = context;
        // The card is inflated without a parent, so its layout params come from addContentView
        // below.
        card = (CardView) LayoutInflater.from(context).inflate(R.layout.pop_comment_badge_layout, null);
        // Must run before bindData, which writes to the views found here.
        bindViews();
        bindData();
        dialog = new MaterialDialog
                .Builder(this.context)
                .build();
        dialog.addContentView(card, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(){
        if (!dialog.isShowing()) dialog.show();
    }

    private void bindData(){
        nameText.setText(badge.medalName);
        // Game badges show their game name. Other badges hide the game-name title and show the
        // official-badge label in its place.
        if (badge.isGame){
            gameNameText.setText(badge.gname);
        }else {
            gameNameTitleText.setVisibility(View.GONE);
            gameNameText.setText(ResourceHelper.getString2(R.string.my_badge_office_badge));
        }
        if (!TextUtils.isEmpty(badge.openTime)){
            String time = ResourceHelper.getString2(R.string.firendly_badge_receive_time)+badge.openTime;
            SpannableStringBuilder builder = new SpannableStringBuilder(time);
            // Characters from index 5 to the end are drawn grey (170,170,170), and the first five
            // keep the default colour. For example, with a 5-character label followed by "2020",
            // only "2020" turns grey. The label must be at least 5 characters long for the span to
            // be valid.
            builder.setSpan(new ForegroundColorSpan(Color.rgb(170,170,170))
                    ,5,time.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            openTimeText.setText(builder);
        }else {
            openTimeText.setVisibility(View.GONE);
        }
        contentText.setText(badge.medalDesc);
        // ScrollingMovementMethod lets a long description scroll inside its view instead of being
        // cut off.
        contentText.setMovementMethod(new ScrollingMovementMethod());
        ImageLoad.getInstance().loadImage(context, 2,
                badge.medalPic, badgeImage,true);
    }

    private void bindViews(){
        badgeImage = (ImageView) card.findViewById(R.id.badges_img);
        gameNameTitleText = (TextView) card.findViewById(R.id.badges_gamenametitle);
        nameText = (TextView) card.findViewById(R.id.badges_name);
        gameNameText = (TextView) card.findViewById(R.id.badges_gamename);
        openTimeText = (TextView) card.findViewById(R.id.badges_opentime);
        contentText = (TextView) card.findViewById(R.id.badges_content);
    }
}
