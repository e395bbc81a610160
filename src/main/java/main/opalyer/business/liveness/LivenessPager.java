/*
 * Activity screen that shows liveness tasks, a sign-in panel with a game list, and exchange
 * records in one RecyclerView, and turns LivenessPresenter callbacks into adapter updates and
 * popups. The isLoading flag links the sign-in steps: loadSignInfo leads to showSignInfo, then
 * loadSignGameList, then showGameList. On the startup path (true) the last step reloads the rest
 * of the page and starts a one-second countdown. After a sign-in (false) it ends in a hint popup
 * instead. Adapter callbacks save the tapped position and type in fields that onRewardClaimed
 * reads later, and a shared page counter drives exchange-record paging.
 */
package main.opalyer.business.liveness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.util.DensityUtil2;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.detailspager.DetailRevisionNewPager;
import main.opalyer.business.detailspager.detailnewinfo.dialog.DetailsMessageDialog;
import main.opalyer.business.liveness.adapter.LivenessAdapter;
import main.opalyer.business.liveness.data.ExchangeRecordInfo;
import main.opalyer.business.liveness.data.LivenessConfig;
import main.opalyer.business.liveness.data.LivenessReward;
import main.opalyer.business.liveness.data.LivenessTaskBean;
import main.opalyer.business.liveness.data.LivenessValueBean;
import main.opalyer.business.liveness.data.OrangeBean;
import main.opalyer.business.liveness.data.SignInfoBean;
import main.opalyer.business.liveness.data.SignInfoGameList;
import main.opalyer.business.liveness.mvp.LivenessPresenter;
import main.opalyer.business.liveness.mvp.LivenessView;
import main.opalyer.business.liveness.popwindow.ConfirmDialog;
import main.opalyer.business.liveness.popwindow.ExchangeHistoryPopWindow;
import main.opalyer.business.liveness.popwindow.HintPopWindow;
import main.opalyer.business.liveness.popwindow.PopLivenessReward;
import main.opalyer.business.liveness.popwindow.PopOpenChest;

public class LivenessPager extends BaseBusinessActivity implements LivenessView {

    private RecyclerView recyclerView;
    private LivenessAdapter adapter;
    private LivenessPresenter presenter;
    /**
     * Position within the tapped group, saved by onItemAction and read back in onRewardClaimed to
     * find the bean to update.
     */
    private int groupPosition;
    /**
     * Holds the group type from the adapter callback, despite its name. onRewardClaimed treats 0
     * as the plain task list, 1 as daily chests and any other value as weekly chests.
     */
    private int taskType;
    public LinearLayout loadingLayout;
    public ProgressDialogHelper loadingDialog;
    /**
     * Latest sign-in info. onSignInResult reads its message and count before reloading it, so it
     * must already be set by then.
     */
    private SignInfoBean signInfo;
    /**
     * Game list shared with the adapter. CountdownTask decrements expire times in these same beans
     * every second.
     */
    private SignInfoGameList gameListInfo;
    /**
     * Main-thread handler that CountdownTask uses to move view updates off the Timer thread.
     */
    private Handler handler;
    private Timer timer;
    /**
     * Next exchange-record page to request. It is reset to 1 on refresh and advanced after each
     * page arrives.
     */
    private int page = 1;
    /**
     * Sign-in message and count captured at sign-in and shown later by showHintDialog.
     */
    String message = "";
    int count = 0;
    /**
     * Open history window and the records it lists. Later pages are appended to exchangeRecord's
     * list, and the window is told to refresh.
     */
    ExchangeHistoryPopWindow historyDialog;
    ExchangeRecordInfo exchangeRecord;
    /**
     * True while an exchange-record request is in flight, so repeated binding of the load-more row
     * sends no duplicate requests.
     */
    boolean loadingMore = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left,R.anim.activity_stay);
        setTitle(ResourceHelper.getString2(R.string.liveness_reward));
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_liveness_pager, contentLayout);
        this.recyclerView = (RecyclerView) contentView.findViewById(R.id.liveness_recycler);
        this.loadingLayout = (LinearLayout) contentView.findViewById(R.id.org_girl_loading_layout);
        initLoadingIndicator();

        // The presenter is bound before the first load so its callbacks reach this activity.
        // loadSignInfo(true) starts the startup path.
        presenter = new LivenessPresenter();
        presenter.bindPager(this);
        presenter.loadSignInfo(true);

        initLoadingDialog();

        init();
        // Created here for CountdownTask and cancelTimer. showGameList schedules its countdown on
        // this timer.
        handler = new Handler(Looper.getMainLooper());
        timer = new Timer();
    }

    private void initLoadingIndicator() {
        ProgressBar progressBar = (ProgressBar) loadingLayout.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }

    @Override
    protected void init() {
        super.init();
        initRecycler();
        initAdapterListener();
    }

    private void initRecycler() {
        adapter = new LivenessAdapter(this, recyclerView);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A drag stops the adapter's running scroller so an automatic scroll ends once
                    // the user takes over. Returning false still lets RecyclerView handle the
                    // touch.
                    case MotionEvent.ACTION_MOVE: {
                        if (adapter.scroller != null) {
                            if (adapter.scroller.isRunning()) {
                                adapter.scroller.stop();
                            }
                        }
                        break;
                    }
                }
                return false;
            }
        });
    }

    private void initAdapterListener() {
        adapter.setListener(new LivenessAdapter.AdapterListener() {
            @Override
            public void onItemAction(int groupPosition, int groupType, int taskType) {
                // The group type is saved into taskType, while the callback's own taskType is
                // passed to loadReward through dispatchAction(1, ...).
                LivenessPager.this.groupPosition = groupPosition;
                LivenessPager.this.taskType = groupType;

                dispatchAction(1, taskType);
            }

            @Override
            public void onPromptClick(int groupType) {
                showPromptDialog(groupType);
            }

            @Override
            public void onSignInClick() {
                showLoadingDialog();
                if (presenter != null) {
                    presenter.loadSignIn();
                }

            }

            @Override
            public void onRuleClick() {
                new DetailsMessageDialog(LivenessPager.this, ResourceHelper.getString2(R.string.sinin_rule), ResourceHelper.getString2(R.string.sinin_rule_info), "", false).showDialog();
            }

            @Override
            public void onExchangeRefresh() {
                showLoadingDialog();
                if (presenter != null) {
                    // A refresh restarts paging at page 1 and marks a request as in flight;
                    // showExchangeRecords clears the flag.
                    loadingMore  =  true;
                    page = 1;
                    presenter.loadExchangeRecord(page,true);
                }
            }

            @Override
            public void onGameSignClick(int position) {
                try {
                    // Positions outside the current game list are ignored.
                    if (gameListInfo != null && gameListInfo.getGameList() != null && gameListInfo.getGameList().size() > position) {
                        SignInfoGameList.GameListBean bean = gameListInfo.getGameList().get(position);
                        // Sign states 1 and 3 offer a free-play confirmation, state 2 opens the
                        // game detail page, and other states do nothing.
                        if (bean.getSign() == 1 || bean.getSign() == 3) {
                            String content = ResourceHelper.getString2(R.string.sinin_free_content);
                            // The template's unit and score placeholders are filled with the
                            // bean's limit time and locked integral.
                            content = content.replace("unit", bean.getLimitTime() + "").replace("score", bean.getIntegralLock() + "");
                            ConfirmDialog dialog = new ConfirmDialog(LivenessPager.this, ResourceHelper.getString2(R.string.dub_pop_title), content, ResourceHelper.getString2(R.string.cancel),ResourceHelper.getString2(R.string.sinin_free),null);
                            dialog.setListener(new ConfirmDialog.ConfirmCallback() {
                                @Override
                                public void onLeftClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    dialog.dismiss();
                                    if (presenter != null) {
                                        showLoadingDialog();
                                        // The outcome of this request arrives in onFreeResult,
                                        // which closes the loading dialog.
                                        presenter.submitLimitGame(bean.getGindex(), bean.getMark(), bean.getIntegralLock(), bean.getLimitTime());
                                    }

                                }
                            });
                            dialog.show();

                        } else if (bean.getSign() == 2) {
                            onGameDetailClick(position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onGameDetailClick(int position) {
                try {
                    if (gameListInfo != null && gameListInfo.getGameList() != null && gameListInfo.getGameList().size() > position) {
                        Intent intent = new Intent(LivenessPager.this, DetailRevisionNewPager.class);
                        Bundle bundle = new Bundle();
                        // The detail page gets the game index as a string and the game name
                        // through the bundle.
                        bundle.putString("gindex", gameListInfo.getGameList().get(position).getGindex() + "");
                        bundle.putString("gName", gameListInfo.getGameList().get(position).getGname());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void showTasks(List<LivenessTaskBean> beanList) {
        // Hides the initial loading layout once the task list arrives.
        loadingLayout.setVisibility(View.GONE);
        adapter.setTasks(beanList);
    }

    public void onRewardClaimed(LivenessReward reward) {
        // Without an adapter there is nothing to update, so the reward is ignored.
        if (isAdapterMissing()) {
            return;
        }

        // taskType here is the group type saved by onItemAction.
        if (taskType == 0) {
            // 领取奖励成功，弹出奖励对话框
            new PopLivenessReward(LivenessPager.this, reward).show();
            // 标记当前任务为已领取
            if (groupPosition < adapter.getTasks().size()) {
                // Positions beyond the task list are skipped without error.
                adapter.getTasks().get(groupPosition).unclaimed = 1;
            }

            // 本地同步今日和每周的活跃度
            LivenessValueBean value = adapter.getValue();
            if (value == null) {
                return;
            }
            LivenessConfig config = adapter.getConfig();
            // Without a week config the weekly cap can't be applied, so local values and the list
            // are left unchanged.
            if (config.weekConfig == null) {
                return;
            }
            try {
                value.today += reward.active;
                // Today's value always grows by the full reward, but the weekly value is capped at
                // weekValue. Example: week 90, active 20, weekValue 100 gives 100, not 110.
                if (value.week + reward.active > config.weekConfig.weekValue) {
                    value.week = config.weekConfig.weekValue;
                } else {
                    value.week += reward.active;
                }
                adapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            // 领取宝箱奖励成功
            LivenessTaskBean bean;
            // Type 1 takes the bean from the daily chest list at the saved position; any other
            // nonzero type takes it from the weekly list.
            if (taskType == 1) {
                bean = adapter.getDailyTasks().get(groupPosition);
            } else {
                bean = adapter.getWeeklyTasks().get(groupPosition);
            }

            //同步橙币
            if(reward.orange != 0){
                // A chest that paid orange coins triggers a reload of the orange count.
                dispatchAction(4, 0);
            }

            bean.unclaimed = 1;
            adapter.notifyDataSetChanged();
            // The chest popup is only shown while the presenter is not destroyed.
            if(!presenter.isOnDestroy()){
                new PopOpenChest(this, groupPosition, reward).show();
            }
        }
    }

    public void showValue(LivenessValueBean value) {
        if (isAdapterMissing()) {
            return;
        }
        adapter.setValue(value);
    }

    public void showConfig(LivenessConfig config) {
        if (isAdapterMissing()) {
            return;
        }
        adapter.setConfig(config);
    }

    public void showOrange(OrangeBean bean) {
        if (isAdapterMissing()) {
            return;
        }
        adapter.setOrange(bean);
    }

    private boolean isAdapterMissing() {
        return adapter == null;
    }

    // 0 任务列表，1 领取奖励，2 活跃度，3 配置，4 橙币
    private void dispatchAction(int actionType, int param) {
        // Every action needs the presenter; param is used only by action 1.
        if (presenter == null) {
            return;
        }
        switch (actionType) {
            case 0: {
                presenter.loadTaskList();
                break;
            }
            case 4: {
                presenter.loadOrangeCount();
                break;
            }
            case 3: {
                presenter.loadConfig();
                break;
            }
            case 1: {
                presenter.loadReward(param);
                break;
            }
            case 2: {
                presenter.loadValues();
                break;
            }
            default:{
                break;
            }
        }
    }

    private void showPromptDialog(int groupType) {
        String message;
        // Group type 0 shows the daily prompt and any other type shows the weekly prompt. The
        // positive button only closes the dialog.
        if (groupType == 0) {
            message = ResourceHelper.getString2(R.string.liveness_day_prompt);
        } else {
            message = ResourceHelper.getString2(R.string.liveness_week_prompt);
        }

        new MaterialDialog.Builder(this)
                .title(R.string.dub_pop_title)
                .titleGravity(GravityEnum.CENTER)
                .content(message)
                .positiveText(R.string.sure)
                .positiveColor(ResourceHelper.getColor2(R.color.black))
                .buttonsGravity(GravityEnum.CENTER)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                    }
                })
                .show();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    public void showLoadingDialog() {
        // The isShowing checks make showing or cancelling a no-op when the dialog is already in
        // that state.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching the presenter and cancelling the timer keep late callbacks and countdown
            // ticks away from the destroyed screen.
            presenter.detachView();
        }
        cancelTimer();
    }

    public void onFollowChanged(){
        // Reloads the task list, activity values, config and orange count together.
        if (presenter != null){
            dispatchAction(0,0);
            dispatchAction(2,0);
            dispatchAction(3,0);
            dispatchAction(4,0);
        }
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this,
                R.style.App_Progress_dialog_Theme);
        // Back can dismiss the loading dialog, but a tap outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);

        loadingDialog.setMessage(ResourceHelper.getString2(R.string.loading_text));
    }


    public void showSignInfo(SignInfoBean info, boolean isLoading) {
        this.signInfo = info;
        // On startup, missing sign-in info skips the game list and loads the rest of the page
        // directly. Otherwise the info is shown and the game list is requested with the same flag.
        if (isLoading) {
            if (info == null) {
                onFollowChanged();
            } else {
                if (adapter != null) {
                    adapter.setSignInfo(info);
                }
                presenter.loadSignGameList(isLoading);
            }
        } else {
            if (adapter != null) {
                adapter.setSignInfo(info);
            }
            presenter.loadSignGameList(isLoading);
        }

    }

    public void showGameList(SignInfoGameList list, boolean isLoading) {
        this.gameListInfo = list;
        // The startup path shows the games, reloads the rest of the page and starts the countdown.
        // The later path, reached after sign-in or a free-play claim, shows the hint popup
        // instead.
        if (isLoading) {
            if (adapter != null) {
                adapter.setGameList(list);
            }
            onFollowChanged();
            if (list != null) {
                // Each call schedules another CountdownTask on the shared timer, running at once
                // and then every 1000 ms. Only cancelTimer stops them.
                timer.schedule(new CountdownTask(), 0, 1000);
            }
        } else {
            if (adapter != null) {
                adapter.setGameList(list);
            }
            showHintDialog();
        }

    }

    public void onSignInResult(DResult result) {
        if (result != null && result.isSuccess()) {
            // message and count come from the sign-in info held before the reload.
            // loadSignInfo(false) then runs the non-startup path, which ends in showHintDialog.
            message = signInfo.getMsg();
            count = signInfo.getCount();
            presenter.loadSignInfo(false);
        } else {
            // On failure the server's message is shown, or a network error text when there is no
            // result at all.
            cancelLoadingDialog();
            String error = ResourceHelper.getString2(R.string.net_error);
            showMsg(result != null ? result.getMsg() : error);
        }
    }

    public void onFreeResult(DResult result) {
        cancelLoadingDialog();
        // Status 1 means success and refreshes the game list without the startup path. Status
        // 10008 with a message shows that message in a dialog, and anything else becomes a toast.
        if (result != null && result.getStatus() == 1) {
            if (presenter != null) {
                presenter.loadSignGameList(false);
            }
            showMsg(ResourceHelper.getString2(R.string.free_sucess));
        } else if (result != null && result.getStatus() == 10008 && !TextUtils.isEmpty(result.getMsg())) {
            new DetailsMessageDialog(LivenessPager.this, ResourceHelper.getString2(R.string.wmod_dialog_title_prompt), result.getMsg(), "", false).showDialog();
        } else {
            String error = ResourceHelper.getString2(R.string.net_error);
            showMsg(result != null ? result.getMsg() : error);
        }

    }

    public void showHintDialog() {
        cancelLoadingDialog();
        // The loading dialog is closed even when there is no message, so the hint popup is
        // optional but the cleanup is not.
        if (!TextUtils.isEmpty(message)) {
            int type = 1;
            // Counts 3 and 6 select hint style 2; every other count uses style 1.
            if (count == 3 || count == 6) {
                type = 2;
            }
            new HintPopWindow(LivenessPager.this, "", message, type).show();
        }
    }

    public void showExchangeRecords(ExchangeRecordInfo info, boolean isLoading) {
        cancelLoadingDialog();
        loadingMore  =  false;
        // For a null page, page is not advanced, so the next request asks for the same page again.
        if (info == null) {
            showMsg(ResourceHelper.getString2(R.string.net_error));
            return;
        }
        // Makes sure a record list exists to append to. On page 1 it is replaced by the received
        // info anyway.
        if(exchangeRecord == null || exchangeRecord.getMyRecord() == null){
            List<ExchangeRecordInfo.MyRecordBean> list = new ArrayList<>();
            exchangeRecord = new ExchangeRecordInfo();
            exchangeRecord.setMyRecord(list);
            exchangeRecord.setCount(0);
        }

        // Page 1 replaces all records and later pages append. Example: after a refresh, page
        // becomes 2 when the data arrives, and the next load-more request fetches page 2 and
        // appends it.
        if (page == 1) {
            exchangeRecord = info;
        } else {
            List<ExchangeRecordInfo.MyRecordBean>  records = exchangeRecord.getMyRecord();
            records.addAll(info.getMyRecord());
            exchangeRecord.setMyRecord(records);
        }
        page ++;
        // isLoading opens a new history window; otherwise the open one shows the appended records.
        if (isLoading) {
            historyDialog = new ExchangeHistoryPopWindow(LivenessPager.this, ResourceHelper.getString2(R.string.sinin_history), exchangeRecord.getMyRecord());

            historyDialog.setListener(new ExchangeHistoryPopWindow.ExchangeHistoryCallback() {
                @Override
                public void onBindItem(ProgressBar bar, TextView desc, LinearLayout loadMore) {
                    // Once the total count is loaded, the load-more row is hidden and collapsed to
                    // zero height. Example: count 25 with 25 loaded hides it; with 20 loaded it
                    // stays visible and requests the next page.
                    if(exchangeRecord.getCount() <= exchangeRecord.getMyRecord().size()){
                        bar.setVisibility(View.GONE);
                        loadMore.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(LivenessPager.this, 0)));
                        loadMore.setVisibility(View.GONE);
                    } else {
                        bar.setVisibility(View.VISIBLE);
                        loadMore.setVisibility(View.VISIBLE);

                        // The flag lets only one page request run at a time, even though this row
                        // may be bound repeatedly.
                        if(!loadingMore){
                            loadingMore  = true;
                            presenter.loadExchangeRecord(page,false);
                        }
                    }
                }
            });
            historyDialog.show();
        } else {
            if (historyDialog != null) {
                historyDialog.notifyDataChanged();
            }
        }

    }

    public void cancelTimer(){
        if (timer != null){
            timer.cancel();
        }
    }

    /**
     * Runs on the Timer thread once a second and posts its work to the main-thread handler, since
     * views may only be changed there.
     */
    class CountdownTask extends TimerTask {

        @Override
        public void run() {
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (recyclerView != null) {
                            try {
                                // Only the first visible child is checked, so the countdown text
                                // updates only while that child is the sign-in holder.
                                View view= recyclerView.getChildAt(0);
                                if (view != null){
                                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                                    if ( holder instanceof LivenessAdapter.SignInHolder){
                                        // The holder's arrays are indexed by game position, one
                                        // slot per game; an index past their end throws and is
                                        // caught below.
                                        for (int j = 0; j < gameListInfo.getGameList().size(); j++){
                                            long expireTime = gameListInfo.getGameList().get(j).getExpireTime();

                                            // Only games in sign state 2 count down. expireTime is
                                            // treated as seconds and decremented in the shared
                                            // beans, so the adapter sees the same value.
                                            if (gameListInfo.getGameList().get(j).getSign() == 2) {
                                                // While time remains, the remaining duration is
                                                // shown in the active style. At zero the entry
                                                // switches to the ended style and stays there on
                                                // later ticks.
                                                if (expireTime > 0) {
                                                    gameListInfo.getGameList().get(j).setExpireTime((expireTime - 1));
                                                    ((LivenessAdapter.SignInHolder) holder).statusTexts[j].setText(LivenessTimeFormatter.formatDuration(gameListInfo.getGameList().get(j).getExpireTime()));
                                                    ((LivenessAdapter.SignInHolder) holder).descTexts[j].setText(ResourceHelper.getString2(R.string.sinin_free_canplay));
                                                    ((LivenessAdapter.SignInHolder) holder).descTexts[j].setTextColor(ResourceHelper.getColor2(R.color.color_orange_F66F0C));
                                                    ((LivenessAdapter.SignInHolder) holder).statusTexts[j].setBackgroundResource(R.drawable.xml_backcircle_f66f0c_4dp_rignt);
                                                    ((LivenessAdapter.SignInHolder) holder).statusIcons[j].setImageResource(R.mipmap.livenessstar);
                                                } else {
                                                    ((LivenessAdapter.SignInHolder) holder).statusTexts[j].setText(ResourceHelper.getString2(R.string.end_paly));
                                                    ((LivenessAdapter.SignInHolder) holder).statusTexts[j].setBackgroundResource(R.drawable.xml_backcircle_b0b5c3_4dp);
                                                    ((LivenessAdapter.SignInHolder) holder).statusIcons[j].setImageResource(R.mipmap.livenessend);
                                                    ((LivenessAdapter.SignInHolder) holder).descTexts[j].setText(ResourceHelper.getString2(R.string.shop_sendflower_juan_overdue));
                                                    ((LivenessAdapter.SignInHolder) holder).descTexts[j].setTextColor(ResourceHelper.getColor2(R.color.color_9597A8));
                                                }

                                            }

                                        }

                                    }
                                }
                            } catch (Exception e){
                                // Any failure, such as a null game list, is logged and that tick
                                // is skipped.
                                e.printStackTrace();
                            }
                        }
                    }
                }, 0);
            }

        }
    }

}
