/*
 * Shows a paged list of dub mods for one role of a game, lets the user audition and pick one, and
 * returns the choice to the caller as an activity result. onCreate reads the game, role and
 * position from the intent extras, then binds a ModListPresenter that answers through
 * onModListLoaded, showLoadError, playAudio, openRecord and the other view methods. page,
 * totalCount and isLoading drive paging: page starts at 1 and moves forward after each non-null
 * response. Auditions go through one AudioPlayer, created lazily, whose source is prepared on a
 * daemon thread. Clicks, pause and load errors pause the player, and onDestroy releases it.
 */
package main.opalyer.business.dubmodlist.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalveto.R;

import java.util.ArrayList;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.dubmodlist.repository.DubModListView;
import main.opalyer.business.dubmodlist.repository.ModListPresenter;
import main.opalyer.business.dubmodlist.data.DubRoleModData;
import main.opalyer.business.gamedetail.record.dialog.ChangeRoleDialog;
import main.opalyer.business.gamedetail.record.data.DDubModData;
import main.opalyer.business.gamedetail.record.data.DRandAudioData;
import main.opalyer.business.malevote.AudioPlayer;

public class ModListActivity extends BaseBusinessActivity implements DubModListView ,ModListAdapter.OnModListListener,
        ChangeRoleDialog.RoleChangeListener,AudioPlayer.PlayerErrorCallback {


    /**
     * Result code passed to every setResult call here. It hides the platform's Activity.RESULT_OK,
     * so the caller must compare against this value.
     */
    private static final int RESULT_OK = 0x036;

    public LinearLayout searchLayout;
    @BindView(R.id.modlist_activity_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.modlist_activity_nodata_ll)
    LinearLayout llNodata;
    /**
     * Becomes true only when a load fails while dataList is still empty. finish then replaces the
     * result with setEmptyResult.
     */
    public boolean noData = false;

    @BindView(R.id.org_girl_loading__progressbar)
    ProgressBar pb;
    @BindView(R.id.org_girl_loading_layout)
    LinearLayout llLoading;

    public ModListPresenter dubModPresenter;
    public DDubModData dubModData;

    public ProgressDialogHelper loadingDialog;
    @BindView(R.id.modlist_activity_sure)
    TextView txtSure;

    private ModListAdapter adapter;
    /**
     * Holds every page loaded so far. selectedPos indexes into it, and -1 means nothing is
     * selected.
     */
    private ArrayList<DubRoleModData.ListBean> dataList = new ArrayList<>();
    private boolean isLoading = false;
    /**
     * The next page to request, not the last page received.
     */
    private int page = 1;
    private int totalCount = 1;
    private int selectedPos = -1;
    private int recommendWmod = 0;
    private String gameIndex = "";
    private String gameGuid = "";
    private String roleId = "";
    private String roleName;
    private int position = 0;
    private AudioPlayer voicePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        // The layout is inflated into the base class's contentLayout before ButterKnife.bind,
        // because the bound views live in this layout.
        searchLayout  = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_modlist,contentLayout).findViewById(R.id.search_ll);
        ButterKnife.bind(this);
        initViews();
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        initLoadingView();
        initDialog();
        // Must run before initAdapter and loadData, which read recommendWmod, gameIndex and roleId
        // from the extras.
        onFollowChanged();
        initPresenter();
        initAdapter();

        loadData();
        setListener();

        leftTitle.setOnClickListener(this);


    }

    private void loadData() {
        dubModPresenter.loadRoleMods(gameIndex, roleId, page);
    }


    private void initAdapter() {
        adapter = new ModListAdapter(this, recommendWmod);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void initPresenter() {
        dubModPresenter = new ModListPresenter();
        dubModPresenter.bindActivity(this);
    }

    private void initLoadingView() {
        pb.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    @Override
    protected void setListener(){
        super.setListener();
        txtSure.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id){
        super.clickEvent(id);
        // Any click stops a running audition before it is handled.
        onStopAudition();
        switch (id){
            case R.id.modlist_activity_sure:
                // Example: the selected mod has use_type "1" and wmod_id "12" while recommendWmod
                // is 7. The ids differ, so the roles are loaded, openRecord shows a
                // ChangeRoleDialog, and onConfirm sets the result. If wmod_id were "7", the
                // activity would finish without setting a result, unless noData applies.
                if(selectedPos>=0){
                    if(dataList.get(selectedPos).getUse_type().equals("1")){
                        // The int recommendWmod is turned into a string by concatenation so it can
                        // be compared with the string id.
                        if(!dataList.get(selectedPos).getWmod_id().equals(""+recommendWmod)){
                            showLoadingDialog();
                            dubModPresenter.loadModRoles(gameIndex, dataList.get(selectedPos).getWmod_id());
                        }else{
                            finish();
                        }
                    }else{
                        putResultData();
                        finish();
                    }
                }else{
                    // With no selection the result still goes back, carrying chooseid -1 and no
                    // chooseMod.
                    putResultData();
                    finish();
                }
                break;
            default:break;
        }
    }


    private void initViews() {
    }

    private void initDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.loading_text));
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String str) {
        ToastHelper.showToast(this, str);
    }


    @Override
    public void finish() {
        // setResult keeps only the last value, so the empty result overrides anything
        // putResultData set before.
        if(noData){
            setEmptyResult();
        }
        super.finish();
        overridePendingTransition(R.anim.activity_stay,R.anim.activity_left_to_right);
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the player released so that neither outlives the activity.
        super.onDestroy();
        if (dubModPresenter != null) {
            dubModPresenter.detachView();
        }
        if(voicePlayer!=null){
            voicePlayer.stopAndRelease();
        }

    }

    public void onFollowChanged() {
        // getExtras is used without a null check. A missing string key gives null, and a missing
        // int key gives 0.
        gameIndex = getIntent().getExtras().getString("gindex");
        gameGuid =  getIntent().getExtras().getString("guid");
        roleId = getIntent().getExtras().getString("rid");
        roleName = getIntent().getExtras().getString("role_name");
        recommendWmod = getIntent().getExtras().getInt("recommend_wmod");
        position = getIntent().getExtras().getInt("pos");
        setTitle(roleName);
    }


    /**
     * Example with totalCount 25 and pages of 10: after page 1 there are 10 items, fewer than 25,
     * so the mode is 0. After page 3 there are 30, at least 25, so the mode is 2. An empty list
     * sets mode 4 on a later page and mode 2 on the first page.
     */
    public void onModListLoaded(DubRoleModData data) {
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
        if (llNodata != null) {
            llNodata.setVisibility(View.GONE);
        }

        if (data != null) {
            totalCount = data.getCount();

            if (data.getList().size() > 0) {
                // A page-1 response replaces the list instead of adding to it.
                if (page == 1) {
                    dataList.clear();
                }

                dataList.addAll(data.getList());

                adapter.setItems(dataList);
                if (dataList.size() >= totalCount) {
                    adapter.setMode(2);
                } else {
                    adapter.setMode(0);
                }
            } else {
                if (page > 1) {
                    adapter.setMode(4);
                } else {
                    adapter.setMode(2);
                }
            }
            // page advances even when the response list was empty.
            page++;
        }

        // The flag is cleared even for a null response, so the next onLoadMore can try again.
        isLoading = false;
    }

    /**
     * A failure with no items shows the no-data view and marks noData. If items are already
     * loaded, they stay and the adapter switches to mode 4.
     */
    public void showLoadError() {
        isLoading = false;
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
        if (dataList.size() == 0) {
            if(llNodata != null){
                llNodata.setVisibility(View.VISIBLE);
            }
            noData = true;
        }
        else {
            if(llNodata != null){
                llNodata.setVisibility(View.GONE);
            }
            adapter.setMode(4);
        }
    }

    @Override
    public void onLoadMore() {
        // Drops repeated load-more calls until onModListLoaded or showLoadError clears the flag.
        if (!isLoading) {
            isLoading = true;
            dubModPresenter.loadRoleMods(gameIndex, roleId, page);
        }
    }

    @Override
    public void onModSelected(int pos) {
        selectedPos = pos;
    }

    @Override
    public void onPlayAudition(int index) {
        if (voicePlayer != null) {
            voicePlayer.pause();
            voicePlayer.setStartSuppressed(true);
        }
        // An index past the loaded list asks for no clip. The player has still been paused above.
        if(dataList!=null && dataList.size()>index ) {
            dubModPresenter.loadRandAudio(gameIndex, dataList.get(index).getWmod_id(), roleId, gameGuid);
        }
    }

    public void playAudio(final DRandAudioData audio){
        if(audio!=null){
            // The player is built once and reused. On completion it clears the playing marker, on
            // prepare it dismisses the loading dialog, and on error it notifies the presenter.
            if(voicePlayer == null){
                voicePlayer = new AudioPlayer(this) {

                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (adapter != null) {
                            adapter.setPlayingPosition(-1);
                        }
                    }

                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        super.onPrepared(mediaPlayer);
                        ModListActivity.this.cancelLoadingDialog();
                    }

                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                        dubModPresenter.notifyViewOnMain();
                        return false;
                    }
                };
            }

            // prepareSource runs off the main thread. An empty URL prepares nothing. The thread is
            // a daemon, so it does not keep the process alive.
            Thread playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Clears the start suppression that onStopAudition and onPlayAudition set, so
                    // the new clip can start.
                    voicePlayer.setStartSuppressed(false);
                    if(!TextUtils.isEmpty(audio.getUrl())){
                        voicePlayer.prepareSource(audio.getUrl());
                    }
                }
            });
            playThread.setDaemon(true);
            playThread.start();



        }else{
            // A null clip only dismisses the loading dialog.
            cancelLoadingDialog();
        }
    }

    public void onLoadError(String str) {
        cancelLoadingDialog();
        onStopAudition();
        showMsg(str);
    }

    public void openRecord(DDubModData data) {
        // Kept so that putResultData can return it as "modroledata" once the dialog is confirmed.
        this.dubModData = data;
        new ChangeRoleDialog(this,roleName, roleId ,data, -1,this).show();
        cancelLoadingDialog();
    }

    public void finishWithResult() {
        cancelLoadingDialog();
        putResultData();
        finish();
    }

    @Override
    public void onStopAudition() {
        if (voicePlayer != null) {
            voicePlayer.pause();
            voicePlayer.setStartSuppressed(true);
        }
        if (adapter != null) {
            adapter.setPlayingPosition(-1);
        }
    }

    @Override
    public void onModDeselected() {
        selectedPos = -1;
    }

    /**
     * Clears only the playing marker. selectedPos stays as it is.
     */
    public void resetAdapterSelection() {
        cancelLoadingDialog();
        if (adapter != null) {
            adapter.setPlayingPosition(-1);
        }
    }

    @Override
    public void onConfirm(int modId) {
        // modId is ignored, and the result is built from selectedPos.
        putResultData();
        finish();
    }

    private void putResultData(){
        Intent intent = new Intent();
        if(selectedPos!=-1){
            // Reads dataList at selectedPos, so the selection must still index the current list.
            intent.putExtra("chooseMod", dataList.get(selectedPos));
        }
        intent.putExtra("chooseid", selectedPos);
        intent.putExtra("pos", position);
        intent.putExtra("isempty", noData);
        if(dubModData!=null){
            intent.putExtra("modroledata",dubModData);
        }
        setResult(RESULT_OK, intent);
    }

    private void setEmptyResult(){
        Intent intent = new Intent();
        // Carries only the position and the empty flag, with no chosen mod.
        intent.putExtra("pos", position);
        intent.putExtra("isempty", noData);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onPlayError() {
        dubModPresenter.notifyViewOnMain();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground pauses any audition and clears the playing marker.
        onStopAudition();
    }
}
