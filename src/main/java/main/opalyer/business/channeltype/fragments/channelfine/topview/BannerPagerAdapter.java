/*
 * Supplies the pages of an endlessly looping banner carousel for a ViewPager: a copied list of
 * banner entries is mapped onto a page count of Integer.MAX_VALUE, and each page position wraps
 * back to an entry by modulo. Each page is inflated fresh and shows the entry's thumbnail and
 * name. A click on the image is handed to the registered OnItemClickListener with the entry's
 * parsed index and name.
 */
package main.opalyer.business.channeltype.fragments.channelfine.topview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelMonthlyOne;

/**
 * 频道页广告
 */

public class BannerPagerAdapter extends PagerAdapter {
    private int count;
    private Context context;
    private List<DChannelMonthlyOne.ListBean.RecBean> items;
    private LayoutInflater inflater;
    OnItemClickListener listener;

    /**
     * The banners are copied into a new list and count is fixed here, so later changes to the
     * caller's list never reach the adapter.
     */
    public BannerPagerAdapter(Context context, List<DChannelMonthlyOne.ListBean.RecBean> banners){
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = new ArrayList<>();
        this.items.addAll(banners);
        this.count = this.items.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the huge pager position back into the list: with 3 banners, position 7 gives index
        // 1. This runs only when count is above zero, since getCount reports no pages otherwise.
        int index = position % count;
        View bannerView = this.inflater.inflate(R.layout.home_first_hall_topview_item,null);
        RelativeLayout banner_layout = (RelativeLayout)bannerView;
        ImageView image = (ImageView)banner_layout.findViewById(R.id.home_first_hall_banner_img);
        ImageLoad.getInstance().loadImage(this.context, 1,items.get(index).getRealThumb(), image, true);
        TextView txt = (TextView)banner_layout.findViewById(R.id.home_first_hall_banner_tv);
        if (items.get(index) != null && items.size() > 0){
            ImageLoad.getInstance().loadImage(this.context, 1,
                    items.get(index).getRealThumb(), image, true);
            txt.setText(items.get(index).getGname());
            // The listener keeps the wrapped index, not the pager position, so it can look the
            // entry up in items at click time.
            image.setOnClickListener(new BannerClickListener(index));
        }
        container.addView(banner_layout, 0);

        return banner_layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // An empty list yields no pages; otherwise the near-endless count lets paging continue
        // past the last banner, with instantiateItem folding positions back by modulo.
        return this.count == 0 ? 0:Integer.MAX_VALUE;
    }
    private class BannerClickListener implements View.OnClickListener{
        private int position;

        public BannerClickListener(int position){
            this.position = position;
        }
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.home_first_hall_banner_img:
                    if (position >= 0) {
                        if(listener != null) {
                            // The entry's gindex string is parsed to an int and passed, with the
                            // entry's name, as the click's position and title; nothing is sent
                            // while no listener is set.
                            int positions = Integer.valueOf(items.get(position).getGindex());
                            listener.onItemClick(positions, items.get(position).getGname());
                        }
                    }
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String title);
    }

    /**
     * The listener field is read only at click time, so setting it after pages exist still takes
     * effect.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
