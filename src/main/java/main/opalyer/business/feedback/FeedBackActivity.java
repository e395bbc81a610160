/*
 * Shows a feedback form, checks that some contact value is present, packs the form into a
 * DFeedBack record and hands its encoded text to FeedBackPresenter, which answers through the
 * FeedBackView callbacks. onCreate inflates the layout, attaches the presenter, then runs init,
 * findview and setListener in that order, because the listeners need the buttons that findview
 * looks up. The loading dialog is shown before sending, and each reply the presenter delivers ends
 * in showMsg, which closes it. The presenter is detached in onDestroy.
 */
package main.opalyer.business.feedback;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalveto.R;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.log.LogUploader;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.feedback.data.DFeedBack;
import main.opalyer.business.feedback.mvp.FeedBackPresenter;
import main.opalyer.business.feedback.mvp.FeedBackView;
import main.opalyer.util.PayloadEncoder;

public class FeedBackActivity extends BaseBusinessActivity implements FeedBackView {

    private EditText gameNameEt, phoneEt, gameStoryEt, opinionEt;
    private Button cancelBtn, sureBtn;
    public LinearLayout feedBackLayout;
    private ProgressDialogHelper loadingDialog;
    private FeedBackPresenter presenter;
    /**
     * Created once in init and refilled on each confirm, so any field not rewritten there keeps
     * its value from the previous submission.
     */
    private DFeedBack feedBackData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 开启本页面的动画
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The layout is inflated into the base activity's contentLayout. Every view lookup below
        // goes through feedBackLayout, so this must run before findview().
        feedBackLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_feed_back, contentLayout).findViewById(R.id.feed_back_ll);
        // The presenter must be attached before any click can reach submitFeedBack, since it posts
        // its results back to this activity as a FeedBackView.
        presenter = new FeedBackPresenter();
        presenter.attachView(this);
        setTitle(ResourceHelper.getStringRes(this, R.string.feed_back));

        // init runs first so feedBackData and the loading dialog exist before the click listeners
        // are registered.
        init();
        findview();
        setListener();
    }

    @Override
    protected void findview() {
        super.findview();
        phoneEt = (EditText) feedBackLayout.findViewById(R.id.feed_back_phone_et);
        // The hint is preset to the device value from the login data, so the contact check in
        // clickEvent passes even when nothing is typed, as long as that value is non-empty.
        phoneEt.setHint(MyApplication.userData.login.device);
        gameNameEt = (EditText) feedBackLayout.findViewById(R.id.feed_back_game_name_et);
        gameStoryEt = (EditText) feedBackLayout.findViewById(R.id.feed_back_game_story_et);
        opinionEt = (EditText) feedBackLayout.findViewById(R.id.feed_back_opinion_et);

        cancelBtn = (Button) feedBackLayout.findViewById(R.id.feed_back_cancel_btn);
        sureBtn = (Button) feedBackLayout.findViewById(R.id.feed_back_sure_btn);
    }

    @Override
    protected void init() {
        super.init();
        feedBackData = new DFeedBack();
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getStringRes(this, R.string.operating));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);

    }

    @Override
    protected void setListener() {
        super.setListener();
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.feed_back_sure_btn://确定
                Analytics.onEvent(this, "意见反馈-确定");
                // Sending goes ahead if the typed text is non-empty, or if the hint is non-null
                // and non-empty. An empty field therefore only blocks sending when the device
                // value in the hint is empty too.
                if ((phoneEt.getText() != null && !phoneEt.getText().toString().equals(""))
                        || phoneEt.getHint() != null && !phoneEt.getHint().toString().equals("")) {
                    feedBackData.userID = MyApplication.userData.login.uid;
                    feedBackData.gameName = gameNameEt.getText().toString();
                    // Joins the typed text, the hint and the device value. For example, text 123,
                    // hint D and device D give 123D--D.
                    feedBackData.DerviceModel = phoneEt.getText().toString() + phoneEt.getHint().toString() + "--" + MyApplication.userData.login.device;
                    // storeReward and logString are fixed values here; logs go out separately
                    // through LogUploader in submitFeedBack.
                    feedBackData.storeReward = "0";
                    feedBackData.story = gameStoryEt.getText().toString();
                    feedBackData.suggest = opinionEt.getText().toString();
                    feedBackData.logString = "";
                    submitFeedBack();
                } else {
                    showMsg(ResourceHelper.getStringRes(this, R.string.feed_back_tip1));
                }

                break;
            case R.id.feed_back_cancel_btn://取消
                Analytics.onEvent(this, "意见反馈-取消");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is shown before the request so progress is visible, and showMsg closes it when a
     * reply arrives. The log upload is started whether or not a presenter exists.
     */
    private void submitFeedBack() {
        showLoadingDialog();
        if (presenter != null) {
            // BeString fills in the memory figures before the record is turned into text and
            // encoded.
            presenter.submitFeedBack(PayloadEncoder.encode(feedBackData.BeString(this)));
        }

        LogUploader.getInstance().uploadLogs();
    }

    /**
     * Clears the four inputs after a successful send and closes the dialog through showMsg. The
     * phone hint is kept, so the form can be sent again without typing a contact.
     */
    @Override
    public void onSubmitSuccess(String msg) {
        showMsg(msg);
        gameNameEt.setText("");
        gameStoryEt.setText("");
        phoneEt.setText("");
        opinionEt.setText("");
    }

    /**
     * Also used for the local validation message, so it cancels the dialog even when none was
     * shown.
     */
    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);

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

    /**
     * Detaches the presenter before the base class tears down.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭本页面的动画
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }


}
