/*
 * A screen that lets the user store game resources either in phone storage or on the SD card. It
 * shows the space figures for each and marks the current choice. In onCreate the presenter is
 * attached and asked for the figures, which come back through showPathInfo. Tapping a row stores
 * the choice through GameResPathHelper, calls the presenter's onPathChanged, and updates the
 * checkmarks and the tip line. The presenter can also drive this view through showMsg and the
 * loading dialog methods, and onDestroy detaches it.
 */
package main.opalyer.splash.gameResPath.mvp;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.CustomControl.ProgressDialogHelper;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.business.base.BaseBusinessActivity;
import main.opalyer.splash.gameResPath.GameResPathHelper;

public class GameResPathActivity extends BaseBusinessActivity implements GameResPathView {
    @BindView(R.id.phone_storage_name)
    TextView phoneStorageName;
    @BindView(R.id.phone_storage_des)
    TextView phoneStorageDes;
    @BindView(R.id.phone_storage_progress_pb)
    ProgressBar phoneStorageProgressPb;
    @BindView(R.id.phone_storage_cb)
    ImageView phoneStorageCb;
    @BindView(R.id.phone_storage_ll)
    RelativeLayout phoneStorageLl;
    @BindView(R.id.phone_sdcarde_name)
    TextView phoneSdcardeName;
    @BindView(R.id.phone_sdcard_des)
    TextView phoneSdcardDes;
    @BindView(R.id.phone_sdcard_progress_pb)
    ProgressBar phoneSdcardProgressPb;
    @BindView(R.id.phone_sdcard_cb)
    ImageView phoneSdcardCb;
    @BindView(R.id.phone_sdcard_ll)
    RelativeLayout phoneSdcardLl;
    @BindView(R.id.game_storage_tip)
    TextView gameStorageTip;
    /**
     * Created in the instance initializer below, so it exists before onCreate runs. onCreate
     * attaches it before calling loadPathInfo.
     */
    private GameResPathPresenter presenter;
    private ProgressDialogHelper loadingDialog;
    /**
     * Set to RESULT_OK on back and on any storage choice, and returned to the caller as the result code.
     */
    private int resultCode2 = 0;
    /**
     * The last tip built by refreshTip. Each caller copies it into gameStorageTip right
     * afterwards.
     */
    private String tipText;

    {
        presenter = new GameResPathPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        // The layout is set before init, findview and setListener, because the views they use only
        // exist once it has been inflated.
        setLayout(this.getLayoutInflater().inflate(R.layout.about_self_game_stoage_path, null)); //加载内容
        setTitle(ResourceHelper.getStringRes(this,R.string.game_res_storage));
        init();
        findview();
        setListener();

        presenter.attach(this);

        presenter.loadPathInfo();

    }

    @Override
    protected void init() {
        super.init();
        // init runs before findview assigns gameStorageTip, so the null check skips the text if
        // the field is not set yet. showPathInfo later replaces this text anyway.
        if (null != gameStorageTip){

            gameStorageTip.setText(ResourceHelper.getString2(R.string.store_des));
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        // The activity itself is the listener, and its onClick tells the two rows apart by view
        // id.
        phoneStorageLl.setOnClickListener(this);
        phoneSdcardLl.setOnClickListener(this);
    }

    @Override
    protected void findview() {
        super.findview();
        // Assigns the annotated fields directly through findViewById, so the views are available
        // here whether or not a binder has run.
        phoneStorageName = (TextView) findViewById(R.id.phone_storage_name);
        phoneStorageDes = (TextView) findViewById(R.id.phone_storage_des);
        phoneStorageProgressPb = (ProgressBar) findViewById(R.id.phone_storage_progress_pb);
        phoneStorageCb = (ImageView) findViewById(R.id.phone_storage_cb);
        phoneStorageLl = (RelativeLayout) findViewById(R.id.phone_storage_ll);
        phoneSdcardeName = (TextView) findViewById(R.id.phone_sdcarde_name);
        phoneSdcardDes = (TextView) findViewById(R.id.phone_sdcard_des);
        phoneSdcardProgressPb = (ProgressBar) findViewById(R.id.phone_sdcard_progress_pb);
        phoneSdcardCb = (ImageView) findViewById(R.id.phone_sdcard_cb);
        phoneSdcardLl = (RelativeLayout) findViewById(R.id.phone_sdcard_ll);
        gameStorageTip = (TextView) findViewById(R.id.game_storage_tip);
    }

    @Override
    protected void clickEvent(int viewId) {
        super.clickEvent(viewId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back always finishes with RESULT_OK, whether or not the choice was changed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resultCode2=RESULT_OK;
            setResult(resultCode2);
            finish();
            return true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so it no longer holds this destroyed activity as its view.
        presenter.detachView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void setLayout(View layout) {
        super.setLayout(layout);
    }

    @Override
    public void cancelLoadingDialog() {
       if (null!=loadingDialog){
           loadingDialog.cancel();
       }
    }

    @Override
    public void showMsg(String s) {
        ToastHelper.showToast(this,s);
    }

    @Override
    public void showLoadingDialog() {
        // A new dialog is created on every call, and cancelLoadingDialog only cancels the most
        // recent one.
        loadingDialog = new ProgressDialogHelper(this, R.style.App_Progress_dialog_Theme);

        loadingDialog.setIndeterminate(true);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The spinner cannot be dismissed by the user; only cancelLoadingDialog closes it.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setTitleResId(com.cjj.R.string.app_name);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.res_coping_tip));

        loadingDialog.show();
    }

    /**
     * Only builds tipText; the caller must set it on gameStorageTip. The SD card tip uses the
     * DalveTo path from GameResPathHelper, and the phone tip uses OrgConfigPath.PathBaseLocation.
     */
    private void refreshTip(boolean isSdcard){

        if (isSdcard){

            tipText = ResourceHelper.getString2(R.string.current_position)+
                    GameResPathHelper.getInstance().getOrangamePath()+
                    ResourceHelper.getString2(R.string.sdcard_tip);
        }else {

            tipText = ResourceHelper.getString2(R.string.current_position)+
                    OrgConfigPath.PathBaseLocation;
        }
    }

    //展示界面数据
    @Override
    public void showPathInfo(int localPrecent,int sdPrecent,
                             String stroageLeft,String sdcardString) {

        // Both rows are made visible here, once the presenter has delivered the figures.
        phoneStorageLl.setVisibility(View.VISIBLE);
        phoneSdcardLl.setVisibility(View.VISIBLE);

        phoneStorageDes.setText(stroageLeft);
        phoneSdcardDes.setText(sdcardString);

        phoneStorageProgressPb.setProgress(localPrecent);
        phoneSdcardProgressPb.setProgress(sdPrecent);

        // The SD card row shows as chosen only when the stored flag is set and the card passes
        // isSdcardReady. A stored SD card choice whose card is missing, full or not writable shows
        // phone storage as selected instead.
        if ( GameResPathHelper.getInstance().isResFlagSet()&&GameResPathHelper.getInstance().isSdcardReady()){

            phoneStorageCb.setImageResource(R.mipmap.check_normal);
            phoneSdcardCb.setImageResource(R.mipmap.check_select);

            refreshTip(true);
        }else {

            phoneStorageCb.setImageResource(R.mipmap.check_select);
            phoneSdcardCb.setImageResource(R.mipmap.check_normal);

            refreshTip(false);
        }

        gameStorageTip.setText(tipText);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Rows are matched by id. Clicks on other views only reach the base class and the tracker.
        if (v.getId()==phoneStorageLl.getId()){

            phoneStorageCb.setImageResource(R.mipmap.check_select);
            phoneSdcardCb.setImageResource(R.mipmap.check_normal);
            GameResPathHelper.getInstance().setResFlag(false);

          presenter.onPathChanged();
            resultCode2=RESULT_OK;
            setResultCode(resultCode2);

            refreshTip(false);
            gameStorageTip.setText(tipText);
        }else if (v.getId()==phoneSdcardLl.getId()){

            phoneStorageCb.setImageResource(R.mipmap.check_normal);
            phoneSdcardCb.setImageResource(R.mipmap.check_select);
            // Unlike showPathInfo, a tap does not check isSdcardReady. The SD card is marked and
            // stored as chosen whatever its state.
            GameResPathHelper.getInstance().setResFlag(true);

           presenter.onPathChanged();
            resultCode2=RESULT_OK;
            setResultCode(resultCode2);


            refreshTip(true);
            gameStorageTip.setText(tipText);
        }
        // Tracking runs for every click, whether or not it matched a row.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
