/*
 * Shows a two-column grid of games passed in through the launching intent and opens a game's
 * detail page when one is tapped. onCreate reads the parcelable list, inflates the layout into the
 * base class's content area and then runs init. init finds the grid, builds a
 * DiligentUpdataAdapter over the list and registers this activity as the adapter's click listener.
 * Taps come back through onGameClick. Opening and closing use paired slide animations.
 */
package main.opalyer.business.channeltype.diligentupdata;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalveto.R;

import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.channeltype.data.DDiligentUpdatas;
import main.opalyer.business.channeltype.diligentupdata.adapter.DiligentUpdataAdapter;
import main.opalyer.business.channeltype.diligentupdata.view.DiligentUpdataView;
import main.opalyer.business.detailspager.DetailRevisionNewPager;

public class DiligentUpdataActivity extends BaseBusinessActivity implements DiligentUpdataAdapter.OnGameClickListener, DiligentUpdataView {


    private View contentView;
    private RecyclerView recyclerView;
    private DiligentUpdataAdapter adapter;
    private DDiligentUpdatas diligentUpdatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(R.string.channel_type_updata_title);
        // This extra must be present under this key, because setupAdapter calls getList on it
        // without a null check.
        diligentUpdatas = getIntent().getParcelableExtra("diligentupdatas");
        // Inflation must come before init, since findview looks up the grid inside contentView.
        contentView = getLayoutInflater().inflate(R.layout.activity_diligentupdata, contentLayout);

        init();
    }


    @Override
    protected void init() {
        findview();
        setupAdapter();
        bindAdapterListener();
    }

    private void bindAdapterListener() {
        adapter.setOnGameClickListener(this);
    }

    private void setupAdapter() {
        adapter = new DiligentUpdataAdapter(diligentUpdatas.getList(), this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void findview() {
        super.findview();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.diligentupdata_reclclerview);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the closing slide replaces the default exit animation.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public void onGameClick(String gname, String gindex) {
        Intent intent = new Intent(this, DetailRevisionNewPager.class);
        intent.putExtra("gindex", gindex);
        intent.putExtra("gName", gname);
        startActivity(intent);
    }

}
