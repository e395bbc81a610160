/*
 * Loads a pager page lazily: loadData runs once, when both the view exists (onCreateView) and the
 * page is user-visible (setUserVisibleHint), whichever of the two comes last. The inflated
 * rootView is kept when the view is recreated, and ButterKnife is bound to it in onCreateView and
 * unbound in onDestroyView. setPageInfo sets the id and the tag, which also becomes the tracking
 * screen url, and trackPageView sends fragmentProperties as the page view.
 */
package main.opalyer.business.base.view;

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

import main.opalyer.MyApplication;
import main.opalyer.Root.sensors.config.SensorsConfig;

import org.json.JSONObject;

/**
 * Base of the app's lazily loading pager fragments: createView builds rootView, loadData runs once
 * the view exists and the page is visible. Carries the page's id, tag and tracking properties.
 */
public abstract class BaseV4Fragment extends Fragment implements ScreenAutoTracker {

    /**
     * createView is expected to set it. It is kept after onDestroyView, so a later onCreateView
     * reuses it instead of inflating again.
     */
    protected View rootView;
    protected Activity activity;
    protected int fragmentId;
    protected String pageTag = "";
    protected String screenUrl = "";
    public JSONObject fragmentProperties;
    /**
     * These three flags gate tryLoadData. This class never clears isDataLoaded, so loadData runs
     * at most once per instance.
     */
    public boolean isVisible;
    public boolean isViewCreated;
    public boolean isDataLoaded;
    private Unbinder unbinder;

    protected abstract void createView(LayoutInflater inflater);

    protected abstract void loadData();

    public BaseV4Fragment setPageInfo(int fragmentId, String pageTag) {
        this.fragmentId = fragmentId;
        this.pageTag = pageTag;
        setScreenUrl(pageTag);
        return this;
    }

    public void setScreenUrl(String screenUrl) {
        this.screenUrl = screenUrl;
    }

    public int getFragmentId() {
        return fragmentId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            createView(inflater);
        }
        // If createView left rootView null, the view is never marked created and loadData never
        // runs.
        if (rootView != null) {
            try {
                // Bound on each onCreateView because onDestroyView unbinds; a failed bind is only
                // logged.
                unbinder = ButterKnife.bind(this, rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A reused rootView may still sit in its old container, and Android lets a view have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Loads now if the page is already visible; otherwise setUserVisibleHint starts the
            // load later.
            isViewCreated = true;
            tryLoadData();
        }
        if (fragmentProperties == null) {
            fragmentProperties = new JSONObject();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            try {
                unbinder.unbind();
            } catch (Exception e) {
                e.printStackTrace();
            }
            unbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible triggers loading; hiding the page leaves loaded data in place.
        isVisible = getUserVisibleHint();
        if (isVisible) {
            tryLoadData();
        }
    }

    private void tryLoadData() {
        // Example: the hint turns true before the view exists, so this check is skipped;
        // onCreateView then sets isViewCreated, the check passes and loadData runs once. The flag
        // is set before the call, so a reentrant call cannot load twice.
        if (isViewCreated && isVisible && !isDataLoaded) {
            isDataLoaded = true;
            loadData();
        }
    }

    /**
     * Called by the host pager when this page comes back to the front; tracks the page view.
     */
    public void onPageResume() {
        trackPageView();
    }

    /**
     * Reloads the page's content; the web pages override it, the others have nothing to reload.
     */
    public void reloadPage() {
    }

    @Override
    public String getScreenUrl() {
        return screenUrl;
    }

    /**
     * Adds the previous screen's title and view key/value as referer fields, and the user id, to
     * fragmentProperties.
     */
    @Override
    public JSONObject getTrackProperties() {
        try {
            if (fragmentProperties == null) {
                fragmentProperties = new JSONObject();
            }
            // The SDK's last tracked screen is the one the user came from. Each referer key is set
            // when its value is non-empty and removed otherwise, so a stale value from an earlier
            // call does not remain.
            JSONObject preInfo = SensorsDataAPI.sharedInstance().getLastScreenTrackProperties();
            if (preInfo != null) {
                String preTitle = preInfo.optString("$title");
                String preViewKey = preInfo.optString("view_key");
                String preViewValue = preInfo.optString("view_value");
                if (!TextUtils.isEmpty(preTitle)) {
                    fragmentProperties.put("referer_$title", preTitle);
                } else {
                    fragmentProperties.remove("referer_$title");
                }
                if (!TextUtils.isEmpty(preViewKey)) {
                    fragmentProperties.put("referer_view_key", preViewKey);
                } else {
                    fragmentProperties.remove("referer_view_key");
                }
                if (!TextUtils.isEmpty(preViewValue)) {
                    fragmentProperties.put("referer_view_value", preViewValue);
                } else {
                    fragmentProperties.remove("referer_view_value");
                }
            }
            // A null userData or login lands in the catch, after the referer fields have already
            // been updated.
            fragmentProperties.put("uid", MyApplication.userData.login.uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragmentProperties;
    }

    public void trackPageView() {
        if (SensorsConfig.enabled) {
            try {
                // Sends fragmentProperties as they stand, without rebuilding them through
                // getTrackProperties.
                SensorsDataAPI.sharedInstance().trackViewScreen(screenUrl, fragmentProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
