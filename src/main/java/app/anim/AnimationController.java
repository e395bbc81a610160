/*
 * Plays a list of frames by counting advance() calls against each frame's duration, with type
 * choosing what happens after the last frame. After release() nulls the list, getCurrentFrame
 * returns null and advance does nothing.
 */
package app.anim;

import java.util.ArrayList;
import java.util.List;

import meltera.render.core.TextureManager;

//动画播放控制类
public class AnimationController {
	
	private int timer = 0;
	private int index = 0;
	
	public int type;
	public List<AnimFrame> frames;
	
	private boolean hold;
	private boolean bounce;
	
	public AnimationController(int type){
		this.type = type;
		frames = new ArrayList<AnimFrame>();
		hold = false;
		bounce = false;
	};
	
	//释放动画图像
	public void release(){
		if(frames != null){
			for(int i=0;i<frames.size();i++){
				int textureId = frames.get(i).texture.id;
				TextureManager.getInstance().releaseTexture(textureId);
			}
			frames.clear();
			frames = null;
		}
	}
	
	//获取当前的动画帧
	public AnimFrame getCurrentFrame(){
		if(frames!=null && frames.size()>index){
			return frames.get(index);
		}
		return null;
	}
	
	//动画播放
	public void advance(){
		if(frames!=null && frames.size()>index){
			AnimFrame currentFrame = frames.get(index);
			// Type 2 moves only while hold is set; with a duration of 3, the third counted call
			// resets timer and moves to the next frame.
			if(type != 2 || hold){
				timer++;
				if(timer>=currentFrame.duration){
					timer = 0;
					index++;
				}
			}
			
			//播放下一个序列
			if(index >= frames.size()){
				// Type 1 wraps to frame 0, type 2 wraps unless bounce is set, and any other type
				// stays on the last frame.
				if(type!=1 && (type!=2 || bounce)){
					index = frames.size()-1;
				}else{
					index = 0;
				}
			}
		}
	}
	
	/**
	 * setBounce and setHold always leave the two flags opposite to each other.
	 */
	public void setBounce(boolean isBounce){
		bounce = isBounce;
		hold = !isBounce;
	};
	public void setHold(boolean isHold){
		hold = isHold;
		bounce = !isHold;
	};
}
