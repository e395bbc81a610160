/*
 * Bundles a name, a size and a Color2 value; the lobby passes one with text "500", zero size and a
 * null color to a label.
 */
package app.anim;

import app.game.Color2;

public class SpriteInfo {

	public String name;						//文件名字
	public int width,height;				//文件的大小
	public Color2 image;					//文件对应的色值
	
	public SpriteInfo(String name,int width,int height,Color2 color){
		this.name = name;
		this.width = width;
		this.height = height;
		this.image = color;
	}
}
