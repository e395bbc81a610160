/*
 * Builds one group of on-screen elements (image sprites, bar widgets, and text or number labels)
 * for each configured extras entry, and keeps them in step with game strings and variables each
 * frame. onLoad turns each DialogData into a MapGroup by dispatching its lines on kind. refresh
 * re-reads those sources for active groups, reloads or re-lays out only what changed, and starts a
 * group's command list when one of its sprites is touched. onUpdate then pumps at most one running
 * StoryProcessor per frame. Groups start inactive, so nothing shows or refreshes until
 * setGroupActive turns one on.
 */
package engine.game.scene;

import android.graphics.Bitmap;

import app.engine.BaseScene;
import app.anim.SpriteInfo;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.command.StoryProcessor;
import engine.game.data.DialogData;
import engine.game.data.DialogLine;
import engine.game.message.MessageWindow2;
import engine.oplayer.GameTimeTracker;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.ProgressBar2;
import app.game.Settings;
import app.game.TextLabel;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class MapEventLayer extends BaseScene {
	/**
	 * Holds every element built from one DialogData; element positions are the line's x/y plus
	 * offsetX/offsetY, recomputed on each refresh.
	 */
	public class MapGroup {
		public boolean active = false;
		public int offsetX, offsetY;
		public List<BitmapSprite> images = new ArrayList<BitmapSprite>();
		public List<ProgressBar2> animations = new ArrayList<ProgressBar2>();
		public List<TextLabel> texts = new ArrayList<TextLabel>();
		public StoryProcessor task;

		public void release() {
			for (BitmapSprite h : images) {
				if (h != null) {
					h.updateTexCoords();
				}
			}
			images.clear();
			for (ProgressBar2 h : animations) {
				if (h != null) {
					h.release();
				}
			}
			animations.clear();
			for (TextLabel h : texts) {
				if (h != null) {
					h.updateTexCoords();
				}
			}
			texts.clear();
		}

		/**
		 * Pushes the flag to every element at once, because refresh skips inactive groups and
		 * would never hide them itself.
		 */
		public void setActive(boolean value) {
			this.active = value;
			for (BitmapSprite h : images) {
				h.visible = this.active;
			}
			for (ProgressBar2 h : animations) {
				h.setVisible(this.active);
			}
			for (TextLabel h : texts) {
				h.visible = this.active;
			}
		}
	}

	public MapGroup[] groups;
	/**
	 * Depth given to the next element; set to 5500 in onLoad and raised by 3 per line across all
	 * groups, so every line gets a distinct, increasing depth.
	 */
	private int depth;
	private int fontSize;
	private Color2 textColor;

	@Override
	public void setParams(Object params) {
		super.setParams(0);

	}

	@Override
	public void onLoad() {
		depth = 5500;
		this.fontSize = GameState.config.stats.type;
		this.textColor = GameState.config.stats.color2;
		// One group per extras entry at the same index, so startEvent can find group i's commands
		// in config.extras[i].
		groups = new MapGroup[GameState.config.extras.length];
		for (int i = 0; i < GameState.config.extras.length; i++) {
			buildGroup(i);
		}
	}

	private void buildGroup(int i) {
		DialogData data = GameState.config.extras[i];
		groups[i] = new MapGroup();
		groups[i].offsetX = data.speakerId;
		groups[i].offsetY = data.style;
		for (int j = 0; j < data.lines.size(); j++) {
			addElement(groups[i], data.lines.get(j));
			// Example: an empty first group leaves depth at 5500, so a second group with two lines
			// gets 5500 and 5503, and the next group starts at 5506.
			depth += 3;
		}
	}

	private void addElement(MapGroup group, DialogLine data) {
		switch (data.kind) {
		case 0: /* image */
			String value = "Graphics/Other/" + (data.hasIcon ? GameState.gameState.strings.getString(data.x) : data.text);
			// Double backslashes, then single ones, become slashes, then doubled slashes collapse,
			// so a name written as icons\a.png resolves to Graphics/Other/icons/a.png; with
			// hasIcon the name is the game string at index data.x.
			value = value.replace("\\\\", "/");
			value = value.replace("\\", "/");
			value = value.replace("//", "/");
			Bitmap image = BitmapUtils.loadBitmap(value);
			// A missing file falls back to a 1x1 blank bitmap so the sprite is still created and
			// keeps its place in images.
			if (image == null) {
				image = engine.asset.BitmapUtils.createBlank(1, 1);
			}
			BitmapSprite sprite = new BitmapSprite(image);
			sprite.visible = group.active;
			sprite.positionX = data.x + group.offsetX;
			sprite.positionY = data.y + group.offsetY;
			// The tag keeps the source line and the resolved path; refresh compares against that
			// path so it reloads only when the name changes.
			sprite.tag = new Hashtable<String, Object>();
			((Hashtable<String, Object>) sprite.tag).put("tag", data);
			((Hashtable<String, Object>) sprite.tag).put("text", value);
			sprite.setDepth(depth);
			group.images.add(sprite);
			break;
		case 3: /* animation */
			String animation1 = "Graphics/Other/" + data.text;
			animation1 = animation1.replace("\\\\", "/");
			animation1 = animation1.replace("\\", "/");
			animation1 = animation1.replace("//", "/");
			String animation2 = "Graphics/Other/" + data.icon;
			animation2 = animation2.replace("\\\\", "/");
			animation2 = animation2.replace("\\", "/");
			animation2 = animation2.replace("//", "/");

			// The two variables read here, by data.id and data.index, are the same pair refresh
			// passes to setRange each frame.
			ProgressBar2 progress = new ProgressBar2(BitmapUtils.loadBitmap(animation1), BitmapUtils.loadBitmap(animation2), GameState.gameState.variables.getValue(data.id), GameState.gameState.variables.getValue(data.index));
			progress.setX(data.x + group.offsetX);
			progress.setY(data.y + group.offsetY);
			progress.setVisible(group.active);
			progress.setLayer(depth);
			progress.tag = data;
			group.animations.add(progress);
			break;
		// Both kinds share setup and differ only in the source of the shown value: a game string
		// at data.index, or a game variable at data.id stored in the tag as an Integer.
		case 1: /* text */
		case 2: /* variable */
			TextLabel label = new TextLabel();
			label.setOutline(fontSize, this.textColor);
			label.visible = group.active;
			label.positionX = data.x + group.offsetX;
			label.positionY = data.y + group.offsetY;
			label.setDepth(depth);
			label.tag = new Hashtable<String, Object>();
			((Hashtable<String, Object>) label.tag).put("tag", data);
			String rs;
			if (data.kind == 1) {
				rs = GameState.gameState.strings.getString(data.index);
				((Hashtable<String, Object>) label.tag).put("text", rs);
			} else {
				int n = GameState.gameState.variables.getValue(data.id);
				((Hashtable<String, Object>) label.tag).put("text", n);
				rs = n + "";
			}
			layoutText(label, rs, data.color);
			group.texts.add(label);
			break;
		default:

		}
	}

	/**
	 * Called every frame from onUpdate; inactive groups are skipped, so their elements keep their
	 * last state.
	 */
	public void refresh() {
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].active) {
				for (BitmapSprite h : groups[i].images) {
					DialogLine data = (DialogLine) ((Hashtable<String, Object>) h.tag).get("tag");
					if (data.kind == 0) {
						String value = "Graphics/Other/" + (data.hasIcon ? GameState.gameState.strings.getString(data.x) : data.text);
						value = value.replace("\\\\", "/");
						value = value.replace("\\", "/");
						value = value.replace("//", "/");
						if (!value.equals((String) ((Hashtable<String, Object>) h.tag).get("text"))) {
							h.replaceBitmap(BitmapUtils.loadBitmap(value));
							((Hashtable<String, Object>) h.tag).put("text", value);
						}
					}
					// A hit passing both checks starts this group's commands through startEvent,
					// replacing any task the group already had.
					if (h.hitTestPixel() && h.onTouchDrag()) {
						startEvent(i);
					}
					// Positions are rebuilt from the line plus current offsets, so changing
					// offsetX or offsetY moves the group on the next refresh.
					h.positionX = data.x + groups[i].offsetX;
					h.positionY = data.y + groups[i].offsetY;
					h.visible = groups[i].active;
				}
				for (ProgressBar2 h : groups[i].animations) {
					DialogLine data = (DialogLine) h.tag;
					h.setRange(GameState.gameState.variables.getValue(data.id), GameState.gameState.variables.getValue(data.index));
					h.updateFill();

					h.setX(data.x + groups[i].offsetX);
					h.setY(data.y + groups[i].offsetY);
					h.setVisible(groups[i].active);
				}
				for (TextLabel h : groups[i].texts) {
					DialogLine data = (DialogLine) ((Hashtable<String, Object>) h.tag).get("tag");
					if (data.kind == 1) {
						String value = GameState.gameState.strings.getString(data.index);
						if (!value.equals((String) ((Hashtable<String, Object>) h.tag).get("text"))) {
							layoutText(h, value, data.color);
							((Hashtable<String, Object>) h.tag).put("text", value);
						}
					} else if (data.kind == 2) {
						int n = GameState.gameState.variables.getValue(data.id);
						// The tag holds an Integer for kind 2, so the cast unboxes it; the label
						// is laid out again only when the variable's value differs.
						if (n != (Integer) ((Hashtable<String, Object>) h.tag).get("text")) {
							layoutText(h, n + "", data.color);
							((Hashtable<String, Object>) h.tag).put("text", n);
						}
					}
					h.positionX = data.x + groups[i].offsetX;
					h.positionY = data.y + groups[i].offsetY;
					h.visible = groups[i].active;
				}
			}
		}
	}

	@Override
	public void onUnload() {
		for (int i = 0; i < groups.length; i++) {
			groups[i].release();
		}
	}

	@Override
	public void onUpdate() {
		refresh();
		// Only the first group in index order with an unfinished task is pumped; the return holds
		// later groups back until it ends, while finished tasks met on the way are cleared.
		for (int i = 0; i < groups.length; i++) {
			if (groups[i].task != null) {
				if (!groups[i].task.isFinished()) {
					groups[i].task.pump(true);
					return;
				}
				groups[i].task = null;
			}
		}
	}

	private void startEvent(int i) {
		GameTimeTracker.getInstance().resetTimer(this.getClass().getName());
		// An empty command list still gets a task, but the front cue from config.stats is not
		// played.
		if (GameState.config.extras[i].commands.length != 0) {
			GameState.config.stats.front.play();
		}
		groups[i].task = new StoryProcessor();
		// A task started from refresh is pumped in the same frame, since onUpdate runs its task
		// loop right after refresh returns.
		groups[i].task.ready = true;
		groups[i].task.setNodes(GameState.config.extras[i].commands);
	}

	/**
	 * A negative idx applies value to every group; an idx at or past the end, or a null groups
	 * array before onLoad, is ignored.
	 */
	public void setGroupActive(int idx, boolean value) {
		if (groups != null && idx < groups.length) {
			if (idx < 0) {
				for (int i = 0; i < groups.length; i++) {
					groups[i].setActive(value);
				}
			} else {
				groups[idx].setActive(value);
			}
		}
	}

	/**
	 * False both when no group is active and when onLoad has not built the groups yet.
	 */
	public boolean hasActiveGroup() {
		if (groups != null) {
			for (int i = 0; i < groups.length; i++) {
				if (groups[i].active) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rebuilds the label's entries from text after MessageWindow2.convertCodes, one character at a
	 * time; ofsLeft and ofsRight are the offsets given to each new SpriteInfo.
	 */
	private void layoutText(TextLabel label, String text, Color2 baseColor) {
		label.stepFade();

		Color2 textColor = baseColor;

		String str = text;
		str = MessageWindow2.convertCodes(str);
		int ofsLeft = 0;
		int ofsRight = 0;
		while (str.length() > 0) {
			String ch = str.substring(0, 1);
			str = str.substring(1, str.length());
			switch (ch.toCharArray()[0]) {
			// The vertical step is the texture manager's max height while the label has no entry
			// yet, otherwise stepRotation; ofsLeft goes back to 0.
			case 200: // line break
				ofsLeft = 0;
				if (label.isEmpty()) {
					ofsRight += Settings.textureManager.getMaxHeight();
				} else {
					ofsRight += label.stepRotation();
				}
				label.addEntry(new SpriteInfo("", ofsLeft, ofsRight, textColor));
				break;
			// splitBracket returns the bracket content first and the rest of the text second; the
			// new color applies to entries added after this point.
			case 202: // color change, followed by [r,g,b]
				String[] rs = MessageWindow2.splitBracket(str, "[", "]", "\\[([0-9| ]+,[0-9| ]+,[0-9| ]+)]");
				str = rs[1];
				textColor = new Color2(rs[0]);
				ofsLeft += label.stepScale();
				label.addEntry(new SpriteInfo("", ofsLeft, ofsRight, textColor));
				break;
			default:
				// Gives the first plain character an entry to append to, using the current offsets
				// and color.
				if (label.isEmpty()) {
					label.addEntry(new SpriteInfo("", ofsLeft, ofsRight, textColor));
				}
				label.appendText(ch);
				break;
			}
		}
	}

}
