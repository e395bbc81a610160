/*
 * Shows a list of GoodsTab pay ways as RecyclerView rows and marks the row at selectedIndex with a
 * checked image. onCreateViewHolder inflates each row into a Holder1, and onBindViewHolder hands
 * the position to Holder1.bindData, which fills the icon and label from the list. Tapping a row
 * makes it the selected one, redraws every row so only that row shows as checked, and reports the
 * position to the listener set through setListener. Holder1 is an inner class, so every row reads
 * and writes the adapter's own list, selection and listener.
 */
package main.opalyer.homepager.self.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsTab;

public class PayWaysAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    List<GoodsTab> payWays;
    private OnPayTypeSelectedListener listener;
    private Context context;
    /**
     * List position of the checked row, first taken from the constructor and then replaced on each
     * tap; no range check is made, so an index outside the list leaves every row unchecked.
     */
    private int selectedIndex;
    public PayWaysAdapter(Context context, List<GoodsTab> payWays,int price,int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.context = context;
        this.payWays = payWays;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_self_pay_type_layout,parent,false);
        return new Holder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder1){
            ((Holder1) holder).bindData(position);
        }
    }

    @Override
    public int getItemCount() {
        // With a null list this returns 0, so bindData's bounds check rejects every position
        // before payWays is read.
        return payWays == null ? 0 : payWays.size();
    }

    public void setListener(OnPayTypeSelectedListener listener) {
        this.listener = listener;
    }

    public class Holder1 extends RecyclerView.ViewHolder{
        @BindView(R.id.paytype_img)
        ImageView payTypeImg;
        @BindView(R.id.paytype_name_txt)
        TextView payTypeName;
        @BindView(R.id.paytype_content_txt)
        TextView payTypeContent;
        @BindView(R.id.paytype_checke_img)
        ImageView paytypeCheckeImg;
        @BindView(R.id.paytype_checke_line)
        View paytypeLine;
        @BindView(R.id.paytype_rl)
        RelativeLayout paytypeRL;
        public Holder1(View itemView) {
            super(itemView);
            // The @BindView fields below stay null until this call fills them from itemView.
            ButterKnife.bind(this,itemView);
        }
        public void bindData(final int position){
            // Stale or out-of-range positions return before any view is touched, leaving the row
            // as last bound.
            if (position<0||position>=getItemCount()){
                return;
            }
            // Only the last row hides its divider; with three pay ways, position 2 is GONE and
            // positions 0 and 1 are VISIBLE.
            if (position == getItemCount()-1){
                paytypeLine.setVisibility(View.GONE);
            }else {
                paytypeLine.setVisibility(View.VISIBLE);
            }
            if (selectedIndex == position){
                paytypeCheckeImg.setImageResource(R.mipmap.pay_type_check);
            }else {
                paytypeCheckeImg.setImageResource(R.mipmap.pay_type_normol);
            }
            // The GoodsTab amount value goes straight to setImageResource, so it has to hold a
            // drawable resource id.
            payTypeImg.setImageResource(payWays.get(position).amount);
            payTypeName.setText(payWays.get(position).label);
            // Rows are recycled, so the click listener is set again on every bind to capture the
            // position this row now shows.
            paytypeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectedIndex = position;
                    // Rebinding every row is what turns the previously checked row back to the
                    // normal image.
                    notifyDataSetChanged();
                    if (listener != null){
                        listener.onPayTypeSelected(selectedIndex);
                    }
                    // Reports the click to the Sensors Data analytics SDK after the selection has
                    // been handled.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Receives the list position of the row the user tapped.
     */
    public interface OnPayTypeSelectedListener {
        void onPayTypeSelected(int position);
    }
}
