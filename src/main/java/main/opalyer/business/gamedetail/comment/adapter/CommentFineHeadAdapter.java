/*
 * Shows a row of fine-comment type labels plus one trailing entry for how to write a fine comment,
 * and highlights the item at selectedPosition. Each Holder binds its views through ButterKnife
 * when it is created. bindItem takes the label text from fineTypes, or from a string resource with
 * the image shown for the position just past the list. Clicks are only forwarded to the
 * OnItemSelectListener. The adapter never moves the highlight itself, so the caller must call
 * setSelectedPosition, which redraws every item.
 */
package main.opalyer.business.gamedetail.comment.adapter;

import android.content.Context;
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

import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

public class CommentFineHeadAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Index of the highlighted item; it starts at 0, so the first type is highlighted before any
     * selection. A value equal to fineTypes.size() highlights the trailing entry.
     */
    private int selectedPosition = 0;
    private OnItemSelectListener listener;
    /**
     * Held by reference and must not be null, since getItemCount and bindItem call size() on it.
     */
    private List<FineCommentTypeData.FineTypeListBean> fineTypes;
    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public CommentFineHeadAdapter(Context context, List<FineCommentTypeData.FineTypeListBean> fineTypes) {
        this.context = context;
        this.fineTypes = fineTypes;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_fine_comment_head_view_item, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof Holder){
            ((Holder) viewHolder).bindItem(i);
        }
    }

    /** One extra item at the end for the "how to write" entry. */
    @Override
    public int getItemCount() {
        // With an empty list this returns 1, so only the trailing entry is shown.
        return fineTypes.size() + 1;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Rebinds every item so the old highlight is cleared and the new one is drawn.
        notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.gemefinecomment_title)
        TextView txtName;
        @BindView(R.id.gemefinecomment_title_img)
        ImageView imgName;
        @BindView(R.id.gemefinecomment_title_ll)
        LinearLayout llName;

        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Positions at or beyond fineTypes.size() get the trailing entry. For example, with 3
         * types, positions 0 to 2 show type names and position 3 shows the how-to text with its
         * image.
         */
        private void bindItem(final int position){
            if (position >= 0){
                if (position >= fineTypes.size()){
                    txtName.setText(ResourceHelper.getString2(R.string.how_wirte_fine_comment));
                    imgName.setVisibility(View.VISIBLE);
                }else {
                    // Holders are recycled, so the image must be hidden again here in case this
                    // holder last showed the trailing entry.
                    imgName.setVisibility(View.GONE);
                    txtName.setText(fineTypes.get(position).getTypeName());
                }
                // Both branches set colour and background so a recycled holder never keeps a stale
                // highlight.
                if (selectedPosition == position){
                    txtName.setTextColor(ResourceHelper.getColor2(R.color.white));
                    llName.setBackgroundResource(R.drawable.xml_corner_orange_3dp);
                }else {
                    txtName.setTextColor(ResourceHelper.getColor2(R.color.color_71737A));
                    llName.setBackgroundResource(R.drawable.xml_press_f5f6f8_ebecee);
                }
                // The listener is called without a null check, so it must be set before any click.
                // The position is captured from the final parameter at bind time.
                llName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        listener.onItemSelected(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });

            }
        }
    }
}
