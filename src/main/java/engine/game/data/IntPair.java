/*
 * Two mutable ints held in public fields.
 */
package engine.game.data;

public class IntPair
{
	public int first;
	public int second;

	public IntPair(int first, int second)
	{
		this.first = first;
		this.second = second;
	}
}
