/*
 * Script variables and strings, saved as pipe-joined lists plus varString.
 */
package engine.game.model;

import org.json.JSONObject;

public class SystemDefine
{
  public String[] vars;
  public String[] strings;
  public JSONObject varString;

  public SystemDefine()
  {
    this.vars = null;
    this.strings = null;
  }
}
