/*
 * Part of the local stand-in for the app's web API (see ApiServer): the resource host (url_baseres,
 * static1, static-bj). Serves the game packages laid out under stubs/server/data/games/<gindex>/:
 *   /web/<guid>/<ver>/<name>   -> games/<gindex>/<ver>/<name>, else games/<gindex>/<name>
 *   /shareres/<xx>/<md5>       -> a file under games/ named <md5>, else the file whose MD5 is <md5>
 *   /games/<gindex>/<path>     -> that file as it is
 *   /modbin/<modId>/online/<ver>/<name> -> games/<any>/modbin/... (a dubbing mod's table and bin files)
 *   /audio/<guid>/<xx>/<md5>   -> games/<gindex>/audio/<md5> (a mod's other files)
 * A game's guid is its catalogue guid or its gindex.
 */
package stubs.server;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class Downloads {

    private static final Map<String, File> md5Index = new HashMap<>();
    private static long indexedAt;

    static ApiServer.Reply serve(Store store, String path) throws Exception {
        File root = new File(store.dataDir, "games");
        String[] parts = path.replaceAll("^/+", "").split("/");
        if (parts.length >= 4 && parts[0].equals("web")) {
            Store.Game g = store.gameByGuid(parts[1]);
            String dirName = g != null ? String.valueOf(g.gindex) : parts[1];
            File dir = new File(root, dirName);
            String name = join(parts, 3);
            File f = new File(new File(dir, parts[2]), name);
            if (!f.isFile()) {
                f = new File(dir, name);
            }
            return send(root, f);
        }
        if (parts.length >= 5 && parts[0].equals("modbin")) {
            // a mod's table and its "bin" files: games/<gindex>/modbin/<modId>/online/<ver>/<name>, in any game's folder
            File[] games = root.listFiles();
            for (int i = 0; games != null && i < games.length; i++) {
                File f = new File(games[i], join(parts, 0));
                if (f.isFile()) {
                    return send(root, f);
                }
            }
            return ApiServer.notFound();
        }
        if (parts.length >= 4 && parts[0].equals("audio")) {
            // a mod's other files: games/<gindex of guid>/audio/<md5>
            Store.Game g = store.gameByGuid(parts[1]);
            return send(root, new File(new File(root, g != null ? String.valueOf(g.gindex) : parts[1]), "audio/" + parts[parts.length - 1]));
        }
        if (parts.length >= 3 && parts[0].equals("shareres")) {
            String md5 = parts[parts.length - 1];
            File f = byName(root, md5);
            if (f == null) {
                f = byMd5(root, md5.toLowerCase());
            }
            return send(root, f);
        }
        if (parts.length >= 3 && parts[0].equals("games")) {
            return send(root, new File(new File(root, parts[1]), join(parts, 2)));
        }
        return ApiServer.notFound();
    }

    private static String join(String[] parts, int from) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    private static ApiServer.Reply send(File root, File f) throws Exception {
        if (f == null || !f.isFile() || !f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) {
            return ApiServer.notFound();
        }
        return ApiServer.bytes(ApiServer.read(f), "application/octet-stream");
    }

    private static File byName(File dir, String name) {
        File[] list = dir.listFiles();
        if (list == null) {
            return null;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                File hit = byName(f, name);
                if (hit != null) {
                    return hit;
                }
            } else if (f.getName().equals(name)) {
                return f;
            }
        }
        return null;
    }

    private static synchronized File byMd5(File root, String md5) throws Exception {
        File hit = md5Index.get(md5);
        if (hit != null && hit.isFile()) {
            return hit;
        }
        // re-index when the tree may have changed since the last look
        if (System.currentTimeMillis() - indexedAt > 2000 || hit == null) {
            md5Index.clear();
            index(root);
            indexedAt = System.currentTimeMillis();
        }
        return md5Index.get(md5);
    }

    private static void index(File dir) throws Exception {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                index(f);
            } else {
                md5Index.put(Store.md5(ApiServer.read(f)), f);
            }
        }
    }
}
