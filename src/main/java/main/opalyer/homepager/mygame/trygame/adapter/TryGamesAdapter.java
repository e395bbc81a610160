/*
 * Shows a list of trial games in a RecyclerView, followed by one footer row that shows either a
 * loading state or a no-more state. The owner supplies data with setItems and callbacks with
 * setOnItemActionListener. onCreateViewHolder picks the row or footer layout from getItemViewType,
 * and onBindViewHolder fills each row from its TryGameItem and routes the row's clicks to the
 * listener with the row's position. Every row holder that gets bound is remembered in
 * boundHolders, so updateCountdowns can rewrite only the countdown text in place. setNoMore
 * decides what the footer shows the next time it is bound.
 */
package main.opalyer.homepager.mygame.trygame.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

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
import butterknife.OnClick;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.downgame.DownManager;
import main.opalyer.common.ByteReader;
import main.opalyer.homepager.mygame.trygame.data.TryGameList;

public class TryGamesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TryGameList.TryGameItem> items;
    /**
     * When true, the footer hides its progress bar and switches its text to the no-more message.
     */
    private boolean noMore;
    private TryGamesAdapter.OnItemActionListener listener;
    /**
     * These match the literals 1 and 0 that getItemViewType returns and onCreateViewHolder tests.
     */
    public final int TYPE_FOOTER = 1;
    public final int TYPE_ITEM = 0;
    /**
     * A holder is added on its first bind and is never removed; its stored position tells
     * updateCountdowns which item it last showed.
     */
    public List<ViewHolder> boundHolders = new ArrayList();

    public List<TryGameList.TryGameItem> getItems() {
        return this.items;
    }

    public TryGamesAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<TryGameList.TryGameItem> items) {
        this.items = items;
    }

    /**
     * The footer sits at index items.size(). For example, with 3 items, position 3 is type 1 and
     * positions 0 to 2 are type 0. items must be set before this runs.
     */
    public int getItemViewType(int position) {
        return position == this.items.size() ? 1 : 0;
    }

    /**
     * For a row, this records the position, registers the holder, fills the views and then
     * recreates the click listeners. For the footer, it refreshes the footer's state.
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof TryGamesAdapter.ViewHolder) {
            ((TryGamesAdapter.ViewHolder)holder).setPosition(position);
            if(!this.boundHolders.contains(holder)) {
                this.boundHolders.add((TryGamesAdapter.ViewHolder)holder);
            }

            TryGameList.TryGameItem game = null;
            // getItemCount() - 1 equals items.size(), so only positions that hold a real item are
            // filled.
            if(position >= 0 && position < this.getItemCount() - 1) {
                game = this.items.get(position);
                // 12dp converted to pixels, passed as both size arguments of replaceTag for all
                // three info lines.
                int textSize = ResourceHelper.dpToPx(12.0F, this.context);
                ImageLoad.getInstance().loadImage(this.context,1, game.getThumbUrl(), ((TryGamesAdapter.ViewHolder)holder).itemImg, false);
                ((TryGamesAdapter.ViewHolder)holder).itemNameTv.setText(game.getGameName());
                String size = ByteReader.formatSizeLong(game.getSize());
                // Each info line is a tag name followed by its value, and the same tag name is
                // handed to replaceTag.
                String textReal1 = "word_num" + ResourceHelper.formatCount(game.getReleaseWordSum());
                String textReal2 = "size" + size;
                String textReal4 = "countdown" + game.getTime();
                ((TryGamesAdapter.ViewHolder)holder).itemContext1Tv.setText(ResourceHelper.replaceTag(textReal1, this.context, "word_num", textSize, textSize));
                ((TryGamesAdapter.ViewHolder)holder).itemContext2Tv.setText(ResourceHelper.replaceTag(textReal2, this.context, "size", textSize, textSize));
                ((TryGamesAdapter.ViewHolder)holder).itemContext3Tv.setText(ResourceHelper.replaceTag(textReal4, this.context, "countdown", textSize, textSize));
                // The game index string must parse as an int, or parseInt throws
                // NumberFormatException.
                int finishedIndex = DownManager.getInstance().indexOfFinished(Integer.parseInt(game.getGameIndex()), "");
                // A finished download takes precedence and shows the local sign; otherwise a
                // complete game shows the finish mark and any other game hides the sign. Each
                // branch sets visibility because a recycled holder keeps the state of its previous
                // item.
                if(finishedIndex < 0) {
                    if(game.isComplete()) {
                        ((TryGamesAdapter.ViewHolder)holder).searchGameSign.setImageResource(R.mipmap.mark_finish);
                        ((TryGamesAdapter.ViewHolder)holder).searchGameSign.setVisibility(View.VISIBLE);
                    } else {
                        ((TryGamesAdapter.ViewHolder)holder).searchGameSign.setVisibility(View.GONE);
                    }
                } else {
                    ((TryGamesAdapter.ViewHolder)holder).searchGameSign.setImageResource( R.mipmap.img_sign_local);
                    ((TryGamesAdapter.ViewHolder)holder).searchGameSign.setVisibility(View.VISIBLE);
                }
            }
            ((ViewHolder)holder).itemIconIv.setOnClickListener(new TryGamesAdapter.PositionClickListener(position));
            ((ViewHolder)holder).itemStartLl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // callOnClick exists only from this API level up. On older devices, tapping
                    // the start row only records the tracking event.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                        ((ViewHolder) holder).itemIconIv.callOnClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            ((ViewHolder)holder).searchLl.setOnClickListener(new TryGamesAdapter.PositionClickListener(position));
            ((ViewHolder)holder).searchGameSign.setOnClickListener(new TryGamesAdapter.PositionClickListener(position));
        } else if(holder instanceof TryGamesAdapter.ViewBottomHolder) {
            ((TryGamesAdapter.ViewBottomHolder)holder).updateFooter(this.getItemViewType(position));
        }

    }

    /**
     * RecyclerView's default payload handling forwards to the two-argument onBindViewHolder, so a
     * partial update still rebinds the whole row.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the footer layout.
        if(viewType == 0) {
            View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_mygame_try_item, parent, false);
            return new TryGamesAdapter.ViewHolder(view);
        } else {
            View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_bottom, parent, false);
            return new TryGamesAdapter.ViewBottomHolder(footerView);
        }
    }

    public int getItemCount() {
        // With null items there are no rows and no footer. Otherwise there is one extra row for
        // the footer, so an empty list shows only the footer.
        return this.items == null?0:this.items.size() + 1;
    }

    /**
     * Refreshes only the countdown line of holders already bound; holders whose stored position
     * is past the end of items are skipped.
     */
    public void updateCountdowns() {
        // Same 12dp size in pixels that onBindViewHolder uses, so refreshed text matches the
        // initial layout.
        int textSize = ResourceHelper.dpToPx(12.0F, this.context);

        for(int i = 0; i < this.boundHolders.size(); ++i) {
            // Skips holders whose stored position no longer points into items, for example after
            // the list is replaced by a shorter one.
            if(this.boundHolders.get(i).position >= this.items.size()) {
                continue;
            }
            String textReal = "countdown" + this.items.get(this.boundHolders.get(i).position).getTime();
            this.boundHolders.get(i).itemContext3Tv.setText(ResourceHelper.replaceTag(textReal, this.context, "countdown", textSize, textSize));
        }

    }

    public void setOnItemActionListener(TryGamesAdapter.OnItemActionListener listener) {
        this.listener = listener;
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView itemImg;
        @BindView(R.id.img_sign)
        ImageView searchGameSign;
        @BindView(R.id.item_name_tv)
        TextView itemNameTv;
        @BindView(R.id.item_context_1_tv)
        TextView itemContext1Tv;
        @BindView(R.id.item_context_2_tv)
        TextView itemContext2Tv;
        @BindView(R.id.item_context_3_tv)
        TextView itemContext3Tv;
        @BindView(R.id.item_icon_iv)
        ImageView itemIconIv;
        @BindView(R.id.search_ll)
        LinearLayout searchLl;
        @BindView(R.id.item_start_ll)
        LinearLayout itemStartLl;
        /**
         * Set on every bind; updateCountdowns reads it to find the item whose time to show.
         */
        private int position;

        private void setPosition(int position) {
            this.position = position;
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ViewBottomHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_bottom_ll)
        public LinearLayout rvBottomLl;
        @BindView(R.id.rv_bottom_pro)
        public Material1ProgressBar rvBottomPro;
        @BindView(R.id.rv_bottom_tv)
        public TextView rvBottomTv;

        public ViewBottomHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * With noMore set, the progress bar is hidden, and the no-more text appears only when
         * items has at least 10 entries (with 9 items it stays hidden). Otherwise the progress bar
         * and the loading text are shown.
         */
        public void updateFooter(int type) {
            if(TryGamesAdapter.this.noMore) {
                this.rvBottomPro.setVisibility(View.GONE);
                this.rvBottomTv.setText(ResourceHelper.getStringRes(TryGamesAdapter.this.context, R.string.no_more_load));
                if(!TryGamesAdapter.this.items.isEmpty() && TryGamesAdapter.this.items.size() >= 10) {
                    this.rvBottomTv.setVisibility(View.VISIBLE);
                } else {
                    this.rvBottomTv.setVisibility(View.GONE);
                }
            } else {
                this.rvBottomPro.setVisibility(View.VISIBLE);
                this.rvBottomTv.setVisibility(View.VISIBLE);
                this.rvBottomTv.setText(ResourceHelper.getStringRes(TryGamesAdapter.this.context, com.chad.library.R.string.loading));
            }

        }

        @OnClick({2131691084})
        void onClick() {
            if(TryGamesAdapter.this.listener != null) {
                TryGamesAdapter.this.listener.onLoadMore();
            }

        }
    }

    /**
     * Captures the row position at bind time and dispatches on the clicked view's id.
     */
    public class PositionClickListener implements View.OnClickListener {
        int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The icon leads to onItemClick, the search row or the sign leads to onItemAction with
            // the view, and any other id is only tracked.
            if(v.getId() == R.id.item_icon_iv) {
                if(TryGamesAdapter.this.listener != null) {
                    TryGamesAdapter.this.listener.onItemClick(this.position);
                }
            } else if(v.getId() == R.id.search_ll || v.getId() == R.id.img_sign) {
                if(TryGamesAdapter.this.listener != null) {
                    TryGamesAdapter.this.listener.onItemAction(this.position, v);
                }
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    /**
     * Callbacks for selecting a row, for a secondary action on a row's view, and for loading more
     * items from the footer.
     */
    public interface OnItemActionListener {
        void onItemClick(int position);

        void onItemAction(int position, View view);

        void onLoadMore();
    }
}
