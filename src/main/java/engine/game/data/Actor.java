/*
 * Builds an actor record by reading its fields from a ByteReader in one fixed order, then a
 * count-prefixed list of pages, a bounds block and two 3D points. Each nested value (TextRef,
 * ActorPage, Bounds, Point3D) reads its own bytes from the same reader, so every read advances one
 * shared position and the field order here must match the stream layout exactly.
 */
package engine.game.data;

import engine.asset.ByteReader;

public class Actor extends CollectNode {
    public TextRef image;
    public int width;
    public int height;
    public int offsetX;
    public boolean visible;
    public boolean flipped;

    public int frameX;
    public int frameY;
    public int frameWidth;
    public int frameHeight;
    public int zIndex;
    public int tint;
    public String caption;
    public TextRef shadow;
    public ActorPage[] pages;
    public Bounds animation;
    public Point3D normalState;
    public Point3D alternateState;

    public Actor(ByteReader data) {
        // The leading int is read only to move past it; its value is not kept.
        data.readInt();
        image = new TextRef(data);
        width = data.readInt();
        height = data.readInt();
        offsetX = data.readInt();
        visible = data.readBoolean();
        flipped = data.readBoolean();
        frameX = data.readInt();
        frameY = data.readInt();
        frameWidth = data.readInt();
        frameHeight = data.readInt();
        zIndex = data.readInt();
        tint = data.readInt();
        caption = data.readString();
        shadow = new TextRef(data);

        // A count of zero gives an empty array; a negative count makes the allocation throw
        // NegativeArraySizeException.
        int size1 = data.readInt();
        pages = new ActorPage[size1];
        for (int j = 0; j < pages.length; j++) {
            pages[j] = new ActorPage(data);
        }
        animation = new Bounds(data);
        normalState = new Point3D(data);
        alternateState = new Point3D(data);
    }

    /**
     * Non-static inner class, so each page keeps a reference to the Actor that created it.
     */
    public class ActorPage {
        public String title;
        public TextRef icon;
        public TextRef sprite;
        public String text;

        public ActorPage(ByteReader data) {
            data.readInt();
            title = data.readString();
            icon = new TextRef(data);
            sprite = new TextRef(data);
            text = data.readString();
        }
    }
}
