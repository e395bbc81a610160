/*
 * Gives v4 fragments a lazy data load and screen-view reporting to the Sensors analytics SDK.
 * Subclasses build rootView in inflateView and fetch their data in loadData. onCreateView binds
 * ButterKnife to that view, marks it created and tries the load, and setUserVisibleHint records
 * visibility and tries it again. tryLazyLoad runs loadData at most once, when both flags are set,
 * whichever of the two callbacks comes last. getTrackProperties fills the shared trackProperties
 * object with referrer and user fields for the SDK's screen tracking.
 */
package main.opalyer.business.mycard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.MyApplication;
import main.opalyer.Root.sensors.config.SensorsConfig;

import org.json.JSONObject;

public abstract class BaseV4FragmentCanDestroy extends Fragment implements ScreenAutoTracker {

    protected View rootView;
    public boolean trackEnabled = true;
    /**
     * Set just before loadData runs and never cleared in this class, so a view created again later
     * does not load a second time.
     */
    public boolean dataLoaded;
    /**
     * Created in onCreateView; until then getTrackProperties returns null.
     */
    public JSONObject trackProperties;
    protected boolean userVisible;
    public boolean viewCreated;

    private Unbinder unbinder;
    protected Activity hostActivity;
    protected int pageType;
    protected String pageName = "";

    protected String screenUrl;

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    protected abstract void inflateView(LayoutInflater inflater);

    protected abstract void loadData();


    /**
     * Stores the page type and name, reports the name as the screen URL, and returns this so it
     * can be chained after a constructor.
     */
    public BaseV4FragmentCanDestroy setPageInfo(int pageType, String pageName) {
        this.pageType = pageType;
        this.pageName = pageName;
        setScreenUrl(this.pageName);
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateView must assign rootView; if it stays null, the view is never marked created and
        // loadData never runs.
        inflateView(inflater);
        try {
            // A failed bind is only logged; unbinder then stays null and onDestroyView skips
            // unbinding.
            unbinder = ButterKnife.bind(this, rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rootView != null) {
            // If the view still has an old parent, that parent is emptied so the view can be added
            // to the new container.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViewsInLayout();
            }
            viewCreated = true;
            tryLazyLoad();
        }
        // A new properties object on each view creation drops properties gathered for the previous
        // view.
        trackProperties = new JSONObject();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);

    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the base class and updates userVisible before onVisible, so
        // tryLazyLoad sees the new value.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    protected void onVisible() {
        tryLazyLoad();
    }

    protected void onInvisible() {
    }

    // Loads data once, after the view exists and the fragment became visible
    protected void tryLazyLoad() {
        // Example: a visible hint that arrives before the view exists sets userVisible while
        // viewCreated is still false, so nothing loads until onCreateView calls this again.
        if (viewCreated && userVisible && !dataLoaded) {
            dataLoaded = true;
            loadData();
        }
    }

    @Override
    public String getScreenUrl() {
        return screenUrl;
    }

    @Override
    public JSONObject getTrackProperties() {
        try {
            if (trackProperties == null) {
                return null;
            }
            //获取上一个Activity的信息
            JSONObject preInfo = SensorsDataAPI.sharedInstance().getLastScreenTrackProperties();
            // An empty referrer value removes its key, so a value left from an earlier screen is
            // not reported again.
            if (preInfo != null) {
                String pre_title = preInfo.optString("$title");
                String pre_view_key = preInfo.optString("view_key");
                String pre_view_value = preInfo.optString("view_value");

                if (!TextUtils.isEmpty(pre_title)) {
                    trackProperties.put("referer_$title", pre_title);
                } else {
                    trackProperties.remove("referer_$title");
                }
                if (!TextUtils.isEmpty(pre_view_key)) {
                    trackProperties.put("referer_view_key", pre_view_key);
                } else {
                    trackProperties.remove("referer_view_key");
                }
                if (!TextUtils.isEmpty(pre_view_value)) {
                    trackProperties.put("referer_view_value", pre_view_value);
                } else {
                    trackProperties.remove("referer_view_value");
                }
            }
            //添加公共信息
            trackProperties.put("uid", MyApplication.userData
                    .login.uid);
            // uid and utm_name are written on every call; any exception is only logged, and the
            // object is returned with whatever was put before the failure.
            trackProperties.put("utm_name", MyApplication.appInfo
                    .getUtmName(MyApplication.appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return trackProperties;
    }

    public void trackPageView() {
        if (SensorsConfig.enabled) {
            // Sends an empty screen URL with the current properties, and only when the Sensors
            // config switch is on.
            SensorsDataAPI.sharedInstance().trackViewScreen("", trackProperties);
        }
    }

}
