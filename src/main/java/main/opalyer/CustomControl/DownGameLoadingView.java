/*
 * Draws a download-progress view: a centered percentage label, with a region filled from the left
 * edge up to a moving wavy right edge at the progress position. displayProgress holds the unfilled
 * share, and progressX is that share of the width. Path x values are mirrored as viewWidth minus a
 * point's x, so the wave edge sits at the downloaded share. onMeasure builds the wave points once;
 * each onDraw eases displayProgress toward targetProgress and calls advanceWave. advanceWave
 * shifts the points down and invalidates, which keeps frames coming while animating and not
 * stopped.
 */
package main.opalyer.CustomControl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.util.DensityUtil2;

public class DownGameLoadingView extends View {
    private boolean animating;//是否动画中
    private boolean stopped;//是否已停止
    private boolean paused;//为false时显示已暂停
    private boolean measured = false;//解决高度和宽度为0

    private  int viewHeight;//波浪的最大高度
    private  int viewWidth;//控件的宽度

    private float waveOffsetX;//波浪X位移
    private float waveOffsetY;//波浪Y位移

    private int waveColor;//颜色
    private int strokeWidth;//描边宽度
    private int textSize;

    private Paint textPaint;//绘制文字
    private Paint clippedTextPaint;//绘制剪切文字
    private Paint fillPaint;//绘制波浪
    private Paint borderPaint;//绘制波浪边框
    private Paint strokePaint;//绘制圆形边框


    private float progressX; // 进度对应的x坐标
    /**
     * Both defaults are replaced on the first measure, by a tenth of the height and the full
     * height respectively.
     */
    private float amplitudeX = 200;//波幅
    private float waveLength = 400;//水波长度
    private Path wavePath;//绘制路线
    public final float speed = 1.2f;  //波浪位移速度,单位px
    /**
     * Counts the unfilled percentage, so 100 means nothing is downloaded. targetProgress uses the
     * same inverted scale, and onDraw moves this value toward it.
     */
    private int displayProgress = 100;//当前显示的进度

    private int targetProgress = 100;//目标进度




    /**
     * Point i sits i quarter-wavelengths below -waveLength. By i % 4 it is a crossing (0 and 2), a
     * crest at +amplitudeX (1) or a trough at -amplitudeX (3), so each run of four points spans
     * one wavelength.
     */
    private List<WavePoint> wavePoints;

    /**
     *波浪类
     */
    private class WavePoint {
        private float pointX;
        private float pointY;

        public float getPointX() {
            return pointX;
        }

        public void setPointX(float pointX) {
            this.pointX = pointX;
        }

        public float getPointY() {
            return pointY;
        }

        public void setPointY(float pointY) {
            this.pointY = pointY;
        }

        private WavePoint(float pointX, float pointY) {
            super();
            this.pointX = pointX;
            this.pointY = pointY;
        }
    }

    /**
     * 波浪前进主体逻辑
     *
     * @return 动画是否进行
     */
    public boolean advanceWave() {
        // While stopped, returns false and schedules no frame. Otherwise every point drops by
        // speed and its x is rebuilt from the current progressX, so progress changes reach the
        // wave. The closing invalidate triggers the next onDraw.
        if (stopped) {
            return false;
        }
        waveOffsetX += speed;
        waveOffsetY += speed;

        //移动波浪点
        for (int count = 0; count < wavePoints.size(); count++) {
            wavePoints.get(count).setPointY(wavePoints.get(count).getPointY() + speed);

            switch (count % 4) {
                case 0:
                    wavePoints.get(count).setPointX(progressX);
                    break;
                case 1:
                    wavePoints.get(count).setPointX(progressX + amplitudeX);
                    break;
                case 2:
                    wavePoints.get(count).setPointX(progressX);
                    break;
                case 3:
                    wavePoints.get(count).setPointX(progressX - amplitudeX);
                    break;
            }

        }

        // waveOffsetX 归零
        if (waveOffsetX >= waveLength) {
            waveOffsetX = 0;
            resetWave();
        }


        invalidate();
        return true;
    }

    /**
     * 重置波浪位置
     */
    private void resetWave() {
        // Restores the layout built in onMeasure. waveOffsetY tracks the first point's y and
        // serves as the top of the path's closing edge.
        waveOffsetY = -waveLength;
        for (int count = 0; count < wavePoints.size(); count++) {
            wavePoints.get(count).setPointY((float) count * waveLength / 4 - waveLength);
        }
    }


    public DownGameLoadingView(Context context) {
        this(context, null);
    }

    public DownGameLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownGameLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Only the wave colour comes from the WaveView styleable, at index 0 with a colour resource as
     * default; text size 12dp and stroke width 5dp are fixed.
     */
    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView, defStyleAttr, 0);
        waveColor = typedArray.getColor(0, ResourceHelper.getColor2(R.color.color_00C549));
        textSize = DensityUtil2.dpToPx(context,12);
        strokeWidth = DensityUtil2.dpToPx(context,5);
        typedArray.recycle();
    }

    private void initPaints(Context context) {
        wavePoints = new ArrayList<WavePoint>();
        // 填充波浪
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true); //去锯齿
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setColor(waveColor);

        //最上层文字
        textPaint = new Paint();
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setColor(ResourceHelper.getColor2(R.color.color_00C549));
        textPaint.setTextAlign(Paint.Align.CENTER);//设置文字正中间
        textPaint.setTextSize(textSize);


        //波浪浪内层文字
        clippedTextPaint = new Paint();
        clippedTextPaint.setAntiAlias(true);//抗锯齿
        clippedTextPaint.setColor(ResourceHelper.getColor2(R.color.white));
        clippedTextPaint.setTextAlign(Paint.Align.CENTER);//设置文字正中间
        clippedTextPaint.setTextSize(textSize);

        // 圆环状
        strokePaint = new Paint();
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(ResourceHelper.getColor2(R.color.white));

        //绘制波浪边框
        borderPaint= new Paint();
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(ResourceHelper.getColor2(R.color.color_00C549));

        wavePath = new Path();
    }


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void startAnimation() {
        animating = true;
    }

    public void setStop(boolean stop) {
        this.stopped = stop;
    }

    /**
     * 设置进度
     * @param progress 下载进度(0-100)
     * @param isPause 为false时显示已暂停
     */
    public void setProgress(int progress, boolean isPause) {
        // Values outside 0 to 100 set the target to 100, which shows 0%. progressX is recomputed
        // from displayProgress rather than the new target, so the fill moves only as onDraw eases
        // toward it. Before the first measure, viewWidth is 0 and progressX stays 0.
        this.paused=isPause;
        if(progress>=0&&progress<=100){
            targetProgress = 100 - progress;
        }else{
            targetProgress=100;
        }
        //这里是重点 给波浪进度赋值
        progressX = viewWidth;
        progressX = progressX * displayProgress / 100.0F;

        if (progressX < 0) {
            progressX = 0;
        }

        invalidate();
    }


    /**
     * A later resize leaves viewWidth, viewHeight and the wave points at their first measured
     * values.
     */
    @Override
    protected void onMeasure(int wSpec, int hSpec) {
        super.onMeasure(wSpec, hSpec);
        //只运行一次，否则会每次更新都会运行
        if (!measured) {
            this.viewHeight = getMeasuredHeight();
            this.viewWidth = getMeasuredWidth();
            measured = true;
            //必先执行
            this.progressX = viewWidth;
            this.progressX = this.progressX * displayProgress / 100.0F;
            if (progressX < 0) {
                progressX = 0;
            }

            this.amplitudeX = viewHeight / 10.0F;
            this.waveLength = viewHeight;
            //Y坐标
            this.waveOffsetY = -waveLength;
            //往后多出几个浪
            int loop = (int) Math.round(viewHeight / waveLength + 0.5);
            for (int i = 0; i < loop * 4 + 5; i++) {
                float x;
                float y;
                y = (float) i * waveLength / 4 - waveLength;
                switch (i % 4) {
                    case 0:
                        x = progressX;
                        break;
                    case 1:
                        x = progressX + amplitudeX;
                        break;
                    case 2:
                        x = progressX;
                        break;
                    case 3:
                        x = progressX - amplitudeX;
                        break;
                    default:
                        x = 0;
                        break;
                }

                wavePoints.add(new WavePoint(x, y));
            }
        }
    }

    /**
     * With paused true at 0%, stopped is set so advanceWave halts the wave; any other percentage
     * clears it. The label is drawn with textPaint and then again with clippedTextPaint inside the
     * wave clip, so the text under the fill appears in the second colour.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onDraw(Canvas canvas) {
        String text;
        if(!paused){
            text="已暂停("+(100-targetProgress)+"%)";
        }else{
            int progress=100-targetProgress;
            if(progress==0){
                stopped=true;
                text="等待中...";
            }else {
                stopped=false;
                text="下载中("+progress +"%)";
            }

        }
        drawCenteredText(canvas, textPaint, text);

        canvas.save(Canvas.CLIP_SAVE_FLAG);
        wavePath.reset();
        //运行绘制逻辑
        if (wavePoints.size() >= 0) {
            // 运行进度逻辑
            if (animating) {
                // frameCount runs 2, 3, 4 between updates, so displayProgress moves once per three
                // onDraw calls. It falls one step at a time, but a larger target is taken at once.
                // For example, going from 100 to target 60 takes forty updates, about 120 frames.
                if (frameCount % 4 == 0) {
                    frameCount = 1;
                    if (displayProgress > targetProgress) {
                        displayProgress--;
                    } else {
                        displayProgress = targetProgress;
                    }

                    if (displayProgress <= 0) {
                        displayProgress = 0;
                    }

                    // Integer arithmetic truncates: width 250 at displayProgress 33 gives 8250 /
                    // 100 = 82.
                    progressX = viewWidth * displayProgress / 100;

                    if (progressX < 0) {
                        progressX = 0;
                    }
                }
                frameCount++;
                advanceWave();
            }

            // onMeasure must have filled wavePoints, since the path starts at get(0). Each quadTo
            // uses an odd point as control and the next even point as end.
            wavePath.moveTo(viewWidth - wavePoints.get(0).getPointX(), wavePoints.get(0).getPointY());
            int count = 0;
            for (; count < wavePoints.size() - 2; count = count + 2) {
                wavePath.quadTo(viewWidth - wavePoints.get(count + 1).getPointX(), wavePoints.get(count + 1).getPointY()
                        , viewWidth - wavePoints.get(count + 2).getPointX(), wavePoints.get(count + 2).getPointY());
            }
            // With 13 points, count ends at 12, the last point. The path then runs off the left
            // edge and up to waveOffsetY, enclosing everything left of the wave.
            wavePath.lineTo(-viewWidth, wavePoints.get(count).getPointY());//末端右长
            wavePath.lineTo(-viewWidth, waveOffsetY);//竖线
            wavePath.close();//封闭上部的左手坐标系

            canvas.drawPath(wavePath, fillPaint);
            //剪切曲线
            canvas.clipPath(wavePath);
            drawCenteredText(canvas, clippedTextPaint, text);
            canvas.restore();
        }


    }

    // 帧计数，每4帧推进一次显示进度
    private int frameCount = 1;

    /**
     * 获取当前进度
     */
    public int getProgress() {
        // Returns the eased percentage on screen, which can lag behind the value last passed to
        // setProgress.
        return 100 - displayProgress;
    }


    /**
     * Centers the glyph box vertically: top is negative and bottom positive, so with top -11,
     * bottom 3 and centerY 20 the baseline is 20 + 5.5 - 1.5 = 24.
     */
    private void drawCenteredText(Canvas canvas, Paint paint, String text) {
        Rect bounds = new Rect(0, 0, viewWidth, viewHeight);
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float top = fm.top; //为基线到字体上边框的距离
        float bottom = fm.bottom; //为基线到字体下边框的距离
        int baseLineY = (int) (bounds.centerY() - top / 2 - bottom / 2);
        canvas.drawText(text, bounds.centerX(), baseLineY, paint);
    }
}
