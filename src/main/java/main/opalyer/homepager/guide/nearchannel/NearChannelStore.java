/*
 * Persists the recent-channel list as a single JSON object under the key nearChannel, in one file
 * in the app's config directory, and reads it back into ChannelTag objects. saveChannels and
 * loadChannels share filePath; AllChannelFragment saves after each reorder and loads when the
 * channel list arrives.
 */
package main.opalyer.homepager.guide.nearchannel;

import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;
import main.opalyer.homepager.guide.simplechannel.data.ChannelSummary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearChannelStore {
    public static String filePath = OrgConfigPath.PathBase + "NearChannel.nc";


    /**
     * Returns null when the file is absent or any read or parse step fails, otherwise a list in
     * stored order, possibly empty.
     */
    public static List<ChannelSummary.ChannelLists.ChannelTag> loadChannels() {

        List<ChannelSummary.ChannelLists.ChannelTag> channelTags = null;

        try {
            if (FileUtil.fileExists(filePath)) {
                String data = new ByteReader(filePath).readString();
                channelTags = new ArrayList<>();
                JSONObject object = new JSONObject(data);
                JSONArray nearChannel = object.getJSONArray("nearChannel");

                for (int i = 0; i < nearChannel.length(); i++) {
                    JSONObject channelTag = nearChannel.getJSONObject(i);
                    ChannelSummary.ChannelLists.ChannelTag tag = new ChannelSummary.ChannelLists.ChannelTag();
                    // Only tagId and tName are read back; hot and new are always reset to false,
                    // though saveChannels writes them.
                    tag.setHot(false);
                    tag.setNew(false);
                    tag.setTagId(channelTag.optString("tagId"));
                    tag.setName(channelTag.optString("tName"));
                    channelTags.add(tag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            channelTags = null;
        }


        return channelTags;
    }


    /**
     * Rewrites the whole file from tags in list order, as
     * {"nearChannel":[{tagId,isNew,isHot,tName},…]} encoded as a length-prefixed string; on a
     * JSONException the error is printed and nothing is written.
     */
    public static void saveChannels(List<ChannelSummary.ChannelLists.ChannelTag> tags) {
        try {
            JSONObject big = new JSONObject();
            JSONArray array = new JSONArray();
            for (int i = 0; i < tags.size(); i++) {
                JSONObject channelTag = new JSONObject();
                channelTag.put("tagId", tags.get(i).getTagId());
                channelTag.put("isNew", tags.get(i).isNew());
                channelTag.put("isHot", tags.get(i).isHot());
                channelTag.put("tName", tags.get(i).getName());
                array.put(channelTag);
            }
            big.put("nearChannel", array);
            ArrayList<Byte> bytes = new ArrayList<>();
            ByteReader.writeLengthPrefixedString(big.toString(), bytes);
            ByteReader.writeListToFile(filePath, bytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
