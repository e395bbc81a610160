/*
 * Lists fine-comment types, each with a check icon, and skips the first entry of the list: row n
 * shows items[n+1]. selectedPosition holds a list index, not a row, and starts at 1, the first
 * shown entry. Tapping a row stores its list index, tells the listener and redraws every row so
 * only one check is marked.
 */
package main.opalyer.business.gamedetail.comment.setfinetype.adapter;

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

import java.util.List;

import main.opalyer.business.gamedetail.comment.data.FineCommentTypeData;

public class PopFineChooseAdapter extends RecyclerView.Adapter{

    private Context context;
    private List<FineCommentTypeData.FineTypeListBean> items;
    private LayoutInflater inflater;
    /**
     * Compared with the list index passed to Holder.bind, not with the adapter position.
     */
    private int selectedPosition = 1;
    private OnItemSelectedListener listener;
    public PopFineChooseAdapter(Context context,List<FineCommentTypeData.FineTypeListBean> items){
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pop_fine_choosetype_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder) {
            // the first entry of the list is not shown
            ((Holder)holder).bind(position+1);
            holder.itemView.setTag(holder);
        }
    }

    @Override
    public int getItemCount() {
        // Example: 4 types give 3 rows, which show items 1 to 3. A single-entry list gives no
        // rows.
        return items.size()-1;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener){
        this.listener = listener;
    }

    class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.pop_fine_choosetype_choose_txt)
        TextView txtName;
        @BindView(R.id.pop_fine_choosetype_choose_img)
        ImageView imgCheck;
        @BindView(R.id.pop_fine_choosetype_choose_ll)
        LinearLayout llPop;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(Holder.this, view);
        }

        /**
         * Takes a list index. Out-of-range values return early and leave the row's views as they
         * were.
         */
        private void bind(final int position) {
            if (position>=items.size() || position<0){
                return;
            }
            FineCommentTypeData.FineTypeListBean typeListBean = items.get(position);
            txtName.setText(typeListBean.getTypeName());
            if (selectedPosition == position){
                imgCheck.setImageResource(R.mipmap.check_select);
            }else {
                imgCheck.setImageResource(R.mipmap.check_normal);
            }
            // The listener captures this list index, so a recycled row gets a fresh listener with
            // its new index on each bind.
            llPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    if (listener!=null){
                        listener.onItemSelected(selectedPosition);
                    }
                    // A full refresh is needed because the previously checked row must switch back
                    // to check_normal.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }
}
