/*
 * Turns a bitmap into one timed animation frame: the bitmap is uploaded through the shared texture
 * manager, its id and size are kept in a Texture, and the bitmap is then recycled.
 */
package app.anim;

import android.graphics.Bitmap;

import app.core.Texture;
import meltera.render.core.TextureManager;

//动画播放序列中的单个动画对象
public class AnimFrame {

	public Texture texture;
	
	//动画时长（以动画更新的帧数可单位）
	public int duration;
	
	public AnimFrame(Bitmap bitmap,int duration){
		
		//将位图添加到图像管理器中
		int textureId = TextureManager.getInstance().uploadBitmap(bitmap);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		//初始化图像对象
		texture = new Texture(textureId,width,height);
		
		//回收位图
		if(bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
		
		this.duration = duration;
	}
}
