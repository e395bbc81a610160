/*
 * A test activity that inflates a test layout into the base activity's content area and plays a
 * circular reveal animation on a button. The button clicks itself 100 ms after creation, so the
 * animation runs once without any touch. If the launching intent carries a TranBundleData of type
 * 1 under "extra_bundle", its content is shown in the text view. The lifecycle hooks only delegate
 * to BaseBusinessActivity.
 */
package main.opalyer.business;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.Data.TranBundleData;
import main.opalyer.business.base.BaseBusinessActivity;

/**
 * 测试类
 */
public class TestBusiness extends BaseBusinessActivity
{

    public RelativeLayout rootLayout;
    public TextView contentText;


    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The test layout is inflated into the inherited contentLayout, and test_layout is then
        // looked up inside the returned view tree.
        rootLayout = (RelativeLayout) getLayoutInflater().inflate(
                R.layout.test,
                contentLayout
        ).findViewById(R.id.test_layout);
        contentText = ButterKnife.findById(rootLayout, R.id.tv);

        // The button is looked up on the whole activity rather than under rootLayout.
        final View button = findViewById(R.id.v);
        button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View view)
            {
                // 圆形揭露动画
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                {
                    // The reveal is centred at one fifth of the button's width and height, and its
                    // radius grows from 0 to the full width. For a 500×200 view, the centre is at
                    // (100, 40) and the final radius is 500. It runs only on Lollipop or later.
                    Animator anim = ViewAnimationUtils.createCircularReveal(
                            view,
                            view.getWidth() / 5,
                            view.getHeight() / 5,
                            0,
                            view.getWidth()
                    );
                    anim.setInterpolator(new AccelerateDecelerateInterpolator());

                    anim.setDuration(300);
                    anim.start();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Posting to the main looper after 100 ms lets the first layout pass finish, so the view
        // has a non-zero size when the reveal is computed.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                {
                    button.callOnClick();
                }
            }
        }, 100L);

        onFollowChanged();
    }

    private void onFollowChanged()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            TranBundleData data = (TranBundleData) bundle.getSerializable("extra_bundle");
            if (data != null)
            {
                // Only type 1 data sets the text; other types, such as the type 2 web requests
                // built in NavigationHelper, leave it unchanged.
                if (data.type == 1)
                {
                    contentText.setText(data.content);
                }
            }
        }
    }

    @Override
    protected void clickEvent(final int view_id)
    {
        super.clickEvent(view_id);
    }

    @Override
    protected void init()
    {
        super.init();
    }

    @Override
    protected void setListener()
    {
        super.setListener();
    }

    @Override
    protected void findview()
    {
        super.findview();
    }

}
