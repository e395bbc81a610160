/*
 * Base fields shared by collection node kinds; CollectSystem assigns them after each subtype reads
 * its body.
 */
package engine.game.data;

public class CollectNode
{
    public int id;
    public int type;
    public String name;
    public Point3D offset;
    public int sortOrder;
}
