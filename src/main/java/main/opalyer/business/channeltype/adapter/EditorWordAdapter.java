/*
 * Shows a list of editor comments, one row per EditorContentBean, with the editor's name, comment
 * text and avatar. Each row is inflated from the editor_word_item layout into an EditorWordVH,
 * whose views ButterKnife binds in its constructor; onBindViewHolder then fills them from the item
 * at that position. Tapping the avatar reports the item's editor id and user name to the
 * OnWordClickListener given at construction, and each click is also passed to the Sensors Data
 * tracker. The adapter keeps the list it was given, so the item count and bound data follow
 * whatever that list holds.
 */
package main.opalyer.business.channeltype.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.business.channeltype.data.DTagTplType;
import main.opalyer.util.DensityUtil2;

public class EditorWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Callback for avatar taps; it receives the tapped item's editor id and user name.
     */
    public interface OnWordClickListener{

        void onWordClick(String editorId, String uName);
    }


    private Context context;
    private List<DTagTplType.EditorContentBean> items;
    private OnWordClickListener listener;

    public EditorWordAdapter(Context context, List<DTagTplType
            .EditorContentBean> items,OnWordClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public EditorWordVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while still
        // applying the parent's layout params.
        View parentVIew = LayoutInflater.from(context).inflate(R.layout.editor_word_item,parent,
                false);
        return new EditorWordVH(parentVIew);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        final EditorWordVH editorWordVH = (EditorWordVH) holder;
        // A position outside the list leaves the holder showing whatever it was last bound to.
        if(position >= 0 && position < items.size()){

            editorWordVH.editorWordItemNameTv.setText(items.get(position).getUname());
            editorWordVH.editorWordItemCommentTv.setText(items.get(position).getContent());
            // A new listener replaces the previous one on every bind. It captures the bind-time
            // position and reads items.get(position) only when clicked.
            editorWordVH.editorWordItemIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The listener may be null, but the tracking call below still runs.
                    if(listener != null){
                        listener.onWordClick(items.get(position).getEditorId(),items
                                .get(position).getUname());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            if(items.get(position).getAvator() != null){
                ImageLoad.getInstance().loadImage(context, 3,
                        items.get(position).getAvator(), editorWordVH.editorWordItemIcon, true);
            }

            // The last item gets an extra right margin
            if(position == items.size()-1){
                // Copies the current width and height into new LinearLayout params so only the
                // right margin changes. The 15 dp margin is converted to pixels for the screen
                // density.
                ViewGroup.LayoutParams layoutParams = editorWordVH.editorWordItemRv
                        .getLayoutParams();
                int h = layoutParams.height;
                int w = layoutParams.width;
                LinearLayout.LayoutParams linearLayoutParams;
                linearLayoutParams = new LinearLayout.LayoutParams(w, h);
                linearLayoutParams.setMargins(0, 0, DensityUtil2.dpToPx(context, 15), 0);
                editorWordVH.editorWordItemRv.setLayoutParams(linearLayoutParams);
            }


        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row container, avatar and two text views. The field names must match what the
     * generated ViewBinder assigns and clears.
     */
    class EditorWordVH extends RecyclerView.ViewHolder{

        @BindView(R.id.editor_word_item_rv)
        LinearLayout editorWordItemRv;
        @BindView(R.id.editor_word_item_icon)
        CircleImageView editorWordItemIcon;
        @BindView(R.id.editor_word_item_comment_tv)
        TextView editorWordItemCommentTv;
        @BindView(R.id.editor_word_item_name_tv)
        TextView editorWordItemNameTv;

        public EditorWordVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
