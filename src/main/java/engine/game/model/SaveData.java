/*
 * Holds all sections of one save; SaveWriter writes each field under its own JSON key and keys the
 * whole by saveIndex.
 */
package engine.game.model;

import org.json.JSONObject;

public class SaveData
{
  public int saveIndex;
  public SaveHeader header;
  public LogicNode logic;
  public CanvasState canvas;
  public ExtraData music;
  public Thumbnail thumbnail;
  public SystemDefine system;
  public ReplayData replay;
  public JSONObject movePic;
  public JSONObject playerBuyItem;
  public JSONObject oaf2;
}
