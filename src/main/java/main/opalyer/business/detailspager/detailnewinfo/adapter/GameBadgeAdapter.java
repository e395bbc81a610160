/*
 * Shows a game's badges as fixed-width cells, each with a shortened name, a background picture and
 * a status mark. onCreateViewHolder inflates the item layout into a GameDetailHolder, whose fields
 * ButterKnife fills. onBindViewHolder sizes each cell so three fit across the screen, fills it
 * from the badge at that position and sets a click handler. A click passes the badge index to the
 * listener given through setClickListener and then sends an analytics event. The list passed to
 * the constructor is kept as given, and getItemCount follows its current size.
 */
package main.opalyer.business.detailspager.detailnewinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.business.detailspager.detailnewinfo.data.GameBadgeList;

public class GameBadgeAdapter extends RecyclerView.Adapter {
    private List<GameBadgeList> badges;
    /**
     * May stay null, in which case a click only sends the analytics event.
     */
    private OnBadgeClickListener clickListener;
    public GameBadgeAdapter(List<GameBadgeList> badges){
        this.badges = badges;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_details_badge_item,parent,false);
        return new GameDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof GameDetailHolder){
            GameDetailHolder gameDetailHolder = (GameDetailHolder) holder;
            // Pixels reserved for side spacing: three fab margins plus one indicator height.
            float paddingPixelNum = 3 * ResourceHelper.getDimension2(R.dimen.fab_margin) + ResourceHelper.getDimension2(R.dimen.indicator_height);
            // Each cell gets a third of the remaining width. For example, a 1080px screen with a
            // 48px fab margin and a 12px indicator height gives (1080 - 156) / 3 = 308px. The
            // float padding is truncated to int before the subtraction.
            int badgeWidth = (ScreenUtil.getScreenWidth(gameDetailHolder.itemView.getContext())-(int) paddingPixelNum)/3;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(badgeWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            gameDetailHolder.itemView.setLayoutParams(lp);
            // The last badge gets an extra 16dp right margin, set on the params object already
            // assigned to the item.
            if(position == badges.size()-1){
                lp.setMargins(0,0,DensityUtil2.dip2px(gameDetailHolder.itemView.getContext(),16),0);
            }
            int itemCount = badges == null ? 0 : badges.size();
            // getItemCount returns the list size, so index equals position here. For example,
            // position 4 of 5 badges gives 4 % 5 = 4.
            final int index = (position) % itemCount;
            //设置数据
            if (index >= 0 && index < itemCount) {
                //填充数据赋值
                String bName;
                // A name longer than 8 characters keeps its first 7 and gains "...", so a
                // 10-character name shows as 7 characters plus the dots. An 8-character name is
                // shown whole.
                if(badges.get(index).bName.length()>8){
                    bName = badges.get(index).bName.substring(0,7)+"...";
                    gameDetailHolder.txtBadgeGame.setText(bName);
                }else{
                    gameDetailHolder.txtBadgeGame.setText(badges.get(index).bName);
                }
                ImageLoad.getInstance().loadImage(gameDetailHolder.itemView.getContext(), 2,badges.get(index).bigPic , gameDetailHolder.imgBack,true);
                // Each branch sets visibility as well as the icon, because a recycled holder may
                // still show the mark of an earlier badge. Status values other than 1, -1 and -4
                // hide the mark.
                if(badges.get(index).receiveStatus==1){
                    gameDetailHolder.imgSign.setImageResource(R.mipmap.ic_bage_can);
                    gameDetailHolder.imgSign.setVisibility(View.VISIBLE);
                }else if(badges.get(index).receiveStatus==-1){
                    gameDetailHolder.imgSign.setVisibility(View.VISIBLE);
                    gameDetailHolder.imgSign.setImageResource(R.mipmap.ic_bage_have);
                }else if(badges.get(index).receiveStatus==-4){
                    gameDetailHolder.imgSign.setVisibility(View.VISIBLE);
                    gameDetailHolder.imgSign.setImageResource(R.mipmap.ic_bage_over);
                }else {
                    gameDetailHolder.imgSign.setVisibility(View.GONE);

                }
                gameDetailHolder.imgBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        if(clickListener!=null){
                            clickListener.onBadgeClick(index);
                        }
                        //添加统计
                        HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();
                        properties.put("$element_content", badges.get(index).bName);
                        properties.put("$element_position", String.valueOf(index));
                        properties.put("profile_name", "作品徽章");
                        SensorsTracker.setViewPropsFromMap(view, properties);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }

    static class GameDetailHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.fragment_details_item_badge_item_txt_badgename)
        TextView txtBadgeGame;
        @BindView(R.id.fragment_details_item_badge_item_img_sign)
        ImageView imgSign;
        @BindView(R.id.fragment_details_item_badge_item_img_back)
        ImageView imgBack;
        public GameDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnBadgeClickListener{
        void onBadgeClick(int pos);
    }

    public void setClickListener(OnBadgeClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
