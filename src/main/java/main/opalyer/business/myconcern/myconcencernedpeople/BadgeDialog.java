/*
 * Shows a single badge from a follow or fan list entry in a popup card. The constructor inflates
 * the card layout, initViews finds its child views, and bindBadge fills them from the data object.
 * The card is then attached to a MaterialDialog, which show() displays. bindBadge also sets
 * followData or fanData and may set targetUid. onClick reads these fields to decide whether a tap
 * on the game-name row opens a game detail page or a user page.
 */
package main.opalyer.business.myconcern.myconcencernedpeople;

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
import main.opalyer.business.friendly.home.FriendlyActivity;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FanList;
import main.opalyer.business.myconcern.myconcencernedpeople.bean.FollowList;

public class BadgeDialog implements View.OnClickListener
{
    private Context                     context;
    private MaterialDialog dialog;
    private CardView cardView;
    private ImageView badgeImage;
    private TextView titleView;
    private TextView nameView;
    private TextView timeView;
    private TextView gameNameView;
    private TextView contentView;
    /**
     * 1 selects the system badge; any other value selects the game badge.
     */
    private int viewType;
    /**
     * Only one of followData and fanData is assigned, chosen by dataType. onClick checks
     * followData first.
     */
    private FollowList.FollowUser followData;
    private Object data;
    /**
     * 1 casts data to FollowList.FollowUser and 2 casts it to FanList.FanUser. Any other value
     * leaves every view at its layout default.
     */
    private int dataType;
    /**
     * Stays 0 unless a type-3 badge copies its getAuthorUid() here. onClick treats 0 as "open the
     * game page" and any other value as "open that user's page".
     */
    private int targetUid =0;
    private FanList.FanUser fanData;


    /**
     * The order matters: initViews must run before bindBadge, because bindBadge writes into the
     * views it finds. data must be the class that dataType names, or the cast in bindBadge throws
     * ClassCastException.
     */
    public BadgeDialog(Context context,Object data,int viewType,int dataType)
    {
        this.data=data;
        this.context = context;
        this.viewType=viewType;
        this.dataType=dataType;
        // Inflated with a null parent, so the card carries no layout params of its own;
        // addContentView below supplies them.
        cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.pop_comment_badge_layout, null);
        initViews();
        bindBadge();
        // The dialog is built with no content, and the card is added afterwards, filling it with
        // MATCH_PARENT in both directions.
        dialog=  new MaterialDialog.Builder(context)
                .build();
        dialog.addContentView(cardView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Showing is skipped when the dialog is already visible, so repeated calls do nothing extra.
     */
    public void show()
    {
        if(!dialog.isShowing())
        {
            dialog.show();
        }
    }


    /**
     * Four branches cover follow or fan data crossed with system or game badge, and each fills the
     * same views the same way. Badge type 1 hides the title and shows the office-badge string.
     * Type 3 hides the title, shows the fans-badge string, stores the author uid and makes the
     * game name clickable. Type 2, which only the game-badge branches handle, shows the game name
     * as a clickable link and leaves targetUid at 0. Any other type leaves the title and game-name
     * views as laid out.
     */
    private void bindBadge()
    {

        if(data!=null)
       {
           // Both branches check getBadge() for null before using it.
           if(dataType==1)
           {
               followData= (FollowList.FollowUser) data;
               if(followData.getBadge()!=null)
               {
                   // This check and the viewType != 1 check below are separate ifs, but exactly
                   // one of them runs, because viewType does not change in between.
                   if(viewType==1)
                   {
                       if(followData.getBadge().getSystemBadge()!=null)
                       {
                           nameView.setText(followData.getBadge().getSystemBadge().getBadgeName());
                           if(followData.getBadge().getSystemBadge().getType()==1)
                           {
                               titleView.setVisibility(View.GONE);
                               gameNameView.setText(ResourceHelper.getString2(R.string.my_badge_office_badge));
                           }else if(followData.getBadge().getSystemBadge().getType()==3){
                               titleView.setVisibility(View.GONE);
                               gameNameView.setText(ResourceHelper.getString2(R.string.fans_badge));
                               targetUid=followData.getBadge().getSystemBadge().getAuthorUid();
                               gameNameView.setOnClickListener(this);
                           }
                           // A null or empty time hides the time row entirely, instead of showing
                           // the label with nothing after it.
                           if(!TextUtils.isEmpty(followData.getBadge().getSystemBadge().getTime()))
                           {
                               String temp = ResourceHelper.getString2(R.string.focuslist_item_popbadgegettime) + followData.getBadge().getSystemBadge().getTime();
                               SpannableStringBuilder style = new SpannableStringBuilder(temp);
                               // The first five characters keep the view's default color and the
                               // rest, from index 5 to the end, is drawn in rgb(170,170,170). For
                               // example, a 5-character label plus a 10-character time gives 15
                               // characters, and characters 5 to 14 turn grey.
                               style.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                               timeView.setText(style);
                           }else{
                               timeView.setVisibility(View.GONE);
                           }

                           contentView.setText(followData.getBadge().getSystemBadge().getDescription());
                           // Lets a description longer than the view's height scroll inside the
                           // TextView.
                           contentView.setMovementMethod(new ScrollingMovementMethod());

                           ImageLoad.getInstance().loadImage(context, 2, followData.getBadge().getSystemBadge().getBigPic(), badgeImage, false);
                       }

                   }
                   if(viewType!=1)
                   {
                       if(followData.getBadge().getGameBadge()!=null)
                       {
                           nameView.setText(followData.getBadge().getGameBadge().getBadgeName());
                           // Type 2 sets no targetUid, so a tap on the game name goes to the game
                           // detail page using this badge's game index and name.
                           if(followData.getBadge().getGameBadge().getType()==2)
                           {
                               gameNameView.setOnClickListener(this);
                               gameNameView.setText(followData.getBadge().getGameBadge().getGameName());
                           }else if(followData.getBadge().getGameBadge().getType()==1)
                           {
                               titleView.setVisibility(View.GONE);
                               gameNameView.setText(ResourceHelper.getString2(R.string.my_badge_office_badge));
                           }else if(followData.getBadge().getGameBadge().getType()==3){
                               titleView.setVisibility(View.GONE);
                               gameNameView.setText(ResourceHelper.getString2(R.string.fans_badge));
                               targetUid=followData.getBadge().getGameBadge().getAuthorUid();
                               gameNameView.setOnClickListener(this);
                           }
                           if(!TextUtils.isEmpty(followData.getBadge().getGameBadge().getTime()))
                           {
                               String temp = ResourceHelper.getString2(R.string.focuslist_item_popbadgegettime) + followData.getBadge().getGameBadge().getTime();
                               SpannableStringBuilder style = new SpannableStringBuilder(temp);
                               style.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                               timeView.setText(style);
                           }else{
                               timeView.setVisibility(View.GONE);
                           }
                           contentView.setText(followData.getBadge().getGameBadge().getDescription());
                           contentView.setMovementMethod(new ScrollingMovementMethod());
                           ImageLoad.getInstance().loadImage(context, 2, followData.getBadge().getGameBadge().getBigPic(), badgeImage, false);

                       }
                   }

               }
           }else if(dataType==2)
           {

               fanData= (FanList.FanUser) data;
               // Unlike the follow branch, the null check and the viewType choice are combined
               // into each condition here, giving the same outcome.
               if(fanData.getBadge()!=null && viewType==1)
               {
                   // A fan without a badge object skips both branches and keeps the layout
                   // defaults.
                   if(fanData.getBadge().getSystemBadge()!=null)
                   {
                       nameView.setText(fanData.getBadge().getSystemBadge().getBadgeName());
                       if(fanData.getBadge().getSystemBadge().getType()==1)
                       {
                           titleView.setVisibility(View.GONE);
                           gameNameView.setText(ResourceHelper.getString2(R.string.my_badge_office_badge));
                       }else if(fanData.getBadge().getSystemBadge().getType()==3){
                           titleView.setVisibility(View.GONE);
                           gameNameView.setText(ResourceHelper.getString2(R.string.fans_badge));
                           targetUid=fanData.getBadge().getSystemBadge().getAuthorUid();
                           gameNameView.setOnClickListener(this);
                       }
                       if(!TextUtils.isEmpty(fanData.getBadge().getSystemBadge().getTime()))
                       {
                           String temp = ResourceHelper.getString2(R.string.focuslist_item_popbadgegettime) + fanData.getBadge().getSystemBadge().getTime();
                           SpannableStringBuilder style = new SpannableStringBuilder(temp);
                           style.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                           timeView.setText(style);
                       }else{
                           timeView.setVisibility(View.GONE);
                       }

                       contentView.setText(fanData.getBadge().getSystemBadge().getDescription());
                       contentView.setMovementMethod(new ScrollingMovementMethod());

                       ImageLoad.getInstance().loadImage(context, 2, fanData.getBadge().getSystemBadge().getBigPic(), badgeImage, false);
                   }

               }else if(fanData.getBadge()!=null && viewType!=1)
               {
                   if(fanData.getBadge().getGameBadge()!=null)
                   {
                       nameView.setText(fanData.getBadge().getGameBadge().getBadgeName());
                       // Same mapping as the follow game branch; only the order of setText and
                       // setOnClickListener differs, which changes nothing.
                       if(fanData.getBadge().getGameBadge().getType()==2)
                       {
                           gameNameView.setText(fanData.getBadge().getGameBadge().getGameName());
                           gameNameView.setOnClickListener(this);
                       }else if(fanData.getBadge().getGameBadge().getType()==1)
                       {
                           titleView.setVisibility(View.GONE);
                           gameNameView.setText(ResourceHelper.getString2(R.string.my_badge_office_badge));
                       }else if(fanData.getBadge().getGameBadge().getType()==3){
                           titleView.setVisibility(View.GONE);
                           gameNameView.setText(ResourceHelper.getString2(R.string.fans_badge));
                           targetUid=fanData.getBadge().getGameBadge().getAuthorUid();
                           gameNameView.setOnClickListener(this);
                       }
                       if(!TextUtils.isEmpty(fanData.getBadge().getGameBadge().getTime()))
                       {
                           String temp = ResourceHelper.getString2(R.string.focuslist_item_popbadgegettime) + fanData.getBadge().getGameBadge().getTime();
                           SpannableStringBuilder style = new SpannableStringBuilder(temp);
                           style.setSpan(new ForegroundColorSpan(Color.rgb(170, 170, 170)), 5, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                           timeView.setText(style);
                       }else{
                           timeView.setVisibility(View.GONE);
                       }
                       contentView.setText(fanData.getBadge().getGameBadge().getDescription());
                       contentView.setMovementMethod(new ScrollingMovementMethod());
                       ImageLoad.getInstance().loadImage(context, 2, fanData.getBadge().getGameBadge().getBigPic(), badgeImage, false);

                   }
               }
           }
       }
    }

    /**
     * Every lookup is done on the inflated card, not on the dialog, so this must run after
     * inflation and before bindBadge.
     */
    private void initViews()
    {
        badgeImage= (ImageView) cardView.findViewById(R.id.badges_img);
        titleView= (TextView) cardView.findViewById(R.id.badges_gamenametitle);
        nameView= (TextView)cardView.findViewById(R.id.badges_name);
        gameNameView= (TextView) cardView.findViewById(R.id.badges_gamename);
        timeView= (TextView) cardView.findViewById(R.id.badges_opentime);
        contentView= (TextView)cardView.findViewById(R.id.badges_content);
    }


    /**
     * Only taps on the game-name view navigate; that view gets this listener only for badge types
     * 2 and 3. On the follow path the dialog is cancelled before either intent starts. On the fan
     * path it is cancelled only on the game-page route and stays open on the user-page route. Both
     * routes read the game badge when targetUid is 0.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if(v.getId()==R.id.badges_gamename)
       {
           if(followData!=null)
           {
               dialog.cancel();
               if(targetUid==0)
               {
                   Intent intent =new Intent(context, DetailRevisionNewPager.class);
                   // The game index is an int and is sent as a String extra by concatenating it
                   // with an empty string; the uid below is sent the same way.
                   intent.putExtra("gindex",""+followData.getBadge().getGameBadge().getGameIndex());
                   intent.putExtra("gName",followData.getBadge().getGameBadge().getGameName());
                   context.startActivity(intent);
               }else {
                   Intent intent = new Intent(context, FriendlyActivity.class);
                   intent.putExtra("uid",""+ targetUid);
                   context.startActivity(intent);
               }
           }else if(fanData!=null){
               if(targetUid==0)
               {
                   dialog.cancel();
                   Intent intent =new Intent(context, DetailRevisionNewPager.class);
                   intent.putExtra("gindex",""+fanData.getBadge().getGameBadge().getGameIndex());
                   intent.putExtra("gName",fanData.getBadge().getGameBadge().getGameName());
                   context.startActivity(intent);
               }else {
                   Intent intent = new Intent(context, FriendlyActivity.class);
                   intent.putExtra("uid",""+ targetUid);
                   context.startActivity(intent);
               }
           }

       }
        // Runs for every click, after any navigation, so analytics records the tap whichever view
        // was pressed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
