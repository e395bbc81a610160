/*
 * RecyclerView adapter that shows the album list followed by exactly one footer row. The view type
 * is the layout resource id itself, so creating a holder is just inflating that id and picking the
 * holder class by comparing it. Album rows show a cover, name and description, or only a
 * competition icon for a matching first entry. A click on an album row hands its position to the
 * listener. Each time the footer is bound it passes its progress bar and text to the listener's
 * onBottomBound, so the host decides what the footer shows, for example while loading the next
 * page.
 */
package main.opalyer.homepager.first.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.util.DensityUtil2;

public class AlbumListAdapter extends RecyclerView.Adapter {

    /**
     * Callbacks to the host: onAlbumClick gets the adapter position of the clicked album, and
     * onBottomBound receives the footer's widgets each time the footer row is bound.
     */
    public interface AlbumItemListener {
        void onAlbumClick(int position);
        void onBottomBound(ProgressBar progressBar, TextView bottomText);
    }

    private Context context;
    /**
     * The list is held by reference, not copied, so the host can append to it; after changing it
     * the host must notify the adapter itself.
     */
    private List<DAlbumInfo.AlbumsBean> albums;
    private AlbumItemListener listener;

    public void setListener(AlbumItemListener listener) {
        this.listener = listener;
    }

    public AlbumListAdapter(Context context, List<DAlbumInfo.AlbumsBean> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context).inflate(viewType, parent, false);
        // Because getItemViewType returns layout ids, viewType can be inflated directly; any id
        // other than the album item layout gets a footer holder.
        return viewType == R.layout.home_first_ablnum_items ? new AlbumViewHolder(view) : new BottomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof AlbumViewHolder) {
            AlbumViewHolder holder = (AlbumViewHolder) viewHolder;
            // Only positions inside the list are bound; any other position leaves the recycled
            // holder as it was.
            if (position >= 0 && position < albums.size()) {
                // Only index 0 can be the special entry: when its tag name equals the localized
                // competition string, the text block is hidden and the icon is shown instead of
                // cover, name and description.
                if (position == 0 && (albums.get(0)).getTagName().equals(ResourceHelper.getStringRes(context, R.string.competition))) {
                    //竞赛活动
                    holder.competitionIcon.setVisibility(View.VISIBLE);
                    holder.infoLayout.setVisibility(View.GONE);
                } else {
                    DAlbumInfo.AlbumsBean albumItem = albums.get(position);
                    holder.competitionIcon.setVisibility(View.GONE);
                    holder.infoLayout.setVisibility(View.VISIBLE);
                    // The cover is loaded only when getImage is non-null; the last numeric
                    // argument is 2dp converted to pixels for the current screen density.
                    if(albumItem.getImage()!=null) {
                        ImageLoad.getInstance().loadImage(context, 1, albumItem.getBoxImage(), holder.coverImage, DensityUtil2.dpToPx(context,2.0F), false);
                    }
                    holder.nameText.setText(albumItem.getTagName());
                    holder.descText.setText(albumItem.getDescrible());
                }

                // A new click listener is set on every bind and captures the position being bound,
                // so a recycled row always reports its current position.
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        listener.onAlbumClick(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }else {
            BottomViewHolder holder = (BottomViewHolder) viewHolder;
            holder.dispatchBind();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer: with 10 albums the count is 11, and position 10 is the
        // footer.
        return albums.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the slot just past the last album, so with an empty list position 0 is the
        // footer.
        return position == albums.size() ? R.layout.recycler_bottom : R.layout.home_first_ablnum_items;
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar progressBar;
        private TextView bottomText;

        public BottomViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.rv_bottom_pro);
            bottomText = (TextView) itemView.findViewById(R.id.rv_bottom_tv);
        }

        public void dispatchBind(){
            // Unlike album clicks, the footer checks for a missing listener and then does nothing.
            if (listener!=null){
                listener.onBottomBound(progressBar, bottomText);
            }
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created; competitionIcon and
     * infoLayout are toggled against each other in onBindViewHolder.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout, infoLayout;
        public ImageView coverImage, competitionIcon;
        public TextView nameText, descText;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.album_item_ll);
            coverImage = (ImageView) itemView.findViewById(R.id.album_item_cover_iv);
            nameText = (TextView) itemView.findViewById(R.id.album_item_name_tv);
            descText = (TextView) itemView.findViewById(R.id.album_item_des_tv);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.album_item_lv);
            competitionIcon = (ImageView) itemView.findViewById(R.id.album_item_saishi_iv);
        }
    }
}
