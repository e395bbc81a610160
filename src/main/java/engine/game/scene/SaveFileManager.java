/*
 * Decides where save files live when a game can run either from its normal resource folder or from
 * a sibling folder with a "_modfile" suffix. initPaths picks which folder is written to and which
 * mirrors it, copies existing saves across once when the other folder first appears, and sets
 * migrated when both folders are in use. copyFilesForSlot then mirrors single save files from the
 * save path to the backup path, doing nothing unless migrated is set. The first-save helpers track
 * a marker file under the shared config path.
 */
package engine.game.scene;

import android.text.TextUtils;
import android.util.Log;

import app.game.Settings;
import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.game.data.SaveManager;
import engine.game.session.GameTimer;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import main.common.hash.UidHasher;
import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;

public class SaveFileManager {
   /**
    * Folder that saves are written to, set by initPaths; file names are appended to it directly.
    */
   static String savePath;
   /**
    * Mirror folder that copyFilesForSlot copies into.
    */
   static String backupPath;
   /**
    * True only when both folders are in use; copyFilesForSlot does nothing while it is false.
    */
   private static boolean migrated = false;

   public static void initPaths() {
      migrated = false;
      File resourceDir = new File(GameState.resourcePath);
      // Both candidate folders sit beside the resource folder: one named by gindex, the other by
      // gindex plus "_modfile".
      File originalDir = new File(resourceDir.getParent() + "/" + GameState.gindex);
      File modDir = new File(resourceDir.getParent() + "/" + GameState.gindex + "_modfile");
      // A resource folder whose name contains "mod" writes into the _modfile folder and mirrors
      // back to the original.
      if (resourceDir.getName().contains("mod")) {
         // The first time the mod folder is created, existing saves from the original folder are
         // copied in; if the original is missing, migrated stays false.
         if (!modDir.exists()) {
            modDir.mkdirs();
            if (originalDir.exists()) {
               copySaveFiles(originalDir.getPath(), modDir.getPath());
               migrated = true;
            }
         } else {
            migrated = true;
         }

         savePath = modDir.getPath() + "/";
         backupPath = originalDir.getPath() + "/";
      } else {
         // The modfirst.oge marker records that the mod-to-original copy has already run, so it
         // happens once per original folder.
         File marker = new File(originalDir.getPath() + "/modfirst.oge");
         if (originalDir.exists() && !marker.exists()) {
            if (modDir.exists()) {
               copySaveFiles(modDir.getPath(), originalDir.getPath());
               migrated = true;
            }

            try {
               marker.createNewFile();
            } catch (IOException ex) {
               ex.printStackTrace();
            }
         } else if (originalDir.exists() && modDir.exists()) {
            migrated = true;
         }

         savePath = GameState.resourcePath;
         backupPath = modDir.getPath() + "/";
      }

   }

   public static String getSavePath() {
      if (TextUtils.isEmpty(savePath)) {
         // Initialises lazily when the path is unset or empty, so callers need not call initPaths
         // first.
         initPaths();
      }

      return savePath;
   }

   private static void copySaveFiles(String srcPath, String destPath) {
      String[] files = new File(srcPath).list();

      for (String name : files) {
         // These two shared files are passed the destination folder rather than a full file path.
         if (!name.equals("varsEx.oge") && !name.equals("huge.oge")) {
            // Other entries are copied only if they look like save files or consist only of digits
            // with no leading zero; e.g. "save3.oge" and "12" are copied, while "config.oge" and
            // "012" are not.
            if (Pattern.compile("save[a-z]*[0-9]*.").matcher(name).find()) {
               ByteReader.copyRecursive(srcPath + "/" + name, destPath + "/" + name);
            } else if (Pattern.compile("^[1-9]\\d*$").matcher(name).find()) {
               ByteReader.copyRecursive(srcPath + "/" + name, destPath + "/" + name);
            }
         } else {
            ByteReader.copyRecursive(srcPath + "/" + name, destPath);
         }
      }
   }

   /**
    * Mirrors one kind of save file, chosen by type, from savePath to the same relative path under
    * backupPath; e.g. type 1 with index 3, logged out, copies save3.oge, save3.oger and
    * save3.ogem.
    */
   public static void copyFilesForSlot(int type, int fileIndex) {
      if (!migrated) {
         if (Settings.debugMode) {
            Log.d("DSDS", "不存在BPath：" + backupPath);
         }
      } else {
         String fileName;
         String userPrefix;
         switch(type) {
         case 1:
            // Logged-in users keep these files inside SaveManager.userDir; otherwise they sit at
            // the top of the folder.
            if (MyApplication.userData.login.isLogin) {
               userPrefix = SaveManager.userDir;
            } else {
               userPrefix = "";
            }

            fileName = "save" + fileIndex + ".oge";
            ByteReader.copyRecursive(savePath + userPrefix + fileName, backupPath + userPrefix + fileName);
            fileName = "save" + fileIndex + ".oger";
            ByteReader.copyRecursive(savePath + userPrefix + fileName, backupPath + userPrefix + fileName);
            fileName = "save" + fileIndex + ".ogem";
            ByteReader.copyRecursive(savePath + userPrefix + fileName, backupPath + userPrefix + fileName);
            return;
         case 2:
            // Types 2 and 7 always use the userDir prefix, whatever the login state.
            userPrefix = SaveManager.userDir + "save" + fileIndex + ".oges";
            ByteReader.copyRecursive(savePath + userPrefix, backupPath + userPrefix);
            return;
         case 3:
            if (MyApplication.userData.login.isLogin) {
               userPrefix = SaveManager.userDir;
               // While GameTimer is counting down, the XM variant of the variables file is
               // mirrored instead of the normal one.
               if (GameTimer.getInstance().isCountingDown()) {
                  fileName = UidHasher.hash(MyApplication.userData.login.uid) + "varsExXM.oge";
                  ByteReader.copyRecursive(savePath + userPrefix + fileName, backupPath + userPrefix + fileName);
               } else {
                  fileName = UidHasher.hash(MyApplication.userData.login.uid) + "varsEx.oge";
                  ByteReader.copyRecursive(savePath + userPrefix + fileName, backupPath + userPrefix + fileName);
               }
            } else {
               fileName = "varsEx.oge";
               ByteReader.copyRecursive(savePath + fileName, backupPath + fileName);
            }
            return;
         // Types 4 and 5 both copy the same file, huge.oge.
         case 4:
            fileName = "huge.oge";
            ByteReader.copyRecursive(savePath + fileName, backupPath + fileName);
            return;
         case 5:
            fileName = "huge.oge";
            ByteReader.copyRecursive(savePath + fileName, backupPath + fileName);
            return;
         case 6:
            if (MyApplication.userData.login.isLogin) {
               userPrefix = SaveManager.userDir;
            } else {
               userPrefix = "";
            }

            fileName = "save_pic" + fileIndex + ".jpg0";
            ByteReader.copyRecursive(savePath + userPrefix + fileName, backupPath + userPrefix + fileName);
            return;
         case 7:
            userPrefix = SaveManager.userDir + "save_pic" + fileIndex + ".jpg0cloud";
            ByteReader.copyRecursive(savePath + userPrefix, backupPath + userPrefix);
            return;
         case 8:
            // The history file lives in a folder named by the raw uid rather than by userDir.
            userPrefix = MyApplication.userData.login.uid + "/cloudhis.oge";
            ByteReader.copyRecursive(savePath + userPrefix, backupPath + userPrefix);
         }
      }

   }

   /**
    * Checks for the shared first-save marker and falls back to a per-user marker; finding the
    * per-user one creates the shared one, so later calls succeed on the first check.
    */
   public static boolean hasFirstSave() {
      File file = new File(OrgConfigPath.PathBase + "FirstSave/FirstSave.oge");
      boolean exists = file.exists();
      if (!exists && MyApplication.userData.login.isLogin) {
         file = new File(OrgConfigPath.PathBase + "FirstSave/" + MyApplication.userData.login.uid + ".oge");
         exists = file.exists();
         if (exists) {
            createFirstSave();
         }
      }

      return exists;
   }

   public static void createFirstSave() {
      File file = new File(OrgConfigPath.PathBase + "FirstSave/FirstSave.oge");
      // Creates the parent folders first so createNewFile has a directory to write into; an
      // existing file is left untouched.
      if (!file.exists()) {
         file.getParentFile().mkdirs();

         try {
            file.createNewFile();
         } catch (IOException ex) {
            ex.printStackTrace();
         }
      }

   }
}
