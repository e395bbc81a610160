/*
 * Builds the lobby scene. onLoad turns on debug mode and creates the viewports, background, a red
 * panel, a moving half-transparent sprite, a menu button, a digit-font label, two fading sprites
 * and a weather layer, then caps the texture manager. Each onUpdate refreshes the menu button and,
 * whenever tryShow returns true, builds the key-frame animation renderer inside the main viewport.
 * onUnload updates the texture coordinates of any listed sprites and drops the list.
 */
package app.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import app.anim.AnimationKeyFrame;
import app.anim.GlyphInfo;
import app.anim.SequencePlayer;
import app.anim.FrameSequence;
import app.anim.SpriteInfo;

import app.core.BitmapFont;
import meltera.render.core.TextureManager;

import app.game.BitmapSprite;
import app.game.BitmapUtils;
import app.game.Figure;
import app.game.SceneRenderer;
import app.game.ScrollList;
import app.game.Settings;
import app.game.TextLabel;
import app.game.WeatherEffect;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

//游戏大厅主场景
public class LobbyScene extends BaseScene{

    /**
     * Replaced by a new renderer on every createAnimations call.
     */
    SceneRenderer stage;
    Figure menuButton;
    List<BitmapSprite> sprites;
    ScrollList viewport;
    private int tileCount;

    @Override
    public void onLoad(){
        Settings.debugMode = true;
        sprites = new ArrayList<>();
        // Main 960x540 viewport; both the background and the animation renderer are attached to
        // it.
        viewport = new ScrollList(0,0,960,540);
        Bitmap bg = BitmapUtils.loadAsset("lobby.jpg");
        BitmapSprite bgsprite = new BitmapSprite(bg,viewport);
        // Depths in this scene rise from 1 for the background to 15 for the weather layer.
        bgsprite.setDepth(1);

        // Small 100x100 viewport at (100,100) that holds the red panel.
        ScrollList viewport2 = new ScrollList(100,100,100,100);
        viewport2.setDepth(2);

        // The rect covers the same 540 by 960 area passed to createBlank, so the whole bitmap is
        // filled red.
        Bitmap bitmap = BitmapUtils.createBlank(540,960);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        Rect rect = new Rect(0,0,540,960);
        canvas.drawRect(rect,paint);

        BitmapSprite sprite1 = new BitmapSprite(bitmap,viewport2);
        // Placed at (-100,-100) with viewport2 as its container.
        sprite1.positionX = -100;
        sprite1.positionY = -100;


        BitmapSprite sprite = new BitmapSprite(BitmapUtils.loadAsset("girl.png"));
        sprite.positionX = 200;
        sprite.positionY = 100;
        sprite.alpha = 0.5f;
        sprite.setDepth(3);
        sprite.moveTo(400,0,720);
        sprite.startRotation(0,2.0f,720,0,0,0,false);


        //添加按钮动画
        Bitmap menuNormal = BitmapUtils.loadAsset("menu_normal.png");
        Bitmap menuSelected = BitmapUtils.loadAsset("menu_select.png");
        // Kept as a field because onUpdate polls it to start the animations.
        menuButton = new Figure(menuNormal,menuSelected,"",null,false,false,0,null);
        menuButton.setLayer(4);


        //create number bitmap display
        Bitmap bitmapNumber = BitmapUtils.loadAsset("number.png");
        Hashtable<String, GlyphInfo> dict = new Hashtable<>();
        // The digit strip is split into 10 equal cells: a 300-pixel-wide image gives a cell width
        // of 30. Cell width and image height must stay within 127 to fit the byte casts.
        byte width = (byte) (bitmapNumber.getWidth()/10);
        byte height = (byte) bitmapNumber.getHeight();
        // Glyph i is keyed by the string of i, so "0" to "9" map to ids 0 to 9, all with zero
        // offset.
        for(short i=0;i<10;i++){
            GlyphInfo glyph = new GlyphInfo(i,(byte)0,width,height);
            dict.put(String.valueOf(i),glyph);
        }
        BitmapFont font = new BitmapFont(dict);
        // The whole strip is the font's only page, cut into cells of the size computed above.
        font.loadPages(new Bitmap[]{bitmapNumber},width,height);


        TextLabel textLabel1 = new TextLabel();
        textLabel1.setFont(font);
        textLabel1.positionX = 200;
        textLabel1.positionY = 400;
        textLabel1.setDepth(7);
        SpriteInfo info = new SpriteInfo("500",0,0,null);
        textLabel1.addEntry(info);


        Bitmap heart = BitmapUtils.loadAsset("person.png");
        BitmapSprite sprite2 = new BitmapSprite(heart);
        // Both faces start fully transparent and get the same fadeTo length of 240, so they fade
        // in together.
        sprite2.alpha = 0.0f;
        sprite2.setDepth(8);
        Bitmap heartsmile = BitmapUtils.loadAsset("person_smile.png");
        BitmapSprite sprite3 = new BitmapSprite(heartsmile);
        sprite3.alpha = 0.0f;
        sprite3.setDepth(9);


        sprite2.fadeTo(1.0f,240);
        sprite3.fadeTo(1.0f,240);


        // Weather layer at depth 15, the highest depth used here.
        WeatherEffect weather = new WeatherEffect();
        weather.setMode(1);
        weather.setDepth(15);


        //设置贴图管理类中最大贴图数目
        tileCount = 20;
        TextureManager manager = TextureManager.getInstance();
        // With tileCount 20 the capacity becomes 19.
        manager.setCapacity(tileCount-1);

    }

    @Override
    public void onUpdate(){
        // updateBitmap runs on every update before tryShow; each true result builds a new stage
        // and loads both images again.
        if(menuButton!=null){
            menuButton.updateBitmap();
            if(menuButton.tryShow()){
                createAnimations(viewport);
            }
        }
    }

    @Override
    public void onUnload(){
        // Once sprites is null, a second onUnload call does nothing.
        if(sprites!=null){
            for(int i=0;i<sprites.size();i++){
                BitmapSprite sprite = sprites.get(i);
                sprite.updateTexCoords();
            }
            sprites.clear();
            sprites = null;
        }
    }

    //创建图像动画
    private void createAnimations(ScrollList viewport){
        // player1 ends up with 60 cycles: six two-frame sequences, each added 10 times in a row.
        List<SequencePlayer> playerList = new ArrayList<SequencePlayer>();

        // act1 to act3 share the first image and differ only in the sixth value (0, 45, 315); act4
        // to act6 differ in the second value (200, 100, 0), and act7 to act9 repeat those with the
        // last value 2.
        AnimationKeyFrame act1 = new AnimationKeyFrame("tiantiansifangmao-10.png",
                new int[]{1,100,20,100,100,0,255,0});
        AnimationKeyFrame act2 = new AnimationKeyFrame("tiantiansifangmao-10.png",
                new int[]{1,100,20,100,100,45,255,0});
        AnimationKeyFrame act3 = new AnimationKeyFrame("tiantiansifangmao-10.png",
                new int[]{1,100,20,100,100,315,255,0});

        AnimationKeyFrame act4 = new AnimationKeyFrame("tiantiansifangmao-13.png",
                new int[]{1,200,120,100,100,0,255,0});
        AnimationKeyFrame act5 = new AnimationKeyFrame("tiantiansifangmao-13.png",
                new int[]{1,100,120,100,100,0,255,0});
        AnimationKeyFrame act6 = new AnimationKeyFrame("tiantiansifangmao-13.png",
                new int[]{1,0,120,100,100,0,255,0});


        AnimationKeyFrame act7 = new AnimationKeyFrame("tiantiansifangmao-13.png",
                new int[]{1,0,120,100,100,0,255,2});
        AnimationKeyFrame act8 = new AnimationKeyFrame("tiantiansifangmao-13.png",
                new int[]{1,100,120,100,100,0,255,2});
        AnimationKeyFrame act9 = new AnimationKeyFrame("tiantiansifangmao-13.png",
                new int[]{1,200,120,100,100,0,255,2});


        SequencePlayer player1 = new SequencePlayer();
        // Each sequence pairs one key frame of each image; addFrame sorts by duration, so
        // insertion order holds only among equal durations.
        FrameSequence fs1 = new FrameSequence();
        fs1.addFrame(act2);
        fs1.addFrame(act7);

        FrameSequence fs2 = new FrameSequence();
        fs2.addFrame(act1);
        fs2.addFrame(act8);

        FrameSequence fs3 = new FrameSequence();
        fs3.addFrame(act3);
        fs3.addFrame(act9);

        FrameSequence fs4 = new FrameSequence();
        // Key frame objects are shared between sequences, for example act3 is in both fs3 and fs4.
        fs4.addFrame(act3);
        fs4.addFrame(act4);

        FrameSequence fs5 = new FrameSequence();
        fs5.addFrame(act1);
        fs5.addFrame(act5);

        FrameSequence fs6 = new FrameSequence();
        fs6.addFrame(act2);
        fs6.addFrame(act6);


        // The same sequence object is added 10 times, so the cycle list holds references to only
        // six distinct sequences.
        for(int i=0;i<10;i++){
            player1.addCycle(fs1);
        }
        for(int i=0;i<10;i++){
            player1.addCycle(fs2);
        }
        for(int i=0;i<10;i++){
            player1.addCycle(fs3);
        }
        for(int i=0;i<10;i++){
            player1.addCycle(fs4);
        }
        for(int i=0;i<10;i++){
            player1.addCycle(fs5);
        }
        for(int i=0;i<10;i++){
            player1.addCycle(fs6);
        }

        playerList.add(player1);


        Bitmap bitmap1 = BitmapUtils.createBlank(300,300);
        Canvas canvas = new Canvas(bitmap1);
        Paint paint1 = new Paint();
        paint1.setColor(-R.attr.constraintSet);
        Rect rect1 = new Rect(0,0,300,300);
        canvas.drawRect(rect1,paint1);
        paint1.setTextSize(20f);
        // 0xff00ff00 is opaque green in ARGB form.
        paint1.setColor(0xff00ff00);
        canvas.drawText("hello",100,100,paint1);



        //加载图像
        Bitmap bitmap2 = BitmapUtils.loadAsset("tiantiansifangmao-10.png");
        Bitmap bitmap3 = BitmapUtils.loadAsset("tiantiansifangmao-13.png");


        // A 300x300 renderer inside the main viewport; the names given to addTexture are the same
        // strings the key frames above use for their images.
        stage = new SceneRenderer(300,300,viewport,false);
        stage.setDirection(10);
        stage.addActions(playerList);
        stage.addTexture("tiantiansifangmao-10.png",bitmap2);
        stage.addTexture("tiantiansifangmao-13.png",bitmap3);
        stage.activateAction(0,1);
        stage.moveTo(-100,100,600);
    }

}
