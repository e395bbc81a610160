/*
 * Draws a menu panel over a running game. It shows the game's cover, title, author, intro, collect
 * count and praise count, with buttons to follow the author, collect, praise, send flowers, open
 * the introduction, comments or share screens, exit, or return to play. onLoad builds every sprite
 * and button at offsets from one panel origin, then starts a network load of game info on the UI
 * thread that chains a follow-status request and a score request. Those callbacks do not draw;
 * they set the flags pendingInit, statusLoaded, introLoaded and needsRefresh, and onUpdate clears
 * each flag and redraws text or swaps button bitmaps. Sprites and buttons are later found by list
 * index, so the order of the labels and options arrays matters.
 */
package engine.game.menu;

import engine.asset.BitmapUtils;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;

import engine.asset.GameInfo;
import engine.asset.GameState;
import engine.game.cache.SaveManager;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.FollowRequest;
import engine.game.scene.net.GameFavorite;
import engine.game.scene.net.GameInfoLoader;
import engine.game.scene.net.ScoreTask;
import engine.game.popLayout.comment.PopMenuCommActivity;
import engine.game.popLayout.moreintroduction.MenuIntroductionActivity;
import engine.game.scene.LoadingScene;
import engine.game.scene.PlayScreen;
import engine.oplayer.OrgPlayerActivity;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.Settings;

import main.opalyer.MyApplication;
import main.opalyer.Root.analytics.Analytics;
import main.opalyer.util.NetworkUtil;
import main.opalyer.business.localgame.data.DGameDataRe;
import main.opalyer.business.share.dialog2.ShareInGameDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-game menu layer showing the game's info and actions (follow, collect, praise, share, exit).
 */

public class OrgMenuLayer extends GameScene {

    /**
     * Follow action chosen by onConcern: 2 to follow, 3 to unfollow. It is a field rather than a
     * local so the request listener can read which action was sent when the reply arrives.
     */
    int actionType = 0;

    /**
     * Asset folder prefix joined to every menu image name in addWidget and in the button refresh
     * methods.
     */
    private String resPath;
    /**
     * Top-left corner of the panel, set per orientation in onLoad; every widget position is an
     * offset from baseX and baseY.
     */
    private int baseX;
    private int baseY;
    /**
     * Depth of the background sprite; the cover, text and buttons use layerDepth + 3, one fixed
     * step away from the panel behind them.
     */
    private int layerDepth;
    /**
     * Passed unchanged to animateTransition both when the menu opens and when it closes.
     */
    private int menuIndex;
    /**
     * True once the user has praised this game, either from a score of 1 to 5 in the score reply
     * or from a successful praise; onPraise refuses a second praise while it is set.
     */
    private boolean praised;
    /**
     * Whether the game is in the user's favorites, seeded from the local GameFavorite check and
     * flipped by onCollect; it picks the collect button art and whether onCollect adds or removes.
     */
    private boolean collected;
    /**
     * Praise total drawn by addPraiseCount, loaded from the second field of the score reply and
     * raised locally after a successful praise.
     */
    private int praiseCount;
    /**
     * Set by the score callbacks when praised or praiseCount change; onUpdate clears it and
     * redraws the praise count and praise button.
     */
    private boolean introLoaded;
    /**
     * Follow relation to the author from the server: 0, 101 or -201 are treated as not following,
     * 1, 2 or 3 as following. The starting value -111 is in neither group, so the follow button
     * keeps its placeholder bitmaps until a status arrives.
     */
    private int selfStatus;
    /**
     * Set whenever selfStatus changes; onUpdate clears it and calls refreshConcernButton.
     */
    private boolean statusLoaded;
    /**
     * Set after game info loads or a collect toggle succeeds; onUpdate clears it and redraws the
     * collect count, which also resets the collect button art.
     */
    private boolean needsRefresh;
    /**
     * Set when game info has loaded; onUpdate clears it and redraws the title, author and intro
     * from the new session data.
     */
    private boolean pendingInit;
    /**
     * Set in onUnload when the menu closes back to play; the game-info callback drops its result
     * once this is true.
     */
    public boolean exiting2;

    /**
     * Adds no behaviour; forwards the parameters to the base scene.
     */
    @Override
    public void setParams(Object theParams) {
        super.setParams(theParams);
    }

    /**
     * Orientation decides the panel origin. In landscape the panel starts 845 px before the end of
     * the long side and is centred on the short side; with maxSize 1280 and minSize 720 that gives
     * baseX 435 and baseY (720 - 508) * 0.5 = 106.
     */
    @Override
    public void onLoad() {

        super.onLoad();
        // Records an analytics event for opening this menu, labelled with the game title.
        Analytics.onEventWithLabel(Settings.context, "橙光菜单界面", GameState.defaultTitle);
        exiting2 = false;
        layerDepth = 12100;
        margin = 20;
        menuIndex = 5;
        resPath = "system/orgmenu/";
        // The tag lets onChoice treat a tap on the backing shade like the return button.
        mainSprite.tag = "backShade";
        if (landscape) {
            baseX = Settings.maxSize - 845;
            baseY = (int) ((Settings.minSize - 508) * 0.5);
        } else {
            baseX = 40;
            baseY = (int) ((Settings.minSize - 874) * 0.5) - 20;
        }
        // A fresh GameInfo replaces the previous session before the loader runs.
        GameState.session = new GameInfo();
        // Labels become sprites and options become buttons in exactly this order; onUpdate and the
        // button refresh methods read sprites and buttons by these positions.
        labels = new String[]{"backt", "title_pic", "game_name", "game_author", "game_intro", "collect_count", "price_count"};
        options = new String[]{"concern", "collect", "praise", "flowers", "more", "game_comments",
                "game_share", "exit_game", "back_game"};
        for (int i = 0; i < labels.length; i++) {
            addWidget(labels[i]);
        }
        for (int i = 0; i < options.length; i++) {
            addWidget(options[i]);
        }
        selfStatus = -111;
        collected = false;
        // Seeded from the local favorites check before any network reply; the collect button art
        // follows this value when addCollectCount runs from onUpdate.
        collected = GameFavorite.isFavorite(GameState.gindex);
        praised = false;
        praiseCount = 0;
        // Starts the opening transition; onChoice makes the same call with true to close the menu.
        animateTransition(false, menuIndex);
        // The loading overlay must exist before checkLandscape, whose runnable shows it straight
        // away.
        loadingScene = new LoadingScene();
        pendingInit = false;
        // Starts the asynchronous info load; its results reach the sprites only through the flags
        // read in onUpdate.
        checkLandscape();
    }


    /**
     * Loads the game's info from the network on the Activity's UI thread with the loading overlay
     * shown. When the info arrives and the menu is still open, it sets the redraw flags and chains
     * two more requests, one for the author follow status and one for the score, each reporting
     * back through its own flag. A reply of "0" or a null session shows a failure tip instead.
     */
    private void checkLandscape() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingScene.setVisible(true);
                GameInfoLoader gameInfoLoader = new GameInfoLoader();
                gameInfoLoader.load(GameState.gindex, 0, 0);
                gameInfoLoader.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        // Replies that arrive after onUnload set exiting2 are ignored, so a closed
                        // menu neither hides the overlay nor starts the follow-up requests.
                        if (!exiting2) {
                            loadingScene.setVisible(false);
                            if (GameState.session != null && !result.equals("0")) {
                                // Only flags are set here; the sprite redraws happen later inside
                                // onUpdate.
                                pendingInit = true;
                                needsRefresh = true;
                                statusLoaded = false;
                                FollowRequest followRequest = new FollowRequest();
                                // Action 1 is sent when the menu opens and the reply's
                                // data.self_status is stored; onConcern sends 2 or 3 instead.
                                followRequest.setFollow(GameState.session.authorUid, 1, 0);
                                followRequest.setListener(new AsyncTaskBase.ResultListener() {
                                    @Override
                                    public void OnFinish(String result) {
                                        if (result != null) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                // optJSONObject returns null when "data" is missing,
                                                // so the following optInt throws, and the catch
                                                // leaves statusLoaded false.
                                                jsonObject = jsonObject.optJSONObject("data");
                                                int status = jsonObject.optInt("self_status");
                                                selfStatus = status;
                                                statusLoaded = true;
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                        }
                                    }
                                });
                                introLoaded = false;
                                ScoreTask scoreTask = new ScoreTask();
                                // Action 0 is sent when the menu opens; onPraise sends action 1.
                                scoreTask.requestScore(GameState.gindex, 0, 0);
                                scoreTask.setListener(new AsyncTaskBase.ResultListener() {
                                    @Override
                                    public void OnFinish(String result) {
                                        if (result != null) {
                                            try {
                                                // The reply is pipe-separated: the user's score,
                                                // then the praise total. For "3|42" the score 3 lies
                                                // in 1..5, so praised becomes true and praiseCount
                                                // 42; "0|42" leaves praised false. A missing second
                                                // field or a non-number ends in the catch, and
                                                // introLoaded stays false.
                                                String[] data = result.split("\\|");
                                                int score = Integer.valueOf(data[0]);
                                                praised = (score > 0 && score <= 5);
                                                praiseCount = Integer.valueOf(data[1]);
                                                introLoaded = true;
                                            } catch (Exception exception) {
                                                exception.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            } else {
                                // On this path no flags are set, so the text sprites keep what
                                // onLoad drew.
                                tips.open(0, 1, "获取作品信息失败");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the sprite or button named by actionName and appends it to sprites or buttons; later
     * code relies on that list position. Labels become BitmapSprites that start fully transparent,
     * and text labels get a blank bitmap the size of their text box that is drawn into right away.
     * Options become Figures holding two bitmaps, placed per orientation except where both layouts
     * share a spot. A name that matches nothing adds nothing.
     */
    private void addWidget(String actionName) {
        if (actionName.equals(labels[0])) {
            if (landscape) {
                // The background image differs between landscape and portrait; the portrait one
                // carries the _p suffix.
                BitmapSprite bitmapSprite = new BitmapSprite(BitmapUtils.loadAsset(resPath + "background.png"));
                bitmapSprite.positionX = baseX;
                bitmapSprite.positionY = baseY;
                bitmapSprite.setDepth(layerDepth);
                bitmapSprite.visible = true;
                bitmapSprite.alpha = 0;
                bitmapSprite.tag = actionName;
                sprites.add(bitmapSprite);
            } else {
                BitmapSprite bitmapSprite = new BitmapSprite(BitmapUtils.loadAsset(resPath + "background_p.png"));
                bitmapSprite.positionX = baseX;
                bitmapSprite.positionY = baseY;
                bitmapSprite.setDepth(layerDepth);
                bitmapSprite.visible = true;
                bitmapSprite.alpha = 0;
                bitmapSprite.tag = actionName;
                sprites.add(bitmapSprite);
            }
        } else if (actionName.equals(labels[1])) {
            // The cover comes from the game's resource folder and is scaled to 315x179 to fill the
            // panel's cover slot.
            Bitmap bitmap = BitmapUtils.loadFile(GameState.resourcePath + "/gameIcon.png0");
            bitmap = BitmapUtils.scaleBitmap(bitmap, 315, 179, false);
            BitmapSprite bitmapSprite = new BitmapSprite(bitmap);
            if (landscape) {
                bitmapSprite.positionX = (baseX + 40);
                bitmapSprite.positionY = (baseY + 32);
            } else {
                bitmapSprite.positionX = (baseX + 36);
                bitmapSprite.positionY = (baseY + 30);
            }
            bitmapSprite.setDepth(layerDepth + 3);
            bitmapSprite.visible = true;
            bitmapSprite.alpha = 0;
            bitmapSprite.tag = actionName;
            sprites.add(bitmapSprite);
        } else if (actionName.equals(labels[2])) {
            // This blank 340x60 bitmap is the canvas addTitle draws into.
            BitmapSprite bitmapSprite = new BitmapSprite(BitmapUtils.createBlank(340, 60));
            if (landscape) {
                bitmapSprite.positionX = (baseX + 41);
                bitmapSprite.positionY = (baseY + 225);
            } else {
                bitmapSprite.positionX = (baseX + 38);
                bitmapSprite.positionY = (baseY + 225);
            }
            bitmapSprite.setDepth(layerDepth + 3);
            bitmapSprite.visible = true;
            bitmapSprite.alpha = 0;
            bitmapSprite.tag = actionName;
            // The title is drawn now from GameState.defaultTitle, which needs no network data.
            addTitle(bitmapSprite);
            sprites.add(bitmapSprite);
        } else if (actionName.equals(labels[3])) {
            BitmapSprite bitmapSprite = new BitmapSprite(BitmapUtils.createBlank(220, 23));
            if (landscape) {
                bitmapSprite.positionX = (baseX + 41);
                bitmapSprite.positionY = (baseY + 298);
            } else {
                bitmapSprite.positionX = (baseX + 38);
                bitmapSprite.positionY = (baseY + 287);
            }
            bitmapSprite.setDepth(layerDepth + 3);
            bitmapSprite.visible = true;
            bitmapSprite.alpha = 0;
            bitmapSprite.tag = actionName;
            // The author, intro and count helpers are called again from onUpdate once the game
            // info has loaded.
            addSubtitle(bitmapSprite);
            sprites.add(bitmapSprite);
        } else if (actionName.equals(labels[4])) {
            BitmapSprite bitmapSprite = new BitmapSprite(BitmapUtils.createBlank(314, 158));
            if (landscape) {
                bitmapSprite.positionX = (baseX + 382);
                bitmapSprite.positionY = (baseY + 32);
            } else {
                bitmapSprite.positionX = (baseX + 38);
                bitmapSprite.positionY = (baseY + 487);
            }
            bitmapSprite.setDepth(layerDepth + 3);
            bitmapSprite.visible = true;
            bitmapSprite.alpha = 0;
            bitmapSprite.tag = actionName;
            addIntroText(bitmapSprite);
            sprites.add(bitmapSprite);
        } else if (actionName.equals(labels[5])) {
            BitmapSprite bitmapSprite = new BitmapSprite(BitmapUtils.createBlank(120, 18));
            if (landscape) {
                bitmapSprite.positionX = (baseX + 100);
                bitmapSprite.positionY = (baseY + 358);
            } else {
                bitmapSprite.positionX = (baseX + 100);
                bitmapSprite.positionY = (baseY + 357);
            }
            bitmapSprite.setDepth(layerDepth + 3);
            bitmapSprite.visible = true;
            bitmapSprite.alpha = 0;
            bitmapSprite.tag = actionName;
            addCollectCount(bitmapSprite);
            sprites.add(bitmapSprite);
        } else if (actionName.equals(labels[6])) {
            BitmapSprite bitmapSprite = new BitmapSprite(BitmapUtils.createBlank(120, 18));
            if (landscape) {
                bitmapSprite.positionX = (baseX + 256);
                bitmapSprite.positionY = (baseY + 358);
            } else {
                bitmapSprite.positionX = (baseX + 256);
                bitmapSprite.positionY = (baseY + 357);
            }
            bitmapSprite.setDepth(layerDepth + 3);
            bitmapSprite.visible = true;
            bitmapSprite.alpha = 0;
            bitmapSprite.tag = actionName;
            addPraiseCount(bitmapSprite);
            sprites.add(bitmapSprite);
        } else if (actionName.equals(options[0])) {
            // The follow button starts with 1x1 blank bitmaps because the follow state is not yet
            // known; refreshConcernButton gives it real art once selfStatus arrives.
            Figure figure = new Figure(BitmapUtils.createBlank(1, 1), BitmapUtils.createBlank(1, 1),
                    "", null, false, false, GameState.config.stats.type, GameState.config.stats.color1);
            if (landscape) {
                figure.setX(baseX + 265);
                figure.setY(baseY + 287);
            } else {
                figure.setX(baseX + 265);
                figure.setY(baseY + 283);
            }
            figure.setLayer(layerDepth + 3);
            figure.setAngle(0F);
            figure.tag = actionName;
            buttons.add(figure);
        } else if (actionName.equals(options[1])) {
            // Both bitmaps are the same image here; initMainSprite later installs the pair with
            // the alternate variant.
            if (collected) {
                Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "collect_s.png"),
                        BitmapUtils.loadAsset(resPath + "collect_s.png"), "", null, false,
                        false, GameState.config.stats.type, GameState.config.stats.color1);
                figure.setX(baseX + 37);
                figure.setY(baseY + 340);
                figure.setLayer(layerDepth + 3);
                figure.setAngle(0F);
                figure.tag = actionName;
                buttons.add(figure);
            } else {
                Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "collect.png"),
                        BitmapUtils.loadAsset(resPath + "collect.png"), "", null, false, false,
                        GameState.config.stats.type, GameState.config.stats.color1);
                figure.setX(baseX + 37);
                figure.setY(baseY + 340);
                figure.setLayer(layerDepth + 3);
                figure.setAngle(0F);
                figure.tag = actionName;
                buttons.add(figure);
            }
        } else if (actionName.equals(options[2])) {
            Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "praise.png"),
                    BitmapUtils.loadAsset(resPath + "praise_s.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
            // 156 + 37 puts the praise button 156 px right of the collect button at baseX + 37;
            // collect, praise and flowers use one position in both orientations.
            figure.setX(baseX + 156 + 37);
            figure.setY(baseY + 340);
            figure.setLayer(layerDepth + 3);
            figure.setAngle(0F);
            figure.tag = actionName;
            buttons.add(figure);
        } else if (actionName.equals(options[3])) {
            Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "flosers.png"),
                    BitmapUtils.loadAsset(resPath + "flosers_s.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
            figure.setX(baseX + 36);
            figure.setY(baseY + 408);
            figure.setLayer(layerDepth + 3);
            figure.setAngle(0F);
            figure.tag = actionName;
            buttons.add(figure);
        } else if (actionName.equals(options[4])) {
            Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "more.png"),
                    BitmapUtils.loadAsset(resPath + "more.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
            if (landscape) {
                figure.setX(baseX + 378);
                figure.setY(baseY + 281);
            } else {
                figure.setX(baseX + 38);
                figure.setY(baseY + 655);
            }
            figure.setLayer(layerDepth + 3);
            figure.setAngle(0F);
            figure.tag = actionName;
            buttons.add(figure);
        } else if (actionName.equals(options[5])) {
            Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "comments.png"),
                    BitmapUtils.loadAsset(resPath + "comments_s.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
            if (landscape) {
                figure.setX(baseX + 377);
                figure.setY(baseY + 339);
            } else {
                figure.setX(baseX + 36);
                figure.setY(baseY + 717);
            }
            figure.setLayer(layerDepth + 3);
            figure.setAngle(0F);
            figure.tag = actionName;
            buttons.add(figure);
        } else if (actionName.equals(options[6])) {
            Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "share.png"),
                    BitmapUtils.loadAsset(resPath + "share_s.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
            if (landscape) {
                figure.setX(baseX + 541);
                figure.setY(baseY + 339);
            } else {
                figure.setX(baseX + 200);
                figure.setY(baseY + 717);
            }
            figure.setLayer(layerDepth + 3);
            figure.setAngle(0F);
            figure.tag = actionName;
            buttons.add(figure);
        } else if (actionName.equals(options[7])) {
            Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "exit.png"),
                    BitmapUtils.loadAsset(resPath + "exit_s.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
            if (landscape) {
                figure.setX(baseX + 377);
                figure.setY(baseY + 408);
            } else {
                figure.setX(baseX + 36);
                figure.setY(baseY + 786);
            }
            figure.setLayer(layerDepth + 3);
            figure.setAngle(0F);
            figure.tag = actionName;
            buttons.add(figure);
        } else if (actionName.equals(options[8])) {
            Figure figure = new Figure(BitmapUtils.loadAsset(resPath + "return_game.png"),
                    BitmapUtils.loadAsset(resPath + "return_game_s.png"), "", null, false,
                    false, GameState.config.stats.type, GameState.config.stats.color1);
            if (landscape) {
                figure.setX(baseX + 541);
                figure.setY(baseY + 408);
            } else {
                figure.setX(baseX + 200);
                figure.setY(baseY + 786);
            }
            figure.setLayer(layerDepth + 3);
            figure.setAngle(0F);
            figure.tag = actionName;
            buttons.add(figure);
        }
    }

    /**
     * Splits the title into 15-character lines and draws them 33 px apart (22 * 1.5). The line
     * count is length / 15 + 1, so a 32-character title gives lines of 15, 15 and 2 characters, a
     * 30-character title gives 15, 15 and an empty third line, and an empty title gives one empty
     * line. The sprite is 60 px high, so a third line would start at y 66, below that height.
     */
    private void addTitle(BitmapSprite bitmapSprite) {
        String nums = "";
        String result = GameState.defaultTitle;
        int n = ((result.length() / 15) + 1);
        String[] arrayResult = new String[n];
        for (int i = 0; i < n; i++) {
            if (i == (n - 1)) {
                nums = result.substring(i * 15, result.length());
            } else {
                nums = result.substring(i * 15, (i * 15) + 15);
            }
            arrayResult[i] = nums;
        }
        int defaultSZ = 22;
        bitmapSprite.stepScale();
        int y = 0;
        for (int j = 0; j < n; j++) {
            bitmapSprite.drawText(arrayResult[j], 0, y, new Color2(255, 255, 255, 255), defaultSZ, 0, new Color2(0, 0, 0));
            y += (int) (defaultSZ * 1.5);
        }
    }

    /**
     * Draws the author's name at 18 px; returns without drawing while the session or its author
     * name is null.
     */
    private void addSubtitle(BitmapSprite bitmapSprite) {
        String nums = "";
        if (GameState.session == null) {
            return;
        }
        if (GameState.session.authorName == null) {
            return;
        } else {
            nums = GameState.session.authorName;
        }
        float defaultSZ = 18.0F;
        bitmapSprite.stepScale();
        bitmapSprite.drawText(nums, 0, 0, new Color2(255, 255, 255, 255), defaultSZ, 0, new Color2(0, 0, 0));
    }

    /**
     * Lays out the prefixed description one character at a time. Each character's width comes from
     * a Paint at the same 18 px size. A line wraps when x reaches width - 18 (314 - 18 = 296 px)
     * or at a newline, and rows step 27 px. With a 158 px sprite, rows start at 0, 27, 54, 81, 108
     * and 135, and reaching 162 stops the loop, so at most six rows are drawn. Characters at index
     * 0 to 4 are white and the rest grey.
     */
    private void addIntroText(BitmapSprite bitmapSprite) {
        String text = "";
        if (GameState.session == null) {
            return;
        }
        if (GameState.session.description == null) {
            return;
        } else {
            text = "作品简介: " + GameState.session.description;
        }
        int defaultSZ = 18;
        Paint paint = new Paint();
        paint.setTextSize(defaultSZ);
        int x = 0;
        int y = 0;
        bitmapSprite.stepScale();
        // The loop condition stays true for the non-empty text; the loop ends only through the
        // height check or the end-of-text check below.
        for (int i = 0; text.length() > 0; i++) {
            String txt = text.substring(i, i + 1);
            Color2 textColor = new Color2(255, 255, 255, 255);
            if (i >= 5) {
                textColor = new Color2(194, 197, 201, 255);
            }
            // A newline is not drawn, but its measured width is still added and it forces the wrap
            // below.
            if (!txt.equals("\n")) {
                bitmapSprite.drawText(txt, x, y, textColor, defaultSZ, 0, new Color2(0, 0, 0));
            }
            x += (int) paint.measureText(txt);
            if (x >= bitmapSprite.width - defaultSZ || txt.equals("\n")) {
                y += (int) (defaultSZ * 1.5);
                x = 0;
            }
            if (y >= bitmapSprite.height) {
                break;
            }
            if (i + 1 >= text.length()) {
                break;
            }
        }
    }

    /**
     * Draws session.flowerTimes, the count that onCollect raises and lowers, then resets the
     * collect button art. Like the praise count, it draws only once the session has a description,
     * so both counts stay blank until the intro data exists.
     */
    private void addCollectCount(BitmapSprite bitmapSprite) {
        String text = "";
        if (GameState.session == null) {
            return;
        }
        if (GameState.session.description == null) {
            return;
        } else {
            text = String.valueOf(GameState.session.flowerTimes);
        }
        float defaultSZ = 18.0F;
        bitmapSprite.stepScale();
        bitmapSprite.drawText(text, 0, -2, new Color2(194, 197, 201, 255), defaultSZ, 0, new Color2(0, 0, 0));
        initMainSprite();
    }

    /**
     * Gives the collect button its bitmap pair: when collected, the selected art first and the
     * plain art second, otherwise the reverse.
     */
    private void initMainSprite() {
        if (buttons.size() > 2) {
            // Buttons are added in options order, so index 1 is the collect button. The size
            // check keeps an early call during onLoad, before the buttons exist, from reading a
            // missing entry.
            Figure figure = buttons.get(1);
            if (collected) {
                figure.setBitmaps(BitmapUtils.loadAsset(resPath + "collect_s.png"), BitmapUtils.loadAsset(resPath + "collect.png"));
            } else {
                figure.setBitmaps(BitmapUtils.loadAsset(resPath + "collect.png"), BitmapUtils.loadAsset(resPath + "collect_s.png"));
            }
        }
    }

    /**
     * Draws praiseCount at 18 px, then refreshes the praise button art. When the session or its
     * description is null it returns early, and isTipsClosed does not run either.
     */
    private void addPraiseCount(BitmapSprite bitmapSprite) {
        String text = "";
        if (GameState.session == null) {
            return;
        } else {
            text = text + praiseCount;
        }
        if (GameState.session.description == null) {
            return;
        }
        float defaultSZ = 18.0F;
        bitmapSprite.stepScale();
        bitmapSprite.drawText(text, 0, -2, new Color2(194, 197, 201, 255), defaultSZ, 0, new Color2(0, 0, 0));
        isTipsClosed();
    }

    /**
     * Sets the praise button bitmaps from praised, in the same current-then-alternate order that
     * initMainSprite uses for the collect button.
     */
    private void isTipsClosed() {
        if (buttons.size() > 3) {
            // Index 2 is the praise button, by the same options order. The size check keeps
            // the early onLoad call from reading a missing entry.
            Figure figure = buttons.get(2);
            if (praised) {
                figure.setBitmaps(BitmapUtils.loadAsset(resPath + "praise_s.png"), BitmapUtils.loadAsset(resPath + "praise.png"));
            } else {
                figure.setBitmaps(BitmapUtils.loadAsset(resPath + "praise.png"), BitmapUtils.loadAsset(resPath + "praise_s.png"));
            }
        }
    }

    /**
     * Swaps the follow button from its placeholder to the not-following or following art by
     * selfStatus group. Any other status, including the starting -111, leaves the bitmaps
     * unchanged. The size check guards the index-0 read.
     */
    private void refreshConcernButton() {
        if (buttons.size() > 1) {
            Figure figure = buttons.get(0);
            if (selfStatus == 0 || selfStatus == 101 || selfStatus == -201) {
                figure.setBitmaps(BitmapUtils.loadAsset(resPath + "concern.png"),
                        BitmapUtils.loadAsset(resPath + "concern_s.png"));
            } else if (selfStatus == 1 || selfStatus == 2 || selfStatus == 3) {
                figure.setBitmaps(BitmapUtils.loadAsset(resPath + "h_concern.png"),
                        BitmapUtils.loadAsset(resPath + "h_concern_s.png"));
            }
        }
    }


    /**
     * Follows or unfollows the author. It shows a tip and stops when there is no connection or no
     * session; otherwise it picks the action from selfStatus on the UI thread and sends it. On a
     * status 1 reply it shows the server message and sets selfStatus to 1 after a follow or 101
     * after an unfollow, one member of each group, so the next onUpdate flips the button art. Any
     * other reply, or a null one, shows a failure tip and leaves the state unchanged.
     */
    private void onConcern() {
        boolean isNetworkAvailable = NetworkUtil.isConnected(Settings.context);
        if (!isNetworkAvailable || GameState.session == null) {
            tips.open(0, 1, "网络异常");
            return;
        }
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int uid = GameState.session.authorUid;
                if (selfStatus == 0 || selfStatus == 101 || selfStatus == -201) {
                    actionType = 2; //follow
                } else if (selfStatus == 1 || selfStatus == 2 || selfStatus == 3) {
                    actionType = 3; //unfollow
                }
                loadingScene.setVisible(true);
                FollowRequest followRequest = new FollowRequest();
                followRequest.setFollow(uid, actionType, 0);
                followRequest.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        // The overlay is hidden before parsing, so it also clears when the reply
                        // fails to parse.
                        loadingScene.setVisible(false);
                        try {
                            JSONObject jsonObject;
                            if (result != null) {
                                jsonObject = new JSONObject(result);
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    String msg = jsonObject.optString("msg");
                                    tips.open(0, 1, msg);
                                    if (actionType == 2) {
                                        selfStatus = 1;
                                    } else if (actionType == 3) {
                                        selfStatus = 101;
                                    }
                                    statusLoaded = true;
                                } else {
                                    tips.open(0, 1, "操作失败");
                                }
                            } else {
                                tips.open(0, 1, "操作失败");
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Toggles the favorite: action 1 adds when not collected, and 0 removes when collected. This
     * local actionType shadows the field, so onConcern's value is untouched. Status 1 and status 6
     * update shared state the same way: flowerTimes moves by one, the user's local favorite lists
     * gain or lose the game, collected flips, and needsRefresh makes onUpdate redraw the count and
     * button. Status 1 shows a fixed success tip; status 6 shows the server's message.
     */
    private void onCollect() {
        boolean isNetworkAvailable = NetworkUtil.isConnected(Settings.context);
        if (!isNetworkAvailable || GameState.session == null) {
            tips.open(0, 1, "网络异常");
            return;
        }
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int actionType = collected ? 0 : 1;
                loadingScene.setVisible(true);
                GameFavorite gameFavorite = new GameFavorite();
                gameFavorite.setFavorite(GameState.gindex, actionType, 0);
                gameFavorite.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        loadingScene.setVisible(false);
                        try {
                            JSONObject jsonObject;
                            if (result != null) {
                                jsonObject = new JSONObject(result);
                                // This user flag is set for any reply that parses, before its
                                // status is checked.
                                MyApplication.userData.isHaveCollectShortStory = true;
                                if (jsonObject.optInt("status") == 1) {
                                    if (collected) {
                                        GameState.session.flowerTimes--;
                                        tips.open(0, 1, "取消收藏成功");
                                        GameFavorite.removeFavoriteGame(GameState.session);
                                        collected = false;
                                    } else {
                                        GameState.session.flowerTimes++;
                                        // A new favorite goes to index 0 of both local lists, so
                                        // it appears first.
                                        MyApplication.userData.login.FavGame.add(0, Integer.valueOf(GameState.gindex));
                                        // The local favorite record is built from the session,
                                        // with two size-suffixed variants of the cover address.
                                        DGameDataRe dGameDataRe = new DGameDataRe(GameState.session.authorName, GameState.session.name,
                                                GameState.session.description, GameState.session.guid, GameState.session.version,
                                                GameState.session.cover + "!n600", GameState.session.cover + "!n300", GameState.session.gameIndex,
                                                GameState.session.price, GameState.session.enterGame, GameState.session.wordNum, GameState.session.size);
                                        MyApplication.userData.login.Favorites.add(0, dGameDataRe);
                                        tips.open(0, 1, "收藏成功");
                                        collected = true;
                                    }
                                    needsRefresh = true;
                                } else if (jsonObject.optInt("status") == 6) {
                                    tips.open(0, 1, jsonObject.optString("msg"));
                                    if (collected) {
                                        GameState.session.flowerTimes--;
                                        GameFavorite.removeFavoriteGame(GameState.session);
                                    } else {
                                        GameState.session.flowerTimes++;
                                        MyApplication.userData.login.FavGame.add(0, Integer.valueOf(GameState.gindex));
                                        DGameDataRe dGameDataRe = new DGameDataRe(GameState.session.authorName, GameState.session.name,
                                                GameState.session.description, GameState.session.guid, GameState.session.version,
                                                GameState.session.cover + "!n600", GameState.session.cover + "!n300", GameState.session.gameIndex,
                                                GameState.session.price, GameState.session.enterGame, GameState.session.wordNum, GameState.session.size);
                                        MyApplication.userData.login.Favorites.add(0, dGameDataRe);
                                    }
                                    collected = !collected;
                                    needsRefresh = true;
                                } else {
                                    tips.open(0, 1, "操作失败");
                                }
                            } else {
                                tips.open(0, 1, "操作失败");
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends a one-way praise. While praised is true a tip refuses a repeat, and unlike follow and
     * collect there is no login check. On a status 1 reply praiseCount grows by the user's weight:
     * angel 1 adds 3, an angel above 1 adds 10, and anything else adds 1. For angel "2" and a
     * total of 42, the shown count becomes 52. introLoaded then makes onUpdate redraw the count
     * and the selected praise art.
     */
    private void onPraise() {
        boolean isNetworkAvailable = NetworkUtil.isConnected(Settings.context);
        if (!isNetworkAvailable || GameState.session == null) {
            tips.open(0, 1, "网络异常");
            return;
        }
        if (praised) {
            tips.open(0, 1, "已经点过赞了");
            return;
        }
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingScene.setVisible(true);
                ScoreTask scoreTask = new ScoreTask();
                scoreTask.requestScore(GameState.gindex, 1, 0);
                scoreTask.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {
                        try {
                            // The overlay is hidden first inside the try, so a reply that fails to
                            // parse still clears it.
                            loadingScene.setVisible(false);
                            JSONObject jsonObject;
                            if (result != null) {
                                jsonObject = new JSONObject(result);
                                int status = jsonObject.optInt("status");
                                if (status == 1) {
                                    MyApplication.userData.isHaveZanSucess = true;
                                    praised = true;
                                    String msg = jsonObject.optString("msg");
                                    tips.open(0, 1, msg);
                                    int angel = Integer.valueOf(MyApplication.userData.login.angel);
                                    if (angel == 1) {
                                        praiseCount += 3;
                                    } else if (angel > 1) {
                                        praiseCount += 10;
                                    } else {
                                        praiseCount += 1;
                                    }
                                    introLoaded = true;
                                } else {
                                    tips.open(0, 1, "操作失败");
                                }
                            } else {
                                tips.open(0, 1, "操作失败");
                            }
                        } catch (JSONException je) {
                            je.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Applies, on the scene's update pass, what the network callbacks flagged. Each flag is
     * cleared before its work, so a callback that sets it again during the redraw gets another
     * pass on a later update.
     */
    @Override
    public void onUpdate() {
        super.onUpdate();
        if (pendingInit) {
            pendingInit = false;
            // These indexes follow the order of labels added in onLoad: 2 title, 3 author, 4
            // intro, 5 collect count, 6 praise count. Reordering labels breaks this mapping.
            addTitle(sprites.get(2));
            addSubtitle(sprites.get(3));
            addIntroText(sprites.get(4));
        }
        if (statusLoaded) {
            statusLoaded = false;
            refreshConcernButton();
        }
        // The praise count redraw also refreshes the praise button, and the collect count redraw
        // below also refreshes the collect button.
        if (introLoaded) {
            introLoaded = false;
            addPraiseCount(sprites.get(6));
        }
        if (needsRefresh) {
            needsRefresh = false;
            addCollectCount(sprites.get(5));
        }
    }

    /**
     * Routes a tap by widget tag and keeps the tag in result, so onUnload can tell how the menu
     * was left. Follow, collect and flowers need a logged-in user and otherwise open the login
     * flow. The collect and praise count labels act like their buttons, and a tap on the panel
     * background does nothing.
     */
    @Override
    public void onChoice(String actionName, int controlNumber) {
        result = actionName;
        if (actionName.equals(options[0])) {
            if (MyApplication.userData.login.isLogin) {
                onConcern();
            } else {
                requireLogin();
            }
        } else if (actionName.equals(options[1]) || actionName.equals(labels[5])) {
            if (MyApplication.userData.login.isLogin) {
                onCollect();
            } else {
                requireLogin();
            }
        } else if (actionName.equals(options[2]) || actionName.equals(labels[6])) {
            onPraise();
        } else if (actionName.equals(options[3])) {
            if (MyApplication.userData.login.isLogin) {
                sendFlower();
            } else {
                requireLogin();
            }
        } else if (actionName.equals(options[4])) {
            openIntroduction();
        } else if (actionName.equals(options[5])) {
            openPopMenu();
        } else if (actionName.equals(options[6])) {
            openShare();
        } else if (actionName.equals(options[7])) {
            ((OrgPlayerActivity) Settings.context).showExitConfirm(0, "");
        } else if (actionName.equals(options[8]) || actionName.equals(mainSprite.tag)) {
            // The return button and a tap on the backing shade both start the closing transition;
            // onUnload then resumes play.
            animateTransition(true, menuIndex);
        } else if (actionName.equals(labels[0])) { //background
        }
    }


    /**
     * Opens the comments screen as a separate Activity, passing the orientation, author uid, game
     * index and title as extras. A null session is replaced with an empty GameInfo first, so
     * authorUid can be read.
     */
    private void openPopMenu() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int ggindex = Integer.valueOf(GameState.gindex);
                if (GameState.session == null) {
                    GameState.session = new GameInfo();
                }
                Bundle caibBundle = new Bundle();
                caibBundle.putBoolean("isLand", landscape);
                caibBundle.putInt("uid", GameState.session.authorUid);
                caibBundle.putInt("gindex", ggindex);
                caibBundle.putString("gname", GameState.defaultTitle);

                Intent intent = new Intent(Settings.context, PopMenuCommActivity.class);
                intent.putExtras(caibBundle);
                Settings.context.startActivity(intent);
            }
        });
    }

    /**
     * Opens the login flow on the player Activity and registers a callback. After a successful
     * login the callback only syncs saves with the cloud, so the tapped action is not retried and
     * the user must tap again.
     */
    private void requireLogin() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OrgPlayerActivity) Settings.context).openLogin();
                ((OrgPlayerActivity) Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback() {
                    @Override
                    public void onResult(int resultCode) {
                        if (MyApplication.userData.login.isLogin) {
                            SaveManager.getInstance().syncWithCloud(null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the share dialog for this game, stores it in the player Activity's shareDialogOne
     * field and shows it.
     */
    private void openShare() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int ggindex = Integer.valueOf(GameState.gindex);
                ((OrgPlayerActivity) Settings.context).shareDialogOne = new ShareInGameDialog(Settings.context, ggindex,
                        GameState.defaultTitle, OrgPlayerActivity.gamePath);
                ((OrgPlayerActivity) Settings.context).shareDialogOne.show();
            }
        });
    }

    /**
     * Hands flower sending to the player Activity with the arguments "flower", 3 and null; the
     * menu keeps no state for it.
     */
    private void sendFlower() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OrgPlayerActivity) Settings.context).sendFlower("flower", 3, null);
            }
        });
    }

    /**
     * Opens the introduction screen with the game index as a string extra and the title.
     */
    private void openIntroduction() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.context, MenuIntroductionActivity.class);
                intent.putExtra("gindex", "" + (GameState.gindex));
                intent.putExtra("gName", GameState.defaultTitle);
                Settings.context.startActivity(intent);
            }
        });
    }

    /**
     * Leaving through the return button or the shade sets exiting2, so a late game-info reply is
     * dropped, and then resumes play. GameState.startFlowers runs with startDelay when it is not
     * -1; otherwise a new PlayScreen becomes the renderer. Other exits, such as the exit-game
     * confirmation, skip this branch, and a null result means no choice was made.
     */
    @Override
    public void onUnload() {

        super.onUnload();
        if (result != null && (result.equals(options[8]) || result.equals(mainSprite.tag))) {
            exiting2 = true;
            if (startDelay != -1) {
                GameState.startFlowers(startDelay);
            } else {
                Settings.renderer = new PlayScreen();
            }
        }
    }

}
