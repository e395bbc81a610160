/*
 * Walks a list of frame sequences one step per advance() call, with mode choosing what happens
 * past the end. The same sequence may be added many times; getFrameNames merges their distinct
 * names in first-seen order.
 */
package app.anim;

import java.util.ArrayList;
import java.util.List;

//动画序列播放类
public class SequencePlayer {

	private int index = 0;
	private int mode = 1;
	
    private boolean bounce;
    private boolean enabled = true;
    private boolean finished = false;
    private boolean hold;

    private List<FrameSequence> cycles = new ArrayList<FrameSequence>();
	
	public void addCycle(FrameSequence fs){
		cycles.add(fs);
	}
	
	public FrameSequence getCurrent(){
		if(cycles==null || cycles.size()<=index){
			return null;
		}
		return cycles.get(index);
	}
	
	public void advance(){
		
		//模式2只在hold时前进
		if(mode!=2 || hold){
			index++;
		}
		
		//模式1回到第一个序列，其余情况停在最后一个序列
		if(index>=cycles.size())
		{
			// Mode 2 without bounce also wraps to 0; finished is set only on the branch that stops
			// at the last sequence.
			if(mode!=1 && (mode!=2 || bounce))
			{
				index = cycles.size() - 1;
				finished = true;
			}
			else
			{
				index = 0;
			}
		}
		
	}

	public List<String> getFrameNames(){
		List<String> allNames = new ArrayList<String>();
    	
    	if(cycles != null){
    		for(int i=0;i<cycles.size();i++){
    			FrameSequence fs = cycles.get(i);
    			List<String> names = fs.getFrameNames();
    			for(int j=0;j<names.size();j++){
    				String name = names.get(j);
    				if(!allNames.contains(name)){
	    				allNames.add(name);
	    			}
    			}
    		}
    	}
    	
    	return allNames;
	}
	
	public void setMode(int value){
		mode = value;
	}
	
	public int getMode(){
		return mode;
	}
	
	/**
	 * The argument is inverted: passing true disables the player.
	 */
	public void setEnabled(boolean disable){
		this.enabled = !disable;
	}
	
	public boolean isEnabled(){
		return this.enabled;
	}
	
	public void setBounce(boolean value){
	    bounce = value;
	}

	public void setHold(boolean value){
        hold = value;
    }
	
	/**
	 * Only the index goes back to 0; finished, mode and the flags keep their values.
	 */
	public void reset(){
	    index = 0;
	}
	
	/**
	 * The copy shares this player's cycle list rather than cloning it, and starts at index 0 with
	 * mode 1 and no bounce, hold or finished state.
	 */
	public SequencePlayer copy(){
		SequencePlayer copy = new SequencePlayer();
		copy.cycles = this.cycles;
		copy.enabled = this.enabled;
		return copy;
	}

    public boolean isFinished() {
        return finished;
    }
}
