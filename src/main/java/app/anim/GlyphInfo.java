/*
 * Holds one glyph's id, offset and size; the constructor raises a width or height of zero or below
 * to 1.
 */
package app.anim;

import java.nio.FloatBuffer;

//字形信息
public class GlyphInfo {
	public byte width = 0;		//纹理的宽度
	public byte height = 0;		//纹理的高度
	public short id = 0;		//字形编号
	public byte offset = 0;		//偏移
	public FloatBuffer vertices;
	
	public GlyphInfo(short id,byte offset,byte width,byte height){
		this.width = width > 0?width:1;
		this.height = height > 0?height:1;
		this.id = id;
		this.offset = offset;
	};
}
