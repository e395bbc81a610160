/*
 * Draws a circular gauge whose fill is a wave: a quadratic-curve path whose height follows
 * progress over maxProgress, clipped to a circle and outlined by a border. The constructor reads
 * styled attributes, then builds the paints and paths from them. The view always measures itself
 * as a square of twice the radius. On the first draw a repeating animator starts shifting
 * waveOffset, and each update redraws, so the wave appears to flow.
 */
package main.opalyer.homepager.self.userhp.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dalveto.R;

import main.opalyer.Root.ResourceHelper;

public class WaveProgressView extends View{

    private int maxProgress=500;
    private int progress;

    private Paint textPaint;
    private Paint wavePaint;
    private Paint borderPaint;

    private int radius=100;
    private int waveSize;
    private int textColor;
    private int waveColor;
    private int borderColor;
    private int borderWidth;
    private int textSize;
    private int waveAmplitude;
    private boolean showText=false;

    private Rect textBounds;
    private LinearGradient gradient;//利用渐变来填充波浪

    private Path wavePath;
    private Path clipPath;

    private ValueAnimator animator;
    private int waveOffset=0;
    private boolean animationStarted=false;

    public WaveProgressView(Context context){
        this(context,null);
    }

    public WaveProgressView(Context context,AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
        initAttributes(attrs);
        initPaints();
        initPaths();
    }

    public WaveProgressView(Context context,AttributeSet attrs){
        this(context,attrs,0);
    }

    private void initAttributes(AttributeSet attrs){
        TypedArray typedArray=getContext().obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        radius=typedArray.getDimensionPixelSize(1,100);
        // waveSize is the side of the square view and also the wavelength of one full wave period.
        waveSize=radius*2;

        textColor=typedArray.getColor(3, Color.WHITE);
        waveColor=typedArray.getColor(4, Color.RED);

        borderColor=typedArray.getColor(5, Color.WHITE);
        borderWidth=typedArray.getDimensionPixelOffset(0,dpToPx(8));


        textSize=typedArray.getDimensionPixelSize(7,spToPx(14));
        waveAmplitude=typedArray.getDimensionPixelSize(8,dpToPx(1));
        progress=typedArray.getInteger(2,0);
        showText=typedArray.getBoolean(6,false);
        typedArray.recycle();
    }

    private void initPaths(){
        wavePath=new Path();
        clipPath=new Path();
        // The clip circle is fixed at construction from radius; it fills exactly the waveSize
        // square.
        clipPath.addCircle(radius,radius,radius, Path.Direction.CCW);
    }

    private void initPaints(){
        wavePaint=new Paint();
        wavePaint.setColor(waveColor);
        wavePaint.setStyle(Paint.Style.FILL);
        wavePaint.setAntiAlias(true);

        borderPaint=new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderWidth);

        textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textBounds=new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored and the size is forced, so layout width and height
        // settings have no effect on this view.
        setMeasuredDimension(waveSize,waveSize);
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        //贝塞尔曲线绘制波浪路径
        wavePath.reset();
        // The path starts one wavelength left of the view, shifted right by waveOffset; with 0 to
        // waveSize as the offset range, the visible part always stays covered by wave.
        wavePath.moveTo(-waveSize+waveOffset,getWaveY());
        // Four passes each add one full period (a dip then a rise of waveAmplitude), so the path
        // spans four wavelengths, from -waveSize+offset to 3*waveSize+offset.
        for (int i=-waveSize;i<waveSize*3;i+=waveSize){
            wavePath.rQuadTo(waveSize/4,waveAmplitude,waveSize/2,0);
            wavePath.rQuadTo(waveSize/4,-waveAmplitude,waveSize/2,0);
        }
        // These lines close the shape along the bottom edge, so everything below the wave line is
        // filled.
        wavePath.lineTo(waveSize,waveSize);
        wavePath.lineTo(0,getHeight());
        wavePath.close();

        // The circle clip applies to everything drawn after it, so the outer half of the border
        // stroke is cut off.
        canvas.clipPath(clipPath);

        canvas.drawColor(ResourceHelper.getColor2(R.color.color_grey_e9e9e9));

        // A null gradient clears the shader and leaves the solid waveColor; a set gradient
        // replaces that color.
        wavePaint.setShader(gradient);

        canvas.drawPath(wavePath,wavePaint);
        canvas.drawCircle(radius,radius,radius,borderPaint);

        // The animation starts on the first draw after the view is attached and runs until it is detached.
        if(!animationStarted){
            animationStarted=true;
            startAnimation();
        }
    }

    private int getWaveY(){
        // With radius 100 (waveSize 200), progress 250 of 500 gives ratio 0.5 and a wave line at y
        // 100, the middle of the circle.
        float ratio=progress*1.0f/maxProgress*1.0f;
        // Full or over-full progress pins the line to the top edge.
        if(ratio>=1.0f)
            return 0;
        return waveSize-(int)(ratio*waveSize);
    }

    private void startAnimation(){
        // One cycle moves the wave exactly one wavelength over two seconds at constant speed, so
        // the loop restarts without a visible jump.
        animator=ValueAnimator.ofInt(0,waveSize);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
            @Override
            public void onAnimationUpdate(ValueAnimator animator){
                waveOffset=(Integer)animator.getAnimatedValue();
                // postInvalidate queues a redraw for the view's thread, and that redraw builds the
                // path from the new offset.
                postInvalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        if(animator!=null){
            animator.cancel();
        }
        // Clearing the flag lets the next onDraw after reattachment start a new animator.
        animationStarted=false;
    }

    public void setProgress(int progress){
        this.progress=progress;
        postInvalidate();
    }

    public void setTextColor(int textColor){
        // No invalidate is called here, so the new color shows at the next redraw.
        textPaint.setColor(textColor);
    }

    public void setWaveColor(int waveColor){
        wavePaint.setColor(waveColor);
    }

    public void setBorderColor(int borderColor){
        borderPaint.setColor(borderColor);
    }

    public void setMaxProgress(int maxProgress){
        this.maxProgress=maxProgress;
        postInvalidate();
    }

    public void setLinearGradient(LinearGradient linearGradient){
        // The gradient is applied to wavePaint inside onDraw, so it takes effect on the next
        // frame.
        this.gradient=linearGradient;
    }

    public int getProgress(){
        return progress;
    }

    protected int dpToPx(int dp){
        // The cast truncates the fractional part of the converted pixel value.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp,getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,sp,getResources().getDisplayMetrics());
    }
}
