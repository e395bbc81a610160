/*
 * Shows a first-run screen where the user picks channel tags from a two-column grid, then either
 * skips to the main screen or saves the picks. The tag data arrives as a parcelable extra; without
 * it, the page goes straight to the main screen. Tapping a row flips its selected flag in that
 * shared list and redraws the grid. Finish collects the selected tag ids as a JSON array string
 * and hands it to the presenter while a non-cancellable spinner shows. When the presenter calls
 * onRequestDone, the page opens the main screen with the tag data attached and finishes itself
 * shortly after.
 */
package main.opalyer.splash.firstin;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MainActive;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.ToastHelper;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.business.NavigationHelper;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.homepager.advertising.data.DAdvSummary;
import main.opalyer.homepager.advertising.startad.StartAdPresenter;
import main.opalyer.splash.SplashPresenter;
import main.opalyer.splash.SplashView;
import main.opalyer.splash.firstin.data.GirlLableBean;

import org.json.JSONArray;

/**
 * 首次进入显示的频道选择页面
 */
public class FirstInChannelPage extends BaseAppCpmpatActivity implements SplashView {

    /**
     * Nothing is routed by view id here; setListener attaches the click handlers directly.
     */
    @Override
    protected void clickEvent(int viewId) {

    }

    public ProgressDialog loadingDialog;
    private RecyclerView channelList;
    private FirstInChannelAdapter channelAdapter;
    private GirlLableBean.WomenUserBean womenUser;
    private SplashPresenter presenter;
    private TextView finishText, jumpText;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.onEvent(this, ResourceHelper.getString2(R.string.new_comer));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.activity_stay);
        setContentView(R.layout.activity_choose_tid);
        setTitle(ResourceHelper.getStringRes(this, R.string.new_comer));
        // This main-thread handler is used only for the delayed cancel and finish in
        // navigateToMain.
        handler = new Handler(getMainLooper());
        init();
    }

    @Override
    protected void init() {
        if (getIntent() != null) {
            // The same "girl_lable" key is used again when navigateToMain passes the data on to
            // the main screen.
            womenUser = getIntent().getParcelableExtra("girl_lable");
        }
        if (womenUser == null) {
            // On this path no views, presenter or dialog are set up, so loadingDialog stays null;
            // that is why the dialog methods check for null.
            navigateToMain(1);
        } else {
            initLoadingDialog();
            findview();
            setListener();
        }
    }

    @Override
    protected void findview() {
        presenter = new SplashPresenter();
        // The presenter reports back through this page's SplashView methods, mainly showMsg and
        // onRequestDone.
        presenter.attachSplashView(this);
        jumpText = (TextView) findViewById(R.id.jump_txt);
        finishText = (TextView) findViewById(R.id.finish_txt);
        channelList = (RecyclerView) findViewById(R.id.tid_rv);
        channelList.setLayoutManager(new GridLayoutManager(this, 2));
        channelAdapter = new FirstInChannelAdapter(this, womenUser.getTagInfo());
        channelAdapter.setOnItemClickListener(new FirstInChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // This flips the flag in the same list object the adapter holds, so a full refresh
                // repaints the row in its new style.
                womenUser.getTagInfo().get(position)
                        .setSelected(!womenUser.getTagInfo().get(position).isSelected());
                channelAdapter.notifyDataSetChanged();
            }
        });
        channelList.setAdapter(channelAdapter);
    }

    @Override
    protected void setListener() {
        jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                navigateToMain(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        finishText.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String tags = getSelectedTagIds();
                // An empty string means no tag is selected, so a toast is shown and no request is
                // sent.
                if (TextUtils.isEmpty(tags)) {
                    showMsg(ResourceHelper.getString2(R.string.chooseoneless2));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showLoadingDialog();
                // The spinner stays up until onRequestDone leads to navigateToMain, which cancels
                // it.
                presenter.saveCustomTags(tags);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Type 1 opens the main screen with no extras, as for skip or missing data; any other value
     * passes womenUser under "girl_lable". The dialog cancel and finish run 100 ms later on the
     * main handler.
     */
    public void navigateToMain(int type) {
        if (type == 1) {
            NavigationHelper.startActivityCopy(FirstInChannelPage.this, MainActive.class, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("girl_lable", womenUser);
            NavigationHelper.startActivityCopy(FirstInChannelPage.this, MainActive.class, bundle);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelLoadingDialog();
                finish();
            }
        }, 100);
    }

    private void initLoadingDialog() {
        loadingDialog = new ProgressDialog(this, R.style.App_Progress_dialog_Theme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(ResourceHelper.getString2(R.string.web_loading));
        loadingDialog.setIndeterminate(false);
        // Back presses and outside taps cannot dismiss the dialog, so only cancelLoadingDialog
        // closes it.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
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
    public void showMsg(String msg) {
        ToastHelper.showToast(this, msg);
    }

    /**
     * This SplashView callback and the next three are intentionally empty on this page.
     */
    @Override
    public void showMaleUser(GirlLableBean.MaleUserBean maleUser) {
    }

    @Override
    public void showLoginPage() {
    }

    @Override
    public void showAdvertising(DAdvSummary summary, StartAdPresenter adPresenter) {
    }

    @Override
    public void showGirlLabel(GirlLableBean userBean) {
    }

    @Override
    public void onRequestDone() {
        // Any value other than 1 takes the branch that forwards the tag data.
        navigateToMain(2);
    }

    /**
     * Ids are added as strings, so selected tags with ids 3 and 7 give ["3","7"]; with nothing
     * selected, or no data at all, the result is an empty string.
     */
    private String getSelectedTagIds() {
        String tagIds = "";
        if (womenUser != null && womenUser.getTagInfo() != null) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < womenUser.getTagInfo().size(); i++) {
                try {
                    if (womenUser.getTagInfo().get(i).isSelected()) {
                        array.put("" + womenUser.getTagInfo().get(i).getTagId());
                    }
                } catch (Exception e) {
                    // A failing entry is skipped and the loop goes on with the rest.
                    e.printStackTrace();
                }
            }
            if (array.length() == 0) {
                tagIds = "";
            } else {
                tagIds = array.toString();
            }
        }
        return tagIds;
    }

}
