/*
 * Shows a list of album banners, each a cover image with its name, and opens the album when the
 * image is tapped. The adapter builds one holder type from a single layout. The holder sizes its
 * own item to a third of the screen width, loads the banner at its position from the adapter's
 * items list, and wires press dimming and a click handler. A click either opens the channel type
 * screen for a tid found in the jump URL or opens the URL itself, then records an analytics click
 * event.
 */
package main.opalyer.homepager.first.newchannelhall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.channeltype.ChannelTypeActivity;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.nicechioce.data.AlbumBanner;

public class ChannelHallAblnumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * When true, holders are created with the placeholder flag and onBindViewHolder does not bind
     * them at all.
     */
    private boolean aadHidden;
    /**
     * Read by every holder at bind time and at click time; a null list makes the adapter report
     * zero items.
     */
    public List<AlbumBanner> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AadHolder holder = null ;

        // Both branches inflate the same layout; they differ only in the placeholder flag handed
        // to the holder.
        if (!aadHidden) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_aad_item, parent, false);
            holder = new AadHolder(inflate, aadHidden);
        } else {
            //placeholder
            View placeholderView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_newchannel_item_aad_item, parent, false);
            holder = new AadHolder(placeholderView, aadHidden);
        }
        return holder ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(!aadHidden){
            ((AadHolder)holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 :items.size();
    }

    public class AadHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.aad_game_name_iv)
        ImageView aadGameNameIv;
        @BindView(R.id.aad_game_name_tv)
        TextView aadGameNameTv;

        private boolean placeholder = false;

        private View rootView;

        public AadHolder(View itemView,boolean placeholder) {
            super(itemView);
            this.placeholder = placeholder;
            ButterKnife.bind(this, itemView);
            this.rootView = itemView;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void bindData(final int position) {
            float bothMargin = ResourceHelper.getDimension2(R.dimen.nice_choice_item_corners_10dp) * 3;
            // Three items span the screen width minus three gaps of the 10dp dimension; e.g. a
            // 1080px screen with a 30px dimension gives (1080 - 90) / 3 = 330px per item.
            int itemWidth = (ScreenUtil.getScreenWidth(rootView.getContext()) - (int) bothMargin) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(params);
            // The last item gets a 20dp right margin and the first a 10dp left margin; with a
            // single item both checks match and the later call wins, leaving only the left margin.
            if (position == items.size() - 1) {
                params.setMargins(0, 0, DensityUtil2.dpToPx(rootView.getContext(), 20), 0);
            }
            if (position == 0) {
                params.setMargins(DensityUtil2.dpToPx(rootView.getContext(), 10), 0, 0, 0);
            }

            if (placeholder) {
                aadGameNameIv.setImageResource(R.color.color_ececec);
                aadGameNameTv.setText("");
                aadGameNameTv.setBackgroundColor(ResourceHelper.getColor2(R.color.color_ececec));
            }

            // The position is wrapped into the list size, so e.g. position 4 of 3 items maps to 1;
            // the range check stops the bind before any image or text is set.
            final int adNum = items != null ? items.size() : 0;
            final int index = position % adNum;
            if (index < 0 || index >= adNum) {
                return;
            }
            ImageLoad.getInstance().loadImage(rootView.getContext(), 9, items.get(index).imgUrl, aadGameNameIv,
                    DensityUtil2.dpToPx(rootView.getContext(), 4), true);
            aadGameNameTv.setText(items.get(index).albumName);
            // Dims the image and name to 0.8 alpha while pressed and restores them on release or
            // cancel; returning false lets the click listener still receive the tap.
            aadGameNameIv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (aadGameNameIv != null && aadGameNameTv != null) {
                            aadGameNameIv.setAlpha(0.8f);
                            aadGameNameTv.setAlpha(0.8f);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (aadGameNameIv != null && aadGameNameTv != null) {
                            aadGameNameIv.setAlpha(1f);
                            aadGameNameTv.setAlpha(1f);
                        }
                    }
                    return false;
                }
            });
            aadGameNameIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The index is checked again against the list at click time, because the
                    // public list may have changed after binding; even then the click is still
                    // reported to analytics.
                    if (index < 0 || index >= items.size()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // A jump URL containing /tid/ opens the channel type screen with the text
                    // after it, skipping those five characters; e.g. a URL ending in /tid/123
                    // yields tid 123.
                    int j = items.get(index).jumpUrl.indexOf("/tid/");
                    if(j!=-1) {//跳转到本地
                        String tid = items.get(index).jumpUrl.substring(j+5, items.get(index).jumpUrl.length());
                        openChannelType(tid,items.get(index).albumName,v.getContext());
                    }else {//外部跳转
                        NavigationHelper.openUrl(v.getContext(), items.get(index).albumName, "", items.get(index).jumpUrl, items.get(index).imgUrl);
                    }
                    //数据收集
                    HashMap<String, String> props = SensorsTracker.getLastScreenProperties();
                    // The last screen's properties gain the album name, its index and a fixed
                    // profile label, and are attached to the view so the click event tracked below
                    // carries them.
                    props.put("$element_content", items.get(index).albumName);
                    props.put("$element_position", String.valueOf(index));
                    props.put("profile_name", "专辑");
                    SensorsTracker.setViewPropsFromMap(v, props);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }
    }

    /**
     * 打开tid对应的ChannelTypeActivity
     */
    private void openChannelType(String jumpUrl,String tName,Context context){
        // An empty or null tid, such as one from a URL that ends right at /tid/, starts nothing.
        if (jumpUrl == null || "".equals(jumpUrl)) return;
        Intent intent = new Intent(context, ChannelTypeActivity.class);
        intent.putExtra("tid", jumpUrl);
        intent.putExtra("tName", tName);
        context.startActivity(intent);
    }
}
