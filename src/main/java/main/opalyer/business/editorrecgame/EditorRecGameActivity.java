/*
 * Shows a list of editor-recommended games passed in by the starting intent and opens a game's
 * detail screen when a row is tapped. onCreate plays the slide-in animation, inflates the layout,
 * reads the list from the intent, finds the RecyclerView and then wires the adapter, so the list
 * is read before the adapter is built from it. The activity is also the adapter's click listener,
 * and finish plays the matching slide-out animation.
 */
package main.opalyer.business.editorrecgame;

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
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.editorrecgame.adapter.EditorRecGameAdapter;
import main.opalyer.homepager.first.hall.data.EditorFavList;

public class EditorRecGameActivity extends BaseBusinessActivity implements EditorRecGameAdapter.OnGameClickListener{

    private LinearLayout recGameLayout;
    private RecyclerView recyclerView;
    private EditorFavList favList;
    private EditorRecGameAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The layout is inflated into the base activity's contentLayout, so later lookups go
        // through recGameLayout.
        recGameLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_editor_rec_game, contentLayout).findViewById(R.id.editor_rec_game_layout);
        setTitle(getString(R.string.editer_push_game));
        onFollowChanged();
        findview();
        setListener();
    }

    /**
     * Reads the parcelable stored under the "editorFavs" extra into favList, which setListener
     * later hands to the adapter.
     */
    private void onFollowChanged() {
        Intent intent = getIntent();
        favList = intent.getParcelableExtra("editorFavs");
    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView)recGameLayout.findViewById(R.id.editor_rec_game_recycler);
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The adapter keeps the favList.editorFavDatas list itself and reports taps back to
        // onGameClick.
        adapter = new EditorRecGameAdapter(this, favList.editorFavDatas, this);
        //自定义分割线
        ColorItemDecoration itemDecoration = new ColorItemDecoration(1);
        itemDecoration.setColor(ResourceHelper.getColor3(this, R.color.color_ebecee));
        // The divider spacing is 1dp converted to pixels for the device density.
        itemDecoration.setSpacing(DensityUtil2.dip2px(this, 1));
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses the stay/left-to-right pair, mirroring the
        // pair set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public void onGameClick(String gindex, String gname) {
        // The extras are keyed "gindex" and "gName" (capital N), and the detail screen must read
        // them with exactly these keys.
        Intent intent = new Intent(this, DetailRevisionNewPager.class);
        intent.putExtra("gindex",gindex);
        intent.putExtra("gName",gname);
        startActivity(intent);
    }
}
