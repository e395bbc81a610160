/*
 * Part of the local stand-in for the app's web API (see ApiServer): writes a small game package in the
 * formats the player (engine.*) reads, for tries and tests. Nothing here is copied from a real game;
 * every byte is made by this class, in the layouts the engine's readers show:
 *
 *   Map_32.bin   the download's file list (DDownFileList.DownFileMap / DFileData): int count, then per
 *                file a string name, an int size and a string lowercase md5
 *   the files, under the names the map gives them (the engine looks them up lower-cased, without the
 *   "0" its on-disk paths end with):
 *     Data/Game.bin            GameManager: GameInfo, MapData2, stages (ModLoader + EventCommand)
 *     Data/CollectSystem.bin   CollectSystem: an empty collection
 *     Data/Mall.bin            Mall: the item shop, one item (ITEM at ITEM_PRICE flowers)
 *     Font/font.list           FontLoader: int, font name, font size
 *     Font/TestSans$20.xfi     FontLoader.readFontHeader: the glyph table of a bitmap font
 *     Font/TestSans$20$1.png   FontLoader.buildFontPages: the glyph page (cells row by row)
 *     Graphics/UI/box.png      the message window's background (MapData2.audio.body.sprite)
 *     Graphics/UI/menu.png, Graphics/Background/title.png, Graphics/System/cg01.png,
 *     Graphics/Button/*.png    the in-game menu's, the title's and the gallery's pictures, the buttons
 *     Audio/SE/hello.wav       the sound: played by the script and as the system sound effects
 *
 * Ints are 4 bytes little-endian; a string is an int byte count and then its UTF-8 bytes; a boolean
 * is an int 0 or 1 (engine.asset.ByteReader). The title screen (NewGame, LoadGame, CG, Setting,
 * Exit) starts the story (stage 1): a sound, the message MESSAGE, a choice of CHOICE_LEFT and
 * CHOICE_RIGHT leading to LEFT_TEXT or RIGHT_TEXT (the left path then opens the item shop,
 * menu code 10010), then the end.
 *
 * The package fits catalogue game GINDEX (guid GUID, version VERSION); the server serves it from
 * stubs/server/data/games/GINDEX/ (write(dir, gindex) lays the same package out as another game's, in
 * games/<gindex>/). Run: java stubs.server.GamePackage [OUT_DIR [GINDEX]] (default that folder).
 * installTo() writes what the app's download leaves in its game folder (game.oge, map.oge, game.in).
 * writeMods() writes the game's dubbing mods beside the package (modbin/, audio/), as the server serves
 * them: one mod a role of the catalogue's dub cast (catalog.json games[].dub, the mods DetailHandlers'
 * create_group lists: "<mod_id>_<role_id>", version dub.ver), each with its role's voice.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class GamePackage {

    public static final int GINDEX = 1001;
    public static final String GUID = "g1001";
    public static final int VERSION = 3;

    public static final String MESSAGE = "Hello from the test game";
    public static final String CHOICE_LEFT = "Go left";
    public static final String CHOICE_RIGHT = "Go right";
    public static final String LEFT_TEXT = "You took the left path.";
    public static final String RIGHT_TEXT = "You took the right path.";
    /** The item shop's one item and its price in flowers (a new user holds 20). */
    public static final String ITEM = "Lantern";
    public static final int ITEM_PRICE = 100;

    /** Engine data version (GameInfo.version): 105 reads every optional section of Game.bin. */
    public static final int DATA_VERSION = 105;
    public static final int WIDTH = 960, HEIGHT = 540;
    public static final int STORY_ID = 1;
    public static final String FONT_NAME = "TestSans";
    public static final int FONT_SIZE = 20;
    public static final String PICTURE = "Graphics/UI/box.png";
    public static final String SOUND = "Audio/SE/hello.wav";
    /** The menu's, the title's and the gallery's pictures, the buttons' (normal, pressed) and the slots'. */
    public static final String MENU_BG = "menu.png", TITLE_BG = "title.png", CG = "cg01.png";
    public static final String[] BUTTON = {"button.png", "button_on.png"}, SLOT = {"slot.png", "slot_on.png"};
    public static final int BUTTON_W = 200, BUTTON_H = 60, SLOT_W = 360, SLOT_H = 100, SAVE_SLOTS = 4;

    public static void main(String[] args) throws Exception {
        int gindex = args.length > 1 ? Integer.parseInt(args[1]) : GINDEX;
        File dir = new File(args.length > 0 ? args[0] : "stubs/server/data/games/" + gindex);
        Map<String, byte[]> files = writePackage(dir);
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            System.out.println(e.getValue().length + "\t" + md5(e.getValue()) + "\t" + e.getKey());
        }
        System.out.println("wrote " + new File(dir, "Map_32.bin").getPath());
        for (Map.Entry<String, Integer> e : writeMods(dir, gindex).entrySet()) {
            System.out.println("mod " + e.getKey() + ": " + e.getValue() + " bytes");
        }
    }

    /** Writes the test game GINDEX into dir (write(dir, GINDEX)). */
    public static Map<String, byte[]> write(File dir) throws IOException {
        return write(dir, GINDEX);
    }

    /**
     * Writes Map_32.bin and the files it lists into dir, the folder the server serves catalogue game
     * gindex from (stubs/server/data/games/<gindex>/), and the dubbing mods the catalogue gives that
     * game; returns the package's files by name, in map order.
     */
    public static Map<String, byte[]> write(File dir, int gindex) throws IOException {
        Map<String, byte[]> files = writePackage(dir);
        writeMods(dir, gindex);
        return files;
    }

    /** Writes Map_32.bin and the files it lists into dir; returns the files by name, in map order. */
    static Map<String, byte[]> writePackage(File dir) throws IOException {
        Map<String, byte[]> files = files();
        Bin map = new Bin();
        map.i(files.size());
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            map.s(e.getKey()).i(e.getValue().length).s(md5(e.getValue()));
            save(new File(dir, e.getKey()), e.getValue());
        }
        save(new File(dir, "Map_32.bin"), map.bytes());
        return files;
    }

    /**
     * The game's dubbing as the catalogue gives it (catalog.json beside the games/ folder that holds
     * dir): per role of dub.cast the mod "<mod_id>_<role_id>" at version dub.ver, voiced by its role
     * (the voice named after the role, a tone of its own). No catalogue there, or no dub: no mods.
     * Returns each mod's size by its id: the total of the files it downloads (the dub's "size" in the
     * catalogue is the sum over its mods, as ByteReader.formatSizeLong writes it).
     */
    static Map<String, Integer> writeMods(File dir, int gindex) throws IOException {
        Map<String, Integer> sizes = new LinkedHashMap<>();
        File games = dir.getAbsoluteFile().getParentFile();
        File catalog = new File(games == null ? dir : games.getParentFile(), "catalog.json");
        if (!catalog.isFile()) {
            return sizes;
        }
        JsonObject game = null;
        try (Reader r = new InputStreamReader(Files.newInputStream(catalog.toPath()), StandardCharsets.UTF_8)) {
            for (JsonElement e : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("games")) {
                if (e.getAsJsonObject().get("gindex").getAsInt() == gindex) {
                    game = e.getAsJsonObject();
                }
            }
        }
        if (game == null || !game.has("dub")) {
            return sizes;
        }
        JsonObject dub = game.getAsJsonObject("dub");
        int version = game.get("version").getAsInt();
        for (JsonElement c : dub.getAsJsonArray("cast")) {
            int role = c.getAsJsonObject().get("role_id").getAsInt();
            String name = "";
            for (JsonElement e : game.getAsJsonArray("roles")) {
                if (e.getAsJsonObject().get("role_id").getAsInt() == role) {
                    name = e.getAsJsonObject().get("role_name").getAsString();
                }
            }
            String modId = dub.get("mod_id").getAsString() + "_" + role;
            sizes.put(modId, writeMod(dir, modId, dub.get("ver").getAsString(), gindex, version,
                    "Audio/Voice/" + name.toLowerCase().replaceAll("[^a-z0-9]", "") + "01.wav", wav(440 + 55 * (role - 1))));
        }
        return sizes;
    }

    /**
     * One mod as DownModTask fetches it from cdn_url: its table modbin/<modId>/online/<modVer>/<md5 of
     * modId> (ModData.readDataFrom: a 6-byte tag, modId, modVer, gindex, game version, count, then per
     * file name, md5, size, type), a "bin" file beside it by its md5 (the mod's line table, read by
     * ModLoader: a 6-byte tag, four strings, no lines) and the voice under audio/<md5> (ModData.downFile).
     * Returns the size of the files the table lists.
     */
    static int writeMod(File dir, String modId, String modVer, int gindex, int version, String voiceName, byte[] voice)
            throws IOException {
        File online = new File(dir, "modbin/" + modId + "/online/" + modVer);
        byte[] lines = new Bin().raw("WMODGM").s(modId).s(modVer).s(String.valueOf(gindex)).s(String.valueOf(version)).i(0).bytes();
        Bin table = new Bin().raw("WMODBN").s(modId).s(modVer).s(String.valueOf(gindex)).s(String.valueOf(version)).i(2);
        table.s("gamemod_" + version + ".bin").s(md5(lines)).i(lines.length).s("bin");
        table.s(voiceName).s(md5(voice)).i(voice.length).s("wav");
        save(new File(online, md5(lines)), lines);
        save(new File(dir, "audio/" + md5(voice)), voice);
        save(new File(online, md5(modId.getBytes(StandardCharsets.UTF_8))), table.bytes());
        return lines.length + voice.length;
    }

    /** The package's files by the names the map gives them. */
    public static Map<String, byte[]> files() throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");    // pictures are drawn off-screen only
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("Data/Game.bin", gameBin());
        files.put("Data/CollectSystem.bin", collectSystem());
        files.put("Data/Mall.bin", mall());
        files.put("Font/font.list", new Bin().i(0).s(FONT_NAME).i(FONT_SIZE).bytes());
        byte[][] font = font();
        files.put("Font/" + FONT_NAME + "$" + FONT_SIZE + ".xfi", font[0]);
        files.put("Font/" + FONT_NAME + "$" + FONT_SIZE + "$1.png", font[1]);
        files.put(PICTURE, picture());
        files.put(SOUND, wav());
        files.put("Graphics/UI/" + MENU_BG, plain(300, HEIGHT, new Color(30, 30, 30, 200)));
        files.put("Graphics/Background/" + TITLE_BG, plain(WIDTH, HEIGHT, new Color(40, 90, 60)));
        files.put("Graphics/System/" + CG, plain(WIDTH, HEIGHT, new Color(150, 60, 120)));
        files.put("Graphics/Button/" + BUTTON[0], plain(BUTTON_W, BUTTON_H, new Color(70, 70, 160)));
        files.put("Graphics/Button/" + BUTTON[1], plain(BUTTON_W, BUTTON_H, new Color(230, 180, 40)));
        files.put("Graphics/Button/" + SLOT[0], plain(SLOT_W, SLOT_H, new Color(90, 90, 90)));
        files.put("Graphics/Button/" + SLOT[1], plain(SLOT_W, SLOT_H, new Color(200, 200, 90)));
        return files;
    }

    /**
     * Writes what a finished download leaves in the app's game folder (OrgConfigPath.PathBase +
     * gindex + "/"): game.oge ("ORGMUL" and the files one after another), map.oge ("ORGRES", version,
     * count, per file name, md5, size, offset in game.oge) as DownTask.writeMapFile writes it, and
     * game.in as DDownOverData.WriteDownOverFile writes it. basePath is that folder as the app
     * names it, ending in "/".
     */
    public static void installTo(File gameDir, String basePath, String title) throws IOException {
        Map<String, byte[]> files = files();
        Bin oge = new Bin().raw("ORGMUL");
        Bin map = new Bin().raw("ORGRES").i(VERSION).i(files.size());
        int size = 0;
        for (Map.Entry<String, byte[]> e : files.entrySet()) {
            map.s(e.getKey()).s(md5(e.getValue())).i(e.getValue().length).i(oge.size());
            oge.raw(e.getValue());
            size += e.getValue().length;
        }
        save(new File(gameDir, "game.oge"), oge.bytes());
        save(new File(gameDir, "map.oge"), map.bytes());
        Bin in = new Bin().raw("MODNEW").s(title).s("").s(basePath).s(GUID).i(VERSION).i(GINDEX)
                .s("1000000000").i(size).s("").s("").s("").s("").s("").s("");
        save(new File(gameDir, "game.in"), in.bytes());
    }

    // ---- Data/Game.bin: the sections in the order GameManager's constructor reads them ----

    static byte[] gameBin() {
        Bin b = new Bin();
        // GameInfo: 6-byte tag, version, width, height (GameInfo -> Settings.maxSize/minSize; the
        // player turns portrait when width < height), playTime, flags, image, description, slot,
        // extra, one more int
        b.raw("ORGBIN").i(DATA_VERSION).i(WIDTH).i(HEIGHT).i(0).i(0).s("").s("Test game").i(0).i(0).i(0);
        mapData2(b);
        // version >= 105: events, then the file table (both empty)
        b.i(0).i(0);
        b.i(0);                       // the int GameManager skips
        b.s("Data/");                 // dataPath
        b.i(1);                       // stages
        b.i(0);                       // stage index (skipped)
        List<String[]> cmds = new ArrayList<>();
        List<int[]> kinds = new ArrayList<>();
        story(cmds, kinds);
        b.s("Start").i(STORY_ID).i(cmds.size());    // ModLoader: name, version (= story id), count
        for (int i = 0; i < cmds.size(); i++) {
            // ModLoader.load: a skipped int, then EventCommand: type, subtype, arg count, args
            b.i(i).i(kinds.get(i)[0]).i(kinds.get(i)[1]).i(cmds.get(i).length);
            for (String a : cmds.get(i)) {
                b.s(a);
            }
        }
        b.i(0);                       // version >= 104: dialog data (none)
        return b.bytes();
    }

    /**
     * The script, as ActionFactory maps the types: 507 plays a sound (args: path under Audio/,
     * volume), 100 shows a message (args: name, name colour, text, face, face side, window position
     * 0 top/1 middle/2 bottom, -, "1" shows the window, -, -, -), 101 offers a choice ("ORGTEXT|n",
     * multitouch, x, y (-2001 centres), timeout, 4 countdown args, then text and condition per
     * option), each option's commands follow a 108 one level deeper, 102 at the choice's level
     * closes it; 214 opens the screen of a menu code (args: the code).
     */
    static void story(List<String[]> cmds, List<int[]> kinds) {
        add(cmds, kinds, 507, 0, "SE/hello.wav", "100");
        add(cmds, kinds, 100, 0, message(MESSAGE));
        add(cmds, kinds, 101, 0, "ORGTEXT|2", "0", "-2001", "-2001", "0", "", "", "0", "0",
                CHOICE_LEFT, "", CHOICE_RIGHT, "");
        add(cmds, kinds, 108, 1, CHOICE_LEFT);
        add(cmds, kinds, 100, 1, message(LEFT_TEXT));
        add(cmds, kinds, 214, 1, "10010");     // SwitchScene: menu code 10010, the item shop
        add(cmds, kinds, 108, 1, CHOICE_RIGHT);
        add(cmds, kinds, 100, 1, message(RIGHT_TEXT));
        add(cmds, kinds, 102, 0);
    }

    static String[] message(String text) {
        return new String[] {"", "", text, "", "0", "2", "0", "1", "0", "0", ""};
    }

    static void add(List<String[]> cmds, List<int[]> kinds, int type, int subtype, String... args) {
        cmds.add(args);
        kinds.add(new int[] {type, subtype});
    }

    /** MapData2, field by field; each nested record starts with an int its reader skips. */
    static void mapData2(Bin b) {
        b.i(0).s("Test game").i(FONT_SIZE);          // name, type (the engine's UI font size)
        b.s("0,0,0").s("255,255,255");               // color1 (outline), color2 (text), as Color2 "r,g,b"
        b.i(0);                                      // colorMode (version >= 101)
        b.bool(true).i(0).bool(false);               // visible (menu button), sortOrder, unused
        textRef(b, "");                              // caption
        b.bool(false).s("").i(0).bool(false).bool(false); // loop, path, duration, locked, repeat
        for (int i = 0; i < 4; i++) {                // front, back, left, right sound effects
            soundEffect(b, "hello.wav", 80);
        }
        // SceneLayer (the title screen): logo shown, background (header: the screens opened from the
        // title; footer: the title's own), wrapped, music, then the buttons NewGame, LoadGame, CG,
        // BGM, Setting, Exit as x, y, button style (style 0 has no pictures: no button)
        b.i(0).bool(false);
        textRef(b, TITLE_BG);
        textRef(b, TITLE_BG);
        b.bool(false);
        soundEffect(b, "", 0);
        b.i(6);
        point(b, 380, 120, 1);
        point(b, 380, 190, 1);
        point(b, 380, 260, 1);
        point(b, 0, 0, 0);
        point(b, 380, 330, 1);
        point(b, 380, 400, 1);
        // MapGrid: storyRef, startPending (false: the title screen first), lineSpace, textSize, currentIndex
        b.i(0).i(STORY_ID).bool(false).i(6).i(FONT_SIZE).i(0);
        // CollectSection (the CG gallery): title picture, sortKey, columns, row spacing, enabled,
        // column spacing, picture x, y, rewardId, level, locked picture, the items (label, picture,
        // text), the scroll area, the back button and the items' button (x, y, style)
        b.i(0);
        textRef(b, "");
        b.i(0).i(2).i(120).bool(false).i(240).i(0).i(0).i(0).i(0);
        textRef(b, "");
        b.i(1);
        b.i(0).s("");
        textRef(b, CG);
        b.s("");
        bounds(b, 100, 100, 760, 400);
        point(b, 20, 20, 1);
        point(b, 0, 0, 1);
        // Actor (pathing)
        b.i(0);
        textRef(b, "");
        b.i(0).i(0).i(0).bool(false).bool(false).i(0).i(0).i(0).i(0).i(0).i(0).s("");
        textRef(b, "");
        b.i(0);
        bounds(b);
        point(b);
        point(b);
        // Battleback (effects), the save screen: thumbnail shown, title line shown, title picture,
        // slot count, columns, cell width, cell height, detail line shown, thumbnail x, y, title
        // line x, y, detail line x, y, thumbnail size in %, the scroll area, the back button and
        // the slots' button (x, y, style)
        b.i(0).bool(false).bool(true);
        textRef(b, "");
        b.i(SAVE_SLOTS).i(2).i(380).i(120).bool(true).i(0).i(0).i(10).i(10).i(10).i(50).i(25);
        bounds(b, 100, 100, 760, 400);
        point(b, 20, 20, 1);
        point(b, 0, 0, 2);
        // Scene (audio): the message window. state, level; body: x, y from the bottom, picture,
        // panel picture, text x, text y, index, delay, id, flags, frames; effect (name box):
        // name x, name y, picture, flipped, box x, box y
        b.i(0).i(0).i(0);
        b.i(0).i(0).i(0);
        textRef(b, "box.png");
        textRef(b, "");
        b.i(24).i(20).i(0).i(0).i(0).i(0).i(0);
        b.i(0).i(10).i(8);
        textRef(b, "");
        b.bool(false).i(20).i(-40);
        // Layout2 (script)
        b.i(0);
        textRef(b, "");
        point(b);
        bounds(b);
        // Animation2 (events): the in-game menu and the settings screen. Picture, gauge pictures,
        // gauge positions, gauges and toggles shown (none), then six points. The menu reads them
        // as x, y, style for Save, Load, Replay, Auto, System, Back (style 0: no button); the
        // settings screen reads the first two as style, x, y for its title and close buttons.
        b.i(0);
        textRef(b, MENU_BG);
        textRef(b, "");
        textRef(b, "");
        b.i(0).i(0).i(0).i(0).i(0).i(0);
        for (int i = 0; i < 6; i++) {
            b.bool(false);
        }
        point(b, 1, 60, 1);
        point(b, 1, 300, 1);
        point(b, 0, 0, 0);
        point(b, 0, 0, 0);
        point(b, 1, 160, 1);
        point(b, 1, 400, 1);
        // tiles: button styles (name, normal and pressed picture under Graphics/Button/). Style 0
        // has empty pictures: ButtonMenu then draws blank 200x100 buttons; 1 the buttons, 2 the
        // save slots
        b.i(3);
        b.i(0).s("default");
        textRef(b, "");
        textRef(b, "");
        b.i(0).i(0);
        b.i(0).s("button");
        textRef(b, BUTTON[0]);
        textRef(b, BUTTON[1]);
        b.i(0).i(0);
        b.i(0).s("slot");
        textRef(b, SLOT[0]);
        textRef(b, SLOT[1]);
        b.i(0).i(0);
        b.bool(false);                               // solid
        b.i(0).i(0);                                 // version >= 103: blocks (none), extra
    }

    static void textRef(Bin b, String text) {
        b.i(0).i(0).s(text);
    }

    static void soundEffect(Bin b, String clip, int volume) {
        b.i(0);
        textRef(b, clip);
        b.i(volume);
    }

    static void point(Bin b) {
        point(b, 0, 0, 0);
    }

    static void point(Bin b, int x, int y, int z) {
        b.i(0).i(x).i(y).i(z);
    }

    static void bounds(Bin b) {
        bounds(b, 0, 0, 0, 0);
    }

    static void bounds(Bin b, int x, int y, int width, int height) {
        b.i(0).i(x).i(y).i(width).i(height);
    }

    /** CollectSystem: header, origin, locked, hidden, an int, two strings, no items. */
    static byte[] collectSystem() {
        Bin b = new Bin();
        textRef(b, "");
        point(b);
        b.bool(false).bool(false).i(0).s("").s("").i(0);
        return b.bytes();
    }

    /**
     * Mall (ItemPanel, the item shop): backdrop and banner pictures (none), page count and size, the
     * balance line's x and y, title, font size, flower icon (none), an int, stock, the balance
     * figure's x and y; the two banner buttons and the close button (x, y, button style); the
     * confirm panel's picture (none), its buy and cancel buttons; the bought and best-seller
     * pictures (none); the items; no updates.
     */
    static byte[] mall() {
        Bin b = new Bin();
        textRef(b, "");
        textRef(b, "");
        b.i(1).i(1).i(20).i(20).s("Shop").i(FONT_SIZE);
        textRef(b, "");
        b.i(0).i(0).i(120).i(20);
        point(b, 20, 460, 1);
        point(b, 240, 460, 1);
        point(b, 740, 460, 1);
        textRef(b, "");
        point(b, 250, 400, 1);
        point(b, 510, 400, 1);
        textRef(b, "");
        textRef(b, "");
        b.i(1);
        // MallItem: id, x, y, picture width and height (a mode of its own when 1..3), name, name and
        // price font sizes, category, icon path, colour, slot, the picture (none) and its size, the
        // preview (none), its x, y, width, height, price in flowers, the price's x and y, three
        // ints, description, stackable, state, gift, large and small icons (none), the buy button
        // (x, y from the item, style), sound (none), tag, no stat changes
        b.i(0).i(1).i(100).i(100).i(200).i(100).s(ITEM).i(FONT_SIZE).i(FONT_SIZE).i(0).s("").s("255,255,255").i(0);
        textRef(b, "");
        b.i(0).i(0);
        textRef(b, "");
        b.i(0).i(0).i(0).i(0).i(ITEM_PRICE).i(0).i(0).i(0).i(0).i(0);
        b.s("A lantern for the lighthouse").bool(false).i(0).bool(false);
        textRef(b, "");
        textRef(b, "");
        point(b, 0, 120, 1);
        textRef(b, "");
        b.s("").i(0);
        b.i(0);
        return b.bytes();
    }

    // ---- the bitmap font: glyph table and page ----

    /**
     * FontLoader: the table is rows per page, cells per row, cell width, cell height, glyph count,
     * then per glyph its cell number, width, height and the character as 2 bytes UTF-16LE; the page
     * holds cell n at column n % cellsPerRow, row n / cellsPerRow (BitmapFont.loadPages).
     */
    static byte[][] font() throws IOException {
        int first = 32, last = 126, perRow = 16, rows = 8;
        Font f = baseFont();
        BufferedImage probe = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
        Graphics2D pg = probe.createGraphics();
        FontMetrics fm = f != null ? pg.getFontMetrics(f) : null;
        int cellW = FONT_SIZE, cellH = FONT_SIZE + FONT_SIZE / 4;
        int[] widths = new int[last - first + 1];
        for (int c = first; c <= last; c++) {
            widths[c - first] = fm != null ? Math.max(1, fm.charWidth((char) c)) : FONT_SIZE / 2;
            cellW = Math.max(cellW, widths[c - first]);
        }
        if (fm != null) {
            cellH = fm.getAscent() + fm.getDescent();
        }
        pg.dispose();
        BufferedImage page = new BufferedImage(perRow * cellW, rows * cellH, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = page.createGraphics();
        g.setColor(Color.WHITE);
        Bin table = new Bin().i(rows).i(perRow).i(cellW).i(cellH).i(last - first + 1);
        for (int c = first; c <= last; c++) {
            int n = c - first, x = (n % perRow) * cellW, y = (n / perRow) * cellH;
            if (f != null) {
                g.setFont(f);
                g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                g.drawString(String.valueOf((char) c), x, y + fm.getAscent());
            } else if (c != ' ') {
                g.fillRect(x + 2, y + 4, widths[n] - 4, cellH - 8);
            }
            table.i(n).i(widths[n]).i(cellH).raw(new byte[] {(byte) c, 0});
        }
        g.dispose();
        return new byte[][] {table.bytes(), png(page)};
    }

    /** DejaVu Sans (or the first TrueType font found) from the machine, else Java's own; null if none. */
    static Font baseFont() {
        List<File> candidates = new ArrayList<>();
        candidates.add(new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"));
        findTtf(new File("/usr/share/fonts"), candidates);
        for (File ttf : candidates) {
            try {
                if (ttf.isFile()) {
                    return Font.createFont(Font.TRUETYPE_FONT, ttf).deriveFont(Font.PLAIN, (float) FONT_SIZE);
                }
            } catch (Exception e) {
                // try the next one
            }
        }
        try {
            Font f = new Font(Font.SANS_SERIF, Font.PLAIN, FONT_SIZE);
            new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(f).charWidth('A');
            return f;
        } catch (Throwable t) {
            return null;    // no font at all: the glyphs are drawn as plain bars
        }
    }

    static void findTtf(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null || out.size() > 20) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                findTtf(f, out);
            } else if (f.getName().toLowerCase().endsWith(".ttf")) {
                out.add(f);
            }
        }
    }

    // ---- picture and sound ----

    /** The message window: a dark blue, mostly opaque panel with a light border. */
    static byte[] picture() throws IOException {
        int w = WIDTH, h = 160;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(20, 30, 70, 220));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(200, 210, 255, 255));
        g.fillRect(0, 0, w, 3);
        g.fillRect(0, h - 3, w, 3);
        g.fillRect(0, 0, 3, h);
        g.fillRect(w - 3, 0, 3, h);
        g.dispose();
        return png(img);
    }

    /** A picture of one colour. */
    static byte[] plain(int w, int h, Color color) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!ImageIO.write(img, "png", out)) {
            throw new IOException("no PNG writer");
        }
        return out.toByteArray();
    }

    /** A 0.2 s 440 Hz tone: RIFF/WAVE, PCM 16-bit mono 8000 Hz. */
    static byte[] wav() {
        return wav(440);
    }

    /** A 0.2 s tone of hz Hz: RIFF/WAVE, PCM 16-bit mono 8000 Hz. */
    static byte[] wav(int hz) {
        int rate = 8000, samples = rate / 5;
        Bin b = new Bin();
        b.raw("RIFF").i(36 + samples * 2).raw("WAVE");
        b.raw("fmt ").i(16).raw(new byte[] {1, 0, 1, 0}).i(rate).i(rate * 2).raw(new byte[] {2, 0, 16, 0});
        b.raw("data").i(samples * 2);
        for (int n = 0; n < samples; n++) {
            int v = (int) (Math.sin(2 * Math.PI * hz * n / rate) * 8000);
            b.raw(new byte[] {(byte) v, (byte) (v >> 8)});
        }
        return b.bytes();
    }

    // ---- helpers ----

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void save(File f, byte[] data) throws IOException {
        File parent = f.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
    }

    /** Little-endian ints, length-prefixed UTF-8 strings, booleans as ints (engine.asset.ByteReader). */
    static class Bin {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Bin i(int v) {
            out.write(v);
            out.write(v >> 8);
            out.write(v >> 16);
            out.write(v >> 24);
            return this;
        }

        Bin s(String v) {
            byte[] bytes = v.getBytes(StandardCharsets.UTF_8);
            i(bytes.length);
            out.write(bytes, 0, bytes.length);
            return this;
        }

        Bin bool(boolean v) {
            return i(v ? 1 : 0);
        }

        Bin raw(String ascii) {
            return raw(ascii.getBytes(StandardCharsets.US_ASCII));
        }

        Bin raw(byte[] bytes) {
            out.write(bytes, 0, bytes.length);
            return this;
        }

        int size() {
            return out.size();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
