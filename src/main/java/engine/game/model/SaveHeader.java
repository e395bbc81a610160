/*
 * Save metadata, read from and written to the Header object.
 */
package engine.game.model;

public class SaveHeader
{
  public String platform;
  public String version;
  public String name;
  public String storyName;
  public long saveTime;
  public int isFreeLimit;
}
