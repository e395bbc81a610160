/*
 * Draws a horizontal progress bar with rounded ends: a solid track in one color, then a fill
 * painted from a bitmap through a shader, whose width is progress divided by max times the view
 * width. The constructor reads the bitmap, track color, corner radius and max once from styled
 * attributes. setProgress and setMax store values and invalidate, and onDraw rebuilds the fill
 * geometry from the shared paint, shader and radius.
 */
package main.opalyer.homepager.self.userhp.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dalveto.R;

public class RadiusProgress extends View{

    private Context context;
    private Bitmap bitmap;
    private int color;
    private int max;
    private int radius;
    private RectF progressRect;
    private int progress;

    private BitmapShader shader;
    private Paint paint;

    public RadiusProgress(Context context){
        this(context,null);
        this.context=context;
    }

    public RadiusProgress(Context context, AttributeSet attrs){
        this(context,attrs,0);
        this.context=context;
    }

    public RadiusProgress(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context=context;
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.RadiusProgress);
        // The bitmap is decoded once here and shared by the shader and roundBitmap; a default
        // mipmap is used when the attribute is absent.
        bitmap= BitmapFactory.decodeResource(getResources(),typedArray.getResourceId(0,R.mipmap.hp_progress));
        color=typedArray.getColor(1, Color.GRAY);
        max=typedArray.getInteger(3,500);
        // COMPLEX_UNIT_PX leaves the value unchanged, so the default corner radius is 3 pixels.
        radius=typedArray.getDimensionPixelSize(2, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,3f,getResources().getDisplayMetrics()));
        // CLAMP stretches the bitmap's edge column across any fill wider than the bitmap, while
        // MIRROR flips copies vertically when the view is taller than the bitmap.
        shader=new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.MIRROR);
        typedArray.recycle();
        paint=new Paint();
    }


    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        drawProgress(canvas,color);
    }

    private void drawProgress(Canvas canvas,int color){
        // Reset drops the shader left from the previous frame, so the track below is drawn in the
        // plain color.
        paint.reset();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(0,0,getWidth(),getHeight()),radius,radius,paint);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setShader(shader);

        // Float division keeps fractions: progress 250, max 500 and width 200 give a fill 100
        // pixels wide.
        float realProgress=(float)progress/max*getWidth();

        // A fill between radius and twice radius wide uses its own width as the corner radius
        // instead of radius.
        if(realProgress<=radius*2&&realProgress>radius){
            progressRect=new RectF(0,0,realProgress,getHeight());
            canvas.drawRoundRect(progressRect,realProgress,realProgress,paint);
        }else if(progress<radius&&progress>0){
            canvas.drawBitmap(roundBitmap(bitmap),0,0,paint);
        }
        else {
            progressRect=new RectF(0,0,realProgress,getHeight());
            canvas.drawRoundRect(progressRect,radius,radius,paint);
        }
    }

    public void setProgress(int progress){
        this.progress=progress;
        invalidate();
    }

    public void setMax(int max){
        this.max=max;
        invalidate();
    }

    public Bitmap roundBitmap(Bitmap bitmap){
        Bitmap output=bitmap;
        try {
            // The output is progress pixels wide; a width of zero or less makes createBitmap
            // throw, and the catch then returns the source bitmap unchanged.
            Bitmap rounded=Bitmap.createBitmap(progress,bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas=new Canvas(rounded);
            Paint paint=new Paint();
            Rect rect=new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
            RectF rectF=new RectF(new Rect(0,0,bitmap.getWidth(),getHeight()));
            float rx=radius;
            float ry=radius;
            paint.setAntiAlias(true);
            canvas.drawARGB(0,0,0,0);
            paint.setColor(Color.WHITE);
            // The white rounded rectangle acts as a mask: with SRC_IN, the bitmap drawn next keeps
            // only the pixels that fall inside it.
            canvas.drawRoundRect(rectF,rx,ry,paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap,new Rect(0,0,bitmap.getWidth(), bitmap.getHeight()),rect,paint);
            output=rounded;
            return output;
        }
        catch (Exception e){
            return output;
        }
    }
}
