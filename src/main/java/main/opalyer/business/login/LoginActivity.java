/*
 * Runs sign-in and account screens in one activity by rebuilding contentLayout as either a sign-in
 * form or a signed-in panel (money, device, face, logout), choosing between them in initLoginView
 * and then wiring views through findview, init and setListener in that order. Password sign-in and
 * third-party sign-in go through LoginPresenter, which answers through the LoginView callbacks;
 * the shared result object carries the status and message that onLoginResult reads. Third-party
 * sign-in goes through ThirdLoginListener, and statuses -201/-211 open an OrgBindDialog that calls
 * back either onThirdLoginRequested or onBindSubmit. Changing the face runs a camera dialog,
 * picker, crop, then saveAndUploadFace, which writes three JPEGs and uploads them on a worker
 * thread.
 */
package main.opalyer.business.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.dalveto.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.TranBundleData;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.HeadPath;
import main.opalyer.Root.MobSdkInitializer;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.base.BaseWebActivity;
import main.opalyer.business.login.mvp.LoginPresenter;
import main.opalyer.business.login.mvp.LoginView;
import main.opalyer.business.login.bindorg.OrgBindDialog;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.login.thirdlogin.ThirdLoginListener;
import main.opalyer.business.login.thirdlogin.data.DThirdUserInfo;
import main.opalyer.business.register.RegisterActivity;
import main.opalyer.business.register.data.RegisterConstant;
import main.opalyer.common.BitmapUtil;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.util.NetworkUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.SdCardUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于登录的所有内容，包含：普通登录和第三方登录、绑定第三方账号的操作、更换头像的操作。
 */

public class LoginActivity extends BaseBusinessActivity implements LoginView,
        OrgBindDialog.BindCallback, ThirdLoginListener.ThirdLoginCallback {

    private String TAG = "LoginActivity";

    private LinearLayout loginLayout;
    private EditText usernameEt;
    private EditText passwordEt;
    private ImageView idCodeImg;
    private Button loginBtn;

    /**
     * Handed to presenter.login and presenter.loginByThirdInfo, then read by onLoginResult for its
     * status and message, so it must stay the same instance across a request and its callback.
     */
    public DResult<Object> result = new DResult<>();
    private LoginPresenter presenter;

    /**
     * The three avatar files written by saveAndUploadFace; they are fields so the upload thread
     * can read them after the method has moved on.
     */
    private File headFile;
    private File smallOriginalFace;
    private File thumbnailFace;
    /**
     * Set only in doLogin from the form, so onFollowChanged and onVerifyCodeReceived reuse the
     * last typed name; it is null until the first doLogin.
     */
    private String username;
    private String password;
    private String idCode;

    private ProgressDialogHelper progressDialog;
    /**
     * Empty until onVerifyCodeReceived stores a code; every doLogin passes the current value to
     * the presenter.
     */
    private String verifyCode = "";
    private TextView forgetPassTv;
    /**
     * Stays empty unless parseForgotUrl gets a reply with status 1.
     */
    private String forgotUrl = "";
    private Button registerBtn;
    private Dialog cameraDialog;
    private ImageView qqImg;
    private ImageView wxImg;
    private ImageView sinaImg;

    private LinearLayout logoutLayout;
    private Button logoutButton;
    private CircleImageView faceImg;
    private TextView changeFaceBtn;
    private TextView moneyTv;
    private TextView deviceTv;
    /**
     * Reset to false each time the sign-in form is built in findview; set true by status -210 and
     * then kept until the form is rebuilt.
     */
    private boolean showIdCode;
    private LinearLayout idCodeLayout;
    private EditText idCodeEt;
    private View cameraView;
    /**
     * Decided in initLoginView; init reads it to decide whether to fill the signed-in panel.
     */
    private boolean isLoggedIn;
    private LinearLayout fastLoginLayout;
    private TextView fastLoginTv;
    private boolean fromRegister;
    private DThirdUserInfo thirdUserInfo;
    /**
     * Built with this activity as its callback, so authorize results come back to
     * onLoginSuccess(DThirdUserInfo) and onLoginFailure.
     */
    private ThirdLoginListener thirdLoginHelper = new ThirdLoginListener(this);
    private OrgBindDialog bindHelper;
    /**
     * A one-shot flag from the intent; initLoginView clears it after its first use.
     */
    private boolean changeAccount;
    private boolean isFromNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter is attached before initLoginView because findview, on the sign-in branch,
        // calls loadIdCode, which uses the presenter.
        super.onCreate(savedInstanceState);
        // The enter animation pairs with the reverse animation set in finish.
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setTitle(getString(R.string.login));

        //初始化SDK
        MobSdkInitializer.init(this);
        presenter = new LoginPresenter();
        presenter.attachView(this);

        fromRegister = getIntent().getBooleanExtra("register", false);
        isFromNew=getIntent().getBooleanExtra("isFromNew",false);
        changeAccount = getIntent().getBooleanExtra("change_account", false);
        // Register opens at once when asked; a non-cancelled return reaches onActivityResult and
        // is treated as a finished sign-in through onLoginSuccess(1).
        if (fromRegister) {
            openRegister();
        }

        initProgressDialog();
        // The camera dialog must exist before initLoginView, since setListener only wires the
        // camera buttons when cameraView is non-null.
        initCameraDialog();
        initLoginView(false);
    }

    private void initProgressDialog() {
        // Not cancelable by back or outside touch, so only cancelLoadingDialog closes it while a
        // request runs.
        progressDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        // Depends on initLoginView having left exactly one of logoutLayout and loginLayout
        // non-null; when logoutLayout is null, loginLayout is used without a check.
        super.findview();

        // 已登录。
        if (logoutLayout != null) {
            faceImg = (CircleImageView) logoutLayout.findViewById(R.id.logout_face_img);
            changeFaceBtn = (TextView) logoutLayout.findViewById(R.id.logout_change_face_btn);
            moneyTv = (TextView) logoutLayout.findViewById(R.id.logout_money_tv);
            deviceTv = (TextView) logoutLayout.findViewById(R.id.logout_device_tv);
            logoutButton = (Button) logoutLayout.findViewById(R.id.logout_logout_btn);

        }
        // 未登录。
        else {
            // A fresh form starts with the ID-code row hidden, even if a previous form had shown
            // it.
            showIdCode = false;
            usernameEt = (EditText) loginLayout.findViewById(R.id.login_username_tv);
            passwordEt = (EditText) loginLayout.findViewById(R.id.login_password_tv);
            idCodeEt = (EditText) loginLayout.findViewById(R.id.login_id_code_et);
            idCodeImg = (ImageView) loginLayout.findViewById(R.id.login_id_code_img);
            idCodeLayout = (LinearLayout) loginLayout.findViewById(R.id.login_id_code_layout);
            loginBtn = (Button) loginLayout.findViewById(R.id.login_login_btn);
            forgetPassTv = (TextView) loginLayout.findViewById(R.id.login_forget_pass_tv);
            // Hidden until parseForgotUrl gets status 1, because until then there is no address to
            // open.
            forgetPassTv.setVisibility(View.GONE);
            registerBtn = (Button) loginLayout.findViewById(R.id.login_register_btn);
            qqImg = (ImageView) loginLayout.findViewById(R.id.login_qq_img);
            wxImg = (ImageView) loginLayout.findViewById(R.id.login_wx_img);
            sinaImg = (ImageView) loginLayout.findViewById(R.id.login_sina_img);
            fastLoginLayout = (LinearLayout) loginLayout.findViewById(R.id.login_fast_login_ll);
            fastLoginTv = (TextView) loginLayout.findViewById(R.id.login_fast_login_tv);
            updateIdCodeVisibility();

            // Every build of the sign-in form asks the presenter for login-page info again.
            loadIdCode();
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Uses the same branch as findview, so listeners go only to the views of the current
        // layout, matching the ids handled in clickEvent.
        if (logoutLayout != null) {
            faceImg.setOnClickListener(this);
            changeFaceBtn.setOnClickListener(this);
            logoutButton.setOnClickListener(this);
        } else {
            loginBtn.setOnClickListener(this);
            registerBtn.setOnClickListener(this);
            qqImg.setOnClickListener(this);
            wxImg.setOnClickListener(this);
            sinaImg.setOnClickListener(this);
            forgetPassTv.setOnClickListener(this);
            idCodeImg.setOnClickListener(this);
        }
        // cameraView is created once in onCreate and kept across layout rebuilds, so its buttons
        // are simply rewired each time.
        if (cameraView != null) {
            cameraView.findViewById(R.id.login_camera_btn).setOnClickListener(this);
            cameraView.findViewById(R.id.login_camera_photo_btn).setOnClickListener(this);
            cameraView.findViewById(R.id.login_camera_cancle_btn).setOnClickListener(this);
        }
    }

    private void initCameraDialog() {
        // Created once and reused through show in clickEvent and cancel in dismissCameraDialog.
        cameraDialog = new Dialog(this, R.style.Theme_dialog);
        LayoutInflater inflater = getLayoutInflater();
        cameraView = inflater.inflate(R.layout.login_camera_layout, null);
        cameraDialog.addContentView(cameraView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        Window window = cameraDialog.getWindow();
        LayoutParams params = window.getAttributes();
        // Full screen width plus bottom gravity makes the dialog sit as a sheet along the lower
        // edge.
        params.width = ScreenUtil.getScreenWidth(this);
        params.gravity = Gravity.BOTTOM;
        cameraDialog.setCancelable(true);
        cameraDialog.setCanceledOnTouchOutside(true);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    /**
     * logout set to true forces the sign-in form even when the stored user data says signed in;
     * MyApplication.userData is not touched here.
     */
    private void initLoginView(boolean logout) {
        // Clearing both layout fields lets findview and setListener tell which layout is now
        // shown.
        contentLayout.removeAllViews();
        loginLayout = null;
        logoutLayout = null;
        // 如果是强制切换账号跳转，那么就认为是未登录。
        if (changeAccount) {
            isLoggedIn = false;
            changeAccount = false;
        } else {
            isLoggedIn = MyApplication.userData.login.isLogin;
        }

        // 如果已经登录过并且不是注销的话，就显示登录成功后的画面
        if (isLoggedIn && !logout) {
            LayoutInflater inflater = getLayoutInflater();
            // inflate with a root attaches the layout and returns contentLayout itself, so
            // findViewById searches the whole content area.
            View thisLayout = inflater.inflate(R.layout.activity_logout, this.contentLayout);
            logoutLayout = (LinearLayout) thisLayout.findViewById(R.id.logout);
        }
        // 显示登录画面
        else {
            LayoutInflater inflater = getLayoutInflater();
            View thisLayout = inflater.inflate(R.layout.activity_login, this.contentLayout);
            loginLayout = (LinearLayout) thisLayout.findViewById(R.id.login);
        }
        // Order matters: views are looked up, then filled, then given listeners.
        findview();
        init();
        setListener();

    }

    @Override
    protected void clickEvent(int id) {
        super.clickEvent(id);
        switch (id) {
            case R.id.login_id_code_img: // 验证码
                // Tapping the ID-code image asks for a new image for the name typed at the last
                // doLogin.
                onFollowChanged();
                break;
            case R.id.login_login_btn: // 登录按钮
                Analytics.onEvent(this, "登录-登录");
                // The keyboard is hidden before the progress dialog appears.
                KeyboardUtil.hideKeyboard(this);
                doLogin();
                break;
            case R.id.login_forget_pass_tv: // 忘记密码
                openForgetPassword();
                break;
            case R.id.login_register_btn: // 注册
                openRegister();
                break;
            case R.id.login_qq_img: // QQ登录
                loginByPlatform(ShareSDK.getPlatform(QQ.NAME));
                break;
            case R.id.login_wx_img: // 微信登录
                loginByPlatform(ShareSDK.getPlatform(Wechat.NAME));
                break;
            case R.id.login_sina_img: // 新浪微博登录
                loginByPlatform(ShareSDK.getPlatform(SinaWeibo.NAME));
                break;
            case R.id.logout_face_img: // 改变头像-显示照相机的弹出框。
                cameraDialog.show();
                break;
            case R.id.logout_change_face_btn: // 改变头像-显示照相机的弹出框。
                cameraDialog.show();
                break;
            case R.id.logout_logout_btn:    // 注销
                Analytics.onEvent(this, "登录-注销");
                // Only the on-screen layout switches to the sign-in form; no sign-out request or
                // data change happens here.
                initLoginView(true);
                break;
            case R.id.login_camera_btn:    // 调用自带相机
                Analytics.onEvent(this, "更换头像：启动相机");
                // The sheet is closed before the picker starts so it is not left over the screen
                // on return.
                dismissCameraDialog();
                PhotoPicker.startCamera(this);
                break;
            case R.id.login_camera_photo_btn:    // 调用相册
                Analytics.onEvent(this, "更换头像：启动相册");
                dismissCameraDialog();
                // KITKAT (API 19) and later use startAlbum; older systems use startAlbumLegacy.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PhotoPicker.startAlbum(this);
                } else {
                    PhotoPicker.startAlbumLegacy(this);
                }
                break;
            case R.id.login_camera_cancle_btn:    // 取消
                Analytics.onEvent(this, "更换头像：取消");
                dismissCameraDialog();
                break;
            default:
                break;
        }
    }

    /**
     * 验证码发生改变的按钮点击时
     */
    protected void onFollowChanged() {
        // username is the value read at the last doLogin, null before any attempt.
        this.presenter.requestIdCode(username);
    }

    /**
     * 通过第三方平台登录。
     */
    private void loginByPlatform(Platform platform) {
        // The spinner opened here is closed by startThirdLogin or onLoginFailure when the platform
        // answers.
        showProgress(ResourceHelper.getStringRes(this, R.string.login_tip3));
        thirdLoginHelper.authorize(platform);
    }

    private void dismissCameraDialog() {
        cameraDialog.cancel();
    }

    /**
     * 打开忘记密码。
     */
    private void openForgetPassword() {
        // Opens forgotUrl in the web activity with sharing and toolbar turned off; the title is
        // the app name from the com.cjj resources.
        Intent intent = new Intent();
        intent.setClass(this, BaseWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_bundle", new TranBundleData(2, forgotUrl,
                ResourceHelper.getStringRes(this, com.cjj.R.string.app_name)));
        bundle.putBoolean("is_need_share", false);
        bundle.putBoolean("is_need_toolbar", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 打开注册。
     */
    private void openRegister() {
        Intent intent = new Intent(this, RegisterActivity.class);
        // RegisterConstant_CODE (65) is the request code that onActivityResult treats as a finished
        // registration.
        startActivityForResult(intent, RegisterConstant.RegisterConstant_CODE);
    }

    /**
     * 执行登录
     */
    private void doLogin() {
        // All three inputs are read on each attempt; the ID code may be empty and is sent as
        // typed.
        password = this.passwordEt.getText().toString();
        username = this.usernameEt.getText().toString();
        idCode = this.idCodeEt.getText().toString();
        // The network check comes first; with no network the fail tip shows even when fields are
        // blank.
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Example: name "a", password "" is rejected with login_tip and no request is sent.
            if ((TextUtils.isEmpty(password)) || (TextUtils.isEmpty(username))) {
                showMsg(ResourceHelper.getStringRes(this, R.string.login_tip));
            } else {
                // The spinner stays up until a callback such as showMsg or onLoginSuccess cancels
                // it.
                showProgress(ResourceHelper.getStringRes(this, R.string.logining));
                presenter.login(username, password, result, idCode, verifyCode);
            }
        } else {
            showMsg(ResourceHelper.getStringRes(this, R.string.login_fail));
        }
    }

    @Override
    public void showMsg(String msg) {
        // Every message closes the spinner first, so all result paths that show text also end the
        // loading state.
        cancelLoadingDialog();
        ToastHelper.showToast(this, msg);
    }

    @Override
    protected void init() {
        super.init();
        // Only the signed-in panel has moneyTv, deviceTv and faceImg filled here; concatenating
        // with "" turns the stored values into strings.
        if (isLoggedIn) {
            this.moneyTv.setText("" + MyApplication.userData.login.money);
            this.deviceTv.setText("" + MyApplication.userData.login.device);
            ImageLoad.getInstance().loadImage(this, 3,
                    MyApplication.userData.login.facePath, faceImg, true);
        }
    }

    private void updateIdCodeVisibility() {
        // Driven only by showIdCode, which onLoginResult and findview set.
        if (showIdCode) {
            this.idCodeLayout.setVisibility(View.VISIBLE);
        } else {
            this.idCodeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoginSuccess(int resultCode) {
        KeyboardUtil.hideKeyboard(this);
        cancelLoadingDialog();
        // 弹出登录成功的提示框。新用户是不需要的。
        if (resultCode != 1) {
            showMsg(ResourceHelper.getStringRes(this, R.string.login_welcome_back) +
                    MyApplication.userData.login.nickName);
        }
        // Rebuilding now reads the stored login state, so the signed-in panel replaces the form.
        initLoginView(false);
        resultDisabled = true;
        // The caller receives 1 when this activity finishes.
        setResult(1);
        sendLoginChangedBroadcast();
    }

    private void sendLoginChangedBroadcast() {
        // Sends an implicit broadcast that any receiver registered for the action com.change.count
        // will get.
        Intent intent = new Intent();
        intent.setAction("com.change.count");
        this.sendBroadcast(intent);
    }

    @Override
    public void onLoginResult() {
        // Status -201 or -211 opens the bind dialog with the stored third-party info; -210 turns
        // on the ID-code row; others only show the message.
        switch (result.getStatus()) {
            case -201:
            case -211:
                bindHelper = new OrgBindDialog(this, thirdUserInfo, this);
                bindHelper.show();
                break;
            case -210: // 使用验证码。
                showIdCode = true;
                break;
            default:
                break;
        }

        // Once true, the flag stays set, so every later result on this form also fetches a new
        // ID-code image. Example: -210 sets it, requestIdCode(username) runs, the message shows,
        // then the row becomes visible.
        if (showIdCode) {
            onFollowChanged();
        }
        showMsg(result.getMsg());
        updateIdCodeVisibility();
    }

    @Override
    public void onVerifyCodeReceived(String verifyCode) {
        // Stored for the next doLogin and checked now against the last typed username.
        this.verifyCode = verifyCode;
        presenter.checkVerifyCode(username, verifyCode);
    }

    /**
     * 显示加载的验证码图片。
     */
    @Override
    public void showIdCodeImage(Bitmap bitmap) {
        this.idCodeImg.setImageBitmap(bitmap);
    }

    /**
     * 加载登录页信息。
     */
    private void loadIdCode() {
        this.presenter.loadLoginInfo();
    }

    @Override
    public void parseForgotUrl(String json) {
        // optInt gives 0 when status is missing, so the link stays hidden; optString gives "" when
        // forgot_url is missing.
        try {
            JSONObject obj = new JSONObject(json);
            if (obj.optInt("status") == 1) {
                // Visibility is set before data is read, so a status-1 reply without a data object
                // shows the link with forgotUrl unchanged, and the JSONException is only logged.
                forgetPassTv.setVisibility(View.VISIBLE);
                JSONObject data = obj.getJSONObject("data");
                forgotUrl = data.optString("forgot_url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFailed() {
        cancelLoadingDialog();
        // A fixed failure tip is shown; result is not read here.
        showMsg(ResourceHelper.getStringRes(this, R.string.login_tip2));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back always finishes, so the exit animation in finish runs; other keys go to the base
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancel on any request, registration included, only shows the cancel toast.
        if (resultCode == Activity.RESULT_CANCELED) {
            showMsg(ResourceHelper.getStringRes(this, R.string.cancel));
        } else {
            switch (requestCode) {
                // Request 177 reads the saved heads.jpg rather than the returned intent.
                case 177: // 头像裁剪后
                    saveAndUploadFace(null);
                    break;
                case PhotoPicker.REQUEST_CAMERA:   // 相机拍摄后
                    // The camera photo is cropped from srchead.jpg under LoginConstant.FILE_PATH
                    // only when the SD card is available.
                    if (SdCardUtil.isSdCardAvailable()) {
                        PhotoPicker.cropFromCamera(this, Uri.fromFile(new File(LoginConstant.FILE_PATH, "srchead.jpg")));
                    } else {
                        showMsg(ResourceHelper.getStringRes(this, R.string.no_sd_card));
                    }
                    break;
                case PhotoPicker.REQUEST_ALBUM: // 相册选择后
                    // The album reply's URI is turned into a file path before cropping.
                    String path = PhotoPicker.getPathFromUri(this, data.getData());
                    PhotoPicker.cropPhoto(this, Uri.fromFile(new File(path)));
                    break;

                case PhotoPicker.REQUEST_CROP:   // 系统头像裁剪后
                    // A crop reply without data is ignored; with data, the bitmap is read from
                    // head.jpg.
                    if (data != null) {
                        saveAndUploadFace(data);
                    }
                    break;
                // A non-cancelled return from RegisterActivity counts as signed in and skips the
                // welcome toast.
                case RegisterConstant.RegisterConstant_CODE:
                    onLoginSuccess(1);
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 头像裁剪后，上传头像
     */
    public void saveAndUploadFace(Intent pdata) {
        // The source depends on the caller: with an intent the bitmap comes from head.jpg, without
        // one from heads.jpg.
        Bitmap b = null;
        if (pdata != null) {
            try {
                Uri uri = Uri.fromFile(new File(HeadPath.headPath + "head.jpg"));
                b = BitmapFactory.decodeStream(this.getContentResolver().openInputStream(uri));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            b = BitmapUtil.decodeFileSafe(HeadPath.headPath + "heads.jpg");
        }
        // With no decodable bitmap the failure toast shows and nothing is written or uploaded.
        if (b == null) {
            showMsg(ResourceHelper.getStringRes(this, R.string.upload_face_fail));
            return;
        }
        // 保存原图和缩略图
        try {
            this.headFile = new File(HeadPath.headPath + "heads.jpg");
            FileOutputStream out = new FileOutputStream(this.headFile);
            // JPEG quality 70 of 100 is used for all three files.
            b.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            out.close();
            // The full image is decoded again at a requested 40 by 40 for oheads.jpg and later at
            // 72 by 72 for theads.jpg.
            Bitmap smallOriginalBmp = BitmapUtil.decodeSampledBitmap(HeadPath.headPath
                    + "heads.jpg", 40, 40);
            smallOriginalFace = new File(HeadPath.headPath + "oheads.jpg");
            // Deleting and recreating makes each run start from an empty file.
            if (smallOriginalFace.exists()) {
                smallOriginalFace.delete();
            }
            smallOriginalFace.createNewFile();
            FileOutputStream smallOriginalOut = new FileOutputStream(smallOriginalFace);
            smallOriginalBmp.compress(Bitmap.CompressFormat.JPEG, 70, smallOriginalOut);
            smallOriginalOut.close();
            Bitmap thumbnaBbmp = BitmapUtil.decodeSampledBitmap(HeadPath.headPath
                    + "heads.jpg", 72, 72);

            thumbnailFace = new File(HeadPath.headPath + "theads.jpg");
            if (thumbnailFace.exists()) {
                thumbnailFace.delete();
            }
            thumbnailFace.createNewFile();
            FileOutputStream thumbnailOut = new FileOutputStream(thumbnailFace);
            thumbnaBbmp.compress(Bitmap.CompressFormat.JPEG, 70, thumbnailOut);
            thumbnailOut.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A Handler made with no arguments binds to the calling thread's looper, so, called from
        // onActivityResult, handleMessage runs on the UI thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    showMsg(ResourceHelper.getStringRes(LoginActivity.this, R.string.upload_face_success));
                    MyApplication.userData.login.facePath =
                            MyApplication.userData.login.facePath + "?" + System.currentTimeMillis();
                    // The face is reloaded only while the presenter reports it is not destroyed.
                    if (presenter != null && !presenter.isOnDestroy()) {
                        ImageLoad.getInstance().loadImage(LoginActivity.this
                                , 3, MyApplication.userData.login.facePath, faceImg, true);
                    }
                } else {
                    showMsg(ResourceHelper.getStringRes(LoginActivity.this, R.string.upload_face_fail));
                }
                // The temporary camera file is removed whether the upload succeeded or not.
                LoginActivity.deleteTempHead();
            }
        };
        try {
            // The upload runs off the UI thread; its outcome returns through the handler as what 1
            // or 0.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // The token goes in the query string; the files are sent in the order heads,
                    // theads, oheads.
                    String response = UploadHelper.uploadFiles(MyApplication.webConfig.apiBaseNew
                                    + "?action=upload_avatar&token="
                                    + MyApplication.userData.login.token, "UTF-8", headFile,
                            thumbnailFace, smallOriginalFace);
                    // After destroy no message is sent, so neither toast nor deleteTempHead runs.
                    if (presenter != null && !presenter.isOnDestroy()) {
                        Message msg = handler.obtainMessage();
                        try {
                            JSONObject jsonObject;
                            jsonObject = new JSONObject(response);
                            int code;
                            code = jsonObject.getInt("status");
                            // Status 1 means success; any other status, or a reply that is not
                            // JSON, becomes 0.
                            if (code == 1) {
                                msg.what = 1;
                            } else {
                                msg.what = 0;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            msg.what = 0;
                        }
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        } catch (InternalError e) {
            e.printStackTrace();
        }

    }

    /**
     * Static so the handler can call it; removes srchead.jpg under HeadPath.headPath if it is
     * there.
     */
    public static void deleteTempHead() {
        File file = new File(HeadPath.headPath + "/srchead.jpg");
        try {
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showProgress(String msg) {
        // When the dialog is already showing, the message is left unchanged; callers that need new
        // text cancel first.
        if (!progressDialog.isShowing()) {
            this.progressDialog.setMessage(msg);
            showLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog() {
        this.progressDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Safe to call repeatedly; it only acts while the dialog is showing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // After detach, the presenter's isOnDestroy check stops the upload thread from posting
            // results.
            presenter.detachView();
        }
    }

    /**
     * QQ、wx、sina登录成功的回调。
     */
    @Override
    public void onLoginSuccess(DThirdUserInfo thirdUserInfo) {
        // The overload taking third-party user info comes from ThirdLoginCallback; the int
        // overload is the presenter's success callback.
        startThirdLogin(thirdUserInfo);
    }


    private void startThirdLogin(final DThirdUserInfo thirdUserInfo) {
        // Stored first so onLoginResult, onThirdLoginRequested and onBindSubmit can reuse it when
        // the server asks for binding.
        this.thirdUserInfo = thirdUserInfo;
        // Posted to the UI thread so the dialog and presenter calls run there whatever thread the
        // callback came on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling first lets showProgress replace the authorize tip with the logging-in
                // text.
                cancelLoadingDialog();
                showProgress(ResourceHelper.getStringRes(LoginActivity.this,
                        R.string.logining));
                presenter.loginByThirdInfo(thirdUserInfo, result);
            }
        });
    }

    @Override
    public void onLoginFailure(final String errorMsg) {
        // The same UI-thread posting as startThirdLogin; showMsg also closes the spinner.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                showMsg(errorMsg);
            }
        });
    }

    /**
     * 不绑定账号，直接通过第三方账号登录。
     */
    @Override
    public void onThirdLoginRequested() {
        // Without stored third-party info nothing happens and the dialog stays open.
        if (thirdUserInfo != null) {
            bindHelper.dismiss();
            showProgress(ResourceHelper.getStringRes(this, R.string.logining));
            // Empty credentials and 1 sign in with the third-party account alone; onBindSubmit
            // passes real credentials and 2.
            presenter.thirdLogin("", "", this.thirdUserInfo, 1);
        }
    }

    /**
     * 输入账号和密码，通过第三方登录进行绑定。
     */
    @Override
    public void onBindSubmit(String username, String password) {

        // Checks run in order: empty fields give login_tip; example: "abc" with "12345" has length
        // 5, under 6, and gives login_tip1.
        if (username == null || "".equals(username)
                || password == null || "".equals(password)) {
            showMsg(ResourceHelper.getStringRes(this, R.string.login_tip));
        }
        // 绑定时的密码输入判断，在这里处理完毕！
        else if (password.length() < 6) {
            showMsg(ResourceHelper.getStringRes(this, R.string.login_tip1));
        }
        // 账号和密码，有效
        else if (thirdUserInfo != null) {
            bindHelper.dismiss();
            showProgress(ResourceHelper.getStringRes(this, R.string.logining));
            presenter.thirdLogin(username, password, this.thirdUserInfo, 2);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation reverses the one set in onCreate.
        overridePendingTransition(R.anim.activity_stay, R.anim.activity_left_to_right);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
