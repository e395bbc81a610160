package engine.game.command;

import android.graphics.Bitmap;
import java.util.Hashtable;

import app.anim.AnimFrame;
import app.anim.AnimationController;
import engine.core.AudioManager;
import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.core.ImageLoader;
import engine.game.data.CollectSection;
import engine.game.data.EventCommand;
import engine.game.data.ResourceFile;
import engine.game.data.TextState;
import engine.game.ui.MessageDispatcher;
import engine.game.scene.ShareDialog;
import engine.game.message.MessageBox;
import engine.game.message.MessageWindow2;
import engine.game.message.SpriteItem;
import meltera.render.ActiveView;
import meltera.render.AnimatedSprite;
import app.game.BitmapSprite;
import meltera.render.BitmapUtils;
import app.game.Color2;

/**
 * 脚本解析类
 * 初始化所有引擎的指令动作类
 * 1. 事件命令的调用
 * */
public class ScriptCommands
{
	StoryProcessor state;
	EventCommand command;

	ShareDialog effect;

	public class FadeOutBgmCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			int u = 1;

			try
			{
				// The frame count is the script value divided by GameState.scale. A result of 0
				// falls back to 1, so a short fade is never zero-length. A missing or unparsable
				// argument also keeps 1.
				int frames = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
				if(frames != 0) u = frames;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			AudioManager.fadeOutBgm(u);
			// The name is cleared right after the fade starts, so game state stops reporting the
			// track while it is still fading out.
			GameState.gameState.bgmName = "";

			return false;
		}
	}

	public class FadeOutBgsCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			int u = 1;

			try
			{
				// Same rule as the music fade: the scaled frame count has a floor of 1, and 1 is
				// also the value on a parse failure.
				int frames = (int) (Integer.valueOf(command.args[0]) / GameState.scale);
				if(frames != 0) u = frames;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			AudioManager.fadeOutBgs(u);
			GameState.gameState.bgsName = "";

			return false;
		}
	}

	public class CallEventCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			// Nested events run in their own StoryProcessor, replacing any previous one. Unlike
			// the flow-control commands, this returns true.
			state.subProcessor = new StoryProcessor();
			state.subProcessor.start(Integer.valueOf(command.args[0]));
			TextState.clear();

			return true;
		}
	}

	public class LoopJumpCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			// This pops the loop before jumping, so the loop is left. LoopReturnCommand below only
			// peeks, which keeps the loop on the stack for the next pass.
			state.jumpTo(state.popLoop().begin);
			return false;
		}
	}

	public class LoopReturnCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			// This peeks rather than pops, so the loop stays active and this jump can repeat.
			state.jumpTo(state.peekLoop().begin);
			return false;
		}
	}

	public class ExitCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			// Dispatch 4003 first, then tear down the active view and stop the processor. A failed
			// dispose is logged and does not prevent the stop.
			MessageDispatcher.send(4003, null);

			try
			{
				ActiveView.instance.dispose();
				ActiveView.instance = null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			state.stop();

			return true;
		}
	}

	public class JumpStoryCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			try
			{
				// Closing the dialogs is best effort. A failure here is only printed and does not
				// block the jump.
				MessageWindow2[] windows = GameState.gameScreen.dialogs;
				for (MessageWindow2 window : windows)
				{
					window.close();
				}
			}
			catch (Exception e)
			{
				System.out.println("\u8df3\u8f6c\u5267\u60c5\u65f6\uff0c\u6d88\u5931\u5bf9\u8bdd\u6846\u5f02\u5e38:"
						+ e.toString());
			}

			TextState.clear();
			// Text state is cleared before the new story starts. Args[1] equal to "1" also clears
			// the screen after starting.
			state.start(Integer.valueOf(command.args[0]));

			if(command.args[1].equals("1"))
			{
				GameState.gameScreen.clearScreen();
			}

			return true;
		}
	}

	public class LoopPopCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			state.popLoop();
			return false;
		}
	}

	public class LoopStartCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			// find the matching loop end (code 203) on the same indent level
			for (int i = state.index; i < state.commands.length; i++)
			{
				EventCommand cmd = state.commands[i];
				// Only a 203 at the same indent closes this loop, so nested loops are skipped. If
				// none is found, no range is pushed.
				if(cmd.code == 203 && cmd.indent == state.commands[state.index].indent)
				{
					// The range starts at the first command inside the loop. The end is the index
					// after the 203: a 203 at index 9 gives end 10.
					state.loops.add(state.new LoopRange(state.index + 1, ++i));
					break;
				}
			}

			return false;
		}
	}

	public class ShowPictureCommand2 extends GameAction 
	{
		@Override
		public boolean execute()
		{
			long start = System.currentTimeMillis();
		
			BitmapSprite play = GameState.gameScreen.sprites[Integer.valueOf(command.args[0])];
			
			try
			{
				// Tear down everything tied to this slot before loading: the state record, the old
				// bitmap, any sprite item and any message box. This keeps old and new content from
				// both staying on screen.
				GameState.gameScreen.spriteStates.clear(Integer.valueOf(command.args[0]));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
			
			if (play.getBitmap()!=null && !play.getBitmap().isRecycled())
			{
				play.recycleBitmap();
			}

			if(GameState.gameScreen.spriteItems.containsKey(command.args[0]))
			{
				GameState.gameScreen.spriteItems.get(command.args[0]).dispose();
				GameState.gameScreen.spriteItems.remove(command.args[0]);
			}
			
			if(GameState.gameScreen.messageBoxes.containsKey(command.args[0]))
			{
				GameState.gameScreen.messageBoxes.get(command.args[0]).dispose();
				GameState.gameScreen.messageBoxes.remove(command.args[0]);
			}
			
			String path = "";
			// Face mode needs at least 12 args. Argument 12 then names a string variable whose
			// value builds the file name.
			boolean faceSwitch = command.args.length>11 ? command.args[11].equals("1") : false;
			if(faceSwitch)
			{
				path = "Graphics/Other/"+MessageWindow2.buildName(GameState.gameState.stringVariables.get(Integer.valueOf(command.args[12])),0, 215);
				play.setBitmap(ImageLoader.load(path));
				
				// The loaded path is kept in tag under "path". ErasePictureCommand removes it
				// again.
				play.tag = new Hashtable<String, Object>();
				((Hashtable<String, Object>)play.tag).put("path", path);
			}
			else
			{
				path = "Graphics/"+command.args[1];
				play.setBitmap(ImageLoader.load(path));
				
				play.tag = new Hashtable<String, Object>();
				((Hashtable<String, Object>)play.tag).put("path", path);
			}
			
			//initialization
			if(command.args[2].equals("1"))
			{play.x = GameState.gameState.variables.get(Integer.valueOf(command.args[3]));
			play.y = GameState.gameState.variables.get(Integer.valueOf(command.args[4]));}
			else
			{play.x = Integer.valueOf(command.args[3]);
			play.y = Integer.valueOf(command.args[4]);}
			play.updateVertices();			play.reset();
			// scale parameters
			play.zoomX = Float.valueOf(command.args[5])/100;
			play.zoomY = Float.valueOf(command.args[6])/100;
			
			// Opacity is on a 0–255 scale, so 128 gives about 0.502. Values above 255 are capped
			// at 1.
			float o = Float.valueOf(command.args[7])/255;
			play.opacity = o>1 ? 1 : o;
			// blending
			play.setBlendMode(command.args[8].equals("1")? 2 : 0);
			play.visible = true;
			
			GameState.gameScreen.spriteUpdater.update(Integer.valueOf(command.args[0]), play.x, play.y, play.opacity, play.zoomX, play.zoomY, play.visible, play.getBlendMode() == 2);
			
			long end = System.currentTimeMillis();
			System.out.println("show pic: name: "+path +"; time: "+(end - start)+" ms");
			
			return false;
		}
	}
	
	/**
	 * 播放动画命令
	 * */
	public class StartAnimationCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			int effectsSec = Integer.parseInt(command.args[0]);
			int effectsID = Integer.parseInt(command.args[1]);
			
			GameState.gameState.textLayers.setLayer(effectsSec, effectsID);
			GameState.gameState.textLayers.clearLayers();
			
    		// The effect field is shared by all actions of this ScriptCommands, so any earlier one
    		// is disposed before it is replaced.
    		if(effect!=null)
    		{
    			effect.dispose();
    			effect = null;
    		}
    		//捆绑CG查看的逻辑
    		boolean allowShow = command.args[2].equals("1");
			if(allowShow)
			{
        		// A ShareDialog is only built when args[2] is "1". Otherwise canContinue returns
        		// true at once.
        		CollectSection cs = ((CollectSection) GameState.config.sectionCache.get(effectsSec));
        		effect = new ShareDialog(cs.rules[effectsID].sceneInfo.sceneName, cs.rules[effectsID].sceneIndex);
			}
				
			return false;
		}
		
		@Override
		public void reset()
		{
			super.reset();
    		// Reset advances the pending effect each time it is called.
    		if (effect!=null) effect.update();
		}

		@Override
		public boolean canContinue()
		{
			boolean flag = true;
			
			if(effect!=null)
			{
				// The command blocks until the effect finishes. The effect is disposed exactly
				// once, at that point.
				flag = effect.isFinished();
    			if(flag)
    			{
    				effect.dispose();
    				effect = null;
    			}
			}
			
			return flag;
		}		
  }
	
	public class ChapterAction extends GameAction
	{
		@Override
		public boolean execute()
		{
			int lay = Integer.valueOf(command.args[0]);
			
			GameState.gameState.textLayers.hideLayer(lay);
			GameState.gameState.textLayers.reset();
			
    		if(effect!=null)
    		{
    			effect.dispose();
    			effect = null;
    		}
    		
    		CollectSection section = GameState.config.collectData.section;
    		// Unlike StartAnimationCommand, this always builds an effect. It uses the chapter
    		// index as the rule index into collectData.section.
    		effect = new ShareDialog(section.rules[lay].sceneInfo.sceneName, section.rules[lay].sceneIndex);
			
			return false;
		}
		
		@Override
		public void reset()
		{
			super.reset();
    		if (effect!=null) effect.update();
		}

		@Override
		public boolean canContinue()
		{
			boolean flag = true;
			
			if(effect!=null)
			{
				flag = effect.isFinished();
    			if(flag)
    			{
    				effect.dispose();
    				effect = null;
    			}
			}
			
			return flag;
		}		
		
	}
	
	public class StopAnimationCommand extends GameAction
	{
		@Override
		public boolean execute()
		{
			GameState.gameState.textLayers.stopLayer(Integer.valueOf(command.args[0]));
    		GameState.gameState.textLayers.reset();
			
			return false;
		}
	}

	
	public class PlaySoundCommand extends GameAction 
	{
		@Override
		public boolean execute()
		{
			int u = 1;

			try
			{
				u = (int) (Integer.valueOf(command.args[1]) / GameState.scale);				
				// The scaled duration has a floor of 1, and a parse failure leaves it at 1
				// silently.
				if(u == 0) u = 1;
			}
			catch (Exception e)
			{
			}			
			
			Color2 t = new Color2(command.args[0]);
			
			GameState.gameScreen.addSprite(t, u);
			
			return false;
		}
	}



	public class PlaySceneCommand extends GameAction 
	{
		@Override
		public boolean execute()
		{
			int k = Integer.valueOf(command.args[0]);
			int line = Integer.valueOf(command.args[1]);
			int u = 1;

			try
			{
				u = (int) (Integer.valueOf(command.args[3]) / GameState.scale);				
				if(u == 0) u = 1;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
			
			// When args[2] is "1", -1 replaces the computed duration, overriding args[3].
			if(command.args[2].equals("1")) u=-1;
			
			GameState.gameScreen.reset();
			GameState.gameScreen.applyEffect(k, line, u);
			
			return false;
		}
	}



	public class EraseTileCommand extends GameAction 
	{
		@Override
		public boolean execute()
		{
			int k = Integer.valueOf(command.args[0]);
			GameState.gameScreen.layers.removeLayer(k);
			return false;
		}
	}




	public class LoadPictureCommand extends GameAction 
	{
		private String extraData = "";
		private String graphicsPath;
		private String secondaryPath; 
		private AnimatedSprite shadow;
		private ResourceFile imageData;
		private BitmapSprite sprite;
		
		@Override
		public boolean execute()
		{
			int idx = Integer.valueOf(command.args[0]);
			sprite = GameState.gameScreen.sprites[idx];
			
			// The tag is dropped only when a live bitmap existed. A sprite without one keeps its
			// old tag.
			if(sprite.getBitmap() != null && !sprite.getBitmap().isRecycled())
			{
				sprite.recycleBitmap();
				sprite.tag = null;
			}
			
			if(GameState.gameScreen.spriteItems.containsKey(command.args[0]))
			{
				GameState.gameScreen.spriteItems.get(command.args[0]).dispose();
				GameState.gameScreen.spriteItems.remove(command.args[0]);
			}
			
			if(GameState.gameScreen.messageBoxes.containsKey(command.args[0]))
			{
				GameState.gameScreen.messageBoxes.get(command.args[0]).dispose();
				GameState.gameScreen.messageBoxes.remove(command.args[0]);
			}

			GameState.gameScreen.spriteStates.clear(idx);
			// The shadow is the animated state object for this slot. It copies the sprite's
			// position, zoom, opacity, blend mode and depth, so both render alike.
			shadow = GameState.gameScreen.spriteStates.get(idx);
			
			
			boolean faceSwitch = command.args.length>11 ? command.args[11].equals("1") : false;
			if(faceSwitch)
			{
				graphicsPath = "Graphics/"+MessageWindow2.buildName(
						GameState.gameState.stringVariables.get(Integer.valueOf(command.args[12])),
						0, 
						command.code);
			}
			else
			{
				graphicsPath = "Graphics/"+command.args[1];
			}
			
			// This needs at least 15 args, because args[13] and args[14] are always read. Args[15]
			// is optional extra data.
			secondaryPath = "Graphics/"+command.args[13];
			
			float posX = Float.valueOf(command.args[5]) / 100;
			float posY = Float.valueOf(command.args[6]) / 100;
			float opacity = Float.valueOf(command.args[7]) / 255;
			
			//initialization
			if(command.args[2].equals("1"))
			{
				sprite.x = GameState.gameState.variables.get(Integer.valueOf(command.args[3]));
				sprite.y = GameState.gameState.variables.get(Integer.valueOf(command.args[4]));
			}
			else
			{
				sprite.x = Integer.valueOf(command.args[3]);
				sprite.y = Integer.valueOf(command.args[4]);
			}
			
			sprite.updateVertices();
			sprite.reset();

			//scaling
			sprite.zoomX = posX;
			sprite.zoomY = posY;
			// Opacity is capped at 1 after the 0–255 scaling, as in ShowPictureCommand2.
			if(opacity>1) opacity = 1;
			sprite.opacity = opacity;
			
			// blending
			sprite.setBlendMode(command.args[8].equals("1") ? 2 : 0);
			sprite.visible = true;
			
			// init shadow
			shadow.x = sprite.x;
			shadow.y = sprite.y;
			shadow.updateVertices();
			shadow.zoomX = posX;
			shadow.zoomY = posY;
			shadow.opacity = opacity;
			shadow.setBlendMode(sprite.getBlendMode());					
			shadow.visible = true;
			shadow.depth = sprite.depth;
			
			// Each "|"-separated entry is "group,seq". For example, "0,1|2,0" adds two
			// controllers.
			String[] top = command.args[14].split("\\|");
			
			if(command.args.length>=16) extraData = command.args[15];
			
			imageData = GameState.spriteCache.get(graphicsPath);
			byte[] animData = GameState.assetLoader.loadBytes(graphicsPath);
			
			shadow.tag = graphicsPath;
			Bitmap joint;
			// Standalone resources keep each image in its own file. Otherwise images are byte
			// ranges inside the shared data file.
			if(imageData.standalone)
			{
				joint = BitmapUtils.decodeBytes(GameState.assetLoader.loadBytes(imageData.packageName));
			}
			else
			{
				// The length is end minus start, so dataStart 100 and dataEnd 250 copy 150 bytes.
				byte[] data = ByteReader.copyRange(animData, imageData.dataStart, imageData.dataEnd-imageData.dataStart); 
				joint = BitmapUtils.decodeBytes(data);
			}			
			shadow.setBitmap2(joint);
			loadFrames(animData, top);
			
			// Many bitmaps were just decoded, so a collection is requested before continuing.
			System.gc();
			
			return false;
		}
		
		private void loadFrames(byte[] imageData, String[] args)
		{
			for (String t:args)
			{
				String[] data = t.split(",");
				int value = Integer.valueOf(data[0]); 
				int seq = Integer.valueOf(data[1]);
				AnimationController ae = new AnimationController(seq);
				shadow.effects.add(ae);
				
				// Frames are looked up through the resource's group table. The image index selects
				// either a file name or a byte range, depending on standalone.
				int length = this.imageData.groups.get(value).frames.size();
				for(int i=0; i<length; i++)
				{
					int j = this.imageData.groups.get(value).frames.get(i).imageIndex;
					int k = this.imageData.groups.get(value).frames.get(i).delay;
					
					Bitmap image;
					if(this.imageData.standalone)
					{
						String iframe = this.imageData.names.get(j);
						image = BitmapUtils.decodeBytes(GameState.assetLoader.loadBytes(iframe));
					}
					else
					{
						int startIndex = this.imageData.ranges.get(j).start;
						int endIndex = this.imageData.ranges.get(j).end;
						byte[] data2 = ByteReader.copyRange(imageData, startIndex, endIndex-startIndex);
						
						image = BitmapUtils.decodeBytes(data2);
					}
					
					ae.frames.add(new AnimFrame(image, k));
				}
			}
			// The trigger key is set after all frames load, and is empty unless args[15] was
			// given.
			shadow.triggerKey = extraData;
		}		
	}




	public class MovePictureCommand extends GameAction 
	{
		@Override
		public boolean execute()
		{
			BitmapSprite s = GameState.gameScreen.sprites[Integer.valueOf(command.args[0])];
			int kindex = Integer.valueOf(command.args[0]);
			
			int u = 1;

			try
			{
				// The duration is at least 1 after a successful parse and 1 on failure. The
				// immediate-set branch below runs only for a negative result.
				u = (int) (Integer.valueOf(command.args[9]) / GameState.scale);				
				if(u == 0) u = 1;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			

			int x, y;
			if(command.args[2].equals("1"))
			{
				x = GameState.gameState.variables.get(Integer.valueOf(command.args[3]));
				y = GameState.gameState.variables.get(Integer.valueOf(command.args[4]));
			}
			else
			{
				x = Integer.valueOf(command.args[3]);
				y = Integer.valueOf(command.args[4]);
			}

			s.updateVertices();
			s.setBlendMode(command.args[8].equals("1")? 2 : 0);
			
			
			// scale parameters
			float g = Float.valueOf(command.args[5]) / 100;
			float q = Float.valueOf(command.args[6]) / 100;
			float o = Float.valueOf(command.args[7]) / 255;
			o = o>1 ? 1 : o;
			
			// The tweened path mirrors every change into spriteStates and spriteUpdater, so the
			// recorded state matches the sprite.
			if(u>0)
			{
				s.fadeTo(o, u);
				s.moveTo(x, y, u);
				s.zoomTo(g, q, u);
				
				//COPY STATES
				GameState.gameScreen.spriteStates.setBlendMode(s.getBlendMode(), kindex);

				GameState.gameScreen.spriteStates.fadeTo(o, u, kindex);
				GameState.gameScreen.spriteStates.moveTo(x, y, u, kindex);
				GameState.gameScreen.spriteStates.zoomTo(g, q, u, kindex);
				
				GameState.gameScreen.spriteUpdater.update(Integer.valueOf(command.args[0]), x, y, o, g, q, s.visible, s.getBlendMode() == 2);
			}
			else
			{
				s.opacity = o;
				s.x = x;
				s.y = y;
				
				s.zoomX = g;
				s.zoomY = q;
				
				GameState.gameScreen.spriteStates.setBlendMode(s.getBlendMode(), kindex);
				GameState.gameScreen.spriteStates.setOpacity(o, kindex);
				GameState.gameScreen.spriteStates.setPosition(x, y, kindex);
				GameState.gameScreen.spriteStates.setZoom(s.zoomX, s.zoomY, kindex);
				
				GameState.gameScreen.spriteUpdater.update(Integer.valueOf(command.args[0]), x, y, s.opacity, s.zoomX, s.zoomY, s.visible, s.getBlendMode() == 2);
			}
			
			// Attached sprite items and message boxes follow the same tween, using the same
			// duration and targets.
			if(GameState.gameScreen.spriteItems.containsKey(command.args[0]))
			{
				SpriteItem item = GameState.gameScreen.spriteItems.get(command.args[0]);
				
				item.sprite.fadeTo(o, u);
				item.sprite.moveTo(x, y, u);
				item.sprite.zoomTo(g, q, u);
				
				item.sprite.setBlendMode(s.getBlendMode());
			}
			
			
			if(GameState.gameScreen.messageBoxes.containsKey(command.args[0]))
			{
				MessageBox item = GameState.gameScreen.messageBoxes.get(command.args[0]);
				
				item.fadeTo(o, u);
				item.moveTo(x, y, u);
				item.zoomTo(g, q, u);

				item.setBlend(command.args[8].equals("1"));
			}			
			
			
			return false;
		}		
	}

	public class ErasePictureCommand extends GameAction 
	{
		@Override
		public boolean execute()
		{
			BitmapSprite play = GameState.gameScreen.sprites[Integer.valueOf(command.args[0])];
			
			// A live bitmap is replaced with a 1x1 blank rather than left empty, and the position
			// is reset to 0,0.
			if(play.getBitmap() != null && !play.getBitmap().isRecycled())
			{
				play.recycleBitmap();
				play.setBitmap( BitmapUtils.createBlank(1, 1));
				play.x = 0;
				play.y = 0;
			}
			
			try
			{
				GameState.gameScreen.spriteStates.clear(Integer.valueOf(command.args[0]));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}			
			
			play.visible = false;
			
			if(play.tag!=null)
			if(((Hashtable<String, Object>) play.tag).get("path")!=null)
				((Hashtable<String, Object>) play.tag).remove("path");

			// The updater is given fixed values with visible set to false for this slot.
			GameState.gameScreen.spriteUpdater.update(Integer.valueOf(command.args[0]), -999, -999, 1.0f, 1.0f, 1.0f, false, false);
			
			if(GameState.gameScreen.spriteItems.containsKey(command.args[0]))
			{
				GameState.gameScreen.spriteItems.get(command.args[0]).dispose();
				GameState.gameScreen.spriteItems.remove(command.args[0]);
			}
			
			
			if(GameState.gameScreen.messageBoxes.containsKey(command.args[0]))
			{
				GameState.gameScreen.messageBoxes.get(command.args[0]).dispose();
				GameState.gameScreen.messageBoxes.remove(command.args[0]);
			}
			
			
			return false;
		}
	}
}
