/*
 * Shows a demo screen with a toolbar as its action bar and a floating button that opens another
 * copy of the same screen. The base-class hooks it overrides are left empty.
 */
package main.opalyer.business.demo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import main.opalyer.business.base.view.BaseAppCpmpatActivity;

public class Demo extends BaseAppCpmpatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        // Each tap starts a new Demo activity on top of this one, so repeated taps stack
        // instances. The click is reported to the Sensors analytics helper after the launch is
        // requested.
        FloatingActionButton f= (FloatingActionButton) findViewById(R.id.fab);
        f.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v)
            {
                Intent intent=new Intent(Demo.this,Demo.class);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * These overrides are required by the base activity but do nothing here, so all setup happens
     * in onCreate.
     */
    @Override
    protected void findview()
    {

    }

    @Override
    protected void setListener()
    {

    }

    @Override
    protected void init()
    {

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void clickEvent(int id)
    {

    }

}
