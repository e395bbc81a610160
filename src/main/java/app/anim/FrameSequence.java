/*
 * Keeps key frames sorted by duration and lists their distinct names in that order.
 */
package app.anim;

import java.util.ArrayList;
import java.util.List;

public class FrameSequence {

	private List<AnimationKeyFrame> frames = new ArrayList<AnimationKeyFrame>();
	
	//按duration升序插入
	public void addFrame(AnimationKeyFrame frame){
		
		boolean found = true;
		
		for(int i=0;i<frames.size();i++){
			// Strict less-than places a new frame after existing frames of equal duration, so ties
			// keep insertion order; when none is larger, found stays true and the frame is
			// appended.
			if(frame.duration<frames.get(i).duration){
				frames.add(i, frame);
				found = false;
				break;
			}
		}
		
		if(found){
			frames.add(frame);
		}
	}
	
	/**
	 * Returns the field itself, so edits through it skip the ordering.
	 */
	public List<AnimationKeyFrame> getFrames(){
		return frames;
	}
	
	public List<String> getFrameNames(){
		List<String> allNames = new ArrayList<String>();
		for(int i=0;i<frames.size();i++){
			AnimationKeyFrame frame = frames.get(i);
			if(!allNames.contains(frame.name)){
				allNames.add(frame.name);
			}
		}
		return allNames;
	}
}
