package main.opalyer.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    static String defaultTag ="0";

    /** Create options to decode resources */
    static BitmapFactory.Options createDecodeOptions(String from) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // indexOf(...) > 0 ignores a match at index 0. The empty string passed by decodeResource
        // matches neither branch, so the decoder keeps its default config.
        if(from.indexOf("png")>0||from.indexOf("PNG")>0) {
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } else if(from.indexOf("jpg")>0||
                from.indexOf("JPG")>0||
                from.indexOf("JPGE")>0) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        }

        // These flags let the decoder purge and share pixel memory. Newer Android versions ignore
        // them.
        opts.inPurgeable 	= true;
        opts.inInputShareable = true;

        return opts;
    }

    public static Bitmap decodeBytes(byte[] data) {
        Bitmap bmp = null;
        try {
            // A null array throws inside the try, so the method returns null rather than
            // propagating. Out-of-memory also yields null, without logging.
            bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (OutOfMemoryError e) {
        }catch(Exception e){
            Log.e("WEB", "资源文件已近损坏");
        }
        return bmp;
    }

    public static Bitmap decodeResource(Resources res, int id) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeResource(res, id, createDecodeOptions(""));
        } catch (Exception e) {
        }
        return bmp;
    }

    public static Bitmap decodeFileSafe(String file){
        Bitmap bmp = null;
        try {
            if(new File(file).exists()) {
                bmp = BitmapFactory.decodeFile(file);
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError e) {
        }
        return bmp;
    }

    public static void saveBitmap(String path,Bitmap bitmap, Bitmap.CompressFormat format){

        try {
            // Colons and question marks are stripped from the path before the file is created, so
            // the path actually written can differ from the one passed in.
            path=path.replaceAll(":","");
            path=path.replaceAll("\\?","");
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fs = new FileOutputStream(file);
            bitmap.compress(format,100,fs);
            fs.close();
        } catch (IOException e) {

            Log.d(null, e.getLocalizedMessage());
            Log.d(null, e.getMessage());
        }
    }

    public static void saveBitmapSafe(String path,Bitmap bitmap, Bitmap.CompressFormat format){
        try {
            try {
                path=path.replaceAll(":","");
                path=path.replaceAll("\\?","");
                File file = new File(path);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fs = new FileOutputStream(file);
                bitmap.compress(format,100,fs);
                fs.close();
            } catch (IOException e) {

                Log.d(null, e.getLocalizedMessage());
                Log.d(null, e.getMessage());
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void saveAsSquareJpeg(String path, Bitmap img, Bitmap.CompressFormat format, boolean backup){
        try {
            int width=0;
            int height=0;
            // The side is the shorter dimension, and the top-left square is kept. For example, a
            // 300x500 image becomes a 300x300 JPEG of rows 0 to 299.
            if(img.getHeight()>img.getWidth()){
                width=img.getWidth();
                height=img.getWidth();
            } else {
                width=img.getHeight();
                height=img.getHeight();
            }

            Bitmap square=Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(square);
            path=path.replaceAll(":","");
            path=path.replaceAll("\\?","");
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fs = new FileOutputStream(file);
            while (true) {
                canvas.drawBitmap(img,new Rect(0,0,width,height),new Rect(0,0,width,height),null);
                if(backup) {
                    // With backup true, the source bitmap is recycled after drawing, so the caller
                    // must not use it afterwards.
                    img.recycle();
                }
                ByteArrayOutputStream jpegOut = new ByteArrayOutputStream();
                square.compress(Bitmap.CompressFormat.JPEG, 100, jpegOut);//字节数组输出流
                square.recycle();
                //用后就删除吧，这个就是中间生产而已
                byte[] data = jpegOut.toByteArray();//转为byte数组
                try {
                    jpegOut.close();
                    fs.write(data);
                    fs.close();
                    return;
                } catch (Exception e){
                    // 写入失败时以高度为边长再试一次
                    width=img.getHeight();
                    height=img.getHeight();
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static Bitmap scaleBitmap(Bitmap img,int dw,int dh){
        Bitmap scaled;
        try {

            Matrix matrix = new Matrix();
        /*
         *   指定显示框大小.
         */
            float scaleX=(dw*1.0f/img.getWidth())*1.0f;
            float scaleY=(dh*1.0f/img.getHeight())*1.0f;
            matrix.postScale(scaleX,scaleY);
       /*
        *   create output bitmap
        */
            scaled=Bitmap.createBitmap(img,0,0,img.getWidth(), img.getHeight(), matrix, true);
        } catch (Exception e){
            e.printStackTrace();
            // The fallback crops a dw x dh region from the top-left instead of scaling.
            scaled=Bitmap.createBitmap(img, 0, 0, dw,dh, null, true);
        }
        return scaled;
    }

    public static Bitmap decodeSampledBitmap(String file, int w, int h){
        // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
        // filled in.
        BitmapFactory.decodeFile(file, options);

        // 调用下面定义的方法计算inSampleSize值
        options.inSampleSize = calculateSampleSize(options, w, h);

        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        Bitmap result = null;
        Bitmap bitmap = BitmapFactory.decodeFile(file, options);
        //进行比例压缩

        if (bitmap != null) {
            result = createScaledBitmapRecycle(bitmap, w, h);
        }
        return result;
    }

    /**
     * 根据原图大小和目标大小计算 SampleSize(simpleSize 为最终缩 小的比例，是2的幂)
     */
    private static int calculateSampleSize(BitmapFactory.Options options,
                                           int targetWidth, int targetHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Worked example: a 4000x3000 source with a 1000x750 target has halves of 2000x1500. 2000
        // > 1000 and 1500 > 750 gives 2. Then 1000 is not greater than 1000, so the loop stops and
        // the result is 2.
        if (height > targetHeight || width > targetWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and
            // keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > targetHeight
                    && (halfWidth / inSampleSize) > targetWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private static Bitmap createScaledBitmapRecycle(Bitmap bitmap, int dstWidth,
                                                    int dstHeight) {
        Bitmap resultBitmap = Bitmap.createScaledBitmap(bitmap, dstWidth,
                dstHeight, false);

        // createScaledBitmap can return the same instance when the size already matches, and
        // recycling it would destroy the result.
        if (bitmap != resultBitmap) {
            bitmap.recycle();
        }
        return resultBitmap;
    }
}
