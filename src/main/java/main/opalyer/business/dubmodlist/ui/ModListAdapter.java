/*
 * Backs a RecyclerView that lists dubbing voice mods between a fixed header row and a footer row,
 * so adapter positions are shifted by one against the item list. Each row shows a title, a
 * completion percent, a price, a selection check and an audition button. Taps change shared
 * adapter state (the items' isChoose flags, selectedId and playingPosition), report through an
 * OnModListListener and then redraw the whole list. The footer text follows mode, which the owner
 * sets through setMode, and tapping the footer asks the listener for more. Every callback is
 * skipped while no listener is set.
 */
package main.opalyer.business.dubmodlist.ui;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cjj.Util;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.dubmodlist.data.DubRoleModData;

/**********************************************************
 * @describe 配音声音列表适配器
 **********************************************************/


public class ModListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids: getItemViewType maps position 0 to TYPE_HEAD, positions 1 to size to
     * TYPE_ITEM, and the last position to TYPE_LOAD_MORE.
     */
    private static final int TYPE_LOAD_MORE = 1;
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEAD = -1;
    private Context context;
    private LayoutInflater inflater;
    private List<DubRoleModData.ListBean> items;
    /**
     * Wmod id to preselect when its row is bound, with 0 meaning none. Any tap on a row's checkbox
     * or body resets it to 0, so the preselect stops reapplying.
     */
    private int selectedId = 0;
    private OnModListListener listener;
    // footer state: 1 loading, 0 load more, 2 no more data, 4 network error
    private int mode = 1;
    /**
     * Item index, not adapter position, whose audition is playing, or -1 for none. The row at this
     * index shows the spinning voice icon.
     */
    private int playingPosition = -1;
    /**
     * One shared animation instance is started on whichever row is playing.
     */
    Animation rotateAnimation;

    /**
     * The list starts empty with mode 1, so the first layout holds only the header and a loading
     * footer.
     */
    public ModListAdapter(Context context, int selectedId) {
        this.context = context;
        this.selectedId = selectedId;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_360);
    }

    /**
     * Changing the footer state redraws the whole list, not just the footer.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == TYPE_HEAD) {
            view = inflater.inflate(R.layout.dubbing_modlist_head, parent, false);
            holder = new HeadHolder(view);
        } else if (viewType == TYPE_LOAD_MORE) {
            view = inflater.inflate(R.layout.recycler_bottom, parent, false);
            holder = new LoadHolder(view);
        } else {
            view = inflater.inflate(R.layout.dubbing_modlist_item, parent, false);
            holder = new RecyclerHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Item rows get position - 1 because position 0 is the header; for example, adapter
        // position 3 binds items.get(2).
        if (holder instanceof RecyclerHolder) {
            ((RecyclerHolder) holder).bindData(position - 1);
            holder.itemView.setTag(holder);
        } else if (holder instanceof HeadHolder) {
            holder.itemView.setTag(holder);
        } else if (holder instanceof LoadHolder) {
            holder.itemView.setTag(holder);
            ((LoadHolder) holder).updateState(position);
        }
    }

    @Override
    public int getItemCount() {
        // The count is always two more than the data, one header and one footer, so an empty list
        // still yields 2 rows.
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEAD;
        }
        // With 3 items, positions 1 to 3 are items and position 4 (greater than size) is the
        // footer.
        return position > items.size() ? TYPE_LOAD_MORE : TYPE_ITEM;
    }

    class HeadHolder extends RecyclerView.ViewHolder {
        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    class LoadHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;

        public LoadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rvBottomLl.setBackgroundResource(R.color.color_f5f6f8);
        }

        /**
         * Sets the footer from the adapter's mode. A mode other than 1, 0, 2 or 4 leaves the
         * previous text and spinner visibility as they were.
         */
        public void updateState(int position) {
            rvBottomTv.setVisibility(View.VISIBLE);
            if (mode == 1) {
                rvBottomPro.setVisibility(View.VISIBLE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.loading_text));
            } else if (mode == 0) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.record_detail_load_more));
            } else if (mode == 2) {
                rvBottomPro.setVisibility(View.GONE);
                // In mode 2, an empty list shows the no-data text instead of the end-of-list text.
                if (items.size() == 0) {
                    rvBottomTv.setText(ResourceHelper.getString2(R.string.net_error_no_data));
                } else {
                    rvBottomTv.setText(ResourceHelper.getString2(R.string.no_more_load));
                    // The text view is hidden here; the start of this method sets it back to
                    // VISIBLE for every other state.
                    rvBottomTv.setVisibility(View.GONE);
                }
            } else if (mode == 4) {
                rvBottomPro.setVisibility(View.GONE);
                rvBottomTv.setText(ResourceHelper.getString2(R.string.network_abnormal));
            }
        }

        @Override
        @OnClick(R.id.rv_bottom_ll)
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Any tap on the footer asks for more whatever the mode, including while loading or
            // after the last page.
            if (listener != null) {
                listener.onLoadMore();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.modlist_item_checkbox)
        ImageView checkBox;
        @BindView(R.id.modlist_item_title)
        TextView txtTitle;
        @BindView(R.id.modlist_item_finish)
        TextView txtFinish;
        @BindView(R.id.modlist_item_price)
        TextView txtPrice;
        @BindView(R.id.modlist_item_audition)
        ImageView imgVoice;
        @BindView(R.id.modlist_item_rl)
        RelativeLayout rlMod;


        public RecyclerHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(final int position) {
            // Skips indexes outside the list, such as -1, so nothing is read past either end of
            // items.
            if (position < 0 || position >= items.size()) {
                return;
            }
            // While selectedId is nonzero, binding the matching row marks it chosen and fires
            // onModSelected, and this repeats on every rebind of that row until a tap clears
            // selectedId. Other rows' flags are not cleared here. The id is compared as a string,
            // so selectedId 12 matches wmod id "12".
            if (selectedId != 0 && items.get(position).getWmod_id().equals(selectedId + "")) {
                items.get(position).isChoose = true;
                if (listener != null) {
                    listener.onModSelected(position);
                }
            }
            if (items.get(position).isChoose) {
                checkBox.setImageResource(R.mipmap.check_select);
            } else {
                checkBox.setImageResource(R.mipmap.check_normal);
            }
            imgVoice.setVisibility(View.VISIBLE);
            // The button carries its item index in its tag, and the click handler reads it back.
            imgVoice.setTag(position);
            txtTitle.setText(items.get(position).getWmod_name() + " - " + items.get(position).getAuthorinfo());
            txtFinish.setText(ResourceHelper.getString2(R.string.dub_finish) + "：" + items.get(position).getPercent() + "%");
            // Owned mods show the bought text with no icon. Otherwise a buy_flower of "0" shows
            // free in the same color, and any other value shows the flower count in another color
            // with a flower icon.
            if (items.get(position).getIs_own() == 1) {
                txtPrice.setText(ResourceHelper.getString2(R.string.dub_havebuy));
                txtPrice.setTextColor(ResourceHelper.getColor2(R.color.color_3ac189));
                // Drawables are cleared explicitly because a recycled row may still carry the
                // flower icon from a priced item.
                txtPrice.setCompoundDrawables(null, null, null, null);
            } else {
                if (items.get(position).getBuy_flower().equals("0")) {
                    txtPrice.setText(ResourceHelper.getString2(R.string.dub_free));
                    txtPrice.setTextColor(ResourceHelper.getColor2(R.color.color_3ac189));
                    txtPrice.setCompoundDrawables(null, null, null, null);
                } else {
                    txtPrice.setText(ResourceHelper.getString2(R.string.record_buy3) + items.get(position).getBuy_flower() + ResourceHelper.getString2(R.string.record_buy2));
                    txtPrice.setTextColor(ResourceHelper.getColor2(R.color.color_fd8391));
                    Drawable drawable = context.getResources().getDrawable(R.mipmap.flower_push);
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum width and height.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    txtPrice.setCompoundDrawablePadding(Util.dip2px(context, 2.0F));
                    txtPrice.setCompoundDrawables(drawable, null, null, null);
                }
            }
            // clearAnimation is needed because a recycled view can still be spinning from the item
            // it showed before.
            if (playingPosition == position) {
                imgVoice.startAnimation(rotateAnimation);
            } else {
                imgVoice.clearAnimation();
            }
            imgVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // Tapping the playing row stops it. Tapping another row starts it only
                        // when the network is available; otherwise playingPosition stays and no
                        // callback is sent. Either way the whole list redraws, so the old row
                        // stops spinning and the new one starts.
                        int clickedPosition = (Integer) v.getTag();
                        if (clickedPosition == playingPosition) {
                            playingPosition = -1;
                            if (listener != null) {
                                listener.onStopAudition();
                            }
                        } else if (NetworkUtil.isNetworkAvailable(MyApplication.appContext)) {
                            playingPosition = clickedPosition;
                            if (listener != null) {
                                listener.onPlayAudition(position);
                            }
                        }
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clearing selectedId first keeps the bind-time preselect from choosing again
                    // a row the user has just deselected.
                    selectedId = 0;
                    if (items.get(position).isChoose) {
                        items.get(position).isChoose = false;
                        if (listener != null) {
                            listener.onModDeselected();
                        }
                    } else {
                        // Only one item is chosen at a time: every flag is cleared before the
                        // tapped one is set. For example, choosing index 2 while index 0 is chosen
                        // fires only onModSelected(2), with no onModDeselected.
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).isChoose = false;
                        }
                        items.get(position).isChoose = true;
                        if (listener != null) {
                            listener.onModSelected(position);
                        }
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Tapping the row body does the same as tapping the checkbox.
            rlMod.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    selectedId = 0;
                    if (items.get(position).isChoose) {
                        items.get(position).isChoose = false;
                        if (listener != null) {
                            listener.onModDeselected();
                        }
                    } else {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).isChoose = false;
                        }
                        items.get(position).isChoose = true;
                        if (listener != null) {
                            listener.onModSelected(position);
                        }
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * The references are copied into the adapter's own list, so later changes to the caller's list
     * show only after another setItems call. playingPosition is kept unchanged as an index into
     * the new list.
     */
    public void setItems(List<DubRoleModData.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Takes an item index, not an adapter position; -1 stops the spinner on every row.
     */
    public void setPlayingPosition(int position) {
        playingPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Position arguments passed to these callbacks are item indexes, already offset past the
     * header.
     */
    public interface OnModListListener {
        //选中事件
        void onModSelected(int position);

        //反选事件
        void onModDeselected();

        //播放某个声音
        void onPlayAudition(int position);

        //停止播放
        void onStopAudition();

        //加载更多
        void onLoadMore();
    }

    public void setListener(OnModListListener l) {
        listener = l;
    }
}
