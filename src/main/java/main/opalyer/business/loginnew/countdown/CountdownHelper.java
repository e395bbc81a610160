/*
 * Runs a per-second countdown on a send-code TextView. startCountdown sets the shared static
 * counter to 59 and schedules a CountdownTask. Each timer tick posts to a main-looper handler. The
 * posted work shows the remaining seconds and decrements the counter. Once the counter passes
 * zero, it re-enables the view and cancels the task.
 */
package main.opalyer.business.loginnew.countdown;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.dalveto.R;

import java.util.Timer;
import java.util.TimerTask;

import main.opalyer.Root.ResourceHelper;

/**
 * 倒计时的验证码发送按钮
 */
public class CountdownHelper {

    /**
     * Shared by every task. It starts at 59, so the label shows 59 down to 0, and the tick that
     * finds -1 takes the reset branch instead.
     */
    static int countdownSeconds = 0;
    static Handler handler;

    /**
     * 点击发送后,触发倒计时发送验证码动作
     */
    public static void startCountdown(TextView textView) {

        // Timer ticks run on the timer's own thread, so every view change is posted through this
        // main-looper handler. The field is static, so a second start replaces the handler that
        // any running task posts to.
        handler = new Handler(Looper.getMainLooper());

        //定时器
        Timer timer = new Timer();
        //倒计时秒数
        countdownSeconds = 59;

        //每秒执行一次倒计时任务
        timer.schedule(new CountdownTask(textView), countdownSeconds, 1000);
    }

    /**
     * 定时器任务
     */
    static class CountdownTask extends TimerTask {

        private TextView view;

        public CountdownTask(TextView view) {
            this.view = view;
            // The view is disabled as soon as the task is built, so it cannot be tapped again
            // until the reset branch re-enables it.
            this.view.setEnabled(false);
            this.view.setTextColor(ResourceHelper.getColor2(R.color.text_color_999999));
        }

        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (countdownSeconds >= 0) {
                        String text = "已发送（" + countdownSeconds + "）";
                        //倒计时--更新按钮字样
                        view.setText(text);
                        view.setTextColor(ResourceHelper.getColor2(R.color.text_color_999999));
                        countdownSeconds--;
                    } else {
                        //倒计时结束--重新发送
                        view.setText("重新发送");
                        view.setEnabled(true);
                        view.setTextColor(ResourceHelper.getColor2(R.color.color_fd751e));
                        // This is the enclosing TimerTask's cancel, which stops further ticks. The
                        // counter is left at -1.
                        cancel();
                    }
                }
            }, 0);

        }
    }

}
