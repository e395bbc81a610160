/*
 * Loads, decodes, scales, slices, layers and saves Android Bitmaps. Resource images come either
 * through GameState.assetLoader or from files under GameState.resourcePath with fileSuffix
 * appended, depending on GameState.touchEnabled. Most decode helpers swallow failures and return
 * null, so callers must check the result. scaleBitmapByFactor, resizeBitmap and toRoundedCorners
 * recycle the bitmap they are given whenever they build a new one, so callers must switch to the
 * returned bitmap.
 */
package engine.asset;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.Base64;
import android.util.Log;

import engine.game.scene.SaveFileManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BitmapUtils extends app.game.BitmapUtils {
    /**
     * Appended to file paths built here, so a name such as "bg.png" is looked up on disk as
     * "bg.png0".
     */
    static String fileSuffix = "0";

    /**
     * Picks the pixel format from the name: "png" found past its first character gives ARGB_8888
     * (keeps alpha, 4 bytes per pixel), "jpg" gives RGB_565 (no alpha, 2 bytes per pixel), and
     * anything else keeps the decoder default.
     */
    static BitmapFactory.Options createDecodeOptions(String fileName) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        if (fileName.indexOf("png") > 0 || fileName.indexOf("PNG") > 0) {
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        } else if (fileName.indexOf("jpg") > 0 || fileName.indexOf("JPG") > 0 || fileName.indexOf("JPGE") > 0) {
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        return opts;
    }
    
    
    /**
     * Decodes a file from the APK assets; any exception or OutOfMemoryError is swallowed and null
     * is returned.
     */
    public static Bitmap loadAssetBitmap(Resources res, String name)
    {
        Bitmap result = null;
        try
        {
            InputStream in = res.getAssets().open(name);
            result = BitmapFactory.decodeStream(in);
        }
        catch (Exception e)
        {
        }
        catch (OutOfMemoryError e)
        {
        }
        
        return result;
    }

    public static Bitmap decodeBytes(byte[] data){
        Bitmap bitmap = null;
        try{
            // A null array fails on data.length inside the try, so it lands in the Exception
            // branch, which logs and returns null; running out of memory returns null silently.
            bitmap = BitmapFactory.decodeByteArray(data, 0 , data.length);
        }catch(OutOfMemoryError e){

        }catch (Exception e){
            android.util.Log.e("WEB","资源文件已近损坏");
        }

        return bitmap;
    }
    
    /**
     * With GameState.touchEnabled set, the name goes to the asset loader with backslashes turned
     * into forward slashes; otherwise it is decoded from resourcePath + name + fileSuffix, giving
     * null if that file is absent. Any exception yields a 1×1 blank instead of null; an
     * OutOfMemoryError is not caught.
     */
    public static Bitmap loadBitmap(String fileName) {
        Bitmap bitmap = null;
        try{
            Log.d("WEB","fileName:"+fileName);
            // hotPath.png 总是从资源目录直接读取
            if (GameState.touchEnabled && !fileName.equals("hotPath.png")) {
                fileName = fileName.replace('\\', '/');
                bitmap = GameState.assetLoader.loadBitmap(fileName);
            } else {
                File file = new File(GameState.resourcePath + fileName + fileSuffix);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(GameState.resourcePath + fileName + fileSuffix, createDecodeOptions(ByteReader.getExtension(fileName)));
                }
            }
        }catch(Exception e){
            Log.e("WEB","fileName:"+fileName);
            bitmap = app.game.BitmapUtils.createBlank(1,1);
        }

        return bitmap;
    }
    
    /**
     * Same suffixed on-disk lookup as loadBitmap but from a full path; null options decodes with
     * defaults, and a missing file, exception or OutOfMemoryError gives null.
     */
    public static Bitmap loadFileWithOptions(String fileName, BitmapFactory.Options options)
    {
        Bitmap bitmap = null;

		try {
			File file = new File(fileName + fileSuffix);
	        if (file.exists()) {
	        	if(options == null)
	        		bitmap = BitmapFactory.decodeFile(file.getPath());
	        	else
	        		bitmap = BitmapFactory.decodeFile(file.getPath(), options);

	        }
		} catch ( Exception e)  {
			bitmap = null;
		}
		
		catch ( OutOfMemoryError ex )
		{
			bitmap = null;
		}
        
        return bitmap;
    }

    /**
     * Unlike loadFileWithOptions, the path is used exactly as given, without fileSuffix; failures
     * print a stack trace and return null.
     */
    public static Bitmap decodeFileSafely(String fileName)
    {

        Bitmap bitmap = null;
        try{


                File file = new File(fileName);
                if (file.exists()) {
                    bitmap = BitmapFactory.decodeFile(fileName);
                }

        }catch(Exception ex){
            ex.printStackTrace();
            bitmap = null;

        }catch(OutOfMemoryError e){
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }
    
    public static Bitmap scaleBitmap(Bitmap target, int dstWidth, int dstHeight, boolean flip) {

        if ( target == null ) {
            return null;
        }

        Bitmap newBitmap = null;

        try
        {


            // Scale factors map the source onto the requested size, e.g. a 100×50 source to
            // 200×200 gives scaleX 2 and scaleY 4.
            float scaleX = dstWidth * 1.0f;
            scaleX = scaleX / target.getWidth() * 1.0f;
            float scaleY = dstHeight * 1.0f;
            scaleY = scaleY / target.getHeight() * 1.0f;

            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);

            if (flip){
                // Applied after the size scale, this mirrors horizontally; createBitmap shifts the
                // mirrored result back so it starts at the origin.
                matrix.postScale(-1, 1);
            }

            newBitmap = Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), matrix, true);

        }
        catch(Exception e)
        {
            e.printStackTrace();

            // The fallback copies the top-left dstWidth×dstHeight region without scaling; on
            // either path the source is not recycled.
            newBitmap = Bitmap.createBitmap(target, 0, 0, dstWidth, dstHeight, null, true);

        }

        return newBitmap;
    }
    
    

    /**
     * Scales both axes by factor only when it shrinks (below 1) or force is set; e.g. 0.5 turns
     * 400×300 into 200×150. When it scales, the source is recycled and must not be used again;
     * otherwise the same instance comes back untouched.
     */
    public static Bitmap scaleBitmapByFactor(Bitmap target, float factor, boolean force){
        if(factor < 1.0f || force){
            Matrix m = new Matrix();
            m.postScale(factor, factor);
            Bitmap newbm = Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), m, true);

            target.recycle();
            target = null;
            return newbm;
        }else{
            return target;
        }
    }
    
    /**
     * Sizes below 1 are raised to 1 so createBitmap never gets a zero dimension. A null target
     * yields a new empty ARGB_8888 bitmap of that size; otherwise the source is scaled like
     * scaleBitmap and then recycled. Any exception leaves the result null.
     */
    public static Bitmap resizeBitmap(Bitmap target, int dstWidth, int dstHeight, boolean flip) {

        Bitmap newBitmap = null;
        if(dstWidth <= 0){
        	dstWidth = 1;
        }
        if(dstHeight <= 0){
        	dstHeight = 1;
        }

        if (target != null)
        {
            try
            {


                float scaleX = dstWidth * 1.0f;
                scaleX = scaleX / target.getWidth() * 1.0f;
                float scaleY = dstHeight * 1.0f;
                scaleY = scaleY / target.getHeight() * 1.0f;

                Matrix matrix = new Matrix();
                matrix.postScale(scaleX, scaleY);

                if(flip){
                    matrix.postScale(-1, 1);
                }

                newBitmap = Bitmap.createBitmap(target, 0, 0, target.getWidth(), target.getHeight(), matrix, true);
                try{

                    target.recycle();


                }catch(Exception e){
                    e.printStackTrace();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        else
        {
            try
            {
                newBitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return newBitmap;
    }
    
    /**
     * Paints the source through a clamped BitmapShader into a round rectangle of radius pixels on
     * a fresh ARGB_8888 bitmap, so the cut corners stay transparent; the source is recycled.
     */
    public static Bitmap toRoundedCorners(Bitmap bmp, int pixels) {
    	Bitmap outBmp;
    	
    	BitmapShader s = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    	Paint paint = new Paint();
    	paint.setAntiAlias(true);
    	paint.setShader(s);
    	outBmp = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
    	
    	Canvas canvas = new Canvas(outBmp);
    	RectF rect = new RectF(0, 0, outBmp.getWidth(), outBmp.getHeight());
    	canvas.drawRoundRect(rect, pixels, pixels, paint);
    	bmp.recycle();
    	return outBmp;
    }
    
    /**
     * Fills a new bitmap from the parent class's createBlank with one ARGB colour.
     */
    public static Bitmap createSolidBitmap(int width, int height, int argb)
    {
    	Bitmap bitmap = app.game.BitmapUtils.createBlank(width, height);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(argb);
        canvas.drawRect(new Rect(0, 0, width, height), paint);
        return bitmap;
    }
    /**
     * Stacks each non-null layer at (0,0) onto bitmap in array order, so later entries cover
     * earlier ones; bitmap must be mutable, else the Canvas constructor throws, the error is
     * printed and bitmap returns unchanged.
     */
    public static Bitmap drawBitmaps(Bitmap bitmap, Bitmap[] bitmaps) {
        try {
            long currentTime = System.currentTimeMillis();
            Canvas canvas = new Canvas(bitmap);
            for(int i=0;i<bitmaps.length;i++)
            {
                if(bitmaps[i] != null) {
                    canvas.drawBitmap(bitmaps[i], 0, 0, null);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmap;

    }
    /**
     * Cuts target into a grid from four edge insets: index 0 takes the top/left band, 1 the middle
     * and 2 the bottom/right band, added row by row. E.g. 100×60 with left=right=10 and
     * top=bottom=8 gives middle pieces 80 wide and 44 high, column 2 at x 90 and row 2 at y 52;
     * indices past 2 get a 1×1 piece at the origin.
     */
    public static List<Bitmap> splitBitmap(Bitmap target, int totalCols, int totalRows, int left, int top, int right, int bottom) {

        List<Bitmap> bitmapList = new ArrayList<Bitmap>(totalCols * totalRows);
        int totalRowWidth = target.getWidth();
        int totalRowHeight = target.getHeight();
        int middleColWidth = totalRowWidth - (left + right);
        int middleRowHeight = totalRowHeight - (top + bottom);
        for(int row = 0; row < totalRows; row++) {
            for(int col = 0; col < totalCols; col++) {
            	int dy = 0;
            	int sh = 0;
            	int dx = 0;
            	int sw = 0;
            	
            	if(row == 0){
            		dy = 0;
            		sh = top;
            	}else if(row == 1){
            		dy = top;
            		sh = middleRowHeight;
            	}else if(row == 2){
            		dy = totalRowHeight - Math.max(bottom, 1);
            		sh = bottom;
            	}
            	
            	if(col == 0){
            		dx = 0;
            		sw = left;
            	}else if(col == 1){
            		dx = left;
            		sw = middleColWidth;
            	}else if(col == 2){
            		dx = totalRowWidth-Math.max(right, 1);
            		sw = right;
            	}	
            	
            	// A zero inset would make a zero-sized piece, which createBitmap rejects, so it
            	// becomes 1 pixel; Math.max above keeps that edge piece on the last row or column.
            	if(sw <= 0){
            		sw = 1;
            	}
            	if(sh <= 0){
            		sh = 1;
            	}
            	bitmapList.add(Bitmap.createBitmap(target, dx, dy, sw, sh)); 
            }
        }
        return bitmapList;
    }

    /**
     * Writes bitmap at quality 100 under SaveFileManager.getSavePath(), with colons and question
     * marks removed from the whole path first; the file is created if absent, otherwise its
     * contents are replaced, and an IOException is only logged.
     */
    public static void saveBitmap(String fileame, Bitmap bitmap, Bitmap.CompressFormat format, boolean allowOverwrite){
        try {
            String path = SaveFileManager.getSavePath() + fileame;
            path = path.replaceAll(":","");
            // replaceAll takes a regex, so the question mark has to be escaped.
            path = path.replaceAll("\\?","");
            File f = new File(path);
            if (!f.exists()) {
                f.createNewFile();
            }

            FileOutputStream fOut = new FileOutputStream(f);

            bitmap.compress(format, 100, fOut);
            fOut.close();
        }catch(IOException e){
            Log.d("DSDS",e.getLocalizedMessage());
            Log.d("DSDS",e.getMessage());

        }
    }

    /**
     * 将Bitmap转换成base64 Url
     * @param bitmap
     * @return
     */
    public static String toBase64DataUri(Bitmap bitmap){
        //ByteArrayOutputStream对象的生成
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        //Bitmap对象的压缩
        bitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
        byte[] bytes = baos.toByteArray();
        if(bytes != null){
            return "data:"+"image/png"+";base64,"+ Base64.encodeToString(bytes,0);
        }else{
            return "";
        }
    }
    
}
