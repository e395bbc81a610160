/*
 * Shows a fixed list of recent works passed in by the caller. onCreate inflates the layout into
 * the base activity's contentLayout and reads the "recent_works" Parcelable extra, then findview
 * builds the RecyclerView from that bean's getNewX() list. A tapped row comes back through
 * onItemClick, which opens DetailRevisionNewPager with the game's index and name. The slide
 * animations are paired: the screen enters right-to-left here and leaves left-to-right in finish.
 */
package main.opalyer.business.recentworks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.dalveto.R;

import main.opalyer.CustomControl.ColorItemDecoration;
import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.channeltype.fragments.channelfine.data.DChannelArticleFour;
import main.opalyer.business.detailspager.DetailRevisionNewPager;

/**
 * @detail 近期作品列表
 */
public class RecentWorksActivity extends BaseBusinessActivity implements RecentWorksAdapter.OnItemClickListener {

    public LinearLayout rootLayout;
    private DChannelArticleFour.ListBean recentWork;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        rootLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_fresh_news, contentLayout).findViewById(R.id.fresh_news_ll);
        setTitle(ResourceHelper.getStringRes(this, R.string.recent_works));

        // This must be read before findview, because findview hands recentWork.getNewX() to the
        // adapter; without the extra this is null and findview throws.
        recentWork = getIntent().getParcelableExtra("recent_works");
        findview();
    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.fresh_news_rv);
        recyclerView.setAdapter(new RecentWorksAdapter(this, recentWork.getNewX(), this));
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        // Draws a 1dp divider in color_ebecee between rows.
        ColorItemDecoration dd = new ColorItemDecoration(1);
        dd.setColor(ResourceHelper.getColor3(this, R.color.color_ebecee));
        dd.setSpacing(DensityUtil2.dpToPx(this, 1.0F));
        recyclerView.addItemDecoration(dd);
    }

    @Override
    public void onItemClick(String gindex, String gName) {
        Intent intent = new Intent(this, DetailRevisionNewPager.class);
        // The detail page receives the extra keys "gindex" and "gName", the same keys
        // RecommendGameActivity uses.
        intent.putExtra("gindex", gindex);
        intent.putExtra("gName", gName);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }
}
