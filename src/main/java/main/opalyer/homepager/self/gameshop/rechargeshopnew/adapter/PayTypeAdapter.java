/*
 * Shows payment options as selectable RecyclerView rows, marking one row with a check image and
 * reporting taps to an optional listener. The adapter holds the list, the selected position and a
 * hideContent flag worked out once in the constructor, and each Holder1 reads them when bound. A
 * tap stores the new position and redraws every row, which clears the old check, then tells the
 * listener.
 */
package main.opalyer.homepager.self.gameshop.rechargeshopnew.adapter;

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

import main.opalyer.homepager.self.gameshop.ShopUtils;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.bean.GoodsTab;

public class PayTypeAdapter extends  RecyclerView.Adapter{


    List<GoodsTab> payTypes;
    private Context context;
    /**
     * A position in payTypes, not a GoodsTab id; it starts from the constructor's s and changes
     * only on row taps.
     */
    private int selectedIndex;
    private OnPayTypeSelectListener listener;
    /**
     * The constructor replaces this default with ShopUtils.hasEnoughRainbow(ownRainbow).
     */
    private boolean hideContent=true;

    public PayTypeAdapter(Context context, List<GoodsTab> paytypes, int ownRainbow,int s) {
        this.selectedIndex = s;
        this.context = context;
        this.payTypes = paytypes;
        this.hideContent= ShopUtils.hasEnoughRainbow(ownRainbow);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.rechargeshop_paytype_item_ll, parent, false);
        return new Holder1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Holder1){
            Holder1 holder1= (Holder1) holder;
            holder1.bind(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return payTypes == null ? 0 : payTypes.size();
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
            ButterKnife.bind(this,itemView);
        }
        public void bind(final int position){
            // Skips positions outside the current list.
            if (position<0 || position>=getItemCount()){
                return;
            }
            // Only the last row loses its divider: with 3 items, position 2 hides it while 0 and 1
            // show it. Both branches are needed because holders are reused.
            if (position==getItemCount()-1){
                paytypeLine.setVisibility(View.GONE);
            }else {
                paytypeLine.setVisibility(View.VISIBLE);
            }

            if (selectedIndex==position){
                paytypeCheckeImg.setImageResource(R.mipmap.pay_type_check);
            }else {
                paytypeCheckeImg.setImageResource(R.mipmap.pay_type_normol);
            }

            // The amount field is used as a drawable resource id for the icon.
            payTypeImg.setImageResource(payTypes.get(position).amount);
            payTypeName.setText(payTypes.get(position).label);
            // Content text shows only when this row is selected, its id is 4 and hideContent is
            // false; any other row hides it.
            if (payTypes.get(position).id==4 && selectedIndex==position){
                if (hideContent){
                    payTypeContent.setVisibility(View.GONE);
                }else {
                    payTypeContent.setVisibility(View.VISIBLE);
                }
            }else {
                payTypeContent.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so that it captures this bind's position.
            paytypeRL.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectedIndex = position;
                    // Redraws all rows because the previously selected row is not tracked
                    // separately.
                    notifyDataSetChanged();
                    if(listener != null) {
                        listener.onPayTypeSelected(selectedIndex);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }



    public interface OnPayTypeSelectListener {
        /**
         * Receives the list position of the tapped row, not a GoodsTab id.
         */
        void onPayTypeSelected(int type);
    }

    public void setListener(OnPayTypeSelectListener listener) {
        this.listener = listener;
    }

}
