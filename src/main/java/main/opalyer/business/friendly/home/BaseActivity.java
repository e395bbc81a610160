package main.opalyer.business.friendly.home;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import main.opalyer.business.base.view.BaseAppCpmpatActivity;

/**
 * Base of the full-screen pages (profile, crowning, vote, detail, pay finish): the layout comes
 * from getLayoutId (called before it is inflated, so a subclass may pick the status bar font
 * there), its views are bound, then initPresenter, initViews and initData run in that order. The
 * content draws under a transparent status bar; the keyboard check runs on every layout pass.
 */
public abstract class BaseActivity extends BaseAppCpmpatActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    protected final String TAG = getClass().getSimpleName();
    private View rootView;

    public abstract int getLayoutId();

    public void initPresenter() {
    }

    public void initViews() {
    }

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        setContentView(getLayoutId());
        // Binding needs the inflated layout, so it must follow setContentView. The init hooks come
        // after it so they can use the bound views.
        ButterKnife.bind(this);
        rootView = getWindow().getDecorView();
        // Removed again in onDestroy. Without that, the decor view would keep calling back into a
        // destroyed activity.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        initPresenter();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        super.onDestroy();
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect with DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // TRANSLUCENT_STATUS cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decor = window.getDecorView();
            // LAYOUT_FULLSCREEN lets the content extend under the status bar. LAYOUT_STABLE keeps
            // insets steady as bars show and hide. Flags already set are kept by OR-ing.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Dark status bar text (for light pages) when dark is true, light text otherwise (Android 6+).
     */
    public void setStatusFontDark(boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * Colours the status bar and picks the text colour that reads on it: dark text on a light or
     * transparent bar (the page shows through), light text on a dark one.
     */
    public void setStatusColorFont(int color) {
        setStatusBarColor(color);
        // Perceived brightness weights the channels 0.299, 0.587 and 0.114. White gives 255, above
        // 160, so the text is dark. Pure red gives about 76.2, so the text is light. Any alpha
        // under 128 counts as light.
        boolean light = Color.alpha(color) < 128
                || (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) > 160;
        setStatusFontDark(light);
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass of the decor view, including each time the keyboard shows or
        // hides.
        isKeyboardVisible();
    }

    /**
     * True while the soft keyboard covers part of the window.
     */
    protected boolean isKeyboardVisible() {
        boolean visible = false;
        try {
            if (rootView != null) {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // The keyboard counts as shown when more than a quarter of the screen lies below
                // the visible frame. With a height of 2000 and a bottom of 1200, 800 is above 500,
                // so it is visible. A 100-pixel navigation bar alone gives 100, so it is not.
                visible = screenHeight - r.bottom > screenHeight / 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return visible;
    }
}
