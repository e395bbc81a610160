/*
 * An image view that draws its drawable itself, either as a centered circle or as a rounded
 * rectangle filling the padded area. onDraw turns the current drawable into a Bitmap, or uses a
 * bitmap decoded from android:src when no drawable is set. It then resizes the bitmap, keeping
 * aspect ratio for the circle and stretching it for the rectangle. Finally it masks the bitmap in
 * an offscreen bitmap with SRC_IN and draws the result at the padding offset.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dalveto.R;

public class CustomImageView extends AppCompatImageView {

    private float cornerRadius; // 圆角半径
    private boolean circle;//是否圆形
    private boolean squareBottom;//底部是否直角
    private Paint roundRectPaint;
    private Paint circlePaint;
    private Bitmap defaultBitmap; // 默认图片

    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.customImageViewStyle);
    }

    /**
     * The CustomImageView styleable is read by index: 0 is the circle flag, 1 is the corner radius
     * in pixels, and 2 is the square-bottom flag.
     */
    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomImageView, defStyle, 0);
        cornerRadius = a.getDimension(1, 0);
        circle = a.getBoolean(0, false);
        squareBottom = a.getBoolean(2, false);

        // The android:src resource is decoded separately and kept as a fallback for when no
        // drawable is set. When attrs is null there is no fallback.
        int resId = attrs == null ? 0 : attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
        if (resId != 0) {
            defaultBitmap = BitmapFactory.decodeResource(getResources(), resId);
        }
        a.recycle();

        roundRectPaint = new Paint();
        roundRectPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
    }

    /**
     * super.onDraw is not called, so the scale type and image matrix play no part. Nothing is
     * drawn when there is neither a drawable nor a fallback bitmap.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int width = canvas.getWidth() - getPaddingLeft() - getPaddingRight();
        int height = canvas.getHeight() - getPaddingTop() - getPaddingBottom();
        Bitmap src = drawableToBitmap(getDrawable());
        if (src == null) {
            return;
        }
        //判断是圆形还是矩形
        if(circle){
            canvas.drawBitmap(clipCircle(centerCropBitmap(src, width, height), width, height), getPaddingLeft(), getPaddingTop(), null);
        }else{
            // 绘制圆角矩形
            canvas.drawBitmap(clipRoundRect(scaleBitmap(src, width, height), width, height), getPaddingLeft(), getPaddingTop(), null);
        }
    }

    /**
     * Paints the rounded rectangle as an opaque mask, then SRC_IN keeps only the source pixels
     * that fall on it. With squareBottom, the mask extends ceil(cornerRadius) below the bitmap so
     * the lower rounded corners are cut off; for example, height 100 and radius 8.5 give a mask
     * bottom of 109.
     */
    private Bitmap clipRoundRect(Bitmap output, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //创建Bitmap对象
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        RectF rectF ;
        if(squareBottom){//直角
            rectF = new RectF(0, 0, width, (int)Math.ceil(cornerRadius) + height);
        }else{//非直角
            rectF = new RectF(0, 0, width, height);
        }

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(output, 0, 0, paint);
        return bmp;
    }

    /**
     * The mask circle has diameter min(width, height) and sits at the center. The source is also
     * drawn centered, with negative offsets when it is larger than the area; a 200x100 area gets a
     * radius-50 circle at (100, 50).
     */
    private Bitmap clipCircle(Bitmap output, int width, int height) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap bmp = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawCircle(width/2, height/2, Math.min(width, height)/2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(output, (width - output.getWidth())/2 , (height-output.getHeight())/2 , paint);
        return bmp;
    }

    /**
     * Takes the spec sizes whatever their mode, so wrap_content receives the whole size the parent
     * offers and the drawable never affects measurement.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * drawable转换成bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap. Any other drawable is rendered at its
        // intrinsic size, and Bitmap.createBitmap rejects a width or height below 1.
        Bitmap bitmap = null;

        if (null == drawable) { // 空防御
            if (null != this.defaultBitmap) { // 有默认图片就画默认图片
                bitmap = this.defaultBitmap;
            }

        } else {
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();

            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
            }

        }

        return bitmap;
    }

    /**
     * 缩放图片
     */
    private Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // Scales each axis separately, so aspect ratio is not kept: a 100x50 image drawn into
        // 200x200 is scaled by 2 and 4.
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    /**
     * 图片宽高都小于View时原样复制，否则按长边等比缩放
     */
   private Bitmap centerCropBitmap(Bitmap origin, int width, int height) {
       // The image is copied unscaled only when both sides are strictly smaller than the view.
       // Otherwise, the scale is based on the image's longer side. For example, a 400x200 image in
       // a 300x300 view gives left -50 and a scale of 0.75, producing 300x150.
       int oW = origin.getWidth();
       int oH = origin.getHeight();

       int left = (width - oW)/2;
       int top = (height - oH)/2;

       Bitmap newBM;

       if (left>0 && top>0) {
           newBM = Bitmap.createBitmap(origin, 0, 0, oW, oH, null, true);

       } else {
           //图片的长边尺寸缩放到和对应的View的尺寸相同，短边等比例缩放
           float scale = oW > oH ? ((float)width/oW) : ((float)height/oH);
           Matrix matrix = new Matrix();
           matrix.postScale(scale, scale); // 使用后乘
           newBM = Bitmap.createBitmap(origin,0,0,oW, oH, matrix, true);
       }

       return newBM;
   }


}
