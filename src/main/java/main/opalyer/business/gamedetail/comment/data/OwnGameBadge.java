/*
 * Caches the badges a user owns in one game as a binary file named after the game id under
 * OrgConfigPath.PathBase plus bagecache. writeCache serializes a count and then each PlayGameBadge
 * through ByteReader into a byte list and writes it to the file. readCache parses the same layout
 * back into mOwnGameBadges, and deleteFile removes the file. The count-then-items order here must
 * stay in step with PlayGameBadge's own write and read.
 */
package main.opalyer.business.gamedetail.comment.data;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.common.ByteReader;
import main.opalyer.business.friendly.palygame.data.PlayGameBadge;

/**
 * 拥有勋章
 *
 */

public class OwnGameBadge {
    public List<PlayGameBadge> mOwnGameBadges = new ArrayList<>();

    public OwnGameBadge(List<PlayGameBadge> mOwnGameBadges) {
        // Stores the given list by reference; a null list makes write throw on size().
        this.mOwnGameBadges = mOwnGameBadges;
    }

    public OwnGameBadge() {
    }

    public void writeCache(int gameId) {
        String path = OrgConfigPath.PathBase + "bagecache/" + gameId + ".ownbadge";
        File dirs = new File(OrgConfigPath.PathBase + "bagecache/");
        if (!dirs.exists()) {
            // mkdir creates only the last directory, so PathBase itself must already exist.
            dirs.mkdir();
        }
        ArrayList<Byte> byteList = new ArrayList<>();
        write(byteList);
        ByteReader.writeListToFile(path, byteList);
    }

    private void write(List<Byte> byteList) {
        int size = mOwnGameBadges.size();
        ByteReader.writeInt(size, byteList);

        for (int i = 0; i < size; i++) {
            mOwnGameBadges.get(i).write(byteList);
        }
    }

    /**
     * Returns false when the file is missing or reading throws. Entries are appended to the
     * current list rather than replacing it.
     */
    public Boolean readCache(int gameId) {
        String path = OrgConfigPath.PathBase + "bagecache/" + gameId + ".ownbadge";
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        try {
            ByteReader byteReader = new ByteReader(path);
            read(byteReader);
            byteReader.release();
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private void read(ByteReader byteReader) {
        // The leading int that write stored, giving how many badges follow.
        int count = byteReader.readInt();
        for (int i = 0; i < count; i++) {
            PlayGameBadge bean = new PlayGameBadge();
            bean.read(byteReader);
            mOwnGameBadges.add(bean);
        }
    }

    /**
     * Errors are printed and swallowed, so a failed delete is silent to the caller.
     */
    public static void deleteFile(int gameId) {

        try {
            String path = OrgConfigPath.PathBase + "bagecache/" + gameId + ".ownbadge";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
