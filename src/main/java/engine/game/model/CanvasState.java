/*
 * Holds the canvas section of a save. SaveReader.getCanvas fills it, with fifty layer strings of
 * seven pipe-separated fields, and SaveWriter.writeCanvas writes it back.
 */
package engine.game.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class CanvasState {
    public int floatStatus;
    public int weatherType;
    public String[] layers;
    public int cuiIndex;
    public JSONArray layerRotateInfo = new JSONArray();
    public JSONObject layerMirrorInfo = new JSONObject();
    public JSONObject lifeLine = new JSONObject();
    public JSONObject chatInfo = new JSONObject();
    public JSONObject chatNewInfo = new JSONObject();
    public JSONArray floatStatusNew = new JSONArray();
}
