/*
 * Shows album banners as a horizontal row of tiles, each with an image and a name. When given no
 * data, the constructor fills in three empty banners, so the row always has tiles to lay out. At
 * bind time each inner holder reads the adapter's album list. It sizes itself to half the usable
 * screen width, adds edge margins, loads the image and sets the name. A tap calls the subclass's
 * onItemClick with the banner's name, image URL and jump URL, then reports the click with screen
 * properties to the analytics tracker.
 */
package main.opalyer.homepager.first.nicechioce.adapter.albumadapter;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.homepager.first.nicechioce.data.AlbumBanner;

/**
 * 专辑标签
 */

public abstract class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not null after construction; holders index into it by adapter position.
     */
    List<AlbumBanner> albums;
    // 是否为占位图
    private boolean placeholder = false;

    /**
     * Inner (non-static) so bind can read albums from the owning adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tag_name_iv)
        ImageView tagNameIv;

        @BindView(R.id.tag_name_tv)
        TextView tagNameTv;

        View rootView;
        private boolean placeholder = false;

        public ViewHolder(View view, boolean placeholder) {
            super(view);
            this.placeholder = placeholder;
            // The annotated fields must be bound before bind uses them.
            ButterKnife.bind(this, view);
            rootView = view;
        }

        public void bind(int position) {
            int margin = DensityUtil2.dpToPx(rootView.getContext(), 10.0F);

            //计算每一个子View的宽度 给RootView设置宽度
            int itemViewWidth = (ScreenUtil.getScreenWidth(rootView.getContext()) - ResourceHelper.dpToPx(30.0F, rootView.getContext())) / 2;
            // Each tile is half of the screen width minus 30dp. For example, a 1080px screen at
            // density 3 gives (1080 - 90) / 2 = 495px per tile.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemViewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

            // The last tile gets a 20dp right margin and the first a 10dp left margin. With a
            // single album, position 0 is also the last, and because the branches exclude each
            // other only the right margin is applied.
            if (position == albums.size() - 1) {
                layoutParams.setMargins(0, 0, DensityUtil2.dpToPx(rootView.getContext(), 20.0F), 0);
            } else if (position == 0) {
                layoutParams.setMargins(margin, 0, 0, 0);
            }
            rootView.setLayoutParams(layoutParams);

            // Placeholder holders are painted as grey blocks with empty text.
            if (placeholder) {
                tagNameIv.setBackgroundColor(ResourceHelper.getColor2(R.color.color_ececec));
                tagNameTv.setText("");
                tagNameTv.setBackgroundColor(ResourceHelper.getColor2(R.color.color_ececec));
            }

            // Reads the banner only for positions inside the list.
            if (position >= 0 && position < albums.size()) {
                final AlbumBanner banner = albums.get(position);
                //加载图片
                ImageLoad.getInstance().loadImage(rootView.getContext(), 11, banner.imgUrl, tagNameIv, DensityUtil2.dpToPx(rootView.getContext(), 0.0F), true);
                //设置文字
                tagNameTv.setText(banner.albumName);
                //设置点击事件
                tagNameIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        onItemClick(banner.albumName, banner.imgUrl, banner.jumpUrl);

                        // Adds this tile's name, its position and a fixed profile name to the
                        // tracker's last-screen properties, then records the click on the view.
                        HashMap<String, String> properties = SensorsTracker.getLastScreenProperties();

                        properties.put("$element_content", banner.albumName);
                        properties.put("$element_position", String.valueOf(position));
                        properties.put("profile_name", "专辑");
                        SensorsTracker.setViewPropsFromMap(view, properties);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);

                    }
                });
            }
        }
    }

    public AlbumAdapter(List<AlbumBanner> albumBanners) {

        // Null or empty input is replaced by a new list of three default banners, so the first
        // paint still shows three tiles; the caller's list is left as it was.
        if (albumBanners == null || albumBanners.size() == 0) {
            albumBanners = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                albumBanners.add(new AlbumBanner());
            }
        }

        this.albums = albumBanners;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_tag_item, parent, false);
        viewHolder = new ViewHolder(view, placeholder);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Binding runs only while placeholder is false and only for this adapter's own holder
        // type.
        if (!placeholder && holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    /**
     * The subclass decides what a tap does. The arguments are the banner's name, image URL and
     * jump URL, in that order.
     */
    public abstract void onItemClick(String title, String url, String jump);

}
