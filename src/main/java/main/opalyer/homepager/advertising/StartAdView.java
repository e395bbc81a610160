/*
 * Shows the start ad from the image file the loader saved under OrgConfigPath.PathBase. It counts
 * down on a Timer and reports the outcome once through OnAdActionListener: type 2 for a tap on the
 * image, and type 1 for a tap on the intent layout or for the countdown running out. The Timer
 * thread posts each tick to the main looper, where it shares countdown, clicked and listener with
 * the click handlers. With a null summary nothing is set up and the listener is never called.
 * setListener must be called before a tap or the timeout, otherwise that event is not reported.
 */
package main.opalyer.homepager.advertising;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveto.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.ResLoad.ImageLoad;
import main.opalyer.Root.sensors.SensorsTracker;
import main.opalyer.homepager.advertising.data.DAdvSummary;

/**
 * 管理初始化广告界面的加载
 */
public class StartAdView {
    private DAdvSummary summary;
    private ImageView adImage;
    private LinearLayout intentLayout;
    private int countdown = 3;
    private OnAdActionListener listener;
    private Handler handler;
    boolean clicked = false;
    boolean gif = false;

    public StartAdView(RelativeLayout relativeLayout, DAdvSummary summary, Context context) {
        this.summary = summary;
        if (summary != null) {
            gif = summary.isGif();
            try {
                // stime is the display time in seconds as a string. A non-numeric or null value
                // throws NumberFormatException and falls back to 3.
                this.countdown = Integer.valueOf(summary.getStime());
            } catch (NumberFormatException numberFormatException) {
                numberFormatException.printStackTrace();
                this.countdown = 3;
            }
            this.initViews(relativeLayout, context);
            try {
                Map<String, String> extendPram = new HashMap<>();
                extendPram.put("string_value_2", summary.getUnid());
                extendPram.put("string_value_3", summary.getAname());
                extendPram.put("utm_name", MyApplication.appInfo.getChannel(MyApplication.appContext));

                // Exposure event: code 9 with action 0. Any failure is swallowed so tracking
                // cannot stop the ad from showing.
                SensorsTracker.trackDoSomething(9, 0, MyApplication.userData.login.uid, null, extendPram);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initViews(RelativeLayout layout, Context context) {
        this.adImage = (ImageView) layout.findViewById(R.id.a_start_adv_img);
        // Both branches read the same cached file; the gif flag only chooses which loader decodes
        // it.
        if (gif) {
            ImageLoad.getInstance().loadGifView(context,
                    new File(OrgConfigPath.PathBase + "_start.adv").getPath(), adImage);
        } else {
            adImage.setImageURI(Uri.fromFile(new File(OrgConfigPath.PathBase + "_start.adv")));
        }
        TextView timeView = (TextView) layout.findViewById(R.id.a_start_adv_txt_time);
        intentLayout = (LinearLayout) layout.findViewById(R.id.a_start_adv_ll_intent);
        final Timer timer = new Timer();
        handler = new Handler(Looper.getMainLooper());
        // The first tick runs after countdown milliseconds (3 ms by default), then one tick
        // follows every 1000 ms.
        timer.schedule(new CountdownTask(timeView), countdown, 1000);
        adImage.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Cancelling the timer stops future ticks. Setting clicked makes any tick already
                // posted to the handler do nothing, so the timeout cannot report a second action.
                timer.cancel();
                clicked = true;
                // Disabling both views keeps a second tap from reporting again. Without a
                // listener, the tap only stops the countdown.
                if (StartAdView.this.listener != null && StartAdView.this.adImage != null && StartAdView.this.intentLayout != null) {
                    StartAdView.this.adImage.setClickable(false);
                    StartAdView.this.intentLayout.setClickable(false);
                    StartAdView.this.listener.onAdAction(StartAdView.this.summary.getUnid(), 2);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        intentLayout.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                clicked = true;
                timer.cancel();
                if (StartAdView.this.listener != null && StartAdView.this.adImage != null && StartAdView.this.intentLayout != null) {
                    StartAdView.this.adImage.setClickable(false);
                    StartAdView.this.intentLayout.setClickable(false);
                    // A tap here reports type 1, the same type the countdown reports when it
                    // expires.
                    StartAdView.this.listener.onAdAction(StartAdView.this.summary.getUnid(), 1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setListener(OnAdActionListener listener) {
        this.listener = listener;
    }

    public static interface OnAdActionListener {
        public void onAdAction(String unid, int type);
    }

    /**
     * run executes on the Timer thread, so it posts its work to the main-looper handler and
     * touches views only from there.
     */
    class CountdownTask extends TimerTask {
        private TextView timeView;

        public CountdownTask(TextView timeView) {
            this.timeView = timeView;
        }

        @Override
        public void run() {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!clicked) {
                        // Trace with countdown 3: ticks show "3", "2" and "1". The fourth tick
                        // finds 0 and ends the ad about three seconds after the first tick.
                        if (countdown > 0) {
                            if (timeView != null) {
                                timeView.setText(String.valueOf(countdown));
                            }
                            countdown--;
                        } else {
                            if (adImage != null) {
                                adImage.setClickable(false);
                            }
                            if (intentLayout != null) {
                                intentLayout.setClickable(false);
                            }
                            // Cancelling only this task stops further ticks, so the timeout
                            // callback fires once.
                            CountdownTask.this.cancel();
                            if (!clicked && StartAdView.this.listener != null) {
                                StartAdView.this.listener.onAdAction(StartAdView.this.summary.getUnid(), 1);
                            }
                        }
                    }

                }
            }, 0);


        }
    }
}
