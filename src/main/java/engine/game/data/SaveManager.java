/*
 * Saves and restores the running game's state, held in the static GameState objects, to files
 * under SaveFileManager.getSavePath(). Each numbered slot uses one of two formats: a binary .oge
 * file with sibling files named by suffix, or a JSON .oges record that is also cached in
 * engine.game.cache.SaveManager's slots list. Autosave, second-playthrough variables, a cloud
 * history index and collection lists follow the same pattern, and the migration methods move
 * anonymous files into a logged-in user's folder. Every loader must read its fields in exactly the
 * order the matching writer wrote them. The static userDir prefix, set by migrateAnonymousVars,
 * chooses the per-user folder for most paths.
 */
package engine.game.data;

import android.text.TextUtils;
import android.util.Log;

import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.game.cache.SaveRecordFactory;
import engine.game.model.CanvasState;
import engine.game.model.ExtraData;
import engine.game.model.LogicNode;
import engine.game.model.ReplayData;
import engine.game.model.SaveData;
import engine.game.model.SaveHeader;
import engine.game.model.SystemDefine;
import engine.game.model.Thumbnail;
import engine.game.message.MessageWindow;
import engine.game.message.MessageWindow2;
import engine.game.scene.MapEventLayer;
import engine.game.scene.SaveFileManager;
import engine.game.session.GameTimer;
import main.common.hash.UidHasher;
import main.opalyer.MyApplication;

import org.json.JSONArray;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaveManager
{
  public static boolean loaded = false;
  /**
   * Folder segment placed between the save path and the file name. While it is empty, paths that
   * use it resolve to the save root. migrateAnonymousVars sets it to uid + "/" when a user is
   * logged in and it is still empty.
   */
  public static String userDir = "";
  /**
   * Private and never reassigned in this class, so it stays true and autoSave, autoLoad and
   * hasAutoSave always take their enabled branch.
   */
  private static boolean autoSaveEnabled = true;
  public static boolean pending;
  public static long lastTime;
  /**
   * Sets the same values the fields would have by default.
   */
  static
  {
    SaveManager.pending = false;
    SaveManager.lastTime = 0L;
  }
  
  /**
   * Writes a binary slot. The header is two strings, the date as "yy/MM/dd HH:mm" and then
   * "storyName|flag", with "|uid" added when logged in. loadGame and getSaveInfo read these two
   * strings first. The game state follows, and further state goes to sibling files named fileName
   * plus a suffix.
   */
  public static void saveGame(int index)
  {
    String fileName;
    // Logged-in users' slots live under userDir and anonymous slots at the save root. For example,
    // anonymous index 3 gives savePath + "save3.oge".
    if (MyApplication.userData.login.isLogin)
      fileName = SaveFileManager.getSavePath() + SaveManager.userDir + "save" + index + ".oge";
    else
      fileName = SaveFileManager.getSavePath() + "save" + index + ".oge";
    List<Byte> content = new ArrayList<Byte>();
    Date date = new Date(System.currentTimeMillis());
    String dateStr = new SimpleDateFormat("yy/MM/dd HH:mm").format(date);
    ByteReader.writeString(dateStr, content);
    try
    {
      // The flag is 1 while GameTimer is counting down and 0 otherwise. The trailing uid lets
      // loadGame and getSaveInfo reject a file that belongs to another account.
      if (!MyApplication.userData.login.isLogin)
        ByteReader.writeString(URLDecoder.decode(GameState.gameSettings.storyName, "utf-8") + "|" + String.valueOf(GameTimer.getInstance().isCountingDown() ? 1 : 0), content);
      else
        ByteReader.writeString(URLDecoder.decode(GameState.gameSettings.storyName, "utf-8") + "|" + String.valueOf(GameTimer.getInstance().isCountingDown() ? 1 : 0) + "|" + MyApplication.userData.login.uid, content);
    }
    catch (UnsupportedEncodingException e)
    {
      // When decoding fails, only the raw story name is written, with no flag or uid. A reader
      // that splits this on "|" gets fewer than three fields and skips the uid check.
      e.printStackTrace();
      ByteReader.writeString(GameState.gameSettings.storyName, content);
    }
    // This write order is the read order in loadGame from gameSettings.load through currentScreen.
    // Changing one side means changing both.
    GameState.gameSettings.save(content);
    GameState.gameState.variables.serialize(content);
    GameState.gameState.strings.writeBinaryList(content);
    GameState.gameScreen.writeSaveData(content);
    GameState.gameState.textLog.writeTo(content);
    ByteReader.writeInt(GameState.currentScreen, content);
    // With no message window, one false boolean takes the place of the window's own data.
    if (GameState.gameScreen.messageWindow != null)
      GameState.gameScreen.messageWindow.write(content);
    else
      ByteReader.writeBoolean(false, content);
    // The auxiliary layer is reduced to one boolean, true when any group is active. loadGame
    // passes it back through setGroupActive with group -1.
    if (GameState.gameScreen.auxiliaryLayer == null)
      ByteReader.writeBoolean(false, content);
    else
      ByteReader.writeBoolean(GameState.gameScreen.auxiliaryLayer.hasActiveGroup(), content);
    // The main file is written first. Every later file name is derived from it by a suffix: r, m,
    // v, mall, chat, chatNew and anim.
    ByteReader.writeFile(fileName, content);
    content.clear();
    GameState.gameScreen.saveToFile(fileName + "r");
    GameState.gameScreen.spriteLayer.savePicFile(fileName + "m");
    // migrateSaves also uses category 1 with the slot index after it moves a binary slot.
    SaveFileManager.copyFilesForSlot(1, index);
    GameState.gameScreen.saveSoundFile(fileName + "v");
    GameState.config.saveItemsTo("" + fileName + "mall");
    GameState.gameScreen.saveSpriteFile(fileName + "chat", false);
    GameState.gameScreen.saveSpriteFile(fileName + "chatNew", true);
    GameState.gameScreen.saveOafFile(fileName + "anim");
  }
  
  /**
   * With isMulti false, this delegates to the binary saveGame. Otherwise it builds a SaveData
   * record, serializes it to JSON as a .oges file that always sits under userDir whatever the
   * login state, and stores the same object in the cache's slots list. getSaveInfoCached and
   * loadSlot can then use it without parsing the file again.
   */
  public static void saveSlot(int index, boolean isMulti)
  {
    if (!isMulti)
    {
      saveGame(index);
      return;
    }
    String filename = SaveFileManager.getSavePath() + SaveManager.userDir + "save" + index + ".oges";
    SaveData save = new SaveData();
    // The stored saveIndex is one-based, so slot 0 is recorded as 1.
    save.saveIndex = (index + 1);
    save.header = new SaveHeader();
    save.header.platform = "Android";
    save.header.version = "1.0.0.0913";
    save.header.name = GameState.defaultTitle;
    save.header.saveTime = System.currentTimeMillis();
    save.header.storyName = GameState.gameSettings.storyName;
    save.header.isFreeLimit = (GameTimer.getInstance().isCountingDown() ? 1 : 0);
    save.logic = new LogicNode();
    GameState.gameSettings.start(save.logic);
    save.system = new SystemDefine();
    GameState.gameState.variables.toSystemDefine(save.system);
    GameState.gameState.strings.writeJson(save.system);
    save.canvas = new CanvasState();
    save.music = new ExtraData();
    GameState.gameScreen.fillSaveData(save.canvas, save.music);
    save.oaf2 = GameState.gameScreen.toOafJson();
    save.replay = new ReplayData();
    GameState.gameState.textLog.fillSaveData(save.replay);
    save.canvas.cuiIndex = GameState.currentScreen;
    save.thumbnail = new Thumbnail();
    // floatStatus is 1 when any group is active and -1 otherwise, including when there is no
    // layer. floatStatusNew adds one 1/0 entry per group and is created only when a layer exists.
    // loadSlot prefers floatStatusNew when it is present.
    if (GameState.gameScreen.auxiliaryLayer == null)
    {
      save.canvas.floatStatus = -1;
    }
    else
    {
      save.canvas.floatStatus = (GameState.gameScreen.auxiliaryLayer.hasActiveGroup() ? 1 : -1);
      save.canvas.floatStatusNew = new JSONArray();
      if (GameState.gameScreen.auxiliaryLayer.groups != null)
      {
        int i = 0;
        while (i < GameState.gameScreen.auxiliaryLayer.groups.length)
        {
          save.canvas.floatStatusNew.put(GameState.gameScreen.auxiliaryLayer.groups[i].active ? 1 : 0);
          i++;
        }
      }
    }
    GameState.gameScreen.spriteLayer.saveToStore(save);
    GameState.config.exportItems(save);
    SaveRecordFactory factory = new SaveRecordFactory();
    // The JSON text is written to the file as a single ByteReader string.
    String json = factory.serialize(save, true);
    ArrayList<Byte> content = new ArrayList<Byte>();
    ByteReader.writeString(json, content);
    ByteReader.writeFile(filename, content);
    SaveFileManager.copyFilesForSlot(2, index);
    // List.set requires that slots already holds an element at index. It replaces the cached
    // record so later reads see this save.
    engine.game.cache.SaveManager.getInstance().slots.set(index, save);
  }

  /**
   * Returns false when the file is missing, or when a logged-in user's header carries another uid.
   * Otherwise it restores state and returns true. For example, a header "Story|0|42" read while
   * uid "7" is logged in returns false before any state is touched.
   */
  public static boolean loadGame(int index)
  {
    String filename;
    if (MyApplication.userData.login.isLogin)
      filename = SaveFileManager.getSavePath() + SaveManager.userDir + "save" + index + ".oge";
    else
      filename = SaveFileManager.getSavePath() + "save" + index + ".oge";
    if (!new File(filename).exists())
      return false;
    ByteReader content = new ByteReader(filename, false);
    // Both header strings are read even when unused, to move the reader past them to the game
    // state.
    String time = content.readString();
    String otherInfo = content.readString();
    if (MyApplication.userData.login.isLogin)
    {
      String[] otherInfoData = otherInfo.split("\\|");
      if (otherInfoData.length > 2)
        if (!otherInfoData[2].equals(MyApplication.userData.login.uid))
          return false;
    }
    // These reads mirror the write order in saveGame, so both sides must change together.
    GameState.gameSettings.load(content);
    GameState.gameState.variables.loadData(content);
    GameState.gameState.strings.readBinary(content);
    GameState.gameScreen.readSaveData(content);
    GameState.gameState.textLog.readFrom(content);
    GameState.currentScreen = content.readInt();
    try
    {
      // Bit 0x1 means a saved window follows, and bits 0x10 and 0x100 become the two MessageWindow
      // constructor flags. Any existing window is disposed first, so when bit 0x1 is clear the
      // screen is left with no window. Exceptions are only printed and reading goes on.
      int flags = content.readInt();
      if (GameState.gameScreen.messageWindow != null)
      {
        GameState.gameScreen.messageWindow.dispose();
        GameState.gameScreen.messageWindow = null;
      }
      if ((flags & 0x1) != 0)
        GameState.gameScreen.messageWindow = new MessageWindow(content, (flags & 0x10) != 0, (flags & 0x100) != 0);
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    // A fresh MapEventLayer replaces the current one, and all groups get the saved single flag
    // through group -1.
    boolean active = content.readBoolean();
    try
    {
      GameState.gameScreen.auxiliaryLayer = new MapEventLayer();
      GameState.gameScreen.auxiliaryLayer.setGroupActive(-1, active);
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    // The main reader is released before the sibling files load. The m and v loads each catch
    // their own exceptions, so one bad file does not stop the rest.
    content.release();
    try
    {
      GameState.gameScreen.spriteLayer.loadPicFile(filename + "m");
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    try
    {
      GameState.gameScreen.loadSoundFile(filename + "v");
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    GameState.config.loadItemsFrom("" + filename + "mall");
    GameState.gameScreen.saveTalkFile(filename + "chat", false);
    GameState.gameScreen.saveTalkFile(filename + "chatNew", true);
    GameState.gameScreen.loadOafFile(filename + "anim");
    // The r file loads last here, although saveGame writes it first among the siblings.
    GameState.gameScreen.loadFromFile(filename + "r");
    return true;
  }

  /**
   * Return codes: 1 means restored, 2 means no save was found, and -1 means the record exists but
   * its logic or core state could not be restored. In binary mode, a missing or foreign-user file
   * gives 2. In multi mode the cached record is tried first and the .oges file is parsed only when
   * no cached entry exists.
   */
  public static int loadSlot(int index, boolean isMulti)
  {
    if (!isMulti)
      return loadGame(index) ? 1 : 2;
    SaveData save = null;
    try
    {
      // An out-of-range index, a null list or a null entry all count as no cached record, and any
      // exception is treated the same way.
      if ((engine.game.cache.SaveManager.getInstance().slots == null) || (engine.game.cache.SaveManager.getInstance().slots.size() <= index) || (engine.game.cache.SaveManager.getInstance().slots.get(index) == null))
        save = null;
      else
        save = engine.game.cache.SaveManager.getInstance().slots.get(index);
    }
    catch (Exception e)
    {
      save = null;
    }
    if (save == null)
    {
      String filename = SaveFileManager.getSavePath() + SaveManager.userDir + "save" + index + ".oges";
      SaveRecordFactory factory = new SaveRecordFactory();
      save = factory.parseRecord(index, filename, false);
    }
    if (save == null)
      return 2;
    try
    {
      // A false result stops the load with -1. An exception here is only printed, and loading
      // continues.
      if (!GameState.gameSettings.restoreFrom(save.logic, save.header.platform))
        return -1;
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    // Any exception while restoring variables, strings, screen, text log or screen index aborts
    // with -1 and leaves whatever was already restored.
    try
    {
      GameState.gameState.variables.loadFromArray(save.system.vars);
      GameState.gameState.strings.readJson(save.system);
      GameState.gameScreen.restoreSaveData(save);
      GameState.gameState.textLog.restoreFrom(save.replay);
      GameState.currentScreen = save.canvas.cuiIndex;
    }
    catch (Exception ee)
    {
      Log.e("HESHANG", ee.toString());
      ee.printStackTrace();
      return -1;
    }
    try
    {
      GameState.gameScreen.auxiliaryLayer = new MapEventLayer();
      // Records without floatStatusNew fall back to the single floatStatus flag for group -1.
      // Otherwise group i becomes active only when entry i is exactly 1, and optInt turns
      // non-numeric entries into 0, that is, inactive.
      if (save.canvas.floatStatusNew == null)
      {
        GameState.gameScreen.auxiliaryLayer.setGroupActive(-1, save.canvas.floatStatus > 0);
      }
      else
      {
        int i = 0;
        while (i < save.canvas.floatStatusNew.length())
        {
          GameState.gameScreen.auxiliaryLayer.setGroupActive(i, save.canvas.floatStatusNew.optInt(i) == 1);
          i++;
        }
      }
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    // Items are imported even when the layer step threw, because that exception is caught above.
    GameState.config.importItems(save);
    return 1;
  }

  /**
   * Returns {date, "storyName|flag[|uid]"} from a binary slot's header. It returns null when the
   * file is missing or when a logged-in user finds another uid in the third field. Only the two
   * header strings are read.
   */
  public static String[] getSaveInfo(int index)
  {
    String[] info = new String[2];
    String fileName;
    if (MyApplication.userData.login.isLogin)
      fileName = SaveFileManager.getSavePath() + SaveManager.userDir + "save" + index + ".oge";
    else
      fileName = SaveFileManager.getSavePath() + "save" + index + ".oge";
    if (!new File(fileName).exists())
    {
      info = null;
    }
    else
    {
      ByteReader content = new ByteReader(fileName, true);
      info[0] = content.readString();
      info[1] = content.readString();
      content.release();
      if (MyApplication.userData.login.isLogin)
      {
        String[] otherInfo = info[1].split("\\|");
        if (otherInfo.length > 2)
          if (!otherInfo[2].equals(MyApplication.userData.login.uid))
            info = null;
      }
    }
    return info;
  }

  /**
   * In multi mode the info comes from the cached record's header, not from disk. The time is
   * formatted with the same pattern as the binary header, but info[1] is the bare story name with
   * no flag or uid. The result is null when the list or the entry is null.
   */
  public static String[] getSaveInfoCached(int index, boolean isMulti)
  {
    if (!isMulti)
      return getSaveInfo(index);
    String[] info = new String[2];
    if ((engine.game.cache.SaveManager.getInstance().slots == null) || (engine.game.cache.SaveManager.getInstance().slots.get(index) == null))
    {
      info = null;
    }
    else
    {
      info[0] = new SimpleDateFormat("yy/MM/dd HH:mm").format(Long.valueOf(engine.game.cache.SaveManager.getInstance().slots.get(index).header.saveTime));
      info[1] = engine.game.cache.SaveManager.getInstance().slots.get(index).header.storyName;
    }
    return info;
  }

  /**
   * Saves the second-playthrough variables (exVariables). Logged-in users get a hashed-uid file
   * under userDir, with a separate "varsExXM" name while the timer counts down. Anonymous users
   * get "varsEx.oge" at the root. Any old file is deleted first, and upload asks the cache manager
   * to schedule an upload.
   */
  public static void saveVars(boolean upload)
  {
    String filename;
    if (MyApplication.userData.login.isLogin)
      if (GameTimer.getInstance().isCountingDown())
        filename = SaveFileManager.getSavePath() + SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsExXM" + ".oge";
      else
        filename = SaveFileManager.getSavePath() + SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsEx" + ".oge";
    else
      filename = SaveFileManager.getSavePath() + "varsEx" + ".oge";
    File file = new File(filename);
    if (file.exists())
      file.delete();
    ArrayList<Byte> content = new ArrayList<Byte>();
    GameState.gameState.exVariables.serialize(content);
    ByteReader.writeFile(filename, content);
    SaveFileManager.copyFilesForSlot(3, 0);
    if (upload)
      engine.game.cache.SaveManager.getInstance().scheduleUpload();
  }

  /**
   * Uses the same path rules as saveVars. Returns false when the file is missing or reading
   * throws, and true otherwise.
   */
  public static boolean loadVars()
  {
    boolean result = true;
    String fileName;
    if (MyApplication.userData.login.isLogin)
      if (GameTimer.getInstance().isCountingDown())
        fileName = SaveFileManager.getSavePath() + SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsExXM" + ".oge";
      else
        fileName = SaveFileManager.getSavePath() + SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsEx" + ".oge";
    else
      fileName = SaveFileManager.getSavePath() + "varsEx" + ".oge";
    try
    {
      if (!new File(fileName).exists())
        result = false;
      else
      {
        ByteReader content = new ByteReader(fileName, false);
        GameState.gameState.exVariables.loadData(content);
        content.release();
      }
    }
    catch (Exception ee)
    {
      result = false;
      ee.printStackTrace();
    }
    return result;
  }

  /**
   * Chooses the file by an explicit slot number instead of the timer: when logged in, 0 is the
   * countdown file and 1 the normal one; when anonymous, 3 is the root file. Any other combination
   * leaves fileName null and returns false. For example, slot 1 while anonymous returns false.
   */
  public static boolean loadVarsSlot(int slot)
  {
    boolean result = true;
    String fileName = null;
    if (MyApplication.userData.login.isLogin)
    {
      if (slot == 0)
        fileName = SaveFileManager.getSavePath() + SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsExXM" + ".oge";
      else if (slot == 1)
        fileName = SaveFileManager.getSavePath() + SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsEx" + ".oge";
    }
    else if (slot == 3)
      fileName = SaveFileManager.getSavePath() + "varsEx" + ".oge";
    try
    {
      if ((fileName == null) || (!new File(fileName).exists()))
        result = false;
      else
      {
        ByteReader content = new ByteReader(fileName, false);
        GameState.gameState.exVariables.loadData(content);
        content.release();
      }
    }
    catch (Exception ee)
    {
      result = false;
      ee.printStackTrace();
    }
    return result;
  }

  /**
   * Stores one int under a folder named by the uid, not under userDir. Negative indices are
   * clamped to 0, so -5 is saved as 0.
   */
  public static void saveCloudHistory(int cloudIndex)
  {
    if (cloudIndex < 0)
      cloudIndex = 0;
    String fileName = SaveFileManager.getSavePath() + MyApplication.userData.login.uid + "/" + "" + "cloudhis" + ".oge";
    ArrayList<Byte> content = new ArrayList<Byte>();
    ByteReader.writeInt(cloudIndex, content);
    ByteReader.writeFile(fileName, content);
    SaveFileManager.copyFilesForSlot(8, -1);
  }

  /**
   * Same as saveCloudHistory, but the base directory is supplied by the caller instead of the save
   * path.
   */
  public static void saveCloudHistoryTo(int cloudIndex, String downDir)
  {
    if (cloudIndex < 0)
      cloudIndex = 0;
    String fileName = downDir + MyApplication.userData.login.uid + "/" + "" + "cloudhis" + ".oge";
    ArrayList<Byte> content = new ArrayList<Byte>();
    ByteReader.writeInt(cloudIndex, content);
    ByteReader.writeFile(fileName, content);
    SaveFileManager.copyFilesForSlot(8, -1);
  }

  /**
   * Returns the stored int, or 0 when the file does not exist.
   */
  public static int loadCloudHistory()
  {
    int result = 0;
    String fileName = SaveFileManager.getSavePath() + MyApplication.userData.login.uid + "/" + "" + "cloudhis" + ".oge";
    if (new File(fileName).exists())
    {
      ByteReader content = new ByteReader(fileName, true);
      result = content.readInt();
      content.release();
      if (result == 0)
        result = 0;
    }
    return result;
  }

  /**
   * Moves anonymous binary slots 0..saveCount-1 into the user folder. If any user-bound slot
   * already exists, the method returns at once and skips the autosave moves at the end as well.
   * Otherwise each anonymous slot without a user-bound counterpart gets its header rebuilt, and
   * its r and m siblings and picture are copied before the originals are deleted.
   */
  public static void migrateSaves(int saveCount)
  {
    boolean hasCompulsory = false;
    int i;
    for (i = 0; i < saveCount; i++)
      if (new File(SaveFileManager.getSavePath() + SaveManager.userDir + "save" + i + ".oge").exists())
      {
        hasCompulsory = true;
        break;
      }
    if (hasCompulsory)
    {
      // User-bound saves already exist, nothing is migrated
      Log.d("WEB", "存在签名档" + i);
      return;
    }
    else
    {
      for (i = 0; i < saveCount; i++)
      {
        String fromPath = SaveFileManager.getSavePath() + "save" + i + ".oge";
        File saveFile = new File(fromPath);
        if (saveFile.exists())
        {
          String toPath = SaveFileManager.getSavePath() + SaveManager.userDir + "save" + i + ".oge";
          if (!new File(toPath).exists())
          {
            ByteReader old = new ByteReader(fromPath, false);
            String time = old.readString();
            // The -1 limit keeps trailing empty fields, so otherInfo[0] exists even when the
            // string is empty. Only the story name is kept. The flag is recomputed from the
            // current timer and the uid is appended, so "Story|1" with the timer idle and uid 42
            // becomes "Story|0|42".
            String[] otherInfo = old.readString().split("\\|", -1);
            if (TextUtils.isEmpty(otherInfo[0]))
              otherInfo[0] = "";
            List<Byte> buffer = new ArrayList<Byte>();
            Date date = new Date(System.currentTimeMillis());
            ByteReader.writeString(time, buffer);
            try
            {
              ByteReader.writeString("" + otherInfo[0] + "|" + String.valueOf(GameTimer.getInstance().isCountingDown() ? 1 : 0) + "|" + MyApplication.userData.login.uid, buffer);
            }
            catch (Exception ee)
            {
              ee.printStackTrace();
              ByteReader.writeString(otherInfo[0], buffer);
            }
            // Everything after the two header strings is copied unchanged behind the new header.
            byte[] thumbnailData = old.readBytes(old.data.length - old.position);
            for (int j = 0; j < thumbnailData.length; j++)
              buffer.add(Byte.valueOf(thumbnailData[j]));
            ByteReader.writeFile(toPath, buffer);
            ByteReader.copyRecursive(fromPath, toPath);
            ByteReader.copyRecursive("" + fromPath + "r", "" + toPath + "r");
            ByteReader.copyRecursive("" + fromPath + "m", "" + toPath + "m");
            ByteReader.copyRecursive(SaveFileManager.getSavePath() + "save_pic" + i + ".jpg0", SaveFileManager.getSavePath() + SaveManager.userDir + "/" + "save_pic" + i + ".jpg0");
            ByteReader.deleteRecursive(saveFile);
            ByteReader.deleteRecursive(new File("" + fromPath + "r"));
            ByteReader.deleteRecursive(new File("" + fromPath + "m"));
            ByteReader.deleteRecursive(new File("" + new File(fromPath).getParent() + "/" + "save_pic" + i + ".jpg0"));
            SaveFileManager.copyFilesForSlot(1, i);
            SaveFileManager.copyFilesForSlot(6, i);
          }
        }
      }
    }

    // An anonymous autosave is copied only when the user has none yet, and it is deleted in both
    // cases. An existing user autosave therefore wins and the anonymous one is dropped.
    String fromPath = SaveFileManager.getSavePath() + "save_auto.oges";
    String toPath = SaveFileManager.getSavePath() + SaveManager.userDir + "save_auto.oges";
    File oldAuto = new File(fromPath);
    if (oldAuto.exists())
    {
      if (!new File(toPath).exists())
        ByteReader.copyRecursive(fromPath, toPath);
      ByteReader.deleteRecursive(oldAuto);
    }
    fromPath = SaveFileManager.getSavePath() + "save_auto.oge";
    toPath = SaveFileManager.getSavePath() + SaveManager.userDir + "save_auto.oge";
    oldAuto = new File(fromPath);
    if (oldAuto.exists())
    {
      if (!new File(toPath).exists())
        ByteReader.copyRecursive(fromPath, toPath);
      ByteReader.deleteRecursive(oldAuto);
    }
  }

  /**
   * Also sets userDir for a logged-in user when it is unset. The anonymous varsEx file becomes the
   * user's hashed-uid varsEx file only when the user has none. It is then loaded through slot 1
   * and the cache is marked dirty. The method returns true only when that move happens.
   */
  public static boolean migrateAnonymousVars()
  {
    boolean result = false;
    if ((MyApplication.userData.login.isLogin) && (TextUtils.isEmpty(SaveManager.userDir)))
      SaveManager.userDir = (MyApplication.userData.login.uid + "/");
    String userPath = "" + SaveFileManager.getSavePath() + SaveManager.userDir + UidHasher.hash(MyApplication.userData.login.uid) + "varsEx" + ".oge";
    File userFile = new File(userPath);
    if (userFile.exists())
    {
      Log.d("WEB", "存在账号二周目，无需签名匿名二周目");
    }
    else
    {
      String anonPath = SaveFileManager.getSavePath() + "varsEx" + ".oge";
      File anonFile = new File(anonPath);
      if (!anonFile.exists())
      {
        Log.d("WEB", "不存在账号二周目，不存在匿名二周目");
      }
      else
      {
        ByteReader.copyRecursive(anonPath, userPath);
        ByteReader.deleteRecursive(anonFile);
        loadVarsSlot(1);
        engine.game.cache.SaveManager.getInstance().dirty = true;
        result = true;
      }
    }
    return result;
  }

  /**
   * Uses the same path rules as saveGame. Only the main file and its r and m siblings are removed,
   * and missing files are skipped.
   */
  public static void deleteSave(int index)
  {
    String fileName;
    if (MyApplication.userData.login.isLogin)
      fileName = SaveFileManager.getSavePath() + SaveManager.userDir + "save" + index + ".oge";
    else
      fileName = SaveFileManager.getSavePath() + "save" + index + ".oge";
    File file = new File(fileName);
    if (file.exists())
      file.delete();
    file = new File(fileName + "r");
    if (file.exists())
      file.delete();
    file = new File(fileName + "m");
    if (file.exists())
      file.delete();
  }

  /**
   * Uses the same path rules as saveGame and loadGame.
   */
  public static boolean hasSave(int index)
  {
    String fileName;
    if (MyApplication.userData.login.isLogin)
      fileName = SaveFileManager.getSavePath() + SaveManager.userDir + "save" + index + ".oge";
    else
      fileName = SaveFileManager.getSavePath() + "save" + index + ".oge";
    return (fileName.length() > 0) && new File(fileName).exists();
  }

  /**
   * An empty name returns false without touching the filesystem.
   */
  public static boolean fileExists(String filename)
  {
    return (filename.length() > 0) && new File(filename).exists();
  }

  public static void autoSave()
  {
    if (autoSaveEnabled)
      writeAutoSave();
  }

  /**
   * Writes the autosave as one file, always under userDir. The main block holds the same state as
   * saveGame's body, without the date and story header. It is followed by seven sections, each
   * stored as an int length and then its bytes. loadAutoSave depends on exactly this layout and
   * section order.
   */
  private static void writeAutoSave()
  {
    String fileName = SaveFileManager.getSavePath() + SaveManager.userDir + "save_auto.oge";
    List<Byte> content = new ArrayList<Byte>();
    GameState.gameSettings.save(content);
    GameState.gameState.variables.serialize(content);
    GameState.gameState.strings.writeBinaryList(content);
    GameState.gameScreen.writeSaveData(content);
    GameState.gameState.textLog.writeTo(content);
    ByteReader.writeInt(GameState.currentScreen, content);
    if (GameState.gameScreen.messageWindow != null)
      GameState.gameScreen.messageWindow.write(content);
    else
      ByteReader.writeBoolean(false, content);
    if (GameState.gameScreen.auxiliaryLayer == null)
      ByteReader.writeBoolean(false, content);
    else
      ByteReader.writeBoolean(GameState.gameScreen.auxiliaryLayer.hasActiveGroup(), content);
    // Prefix the main block with its length, low byte first
    int len = content.size();
    byte[] lenData = new byte[4];
    // Shifting left and then arithmetically right isolates each byte. For len 300 (0x12C), lenData
    // is {0x2C, 0x01, 0x00, 0x00}.
    lenData[3] = (byte)(len >> 24);
    lenData[2] = (byte)(len << 8 >> 24);
    lenData[1] = (byte)(len << 16 >> 24);
    lenData[0] = (byte)(len << 24 >> 24);
    // Each insert goes to index 0, so inserting [3], [2], [1], [0] leaves lenData[0] first in the
    // file.
    content.add(0, lenData[3]);
    content.add(0, lenData[2]);
    content.add(0, lenData[1]);
    content.add(0, lenData[0]);
    // Each following section is stored as its length and its bytes
    List<Byte> buffer = new ArrayList<Byte>();
    GameState.gameScreen.spriteLayer.writePicData(buffer);
    // The section length is written before the section's bytes so the loader can copy exactly that
    // many bytes into its own reader.
    ByteReader.writeInt(buffer.size(), content);
    content.addAll(buffer);
    buffer.clear();
    GameState.gameScreen.writeSpriteStates(buffer);
    ByteReader.writeInt(buffer.size(), content);
    content.addAll(buffer);
    buffer.clear();
    GameState.config.writeItems(buffer);
    ByteReader.writeInt(buffer.size(), content);
    content.addAll(buffer);
    buffer.clear();
    GameState.gameScreen.writeTalkData(buffer, false);
    ByteReader.writeInt(buffer.size(), content);
    content.addAll(buffer);
    buffer.clear();
    GameState.gameScreen.writeTalkData(buffer, true);
    ByteReader.writeInt(buffer.size(), content);
    content.addAll(buffer);
    buffer.clear();
    GameState.gameScreen.writeAudioState(buffer);
    ByteReader.writeInt(buffer.size(), content);
    content.addAll(buffer);
    buffer.clear();
    GameState.gameScreen.writeOafData(buffer);
    ByteReader.writeInt(buffer.size(), content);
    content.addAll(buffer);
    buffer.clear();
    ByteReader.writeFile(fileName, content);
    content.clear();
  }

  /**
   * Prefers the binary autosave and falls back to the JSON .oges autosave when the binary file is
   * missing.
   */
  public static void autoLoad()
  {
    if (autoSaveEnabled)
    {
      if (fileExists(SaveFileManager.getSavePath() + SaveManager.userDir + "save_auto.oge"))
        loadAutoSave();
      else
        loadLegacyAutoSave();
    }
  }

  /**
   * Restores the JSON autosave the same way loadSlot does, but returns silently on any failure.
   * importItems sits inside the layer try block, so an exception while rebuilding the layer also
   * skips the item import.
   */
  private static void loadLegacyAutoSave()
  {
    String filename = SaveFileManager.getSavePath() + SaveManager.userDir + "save_auto.oges";
    SaveRecordFactory factory = new SaveRecordFactory();
    SaveData save = factory.parseRecord(0, filename, false);
    if (save == null)
      return;
    try
    {
      if (!GameState.gameSettings.restoreFrom(save.logic, save.header.platform))
        return;
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
      return;
    }
    try
    {
      GameState.gameState.variables.loadFromArray(save.system.vars);
      GameState.gameState.strings.readJson(save.system);
      GameState.gameScreen.restoreSaveData(save);
      GameState.gameState.textLog.restoreFrom(save.replay);
      GameState.currentScreen = save.canvas.cuiIndex;
    }
    catch (Exception ed)
    {
      ed.printStackTrace();
      return;
    }
    try
    {
      GameState.gameScreen.auxiliaryLayer = new MapEventLayer();
      if (save.canvas.floatStatusNew == null)
      {
        GameState.gameScreen.auxiliaryLayer.setGroupActive(-1, save.canvas.floatStatus > 0);
      }
      else
      {
        int i = 0;
        while (i < save.canvas.floatStatusNew.length())
        {
          GameState.gameScreen.auxiliaryLayer.setGroupActive(i, save.canvas.floatStatusNew.optInt(i) == 1);
          i++;
        }
      }
      GameState.config.importItems(save);
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
  }

  /**
   * Reads the autosave layout written by writeAutoSave. It takes the main-block length first,
   * restores the main state in the same order as loadGame, and then reads each length-prefixed
   * section into its own ByteReader.
   */
  private static void loadAutoSave()
  {
    String filename = SaveFileManager.getSavePath() + SaveManager.userDir + "save_auto.oge";
    if (!new File(filename).exists())
      return;
    ByteReader content = new ByteReader(filename, false);
    // The 4-byte prefix gives the length of the main block, which lets the sections be found later
    // even if a reader inside the main block consumed a different number of bytes.
    int mainLength = content.readInt();
    GameState.gameSettings.load(content);
    GameState.gameState.variables.loadData(content);
    GameState.gameState.strings.readBinary(content);
    GameState.gameScreen.readSaveData(content);
    GameState.gameState.textLog.readFrom(content);
    GameState.currentScreen = content.readInt();
    try
    {
      int flags = content.readInt();
      if (GameState.gameScreen.messageWindow != null)
      {
        GameState.gameScreen.messageWindow.dispose();
        GameState.gameScreen.messageWindow = null;
      }
      if ((flags & 0x1) != 0)
        GameState.gameScreen.messageWindow = new MessageWindow(content, (flags & 0x10) != 0, (flags & 0x100) != 0);
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    boolean active = content.readBoolean();
    try
    {
      GameState.gameScreen.auxiliaryLayer = new MapEventLayer();
      GameState.gameScreen.auxiliaryLayer.setGroupActive(-1, active);
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    // Jump past the length-prefixed main block to the sections after it
    content.position = (mainLength + 4);
    // Each section length is read before its try block, so position still moves past a section
    // whose parsing failed. The first two sections are guarded. The later ones are not, and an
    // exception there ends the load.
    int len = content.readInt();
    try
    {
      byte[] buff = new byte[len];
      System.arraycopy(content.data, content.position, buff, 0, len);
      ByteReader buffer = new ByteReader(buff);
      GameState.gameScreen.spriteLayer.readPicData(buffer);
      buffer.release();
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    // Moves past the picture data to the next length prefix.
    content.position += len;
    len = content.readInt();
    try
    {
      byte[] buff = new byte[len];
      System.arraycopy(content.data, content.position, buff, 0, len);
      ByteReader buffer = new ByteReader(buff);
      GameState.gameScreen.readSpriteStates(buffer);
      buffer.release();
    }
    catch (Exception ee)
    {
      ee.printStackTrace();
    }
    content.position += len;
    len = content.readInt();
    byte[] buff = new byte[len];
    System.arraycopy(content.data, content.position, buff, 0, len);
    ByteReader buffer = new ByteReader(buff);
    GameState.config.readItems(buffer);
    buffer.release();
    content.position += len;
    len = content.readInt();
    buff = new byte[len];
    System.arraycopy(content.data, content.position, buff, 0, len);
    buffer = new ByteReader(buff);
    GameState.gameScreen.readTalkData(buffer, false);
    buffer.release();
    content.position += len;
    len = content.readInt();
    buff = new byte[len];
    System.arraycopy(content.data, content.position, buff, 0, len);
    buffer = new ByteReader(buff);
    GameState.gameScreen.readTalkData(buffer, true);
    buffer.release();
    content.position += len;
    len = content.readInt();
    buff = new byte[len];
    System.arraycopy(content.data, content.position, buff, 0, len);
    buffer = new ByteReader(buff);
    GameState.gameScreen.readAudioState(buffer);
    buffer.release();
    content.position += len;
    len = content.readInt();
    buff = new byte[len];
    System.arraycopy(content.data, content.position, buff, 0, len);
    buffer = new ByteReader(buff);
    GameState.gameScreen.readOafData(buffer);
    buffer.release();
    content.release();
  }

  /**
   * Reports true when either autosave format exists, which matches the fallback in autoLoad.
   */
  public static boolean hasAutoSave()
  {
    if (!autoSaveEnabled)
      return false;
    return (fileExists(SaveFileManager.getSavePath() + SaveManager.userDir + "save_auto.oge")) || (fileExists(SaveFileManager.getSavePath() + SaveManager.userDir + "save_auto.oges"));
  }

  /**
   * Keeps three lists: unlocked ids, seen ids, and ids grouped by collection index. The
   * constructor fills them from disk. unlock, markSeen and addToCollection ignore ids that are
   * already present.
   */
  public static class CollectionStore
  {
    public List<Integer> seenIds = new ArrayList();
    public List<Integer> unlockedIds = new ArrayList();
    public List<List<Integer>> collections = new ArrayList();

    public CollectionStore()
    {
      loadUnlocked();
      loadCollections();
    }

    public void unlock(int id)
    {
      if (this.unlockedIds.indexOf(Integer.valueOf(id)) <= -1)
        this.unlockedIds.add(Integer.valueOf(id));
    }

    public void markSeen(int id)
    {
      if (this.seenIds.indexOf(Integer.valueOf(id)) <= -1)
        this.seenIds.add(Integer.valueOf(id));
    }

    /**
     * Pads the outer list with empty lists up to index. For example, index 2 on an empty store
     * adds three lists and puts id into the third.
     */
    public void addToCollection(int index, int id)
    {
      while (this.collections.size() <= index)
      {
        ArrayList<Integer> newList = new ArrayList();
        this.collections.add(newList);
      }
      List<Integer> list = this.collections.get(index);
      if (list.indexOf(Integer.valueOf(id)) < 0)
        list.add(Integer.valueOf(id));
    }

    /**
     * Always writes huge.oge at the save root, whatever the login state. The layout is the
     * unlocked count and ids, then the seen count and ids, then exVariables. loadUnlocked reads
     * only the two id lists.
     */
    public void saveUnlocked()
    {
      String filename = SaveFileManager.getSavePath() + "huge" + ".oge";
      ArrayList<Byte> content = new ArrayList<>();
      ByteReader.writeInt(this.unlockedIds.size(), content);
      for (int i = 0; i < this.unlockedIds.size(); i++)
        ByteReader.writeInt(this.unlockedIds.get(i), content);
      ByteReader.writeInt(this.seenIds.size(), content);
      for (int i = 0; i < this.seenIds.size(); i++)
        ByteReader.writeInt(this.seenIds.get(i), content);
      GameState.gameState.exVariables.serialize(content);
      ByteReader.writeFile(filename, content);
      SaveFileManager.copyFilesForSlot(4, -1);
    }

    /**
     * Returns with both lists untouched when the file is missing. Otherwise it replaces them with
     * the file's contents.
     */
    public void loadUnlocked()
    {
      String filename = SaveFileManager.getSavePath() + "huge" + ".oge";
      if (!new File(filename).exists())
        return;
      ByteReader content = new ByteReader(filename, true);
      this.unlockedIds.clear();
      this.seenIds.clear();
      int unlockedCount = content.readInt();
      for (int i = 0; i < unlockedCount; i++)
        this.unlockedIds.add(content.readInt());
      int seenCount = content.readInt();
      for (int i = 0; i < seenCount; i++)
        this.seenIds.add(content.readInt());
    }

    /**
     * Logged-in users use a folder named by the uid, and anonymous users use the root. The layout
     * is the collection count, then each list's count followed by its ids.
     */
    public void saveCollections()
    {
      String filename;
      if (MyApplication.userData.login.isLogin)
        filename = SaveFileManager.getSavePath() + MyApplication.userData.login.uid + "/" + "collection" + ".oge";
      else
        filename = SaveFileManager.getSavePath() + "collection" + ".oge";
      ArrayList<Byte> content = new ArrayList<>();
      ByteReader.writeInt(this.collections.size(), content);
      for (int i = 0; i < this.collections.size(); i++)
      {
        int count = this.collections.get(i).size();
        ByteReader.writeInt(count, content);
        for (int j = 0; j < count; j++)
          ByteReader.writeInt(this.collections.get(i).get(j), content);
      }
      ByteReader.writeFile(filename, content);
    }

    /**
     * Uses the same path rule as saveCollections. A missing file leaves the current lists
     * untouched. Otherwise the lists are rebuilt from the file, matching the layout
     * saveCollections writes.
     */
    public void loadCollections()
    {
      String filename;
      if (MyApplication.userData.login.isLogin)
        filename = SaveFileManager.getSavePath() + MyApplication.userData.login.uid + "/" + "collection" + ".oge";
      else
        filename = SaveFileManager.getSavePath() + "collection" + ".oge";
      if (!new File(filename).exists())
        return;
      ByteReader content = new ByteReader(filename, true);
      for (int i = 0; i < this.collections.size(); i++)
        this.collections.get(i).clear();
      this.collections.clear();
      int collectionCount = content.readInt();
      for (int i = 0; i < collectionCount; i++)
      {
        int count = content.readInt();
        List<Integer> list = new ArrayList<Integer>();
        for (int j = 0; j < count; j++)
          list.add(content.readInt());
        this.collections.add(list);
      }
      content.release();
    }
  }
  
  /**
   * Keeps the recent message text with formatting codes removed through MessageWindow2.stripCodes.
   * It is written either as a binary list or as a ReplayData array of at most 50 entries.
   */
  public static class ChatHistory
  {
    public List<String> messages = new ArrayList<String>();

    public void addMessage(String text)
    {
      // The oldest entry is dropped only when size is over 50 before the add. A list of 50 grows
      // to 51, and from then on each add removes one and adds one, so it stays at 51.
      if (this.messages.size() > 50)
        this.messages.remove(0);
      this.messages.add(MessageWindow2.stripCodes(text));
    }

    /**
     * Writes the count and then each string. readFrom reads them back in the same order.
     */
    public void writeTo(List<Byte> content)
    {
      ByteReader.writeInt(this.messages.size(), content);
      for (int i = 0; i < this.messages.size(); i++)
        ByteReader.writeString(this.messages.get(i), content);
    }

    /**
     * Copies the last 50 messages, or all of them when there are fewer, into a new array. For
     * example, 51 messages give start 1, and entries 1..50 land at indices 0..49. Exceptions are
     * printed and leave the array partly filled.
     */
    public void fillSaveData(ReplayData replay)
    {
      int start = 0;
      if (this.messages.size() > 50)
      {
        start = this.messages.size() - 50;
        replay.replay = new String[50];
      }
      else
      {
        replay.replay = new String[this.messages.size()];
      }
      int skip = start;
      try
      {
        int i = start;
        while (i < this.messages.size())
        {
          if (i >= skip)
          {
            replay.replay[i - start] = this.messages.get(i);
          }
          else
          {
            this.messages.remove(i);
            i--;
            skip--;
          }
          i++;
        }
      }
      catch (Throwable ex)
      {
        ex.printStackTrace();
      }
    }

    public void readFrom(ByteReader content)
    {
      this.messages.clear();
      int count = content.readInt();
      for (int i = 0; i < count; i++)
        this.messages.add(content.readString());
    }

    /**
     * Replaces the list with the replay array's contents in order.
     */
    public void restoreFrom(ReplayData replay)
    {
      this.messages.clear();
      int count = replay.replay.length;
      for (int i = 0; i < count; i++)
        this.messages.add(replay.replay[i]);
    }
  }
}
