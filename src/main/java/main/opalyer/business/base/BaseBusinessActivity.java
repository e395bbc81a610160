/*
 * Base screen for business pages. onCreate inflates a shared shell layout holding a toolbar,
 * hidden left and right title views and a content area, and subclasses place their own view into
 * that area through setLayout or setInfo. The toolbar's back arrow sets resultCode as the activity
 * result unless resultDisabled is true, then finishes with the exit transition. A global layout
 * listener on the root view compares the visible window frame with the root height to detect the
 * soft keyboard once the first posted runnable has run. onDestroy removes that listener again.
 */
package main.opalyer.business.base;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;
import main.opalyer.util.DensityUtil2;

public class BaseBusinessActivity extends BaseAppCpmpatActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    private String logTag = "BaseBusinessActivity";
    protected TextView leftTitle, rightTitle, titleView;
    protected View dividerLine;
    protected RelativeLayout contentLayout;
    private View rootView;
    /**
     * A Runnable posted to rootView sets this to true, so onGlobalLayout ignores any layout pass
     * that happens before that runnable runs.
     */
    private boolean layoutReady;
    protected Toolbar toolbar;
    /**
     * Passed to setResult when the toolbar back arrow is pressed. It starts at 0 and changes
     * through setResultCode or subclasses.
     */
    protected int resultCode = 0;
    /**
     * When true, the back arrow finishes the screen without calling setResult.
     */
    public boolean resultDisabled = false;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature must be called before setContentView below, or the window throws. On
        // Lollipop and later a Slide becomes the exit transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            Slide slide = new Slide();
            getWindow().setExitTransition(slide);
        }

        // Inflated without a parent and kept in rootView, because the keyboard check and the
        // listener removal in onDestroy both need it.
        rootView = LayoutInflater.from(this).inflate(R.layout.business_comment_layout, null);
        setContentView(rootView);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                BaseBusinessActivity.this.layoutReady = true;
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        // These ids live in the shell layout, so the lookups only work after
        // setContentView(rootView).
        leftTitle = (TextView) findViewById(R.id.title_head_left);
        leftTitle.setVisibility(View.GONE);
        rightTitle = (TextView) findViewById(R.id.title_head_right);
        rightTitle.setVisibility(View.GONE);
        contentLayout = (RelativeLayout) findViewById(R.id.fill_Layout);
        contentLayout.setVisibility(View.VISIBLE);
        setStatusBarColor(getResources().getColor(R.color.white));
        // Must run after setContentView because it looks up the toolbar and titleView. setTitle
        // and setTitleWidth rely on the titleView it assigns.
        onFollowChanged();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

        }
    }

    /**
     * Appends the view to the content RelativeLayout. Calling it twice stacks both views in the
     * same area.
     */
    public void setLayout(View view) {
        contentLayout.addView(view);
    }

    /**
     * Fills the content area with the given layout and shows the title; returns this screen.
     */
    public BaseAppCpmpatActivity setInfo(int layoutResID, String title) {
        // The layout is inflated without a parent and added to contentLayout. setTitle then writes
        // the text into the toolbar's centered title view.
        setLayout(getLayoutInflater().inflate(layoutResID, null));
        setTitle(title);
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        // titleView is assigned in onFollowChanged during onCreate, so this works only after
        // onCreate has reached that point.
        titleView.setText(title);
        super.setTitle(title);
    }

    public void setTitleWidth(int dpWidth) {
        // DensityUtil2 converts the width from dp to pixels, and CENTER gravity keeps the title
        // centered inside the toolbar.
        Toolbar.LayoutParams param = new Toolbar.LayoutParams(DensityUtil2.dp2px(this, dpWidth), ViewGroup.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        titleView.setLayoutParams(param);
    }

    private void onFollowChanged() {
        toolbar = (Toolbar) findViewById(R.id.title_head_comment_layout);
        titleView = (TextView) findViewById(R.id.title_head_comment_title);

        dividerLine = findViewById(R.id.view_line_main);
        // An empty toolbar title keeps the action bar from drawing its own title next to the
        // custom titleView.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.back_grey);

        Map<String, String> props = new HashMap<>();
        props.put("$element_content", "返回");
        // After setNavigationIcon, the last toolbar child is taken as the navigation button. It is
        // tagged with analytics properties so that clicks on it are reported with the content 返回.
        Log.e("-->sa.", toolbar.getChildAt(toolbar.getChildCount() - 1).toString());
        SensorsTracker.setViewProps(toolbar.getChildAt(toolbar.getChildCount() - 1), props);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The result is set before finishing so the caller receives resultCode.
                // finishAfterTransition plays the exit transition where the platform supports it.
                if (!resultDisabled) {
                    setResult(resultCode);
                }
                ActivityCompat.finishAfterTransition(BaseBusinessActivity.this);
                // Reports the click to the analytics SDK after the finish has been requested.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void init() {
    }

    @Override
    protected void setListener() {
        // Passing this requires the activity to be a View.OnClickListener, which must come from
        // the base class because this class only declares OnGlobalLayoutListener.
        leftTitle.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
    }

    @Override
    protected void findview() {
    }

    @Override
    protected void clickEvent(int type) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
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
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        }


        // removeOnGlobalLayoutListener exists from JELLY_BEAN on. Removing the listener stops
        // layout callbacks into the destroyed activity.
        if (rootView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes that arrive before the posted runnable has set layoutReady are skipped.
        if (layoutReady) {
            isKeyboardShown();
        }
    }

    /**
     * Compares the root view's height with the bottom of the visible window frame. For example, a
     * root height of 1920 and a frame bottom of 1100 give a difference of 820, so the result is
     * true. Any positive difference counts as shown, and any exception yields false.
     */
    protected boolean isKeyboardShown() {
        boolean isShow = false;
        try {
            if (rootView != null) {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int heightDiff = screenHeight - (r.bottom);
                isShow = heightDiff > 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isShow;
    }
}
