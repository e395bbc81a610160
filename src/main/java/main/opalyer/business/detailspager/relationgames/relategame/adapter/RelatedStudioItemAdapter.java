/*
 * Shows related games as RecyclerView rows, plus a toggle row that switches between a trimmed list
 * and a full list. getItemCount and getItemViewType both work out the layout from the games list
 * and the shared expanded flag. onCreateViewHolder inflates a game holder or a loading holder per
 * view type, and onBindViewHolder passes each holder its data. Tapping the toggle flips expanded
 * and refreshes the whole list. Tapping a game posts a statistics report on a background executor,
 * opens the detail screen for that game and tags the click for analytics.
 */
package main.opalyer.business.detailspager.relationgames.relategame.adapter;

import android.content.Context;
import android.content.Intent;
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

import java.util.HashMap;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.data.RelateGamesBean;
import main.opalyer.business.downgame.data.GameResourceStatistics;

public class RelatedStudioItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_ITEM = 0;//item的类型
    private final int TYPE_LOADING = 1;//加载更多的布局
    private List<RelateGamesBean> games;
    private Context context;
    /**
     * Public and flipped by the toggle row's click listener. While true, the list is cut to four
     * game rows plus the toggle; while false, every game is shown with the toggle row last.
     */
    public boolean expanded = true;

    /**
     * Copied unchanged into the second field of the statistics string built in openDetail.
     */
    private String sourceTag;

    public RelatedStudioItemAdapter(List<RelateGamesBean> games, Context context, String sourceTag) {
        this.games = games;
        this.context = context;
        this.sourceTag = sourceTag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Any view type other than TYPE_ITEM gets the loading layout, so getItemViewType alone
        // decides which holder a position uses.
        if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_related_game_activity, parent, false);
            holder = new RelatedViewHolder(itemView);
        } else {
            View inflate = LayoutInflater.from(context).inflate(R.layout.recyclerview_relatedgame_loading_view, parent, false);
            holder = new LoadVH(inflate);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so a recycled holder always receives the bind call that
        // matches its layout.
        if (holder instanceof RelatedViewHolder) {
            RelatedViewHolder relatedHolder = (RelatedViewHolder) holder;
            relatedHolder.bind(position);
        } else if (holder instanceof LoadVH) {
            ((LoadVH) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // Example: expanded with 7 games returns 5, where positions 0 to 3 are games and 4 is the
        // toggle. Expanded with 3 games returns 3 and there is no toggle row. Collapsed with 7
        // games gives 8 rows.
        if (expanded) {
            if (games.size() > 4) {
                return 5;
            }
            return games.size();
        } else {
            // Even an empty list yields one row, the toggle at position 0, which LoadVH.bind then
            // hides.
            if (games.size() == 0) {
                return 1;
            } else {
                return games.size() + 1;
            }
        }

    }

    @Override
    public int getItemViewType(int position) {
        // This must agree with getItemCount. When expanded with four or fewer games, the count
        // equals games.size(), so the equality test never matches and every row is a game.
        if (expanded) {
            if (games.size() > 4)
                return position == 4 ? TYPE_LOADING : TYPE_ITEM;
            return position == games.size() ? TYPE_LOADING : TYPE_ITEM;
        }
        // Collapsed: the extra row at index games.size() is the toggle.
        return position == games.size() ? TYPE_LOADING : TYPE_ITEM;
    }

    class LoadVH extends RecyclerView.ViewHolder {

        @BindView(R.id.loading_view)
        LinearLayout loadView;
        @BindView(com.chad.library.R.id.loading_text)
        TextView mText;

        public LoadVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind() {
            // With four or fewer games there is nothing to trim, so the row is hidden, although
            // the click listener below is still attached.
            if (games.size() <= 4) {
                loadView.setVisibility(View.GONE);
            } else {
                loadView.setVisibility(View.VISIBLE);
                if (expanded)
                    mText.setText(ResourceHelper.getString(R.string.works_more));
                else
                    mText.setText(ResourceHelper.getString(R.string.introduce_game_close_down));
            }
            loadView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The shared flag is flipped and the whole adapter is refreshed, because both
                    // the row count and the toggle's position change.
                    if (expanded) {
                        mText.setText(ResourceHelper.getString(R.string.introduce_game_close_down));
                        expanded = false;
                    } else {
                        mText.setText(ResourceHelper.getString(R.string.works_more));
                        expanded = true;
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    class RelatedViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_related_cover_activity)
        ImageView mIvRelatedCover;
        @BindView(R.id.iv_related_game_sign)
        ImageView mIvRelatedSign;
        @BindView(R.id.tv_related_word_num)
        TextView mTvReltedWord;
        @BindView(R.id.tv_related_flower_num)
        TextView mTvReltedFlower;
        @BindView(R.id.tv_related_gName)
        TextView mTvRelatedGameName;
        @BindView(R.id.tv_related_author_name)
        TextView mTvRelatedAuthorName;

        public RelatedViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // getItemViewType only produces game rows for positions below games.size(), so this
            // get stays in range.
            RelateGamesBean relateGamesBean = games.get(position);

            // The flower, word and author views are hidden on every row; only the name, cover and
            // mark are shown.
            mTvReltedFlower.setVisibility(View.GONE);
            mTvRelatedGameName.setText(relateGamesBean.getGname());
            mTvReltedWord.setVisibility(View.GONE);
            mTvRelatedAuthorName.setVisibility(View.GONE);

            ImageLoad.getInstance().loadImage(context, 1, relateGamesBean.getRealThumb(), mIvRelatedCover, true);
            int markIcon = getMarkIcon(relateGamesBean);
            // -1 is the value getMarkIcon returns when no mark applies.
            if (-1 != markIcon) {
                mIvRelatedSign.setVisibility(View.VISIBLE);
                mIvRelatedSign.setImageResource(markIcon);
            } else {
                mIvRelatedSign.setVisibility(View.GONE);
            }

            // A fresh listener captures this row's position for use when the click happens later.
            itemView.setOnClickListener(new GameClickListener(position));
        }


        //获取标签的id
        private int getMarkIcon(RelateGamesBean bean) {
            int icon = -1;

            // The checks run in a fixed priority, so a game that is both complete and new shows
            // only the finish mark.
            if (bean.isIfComplate()) {
                icon = R.mipmap.mark_finish;
            } else if (bean.isIfFine()) {
                icon = R.mipmap.mark_recommend;
            } else if (bean.isIfClassic()) {
                icon = R.mipmap.mark_classic;
            } else if (bean.isIfNew()) {
                icon = R.mipmap.mark_new;
            } else if (bean.isIfUpdate()) {
                icon = R.mipmap.mark_update;
            }

            return icon;
        }

        /**
         * The position is fixed when the row is bound. The size check in onClick skips opening and
         * tagging if the list has since shrunk below it.
         */
        public class GameClickListener implements View.OnClickListener {

            private int position;

            public GameClickListener(int position) {
                this.position = position;
            }

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (position < games.size()) {
                    //点击统计
                    openDetail();
                    // The last screen's properties are extended with this game's index and row
                    // position, then attached to the clicked view before the click is tracked.
                    HashMap<String, String> hashMap = SensorsTracker.getLastScreenProperties();
                    hashMap.put("$element_content", games.get(position).getGindex());
                    hashMap.put("$element_position", String.valueOf(position));
                    SensorsTracker.setViewPropsFromMap(v, hashMap);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

            private void openDetail() {

                // The report runs on the task executor, while the detail screen starts at once on
                // the calling thread. The runnable reads games and position only when it runs.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (games != null) {
                            String gindexs = "";
                            // The loop joins every game index with commas and leaves no trailing
                            // comma; indexes 11 and 12 give 11,12.
                            for (int i = 0; i < games.size(); i++) {
                                if (i == games.size() - 1) {
                                    gindexs = gindexs + games.get(i).getGindex();
                                } else {
                                    gindexs = gindexs + games.get(i).getGindex() + ",";
                                }
                            }
                            // The result has four pipe-separated fields, e.g. 4|tag|11,12|1, with
                            // the clicked game's index passed separately.
                            String dataStr = "4" + "|" + sourceTag + "|" + gindexs + "|" + "1";
                            GameResourceStatistics.newInstance().reportPush(dataStr, "4", games.get(position).getGindex());
                        }
                    }
                });

                Intent intent = new Intent(context, DetailRevisionNewPager.class);
                // Both the gindex and gName extras receive the game index.
                intent.putExtra("gindex", games.get(position).getGindex());
                intent.putExtra("gName", games.get(position).getGindex());
                context.startActivity(intent);
            }
        }
    }
}
