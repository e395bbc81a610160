package main.opalyer.business.downwmod;

import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.downgame.DownTaskPool;
import main.opalyer.business.downwmod.data.ModData.GroupData;
import main.opalyer.business.downwmod.data.ModData.ModData;
import main.opalyer.business.downwmod.data.ModData.ResFileData;
import main.opalyer.business.downwmod.data.ModData.WmodConstant;
import main.opalyer.common.ByteReader;

/**
 * One mod of a group, run on the group's pool by DownGroupTask: loads the mod's resource table
 * (from its .oge if one was started before, else from the mod.bin it downloads, then lays out the
 * .oge), fetches each resource not yet done into its place in the .oge and checks its md5, and
 * marks the mod finished (4). A mod left unfinished goes back to -1 with one more try counted, so
 * the group task queues it again until MAX_DOWN_TIMES_10.
 */
public class DownModTask implements Runnable {
    private String logTag = "DownModService";
    private String beGindex;
    private int modIndex;
    private String groupId;
    private String guid;

    public DownModTask(String beGindex, int modIndex, String groupId, String guid) {
        this.beGindex = beGindex;
        this.modIndex = modIndex;
        this.groupId = groupId;
        this.guid = guid;
    }

    @Override
    public void run() {
        ModData modData = null;
        try {
            HashMap<String, GroupData> groups = DownWmodManager.getInstance().getGroupMap().get(beGindex);
            GroupData groupData = groups == null ? null : groups.get(groupId);
            // A missing group or an index past the end of the list ends the run without counting a
            // try.
            if (groupData == null || groupData.modDatas == null || modIndex >= groupData.modDatas.size()) return;

            modData = groupData.modDatas.get(modIndex);
            // A mod marked 4 is re-verified with isFinish. A finished mark whose resources are not
            // all done downloads again.
            if (modData.downType == WmodConstant.MOD_FINISH_4 && modData.isFinish()) return;
            // Paused mods are left untouched. retryLater is not reached, so no try is counted.
            if (modData.downType == WmodConstant.MOD_PAUSE_2) return;

            modData.downType = WmodConstant.MOD_DOWNING_1;
            // A guid already on the mod is kept. The task's guid only fills an empty one.
            if (modData.guid == null || modData.guid.length() == 0) modData.guid = guid;

            // Slashes are removed from modId so the .oge stays a single file in the mod folder.
            // For example, "a/b" becomes "ab" followed by _OGE.
            String path = OrgConfigPath.PathBase + beGindex + "/" + WmodConstant.WMOD + "/" + ModData.FILE_MOD + "/"
                    + modData.modId.replaceAll("/", "") + WmodConstant._OGE;

            if (!prepareTable(modData, path)) {
                retryLater(modData);
                return;
            }

            for (int i = 0; i < modData.resFileDatas.size(); i++) {
                // pause() on the group marks its mods 2; the rest waits for the next run
                if (modData.downType == WmodConstant.MOD_PAUSE_2 || groupData.downType != 1) return;

                ResFileData res = modData.resFileDatas.get(i);
                // Resources done in an earlier run are skipped, so an interrupted mod resumes from
                // where it stopped.
                if (res.downType == 1) continue;

                byte[] data = modData.downFile(i);
                // The && order means bytes are written only after the md5 check passes, so a bad
                // download never reaches the .oge.
                if (data != null && md5Matches(res.fileMd5, data)
                        && ByteReader.writeBytesAt(path, res.startPos, data)) {
                    res.downType = 1;
                } else {
                    res.downTimes++;
                    DebugLog.logDebug(logTag, "failed:" + res.fileName);
                }
            }

            // The mod finishes only when isFinish agrees. Any failed resource sends the whole mod
            // back to -1 for another run.
            if (modData.isFinish()) {
                modData.downType = WmodConstant.MOD_FINISH_4;
                modData.writeFinish();
                DebugLog.logDebug(logTag, "mod finished:" + modData.modId);
            } else {
                retryLater(modData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // modData is still null if the failure came before the mod was looked up. In that case
            // no try is counted.
            if (modData != null) retryLater(modData);
        }
    }

    /**
     * The table comes from the mod's .oge when an earlier run wrote it; otherwise mod.bin is
     * fetched and parsed and the .oge laid out with space for every resource.
     */
    private boolean prepareTable(ModData modData, String path) throws Exception {
        // A table in memory counts only while its .oge is still on disk. If the file is gone, the
        // table is rebuilt.
        if (modData.resFileDatas != null && modData.resFileDatas.size() > 0 && ByteReader.fileExists(path))
            return true;

        if (ByteReader.fileExists(path)) {
            // downType is saved and restored around readData, so whatever state the file holds
            // does not replace the running state.
            int downType = modData.downType;
            if (modData.readData(path) && modData.resFileDatas.size() > 0) {
                modData.downType = downType;
                return true;
            }
        }

        byte[] bin = modData.downModBin();
        if (bin == null || !modData.readDataFrom(bin)) return false;

        // The new table is marked downing before writeData lays out the .oge. A false result from
        // writeData sends the mod to retry.
        modData.downType = WmodConstant.MOD_DOWNING_1;
        return modData.writeData();
    }

    /**
     * Counts one more try. A pause set in the meantime is kept, so the mod is not queued again.
     */
    private void retryLater(ModData modData) {
        modData.downTimes++;
        if (modData.downType != WmodConstant.MOD_PAUSE_2)
            modData.downType = WmodConstant.MOD_INIT_F1;
    }

    /**
     * Case is ignored here. Unlike DownFileTask, no suffix is stripped.
     */
    private boolean md5Matches(String md5, byte[] data) {
        if (md5 == null) return false;
        String actual = DownTaskPool.md5Hex(data);
        return actual != null && actual.equalsIgnoreCase(md5);
    }
}
