/*
 * Reads one scene record: an unused leading int, state and level, then a body and an effect
 * sub-record, each also opening with an unused int. The read order is the record layout.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Scene
{
	public int state, level;
	public SceneBody body;
	public SceneEffect effect;

	/**
	 * Only state 1 counts as active.
	 */
	public boolean isActive()
	{
		return state == 1;
	}

	public Scene(ByteReader data)
	{
		data.readInt();
		this.state = data.readInt();
		this.level = data.readInt();
		this.body = new SceneBody(data);
		this.effect = new SceneEffect(data);
	}

	public class SceneBody
	{
		public int id, flags;
		public int index, delay;
		public int loopStart, speed;
		public int columns, rows;
		public Point3D[] frames;

		public TextRef sprite;
		public TextRef shadow;

		public SceneBody(ByteReader data)
		{
			data.readInt();
			this.columns = data.readInt();
			this.rows = data.readInt();
			this.sprite = new TextRef(data);
			this.shadow = new TextRef(data);
			this.speed = data.readInt();
			this.loopStart = data.readInt();
			this.index = data.readInt();
			this.delay = data.readInt();
			this.id = data.readInt();
			this.flags = data.readInt();

			// Frames are count-prefixed; a count of 0 gives an empty array.
			int count = data.readInt();
			this.frames = new Point3D[count];
			for (int i = 0; i < this.frames.length; i++)
			{
				this.frames[i] = new Point3D(data);
			}
		}
	}

	public class SceneEffect
	{
		public boolean flipped;
		public int width, height;
		public int offsetX, offsetY;

		public TextRef image;

		public SceneEffect(ByteReader data)
		{
			data.readInt();

			this.width = data.readInt();
			this.height = data.readInt();
			this.image = new TextRef(data);
			this.flipped = data.readBoolean();
			this.offsetX = data.readInt();
			this.offsetY = data.readInt();
		}
	}
}
