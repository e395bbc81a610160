/*
 * One level of a save's story-logic position; subStory links the nested level whenever isHaveSub
 * is 1.
 */
package engine.game.model;

public class LogicNode {
    public int depth;
    public int storyId;
    public int pos;
    public int isHaveSub;
    public int level = 0;
    public LogicNode subStory;
    public String[] indentStack;

    public LogicNode() {
        // Field initializers run before this body, so level is 0 here and depth starts at 0.
        this.depth = this.level;
    }

    public LogicNode(int depth, int storyId, int pos, int isHaveSub, String[] indentStack, LogicNode subStory) {
        this.depth = depth;
        this.storyId = storyId;
        this.pos = pos;
        this.isHaveSub = isHaveSub;
        this.indentStack = indentStack;
        this.subStory = subStory;
    }
}
