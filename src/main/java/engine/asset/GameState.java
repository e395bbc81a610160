/*
 * Holds the engine's process-wide mutable state as static fields. These include the resource root
 * and archive index that AssetLoader reads, the preload caches, option flags, screen and session
 * bookkeeping, and the shared loader and scene objects. A few static helpers act on that state to
 * swap the flower scene, build a flipped text bitmap, load flower data and return the game to its
 * first scene.
 */
package engine.asset;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import app.game.Settings;
import meltera.render.core.TextureManager;

import engine.game.data.GameManager;
import engine.game.data.GameSettings;
import engine.game.data.MapData;
import engine.game.data.ResourceFile;
import engine.game.scene.StartupScene;
import engine.game.scene.TitleScene;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.business.downgame.data.DFileData;

public class GameState {
    /**
     * 鲜花数据
     */
    public static engine.GameFlowers.GameFlowerData gameFlowers;

    public static engine.oplayer.OrgPlayerActivity playerContext;

    public static Bitmap bitmap = null;      // 临时位图缓存
    public static float scale = 1.0f;        // 屏幕缩放因子
    /**
     * Must end with a path separator because archive and font names are appended to it directly;
     * toResourceKey also strips it from full paths.
     */
    public static String resourcePath = "";  // 游戏资源根路径
    public static boolean soundEnabled = true;   // 是否启用音效
    public static boolean musicEnabled = true;   // 是否启用音乐
    public static boolean videoEnabled = true;   // 是否启用视频
    /**
     * Also decides whether FontLoader loads prebuilt PNG font pages or draws them itself.
     */
    public static boolean effectEnabled = true;  // 是否启用特效
    public static int fontMode = 2;          // 字体显示模式
    public static float fontScale = 1.0f;    // 字体缩放因子
    public static int fontSize = 18;         // 当前字体大小
    public static boolean debugMode = false; // 是否为调试模式
    /**
     * AssetLoader lowercases every key before lookup, so entries are found only when stored in
     * lowercase; mod entries carry a "<modId>_" prefix.
     */
    public static HashMap<String, DFileData> fileIndex = new HashMap<String, DFileData>(); // 资源索引

    /**
     * Keyed by "Graphics/" plus the name with its case kept, whereas imageCache below uses the
     * lowercased name.
     */
    public static  HashMap<String, ResourceFile> spriteCache = new HashMap<String, ResourceFile>();   ///预加载贴图缓存

    public static HashMap<String, MapData> imageCache = new HashMap<String, MapData>();   ///预加载图片缓存

    public static boolean touchEnabled = true;


    public static int screenIndex;           // 当前屏幕索引
    public static int currentScreen = -1;    // 当前屏幕标识
    public static boolean paused = false;    // 是否暂停游戏
    public static boolean autoSave = true;   // 是否启用自动保存

    public static boolean vibrateEnabled = true; // 是否启用震动

    public static boolean netEnabled = true; // 是否启用网络
    public static boolean loggedIn= false; // 是否登陆
    public static String defaultTitle = "青叶"; // 默认标题
    /**
     * Sent with the flower-data load and the user-code check to identify the game.
     */
    public static int gindex = 0;			 // 游戏index
    public static String lastMessage = "";   // 最后一条缓存消息
    public static boolean loadingFlag = false;
    public static boolean flowersActive = false; // 鲜花礼物默认未激活
    public static int frameRate = 60;        // 游戏帧率
    public static boolean exitFlag = false;

    public static  GameInfo session; // 游戏中信息
    public static int lastScreen = -1;       // 上一屏幕标识
    public static int lastSlot = -1;         // 上一个可保存槽位
    public static int lastIndex = -1;        // 上一个索引备用
    public static AssetLoader assetLoader;        // 资源加载器
    public static GameManager config;          // 游戏当前配置

    public static FontLoader fontLoader;            // 字体加载器

    public static GameSettings gameState;          // 游戏设置


    public static engine.game.command.StoryProcessor gameSettings;

    public static engine.game.message.OrgScene gameScreen;		     // 游戏场景

    public static long startTime;			// 开始游戏时间

    public static String pendingUrl = null;
    public static app.core.VideoRenderer oplayerSession; // 正在播放的视频


    // 鲜花激活时卸载当前场景并重新创建
    public static void endFlowers() {
        // Acts only while the flower flag is set and the current renderer is the flower scene. It
        // unloads that scene, builds a fresh one for currentScreen, then clears the flag.
        if (flowersActive && Settings.renderer instanceof engine.game.scene.AdvancedUiScene) {
            Settings.renderer.onUnload();

            startFlowers(currentScreen);
            
            flowersActive = false;
        }
    }

    // 创建新的场景实例并刷新
    public static void startFlowers(int screenIndex) {
        Settings.renderer = new engine.game.scene.AdvancedUiScene(screenIndex);
        Settings.renderer.onUpdate();
    }


    public static Bitmap getFlippedBitmap(){
        // grid.textSize is read as a percentage and scaled by screen density, e.g. 150 at density
        // 2 gives 3.0.
        float textSize = config.stats.grid.textSize * 1.0f / 100 * Settings.density;
        Bitmap source = TextureManager.getInstance().getBitmap(textSize);
        if(source == null){
            return null;
        }
        // 1. 创建一个Matrix对象，用于存储转换参数
        Matrix matrix = new Matrix();
        // 2. 设置图片翻转，以x轴翻转为例，同理对于y轴翻转也一样
        //    -1表示倒立的，所以此时可以理解为图片上下倒立
        matrix.postScale(1F, -1F);
        // 3. 创建一个新的Bitmap对象，并且把matrix参数传入进去
        // x = 0, y = 0, width = mBitmap.getWidth(), height = mBitmap.getHeight()
        Bitmap flipped = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // The source is recycled once the flipped copy exists, so the caller gets only the
        // returned bitmap.
        if (!source.isRecycled()) {
            source.recycle();
        }
        return flipped;
    }

    public static void initGameFlowers(){
        GameState.gameFlowers = engine.GameFlowers.FlowerCacheHelper.loadFlowerData(GameState.gindex, MyApplication.userData.login.token);
        GameState.gameFlowers.saveCache();
    }

    public static void resetGame() {
        SoundManager.stopMusic();
        SoundManager.stopAmbient();
        SoundManager.stopVoice();
        SoundManager.stopEffect();
        Settings.renderer.onUnload();
        // Once all four audio channels have stopped and the old scene has unloaded, startPending
        // chooses the startup scene over the title scene.
        Settings.renderer =  config.stats.grid.startPending ? new StartupScene() : new TitleScene(true);
        GameState.gameScreen.reset();
    }

}
