/*
 * Runs a script of EventCommand entries one at a time. It keeps a cursor into the command array
 * and a stack of typed nodes (a single value, a pair, or an array with an extra int), which
 * commands reach through the pop and peek methods. update and pump call advance in a loop, and
 * advance hands each command to an action built by ActionFactory; the loop stops when an action
 * asks it to, when an action is not ready, or when the script ends. While a nested StoryProcessor
 * in subStory is unfinished, it takes over. save/load persist the story id, an adjusted cursor,
 * the sub-story and the stack as ints, and startAt/restoreFrom persist the same state through a
 * LogicNode with pipe-separated strings. jumpToStory resets the cursor, stack and sub-story, so
 * the restore paths call it before seeking or rebuilding the stack.
 */
package engine.game.command;

import android.util.Log;

import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.asset.PlayStats;
import engine.game.data.EventCommand;
import engine.game.data.ModLoader;
import engine.game.data.SaveManager;
import engine.game.model.LogicNode;
import engine.game.scene.AdvancedUiScene;
import engine.game.scene.ConfigScene;
import engine.game.scene.GalleryScene;
import engine.game.scene.GalleryScene2;
import engine.game.scene.SaveScreen;
import engine.game.scene.SelectionScene;
import engine.game.scene.StartupScene;
import engine.game.scene.PlayScreen;
import engine.game.scene.TextPageScreen;

import app.game.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class StoryProcessor {

	/**
	 * A stack entry with two matching serializations: encode gives a pipe-separated string that
	 * starts with a type tag, and write appends the same tag and fields as ints.
	 */
	public abstract class Node {
		public abstract String encode();

		public abstract void write(List<Byte> buffer);
	}

	public class ValueNode extends Node {
		public int value;

		public ValueNode(int value) {
			this.value = value;
		}

		@Override
		public void write(List<Byte> buffer) {
			// The tag lets load choose ValueNode before calling read, and read expects the tag to
			// be consumed already.
			ByteReader.writeInt(0, buffer);
			ByteReader.writeInt(value, buffer);
		}

		public void read(ByteReader buffer) {
			value = buffer.readInt();
		}

		@Override
		public String encode() {
			// For example, value 7 encodes as "0|7", which restoreFrom splits back into tag and
			// value.
			String result = String.valueOf("0");
			result += "|"+ value;
			return result;
		}
	}

	public class PairNode extends Node {
		public int first;
		public int second;

		public PairNode(int first, int second) {
			this.first = first;
			this.second = second;
		}

		@Override
		public void write(List<Byte> buffer) {
			ByteReader.writeInt(1, buffer);
			ByteReader.writeInt(first, buffer);
			ByteReader.writeInt(second, buffer);
		}

		public void read(ByteReader buffer) {
			first = buffer.readInt();
			second = buffer.readInt();
		}

		@Override
		public String encode() {
			// For example, first 3 and second 4 encode as "1|3|4".
			String result = String.valueOf("1");
			result += "|"+ first;
			result += "|"+ second;
			return result;
		}
	}

	public class ArrayNode extends Node {
		private int[] values;
		public int extra;

		public ArrayNode(int[] values, int extra) {
			this.values = values;
			this.extra = extra;
		}

		/**
		 * An index at or past the end yields 0 instead of throwing, so callers can ask for
		 * positions the array lacks.
		 */
		public int getValue(int index) {
			return values.length > index ? values[index] : 0;
		}

		@Override
		public void write(List<Byte> buffer) {
			ByteReader.writeInt(2, buffer);
			// The length goes before the elements so read can size the array before filling it.
			ByteReader.writeInt(values.length, buffer);
			for (int i = 0; i < values.length; i++)
				ByteReader.writeInt(values[i], buffer);
			ByteReader.writeInt(extra, buffer);
		}

		public void read(ByteReader buffer) {
			values = new int[buffer.readInt()];
			for (int i = 0; i < values.length; i++)
				values[i] = buffer.readInt();
			extra = buffer.readInt();
		}

		@Override
		public String encode() {
			// For example, values {5,6} with extra 9 encode as "2|2|5|6|9": tag, length, elements,
			// extra.
			String result = String.valueOf("2");
			result += "|"+ values.length;
			for (int i = 0; i < values.length; i++) {
				result += "|"+ values[i];
			}
			result += "|"+ extra;
			return result;
		}
	}

	/**
	 * The action built for the command at cursor. When it is null, update and pump treat nothing
	 * as pending and go on advancing.
	 */
	private GameAction currentRunner;

	/**
	 * Set once the cursor runs past the commands or there are none; update and pump then call
	 * exitStory unless ready is set.
	 */
	public boolean finished;
	public boolean ready;

	public EventCommand[] nodes;
	/**
	 * Index of the command run last. It is -1 before the first one, because advance increments it
	 * before reading.
	 */
	public int cursor;
	/**
	 * Used as a stack whose top is the last element; save writes it bottom to top, so load
	 * rebuilds it in the same order.
	 */
	public List<Node> nodeList;
	private int storyId;
	public HashMap<String, ModLoader.ModEntry> metaCache;
	/**
	 * Nested processor that update and pump delegate to until it reports finished.
	 */
	public StoryProcessor subStory;
	public String storyName;
	private boolean skipIntro;
	public boolean restoring;
	public boolean paused;
	
	public StoryProcessor() {
		initState();
		restoring = false;
		skipIntro = false;
	}

	/**
	 * Makes exitStory reload through SaveManager and open SelectionScene instead of StartupScene.
	 * save decides whether variables survive that reload.
	 */
	public void restore(boolean skipIntro, boolean save) {
		restoring = true;
		this.skipIntro = skipIntro;
		saveProgress = save;
	}
	
	/**
	 * A fresh processor starts with finished true and ready false, so calling update before any
	 * story is set goes straight to exitStory.
	 */
	private void initState() {
		storyName = "";
		nodeList = new ArrayList();
		subStory = null;
		currentRunner = null;
		nodes = null;
		finished = true;
		ready = false;
		cursor = -1;
		metaCache = null;
		
		Log.d("初始化逻辑处理器", "缩进堆栈初始化");
	}
	
	/**
	 * Also releases the sub-story recursively and unloads the stage for storyId. Exceptions are
	 * printed rather than thrown.
	 */
	public void release() {
		try {
			if (nodes != null) {
				for (int i = 0; i < nodes.length; i++) {
					for (int j = 0; j < nodes[i].args.length; j++) {
						nodes[i].args[j] = null;
					}
					nodes[i] = null;
				}
				nodes = null;
			}
			if(subStory != null) {
				subStory.release();
			}
			if(metaCache != null){
				metaCache.clear();
				metaCache = null;
			}
			ModLoader config = GameState.config.findStage(storyId);
			if (config != null) {
				config.unload();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the story id, an adjusted cursor, a sub-story flag followed by the sub-story's own
	 * record, then the node count and each node with its tag. load reads this exact layout.
	 */
	public void save(List<Byte> buffer) {
		ByteReader.writeInt(storyId ,buffer);
		List nodeNameList = new ArrayList();
		
		for (int i = 0; i < nodeList.size(); i++) {
			nodeNameList.add(nodeList.get(i));
		}

		
		int tmpCursor = cursor;
		// A cursor of -1, meaning nothing has run yet, is saved as 0.
		if(tmpCursor < 0) tmpCursor = 0;
		// When the command at the cursor has type 101, 1010, 1011 or 204, the saved position steps
		// back one, unless the command before it has type 211. For example, cursor 5 with command
		// 4 of another type saves 4.
		if ((tmpCursor < nodes.length)
				&& ((nodes[tmpCursor].type == 101) || (nodes[tmpCursor].type == 1010) || (nodes[tmpCursor].type == 1011) || (nodes[tmpCursor].type == 204))) {
			if (tmpCursor - 1 >= 0 && (nodes[tmpCursor - 1].type != 211)) {
				if (tmpCursor != 0)
					tmpCursor--;
				ByteReader.writeInt(tmpCursor ,buffer);
			} else if (tmpCursor - 1 >= 0 && (nodes[tmpCursor - 1].type == 211)) {
				ByteReader.writeInt(tmpCursor ,buffer);
			} else {
				// Reached only when the cursor is 0, so this writes 0.
				if (tmpCursor != 0)
					tmpCursor--;
				ByteReader.writeInt(tmpCursor ,buffer);
			}
		} else if ((tmpCursor + 1 < nodes.length) && ((nodes[tmpCursor].type == 214) || (nodes[tmpCursor].type == 218) || (nodes[tmpCursor].type == 251))) {
			if (tmpCursor != 0)
				tmpCursor++;
			ByteReader.writeInt(tmpCursor, buffer);
		} else {
			ByteReader.writeInt(tmpCursor ,buffer);
		}
		
		// The flag tells load whether a nested record follows at this point.
		if (subStory != null) {
			ByteReader.writeInt(1, buffer);
			subStory.save(buffer);
		} else {
			ByteReader.writeInt(0, buffer);
		}

		ByteReader.writeInt(nodeNameList.size(), buffer);
		for (int i = 0; i < nodeNameList.size(); i++) {
			((Node) nodeNameList.get(i)).write(buffer);
		}
	}
	
	public void start(LogicNode node) {
		startAt(node, -1);
	}
	
	/**
	 * Fills a LogicNode with what save writes, but the position comes from this.cursor. The cursor
	 * parameter only sets depth: start passes -1, so the top level gets depth 0 and each nested
	 * sub-story one more.
	 */
	public void startAt(LogicNode node, int cursor) {
		node.depth = (cursor + 1);
		node.storyId = storyId;

		List nodeNameList = new ArrayList();
		
		for (int i = 0; i < nodeList.size(); i++) {
			nodeNameList.add(nodeList.get(i));
		}

		
		int tmpCursor = this.cursor;
		if(tmpCursor < 0) tmpCursor = 0;

		// Same adjustment as save, except type 100 also steps back and type 214 does not move
		// forward.
		if ((tmpCursor < nodes.length)
				&& ((nodes[tmpCursor].type == 100) || (nodes[tmpCursor].type == 101) || (nodes[tmpCursor].type == 1010) || (nodes[tmpCursor].type == 1011) || (nodes[tmpCursor].type == 204))) {
			if (tmpCursor - 1 >= 0 && (nodes[tmpCursor - 1].type != 211)) {
				if (tmpCursor != 0)
					tmpCursor--;
				node.pos = tmpCursor;
			} else if (tmpCursor - 1 >= 0 && (nodes[tmpCursor - 1].type == 211)) {
				node.pos = tmpCursor;
			} else {
				if (tmpCursor != 0)
					tmpCursor--;
				node.pos = tmpCursor;
			}
		} else if ((tmpCursor + 1 < nodes.length) && (nodes[tmpCursor].type == 218)) {
			if (tmpCursor != 0)
				tmpCursor++;
			node.pos = tmpCursor;
		} else if ((tmpCursor + 1 < nodes.length) && (nodes[tmpCursor].type == 251)) {
			if (tmpCursor != 0)
				tmpCursor++;
			node.pos = tmpCursor;
		} else {
			node.pos = tmpCursor;
		}
		
		if(subStory != null) {
			// The nested LogicNode is filled recursively, and isHaveSub tells restoreFrom to read
			// it.
			node.subStory = new LogicNode();
			node.isHaveSub = 1;
			subStory.startAt(node.subStory,cursor+1);
		} 
		
		node.indentStack = new String[nodeNameList.size()];
		for (int i = 0; i < nodeNameList.size(); i++){
			node.indentStack[i] = ((Node) nodeNameList.get(i)).encode();
		}
		
		if(node.pos < 0) {
			node.pos = 0;
		}
	}
	
	/**
	 * Reads the record save writes. jumpToStory runs first because it clears the cursor, stack and
	 * sub-story, which the later steps then set again.
	 */
	public void load(ByteReader buffer) {
		
		jumpToStory(buffer.readInt());
		
		int offset = buffer.readInt();
		if(offset < 0) offset = 0;
		
		int hasSubStory = buffer.readInt();
		if (hasSubStory != 0) {
			subStory = new StoryProcessor();
			subStory.load(buffer);
		}
		
		// If the position lands on a type 251 command and a sub-story was restored, resuming
		// starts at the command after it.
		if ((nodes != null) && (nodes.length > offset))
			if ((nodes[offset] != null) && (nodes[offset].type == 251)&&(subStory != null)) {
				offset++;
			}
		
		
		nodeList.clear();
		int nodeNameSize = buffer.readInt();
		// all entries are read, only the first keepCount are kept
		int keepCount = nodeNameSize;

		// If the next command has type 101, 1010, 1011 or 204, the topmost saved node is dropped,
		// and a type 207 command at the position is skipped.
		if ((nodes!=null)&&(nodes.length > offset+1)&&(nodes[offset + 1] != null)&&((nodes[offset + 1].type == 101) || (nodes[offset + 1].type == 1010) || (nodes[offset + 1].type == 1011) || (nodes[offset + 1].type == 204))) {
			if (nodeNameSize > 0) {
				keepCount--;
			}
			
			if(nodes[offset].type == 207){
				offset++;
			}
		}
		
		// seekTo leaves the cursor one before offset, so the next advance runs the command at
		// offset.
		seekTo(offset);
		
		// Each entry is still read even when it is dropped, which keeps the buffer aligned for
		// anything read after this.
		for (int i = 0; i < nodeNameSize; i++) {
			int tmpNodeName = buffer.readInt();
			boolean canAdd = true;
			if (keepCount <= i) {
				canAdd = false;
			}
			
			if (tmpNodeName == 0) {
				ValueNode tmpNode = new ValueNode(0);
				tmpNode.read(buffer);
				if (canAdd)
					nodeList.add(tmpNode);
			} else if (tmpNodeName == 1) {
				PairNode tmpNode = new PairNode(0, 0);
				tmpNode.read(buffer);
				if (canAdd)
					nodeList.add(tmpNode);
			} else if (tmpNodeName == 2) {
				ArrayNode tmpNode = new ArrayNode(new int[0], 0);
				tmpNode.read(buffer);
				if (canAdd)
					nodeList.add(tmpNode);
			}
		}

	}
	
	/**
	 * Counterpart of startAt. When type does not contain "android" in any letter case, a position
	 * on type 101, 1010, 1011 or 204 steps back one before the same adjustments load makes.
	 */
	public boolean restoreFrom(LogicNode node, String type)
	{
		jumpToStory(node.storyId);

		int offset = node.pos;
		
		if((!type.toLowerCase().contains("android")) && (nodes != null) && (nodes.length > offset)) {
			if((nodes[offset] != null) && ((nodes[offset].type == 101) || (nodes[offset].type == 1010) || (nodes[offset].type == 1011) || (nodes[offset].type == 204))){
				offset--;
			}
		}
		
		if(offset < 0) offset = 0;
		
		if (node.isHaveSub != 0) {
			subStory = new StoryProcessor();
			subStory.restoreFrom(node.subStory, type);
		}
		
		
		if ((nodes != null) && (nodes.length > offset))
			if ((nodes[offset] != null) && (nodes[offset].type == 251)&&(subStory != null)) {
				offset++;
			}
		
		nodeList.clear();
		
		int nodeNameSize = node.indentStack.length;
		// all entries are parsed, only the first keepCount are kept
		int keepCount = nodeNameSize;
		
		if ((nodes!=null)&&(nodes.length > offset+1)&&(nodes[offset + 1] != null)&&((nodes[offset + 1].type == 101) || (nodes[offset + 1].type == 1010) || (nodes[offset + 1].type == 1011) || (nodes[offset + 1].type == 204))) {
			if (nodeNameSize > 0) {
				keepCount--;
			}
			
			if(nodes[offset].type == 207){
				offset++;
			}
		}
		
		seekTo(offset);
		
        
		for (int i = 0; i < nodeNameSize; i++) {
			if(node.indentStack[i] == null) {
				continue;
			}
			// With a colon present, only the text between the first and any second colon is
			// parsed; otherwise the whole string is parsed.
			String[] fields = node.indentStack[i].split("\\:", -1);
			if(fields == null) {
				continue;
			}
			
			String[] split = null;
			if(fields.length > 1) {
				split = fields[1].split("\\|", -1);
			} else {
				split = fields[0].split("\\|", -1);
			}
			
			// A field that is not an integer throws NumberFormatException out of this method.
			int tmpNodeName = Integer.valueOf(split[0]);
			boolean canAdd = true;
			if (keepCount <= i) {
				canAdd = false;
			}
			
			if (tmpNodeName == 0) {
				ValueNode tmpNode = new ValueNode(0);
				tmpNode.value = Integer.valueOf(split[1]);
				if (canAdd)
					nodeList.add(tmpNode);
			} else if (tmpNodeName == 1) {
				PairNode tmpNode = new PairNode(0, 0);
				tmpNode.first = Integer.valueOf(split[1]);
				tmpNode.second = Integer.valueOf(split[2]);
				if (canAdd)
					nodeList.add(tmpNode);
			} else if (tmpNodeName == 2) {
				ArrayNode tmpNode = new ArrayNode(new int[0], 0);
				tmpNode.values = new int[Integer.valueOf(split[1])];
				// For "2|2|5|6|9", n becomes 2 and then 3, reading 5 and 6, and the extra is taken
				// from index 4.
				int n = 1;
				for (int j = 0; j < tmpNode.values.length; j++) {
					n++;
					tmpNode.values[j] = Integer.valueOf(split[n]);
				}
				tmpNode.extra=Integer.valueOf(split[n+1]);
				if (canAdd)
					nodeList.add(tmpNode);
			}
		}
		// Every path that does not throw returns true.
		return true;
	}
	
	/**
	 * If no stage matches, nodes stays null and the other state is kept, so the next advance marks
	 * the story finished. The stored id is the stage's version field, not the argument.
	 */
	public void jumpToStory(int storyId) {
	
		nodes = null;
		int oldId = this.storyId;
		ModLoader config = GameState.config.findStage(storyId);
		if (config != null) {
			subStory = null;
			storyName = config.modName;
			this.storyId = config.version;

			// The stage loads on first use, and its command array and name map are used directly.
			if(!config.isLoaded()) {
				config.load();
			}
			nodes = config.commands;
			metaCache = config.entriesByName;
			cursor = -1;
			nodeList.clear();
			currentRunner = null;
			finished = false;

			PlayStats.getInstance().setPosition(this.storyId, 0);

			// An old id of 0 means no stage was active, since that is the field's starting value.
			if(oldId != 0) {
				ModLoader oldConfig = GameState.config.findStage(oldId);
				if (oldConfig != null && oldConfig != config) {
					oldConfig.unload();
				}
			}
			
			// first message of the first start command that has parameters
			String name = "";
			// The reported first message is args[2] of the first type 100 command that has args,
			// or empty if there is none.
			for(int i = 0; i < nodes.length; i++){
				if(nodes[i].type == 100 && nodes[i].args != null){
					name = nodes[i].args[2];
					break;
				}
			}
			
			JSONObject params = new JSONObject();
	        try {
				params.put("storyid", this.storyId);
				params.put("storyname", storyName);
				params.put("firstmessage", name);
			} catch (Exception e) {
				System.out.println("add parameters error when jumping story");
				e.printStackTrace();
			}
			PlayScreen.reportStat(4, params);
		}

	}
	
	/**
	 * Runs the given commands without changing storyId or metaCache.
	 */
	public void setNodes(EventCommand[] nodes) {
		cursor = -1;
		nodeList.clear();
		currentRunner = null;
		finished = false;
		this.nodes = nodes;
	}

	
	private boolean saveProgress;
	
	public boolean isFinished() {
		return finished;
	}
	
	/**
	 * When restoring, it replaces GameState.gameSettings with a fresh processor, calls
	 * SaveManager.loadGame(101) and runs one update on it. Otherwise it opens StartupScene. Both
	 * paths then clear this processor's run state.
	 */
	public void exitStory() {
		GameState.gameScreen.reset();
		if(restoring)
		{
			if(GameState.gameSettings != null) {
				GameState.gameSettings.release();
			}
			GameState.gameSettings = new StoryProcessor();
			int[] intTemp = null;
			String[] strTemp = null;
			String varTemp = "";
			
			// The variables, strings and varJson are copied before the load and put back after it,
			// so the load does not overwrite them. The copy needs source arrays of at least 9999
			// entries.
			if(saveProgress) {
				intTemp = new int[9999];
				strTemp = new String[9999];
				varTemp = GameState.config.varJson.toString();
				System.arraycopy(GameState.gameState.variables.getValues(), 0, intTemp,0, 9999);
				System.arraycopy(GameState.gameState.strings.getStrings(), 0, strTemp,0, 9999);
			}
			
			SaveManager.loadGame(101);
			
			GameState.gameSettings.update();
			
			if(saveProgress) {
				GameState.gameState.variables.setValues(intTemp);
				GameState.gameState.strings.setStrings(strTemp);
				try {
					GameState.config.varJson = new JSONObject(varTemp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			GameState.gameScreen.initialized = true;
			GameState.gameScreen.running = true;
			Settings.renderer = new SelectionScene(skipIntro);
		}
		else
		{
			Settings.renderer = new StartupScene();
		}
		subStory = null;
		currentRunner =  null;
		nodes=null;
		finished = true;
		cursor = -1;
	}


	/**
	 * Runs commands until one of the listed scenes becomes the renderer, the script ends, advance
	 * returns true, or the current action is not ready. The scene check comes before each step, so
	 * opening those screens pauses the script.
	 */
	public void update() {
		if (this.finished) {
			if (!ready)
			{			
				exitStory();
			}
		} else {
			// A finished sub-story is dropped, so this processor resumes its own commands in the
			// same call.
			if ((subStory != null) && (subStory.isFinished())) {
				subStory = null;
			}

			if ((subStory == null) || (subStory.isFinished())) {
				while (true) {
					if ((Settings.renderer instanceof TextPageScreen)
							|| (Settings.renderer instanceof SaveScreen)
							|| (Settings.renderer instanceof ConfigScene)
							|| (Settings.renderer instanceof GalleryScene2)
							|| (Settings.renderer instanceof GalleryScene)
							|| (Settings.renderer instanceof AdvancedUiScene))
						break;
					if ((currentRunner == null) && (this.finished)) {
						break;
					}
					// A not-ready action is reset and the loop ends; each later update resets it
					// again until it is ready, so the script waits on it.
					if ((currentRunner != null) && (!currentRunner.isReady())) {
						currentRunner.reset();
						break;
					}
					if (advance()) {
						break;
					}
				}
			} else {
				subStory.update();
			}
		}
	}


	/**
	 * Like update, but it advances before checking readiness, so a new action that is not ready is
	 * reset in the same pass. Without waitUntilDraw, it ignores which scene is showing.
	 */
	public void pump(boolean waitUntilDraw) {
		if (this.finished) {
			if (!ready)
			{			
				exitStory();
			}
		} else {
			if ((subStory != null) && (subStory.isFinished())) {
				subStory = null;
			}

			if ((subStory == null) || (subStory.isFinished()))
			while (true) {
				if (waitUntilDraw) {
					// This list has four screens and leaves out ConfigScene and AdvancedUiScene,
					// which update stops for.
					if ((Settings.renderer instanceof TextPageScreen)
							|| (Settings.renderer instanceof SaveScreen)
							|| (Settings.renderer instanceof GalleryScene2)
							|| (Settings.renderer instanceof GalleryScene)
							|| finished) {
						break;
					}
			
					if ((currentRunner == null) && (this.finished)) {
						break;
					}
					if ((currentRunner == null) || (currentRunner.isReady()))
						if (advance())
							break;
				
					if ((currentRunner != null) && (!currentRunner.isReady())) {
						currentRunner.reset();
						break;
					}
				} else {
					if ((currentRunner == null) && (this.finished)) {
						break;
					}
					if ((currentRunner == null) || (currentRunner.isReady()))
						if (advance())
							break;
				
					if ((currentRunner != null) && (!currentRunner.isReady())) {
						currentRunner.reset();
						break;
					}
				}
			} 
			else {
			subStory.pump(waitUntilDraw);
			}
		}
	}
	
	// Moves to the next command and runs it; true stops the calling loop.
	public boolean advance() {
		boolean advanceFinished = false;
		cursor ++;
		if (nodes == null) {
			finished = true;
			currentRunner = null;
		} else if (cursor >= nodes.length) {
			finished = true;
			currentRunner = null;
		} else {
			// An exception from an action is printed and counted as false, so the calling loop
			// goes on to the next command.
			try {
				if (runNode(nodes[cursor]))
					advanceFinished = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return advanceFinished;
	}

	public boolean runNode(EventCommand node) {
		boolean advanceFinished=false;
		// Each command gets a new action. When the factory returns null, the result is false and
		// currentRunner stays null, so the loops keep advancing.
		currentRunner = new ActionFactory().create(node, this);
		if (currentRunner != null) {
			boolean isExitable = currentRunner.execute();
			advanceFinished = isExitable;
		}
		return advanceFinished;
	}
	
	
	/**
	 * For example, seekTo(4) sets the cursor to 3, so advance runs nodes[4]; an offset past the
	 * end marks the story finished.
	 */
	public void seekTo(int offset) {
		currentRunner = null;
		cursor = offset - 1;
		if ((nodes != null) && (cursor >= nodes.length)) {
			finished = true;
			currentRunner = null;
		}
	}
	
	/**
	 * Pops from the top and throws away entries of other types until an ArrayNode appears; an
	 * empty stack gives null. For example, with stack [Array, Value, Pair], all three are removed
	 * and the Array is returned.
	 */
	public ArrayNode popArrayNode() {
		Node n;
		do {
			if (nodeList.size() <= 0) {
				n = null;
				break;
			}
			n = nodeList.get(nodeList.size() - 1);
			nodeList.remove(nodeList.size() - 1);
		} while ((n != null) && (!(n instanceof ArrayNode)));
		lastNode = n;
		return (ArrayNode) n;
	}
	
	/**
	 * Same discard-until-match rule as popArrayNode, looking for a PairNode.
	 */
	public PairNode popPairNode() {
		Node n;
		do {
			if (nodeList.size() <= 0) {
				n = null;
				break;
			}
			n = nodeList.get(nodeList.size() - 1);
			nodeList.remove(nodeList.size() - 1);
		} while ((n != null) && (!(n instanceof PairNode)));
		lastNode = n;
		return (PairNode) n;
	}
	
	/**
	 * Same discard-until-match rule, looking for a ValueNode.
	 */
	public ValueNode popValueNode() {
		Node n;
		do {
			if (nodeList.size() <= 0) {
				n = null;
				break;
			}
			n = nodeList.get(nodeList.size() - 1);
			nodeList.remove(nodeList.size() - 1);
		} while ((n != null) && (!(n instanceof ValueNode)));
		lastNode = n;
		return (ValueNode) n;
	}

	/**
	 * Returns the topmost PairNode without removing anything, or null when there is none.
	 */
	public PairNode peekPairNode() {
		// Unlike the pop methods, this leaves lastNode unchanged.
		for (int i = nodeList.size() - 1; i >= 0; i--) {
			if (nodeList.get(i) instanceof PairNode) return (PairNode) nodeList.get(i);
		}
		return null;
	}

	/**
	 * Result of the latest pop, or null when that pop found no match.
	 */
	public Node lastNode;
	
	/**
	 * Returns 0 until jumpToStory finds a stage.
	 */
	public int getStoryId() {
		return storyId;
	}

	

}
