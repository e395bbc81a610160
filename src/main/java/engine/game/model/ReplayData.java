/*
 * Replay entries, saved as index-keyed strings plus a length.
 */
package engine.game.model;

public class ReplayData
{
  public String[] replay;
}
