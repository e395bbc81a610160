/*
 * Provides drawing helpers for text windows: fitting a bitmap centered into a fixed box, measuring
 * strings with the shared paint, and laying out coded message text into wrapped, colored runs.
 * layoutText converts codes and splits paragraphs. It pulls inline color codes out while
 * remembering their positions in the expanded text, then finds wrap points. Finally it cuts each
 * visual line into TextLine runs that share one line number. The paint field must be set before
 * any measuring call, because measureTextWidth changes its text size in place.
 */
package engine.game.message;

import engine.asset.BitmapUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.game.BitmapSprite;
import app.game.Color2;
import engine.asset.GameState;

public class TextRenderer
{
	protected int textWidth;
	protected int textHeight;
	protected int lineSpacing;
	protected int lineCount;
	protected int cursorPosition;
	protected int scrollOffset;
	protected int maxWidth;
	protected boolean ready;
	protected BitmapSprite font;
	protected BitmapSprite highlightFont;
	protected Paint paint;

	protected Bitmap renderCentered(Bitmap bitmap, int width, int height)
	{
		// A null bitmap yields just the blank box. Example: a 200x100 image in a 100x100 box
		// scales by 0.5 to 100x50 and is drawn at (0, 25).
		Bitmap result = BitmapUtils.createBlank(width, height);
		Canvas canvas = new Canvas(result);
		if (bitmap != null)
		{
			Bitmap scaled = scaleToFit(bitmap, width, height, false);
			canvas.drawBitmap(scaled, (width - scaled.getWidth()) / 2,
				(height - scaled.getHeight()) / 2, null);
		}
		return result;
	}

	protected Bitmap scaleToFit(Bitmap bitmap, int width, int height, boolean filter)
	{
		float widthRatio = width * 1.0F / bitmap.getWidth();
		float heightRatio = height * 1.0F / bitmap.getHeight();
		// The smaller ratio keeps the aspect ratio and fits both sides; it can exceed 1, which
		// enlarges small images.
		float scale = widthRatio < heightRatio ? widthRatio : heightRatio;
		return engine.asset.BitmapUtils.scaleBitmapByFactor(bitmap, scale, filter);
	}

	protected boolean isLetter(char c)
	{
		// Only ASCII letters count, so letters from any other script wrap as single characters.
		return 'A' <= c && c <= 'Z' || 'a' <= c && c <= 'z';
	}

	protected int skipLetters(String text, int start)
	{
		int pos = start;
		while (pos < text.length() && isLetter(text.charAt(pos)))
		{
			pos++;
		}
		// Index of the first non-letter at or after start, or text.length() if there is none.
		return pos;
	}

	protected boolean hasVisibleItem()
	{
		boolean found = false;
		// True as soon as any non-null character slot window reports visible; hasEnabledItem does
		// the same scan with isShowing.
		for (MessageWindow2 window : GameState.gameScreen.characterSlots)
		{
			if (window != null && window.isVisible())
			{
				found = true;
				break;
			}
		}
		return found;
	}

	protected boolean hasEnabledItem()
	{
		boolean found = false;
		if (GameState.gameScreen.characterSlots != null)
		{
			for (MessageWindow2 window : GameState.gameScreen.characterSlots)
			{
				if (window != null && window.isShowing())
				{
					found = true;
					break;
				}
			}
		}
		return found;
	}

	public boolean isVisible()
	{
		return ready;
	}

	public boolean isShowing()
	{
		return ready;
	}

	public void reset()
	{
	}

	public void dispose()
	{
		// Cleanup lives in reset(), so overriding reset covers dispose too.
		reset();
	}

	public int getX()
	{
		return textWidth;
	}

	public int getY()
	{
		return textHeight;
	}

	public int getWidth()
	{
		return lineSpacing;
	}

	public int getHeight()
	{
		return lineCount;
	}

	class LayoutResult
	{
		/**
		 * Widest line in pixels, total visual lines across all paragraphs, and the color runs in
		 * output order.
		 */
		int maxLineWidth;
		int lineTotal;
		java.util.List<TextLine> lines;

		public LayoutResult(int maxLineWidth, int lineTotal, java.util.List<TextLine> lines)
		{
			this.maxLineWidth = maxLineWidth;
			this.lineTotal = lineTotal;
			this.lines = lines;
		}
	}

	class TextLine
	{
		/**
		 * One run in a single color; a visual line split by color changes gives several runs with
		 * the same lineNumber, counted from 1.
		 */
		String text;
		Color2 style;
		int lineNumber;

		public TextLine(String text, Color2 style, int lineNumber)
		{
			this.text = text;
			this.style = style;
			this.lineNumber = lineNumber;
		}
	}

	protected int measureTextWidth(String text, int size)
	{
		// Returns 0 without touching paint, so empty runs never need one.
		if (text == null || text.length() == 0)
		{
			return 0;
		}
		else
		{
			// Changes the shared paint's text size as a side effect.
			paint.setTextSize(size);
			return (int)paint.measureText(text);
		}
	}

	// Splits the text into paragraphs, strips inline color codes and wraps each paragraph to maxLineWidth.
	protected LayoutResult layoutText(String content, int fontSize, int maxLineWidth)
	{
		String converted = MessageWindow2.convertCodes(content);
		// This converted character separates paragraphs; empty paragraphs add no lines.
		String[] parts = converted.split(String.valueOf('\u00c8'));
		java.util.List<TextLine> lines = new java.util.ArrayList();
		int maxWidth = 0;
		int lineCount = 0;
		// The color carries over from one run, line and paragraph to the next until a code changes
		// it.
		Color2 currentColor = new Color2(7, 7, 7);
		for (int p = 0; p < parts.length; p++)
		{
			if (parts[p].length() > 0)
			{
				String part = parts[p];
				java.util.HashMap<String, Color2> colorMap = new java.util.HashMap();
				java.util.List<Integer> colorPositions = new java.util.ArrayList();
				java.util.List<Integer> breakPositions = new java.util.ArrayList();
				int colorStart = part.indexOf(String.valueOf('\u00ca'));
				if (colorStart != -1)
				{
					while (colorStart != -1)
					{
						String beforeColor = part.substring(0, colorStart);
						String expanded = MessageWindow2.expandText(beforeColor, 0, 0);
						// Positions are measured in expanded text, the same coordinates the wrap
						// and emit steps use.
						int colorPos = expanded.length();
						colorPositions.add(colorPos);
						int colorEnd = part.indexOf("]", colorStart);
						// The code text starts two characters after the marker and ends before the
						// next ']'; the whole marker is removed from part before the next one is
						// searched for.
						String colorCode = part.substring(colorStart + 2, colorEnd);
						colorMap.put("" + colorPos, new Color2(colorCode));
						part = part.substring(0, colorStart) + part.substring(colorEnd + 1, part.length());
						colorStart = part.indexOf(String.valueOf('\u00ca'));
					}
				}
				String expanded = MessageWindow2.expandText(part, 0, 0);
				int lineStart = 0;
				int pos = 0;
				int lineWidth = 0;
				while (pos < expanded.length())
				{
					int advance = 1;
					char c = expanded.charAt(pos);
					// Letter runs are measured as whole words, so lines break between words; every
					// other character is measured one at a time.
					if (isLetter(c))
					{
						int wordEnd = skipLetters(expanded, pos);
						String word = expanded.substring(pos, wordEnd);
						int wordWidth = measureTextWidth(word, fontSize);
						if (wordWidth > maxLineWidth)
						{
							// A single word wider than the line is broken character by character
							breakPositions.add(pos);
							String lineText = expanded.substring(lineStart, pos);
							int lineW = measureTextWidth(lineText, fontSize);
							if (maxWidth < lineW)
							{
								maxWidth = lineW;
							}
							lineWidth = measureTextWidth(expanded.substring(pos, wordEnd), fontSize);
							lineStart = pos;

							// Each character that would push the line past the limit starts a new
							// line at that character.
							for (int charPos = pos; charPos < wordEnd; charPos++)
							{
								lineText = expanded.substring(lineStart, charPos + 1);
								lineWidth = measureTextWidth(lineText, fontSize);
								if (lineWidth > maxLineWidth)
								{
									breakPositions.add(charPos);
									lineText = expanded.substring(lineStart, charPos);
									lineWidth = measureTextWidth(lineText, fontSize);
									if (maxWidth < lineWidth)
									{
										maxWidth = lineWidth;
									}
									lineStart = charPos;
								}
							}
						}
						else
						{
							// Width of the line so far including this whole word; if it exceeds
							// the limit, the check below breaks before the word.
							lineWidth = measureTextWidth(expanded.substring(lineStart, wordEnd), fontSize);
						}
						advance = wordEnd - pos;
					}
					else
					{
						String lineText = expanded.substring(lineStart, pos + 1);
						lineWidth = measureTextWidth(lineText, fontSize);
						advance = 1;
					}

					// Break positions are the start indices of new lines. Example with
					// maxLineWidth 100 and 30 px per character in "ab cd": "ab" gives 60 and the
					// space gives 90. "ab cd" then measures 150, so a break is recorded at 3 and
					// the lines are "ab " and "cd".
					if (lineWidth > maxLineWidth)
					{
						breakPositions.add(pos);
						String lineText = expanded.substring(lineStart, pos);
						int lineW = measureTextWidth(lineText, fontSize);
						if (maxWidth < lineW)
						{
							maxWidth = lineW;
						}
						lineStart = pos;
					}
					pos += advance;
				}

				// The text after the last break never passed a width check, so its width is folded
				// into maxWidth here.
				int lastBreak = 0;
				if (breakPositions.size() > 0)
				{
					lastBreak = breakPositions.get(breakPositions.size() - 1);
				}
				// A final break at the end closes the last line in the emit loop.
				breakPositions.add(expanded.length());

				String lastLine = expanded.substring(lastBreak, expanded.length());
				int lastLineW = measureTextWidth(lastLine, fontSize);
				if (maxWidth < lastLineW)
				{
					maxWidth = lastLineW;
				}

				int writePos = 0;
				int colorIndex = 0;
				for (int b = 0; b < breakPositions.size(); b++)
				{
					// lineCount keeps counting across paragraphs, so line numbers stay unique for
					// the whole content.
					lineCount++;
					if (colorIndex < colorPositions.size())
					{
						int colorPos = colorPositions.get(colorIndex);
						// Emits text before a color change in the current color, then switches
						// color and emits up to the next change or the line end, whichever comes
						// first.
						while (colorPos < breakPositions.get(b))
						{
							if (writePos < colorPos)
							{
								String writeText = expanded.substring(writePos, colorPos);
								lines.add(new TextLine(writeText, currentColor, lineCount));
								writePos = colorPos;
							}
							else
							{
								currentColor = colorMap.get("" + colorPos);
								int nextColorPos;
								if (colorIndex + 1 < colorPositions.size() && colorPositions.get(colorIndex + 1) <= breakPositions.get(b))
								{
									nextColorPos = colorPositions.get(colorIndex + 1);
								}
								else
								{
									nextColorPos = breakPositions.get(b);
								}
								String writeText = expanded.substring(writePos, nextColorPos);
								lines.add(new TextLine(writeText, currentColor, lineCount));
								writePos = nextColorPos;
								colorIndex++;
								if (colorIndex >= colorPositions.size())
								{
									break;
								}
								colorPos = colorPositions.get(colorIndex);
							}
						}
					}
					// Writes whatever remains up to the break in the current color.
					if (writePos != breakPositions.get(b))
					{
						String writeText = expanded.substring(writePos, breakPositions.get(b));
						lines.add(new TextLine(writeText, currentColor, lineCount));
						writePos = breakPositions.get(b);
					}
				}
			}
		}

		return new LayoutResult(maxWidth, lineCount, lines);
	}
}
