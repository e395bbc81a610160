/*
 * Keeps two one-shot reminder flags as small files under OrgConfigPath.PathBase, one for playing
 * and one for downloading. Each write method deletes its file and then writes a single true
 * boolean on TaskExecutor. The matching read method returns false when the file is absent, and
 * deleteFile clears both files on a new thread. Because writes and deletes run in the background,
 * a read made right after them may still see the previous state.
 */
package main.opalyer.business.detailspager.detailnewinfo.data;

import java.io.File;
import java.util.ArrayList;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.Root.executor.TaskExecutor;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;

public class ISRemindUsedMobile {
    public static final String IS_REMIND_USED_DOWN = "isremenddown.cg";
    public static final String IS_REMIND_USED_MOBEL = "isremendplay.cg";

    /**
     * Uses a plain Thread rather than TaskExecutor. Each file's existence is checked first, so a
     * flag that was never written is simply skipped.
     */
    public static void deleteFile() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String path = OrgConfigPath.PathBase + IS_REMIND_USED_MOBEL;
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                path = OrgConfigPath.PathBase + IS_REMIND_USED_DOWN;
                file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        }).start();
    }

    /**
     * Only a present file can yield true; otherwise the result is whatever ByteReader decodes as
     * the first boolean.
     */
    public static boolean readIsHaveRecord() {
        String path = OrgConfigPath.PathBase + IS_REMIND_USED_MOBEL;
        if (FileUtil.fileExists(path)) {
            return new ByteReader(path).readBoolean();
        }
        return false;
    }

    public static void writeIsHaveRecord() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String path = OrgConfigPath.PathBase + IS_REMIND_USED_MOBEL;
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }

                // The byte list holds just the encoded true that readIsHaveRecord reads back.
                ArrayList<Byte> bytes = new ArrayList<>();
                ByteReader.writeBoolean(true, bytes);
                ByteReader.writeListToFile(path, bytes);
            }
        });
    }

    public static void writeIsDownMobel() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String path = OrgConfigPath.PathBase + IS_REMIND_USED_DOWN;
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }

                ArrayList<Byte> bytes = new ArrayList<>();
                ByteReader.writeBoolean(true, bytes);
                ByteReader.writeListToFile(path, bytes);
            }
        });
    }

    public static boolean readIsDownMobel() {
        String path = OrgConfigPath.PathBase + IS_REMIND_USED_DOWN;
        if (FileUtil.fileExists(path)) {
            return new ByteReader(path).readBoolean();
        }
        return false;
    }
}
