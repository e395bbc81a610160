package main.opalyer.business.downgame;

import main.opalyer.Root.log.DebugLog;
import main.opalyer.business.downgame.data.DDownFileList;
import main.opalyer.business.downgame.data.DFileData;
import main.opalyer.common.ByteReader;

/**
 * One file of a game download, run on the task's pool by DownTask: fetches file fileIndex of the
 * game's map, checks its md5 and writes it into the packed game.oge at the file's start offset,
 * then marks it done (type 1) and saves down.status. A failed fetch or check only raises the
 * file's downTimes (which picks the next host tier); the file stays -1 and DownTask queues it again.
 */
public class DownFileTask implements Runnable {
    private String logTag = "DownFileTask";
    private int gameIndex;
    private int fileIndex;
    private String idRecord;

    public DownFileTask(int gameIndex, int fileIndex, String idRecord) {
        this.gameIndex = gameIndex;
        this.fileIndex = fileIndex;
        this.idRecord = idRecord;
    }

    @Override
    public void run() {
        // Looked up again on each run rather than held, so a task that has been removed returns
        // null and this run ends.
        DDownFileList fileList = DownManager.getInstance().getDownloadTask(gameIndex, idRecord);

        // Paused (2) or waiting-for-wifi (3) tasks fetch nothing; DownTask refills the pool once
        // the task runs again.
        if (fileList == null || fileList.type != 1 || fileList.files == null
                || fileIndex < 0 || fileIndex >= fileList.files.size())
            return;

        DFileData cell = fileList.files.get(fileIndex);

        // A file already done is skipped, so the same file queued twice is fetched only once.
        if (cell == null || cell.type == 1) return;

        try {
            byte[] buffer = fileList.MulDownNextFile(fileIndex);

            // All four conditions must hold before the file is marked done. A short buffer, a
            // wrong md5 or a failed write falls through to the retry count.
            if (buffer != null && buffer.length == cell.fileSize && md5Matches(cell.md5, buffer)
                    && ByteReader.writeBytesAt(fileList.gameDataName, cell.startPos, buffer)) {
                // Several file tasks of one game run on the pool at once. The lock keeps the
                // nowLength sum and the status save from interleaving.
                synchronized (fileList) {
                    cell.type = 1;
                    fileList.nowLength += cell.fileSize;
                    fileList.WriteDownFile();
                }
                DebugLog.logDebug(logTag, "done:" + cell.fileName);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        cell.downTimes++;
        DebugLog.logDebug(logTag, "failed:" + cell.fileName + " times:" + cell.downTimes);
    }

    /**
     * The map's md5 may carry an ".mp3" suffix, which BDownCheck strips the same way.
     */
    private boolean md5Matches(String md5, byte[] buffer) {
        if (md5 == null) return false;
        // Lower-cased before the suffix is removed, so an upper-case ".MP3" is stripped as well.
        String expected = md5.toLowerCase().replaceAll(".mp3", "");
        String actual = DownTaskPool.md5Hex(buffer);
        return actual != null && actual.toLowerCase().equals(expected);
    }
}
