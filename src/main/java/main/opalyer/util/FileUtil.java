/*
 * Wraps java.io.File for string paths, where a null path gives false, 0 or "" rather than an
 * exception. Deleting and sizing work depth first: deleteFile removes a folder's children before
 * the folder itself, and getFolderSize adds up file lengths at every level. copy makes the
 * target's folder first, streams in 8 KB chunks and closes both streams on every path. The alias
 * methods only forward to exists, delete, deleteFile or makeDirs.
 */
package main.opalyer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import main.opalyer.MyApplication;

/**
 * File helpers on plain paths: existence, deleting files and whole folders, folder sizes, making
 * folders and copying.
 */
public class FileUtil {

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExist(String path) {
        return exists(path);
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return deleteFile(new File(path));
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a folder that isn't empty. A child's
        // result isn't checked; if one stays, the folder's own delete returns false.
        if (file.isDirectory()) {
            // listFiles gives null when the folder can't be listed, and then only the folder's own
            // delete is tried.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    /**
     * Empties the folder and removes it.
     */
    public static boolean deleteFolder(String path) {
        return delete(path);
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        // A plain file counts its length; a folder that can't be listed counts 0.
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static long getDirSize(String path) {
        if (path == null) {
            return 0;
        }
        return getFolderSize(new File(path));
    }

    /**
     * The path under the app's own files folder: toAppPath("/a.xml") gives "<files dir>/a.xml".
     */
    public static String toAppPath(String relative) {
        // The relative part is appended as it is, with no separator added, so it needs its own
        // leading "/".
        return MyApplication.appContext.getFilesDir().getAbsolutePath() + relative;
    }

    /**
     * The folder part of a file path, ending in "/": "a/b/c.xml" gives "a/b/".
     */
    public static String getDirPath(String path) {
        if (path == null) {
            return "";
        }
        int index = path.lastIndexOf('/');
        // A path with no slash, such as "c.xml", gives "", and makeDirs then returns false without
        // making anything.
        return index >= 0 ? path.substring(0, index + 1) : "";
    }

    /**
     * Makes the folder and its parents; true when it exists afterwards.
     */
    public static boolean makeDirs(String dirPath) {
        if (dirPath == null || dirPath.length() == 0) {
            return false;
        }
        File dir = new File(dirPath);
        // A folder that already exists counts as success; mkdirs alone would return false for it.
        return dir.exists() || dir.mkdirs();
    }

    public static boolean createDirs(String dirPath) {
        return makeDirs(dirPath);
    }

    public static boolean copy(String fromPath, String toPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File from = new File(fromPath);
            if (!from.exists()) {
                return false;
            }
            // The target's folder is made first so FileOutputStream can create the file; a missing
            // source has already returned false, so no folder is made for it.
            makeDirs(getDirPath(toPath));
            in = new FileInputStream(from);
            out = new FileOutputStream(toPath);
            byte[] buffer = new byte[8192];
            int len;
            // read returns -1 at the end, and only len bytes of each chunk are written, since the
            // last chunk is usually short.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on success and failure alike; a failure while closing is logged and does not
            // change the result.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
