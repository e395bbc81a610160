/*
 * Builds and runs a modal dialog made of a dimmed full-screen overlay, a centered panel image, a
 * lock icon, up to three rounded buttons and a block of wrapped, colored text. The constructor
 * packs its four arguments into a string array, and setParams parses them back into fields. onLoad
 * then sizes everything from Settings.maxSize and Settings.minSize: when maxSize > minSize it uses
 * a landscape layout with the buttons in a row, and otherwise it stacks them. onUpdate polls the
 * buttons each frame and switches Settings.renderer to a save screen or to one of two panels,
 * reporting a code through intCallback. onUnload releases every sprite and sets finished, and
 * layoutText turns rawText into colored segments with row indexes that onLoad draws into one
 * sprite.
 */
package engine.game.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapSprite;
import engine.asset.BitmapUtils;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.GameState;

import java.util.ArrayList;
import java.util.List;

public class ActionDialog extends BaseView {
	/**
	 * CONFIRM colors fill the first button; the two OLD colors are the second button's default
	 * fill, and the HERO colors fill the third button and also the second one when kind is 1.
	 */
	private static final int CONFIRM_COLOR = -21464;
	private static final int CONFIRM_PRESS_COLOR = -1401047;
	private static final int PRIMARY_COLOR_OLD = -39424;
	private static final int PRESS_OLD = -1417211;
	/**
	 * This is the landscape base button width for up to two options; the ALT width is used with
	 * three options so that three buttons fit in one row.
	 */
	private static final int HERO_SCREEN_WIDTH = 186;
	private static final int HERO_PRIMARY_COLOR = -11183755;
	private static final int HERO_PRESS_COLOR = -11973533;
	private static final int HERO_SCREEN_WIDTH_ALT = 138;
	private BitmapSprite lockIcon;
	private String textSource;
	private int optionCount;
	private String rawText;
	private BitmapSprite overlay, panel, closeButton, listSprite;
	private Figure saveButton, primaryButton, buyButton;
	private int fontSize;
	private boolean finished;
	private boolean closing;
	/**
	 * Selects the lock image (0 picks the story lock), the second button's label and colors, and
	 * the code sent to intCallback.
	 */
	private int kind;
	/**
	 * Depth base for this dialog: the overlay sits at +0, the panel at +1, the lock icon and text
	 * at +2, and the buttons and close icon at +3, so each layer draws above the one before.
	 */
	final int layerBase = 5800;

	/**
	 * The numbers are turned into strings so that BaseView receives one String[], which setParams
	 * splits back in the same order.
	 */
	public ActionDialog(String source, int optionCount, String text, int listener) {
		super(new String[]{source, optionCount + "", text, listener + ""});
	}

	@Override
	public void setParams(Object obj) {
		if (obj instanceof String[]) {
			String[] params = (String[]) obj;
			// Any other array length leaves the fields at their defaults; a count or kind that is
			// not numeric makes parseInt throw NumberFormatException.
			if (params.length == 4) {
				textSource = params[0];
				optionCount = Integer.parseInt(params[1]);
				rawText = params[2];
				kind = Integer.parseInt(params[3]);
			}
		}
	}

	@Override
	public void onLoad() {
		if (GameState.gameScreen.talkBox != null) {
			GameState.gameScreen.talkBox.setVisible(false);
		}
		closing = false;
		finished = false;
		// value is 2 while the dialog is open; onUnload sets it to 1.
		value = 2;
		fontSize = 18;
		int padding;
		float scale;
		// On 1280-size screens everything is scaled by 4/3 with a font size of 24 and padding of
		// 12; otherwise font 18 and padding 9 are used. For example, the landscape button height
		// becomes (int)(46 * 1.3333334) = 61.
		if (Settings.maxSize == 1280) {
			fontSize = 24;
			padding = 12;
			scale = 1.3333334f;
		} else {
			padding = 9;
			scale = 1;
		}
		int topMargin;
		int btnHeight;
		int btnWidth;
		int marginBottom;
		int titleOffset;
		String lockImage;
		if (Settings.maxSize > Settings.minSize) {
			titleOffset = (int) (-26 * scale);
			marginBottom = (int) (36 * scale);
			// With three options, the landscape width at scale 4/3 is (int)(138 * 1.3333334) = 184
			// instead of 248 for the two-option width.
			int baseWidth = optionCount > 2 ? HERO_SCREEN_WIDTH_ALT : HERO_SCREEN_WIDTH;
			topMargin = 0;
			btnHeight = (int) (46 * scale);
			btnWidth = (int) (baseWidth * scale);
			lockImage = "system/shop/block_bg.png";
		} else {
			topMargin = 32;
			btnHeight = 45;
			btnWidth = 222;
			marginBottom = 32;
			titleOffset = -40;
			lockImage = "system/shop/block_bg_vertical.png";
		}
		// Alpha 0x80 gives a half-transparent black layer over the whole screen behind the panel.
		overlay = new BitmapSprite(BitmapUtils.createSolidBitmap(Settings.maxSize, Settings.minSize, 0x80000000));
		overlay.setDepth(layerBase);
		// The panel image is used at full size on 1280 screens and scaled by 0.75 otherwise, then
		// centered on both axes.
		Bitmap panelBmp = Settings.maxSize == 1280 ? app.game.BitmapUtils.loadAsset(lockImage)
				: BitmapUtils.scaleBitmapByFactor(app.game.BitmapUtils.loadAsset(lockImage), 0.75f, false);
		panel = new BitmapSprite(panelBmp);
		int panelX = (Settings.maxSize - panel.width) / 2;
		int panelY = (Settings.minSize - panel.height) / 2;
		panel.positionX = panelX;
		panel.positionY = panelY;
		panel.setDepth(layerBase + 1);
		int closeMargin = (int) (24 * scale);
		Bitmap closeBmp = app.game.BitmapUtils.loadAsset("system/shop/close.png");
		// This factor makes the close icon 18*scale pixels wide whatever its source width; it is
		// then inset by closeMargin from the panel's top-right corner.
		float closeScale = (18 * scale) / closeBmp.getWidth();
		closeButton = new BitmapSprite(BitmapUtils.scaleBitmapByFactor(closeBmp, closeScale, false));
		closeButton.positionX = panel.positionX + panel.width - closeMargin - closeButton.width;
		closeButton.positionY = panel.positionY + closeMargin;
		closeButton.setDepth(layerBase + 3);
		Bitmap lockBmp = app.game.BitmapUtils.loadAsset(kind == 0 ? "system/shop/story_lock.png" : "system/shop/HP_lock.png");
		// The lock icon is scaled to 120*scale pixels wide and centered horizontally; titleOffset
		// is negative, so the icon rises above the panel's top edge.
		float lockScale = scale * 120 / lockBmp.getWidth();
		lockIcon = new BitmapSprite(BitmapUtils.scaleBitmapByFactor(lockBmp, lockScale, false));
		lockIcon.positionX = (Settings.maxSize - lockIcon.width) / 2;
		lockIcon.positionY = panel.positionY + titleOffset;
		lockIcon.setDepth(layerBase + 2);
		int spacing = 0;
		Paint textPaint = new Paint();
		textPaint.setTextSize(fontSize);
		textPaint.setColor(new Color2(255, 255, 255).getColor());
		int lineH = GameState.fontLoader.getLineHeight(fontSize);
		// Buttons are built only as needed: optionCount > 0 builds the first, > 1 the second and >
		// 2 the third. Each gets a normal and a pressed bitmap with a corner radius of half its
		// height, and its label is centered at baseline (btnHeight - lineH) / 2 + fontSize.
		if (optionCount > 0) {
			Bitmap btnBg = BitmapUtils.createSolidBitmap(btnWidth, btnHeight, CONFIRM_COLOR);
			btnBg = BitmapUtils.toRoundedCorners(btnBg, btnHeight / 2);
			Bitmap btnPress = BitmapUtils.createSolidBitmap(btnWidth, btnHeight, CONFIRM_PRESS_COLOR);
			btnPress = BitmapUtils.toRoundedCorners(btnPress, btnHeight / 2);
			String label = "存档";
			float textW = textPaint.measureText(label);
			new Canvas(btnBg).drawText(label, (btnWidth - (int) textW) / 2, (btnHeight - lineH) / 2
					+ fontSize, textPaint);
			new Canvas(btnPress).drawText(label, (btnWidth - (int) textW) / 2, (btnHeight - lineH) / 2
					+ fontSize, textPaint);
			saveButton = new Figure(btnBg, btnPress, "", null, false, true, 0, null);
			saveButton.setLayer(layerBase + 3);
		}
		if (optionCount > 1) {
			// A 30-pixel gap is used between two buttons; it is reduced to 18 once a third button
			// exists.
			spacing = 30;
			int primaryColor = PRIMARY_COLOR_OLD;
			int pressColor = PRESS_OLD;
			String label = "购买";
			// Kinds 2 and 0 change only the label, kind 1 keeps the label but switches to the HERO
			// colors, and any other kind keeps both defaults.
			if (kind == 2) {
				label = "继续";
			} else if (kind == 0) {
				label = "前往商城";
			} else if (kind == 1) {
				primaryColor = HERO_PRIMARY_COLOR;
				pressColor = HERO_PRESS_COLOR;
			}
			Bitmap btnBg = BitmapUtils.createSolidBitmap(btnWidth, btnHeight, primaryColor);
			btnBg = BitmapUtils.toRoundedCorners(btnBg, btnHeight / 2);
			Bitmap btnPress = BitmapUtils.createSolidBitmap(btnWidth, btnHeight, pressColor);
			btnPress = BitmapUtils.toRoundedCorners(btnPress, btnHeight / 2);
			float textW = textPaint.measureText(label);
			new Canvas(btnBg).drawText(label, (btnWidth - (int) textW) / 2, (btnHeight - lineH) / 2
					+ fontSize, textPaint);
			new Canvas(btnPress).drawText(label, (btnWidth - (int) textW) / 2, (btnHeight - lineH) / 2
					+ fontSize, textPaint);
			primaryButton = new Figure(btnBg, btnPress, "", null, false, true, 0, null);
			primaryButton.setLayer(layerBase + 3);
		}
		if (optionCount > 2) {
			Bitmap btnBg = BitmapUtils.createSolidBitmap(btnWidth, btnHeight, HERO_PRIMARY_COLOR);
			btnBg = BitmapUtils.toRoundedCorners(btnBg, btnHeight / 2);
			Bitmap btnPress = BitmapUtils.createSolidBitmap(btnWidth, btnHeight, HERO_PRESS_COLOR);
			btnPress = BitmapUtils.toRoundedCorners(btnPress, btnHeight / 2);
			float textW = textPaint.measureText("购买");
			new Canvas(btnBg).drawText("购买", (btnWidth - (int) textW) / 2, (btnHeight - lineH) / 2
					+ fontSize, textPaint);
			new Canvas(btnPress).drawText("购买", (btnWidth - (int) textW) / 2, (btnHeight - lineH) / 2
					+ fontSize, textPaint);
			buyButton = new Figure(btnBg, btnPress, "", null, false, true, 0, null);
			buyButton.setLayer(layerBase + 3);
			spacing = 18;
		}
		// Landscape places the buttons in a centered row. For example, with two buttons of width
		// 248 and a spacing of 30, totalW = 526, so on a 1280-wide screen the first button starts
		// at (1280 - 526) / 2 = 377.
		if (Settings.maxSize > Settings.minSize) {
			saveButton.setY(panel.positionY + panel.height - marginBottom - btnHeight);
			int totalW = saveButton.getWidth() + (primaryButton != null ? primaryButton.getWidth() + spacing : 0);
			totalW += buyButton != null ? buyButton.getWidth() + spacing : 0;
			saveButton.setX((Settings.maxSize - totalW) / 2);
			if (primaryButton != null) {
				primaryButton.setX(saveButton.getX() + saveButton.getWidth() + spacing);
				primaryButton.setY(saveButton.getY());
			}
			if (buyButton != null) {
				// primaryButton is non-null here because buyButton exists only when optionCount >
				// 2, which also built primaryButton.
				buyButton.setX(primaryButton.getX() + primaryButton.getWidth() + spacing);
				buyButton.setY(saveButton.getY());
			}
		} else {
			// Portrait places the buttons in a centered column anchored to the panel bottom with
			// 14-pixel gaps; the first button sits three button heights up, and these slots are
			// fixed even when fewer buttons exist.
			saveButton.setX((Settings.maxSize - saveButton.getWidth()) / 2);
			saveButton.setY(panel.positionY + panel.height - marginBottom - 28 - btnHeight * 3);
			if (primaryButton != null) {
				primaryButton.setX(saveButton.getX());
				primaryButton.setY(panel.positionY + panel.height - marginBottom - 14 - btnHeight * 2);
			}
			if (buyButton != null) {
				buyButton.setX(saveButton.getX());
				buyButton.setY(panel.positionY + panel.height - marginBottom - btnHeight);
			}
		}
		// Wrap width is the panel width minus topMargin on each side; topMargin is 0 in landscape,
		// where layoutText does not wrap anyway.
		int availW = panel.width - topMargin * 2;
		TextLayout layout = layoutText(availW);
		int listW = layout.maxWidth;
		// lineCount counts line breaks, so there are lineCount + 1 rows. For example, two rows
		// with lineH 24 and padding 9 give 1 * 33 + 24 = 57.
		int listH = layout.lineCount * (padding + lineH) + lineH;
		listSprite = new BitmapSprite(BitmapUtils.createBlank(listW, listH));
		listSprite.positionX = (Settings.maxSize - listSprite.width) / 2;
		// Centers the text block vertically between the bottom of the lock icon and the top of the
		// first button.
		listSprite.positionY = (lockIcon.positionY + lockIcon.height + saveButton.getY() - listSprite.height) / 2;
		listSprite.setDepth(layerBase + 2);
		int lineOffsetX = 0;
		int currentLine = 0;
		// Landscape centers each row by its own width, while portrait leaves every row
		// left-aligned at 0.
		if (Settings.maxSize > Settings.minSize) {
			lineOffsetX = (layout.maxWidth - layout.lineWidths.get(0)) / 2;
		}
		for (int i = 0; i < layout.lines.size(); i++) {
			TextLine lineItem = layout.lines.get(i);
			// Segments arrive in row order, so a higher lineIndex moves to the next row and resets
			// x; every row, even an empty one, has its own width entry.
			if (lineItem.lineIndex > currentLine) {
				currentLine++;
				lineOffsetX = 0;
				if (Settings.maxSize > Settings.minSize) {
					lineOffsetX = (layout.maxWidth - layout.lineWidths.get(currentLine)) / 2;
				}
			}
			listSprite.drawText(lineItem.text, lineOffsetX, lineItem.lineIndex * (lineH + padding), lineItem.color, fontSize, 0, null);
			// x advances by the segment width so that differently colored segments on one row
			// follow each other.
			lineOffsetX += GameState.fontLoader.measureText(lineItem.text, fontSize);
		}
	}

	@Override
	public void onUpdate() {
		// A null panel means onLoad has not run or onUnload already released everything.
		if (panel == null) {
			return;
		}
		if (closing) {
			onUnload();
		} else {
			if (saveButton != null) {
				saveButton.updateBitmap();
				// The save screen opens without unloading this dialog, unlike the other two
				// buttons.
				if (saveButton.tryShow()) {
					goToSave();
				}
			}
			if (primaryButton != null) {
				primaryButton.updateBitmap();
				if (primaryButton.tryShow()) {
					// Kind 2 only reports 3 to intCallback and unloads, leaving the renderer
					// unchanged, and it does this only when a callback is set; every other kind
					// goes through goToNext.
					if (kind == 0) {
						goToNext();
					} else if (kind == 2) {
						if (intCallback != null) {
							intCallback.accept(3);
							onUnload();
						}
					} else {
						goToNext();
					}
				}
			}
			if (buyButton != null) {
				buyButton.updateBitmap();
				if (buyButton.tryShow()) {
					goToNext();
				}
			}
			// The back key or the close icon clears the key flag and calls GameState.resetGame;
			// the dialog itself is not unloaded here.
			if (InputState.keyBack || closeButton != null && closeButton.onTouchDrag()) {
				InputState.keyBack = false;
				GameState.resetGame();
			}
		}
	}

	@Override
	public void onUnload() {
		// Sprites are released with updateTexCoords and figures with recycle2, and each field is
		// then nulled, so a second call does nothing and onUpdate returns early.
		finished = true;
		closing = false;
		value = 1;
		if (overlay != null) {
			overlay.updateTexCoords();
			overlay = null;
		}
		if (panel != null) {
			panel.updateTexCoords();
			panel = null;
		}
		if (lockIcon != null) {
			lockIcon.updateTexCoords();
			lockIcon = null;
		}
		if (listSprite != null) {
			listSprite.updateTexCoords();
			listSprite = null;
		}
		if (saveButton != null) {
			saveButton.recycle2();
			saveButton = null;
		}
		if (primaryButton != null) {
			primaryButton.recycle2();
			primaryButton = null;
		}
		if (buyButton != null) {
			buyButton.recycle2();
			buyButton = null;
		}
		if (closeButton != null) {
			closeButton.updateTexCoords();
			closeButton = null;
		}
		if (intCallback != null) {
			intCallback = null;
		}
	}

	private void goToSave() {
		Settings.renderer = SlotScreenFactory.createScreen(false, true);
	}

	/**
	 * Opens CropPanel when config.mallNew is set and ItemPanel otherwise, reports 3 for kind 0 and
	 * 4 for any other kind, then unloads the dialog.
	 */
	private void goToNext() {
		if (GameState.config.mallNew != null) {
			Settings.renderer = new CropPanel();
		} else {
			Settings.renderer = new ItemPanel();
		}
		if (intCallback != null) {
			intCallback.accept(kind == 0 ? 3 : 4);
		}
		onUnload();
	}

	@Override
	public boolean isFinished() {
		return finished;
	}

	/**
	 * Splits rawText into segments that each carry a color and a row index, and records every
	 * row's width. For example, "ab|C[...]cd|nef" yields "ab" and "cd" on row 0, the second in the
	 * tag's color, then "ef" on row 1, with lineCount 1. The tag's color carries on across later
	 * rows.
	 */
	private TextLayout layoutText(int maxWidth) {
		// Segments before the first color tag use black.
		Color2 currentColor = new Color2(0, 0, 0);
		// "|C[" opens a color tag and "|n" breaks the line; both become single marker chars
		String parsed = new String(rawText).replaceAll("\\|C\\[", String.valueOf('\u00ca'));
		parsed = parsed.replaceAll("\\|n", String.valueOf('\u00c8'));
		String buffer = "";
		List<TextLine> lines = new ArrayList<>();
		// Holds the width of the earlier segments on the current row, so that a row's total width
		// is currentWidth plus the width of buffer.
		int currentWidth = 0;
		List<Integer> lineWidths = new ArrayList<>();
		int lineCount = 0;
		int maxLineWidth = 0;
		for (int i = 0; i < parsed.length(); i++) {
			char ch = parsed.charAt(i);
			if (ch == '\u00c8') {
				lines.add(new TextLine(buffer, currentColor, lineCount));
				int w = currentWidth + GameState.fontLoader.measureText(buffer, fontSize);
				lineWidths.add(w);
				maxLineWidth = w > maxLineWidth ? w : maxLineWidth;
				lineCount++;
				buffer = "";
				currentWidth = 0;
				continue;
			}
			if (ch == '\u00ca') {
				// A marker with no later ']' is skipped on its own and the text after it stays
				// plain text.
				int end = parsed.indexOf(']', i);
				if (end != -1 && end > i) {
					lines.add(new TextLine(buffer, currentColor, lineCount));
					currentWidth += GameState.fontLoader.measureText(buffer, fontSize);
					buffer = "";
					String colorText = parsed.substring(i + 1, end);
					// The text between the marker and ']' is parsed by Color2, and i jumps to ']'
					// so that scanning resumes after the tag.
					currentColor = new Color2(colorText);
					i = end;
				}
				continue;
			}
			// Landscape never wraps; characters are only split by line breaks and color tags.
			if (Settings.maxSize > Settings.minSize) {
				buffer = buffer + ch;
				continue;
			}
			String piece = "";
			// An opening bracket is kept together with the next character, or with a following run
			// of digits, so no line starts right after a lone bracket. A trailing bracket is kept
			// on its own.
			if ((ch == '(' || ch == '（') && i + 1 < parsed.length()) {
				char f = parsed.charAt(i + 1);
				piece = piece + f;
				// For a digit, the whole run of digits joins the bracket; when a non-digit ends
				// the run, i is set to the last digit so that the outer loop resumes at that
				// non-digit.
				if (isDigit(f)) {
					int j = i + 2;
					for (; j < parsed.length(); ++j) {
						char lowNum = parsed.charAt(j);
						if (!isDigit(lowNum)) {
							i = j - 1;
							break;
						}
						piece = piece + lowNum;
					}
				} else {
					// Skips the one character already taken into piece.
					i++;
				}
			}
			piece = ch + piece;
			// Closing brackets skip the width check and always stay on the current row, even past
			// maxWidth.
			if (!piece.equals(")") && !piece.equals("）")) {
				int pieceW = GameState.fontLoader.measureText(buffer + piece, fontSize);
				// Wraps before the piece. For example, with maxWidth 200, currentWidth 0 and
				// buffer plus piece measuring 208, buffer becomes a finished row and the next row
				// starts with piece.
				if (currentWidth + pieceW > maxWidth) {
					lines.add(new TextLine(buffer, currentColor, lineCount));
					int w = currentWidth + GameState.fontLoader.measureText(buffer, fontSize);
					lineWidths.add(w);
					maxLineWidth = w > maxLineWidth ? w : maxLineWidth;
					lineCount++;
					buffer = piece;
					currentWidth = 0;
				} else {
					buffer += piece;
				}
			} else {
				buffer += piece;
			}
		}
		// The last open segment is added without incrementing lineCount, which is why lineCount is
		// one less than the number of rows.
		if (buffer.length() > 0) {
			lines.add(new TextLine(buffer, currentColor, lineCount));
			int w = currentWidth + GameState.fontLoader.measureText(buffer, fontSize);
			lineWidths.add(w);
			maxLineWidth = w > maxLineWidth ? w : maxLineWidth;
		}
		return new TextLayout(maxLineWidth, lineCount, lines, lineWidths);
	}

	private boolean isDigit(char ch) {
		return '0' <= ch && ch <= '9';
	}

	/**
	 * Result of layoutText: the widest row, the number of line breaks, all segments in order, and
	 * each row's width indexed by row.
	 */
	class TextLayout {
		int maxWidth;
		int lineCount;
		List<TextLine> lines;
		List<Integer> lineWidths;

		public TextLayout(int maxWidth, int lineCount, List<TextLine> lines, List<Integer> widths) {
			this.maxWidth = maxWidth;
			this.lineCount = lineCount;
			this.lines = lines;
			this.lineWidths = widths;
		}

	}

	/**
	 * One run of text in a single color on a given row; several runs can share a row.
	 */
	class TextLine {
		String text;
		Color2 color;
		int lineIndex;

		public TextLine(String text, Color2 color, int lineIndex) {
			this.text = text;
			this.color = color;
			this.lineIndex = lineIndex;
		}

	}

}
