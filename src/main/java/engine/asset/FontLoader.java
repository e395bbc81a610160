/*
 * Builds a bitmap font from packed resources. The constructor reads the font name and size from
 * Font/font.list, loads that font's .xfi0 file, and parses its header and one record per glyph
 * into a character-keyed table. It then fills fontPages either from prebuilt PNG pages or by
 * drawing each glyph with a Paint and saving the pages. createFont hands the table, pages and cell
 * size to BitmapFont, and release recycles the pages.
 */
package engine.asset;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.core.BitmapFont;

import app.anim.GlyphInfo;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * 游戏字体加载器类
 * 该类负责从资源文件中加载字体数据，并为不同的字体大小创建字体纹理集合
 */
public class FontLoader {
    /**
     * 字形数量（用于字体纹理）
     */
    private int glyphCount;
    /**
     * 字形宽度
     */
    private int glyphWidth;
    /**
     * 每页行数
     */
    private int glyphsPerRow;
    /**
     * 每行字符数
     */
    private int rowCount;
    /**
     * 字形高度
     */
    private int glyphHeight;
    /**
     * 字形信息哈希表，用于存储字符及其对应的字形信息
     */
    private Hashtable<String, GlyphInfo> glyphs;
    /**
     * 字体绘制时的绘图对象
     */
    private Paint paint;
    /**
     * 字体纹理数组，每个元素代表一个字体纹理页
     */
    private Bitmap fontPages[];
    /**
     * 字体加载状态标志
     */
    public boolean loaded = false;

    /**
     * 构造函数，用于加载字体数据
     */
    public FontLoader() {
        glyphs = new Hashtable<String, GlyphInfo>();
        paint = new Paint();
        
        // 读取字体列表文件
        String path = "Font/font.list";
        // Font/font.list holds, in order, an int that is skipped, a length-prefixed font name and
        // an int size.
        byte[] data = GameState.assetLoader.loadBytesByPath(path);
        ByteReader reader = new ByteReader(data);
        
        // 跳过第一个值
        reader.readInt();
        // 读取字体名称
        String fontName = reader.readString();
        // 读取字体大小
        int fontSize = reader.readInt();
        reader.release();
        
        // 读取字体文件
        path = GameState.resourcePath + "Font/" + fontName + "$" + fontSize + ".xfi0";
        // This constructor goes through AssetLoader.loadBytes, which strips resourcePath and the
        // final character. So e.g. name "Sans" and size 18 look up "font/sans$18.xfi" in the
        // index.
        ByteReader fontReader = new ByteReader(path);
        loaded = readFontHeader(fontReader);
        // Page bitmaps are built only when the header read succeeds, since fontPages is only
        // allocated after the header is read.
        if (loaded) {
            buildFontPages(fontName, fontSize);
        }
        fontReader.release();
    }

    /**
     * 读取字体头部信息并加载字符定义
     * @param reader 字节读取器，用于从字体数据中读取信息
     * @return 如果字体头部信息读取成功则返回true，否则返回false
     */
    private boolean readFontHeader(ByteReader reader) {
        boolean result = false;
        if (reader.data != null) {
            // The header is five little-endian ints in this order, and glyphsPerRow times rowCount
            // is the glyph count of one page. e.g. 250 glyphs at 10 by 10 give 250 / 100 + 1 = 3
            // pages; a zero in either factor makes that division throw.
            glyphsPerRow = reader.readInt();
            rowCount = reader.readInt();
            // 读取字符画面宽度
            glyphWidth = reader.readInt();
            // 读取字符画面高度
            glyphHeight = reader.readInt();
            // 读取字符画面数量
            glyphCount = reader.readInt();
            // 创建字体页面数组
            fontPages = new Bitmap[glyphCount / (glyphsPerRow * rowCount) + 1];
            // 如果所有读取的值都大于等于0，则读取成功
            if (glyphsPerRow >= 0 && rowCount >= 0 && glyphWidth >= 0 && glyphHeight >= 0 && glyphCount >= 0) {
                // 读取所有字形数据
                for (int i = 0; i < glyphCount; i++) {
                    // Each record is three ints and a two-byte character. readGlyph splits the id
                    // into a page and an in-page index, e.g. id 250 with 100 glyphs per page gives
                    // page 2, index 50. A repeated character replaces the earlier entry.
                    readGlyph(reader);
                }
                result = true;
            }
        }
        return result;
    }

    /**
     * 从字节读取器中读取单个字形数据
     * @param reader 字节读取器，用于从字体数据中读取信息
     */
    private void readGlyph(ByteReader reader) {
        // 读取字符索引号
        int id = reader.readInt();
        // 读取字符画面宽度
        int width = reader.readInt() & 0xff;
        // 读取字符画面高度
        int height = reader.readInt() & 0xff;
        // 计算字符应该放入的纹理页偏移量
        int offset = id / (glyphsPerRow * rowCount) & 0xff;
        // 计算字符在纹理页上的实际索引
        id = (short) (id % (glyphsPerRow * rowCount));
        // 创建字体信息对象
        GlyphInfo g = new GlyphInfo((short) id, (byte) offset, (byte) width, (byte) height);
        // 读取字符
        String character = reader.readShortString();
        // 将字符和对应的字体信息添加到哈希表中
        glyphs.put(character, g);
    }

    /**
     * 测量文本宽度
     * @param text 要测量的文本
     * @param fontSize 字体大小
     * @return 文本宽度
     */
    public int measureText(String text, int fontSize) {
        // Uses the shared Paint's default typeface at the given size, not the glyph pages, and
        // leaves that size set on the Paint.
        paint.setTextSize(fontSize);
        return (int) paint.measureText(text);
    }

    /**
     * 获取行高度
     * @param fontSize 字体大小
     * @return 行高度
     */
    public int getLineHeight(int fontSize) {
        paint.setTextSize(fontSize);
        Paint.FontMetricsInt fontMetrics = paint.getFontMetricsInt();
        // ascent is negative, so e.g. ascent -17 and descent 5 give a line height of 22.
        return fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * 释放字体加载器资源
     * 该方法用于释放字体加载器所占用的资源
     */
    public void release() {
        // 回收所有字体页面
        if (fontPages != null) {
            for (Bitmap page : fontPages) {
                if (page != null && !page.isRecycled()) {
                    page.recycle();
                }
            }
            fontPages = null;
        }
    }

    private void buildFontPages(String fontName, int fontSize) {
        // With effects on, prebuilt pages are loaded with 1-based numbers, e.g.
        // "Font/Sans$18$1.png" for page 0.
        if (GameState.effectEnabled) {
            // 加载字体纹理文件
            for (int x = 0; x < fontPages.length; x++) {
                fontPages[x] = BitmapUtils.loadBitmap("Font/" + fontName + "$" + fontSize + "$" + (x + 1) + ".png");
            }
        } else {
            // 生成字体纹理文件
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // Glyphs are rendered at fontSize scaled by GameState.fontScale. glyphWidth starts
            // from the unscaled fontSize and grows to the widest measured glyph, and each glyph's
            // stored width and height are replaced by the measured values.
            paint.setTextSize(fontSize * GameState.fontScale);
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            glyphWidth = fontSize;
            glyphHeight = metrics.descent - metrics.ascent;
            // 如果字符宽度大于默认宽度，则更新宽度
            for (String key : glyphs.keySet()) {
                GlyphInfo glyphInfo = glyphs.get(key);
                if (glyphInfo != null) {
                    glyphInfo.width = (byte) (((int) paint.measureText(key)) & 0xff);
                    glyphInfo.height = (byte) (glyphHeight & 0xff);
                    if (glyphWidth < glyphInfo.width) {
                        glyphWidth = glyphInfo.width;
                    }
                }
            }
            // k is the number of rows the last page needs: the glyphs left after full pages,
            // divided by rowCount and rounded up, with at least one row. e.g. 250 glyphs at 10 by
            // 10 leave 50, so k is 5; 200 glyphs leave 0, so k becomes 1.
            int k = glyphCount % (glyphsPerRow * rowCount) / rowCount;
            if (glyphCount % (glyphsPerRow * rowCount) % rowCount != 0 || k == 0) {
                k++;
            }
            // rowCount serves as the number of cells across and glyphsPerRow as the number of rows
            // on a full page, matching the x and y positions computed below.
            int width = rowCount * glyphWidth, height = k * glyphHeight;
            // 创建字体纹理文件
            fontPages[fontPages.length - 1] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            height = glyphsPerRow * glyphHeight;
            for (int x = 0; x < fontPages.length - 1; x++) {
                fontPages[x] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // 绘制文字到纹理文件上
            Iterator<String> iterator = glyphs.keySet().iterator();
            byte lastOffset = 0;
            // The canvas starts on page 0 and is rebuilt whenever a glyph's page differs from the
            // previous glyph's, because the table is iterated in no page order.
            Canvas canvas = new Canvas(fontPages[0]);
            while (iterator.hasNext()) {
                String key = iterator.next();
                GlyphInfo glyphInfo = glyphs.get(key);
                if (glyphInfo != null) {
                    if (glyphInfo.offset != lastOffset) {
                        lastOffset = glyphInfo.offset;
                        canvas = new Canvas(fontPages[lastOffset]);
                    }
                    // Cells are laid out row by row, e.g. index 23 with rowCount 10 is column 3,
                    // row 2. Subtracting the negative ascent puts the baseline inside the cell.
                    int x = (glyphInfo.id % rowCount) * glyphWidth;
                    int y = (glyphInfo.id / rowCount) * glyphHeight - metrics.ascent;
                    canvas.drawText(key, x, y, paint);
                }
            }
            // 保存生成的纹理文件
            for (int x = 0; x < fontPages.length; x++) {
                // Generated pages are written as PNG under the names system_font_0, system_font_1
                // and so on.
                BitmapUtils.saveBitmap("system_font_" + x, fontPages[x], Bitmap.CompressFormat.PNG, false);
            }
        }
    }

    public BitmapFont createFont() {
        BitmapFont bitmapFont = new BitmapFont(glyphs);
        bitmapFont.loadPages(fontPages, glyphWidth, glyphHeight);
        return bitmapFont;
    }
}
