/*
 * Turns taps on ClickableSpan text into clicks: each down or up touch is mapped to a character
 * offset, and on release the first span covering that offset is clicked. Every touch is reported
 * as handled, so the TextView consumes touches even outside links.
 */
package main.opalyer.CustomControl;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableSpanMovementMethod extends BaseMovementMethod {

    private static ClickableSpanMovementMethod sInstance;

    /**
     * Lazily creates one shared instance; the class lock and second null check make concurrent
     * first calls build only one.
     */
    public static ClickableSpanMovementMethod getInstance() {
        if (sInstance == null) {
            synchronized (ClickableSpanMovementMethod.class) {
                if (sInstance == null) {
                    sInstance = new ClickableSpanMovementMethod();
                }
            }
        }
        return sInstance;
    }

    private ClickableSpanMovementMethod() {

    }


    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            // 获取输入的x,y坐标
            int x = (int) event.getX();
            int y = (int) event.getY();

            // 将x,y的坐标转换为content的x,y坐标
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            // 根据栅格的坐标接着获取行及其偏移量
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            /**
             * 利用偏移量通过buffer获得包含ClickableSpan的spans数组 ClickableSpan用于实现事件点击
             */

            ClickableSpan[] spans = buffer.getSpans(off, off,
                    ClickableSpan.class);

            if (spans.length != 0) {
                // Only the release fires onClick; the matching down over a link is claimed as
                // well.
                if (action == MotionEvent.ACTION_UP) {
                    // 开始响应点击事件
                    spans[0].onClick(widget);
                }
                // 若不触发点击则不做任何事

                // 返回true 表示点击事件成功 不再向上传递
                return true;
            }
        }

        // 点击不在超链接区域上 同样消费该事件
        return true;
    }
}
