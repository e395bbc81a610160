/*
 * Shows a game's comments in a window-sized activity with two tabs, each a CommentFragment, plus a
 * dialog editor for writing a new comment. Tapping the compose view fills the editor with any
 * cached draft, and confirming sends the text through CommentPresenter. The presenter answers with
 * onCommentSent or onError; after a successful send it runs a flower-count lookup that ends in
 * onFlowerInfo or onCommentFailed. Both of those build a local CommentBean and hand it to the
 * first tab's adapter. The fields content, sentCommentId and sent carry state from the submission
 * to these later callbacks and to the editor's cancel listener, which saves or clears the draft.
 */
package engine.game.popLayout.comment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import engine.game.popLayout.comment.mvp.CommentPresenter;
import engine.game.popLayout.comment.mvp.CommentView;
import engine.game.popLayout.comment.fragment.CommentFragment;
import engine.game.popLayout.comment.fragment.flower.FlowerCount;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.gamedetail.comment.data.CommentBean;
import main.opalyer.business.gamedetail.sendcomment.data.SendCommentBean;
import main.opalyer.business.gamedetail.sendcomment.ui.CommentReplyCache;
import main.opalyer.util.KeyboardUtil;

/**
 * 打开游戏的评论activity
 */
public class PopMenuCommActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener, CommentView {

    private ImageView backButton;
    private TextView titleView;
    private TabLayout tabLayout;
    private TextView gotoCommentView;
    private ViewPager viewPager;
    /**
     * Parallel to tabTitles: index 0 holds the type-0 fragment that receives newly sent comments,
     * and index 1 holds the type-1 fragment.
     */
    private Fragment[] fragments;
    private String[] tabTitles;
    private int uid;
    private String gameName;
    private int gameIndex;
    private boolean isLand;
    private MaterialDialog dialog;
    private View editorView;
    private EditText editText;
    private Button sureButton;
    private Button cancelButton;
    /**
     * Trimmed text of the last submission, kept so the comment built after the flower lookup shows
     * exactly what was sent.
     */
    private String content;
    private ProgressDialogHelper loadingDialog;
    /**
     * Server id from the send response, reused later when the local CommentBean is built.
     */
    private int sentCommentId;
    private CommentPresenter presenter;
    /**
     * Set once a send succeeds; the editor's cancel listener reads it to choose between deleting
     * and saving the draft.
     */
    private boolean sent = false;
    private String draft = "";
    private boolean hasDraft = false;

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.menu_pop_comm_back:
                this.finish();
                break;
            case R.id.menu_pop_comm_goto_comment_tv:
                CommentReplyCache.createCacheDir();
                // Reads with the same game index and second argument the cancel listener writes
                // with, so text left in the editor at the last cancel reappears here.
                draft = CommentReplyCache.readCache(gameIndex, "");
                if (!TextUtils.isEmpty(draft)) hasDraft = true;
                editText.setText(draft);
                dialog.show();
                break;
            case R.id.pop_comm_editor_cancel_btn:
                // Cancelling rather than dismissing fires the OnCancelListener, which stores the
                // current text as a draft.
                dialog.cancel();
                break;
            case R.id.pop_comm_editor_sure_btn:
                submitComment();
                break;
        }

        // Runs for every click, including ids that match no case above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void submitComment() {
        content = editText.getText().toString().trim();
        // Length is counted after trimming, so "  hello  " becomes "hello" (5 characters) and is
        // rejected with a toast, while 7 or more characters go on to the presenter.
        if (content != null && content.length() < 7) {
            ToastHelper.showToast(this, getString(R.string.comment_short));
        } else {
            showLoadingDialog();
            // The empty parent id makes this a top-level comment, and the device value from the
            // login data is sent as the device type; the result arrives later on the main thread.
            presenter.postComment(gameIndex, "", content, MyApplication.userData.login.device);
        }
    }

    @Override
    public void onCommentSent(SendCommentBean data) {
        // Must be set before dialog.cancel() below, because the cancel listener reads it to delete
        // the draft instead of saving the text that was just sent.
        sent = true;
        cancelLoadingDialog();
        dialog.cancel();
        showMsg(getString(R.string.send_comment_success));
        sentCommentId = data.cid;
        // Flower counts are fetched only to decorate the local copy of the comment; a count
        // arrives in onFlowerInfo, and a null result arrives in onCommentFailed.
        presenter.loadFlowerInfo(gameIndex);
    }

    @Override
    public void onError(String msg) {
        // showMsg also closes the loading dialog, so a failed send ends the spinner while leaving
        // the editor open with its text.
        showMsg(msg);
    }

    @Override
    public void showLoadingDialog() {
        // Guarded so a second submit while a request is running does not call show again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String str) {
        ToastHelper.showToast(this, str);
        // Closing the loading dialog here lets onError end the loading state without its own call.
        cancelLoadingDialog();
    }

    @Override
    public void onFlowerInfo(FlowerCount data) {
        // Seconds since the epoch: 1,700,000,000,123 ms becomes 1,700,000,000 after the division
        // below.
        long currentTime = System.currentTimeMillis();
        // Slot 0 takes the system badge picture and slot 1 the game badge picture; a missing badge
        // leaves its slot null.
        String[] localBadgePath = new String[2];
        if (MyApplication.userData.login.adornBadge.game != null) {
            localBadgePath[1] = MyApplication.userData.login.adornBadge.game.bigPic;
        }
        if (MyApplication.userData.login.adornBadge.system != null) {
            localBadgePath[0] = MyApplication.userData.login.adornBadge.system.bigPic;
        }
        CommentBean comment = new CommentBean(
                sentCommentId,
                gameIndex,
                currentTime / 1000,
                data.getFreshFlowerNum(),
                content,
                MyApplication.userData.login.device,
                MyApplication.userData.login.facePath,
                data.getWildFlowerNum(),
                localBadgePath,
                "",
                MyApplication.userData.login.pendantImage,
                MyApplication.userData.login.tatolmoney);
        // The comment is shown locally in the type-0 tab instead of reloading that tab from the
        // server.
        KeyboardUtil.hideKeyboard(this, editText);
        ((CommentFragment) fragments[0]).adapter.addComment(comment);
    }

    @Override
    public void onCommentFailed() {
        // Reached when the flower lookup returned nothing after a successful send; builds the same
        // comment as onFlowerInfo but with both flower counts set to 0.
        String[] localBadgePath = new String[2];
        if (MyApplication.userData.login.adornBadge.game != null) {
            localBadgePath[1] = MyApplication.userData.login.adornBadge.game.bigPic;
        }
        if (MyApplication.userData.login.adornBadge.system != null) {
            localBadgePath[0] = MyApplication.userData.login.adornBadge.system.bigPic;
        }
        long currentTime = System.currentTimeMillis();
        CommentBean comment = new CommentBean(
                sentCommentId,
                gameIndex,
                currentTime / 1000,
                0,
                content,
                MyApplication.userData.login.device,
                MyApplication.userData.login.facePath,
                0,
                localBadgePath,
                "",
                MyApplication.userData.login.pendantImage,
                MyApplication.userData.login.tatolmoney);
        KeyboardUtil.hideKeyboard(this, editText);
        ((CommentFragment) fragments[0]).adapter.addComment(comment);
    }

    /**
     * Serves the prebuilt fragments array by position, so page count and titles follow fragments
     * and tabTitles.
     */
    class CommentPagerAdapter extends FragmentPagerAdapter {

        public CommentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // fragment of the page
        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        // page count
        @Override
        public int getCount() {
            return fragments.length;
        }

        // page title
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_pop_comm);
        // Order matters: initFragments must run before initViews, which sizes the pager from
        // fragments, and initViews before initDialog, which attaches the editorView that initViews
        // inflates.
        initPresenter();
        applyWindowLayout();
        initFragments();
        initViews();
        initDialog();
        initLoadingDialog();
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        // The back key can close the loading dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(getString(R.string.operating));
    }

    private void initPresenter() {
        presenter = new CommentPresenter();
        presenter.attachView(this);
    }

    private void initDialog() {
        dialog = new MaterialDialog.Builder(this)
                .build();
        dialog.setCancelable(true);
        // The editor fills the dialog window, whose size buildWindowParams sets two lines below.
        dialog.addContentView(editorView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setCanceledOnTouchOutside(true);
        // The dialog window gets the same 87% sizing as the activity.
        dialog.getWindow().setAttributes(buildWindowParams());
        dialog.getWindow().setWindowAnimations(R.style.popMenuAnim);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Unsent text is written to the draft cache, or the entry is deleted if the editor
                // is empty; after a successful send the entry is always deleted.
                if (!sent) {
                    String text = editText.getText().toString();
                    CommentReplyCache.createCacheDir();
                    if (TextUtils.isEmpty(text)) {
                        CommentReplyCache.deleteCache(gameIndex, "");
                    } else {
                        CommentReplyCache.writeCache(gameIndex, "", text);
                    }
                } else {
                    CommentReplyCache.deleteCache(gameIndex, "");
                }
            }
        });
    }


    private void applyWindowLayout() {
        getWindow().setAttributes(buildWindowParams());
    }

    /**
     * Width and height are 87% of the display, truncated: a 1080×1920 display gives 939×1670. The
     * params object comes from this activity's window, so each call edits and returns those same
     * attributes.
     */
    private WindowManager.LayoutParams buildWindowParams() {
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();

        p.height = (int) (d.getHeight() * 0.87);
        p.width = (int) (d.getWidth() * 0.87);
        return p;
    }

    private void initFragments() {
        // Without extras the fields keep their defaults: isLand false, gameIndex and uid 0,
        // gameName null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isLand = bundle.getBoolean("isLand");
            gameIndex = bundle.getInt("gindex");
            uid = bundle.getInt("uid");
            gameName = bundle.getString("gname");
        }

        // Both pages are CommentFragments with identical arguments except "type", 0 for the first
        // tab and 1 for the second.
        fragments = new Fragment[2];
        Bundle firstTabArgs = new Bundle();
        firstTabArgs.putBoolean("isLand", isLand);
        firstTabArgs.putInt("gindex", gameIndex);
        firstTabArgs.putInt("type", 0);
        firstTabArgs.putInt("uid", uid);
        fragments[0] = new CommentFragment();
        fragments[0].setArguments(firstTabArgs);

        Bundle secondTabArgs = new Bundle();
        secondTabArgs.putBoolean("isLand", isLand);
        secondTabArgs.putInt("gindex", gameIndex);
        secondTabArgs.putInt("type", 1);
        secondTabArgs.putInt("uid", uid);
        fragments[1] = new CommentFragment();
        fragments[1].setArguments(secondTabArgs);

        // Titles must stay in the same order as fragments, since the pager adapter and the tab
        // tracking both index by position.
        tabTitles = new String[]{getString(R.string.org_menu_game_comment), getString(R.string.org_menu_fine_comment)};
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.menu_pop_comm_back);
        titleView = (TextView) findViewById(R.id.menu_pop_comm_title_tv);
        tabLayout = (TabLayout) findViewById(R.id.menu_pop_comm_tl);
        gotoCommentView = (TextView) findViewById(R.id.menu_pop_comm_goto_comment_tv);
        viewPager = (ViewPager) findViewById(R.id.menu_pop_comm_view_page);
        titleView.setText(gameName);
        backButton.setOnClickListener(this);
        gotoCommentView.setOnClickListener(this);

        tabLayout.setupWithViewPager(viewPager);
        // With two pages a limit of 2 keeps both fragments alive, so fragments[0] stays available
        // for addComment while the second tab is shown.
        viewPager.setOffscreenPageLimit(fragments.length);
        CommentPagerAdapter pagerAdapter = new CommentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Picks one of two editor layouts by isLand; both must define pop_comm_editor_et and the
        // two button ids looked up below.
        if (isLand) {
            editorView = LayoutInflater.from(this).inflate(R.layout.menu_pop_comm_editor, null);
        } else {
            editorView = LayoutInflater.from(this).inflate(R.layout.menu_pop_comm_editor_land, null);
        }

        editText = (EditText) editorView.findViewById(R.id.pop_comm_editor_et);
        cancelButton = (Button) editorView.findViewById(R.id.pop_comm_editor_cancel_btn);
        sureButton = (Button) editorView.findViewById(R.id.pop_comm_editor_sure_btn);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        // registers this activity as tab listener
        tabLayout.addOnTabSelectedListener(this);
    }

    // tab selected
    @SensorsDataInstrumented
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tracking is wrapped so a failure there is printed and does not stop the auto-track call
        // below.
        try {
            SensorsTracker.trackElementClick(
                    this
                    , String.valueOf(tabLayout.getId())
                    , tabLayout.getClass().getName()
                    , tabTitles[tab.getPosition()]
                    , this.getClass().getName()
                    , tabLayout.getClass().getName()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    // tab unselected
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    // tab reselected
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Same tracking as onTabSelected, without the auto-track call.
        try {
            SensorsTracker.trackElementClick(
                    this
                    , String.valueOf(tabLayout.getId())
                    , tabLayout.getClass().getName()
                    , tabTitles[tab.getPosition()]
                    , this.getClass().getName()
                    , tabLayout.getClass().getName()
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy lets the presenter drop results that arrive after the
        // activity is gone.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
