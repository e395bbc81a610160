/*
 * Lets the user choose a new nickname, shows any remaining rename quota, asks for confirmation in
 * a pop-up and submits through NickNamePresenter. onCreate reads the old name, binds views,
 * attaches the presenter and asks it to load the quota. onCountDataLoaded stores that data, and
 * updateCountViews fills the quota panel and hides the loading view. submitNickName checks the
 * entries and then opens a confirm pop-up. Accepting it shows the progress dialog and calls the
 * presenter with the id kept in countId. onModifyResult returns the new name to the caller.
 */
package main.opalyer.business.selfprofile.modifynickname;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalveto.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.liveness.dropmenu.DropMenu;
import main.opalyer.business.liveness.dropmenu.DropMenuItem;
import main.opalyer.business.selfprofile.data.ModifyCountData;
import main.opalyer.business.selfprofile.modifynickname.mvp.NickNamePresenter;
import main.opalyer.business.selfprofile.modifynickname.mvp.NickNameView;
import main.opalyer.business.selfprofile.modifynickname.popwindow.PopModifyNickName;

public class ModifyNickNamePager extends BaseBusinessActivity implements NickNameView {

    @BindView(R.id.tv_origin_nick_name)
    TextView mTvOriginNk;
    @BindView(R.id.tv_new_nick_name)
    EditText mEtNewNk;
    @BindView(R.id.tv_new_nick_name_again)
    EditText mEtNewNkAgain;
    @BindView(R.id.tv_terms)
    TextView mTvTerms;
    @BindView(R.id.tv_sure_modify)
    TextView mTvSureModify;
    @BindView(R.id.modifyname_loading)
    LinearLayout llLoading;
    @BindView(R.id.modify_count_ll)
    LinearLayout llModify;
    @BindView(R.id.modify_time_txt_ins)
    ImageView imgModifyIna;
    @BindView(R.id.tv_content_one)
    TextView txtContentOne;
    @BindView(R.id.modify_count_txt)
    TextView txtCount;
    @BindView(R.id.modify_time_txt)
    TextView txtTime;

    private String originNickName;

    /**
     * Stays "0" until quota data arrives with a nickname-set flag other than "0"; its value picks
     * the confirm pop-up type and is sent with the rename request.
     */
    String countId = "0";
    ModifyCountData countData;

    private String newNickName, confirmNickName;
    private ProgressDialogHelper loadingDialog;
    /**
     * Tied to the main looper so work posted from background threads, such as the drop-menu
     * dismiss, runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private NickNamePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // Read before init, because showOriginNickName uses this extra.
        readNickNameExtra();
        setTitle(ResourceHelper.getString2(R.string.modify_nick_name));
        LayoutInflater inflater = LayoutInflater.from(this);
        View root = inflater.inflate(R.layout.activity_modify_nick_name_pager, contentLayout);
        // Views are bound before init and setupLoadingAnimation, which both use the bound fields.
        ButterKnife.bind(this, root);
        presenter = new NickNamePresenter();
        presenter.bindView(this);
        init();
        setupLoadingAnimation();

        presenter.loadRenameInfo();
    }

    @Override
    protected void init() {
        super.init();
        showOriginNickName();
        initLoadingDialog();
    }

    private void readNickNameExtra() {
        originNickName = getIntent().getStringExtra("nick_name");
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.modify_nick_name_operate));
    }

    private void showOriginNickName() {
        // Falls back to the logged-in user's nickname when the extra is missing or empty.
        if (!TextUtils.isEmpty(originNickName)) {
            mTvOriginNk.setText(originNickName);
        } else {
            mTvOriginNk.setText(MyApplication.userData.login.nickName);
        }
    }

    @OnClick({R.id.tv_sure_modify, R.id.modify_time_txt_ins, R.id.tv_terms})
    public void onClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_sure_modify:
                submitNickName();
                break;
            case R.id.modify_time_txt_ins:
                // Shows a one-item drop menu under the info icon with the rename-time explanation.
                final DropMenu dropMenu = new DropMenu(this);
                ArrayList<DropMenuItem> menuItems = new ArrayList<>();
                final DropMenuItem item1 = new DropMenuItem(1, ResourceHelper.getString2(R.string.modify_nick_name_time_ins));
                menuItems.add(item1);
                dropMenu.setItems(menuItems);
                dropMenu.setTextColor(ResourceHelper.getColor2(R.color.white));
                dropMenu.setButtonColor(ResourceHelper.getColor2(R.color.white));
                dropMenu.setBackgroundColor(ResourceHelper.getColor2(R.color.color_2e2f31));
                dropMenu.show(imgModifyIna, true);

                // hide the hint again after two seconds
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The sleep runs off the UI thread, and the dismiss is then posted
                            // through handler so the menu is touched only on the main thread.
                            Thread.sleep(2000);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (dropMenu != null) {
                                        // The user may already have closed the menu, so it is
                                        // dismissed only while it is showing.
                                        if (dropMenu.isShowing()) {
                                            dropMenu.dismiss();
                                        }
                                    }
                                }
                            });
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
                break;
            case R.id.tv_terms:
                onFollowChanged();
                break;
        }
    }

    public void onFollowChanged() {
        Intent intent = new Intent(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, "http://www.game-portal.example/user/agreement", ResourceHelper.getString2(com.cjj.R.string.app_name)));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //点击提交修改
    public void submitNickName() {
        // Both entries are trimmed, so spaces alone count as empty and outer spaces never reach
        // the request.
        newNickName = mEtNewNk.getText().toString().trim();
        confirmNickName = mEtNewNkAgain.getText().toString().trim();

        try {
            // Length is counted in GB2312 bytes, two per Chinese character and one per ASCII
            // letter. So 7 Chinese characters plus 1 letter make 15 and pass, while 8 Chinese
            // characters make 16 and open the too-long pop-up. If the charset is unavailable, the
            // exception is logged and the check is skipped.
            int byteCount = newNickName.getBytes("gb2312").length;
            if (byteCount > 15) {
                PopModifyNickName popModifyNickName = new PopModifyNickName(this, 1);
                popModifyNickName.show();
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The empty check runs after the byte check, so an over-long first entry opens the pop-up
        // even when the second entry is empty.
        if ((newNickName.length() == 0) || (confirmNickName.length() == 0)) {
            showMsg(ResourceHelper.getString2(R.string.nick_name_not_null));
        } else {
            if (!newNickName.equals(confirmNickName)) {
                showMsg(ResourceHelper.getString2(R.string.nick_name_not_common));
            } else {
                // Type 2 while no quota id has been stored (countId still "0"), type 3 once
                // updateCountViews has stored one; for example, id 12 gives countId "12" and type
                // 3.
                int popType = (countId.equals("0")) ? 2 : 3;
                PopModifyNickName pop = new PopModifyNickName(this, popType);
                pop.show();
                pop.setListener(new PopModifyNickName.ResultListener() {
                    @Override
                    public void onResult(boolean isrequest) {
                        if (isrequest) {
                            // The dialog is rebuilt if missing and shown before the request goes
                            // out.
                            if (loadingDialog == null) {
                                initLoadingDialog();
                            }
                            loadingDialog.show();
                            //发起修改昵称的请求：
                            requestModifyNickName();
                        }
                    }
                });
            }
        }
    }

    //请求修改请求
    private void requestModifyNickName() {
        // Sends both entries and the current countId; nothing is sent while the presenter is
        // unset.
        if (presenter != null) {
            presenter.submitNickName(newNickName, confirmNickName, countId);
        }

    }

    public void onModifyResult(boolean isSuccess) {
        // Only success is handled: the dialog closes, and the trimmed new name goes back to the
        // caller under "new_nick_name" with result code 1 before finish. A false result leaves the
        // screen open.
        if (isSuccess) {
            loadingDialog.dismiss();
            showMsg(ResourceHelper.getString2(R.string.modify_nick_name_success));
            resultDisabled = true;
            Intent intent = new Intent();
            intent.putExtra("new_nick_name", mEtNewNk.getText().toString().trim());
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void cancelLoadingDialog() {
        // Cancels only a dialog that exists and is showing, so repeated calls do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    @Override
    public void finish() {
        super.finish();
        // Drops any dismiss runnable still queued on handler when the screen closes, then plays
        // the exit slide.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    private void setupLoadingAnimation() {
        // The progress bar is looked up inside the loading layout and given a custom indeterminate
        // drawable.
        ProgressBar progressBar = (ProgressBar) llLoading.findViewById(R.id.org_girl_loading__progressbar);
        progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.org_girl_loading));
    }


    public void onCountDataLoaded(ModifyCountData countData) {
        // Kept in a field so refreshCountInfo can redraw from the same data later.
        this.countData = countData;
        updateCountViews();
    }

    public void refreshCountInfo() {
        updateCountViews();
    }

    public void updateCountViews() {
        // With no data, or with a nickname-set flag of "0", the quota panel is hidden and the
        // first-rename text is shown; countId then keeps its earlier value.
        if (countData == null) {
            llModify.setVisibility(View.GONE);
            txtContentOne.setText(ResourceHelper.getString2(R.string.content_modify_nick_name_one));
        } else {
            if (countData.getNickNameSet().equals("0")) {
                llModify.setVisibility(View.GONE);
                txtContentOne.setText(ResourceHelper.getString2(R.string.content_modify_nick_name_one));

            } else {
                countId = String.valueOf(countData.getId());
                txtContentOne.setText(ResourceHelper.getString2(R.string.content_modify_nick_name_new_one));
                // The literal "count" in each template is replaced by the number, so a count of 3
                // puts "3" into the count text and an expiry of 7 puts "7" into the time text.
                txtCount.setText(ResourceHelper.getString2(R.string.content_modify_nick_name_count).replace("count", countData.getCount() + ""));
                txtTime.setText(ResourceHelper.getString2(R.string.content_modify_nick_name_time).replace("count", countData.getExpiryDay() + ""));
            }
        }
        // The loading view is hidden on every path, so each call here ends the loading state.
        llLoading.setVisibility(View.GONE);
    }
}
