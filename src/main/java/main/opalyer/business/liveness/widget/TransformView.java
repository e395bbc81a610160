/*
 * Draws a filled rounded rectangle that, once the view is sized, first rounds its corners into a
 * pill and then narrows from both sides. onSizeChanged records the size, works out the largest
 * side inset and starts an AnimatorSet in which a radius animator runs before an inset animator.
 * Each animator lasts 150 ms and invalidates on every frame, and onDraw rebuilds the shape from
 * the shared radius and inset fields. Taps and the end of the whole sequence are reported through
 * an optional AnimationListener.
 */
package main.opalyer.business.liveness.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TransformView extends View {
    private Paint paint;
    private int radius; // 圆角弧度
    private int inset; // 圆角矩形左右坐标偏移
    private int maxInset; // 圆角矩形左右最大偏移
    /**
     * Duration in milliseconds for each of the two animators, so the whole sequence takes about
     * 300 ms.
     */
    private int duration = 150;
    private int width, height; // 宽高

    private RectF rect;
    private ValueAnimator insetAnimator, radiusAnimator;
    private AnimatorSet animatorSet = new AnimatorSet();

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    private AnimationListener listener;

    public TransformView(Context context) {
        this(context,null);
    }

    public TransformView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TransformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rect = new RectF();
        initPaint();

        setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // listener may be unset, in which case a tap only reaches the tracking call below.
                if (listener != null){
                    listener.onTap();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Registered once in the constructor; onAnimationEnd fires when the set finishes, which is
        // after the inset animator.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null){
                    listener.onAnimationEnd2();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    // 组装动画序列：先圆角动画，再矩形坐标动画
    private void startAnimation() {
        createRadiusAnimator();
        createInsetAnimator();

        // Queues the inset animator to run after the radius animator reaches height / 2, giving a
        // pill shape first and then the narrowing, then starts the set.
        animatorSet.play(insetAnimator).after(radiusAnimator);
        animatorSet.start();
    }

    // 创建圆角动画
    private void createRadiusAnimator() {
        // Ending at height / 2 makes the corner radius equal half the height, so the short sides
        // become full semicircles.
        radiusAnimator = ValueAnimator.ofInt(0, height / 2);
        radiusAnimator.setDuration(duration);
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    // 创建矩形坐标动画
    private void createInsetAnimator() {
        // Animates both the left and right edges inward by the same amount, up to maxInset.
        insetAnimator = ValueAnimator.ofInt(0, maxInset);
        insetAnimator.setDuration(duration);
        insetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                inset = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(4f);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0xf7, 0xbd, 0x6c));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        // maxInset is the inset at which the width shrinks to the height: for a 200x60 view it is
        // 70, so the final rect spans 70 to 130, a 60x60 shape with radius 30, which is a circle.
        // A view taller than it is wide gives a negative value, so the rect grows instead.
        this.maxInset = (width - height) / 2;
        // Each size change rebuilds both animators and starts the set again.
        startAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // Using the same inset on the left and right keeps the shape centred horizontally.
        rect.left = inset;
        rect.top = 0;
        rect.right = width - inset;
        // The full height is used on every frame, so only the width and the corner radius change.
        rect.bottom = height ;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public interface AnimationListener{
        void onTap();
        void onAnimationEnd2();
    }
}
