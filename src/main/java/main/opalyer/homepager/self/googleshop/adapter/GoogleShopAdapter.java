/*
 * Drives a two-row list: row 0 is a header with the logged-in user's data, row 1 is a grid of all
 * goods. getItemViewType maps a position to a view type, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder dispatches to the holder's bind method. The grid row builds a
 * GoogleShopFlowerAdapter on the same goods list and forwards its selections to
 * OnItemSelectListener.
 */
package main.opalyer.homepager.self.googleshop.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.popprompt.PopPromptDialog;
import main.opalyer.homepager.self.googleshop.data.GoodsItem;

public class GoogleShopAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The same list reference is passed to the grid adapter in bindFlowers. setGoodsList must not
     * receive null, because getItemCount calls size on it.
     */
    private List<GoodsItem> goodsList;
    private OnItemSelectListener listener;

    public GoogleShopAdapter(Context context, List<GoodsItem> goodsList, OnItemSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.goodsList = goodsList;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public void setGoodsList(List<GoodsItem> goodsList) {
        this.goodsList = goodsList;
        // Rebinds both rows, so the grid row builds a new grid adapter on the new list.
        notifyDataSetChanged();
    }

    public List<GoodsItem> getGoodsList() {
        return goodsList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View type 0 is the header; any other type gets the grid layout.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.googleshoptitleitem, parent, false);
            holder = new TitleHolder(view);
        } else {
            View view = inflater.inflate(R.layout.googleshopflower_main, parent, false);
            holder = new FlowerMessageAdapter(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 1 maps to type 1, the grid row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleHolder) {
            ((TitleHolder) holder).bindUserInfo();
        } else if (holder instanceof FlowerMessageAdapter) {
            ((FlowerMessageAdapter) holder).bindFlowers();
        }
    }

    @Override
    public int getItemCount() {
        // For example, 6 goods give 2 rows; an empty list gives 0 rows, so the header is hidden
        // too.
        return goodsList.size() != 0 ? 2 : 0;
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.googleshop_title_tv_user_flower)
        TextView txtFlower;
        @BindView(R.id.googleshop_title_tv_user_level)
        TextView txtLevel;
        @BindView(R.id.googleshop_title_tv_user_name)
        TextView txtName;
        @BindView(R.id.googleshop_title_iv_user_head)
        ImageView imgHead;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        private void bindUserInfo() {
            // When logged out, the header views keep whatever their layout shows.
            if (MyApplication.userData.login.isLogin) {
                String name = MyApplication.userData.login.nickName;
                // A 10-character name is shown as its first 8 characters followed by the ellipsis
                // string.
                if (name.length() > 8) {
                    txtName.setText(String.format("%s%s", name.substring(0, 8), ResourceHelper.getString2(R.string.ellipsis)));
                } else
                    txtName.setText(name);

                txtLevel.setText(ResourceHelper.getString2(R.string.dialog_paymentmessage_lv) + MyApplication.userData.login.tatolmoney);
                txtFlower.setText(MyApplication.userData.login.restFlowers);
                // Passes 8dp converted to pixels for the current screen density.
                ImageLoad.getInstance().loadImage(context, 3, MyApplication.userData.login.facePath, imgHead, DensityUtil2.dpToPx(context, 8), true);
            }
        }
    }

    class FlowerMessageAdapter extends RecyclerView.ViewHolder {

        @BindView(R.id.googleshopflower_main_prompt)
        TextView txtPrompt;
        @BindView(R.id.googleshopflower_main_rv)
        RecyclerView flowerRv;
        private GoogleShopFlowerAdapter flowerAdapter;

        public FlowerMessageAdapter(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Three columns, so 6 goods fill two grid lines.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            flowerRv.setLayoutManager(layoutManager);
        }

        /**
         * Creates a new grid adapter on every bind, so the grid highlight resets to the first
         * entry and the listener is told about that first entry as well.
         */
        private void bindFlowers() {
            flowerAdapter = new GoogleShopFlowerAdapter(context, goodsList, new GoogleShopFlowerAdapter.OnFlowerCheckListener() {
                @Override
                public void onFlowerSelected(int position) {
                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            });
            flowerRv.setAdapter(flowerAdapter);
            if (listener != null) {
                // Resets the listener's selection to 0, matching the new grid's default highlight.
                listener.onItemSelected(0);
            }
            txtPrompt.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    new PopPromptDialog(context, 1, "1彩虹币=1鲜花\n鲜花可用来送给自己喜欢的作品鼓励作者。");
                    // Reports the click to the analytics SDK after the dialog is created.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
