package app.game;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.File;
import java.io.InputStream;

/**
 * This is a utility class for dealing with images.
 */
public class BitmapUtils {
	
	/**
	 * Loads a bitmap from the SD card.
	 * @param filePath Indicates the path of the image.
	 * @return The new bitmap from the SD card.
	 */
	public static Bitmap loadFile(String filePath) {
		Bitmap bitMap = null;
		try {
			// Try read.
			File file = new File(filePath);
			// A missing file yields null rather than an exception.
			if (file.exists()) {
				bitMap = BitmapFactory.decodeFile(filePath);
			}
		} catch (Exception ex) {
			// Do nothing bitmap is not available.
		}
		return bitMap;
	}
	
	/**
	 * Loads a bitmap from the apk assets.
	 * @param url Indicates the path of the image.
	 * @return The new bitmap from the assets folder.
	 */
	public static Bitmap loadAsset(String url) {
		AssetManager assmgr = 
			Settings.context.getResources().getAssets();
        InputStream input = null;  
        Bitmap resizedCopy = null;
        try {  
            input = assmgr.open(url);  
            // decodeStream can return null for unreadable data; copyBitmap passes that null
            // through.
            Bitmap tempBMP = BitmapFactory.decodeStream(input);
            input.close();
            
            // Make a copy of the bitmap that is mutable.
            resizedCopy = copyBitmap(tempBMP);  
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
        return resizedCopy;
	}
	
	/**
	 * Decompresses a byte array into a bitmap.
	 * @param buffer The byte array.
	 * @return The new bitmap from the decompressed byte array.
	 */
	public static Bitmap decodeBytes(byte[] buffer) {
		Bitmap bmp = null;
		try {
			try {
				// Out-of-memory is caught and logged inside; the outer catch handles other
				// failures such as a null buffer, and null is returned in both cases.
				bmp = copyBitmap(BitmapFactory.decodeByteArray(buffer, 0, buffer.length));
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			}
		} catch (Exception ex) {
			// Do nothing, bitmap data is not available.
		}
		return bmp;
	}
	
	/**
	 * Copies a bitmap into a new ARGB_8888 bitmap and recycles the source.
	 */
	public static Bitmap copyBitmap(Bitmap sourceBitMap) {
    	// A null source is returned as null.
    	Bitmap corrected = sourceBitMap;
    	
    	// Make a blank drawable.
		if(sourceBitMap != null) {
			// The copy is always mutable ARGB_8888, whatever config the source had.
			corrected = Bitmap.createBitmap(
					sourceBitMap.getWidth(), 
					sourceBitMap.getHeight(),
	                Bitmap.Config.ARGB_8888); 
			Canvas resizeCanvas = new Canvas(corrected); 
			resizeCanvas.drawBitmap(sourceBitMap, 0, 0, null); 
	        // The source is always recycled, so callers must not use it after this call.
	        if (sourceBitMap != null && !sourceBitMap.isRecycled()) {
				sourceBitMap.recycle();
			}
		}
		return corrected;
	}
	
	/**
	 * Creates a blank bitmap based on the width and height.
	 * @param width The width of the image.
	 * @param height The height of the image.
	 * @return A blank bitmap.
	 */
	public static Bitmap createBlank(int width, int height) {
		Bitmap newBmp = null;
		try {
			// A size of zero or less is raised to 1, so a 0x5 request gives a 1x5 bitmap.
			newBmp = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height, 
					Bitmap.Config.ARGB_8888);
		} catch(OutOfMemoryError err) {
			err.printStackTrace();
		}
		
		// Return new bitmap created.
		return newBmp;
	}
	
	/**
	 * Transforms a bitmap by scaling and flipping its value.
	 * 
	 * @param sourceBMP
	 * The source bitmap.
	 * 
	 * @param width
	 * The horizontal scale of the image.
	 * 
	 * @param height
	 * The vertical scale of the image.
	 * 
	 * @param flip
	 * The operation for flipping the image.
	 * 
	 * @param isRecycle
	 * Indicates whether original bitmap should be deleted.
	 * 
	 * @return The new bitmap generated.
	 */
	public static Bitmap transformBitmap(Bitmap sourceBMP, float width, float height, int flip, boolean isRecycle) {
		// Check if bitmap is available. Return null if nothing is done.
		Bitmap newBMP = null;
		if (sourceBMP == null)
			return null;
		
		// Do a transformation matrix.
		Matrix matrix = new Matrix();
	    // The flip is applied after scaling; createBitmap shifts the result back into positive
	    // bounds, so a flip does not move it off-canvas.
	    matrix.postScale(width, height);
	    
	    // Check if we have to flip the image.
	    if (flip == 1) {
	    	// Flip bitmap vertically.
	    	matrix.postScale(1.0f, -1.0f);
	    } else if (flip == 2) {
	    	// Flip bitmap horizontally.
	    	matrix.postScale(-1.0f, 1.0f);
	    } else if (flip == 3) {
	    	// Flip bitmap on the on both axes.
	    	matrix.postScale(-1.0f, -1.0f);
	    }

	    // rescale the bitmap
	    newBMP = Bitmap.createBitmap(sourceBMP, 0, 0, sourceBMP.getWidth(), sourceBMP.getHeight(), matrix, true);
	    
	    // Recycle old bitmap.
	    if (isRecycle) {
	    	sourceBMP.recycle();
	    }
	    
	    // Return bitmap.
	    return newBMP;
	}
	
	public static Bitmap rotateBitmap(Bitmap sourceBMP, int degrees) {
		// Check if bitmap is available. Return null if nothing is done.
		Bitmap newBMP = null;
		if (sourceBMP == null)
			return null;
		
		// Do a transformation matrix.
		Matrix matrix = new Matrix();
		// Rotation is about the centre. Angles that are not multiples of 90 grow the output to
		// hold the rotated corners.
		matrix.setRotate(degrees, sourceBMP.getWidth() / 2, 
				sourceBMP.getHeight() / 2);
	    
	    // Create bitmap after tranformation.
	    newBMP = Bitmap.createBitmap(sourceBMP, 0, 0,
	    		sourceBMP.getWidth(), sourceBMP.getHeight(), matrix, true);
	    
	    // Recycle old bitmap.
	    if (!sourceBMP.isRecycled()) {
	    	// The source is recycled whenever it is not already recycled; there is no option to
	    	// keep it.
	    	sourceBMP.recycle();
	    }
	    
	    // Return bitmap.
	    return newBMP;
	}
}
