/*
 * Describes one role's dubbing mod, filled from a JSON object or from a binary stream. It is
 * written back as seven strings in the same order it is read. isExist marks a record loaded from
 * binary, and deleteModOge removes the mod's .oge file under the user's directory.
 */
package main.opalyer.business.downwmod.data.ModData;

import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;

import org.json.JSONObject;

public class RoleData {
    public String roleName;
    public String roleId;
    public String audioName;
    public String beModId;
    public String beModVer;
    public String modDownUrl;
    public String modName;

    public boolean isExist = false;

    public RoleData(){}

    /**
     * JSON keys differ from the field names, such as audioUserName, wmodId and modUrl; optString
     * yields an empty string for a missing key.
     */
    public RoleData(JSONObject obj){
        try {
            roleName = obj.optString("roleName");
            roleId = obj.optString("roleId");
            audioName = obj.optString("audioUserName");
            beModId = obj.optString("wmodId");
            modDownUrl = obj.optString("modUrl");
            beModVer = obj.optString("modVer");
            modName = obj.optString("wmodName");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * The order must match readData, with modName third rather than in declaration order.
     */
    public void writeData(List<Byte> list)
    {
        ByteReader.writeString(roleName, list);
        ByteReader.writeString(roleId, list);
        ByteReader.writeString(modName, list);
        ByteReader.writeString(audioName, list);
        ByteReader.writeString(beModId, list);
        ByteReader.writeString(beModVer, list);
        ByteReader.writeString(modDownUrl, list);
    }

    public void readData(ByteReader br)
    {
        roleName = br.readString();
        roleId = br.readString();
        modName = br.readString();
        audioName = br.readString();
        beModId = br.readString();
        beModVer = br.readString();
        modDownUrl = br.readString();

        isExist = true;
    }

    public boolean deleteModOge(String uid)
    {
        boolean isOk = false;
        try {
            // For uid 7 the path is PathBase + "7/wmodnew/mod/" + beModId + ".oge"; if an
            // exception is thrown the result stays false.
            isOk = FileUtil.deleteFile(OrgConfigPath.PathBase + uid + "/" + WmodConstant.WMOD + "/mod/" + beModId + WmodConstant._OGE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return isOk;
    }
}
