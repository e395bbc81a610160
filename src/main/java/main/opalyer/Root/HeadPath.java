/*
 * Keeps the "head" directory path under OrgConfigPath.PathBase; initHeadDir recomputes it from the
 * current base and creates the folder if it is missing.
 */
package main.opalyer.Root;

import java.io.File;

import main.opalyer.Data.OrgConfigPath;

public class HeadPath {

    public static String headPath = OrgConfigPath.PathBase + "head/";

    public static void initHeadDir() {
        headPath = OrgConfigPath.PathBase + "head/";
        File file = new File(headPath);
        if (!file.exists()) {
            file.mkdirs();
        }
    }
}
