/*
 * Shows the signed-in user's editable profile as a RecyclerView list, with the row tap handlers
 * opening pickers, nickname and web screens, avatar capture and crop, and leave-note viewing or
 * deletion. Edits are written into the adapter's item beans in place and sent together through
 * ProfilePresenter when the title's right button is pressed. Loading starts in init, which asks
 * the presenter for the credit status with the reload flag set. onCreditStatusLoaded then requests
 * user info, and showUserInfo fills the adapter. The commit button is hidden after a successful
 * save and shown again by any later edit.
 */
package main.opalyer.business.selfprofile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dalveto.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import main.opalyer.CustomControl.MyLinearLayoutManager;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.friendly.home.data.InfoContent;
import main.opalyer.business.friendly.home.data.UserInfoBean;
import main.opalyer.business.liveness.popwindow.ConfirmDialog;
import main.opalyer.business.login.PhotoPicker;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.selfprofile.adapter.PersonalProfileAdapter;
import main.opalyer.business.selfprofile.upload.AvatarUploader;
import main.opalyer.business.selfprofile.data.SelfProfileBean;
import main.opalyer.business.selfprofile.data.UserCreditStatus;
import main.opalyer.business.selfprofile.modifynickname.ModifyNickNamePager;
import main.opalyer.business.selfprofile.popwindow.PopLeaveSlip;
import main.opalyer.business.selfprofile.popwindow.PopOtherProfile;
import main.opalyer.business.selfprofile.popwindow.PopReplaceFace;
import main.opalyer.business.selfprofile.popwindow.PopSelectBirth;
import main.opalyer.business.selfprofile.popwindow.PopSelectSex;
import main.opalyer.business.selfprofile.profile.PersonalProfileView;
import main.opalyer.business.selfprofile.profile.ProfilePresenter;
import main.opalyer.util.SdCardUtil;

public class PersonalProfilePager extends BaseBusinessActivity implements PersonalProfileView {
    private PersonalProfileAdapter adapter;
    private RecyclerView recyclerView;
    private ProfilePresenter presenter;
    /**
     * Stays visible until showUserInfo receives a non-null bean.
     */
    public LinearLayout loadingLayout;
    /**
     * Built in init; showLoadingDialog and cancelLoadingDialog check for null, so calls before
     * init do nothing.
     */
    ProgressDialog progressDialog;

    /**
     * Latest status passed to onCreditStatusLoaded; while it is null, tapping to view the leave
     * note does nothing, and its id is what deleteLeavingNote receives.
     */
    UserCreditStatus creditStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enter animation; finish plays the mirrored pair on exit.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        rightTitle.setText(ResourceHelper.getString2(R.string.commit_self_profile));
        this.setTitle(ResourceHelper.getString2(R.string.self_profile));
        // Inflated into the base activity's contentLayout, so the views below must be looked up
        // through this root.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_personal_profile_pager, contentLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.personal_profile_recyclerview);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.org_girl_loading_layout);
        // Must follow the loadingLayout lookup, since it searches inside that layout for the
        // progress bar.
        setLoadingIndicator();
        // The presenter is created and bound before init, because init ends with onFollowChanged,
        // which calls it.
        presenter = new ProfilePresenter();
        presenter.bindPager(this);
        init();
    }

    private void setLoadingIndicator() {
        ProgressBar indicator=(ProgressBar) loadingLayout.findViewById(R.id.org_girl_loading__progressbar);
        Drawable draw=ContextCompat.getDrawable(this,R.drawable.org_girl_loading);
        indicator.setIndeterminateDrawable(draw);
    }

    @Override
    protected void init() {
        super.init();
        initProgressDialog();
        initRecyclerView();
        bindListeners();
        // Starts the first load: credit status with reload set, which leads to a user info request
        // once the status arrives.
        onFollowChanged();
    }

    private void initRecyclerView() {
        // Created before bindListeners, which attaches the action listener to this adapter.
        adapter = new PersonalProfileAdapter(this);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        rightTitle.setOnClickListener(this);
        adapter.setListener(new PersonalProfileAdapter.OnProfileActionListener() {
            @Override
            public void onLabelClicked(int position) {
                List<SelfProfileBean> changeGroup = adapter.getProfileItems();
                // Positions outside the current item list are ignored, including taps that arrive
                // before data has loaded.
                if ((position >= 0 && position < changeGroup.size())) {
                    SelfProfileBean bean = changeGroup.get(position);
                    // Dispatch relies on the adapter's fixed row order: 1 opens the birth picker,
                    // 2 the sex picker, 3, 4, 7 and 8 a text popup without the top view, and 5 and
                    // 6 one with it; any other position opens nothing here.
                    switch (position) {
                        case 1://出生日期
                            showBirthPicker(bean);
                            break;
                        case 2://性别
                            showSexPicker(bean);
                            break;
                        case 3:
                        case 4:
                        case 7:
                        case 8:
                            showOtherProfilePicker(bean, false);
                            break;
                        case 5:
                        case 6:
                            showOtherProfilePicker(bean, true);
                            break;
                    }
                    // Every in-range row except 9 re-shows the commit button, including rows such
                    // as 0 that open no picker.
                    if (position != 9) {
                        restoreCommitButton();
                    }
                }
            }

            @Override
            public void onSwitchClicked(int position) {
                // The button is restored before the bounds check, so even an out-of-range switch
                // tap shows it.
                restoreCommitButton();
                List<SelfProfileBean> changeGroup = adapter.getProfileItems();
                if ((position >= 0 && position < changeGroup.size())) {
                    SelfProfileBean bean = changeGroup.get(position);
                    // Toggles between "0" and "1"; any value other than "0", null included,
                    // becomes "0", and only that row is redrawn.
                    if ("0".equals(bean.laberState)) {
                        bean.setLaberState("1");
                    } else {
                        bean.setLaberState("0");
                    }
                    adapter.notifyItemChanged(position);
                }
            }

            @Override
            public void onHeadClicked() {
                new PopReplaceFace(PersonalProfilePager.this).show();
            }

            @Override
            public void onNicknameClicked() {
                openModifyNickName();
            }

            @Override
            public void onLeaveSlipApply() {
                try {
                    // If the login data is null, the resulting exception is caught and printed,
                    // and no page opens; request code 2068 makes onActivityResult reload the
                    // credit status.
                    String url = MyApplication.webConfig.leavingNoteAdd + "?token=" + MyApplication.userData.login.token + "&client=2";
                    Intent intent = new Intent(PersonalProfilePager.this, BaseWebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_bundle", new TranBundleData(2, url, ResourceHelper.getString2(R.string.user_leaveslip_name)));
                    bundle.putBoolean("is_need_share", false);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2068);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLeaveSlipView() {
                // Does nothing until a credit status has been loaded.
                if (creditStatus != null) {
                    PopLeaveSlip leaveSlip = new PopLeaveSlip(PersonalProfilePager.this, creditStatus);
                    leaveSlip.setCancelListener(new PopLeaveSlip.CancelListener() {
                        @Override
                        public void onCancel() {
                            if (creditStatus != null) {
                                // Cancelling from the leave-slip popup asks for confirmation
                                // first; the left button only dismisses, and the right one deletes
                                // the note by id, with the outcome reported to onLeaveSlipResult.
                                final ConfirmDialog confirmDialog = new ConfirmDialog(PersonalProfilePager.this, ResourceHelper.getString2(R.string.wmod_dialog_title_prompt),
                                        ResourceHelper.getString2(R.string.issureleave), ResourceHelper.getString2(R.string.thinkagain),
                                        ResourceHelper.getString2(R.string.sure), null);
                                confirmDialog.setListener(new ConfirmDialog.ConfirmCallback() {
                                    @Override
                                    public void onLeftClick() {
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onRightClick() {
                                        if (confirmDialog != null) {
                                            confirmDialog.dismiss();
                                        }
                                        showLoadingDialog();
                                        if (presenter != null) {
                                            presenter.deleteLeavingNote(creditStatus.getId());
                                        }
                                    }
                                });
                            }
                        }
                    });
                    leaveSlip.show();
                }
            }
        });
    }

    /**
     * Pickers write the chosen text into the bean taken from the adapter's own list, so the later
     * commit sends it; nothing reaches the server until the commit button is pressed.
     */
    private void showBirthPicker(final SelfProfileBean changeBean) {
        PopSelectBirth pop = new PopSelectBirth(this);
        pop.show();
        pop.setListener(new PopSelectBirth.ResultListener() {
            @Override
            public void onBirthSelected(String birthText) {
                changeBean.setProfileMsg(birthText);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showSexPicker(final SelfProfileBean changeBean) {
        // The bean's current value goes to the popup together with the context.
        PopSelectSex pop = new PopSelectSex(this, changeBean.profileMsg);
        pop.show();
        pop.setSexListener(new PopSelectSex.SexSelectListener() {
            @Override
            public void onSexSelected(String mSex) {
                changeBean.setProfileMsg(mSex);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showOtherProfilePicker(final SelfProfileBean changeBean, boolean haveTopView) {
        // The row's label is passed in, and haveTopView comes from the position dispatch in
        // onLabelClicked.
        PopOtherProfile pop = new PopOtherProfile(this, changeBean.profileLabel, haveTopView);
        pop.show();
        pop.setListener(new PopOtherProfile.ResultListener() {
            @Override
            public void onInput(String text) {
                changeBean.setProfileMsg(text);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            // Sends the adapter's whole item list, including every edit made in place since
            // loading.
            case R.id.title_head_right:
                if (presenter != null) {
                    presenter.saveProfile(adapter.getProfileItems());
                }
                break;
        }
    }

    /**
     * Request code 1 is matched in onActivityResult, which reads the new name from the
     * "new_nick_name" extra.
     */
    private void openModifyNickName() {
        Intent intent = new Intent(PersonalProfilePager.this, ModifyNickNamePager.class);
        intent.putExtra("nick_name", adapter.getInfoContent().uname);
        startActivityForResult(intent, 1);
    }


    /**
     * Called from init; the true flag makes onCreditStatusLoaded also request user info.
     */
    public void onFollowChanged() {
        if (presenter != null) {
            presenter.loadCreditStatus(true);
        }
    }

    /**
     * A null bean is ignored, and the loading layout then stays on screen.
     */
    public void showUserInfo(UserInfoBean infoBean) {
        if (infoBean != null) {
            loadingLayout.setVisibility(View.GONE);
            adapter.setInfoContent(infoBean.userInfo);
        }
    }

    /**
     * Success hides the commit button until the next edit; failure shows the server message, or
     * the generic network text when it is empty.
     */
    public void onCommitResult(boolean success, String msg) {
        if (success) {
            this.showMsg(ResourceHelper.getString2(R.string.commit_self_profile_success));
            rightTitle.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                showMsg(msg);
            } else {
                showMsg(ResourceHelper.getString2(R.string.network_abnormal));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any canceled result shows a toast and skips every branch below, so a canceled return
        // from the leave-note page does not reload the status.
        if (resultCode == Activity.RESULT_CANCELED) {
            showMsg(ResourceHelper.getString2(R.string.cancel));
        } else {
            switch (requestCode) {
                case 1:
                    // The nickname page signals success with result code 1; a first rename flips
                    // nickNameSet from "0" to "1", and later ones decrement renameCount, for
                    // example from 3 to 2.
                    if (resultCode == 1 && data != null) {
                        InfoContent infoContent = getInfoContent();
                        if (infoContent != null) {
                            if (infoContent.nickNameSet.equals("0")) {
                                infoContent.nickNameSet = "1";
                            } else if (infoContent.nickNameSet.equals("1")) {
                                infoContent.renameCount--;
                            }
                            infoContent.uname = data.getStringExtra("new_nick_name");
                            adapter.notifyDataSetChanged();
                            // Keeps the global login data in step with the name shown in the list.
                            MyApplication.userData.login.nickName = infoContent.uname;
                        }
                    }
                    break;
                // The camera image is read from srchead.jpg under LoginConstant.FILE_PATH and
                // passed on to cropping; without an SD card only a message is shown.
                case PhotoPicker.REQUEST_CAMERA:
                    if (SdCardUtil.hasSdCard()) {
                        PhotoPicker.cropFromCamera(this, Uri.fromFile(new File(LoginConstant.FILE_PATH
                                , "srchead.jpg")));
                    } else {
                        showMsg(ResourceHelper.getString2(R.string.no_sd_card));
                    }
                    break;
                case 177:
                    // Here the uploader gets a null path and no callback, so this branch produces
                    // no toast and no list update.
                    new AvatarUploader(this).uploadAvatar((String) null);
                    break;

                case PhotoPicker.REQUEST_ALBUM:
                    String path = PhotoPicker.getPathFromUri(this, data.getData());
                    // A uri that resolves to no file path is dropped without a message.
                    if (path != null) {
                        PhotoPicker.cropPhoto(this, Uri.fromFile(new File(path)));
                    }
                    break;
                case PhotoPicker.REQUEST_CROP:
                    if (data != null) {
                        // Stays empty when UCrop returns no output uri, and is passed to the
                        // uploader unchanged.
                        String headPic="";
                        Uri uri=UCrop.getOutput(data);
                        if(uri!=null){
                            headPic=uri.getPath();
                        }
                        new AvatarUploader(this).uploadAvatar(headPic).setCallback(new AvatarUploader.UploadCallback() {
                            @Override
                            public void onFinished(boolean success) {
                                if (success) {
                                    showMsg(ResourceHelper.getString2(R.string.upload_face_success));
                                    // Appends "?" and the current milliseconds so the stored face
                                    // url differs from the previous one; each successful upload
                                    // adds another such part.
                                    MyApplication.userData.login.facePath += "?" + System.currentTimeMillis();
                                    if (getInfoContent() != null) {
                                        // The list is updated only when the adapter already holds
                                        // an InfoContent, meaning the user info has loaded.
                                        adapter.getInfoContent().userImg = MyApplication.userData.login.facePath;
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        });
                    }
                    break;
                case 2068:
                    if (presenter != null) {
                        // After the leave-note page returns, the status is reloaded without user
                        // info; onCreditStatusLoaded closes the dialog again.
                        showLoadingDialog();
                        presenter.loadCreditStatus(false);
                    }
                    break;
            }
        }
    }

    /**
     * Returns null when either the adapter or its content is missing, so callers must check before
     * use.
     */
    private InfoContent getInfoContent() {
        if (adapter != null) {
            InfoContent infoContent = adapter.getInfoContent();
            if (infoContent != null) {
                return infoContent;
            }
        }
        return null;
    }

    /**
     * Counterpart of onCommitResult hiding the button, called on any edit.
     */
    private void restoreCommitButton() {
        if(rightTitle.getVisibility()==View.GONE){
            rightTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Exit animation mirroring the pair used in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    private void initProgressDialog() {
        // Not cancelable by back or outside touch, so it closes only through cancelLoadingDialog.
        progressDialog = new ProgressDialog(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(ResourceHelper.getString2(R.string.web_loading));
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void showLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    /**
     * With the reload flag set, user info is requested for the logged-in uid; the dialog is closed
     * either way, and the status is stored and shown even when it is null.
     */
    public void onCreditStatusLoaded(UserCreditStatus creditStatus, boolean isReLoadUserInfo) {
        if (isReLoadUserInfo && presenter != null) {
            presenter.loadUserInfo(MyApplication.userData.login.uid);
        }
        cancelLoadingDialog();
        this.creditStatus = creditStatus;
        if (adapter != null) {
            adapter.setCreditStatus(creditStatus);
            adapter.notifyDataSetChanged();
        }
    }

    public void onLeaveSlipResult(DResult result) {
        // Status 1 counts as success and triggers a status reload, which closes the loading dialog
        // when it reports back; otherwise the dialog closes here and the server message, or
        // net_error, is shown.
        if (result != null && result.getStatus() == 1) {
            if (presenter != null) {
                presenter.loadCreditStatus(false);
            }
        } else {
            cancelLoadingDialog();
            String  message = ResourceHelper.getString2(R.string.net_error);
            showMsg(result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : message);
        }
    }

}
