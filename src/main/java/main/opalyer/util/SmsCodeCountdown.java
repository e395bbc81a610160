/*
 * Runs a 60-step "sent" countdown on a TextView after an SMS code request. The view is disabled
 * and greyed until the count passes zero, then re-enabled with its normal background. A Timer
 * ticks once per second and hands each tick to a main-thread Handler, because views may only be
 * changed on the main thread. The handler and the counter are static, so they are shared by every
 * countdown started.
 */
package main.opalyer.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dalveto.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码倒计时工具类
 */
public class SmsCodeCountdown {
    static Handler mainHandler;
    /**
     * Counts down from 59 to 0, so the labels "已发送(59)" through "已发送(0)" are shown, 60 in all. The
     * tick after that, at -1, resets the view.
     */
    static int remainingSeconds;

    public static void start(TextView view){
        mainHandler = new Handler(Looper.getMainLooper());
        Timer timer = new Timer();
        remainingSeconds = 59;
        // The delay argument is in milliseconds, so the first tick comes 59 ms after start; later
        // ticks follow every 1000 ms.
        timer.schedule(new CountdownTask(view),remainingSeconds,1000);
    }


    static class CountdownTask extends TimerTask {

        private TextView view;

        public CountdownTask(TextView v) {
            view = v;
            //初始化获取验证码
            view.setEnabled(false);
            // The view is disabled and recoloured immediately, before the first tick, so it cannot
            // be tapped again while the countdown starts.
            view.setBackgroundColor(Color.parseColor("#dddddd"));
        }

        @Override
        public void run() {
            // Timer tasks run on the Timer's background thread, so each tick is reposted with zero
            // delay to the main looper before the TextView is touched.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(remainingSeconds >= 0){
                        String strTime = "已发送("+remainingSeconds+")";
                        view.setText(strTime);
                        remainingSeconds--;
                    }else{
                        view.setText("获取验证码");
                        view.setEnabled(true);
                        view.setBackgroundResource(R.drawable.tv_shape_corner_orange2);
                        // This calls the enclosing TimerTask's cancel, so no further ticks are
                        // scheduled once the view has been restored.
                        cancel();
                    }
                }
            }, 0);
        }
    }
}
