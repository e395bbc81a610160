/*
 * Runs the post-registration screen where a new user sets a nickname and, optionally, an avatar.
 * onCreate builds the presenter, the dialogs, the views, the listeners and the tracking data, in
 * that order. The nickname goes to RegisterPresenter, which answers through the RegisterView
 * callbacks. The avatar path runs through a bottom dialog, then the camera or album, then
 * cropping, then saveAndUploadHead, which writes three JPEG files, uploads them on a worker thread
 * and reports back through a main-thread Handler. A successful nickname and the skip button both
 * end in showRealNameDialog, which finishes the activity.
 */
package main.opalyer.business.registernew;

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
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import main.opalyer.CustomControl.PasteEditText;
import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.HeadPath;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.business.liveness.popwindow.ConfirmDialog2;
import main.opalyer.business.login.UploadHelper;
import main.opalyer.business.login.data.LoginConstant;
import main.opalyer.business.login.PhotoPicker;
import main.opalyer.business.registernew.nickname.RegisterPresenter;
import main.opalyer.business.registernew.nickname.RegisterView;
import main.opalyer.common.BitmapUtil;
import main.opalyer.util.KeyboardUtil;
import main.opalyer.util.ScreenUtil;
import main.opalyer.util.SdCardUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements RegisterView so RegisterPresenter can drive the loading dialog, toast messages and
 * the two outcomes of a nickname submission.
 */
public class RegisterNameActivity extends BaseBusinessActivity implements RegisterView  {


    private ImageView avatarView;
    private TextView  avatarHint;
    private PasteEditText nickNameEdit;
    private ImageView deleteNameButton;
    private TextView suggestionText;
    private TextView nextButton;
    private LinearLayout registerLayout;
    /**
     * Attached in onCreate; its isOnDestroy flag is checked by the upload thread and the Handler
     * before they touch the UI.
     */
    private RegisterPresenter presenter;
    private ProgressDialogHelper loadingDialog;

    /**
     * Built once in initCameraDialog before setListener runs, so setListener finds cameraView
     * non-null and can wire its three buttons.
     */
    private Dialog cameraDialog;
    private View cameraView;

    /**
     * These three files are set by saveAndUploadHead and read later by the upload thread:
     * heads.jpg, theads.jpg (72x72 request) and oheads.jpg (40x40 request).
     */
    private File headFile;
    private File tinyHeadFile;
    private File smallHeadFile;


    /**
     * Records the image handed to the cropper for album and camera results.
     */
    private Uri cropUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the base class's contentLayout and keeps only the inner layout.
        registerLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.activity_register_name,contentLayout).findViewById(R.id.layout_register_set);
        setTitle(ResourceHelper.getString2(R.string.register_set_nick));
        // Without a navigation icon and with back blocked in onKeyDown, the screen closes only
        // through showRealNameDialog.
        toolbar.setNavigationIcon(null);
        presenter = new RegisterPresenter();
        presenter.attachView(this);
        initLoadingDialog();
        // The order matters: initCameraDialog must run before setListener, and findview must run
        // before it too, because setListener attaches to the views these create.
        initCameraDialog();
        findview();
        setListener();
        bindTrackElements();
        activeTrackViewScreen();

    }

    /**
     * Not cancelable by the user, so the dialog stays up until cancelLoadingDialog runs, directly
     * or through showMsg.
     */
    private void initLoadingDialog(){
        loadingDialog = new ProgressDialogHelper(this,R.style.App_Progress_dialog_Theme);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void findview() {
        super.findview();
        avatarView = (ImageView) findViewById(R.id.imageView_registerSet);
        avatarHint = (TextView) findViewById(R.id.textView_registerSet_img);
        nickNameEdit = (PasteEditText) findViewById(R.id.editText_registerSet_nickName);
        deleteNameButton = (ImageView) findViewById(R.id.imageView_registerSet_deleteName);
        suggestionText = (TextView) findViewById(R.id.textView_registerSet_exName);
        nextButton = (TextView) findViewById(R.id.button_registerName_next);
        // Turns the base title's right text into the skip button; its clicks arrive in onClick as
        // title_head_right.
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(ResourceHelper.getString2(R.string.register_jump));
        // Removes any other filters on the nickname field, because setFilters replaces the whole
        // array.
        setNoSpaceFilter(nickNameEdit);
    }

    private void initCameraDialog(){
        cameraDialog = new Dialog(this, R.style.Theme_dialog);
        cameraView = getLayoutInflater().inflate(R.layout.login_camera_layout, null);
        // Makes the sheet full screen width, anchored at the bottom with a slide animation, and
        // dismissible by back or an outside touch.
        cameraDialog.addContentView(cameraView, new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams layoutParams = cameraDialog.getWindow()
                .getAttributes();
        layoutParams.width = ScreenUtil.getScreenWidth(this);
        layoutParams.gravity = Gravity.BOTTOM;
        cameraDialog .setCancelable(true);
        cameraDialog .setCanceledOnTouchOutside(true);
        cameraDialog .getWindow().setAttributes(layoutParams);
        cameraDialog .getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
    }

    @Override
    protected void setListener() {
        super.setListener();
        avatarView.setOnClickListener(this);
        avatarHint.setOnClickListener(this);
        deleteNameButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Enables the next button only while there is text. Typing "a" gives length 1, so
                // the delete icon shows and next becomes clickable; clearing the field hides the
                // icon and disables next again.
                if(charSequence.length()>0){
                    deleteNameButton.setVisibility(View.VISIBLE);
                    nextButton.setClickable(true);
                    // setBackground needs API 16. On older devices only the clickable state
                    // changes.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        nextButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_clickbg));
                    }

                }else{
                    deleteNameButton.setVisibility(View.GONE);
                    nextButton.setClickable(false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        nextButton.setBackground(ResourceHelper.getDrawable2(R.drawable.login_button_unclickbg));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        if (cameraView != null) {
            cameraView.findViewById(R.id.login_camera_btn).setOnClickListener(this);
            cameraView.findViewById(R.id.login_camera_photo_btn).setOnClickListener(this);
            cameraView.findViewById(R.id.login_camera_cancle_btn).setOnClickListener(this);
        }
        // Starts disabled because the watcher fires only on changes, and the field begins empty.
        nextButton.setClickable(false);
    }

    /**
     * The filter drops an inserted chunk only when it is exactly one space; returning null keeps
     * the input. A pasted "a b" is not equal to " ", so it goes through unchanged.
     */
    public static void setNoSpaceFilter(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
                if (charSequence.equals(" ")) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The base class handles its own clicks first. This switch adds the clicks specific to
        // this screen.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_registerName_next:
                submitNickName();
                break;
            case R.id.imageView_registerSet:
            case R.id.textView_registerSet_img:
                cameraDialog.show();
                break;
            case R.id.imageView_registerSet_deleteName:
                // Clearing the text fires the TextWatcher, which hides this button and disables
                // next.
                nickNameEdit.getText().clear();
                KeyboardUtil.hideKeyboard(this, nickNameEdit);
                break;
            case R.id.title_head_right:
                showRealNameDialog();
                break;
            case R.id.login_camera_btn:
                Analytics.onEvent(this, "更换头像：启动相机");
                hideCameraDialog();
                PhotoPicker.startCamera(this);
                break;
            case R.id.login_camera_photo_btn:
                Analytics.onEvent(this, "更换头像：启动相册");
                hideCameraDialog();
                // Uses the album picker on API 19 and above, and the legacy picker below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    PhotoPicker.startAlbum(this);
                } else {
                    PhotoPicker.startAlbumLegacy(this);
                }
                break;
            case R.id.login_camera_cancle_btn:
                Analytics.onEvent(this, "更换头像：取消");
                hideCameraDialog();
                break;
            default:
                break;
        }
        // Reports every click, whichever branch ran, to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Shows the loading dialog before the request. The presenter's reply comes back through
     * onSetPasswordSuccess, onSetPasswordRejected or showMsg.
     */
    private void submitNickName() {
        String nickName = nickNameEdit.getText().toString();
        showLoading("昵称设置中...");
        presenter.setPassword(nickName);

    }

    private void hideCameraDialog() {
        cameraDialog.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result for any request code, crop included, only shows a cancel toast.
        if (resultCode == Activity.RESULT_CANCELED) {
            showMsg(ResourceHelper.getStringRes(this, R.string.cancel));
        } else {
            switch (requestCode) {
                case PhotoPicker.REQUEST_ALBUM:
                    // Resolves the album Uri to a file path, then sends that file to the cropper.
                    String path = PhotoPicker.getPathFromUri(this, data.getData());
                    Uri uri = Uri.fromFile(new File(path));
                    cropUri = uri;
                    PhotoPicker.cropPhoto(this, Uri.fromFile(new File(path)));
                    break;

                case PhotoPicker.REQUEST_CAMERA:
                    // The camera result is cropped from the fixed srchead.jpg under
                    // LoginConstant.FILE_PATH. This requires available external storage.
                    if (SdCardUtil.isAvailable()) {
                        File cropFile  = new File(LoginConstant.FILE_PATH, "srchead.jpg");
                        cropUri = Uri.fromFile(cropFile);
                        PhotoPicker.cropFromCamera(this, Uri.fromFile(cropFile));
                    } else {
                        showMsg(ResourceHelper.getStringRes(this, R.string.no_sd_card));
                    }
                    break;
                case PhotoPicker.REQUEST_CROP:
                    // A crop result with no data Intent is ignored, and nothing is saved or
                    // uploaded.
                    if (data != null) {
                        saveAndUploadHead(data);
                    }
                    break;
                // Request code 177 passes null, so saveAndUploadHead takes its bitmap from the
                // existing heads.jpg instead of head.jpg.
                case 177:
                    saveAndUploadHead(null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Picks the source bitmap, rewrites heads.jpg at JPEG quality 70, and derives the 40x40 and
     * 72x72 requested versions from that file. It then uploads all three on a background thread.
     * It must run on the main thread, because its Handler binds to the calling thread's looper.
     */
    public void saveAndUploadHead(Intent data) {
        Bitmap bitmap = null;
        if (data != null) {
            try {
                // The Intent's contents are not read. The cropped image is read from the fixed
                // head.jpg path.
                Uri uriHead = Uri.fromFile(new File(HeadPath.headPath+"head.jpg"));
                Bitmap bmHead = BitmapFactory.decodeStream(getContentResolver().openInputStream(uriHead));
                bitmap = bmHead;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Bitmap bmHead = BitmapUtil.decodeFileSafe(HeadPath.headPath+"heads.jpg");
            bitmap = bmHead;
        }
        // A failed decode stops the method before any file is written or uploaded.
        if (bitmap == null) {
            showMsg(ResourceHelper.getStringRes(this, R.string.upload_face_fail));
            return;
        }

        /**
         * 保存头像到指定路径
         */
        try {
            // 保存原图

            headFile = new File(HeadPath.headPath+"heads.jpg");
            FileOutputStream fos = new FileOutputStream(headFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            fos.flush();
            fos.close();
            Bitmap bmBig = BitmapUtil.decodeSampledBitmap(HeadPath.headPath+"heads.jpg", 40, 40);
            smallHeadFile = new File(HeadPath.headPath+"oheads.jpg");

            // Deletes and recreates the file so the new JPEG never mixes with an older one.
            if (smallHeadFile.exists()) {
                smallHeadFile.delete();
            }
            smallHeadFile.createNewFile();
            // 保存40*40的小图
            FileOutputStream smallHeadFos = new FileOutputStream(smallHeadFile);
            bmBig.compress(Bitmap.CompressFormat.JPEG, 70, smallHeadFos);
            smallHeadFos.close();

            Bitmap bmThumbnail = BitmapUtil.decodeSampledBitmap(HeadPath.headPath+"heads.jpg", 72, 72);
            tinyHeadFile = new File(HeadPath.headPath+"theads.jpg");
            if (tinyHeadFile.exists()) {
                tinyHeadFile.delete();
            }
            tinyHeadFile.createNewFile();

            // 保存72*72的缩略图
            FileOutputStream smallThumnailFos = new FileOutputStream(tinyHeadFile);
            bmThumbnail.compress(Bitmap.CompressFormat.JPEG, 70, smallThumnailFos);
            smallThumnailFos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Created on the main thread, so handleMessage runs there and may update views. A what
        // value of 1 means success; any other value means failure.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) { // 上传头像成功
                    showMsg(ResourceHelper.getStringRes(RegisterNameActivity.this, R.string.upload_face_success));
                    // Adds a time query so the image loader sees a new URL. For example, "a.jpg"
                    // becomes "a.jpg?123", where 123 is the current milliseconds.
                    MyApplication.userData.login.facePath = MyApplication.userData.login.facePath + "?" + System.currentTimeMillis();// 给头像添加时间戳
                    // Skips loading into avatarView once the presenter reports the view destroyed.
                    if (presenter!=null&&!presenter.isOnDestroy()){
                        ImageLoad.getInstance().loadImage(RegisterNameActivity.this, 3, MyApplication.userData.login.facePath, avatarView, true);
                    }
                } else {
                    showMsg(ResourceHelper.getStringRes(RegisterNameActivity.this, R.string.upload_face_fail));
                }
                // Deletes srchead.jpg after either outcome.
                onFollowChanged();
            }
        };
        // 通知服务器上传图片
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Blocks this worker thread on the multipart upload of the three files. The
                    // login token is sent in the query string.
                    String result = UploadHelper.uploadFiles(MyApplication.webConfig.apiBaseNew + "?action=upload_avatar&token=" + MyApplication.userData.login.token, "UTF-8", headFile, tinyHeadFile, smallHeadFile);
                    // If the screen is already gone, no message is sent, and the Handler (and its
                    // cleanup) never runs.
                    if (presenter!=null&&!presenter.isOnDestroy()){
                        Message msg = handler.obtainMessage();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only a status of 1 counts as success. Any other status, or a reply
                            // that cannot be parsed as JSON, becomes what = 0.
                            if (jsonObject.getInt("status") == 1) {
                                msg.what = 1;
                            } else {
                                msg.what = 0;
                            }
                        } catch (JSONException e) {
                            msg.what = 0;
                            e.printStackTrace();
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
     * Deletes srchead.jpg under HeadPath.headPath if it exists, logging any exception.
     */
    public static void onFollowChanged() {
        File cropFile  = new File(HeadPath.headPath+"/srchead.jpg");
        try {
            if (cropFile.exists()) {
                cropFile .delete();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * If the dialog is already showing, a second call neither changes its message nor shows it
     * again.
     */
    private void showLoading(String msg) {
        if (!loadingDialog.isShowing()) {
            loadingDialog.setMessage(msg);
            showLoadingDialog();
        }
    }

    @Override
    public void showLoadingDialog() {
        loadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog.isShowing()){
            loadingDialog.cancel();
        }
    }

    @Override
    public void showMsg(String msg) {
        cancelLoadingDialog();
        ToastHelper.showToast(this,msg);
    }

    @Override
    public void onSetPasswordSuccess() {
        showRealNameDialog();
    }

    @Override
    public void onSetPasswordRejected() {
        // Suggests two names built from at most the first five characters. For example, "abcdefgh"
        // becomes "abcde", so the text reads "建议：abcde233,abcde520".
        suggestionText.setVisibility(View.VISIBLE);
        String nickName = nickNameEdit.getText().toString();
        String exampleString ="建议：${name}233,${name}520";
        if (nickName.length()>5){
            nickName = nickName.substring(0,5);
        }
        exampleString = exampleString.replace("${name}",nickName);
        suggestionText.setText(exampleString);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super.onKeyDown, so the default back handling never runs here.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return false ;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down anywhere hides the soft keyboard. The event is still dispatched, so the
        // touched view keeps working.
        if(ev.getAction()== MotionEvent.ACTION_DOWN){
            if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null){
                InputMethodManager manager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Reuses one map and clears it before each group. avatarView is given the same entries as
     * avatarHint because the map is not cleared between those two calls.
     */
    public void bindTrackElements() {
        Map<String, String> properties = new HashMap<>();
        properties.clear();
        properties.put("$element_content", "跳过");
        properties.put("$title", "个人信息设置");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(rightTitle, properties);

        properties.clear();
        properties.put("$element_content", "上传图像");
        properties.put("$title", "个人信息设置");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(avatarHint, properties);

        SensorsTracker.setViewProps(avatarView, properties);

        properties.clear();
        properties.put("$element_content", "快速清除");
        properties.put("$title", "个人信息设置");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(deleteNameButton, properties);

        properties.clear();
        properties.put("$element_content", "完成");
        properties.put("$title", "个人信息设置");
        setPrePageProperties(properties);
        SensorsTracker.setViewProps(nextButton, properties);
    }

    @Override
    public JSONObject getTrackProperties() {
        // Creates activityProperties when it is missing, so the put below and the base call always
        // have an object.
        if (activityProperties==null){
            activityProperties = new JSONObject();
        }
        try {
            activityProperties.put("$title", "个人信息设置");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getTrackProperties();
    }

    @Override
    public void activeTrackViewScreen() {
        // Called first to ensure activityProperties exists before the screen name is added.
        getTrackProperties();
        try {
            activityProperties.put("$screen_name", this.getClass().getCanonicalName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.activeTrackViewScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate already tracked the first view, so the first resume is skipped via
        // isFirstToPager. The base flag isFromBackToForeward also suppresses tracking.
        if (!isFromBackToForeward&&!isFirstToPager) {
            activeTrackViewScreen();
        }
        isFirstToPager = false;
    }


    private void showRealNameDialog() {
        // With no registerGifInfo, the activity finishes at once. Otherwise the info is shown
        // first, and the activity finishes when the dialog is confirmed.
        if (MyApplication.userData != null && !TextUtils.isEmpty(MyApplication.userData.registerGifInfo)) {
            String registerStr = MyApplication.userData.registerGifInfo;
            String content =  ResourceHelper.getString2(R.string.realname_title) + registerStr;
            SpannableStringBuilder messageSpan = new SpannableStringBuilder(content);
            // Colors the text from index 5 to the end, so content must be at least five characters
            // long.
            messageSpan.setSpan(new ForegroundColorSpan(ResourceHelper.getColor2(R.color.color_orange_F66F0C)), 5, content.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            final ConfirmDialog2 dialog = new ConfirmDialog2(RegisterNameActivity.this, ResourceHelper.getString2(R.string.realname_sucess), "",ResourceHelper.getString2(R.string.dialog_paymentmessage_close), messageSpan);
            // Confirming dismisses the dialog before finishing the activity.
            dialog.setListener(new ConfirmDialog2.ConfirmListener() {
                @Override
                public void onConfirm() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

}
