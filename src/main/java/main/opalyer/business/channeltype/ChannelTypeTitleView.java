/*
 * Drives a horizontal row of five title tabs whose state lives in one shared HeadTitleData. A
 * click records the chosen tab index in gameType, flips X when the level tab is clicked, may spin
 * an icon, and reports the data to the TitleListener. When the row stops scrolling, its position
 * is saved in the same data and reported too. onTitleScrolled runs the other way, repainting every
 * tab from a given data object and restoring the scroll position.
 */
package main.opalyer.business.channeltype;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ScrollListenerHorizontalScrollView;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.hall.data.HeadTitleData;

public class ChannelTypeTitleView implements View.OnClickListener,
        ScrollListenerHorizontalScrollView.OnScrollStateChangedListener {
    private Context context;

    private View rootView;
    //标题的各个文本和图标
    private TextView nameText,speedText,newText,levelText,updateText,overText;
    private ImageView speedIcon,levelIcon,updateIcon;

    private LinearLayout speedLayout,levelLayout,updateLayout;

    private ScrollListenerHorizontalScrollView scrollView;

    private TitleListener listener;//标题点击监听器

    /**
     * Starts as a fresh object but is replaced by each onTitleScrolled call; onClick changes
     * whichever instance is current in place, so the listener receives that same object.
     */
    private HeadTitleData titleData;//标题状态数据类;
    //旋转动画
    private Animation rotateAnimation;

    public ChannelTypeTitleView(Context context, View rootView, TitleListener listener) {
        this.context=context;
        this.rootView=rootView;
        this.listener=listener;
        this.titleData=new HeadTitleData();
        this.rotateAnimation= AnimationUtils.loadAnimation(context,R.anim.rotate_scale_big);
        // Views must be found before listeners are set, or setupListeners would dereference null
        // fields.
        findViews();
        setupListeners();
    }

    private void findViews(){
        nameText = rootView.findViewById(R.id.type_new_title_name_tv);
        speedText = rootView.findViewById(R.id.type_new_title_speed_tv);
        speedIcon = rootView.findViewById(R.id.type_new_title_speed_iv);
        speedLayout = rootView.findViewById(R.id.type_new_title_speed_lv);
        newText = rootView.findViewById(R.id.type_new_title_new_tv);
        levelText = rootView.findViewById(R.id.type_new_title_level_tv);
        levelIcon = rootView.findViewById(R.id.type_new_title_level_iv);
        levelLayout= rootView.findViewById(R.id.type_new_title_level_lv);
        updateText = rootView.findViewById(R.id.type_new_title_update_tv);
        updateIcon = rootView.findViewById(R.id.type_new_title_update_iv);
        updateLayout= rootView.findViewById(R.id.type_new_title_update_lv);
        overText = rootView.findViewById(R.id.type_new_title_over_tv);

        scrollView = rootView.findViewById(R.id.type_new_title_scroll);
    }

    private void setupListeners(){
        speedLayout.setOnClickListener(this);
        newText.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        updateLayout.setOnClickListener(this);
        overText.setOnClickListener(this);


        scrollView.setHandler(new Handler(Looper.getMainLooper()));
        // Registers this class so onScrollStateChanged receives the row's scroll states.
        scrollView.setOnScrollStateChangedListener(this);
    }

    public void onTitleScrolled(HeadTitleData titleData) {
        // Every tab is first reset to a transparent background, grey text and its normal icon, so
        // only the tab chosen below stays highlighted; a gameType outside 0 to 4 leaves all five
        // plain.
        this.titleData=titleData;
        speedLayout.setBackgroundResource(R.color.transparent);
        newText.setBackgroundResource(R.color.transparent);
        levelLayout.setBackgroundResource(R.color.transparent);
        updateLayout.setBackgroundResource(R.color.transparent);
        overText.setBackgroundResource(R.color.transparent);

        speedText.setTextColor(ResourceHelper.getColor3(context,R.color.grey_font_light_9FA1A5));
        newText.setTextColor(ResourceHelper.getColor3(context,R.color.grey_font_light_9FA1A5));
        levelText.setTextColor(ResourceHelper.getColor3(context,R.color.grey_font_light_9FA1A5));
        updateText.setTextColor(ResourceHelper.getColor3(context,R.color.grey_font_light_9FA1A5));
        overText.setTextColor(ResourceHelper.getColor3(context,R.color.grey_font_light_9FA1A5));

        levelIcon.setImageResource(R.mipmap.aclassicalgame_score_normal);
        speedIcon.setImageResource(R.mipmap.module_refresh);
        updateIcon.setImageResource(R.mipmap.module_refresh);
        // Restores the horizontal offset stored in titleData.scrollX, which onScrollStateChanged
        // sets when scrolling stops.
        scrollView.setScrollX(titleData.scrollX);
        switch (titleData.gameType){
            case 0:
                speedText.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                speedIcon.setImageResource(R.mipmap.module_refresh_selected);
                speedLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            case 1:
                newText.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                newText.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            case 2:
                // The level tab shows the up icon when X is 0 and the down icon otherwise.
                if (titleData.X==0){
                    levelIcon.setImageResource(R.mipmap.channel_new_tid_up);
                }else {
                    levelIcon.setImageResource(R.mipmap.channel_new_tid_down);
                }
                levelText.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                levelLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            case 3:
                updateIcon.setImageResource(R.mipmap.module_refresh_selected);
                updateText.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                updateLayout.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            case 4:
                overText.setTextColor(ResourceHelper.getColor3(context,R.color.white));
                overText.setBackgroundResource(R.drawable.channel_type_new_titles_back);
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each tab sets gameType to its fixed index, 0 to 4; the highlight itself is not changed
        // here but by onTitleScrolled.
        switch (v.getId()){
            case R.id.type_new_title_speed_lv:
                titleData.gameType= 0;
                playAnimation(speedIcon);
                break;
            case R.id.type_new_title_new_tv:
                titleData.gameType= 1;
                break;
            case R.id.type_new_title_level_lv:
                titleData.gameType= 2;
                // Repeated clicks on the level tab alternate X: starting from 0 the first click
                // sends 1 and the second sends 0, and any nonzero value becomes 0.
                if (titleData.X==0){
                    titleData.X=1;
                }else {
                    titleData.X=0;
                }
                break;
            case R.id.type_new_title_update_lv:
                titleData.gameType= 3;
                playAnimation(updateIcon);
                break;
            case R.id.type_new_title_over_tv:
                titleData.gameType= 4;
                break;

                default:
                    break;
        }
        // X is sent for every tab, not only the level tab, so other tabs pass on whatever value it
        // last had.
        if (listener !=null){
            listener.onTitleClicked(titleData, titleData.X);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onScrollStateChanged(ScrollListenerHorizontalScrollView.ScrollState state, int scrollX) {
        // Only the idle state is acted on, so the offset is saved once per finished scroll rather
        // than on every movement.
        if (state== ScrollListenerHorizontalScrollView.ScrollState.IDLE&& titleData !=null){
            titleData.scrollX=scrollX;
            if (listener!=null){
                listener.onTitleScrolled(titleData);
            }
        }
    }

    private void playAnimation(View view){
        // Clearing first lets a repeated click restart the shared rotation from its beginning.
        view.clearAnimation();
        view.startAnimation(rotateAnimation);
    }
}
