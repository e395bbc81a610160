/*
 * Screen where the user writes a comment on a game or a reply to another comment. The intent
 * supplies the game index and parent cid, plus an optional reply target, monthly code and game
 * name. Pressing the title bar's right button validates the text; onFollowChanged then shows a
 * progress dialog and asks the presenter to check the token. When the check passes, the presenter
 * calls submitAndTrack, and the post result returns through onCommentSuccess, showError,
 * showLimitDialog or showNoRealNameDialog. A successful post hands the new CommentBean back as the
 * activity result, and finish saves or removes the draft through CommentReplyCache.
 */
package main.opalyer.business.gamedetail.sendcomment.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;

import main.opalyer.CustomControl.ConfirmDialog;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.accountsafe.AccountSafeActivity;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.comment.data.OwnGameBadge;
import main.opalyer.business.gamedetail.detail.data.SelfPlayTime;
import main.opalyer.business.gamedetail.detail.data.SendFlowerByMeBean;
import main.opalyer.business.gamedetail.sendcomment.mvp.CommentReplyPresenter;
import main.opalyer.business.gamedetail.sendcomment.mvp.CommentReplyView;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;
import main.opalyer.business.gamedetail.sendcomment.ui.CommentReplyCache;
import main.opalyer.business.loginnew.LoginNewActivity;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.util.NetworkUtil;

// 评论回复页面
public class CommentReplyActivity extends BaseBusinessActivity implements TextWatcher,
        CommentReplyView {


    ConfirmDialog tipDialog;
    private EditText etReplyContent;
    /**
     * Empty when no userName was passed; in that case every send goes through the 7-character
     * minimum in checkAndSubmit.
     */
    private String replyPrefix = "";//回复的前缀
    private int gindex;
    private String parentCid;
    private String monthlyCode = "";//月度id
    private String gameName;
    private String uid;
    private CommentReplyPresenter presenter;
    private String userName;
    private ProgressDialogHelper progressDialog;
    /**
     * Set once a post succeeds, so finish deletes the draft instead of saving the cleared text.
     */
    private boolean isSend = false;
    /**
     * Trimmed text captured on click; it is the text that gets posted and the text the returned
     * CommentBean carries.
     */
    private String commentContent = "";
    /**
     * Length of the trimmed prefix, used to check that the user typed something beyond the prefix.
     */
    private int replyLength;
    private String cache;
    /**
     * True when the field started from a saved draft; finish then rewrites or deletes that draft
     * even if the text now equals the prefix.
     */
    private boolean isUseCache = false;
    private Handler mHandler = new Handler();
    private Handler mSendHandler = new Handler();
    private Handler mSuccessHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);

        presenter = new CommentReplyPresenter();
        presenter.bindActivity(this);
        initTitleBar();
        initComponents();
    }


    private void initTitleBar() {
        setTitle(getString(R.string.introduce_game_comment));
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(getString(R.string.sure));
        rightTitle.setOnClickListener(this);
    }

    private void initComponents() {
        loadIntentData();
        initContentView();
    }

    private void loadIntentData() {
        userName = getIntent().getStringExtra("userName");

        String gindexText = getIntent().getStringExtra("gindex");
        // gindex arrives as a string extra; a missing or non-numeric value throws here.
        gindex = Integer.valueOf(gindexText);

        parentCid = getIntent().getStringExtra("cid");

        uid = getIntent().getStringExtra("uid");

        if (TextUtils.isEmpty(uid)) {
            uid = "";
        }
        monthlyCode = getIntent().getStringExtra("monthlyCode");
        gameName = getIntent().getStringExtra("gameName");
        CommentReplyCache.createCacheDir();
        // Read before the layout exists; initReplyText later chooses between this draft and the
        // reply prefix.
        cache = CommentReplyCache.readCache(gindex, parentCid);
    }

    private void initContentView() {
        LayoutInflater.from(this)
                .inflate(R.layout.activity_comment_reply, contentLayout);

        etReplyContent = (EditText) contentLayout.findViewById(R.id.et_reply_content);

        initProgressDialog();

        initReplyText();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setMessage(getString(R.string.sending_comment));
    }

    private void initReplyText() {
        if (!TextUtils.isEmpty(userName)) {
            replyPrefix = getString(R.string.comment_reply) + userName + " ";
        }
        if (!TextUtils.isEmpty(cache)) {
            isUseCache = true;
            etReplyContent.setText(cache);
        } else {
            etReplyContent.setText(replyPrefix);
        }

        etReplyContent.addTextChangedListener(this);

        Editable etext = etReplyContent.getText();
        // Puts the cursor at the end of the prefilled text so typing continues after the prefix or
        // draft.
        Selection.setSelection(etext, etext.length());

        if (!TextUtils.isEmpty(replyPrefix)) {
            // Trimmed so the length check in clickEvent matches the trimmed commentContent.
            replyLength = replyPrefix.trim().length();
        }

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtil.showKeyboard(CommentReplyActivity.this, etReplyContent);
            }
        }, 200);
    }


    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.title_head_right:

                // Without a network only a toast is shown, and nothing is sent.
                if (NetworkUtil.isNetworkAvailable(this)) {
                    //发送评论

                    if (progressDialog == null) {
                        initProgressDialog();
                    }

                    // Captured before validation so checkAndSubmit, showContentError and
                    // onCommentSuccess all use the same trimmed text.
                    commentContent = etReplyContent.getText().toString().trim();

                    if (TextUtils.isEmpty(replyPrefix)) {
                        //直接弹出评论
                        checkAndSubmit();
                    } else {
                        // When the text still contains the prefix, at least one character must
                        // remain beyond it. With a 9-character trimmed prefix, text of length 12
                        // gives len 3 and proceeds, while length 9 gives 0 and shows an error.
                        // Text that no longer contains the prefix is treated as a plain comment.
                        if (commentContent.contains(replyPrefix.trim())) {
                            int len = commentContent.length() - replyLength;
                            //去掉回复的前缀后需有内容
                            if (len < 1) {
                                showContentError();
                            } else {
                                onFollowChanged();
                            }
                        } else {
                            checkAndSubmit();
                        }
                    }
                } else {
                    ToastHelper.showToast(CommentReplyActivity.this, getString(R.string.network_abnormal));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both validation paths; the dialog stays open until a presenter callback cancels
     * it.
     */
    public void onFollowChanged() {
        progressDialog.show();
        presenter.checkToken();
    }

    private void checkAndSubmit() {

        // Plain comments need at least 7 characters after trimming; for example, 6 characters
        // shows the too-short toast.
        if (TextUtils.isEmpty(commentContent) || (commentContent.length() < 7)) {
            showContentError();
        } else {
            onFollowChanged();
        }
    }

    private void showContentError() {
        // Empty text gets the cannot-be-empty message; anything else gets the too-short message.
        if (TextUtils.isEmpty(commentContent)) {
            ToastHelper.showToast(this, getString(R.string.comment_can_not_null));
        } else {
            ToastHelper.showToast(this, getString(R.string.comment_short));
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Builds the new comment locally from login data and from cached flower, play time and badge
     * values for this game, then returns it to the caller.
     */
    public void onCommentSuccess(SendCommentBean data) {
        isSend = true;
        progressDialog.cancel();
        ToastHelper.showToast(this, getString(R.string.send_comment_success));
        //拼接数据
        long time = System.currentTimeMillis();
        // Index 0 holds the system badge and index 1 the game badge; each stays null when that
        // badge is not set.
        String badgeC[] = new String[2];

        if (MyApplication.userData.login.adornBadge.game != null)
            badgeC[1] = MyApplication.userData.login.adornBadge.game.bigPic;
        if (MyApplication.userData.login.adornBadge.system != null)
            badgeC[0] = MyApplication.userData.login.adornBadge.system.bigPic;

        SendFlowerByMeBean mSendFlowerByMeBean = new SendFlowerByMeBean();
        mSendFlowerByMeBean.ReadCache(gindex);

        SelfPlayTime mSelf = new SelfPlayTime();
        mSelf.ReadCache(gindex);

        // The server supplies only cid; the creation time is passed in seconds.
        final CommentBean theComment = new CommentBean(data.cid, gindex, time / 1000,
                mSendFlowerByMeBean.freshFlowerNum,
                commentContent, MyApplication.userData.login.device,
                MyApplication.userData.login.facePath,
                mSendFlowerByMeBean.wildFlowerNum, badgeC, mSelf.runTime, MyApplication.userData.login.pendantImage,
                MyApplication.userData.login.tatolmoney);
        OwnGameBadge mBady = new OwnGameBadge();
        if (mBady.readCache(gindex))
            theComment.mCurrentBadges = mBady.mOwnGameBadges;
        // Clearing the field, together with isSend, makes finish delete the draft.
        etReplyContent.setText("");

        // Hides the keyboard on a later main-loop pass, then posts another task that sets result
        // code 1 with the comment extra and finishes.
        mSendHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    KeyboardUtil.hideKeyboard(CommentReplyActivity.this, etReplyContent);
                    mSuccessHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("comment", theComment);
                                                    setResult(1, intent);
                                                    finish();
                                                }
                                            }
                            , 0);

                } catch (Exception xE) {
                    xE.printStackTrace();
                }
            }
        }, 0);
    }


    /**
     * Used by the failure paths of both presenter calls; it also closes the progress dialog.
     */
    public void showError(String error) {
        ToastHelper.showToast(this, error);
        progressDialog.cancel();
    }

    public void showLimitDialog() {
        progressDialog.cancel();
        new MaterialDialog.Builder(this)
                .title(ResourceHelper.getString(com.cjj.R.string.app_name))
                .content(ResourceHelper.getString(R.string.can_not_comm_by_limit))
                .positiveText(R.string.i_knewn)
                .positiveColor(ResourceHelper.getColor(R.color.orange_2))
                .show();
    }

    /**
     * Called by the presenter after the token check passes. The tracking type is 0 when a monthly
     * code is set, otherwise 1 when a game name is set, otherwise 2. Tracking errors are caught so
     * they cannot interrupt the post that has already started.
     */
    public void submitAndTrack() {
        //提交评论
        presenter.submitComment(gindex, parentCid, commentContent
                , MyApplication.userData.login.device, monthlyCode);

        try {
            int type;
            if (!TextUtils.isEmpty(monthlyCode)) {
                type = 0;
            } else if (!TextUtils.isEmpty(gameName)) {
                type = 1;
            } else {
                type = 2;
            }
            SensorsTracker.trackComment(type, gindex + "", gameName, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNoRealNameDialog() {
        progressDialog.cancel();
        new MaterialDialog.Builder(this)
                .title(ResourceHelper.getString(com.cjj.R.string.app_name))
                .content(ResourceHelper.getString(R.string.can_not_comm_by_no_real_name))
                .positiveText(R.string.immediate_real_name)
                .positiveColor(ResourceHelper.getColor(R.color.orange_2))
                .negativeText(R.string.give_up_real_name)
                .negativeColor(ResourceHelper.getColor(R.color.grey_font_light_9FA1A5))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        openAccountPage();
                    }
                })
                .show();
    }

    /**
     * Logged-in users go to the account safety screen, and everyone else goes to the login screen.
     */
    private void openAccountPage() {
        if (MyApplication.userData.login.isLogin) {
            startActivity(new Intent(this, AccountSafeActivity.class));
        } else {
            startActivity(new Intent(this, LoginNewActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the presenter destroyed so pending network callbacks skip this activity.
        presenter.detachView();
    }

    @Override
    public void finish() {
        super.finish();
        // etReplyContent is null if finish runs before the layout is built; in that case, and
        // after a successful send, the draft is removed.
        if (isSend || etReplyContent == null) {
            CommentReplyCache.deleteCache(gindex, parentCid);
        } else {
            String content = etReplyContent.getText().toString();
            // An untouched prefix with no earlier draft leaves storage alone. Otherwise, text
            // longer than the prefix is saved, and anything shorter or empty removes the old
            // draft.
            if (!content.equals(replyPrefix) || isUseCache) {
                CommentReplyCache.createCacheDir();
                if (!TextUtils.isEmpty(content) && content.length() > replyPrefix.length()) {
                    CommentReplyCache.writeCache(gindex, parentCid, content);
                } else {
                    CommentReplyCache.deleteCache(gindex, parentCid);
                }
            }
        }

        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    /**
     * The LoadingView callbacks are left empty; this screen uses its own progressDialog instead.
     */
    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {

    }

    @Override
    public void showMsg(String msg) {

    }

    /**
     * Shown for token statuses -2 and -3 with the server's message; the confirm button only
     * dismisses it, and the comment is not sent.
     */
    public void showPopup(String msg) {
        progressDialog.cancel();

        tipDialog = new ConfirmDialog(true, CommentReplyActivity.this,
                ResourceHelper.getString(R.string.dub_pop_title),
                msg,
                ResourceHelper.getString(R.string.account_check_know), "", new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                tipDialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        tipDialog.show();
    }
}
