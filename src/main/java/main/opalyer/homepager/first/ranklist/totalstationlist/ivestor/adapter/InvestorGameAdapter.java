/*
 * Feeds a list of the games a user invested in, followed by one footer cell, into a RecyclerView.
 * getItemCount adds one slot past the data, and getItemViewType marks that last position as the
 * progress type. onCreateViewHolder inflates a game row for the normal type and a footer for
 * anything else. Game rows size themselves from the screen width and open the game's detail page
 * when the cover is tapped. The footer shows a loading cell until setFinished(true) turns it into
 * an invisible spacer.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.adapter;

import a66rpg.materialprogressbar.Material1ProgressBar;

import android.content.Context;
import android.os.Bundle;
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

import java.text.MessageFormat;
import java.util.List;

import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.util.DensityUtil2;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.StringUtil;
import main.opalyer.homepager.first.nicechioce.adapter.editorfavadapter.EditorFavAdapter;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.GameInfo;

public class InvestorGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GameInfo> items;
    private Context context;
    /**
     * Read by the footer on each bind, so a change takes effect only when the footer is bound
     * again.
     */
    public boolean isFinished = false;
    private int firstMargin = 0;

    public InvestorGameAdapter(List<GameInfo> items, Context context) {
        this.items = items;
        this.context = context;
        // Left inset for the first game cell: 14% of the screen width minus the 14dp cell
        // dimension, truncated. For a 1080 px screen and a 42 px dimension, 151.2 - 42 = 109.
        firstMargin = (int) (ScreenUtil.getScreenWidth(context) * 0.14f - ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp));
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Any view type other than the normal one, including the progress type, gets a footer
        // holder.
        if (viewType == EditorFavAdapter.ItemType.NORMAL_TYPE.ordinal()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invest_game_layout, parent, false);
            holder = new InvestGameHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_nicechoice_game_more_item, parent, false);
            holder = new ProgressHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InvestGameHolder) {
            ((InvestGameHolder) holder).bindItem(position);
        } else if (holder instanceof ProgressHolder) {
            ((ProgressHolder) holder).bindFooter();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Only the slot one past the last game is the footer; every earlier position maps to a
        // game.
        if (position == items.size()) {
            return EditorFavAdapter.ItemType.PROGRESS_TYPE.ordinal();
        } else {

            return EditorFavAdapter.ItemType.NORMAL_TYPE.ordinal();
        }
    }

    // one extra item for the footer
    @Override
    public int getItemCount() {
        // A null list yields no cells at all, not even the footer, while an empty list still shows
        // the footer alone.
        return items != null ? items.size() + 1 : 0;
    }


    public class ProgressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footer_pb)
        Material1ProgressBar mFootPro;
        @BindView(R.id.footer_tv)
        TextView mFootText;

        public ProgressHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindFooter() {
            // The finished footer stays in the layout as a 40dp-wide invisible cell rather than
            // being removed, because INVISIBLE keeps its space.
            if (isFinished) {
                itemView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil2.dp2px(context, 40.0f), LinearLayout.LayoutParams.WRAP_CONTENT));
                itemView.setVisibility(View.INVISIBLE);
            } else {
                float cellMargin = ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp);
                int marginDim = (int) (cellMargin * 2);
                int screenHalf = (ScreenUtil.getScreenWidth(itemView.getContext()) - marginDim) / 2;
                // The square side is 9/16 of half the width left after two cell margins, with
                // integer division at each step. For 1080 px and 42 px: (1080 - 84) / 2 = 498, 498
                // / 16 = 31, and 31 * 9 = 279.
                int width = (screenHalf / 16) * 9;
                LinearLayout.LayoutParams progressMarginParam = new LinearLayout.LayoutParams(width, width);
                itemView.setLayoutParams(progressMarginParam);
                itemView.setVisibility(View.VISIBLE);
                mFootText.setText(R.string.loading_text);
            }
        }

    }

    public class InvestGameHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.game_iv)
        ImageView mGameIv;
        @BindView(R.id.iv_is_finish)
        ImageView mIvIsFinish;
        @BindView(R.id.game_name_tv)
        TextView mGameNameTv;
        @BindView(R.id.game_author_name_tv)
        TextView mGameAuthorNameTv;

        public InvestGameHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindItem(int position) {
            float cellMargin = ResourceHelper.getDimension2(R.dimen.nice_choice_cell_14dp);
            float dim26 = ResourceHelper.getDimension2(R.dimen.rank_26dp);
            // Cell width is half of what remains after the first-item inset, one cell margin and
            // the 26dp dimension. For 1080, 109, 42 and 78 px: (1080 - 109 - 42 - 78) * 0.5 =
            // 425.5, cast to 425.
            int width = (int) ((ScreenUtil.getScreenWidth(itemView.getContext())
                    - firstMargin -
                    (int) cellMargin - dim26) * 0.5);

            // New params are created on each bind, so a recycled view shown at a later position
            // loses the first-item left margin.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (position == 0) {
                params.setMargins(firstMargin, 0, 0, 0);
            }

            itemView.setLayoutParams(params);
            // Resets opacity on every bind so any alpha left on a reused view does not carry over.
            itemView.setAlpha(1.0f);
            final GameInfo game = items.get(position);
            ImageLoad.getInstance().loadImage(context, 1, game.getRealThumb(), mGameIv, true);
            mGameNameTv.setText(game.getGameName());
            // The caption joins the income label, the rounded flower count and the flower unit
            // with single spaces.
            mGameAuthorNameTv.setText(MessageFormat.format("{0} {1} {2}",ResourceHelper.getString2(R.string.invest_income_no_colon),ResourceHelper.formatCountRounded(game.getFlowerNum()),
                    ResourceHelper.getString2(R.string.invest_income_flower)));

            mGameIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    int g_index = game.getGameIndex();
                    String g_name = game.getGameName();
                    // Opens the detail page only when the game has a nonzero index and a name; the
                    // tap is reported to the analytics helper either way.
                    if (g_index != 0 && g_name != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("gindex", StringUtil.toIdString(g_index));
                        bundle.putString("gName", game.getGameName());
                        NavigationHelper.startActivity(context, DetailRevisionNewPager.class, bundle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


}
