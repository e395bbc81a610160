/*
 * Resolves the flower folder under the current base path, recomputing the path on each call, and
 * creates it with any missing parent folders.
 */
package main.opalyer.Root;

import java.io.File;

import main.opalyer.Data.OrgConfigPath;

public class FlowerDirectory {

    public static String path = OrgConfigPath.PathBase+"flower/";


    public static void ensureDirectory() {
        path = OrgConfigPath.PathBase+"flower/";
        File file = new File(path);
        if (file.exists() == false) {
            file.mkdirs();
        }
        return;
    }
}
