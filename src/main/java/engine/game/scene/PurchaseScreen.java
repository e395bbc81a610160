/*
 * Runs a shop scene in which this base class drives the purchase flow frame by frame. Items,
 * prices and drawing come from overridable hooks, which here do nothing or return defaults.
 * onUpdate works as a state machine: it handles a pending network result first, then the error
 * dialog, flag-driven refreshes, close handling and the loading overlay that blocks input, and
 * finally exactly one of four modes (confirm dialog, result display, buy/cancel prompt, item
 * taps). PropTask requests are posted to the Android UI thread and report back mostly by setting
 * fields that the next onUpdate reads and clears.
 */
package engine.game.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;

import app.engine.BaseScene;
import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.InputState;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.cache.SaveManager;
import engine.game.data.NpcEntry;
import engine.game.data.Price;
import engine.game.scene.net.AsyncTaskBase;
import engine.game.scene.net.PropTask;
import engine.game.session.GameTimer;
import engine.oplayer.GameTimeTracker;
import engine.oplayer.OrgPlayerActivity;
import main.opalyer.MyApplication;
import main.opalyer.homepager.self.gameshop.rechargeshopnew.RechargeShopActivity;
import main.opalyer.util.NetworkUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PurchaseScreen extends BaseScene {
    protected BitmapSprite backdrop;
    protected BitmapSprite overlay;
    protected BitmapSprite header;
    protected BitmapSprite footer;
    protected BitmapSprite badge;
    protected Figure closeButton;
    protected Figure buyButton;
    protected Figure cancelButton;
    protected BitmapSprite[] itemIcons;
    protected BitmapSprite[] itemLabels;
    protected BitmapSprite[] itemFrames;
    protected Figure[] itemButtons;
    /**
     * Number of item slots that updateItems and handleItemClicks walk. itemButtons must have at
     * least this many entries; null entries are skipped when handling taps.
     */
    protected int itemCount;
    protected int itemSize;
    /**
     * Set to 1 in onLoad and passed as the third argument of the purchase request.
     */
    protected int itemType;
    protected Color2 tint;
    protected NpcEntry[] buttonInfos;
    /**
     * Item last tapped in handleItemClicks. In buy/cancel prompt mode, the buy button prices and
     * buys this index.
     */
    protected int selectedIndex;
    protected Bitmap snapshot;
    /**
     * When true, the next onUpdate runs checkEligibility. It is set on load and by the retry
     * button of the network error dialog.
     */
    private boolean needsFlowerCheck;
    private boolean needsReload;
    private boolean fadeLoading;
    private boolean needsRedraw;
    private ConfirmDialog purchaseDialog;
    private LoadingScene loadingOverlay;
    /**
     * -1 means nothing pending. 1 shows the network error with a retry button and 2 shows it with
     * only an acknowledge button. updateError shows it once no other error dialog is still
     * running.
     */
    private int pendingAction;
    private NetworkErrorPanel errorDialog;
    /**
     * Written by the purchase request callback and read and cleared at the top of onUpdate. Null
     * or empty means nothing to show.
     */
    private String pendingResult;
    private boolean purchaseRequested;
    private boolean resultShown;
    private ResultDialog resultOverlay;
    /**
     * Set by the confirm dialog listener for any button. The next dialog-mode frame then unloads
     * the dialog.
     */
    private boolean dialogClosed;
    /**
     * Flowers the confirm dialog asked for. On a successful purchase it is added to the activity's
     * flowerCount, and it is reset to 0 after every purchase response.
     */
    private int pendingFlowers;
    private BitmapSprite panel;
    private BitmapSprite closeIcon;

    final String flowerLabel = "剩余鲜花:";
    final String totalLabel = "总价:";
    final int flowerRequestCode = 6000;
    /**
     * Set by the error dialog's second action. handleCloseClick then closes the scene on its next
     * check, as if back were pressed.
     */
    private boolean cancelled;

    public PurchaseScreen() {
    }

    @Override
    public void onLoad() {
        // onPrepare runs before the loading overlay exists. onSetup runs after the flower-count
        // query has been posted, while the overlay is visible and blocks input until
        // checkEligibility succeeds.
        buttonInfos = GameState.config.stats.tiles;
        itemSize = GameState.config.stats.type;
        tint = GameState.config.stats.color1;
        needsFlowerCheck = true;
        needsRedraw = false;
        fadeLoading = false;
        pendingAction = -1;
        cancelled = false;
        purchaseRequested = false;
        resultShown = false;
        itemType = 1;
        pendingFlowers = 0;
        dialogClosed = false;
        onPrepare();
        loadingOverlay = new LoadingScene();
        loadingOverlay.setVisible(true);
        queryFlowerCount();
        onSetup();
        // The bottom notice panel is built only while GameTimer reports busy.
        if (GameTimer.getInstance().isBusy()) {
            buildPanel();
        }
    }

    @Override
    public void onUpdate() {
        // 购买结果
        if (pendingResult != null && pendingResult.length() > 0) {
            // A non-empty purchase result takes the whole frame: it is shown and cleared here, and
            // every other step waits for the next frame.
            showResult(this.pendingResult);
            pendingResult = null;
        } else {
            // Runs before the flag checks so an open error dialog keeps updating even while the
            // loading overlay blocks everything below.
            this.updateError();
            // Each flag is cleared before its work starts, so one callback triggers the work only
            // once.
            if (this.needsFlowerCheck) {
                this.needsFlowerCheck = false;
                this.checkEligibility();
            }
            if (this.needsReload) {
                this.needsReload = false;
                this.reload();
            }

            if (this.needsRedraw) {
                this.needsRedraw = false;
                this.updateItems();
            }
            // Closing is checked only when no buy prompt, result or confirm dialog is active. A
            // true return means onUnload already ran and the renderer was replaced, so nothing
            // below may touch this scene.
            if (!purchaseRequested && !resultShown && purchaseDialog == null) {
                if (this.handleCloseClick())
                    return;
            }
            // 加载页面
            if (loadingOverlay != null) {
                // fadeLoading comes from network callbacks. While the overlay is still visible the
                // method returns here, so no mode below reacts to input until a response arrives.
                if (this.fadeLoading) {
                    this.loadingOverlay.setVisible(false);
                    this.fadeLoading = false;
                }
                if (this.loadingOverlay != null) {
                    if (loadingOverlay.isVisible()) {
                        return;
                    }
                }
            }
            // 询问页面
            if (purchaseDialog != null) {
                purchaseDialog.onUpdate();
                if (dialogClosed) {
                    dismissPurchase();
                }
            }
            // 显示购买结果
            else if (resultShown) {
                // With a "success" result there is no resultOverlay, so only the back key or
                // canCloseOnBack returning true ends this mode. With an overlay, back or the
                // overlay finishing ends it.
                boolean pressed = InputState.keyBack;
                if (resultOverlay != null) {
                    resultOverlay.onUpdate();
                    // 按下返回或者结果框已结束
                    if (pressed || resultOverlay.isFinished()) {
                        pressed = true;
                    } else {
                        pressed = false;
                    }
                }
                if (!pressed && canCloseOnBack()) {
                    pressed = true;
                }
                // Closing the result clears the back key, re-queries the flower count and redraws
                // the items on the next frame.
                if (pressed) {
                    InputState.keyBack = false;
                    this.dismissResult();
                    this.queryFlowerCount();
                    this.needsRedraw = true;
                }
            } else if (purchaseRequested) {
                // Buy/cancel prompt mode, entered through startPurchase. A buy tap, a cancel tap
                // or the back key ends it.
                boolean pressed = InputState.keyBack;
                if (buyButton != null) {
                    buyButton.updateBitmap();
                    if (buyButton.tryShow()) {
                        if (MyApplication.userData.login.isLogin) {
                            // 可以购买
                            int require = getRequiredFlowers(selectedIndex);
                            int itemId = getItemId(selectedIndex);
                            // A price of 0 completes at once. If the price exceeds the remaining
                            // flowers, the dialog asks only for the shortfall: price 10 with 4
                            // remaining asks for 6. Otherwise the purchase request is sent
                            // directly.
                            if (require == 0) {
                                onPurchaseSuccess();
                                showResult("success");
                            } else if (require > GameState.config.getRemaining()) {
                                //不够
                                this.showPurchaseDialog(require - GameState.config.getRemaining(), itemId);
                            } else {
                                // 购买
                                requestPurchase(itemId);
                            }
                            // Any buy tap ends the prompt, whether it led to a purchase, a dialog
                            // or the login screen.
                            pressed = true;
                        } else {
                            this.promptLogin();
                            pressed = true;
                        }
                    }
                }
                if (cancelButton != null) {
                    cancelButton.updateBitmap();
                    // If cancelButton is null, pressed keeps the value from the back key or the
                    // buy tap.
                    if (pressed || cancelButton.tryShow()) {
                        pressed = true;
                    } else {
                        pressed = false;
                    }
                }
                onUpdate2();
                if (pressed) {
                    // 确定和取消按钮按下
                    InputState.keyBack = false;
                    // resetState clears purchaseRequested. Because a dialog or request may already
                    // have started, the next frame continues in dialog mode or behind the loading
                    // overlay.
                    resetState();
                }

            } else {
                // Idle mode: the notice close icon and the item buttons take input.
                this.closePanelIfTapped();
                this.handleItemClicks();
            }
        }
    }

    @Override
    public void onUnload() {
        // Sprites are released and nulled so a second unload or a late update skips them. The
        // snapshot bitmap is recycled only if nothing recycled it first.
        if (backdrop != null) {
            backdrop.updateTexCoords();
            backdrop = null;
        }
        if (overlay != null) {
            overlay.updateTexCoords();
            overlay = null;
        }
        if (closeButton != null) {
            closeButton.recycle2();
            closeButton = null;
        }
        if (snapshot != null) {
            if (!snapshot.isRecycled()) {
                snapshot.recycle();
            }
            snapshot = null;
        }
        // onExit runs after this class's sprites are released but before dialogs and the overlay
        // are unloaded; onDispose runs last.
        disposeHeader();
        dismissError();
        onExit();
        dismissPurchase();
        dismissLoading();
        disposePanel();
        dismissResult();
        resetState();
        onDispose();
    }

    /**
     * Runs from needsReload after a successful flower-count query, so a subclass can rebuild the
     * header in onReload.
     */
    private void reload() {
        this.disposeHeader();
        onReload();
    }

    private void disposeHeader() {
        if (header != null) {
            header.updateTexCoords();
        }
    }

    public void onReload() {
    }

    /**
     * 查询鲜花数量
     */
    private void queryFlowerCount() {
        // Clears any earlier reload request before posting the query. Only the result "1" counts
        // as success, and a reload is flagged only while backdrop is non-null; every other result
        // is ignored.
        needsReload = false;
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PropTask propTask = new PropTask("");
                propTask.runAction(GameState.gindex, 1, 0);
                propTask.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {

                        // 请求成功
                        boolean success = result != null && result.equals("1");
                        if (success) {
                            if (backdrop != null) {
                                needsReload = true;
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Action 3 request. On "1" with a non-null backdrop, the loading overlay is hidden and the
     * items are redrawn. Any other result sets pendingAction 1, which shows the retry dialog whose
     * retry button sets needsFlowerCheck to run this again.
     */
    private void checkEligibility() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PropTask propTask = new PropTask("");
                propTask.runAction(GameState.gindex, 3, 0);
                propTask.setListener(new AsyncTaskBase.ResultListener() {
                    @Override
                    public void OnFinish(String result) {

                        // 请求成功
                        boolean success = result != null && result.equals("1");
                        if (success) {
                            if (backdrop != null) {
                                fadeLoading = true;
                                needsRedraw = true;
                            }
                        } else {
                            pendingAction = 1;
                        }
                    }
                });
            }
        });
    }

    private void updateItems() {
        for (int i = 0; i < itemCount; i++) {
            onItemDraw(i);
            onItemUpdate(i);
        }
    }

    public void onItemDraw(int i) {
    }

    public void onItemUpdate(int i) {
    }

    public void onExit() {
    }

    public void onSetup() {
    }

    private void showNetworkError(boolean retry) {
        // Only one error dialog exists at a time; a new one is built only when none exists or the
        // last one has finished. Without retry, the dialog has just an acknowledge button and no
        // callbacks.
        if (errorDialog == null || this.errorDialog.isFinished()) {
            String text;
            if (!retry) {
                text = "好的";
            } else {
                text = "重试";
            }
            errorDialog = new NetworkErrorPanel("网络异常",
                    "请检查或打开网络后重试",
                    text,
                    false);
            if (retry) {

                errorDialog.setIntCallback(new BaseView.IntCallback() {
                    @Override
                    public void accept(int i) {
                        PurchaseScreen.this.needsFlowerCheck = true;
                    }
                });

                errorDialog.setAction(new BaseView.Action() {
                    @Override
                    public void perform() {
                        PurchaseScreen.this.cancelled = true;
                    }
                });
            }
        }
    }

    private void updateError() {
        // A pending action waits until the current error dialog finishes, then shows and clears it
        // in the same frame.
        if (errorDialog != null && !errorDialog.isFinished()) {
            this.errorDialog.onUpdate();
        } else if (pendingAction != -1) {
            this.showNetworkError(pendingAction == 1);
            pendingAction = -1;
        }
    }

    private void dismissError() {
        if (errorDialog != null) {
            errorDialog.onUnload();
            errorDialog = null;
        }
    }

    private boolean handleCloseClick() {
        boolean flag = false;

        if (closeButton != null) {
            closeButton.updateBitmap();
            // Back, a close-button tap or the cancelled flag all close the scene. The back and
            // touch-end flags are cleared so the next scene does not see the same input.
            if (InputState.keyBack || closeButton.tryShow() || cancelled) {
                InputState.keyBack = false;
                InputState.touchEnded = false;
                flag = true;
                onUnload();
                System.gc();
                GameTimeTracker.getInstance().resetTimer(getClass().getName() + ".close");
                // A currentScreen of -1 means no screen to resume, so a fresh PlayScreen becomes
                // the renderer.
                if (GameState.currentScreen != -1) {
                    GameState.startFlowers(GameState.currentScreen);
                } else {
                    Settings.renderer = new PlayScreen();
                }
            }
        }
        return flag;
    }

    private void showPurchaseDialog(final int required, final int itemId) {
        this.dialogClosed = false;
        // restFlowers is parsed as a float and truncated, so "12.5" gives 12. A non-numeric string
        // throws NumberFormatException out of this method before the dialog exists.
        final int owned = (int) Float.parseFloat(MyApplication.userData.login.restFlowers);
        JSONObject confirmConfig = new JSONObject();
        try {
            String buyTip = "|C[80,80,80]购买还需消耗|I[system/shop/flower.png,4]" + required + " 朵";
            String buyTip2;
            // When owned flowers are below required, the text gains a shortage warning and the
            // second button becomes a recharge button instead of a purchase confirmation.
            if (owned < required) {
                buyTip2 = buyTip + "，|C[255,1,1]鲜花不足";
            } else {
                buyTip2 = buyTip;
            }
            buyTip2 += "|n|C[155,155,155]|S[16]账户当前可用|I[system/shop/flower.png,4]" + owned + " 朵";
            String buttonTip;
            if (owned < required) {
                buttonTip = "鲜花充值";
            } else {
                buttonTip = "确认购买";
            }
            confirmConfig.put(ConfirmDialog.confirmWidthKey, 345);
            confirmConfig.put(ConfirmDialog.confirmHeightKey, 220);
            confirmConfig.put(ConfirmDialog.titleHeightKey, 50);
            confirmConfig.put(ConfirmDialog.buttonWidthKey, 120);
            confirmConfig.put(ConfirmDialog.buttonHeightKey, 36);
            confirmConfig.put(ConfirmDialog.buttonSpaceKey, 35);
            confirmConfig.put(ConfirmDialog.buttonPosYKey, 20);
            confirmConfig.put(ConfirmDialog.textTopSpaceKey, 32);
            confirmConfig.put(ConfirmDialog.radiusKey, 6);
            confirmConfig.put(ConfirmDialog.titleFontSizeKey, 24);
            confirmConfig.put(ConfirmDialog.textFontSizeKey, 18);
            confirmConfig.put(ConfirmDialog.buttonFontSizeKey, 18);
            confirmConfig.put(ConfirmDialog.titleKey, "购买提示");
            confirmConfig.put(ConfirmDialog.contentKey, buyTip2);
            confirmConfig.put(ConfirmDialog.lineSpaceKey, 14);
            confirmConfig.put(ConfirmDialog.buttonInfoKey, "取  消||" + buttonTip + ";;" + 1 + "||0");
            confirmConfig.put(ConfirmDialog.showCloseKey, true);
            confirmConfig.put(ConfirmDialog.showShadowKey, true);
            confirmConfig.put(ConfirmDialog.needAdjustPortraitKey, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.purchaseDialog = new ConfirmDialog(confirmConfig);
        this.purchaseDialog.setListener(new ConfirmDialog.OnButtonClickListener() {
            @Override
            public void onButtonClick(int buttonIndex) {
                // Index 1 is the second button. It opens the recharge shop when flowers are short;
                // otherwise it buys only if the network is connected, and offline it queues the
                // acknowledge-only error. Every button closes the dialog.
                if (buttonIndex == 1) {
                    if (owned < required) {
                        openRechargeShop();
                    } else {
                        if (NetworkUtil.isConnected(Settings.context)) {
                            pendingFlowers = required;
                            requestPurchase(itemId);
                        } else {
                            pendingAction = 2;
                        }
                    }
                }
                // 关闭对话框
                dialogClosed = true;
            }
        });
    }

    private void dismissPurchase() {
        if (purchaseDialog != null) {
            purchaseDialog.onUnload();
            purchaseDialog = null;
        }
    }

    protected void requestPurchase(final int goodsId) {
        // Showing the overlay makes onUpdate return early until the callback sets fadeLoading.
        loadingOverlay.setVisible(true);
        ((Activity) Settings.context)
                .runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PropTask propTask = new PropTask(goodsId + "");
                        propTask.runAction(GameState.gindex, 0, itemType);
                        propTask.setListener(new AsyncTaskBase.ResultListener() {
                            @Override
                            public void OnFinish(String result) {
                                // The overlay is hidden whatever the result. On "1",
                                // onPurchaseSuccess runs inside the callback and the result
                                // becomes "success". Any other non-empty text is passed on and
                                // shown in a ResultDialog, while a null result shows nothing.
                                fadeLoading = true;
                                if (result != null && result.equals("1")) {
                                    // 通知购买成功
                                    onPurchaseSuccess();
                                    result = "success";
                                    // The activity's flower count grows only for purchases
                                    // confirmed through the dialog, because only that path sets
                                    // pendingFlowers.
                                    if (pendingFlowers > 0) {
                                        ((OrgPlayerActivity) Settings.context).flowerCount += pendingFlowers;
                                    }
                                }
                                pendingFlowers = 0;
                                pendingResult = result;
                            }
                        });
                    }
                });
    }

    private void dismissLoading() {
        if (loadingOverlay != null) {
            loadingOverlay.onUnload();
            loadingOverlay = null;
        }
    }

    public void onPurchaseSuccess() {
    }

    protected void showResult(String result) {
        // "success" goes to the onResultSuccess hook and builds no overlay; any other text is
        // displayed by a ResultDialog.
        resultShown = true;
        if (result.equals("success")) {
            onResultSuccess();
        } else {
            resultOverlay = new ResultDialog(result, false);
        }
    }

    private void dismissResult() {
        resultShown = false;
        if (resultOverlay != null) {
            resultOverlay.onUnload();
            resultOverlay = null;
        }
        // The hook runs after the overlay is freed and resultShown is false.
        onResultDismissed();
    }

    protected void promptLogin() {
        ((OrgPlayerActivity) Settings.context).openLogin();
        ((OrgPlayerActivity) Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback() {
            @Override
            public void onResult(int i) {
                // After the login screen reports back, a logged-in user gets a cloud save sync
                // with no callback and a fresh eligibility check; otherwise nothing happens.
                if (MyApplication.userData.login.isLogin) {
                    SaveManager.SyncCallback callback = null;
                    SaveManager.getInstance().syncWithCloud(callback);
                    checkEligibility();
                }
            }
        });
    }

    protected void showFlowerRecharge() {
        ((Activity) Settings.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((OrgPlayerActivity) Settings.context).sendFlower("flower", 6, null);
                ((OrgPlayerActivity) Settings.context).setResultCallback(new OrgPlayerActivity.ResultCallback() {
                    @Override
                    public void onResult(int i) {
                        // Re-queries the flower count whatever result code the recharge flow
                        // returns.
                        queryFlowerCount();
                    }
                });
            }
        });
    }

    private void buildPanel() {

        String txt = GameTimer.getInstance().getTag();
        // While counting down, the tag gets the free-item note appended; if the note is empty, a
        // fixed no-free-items message replaces the text.
        if (GameTimer.getInstance().isCountingDown()) {
            String freeItemName = getFreeItemNote();
            if (freeItemName.length() <= 0) {
                txt = "该作品中没有限免类商品。";
            } else {
                txt += " " + freeItemName + "。";
            }
        }
        this.closeIcon = new BitmapSprite(BitmapUtils.loadAsset("system/shop/closeWhite.png"));
        closeIcon.setDepth(6026);
        Paint paint = new Paint();
        paint.setTextSize(20);
        // Font spacing at text size 20, used as the height of the first text line.
        int batteryWidth = (int) paint.getFontSpacing();
        int margin = 30;
        int viewWidth;
        // 竖屏时提示条更窄、离底部更远
        if (Settings.maxSize < Settings.minSize) {
            margin = 42;
            viewWidth = 298;
        } else {
            viewWidth = 478;
        }

        List<String> lines = new ArrayList<>();
        int width = (int) paint.measureText(txt);

        // Text wider than viewWidth is wrapped character by character. When adding the next
        // character would pass the limit, the current line is stored and a new one starts with
        // that character. width ends as the widest stored line.
        if (width > viewWidth) {
            String line = "";
            width = 0;
            for (int i = 0; i < txt.length(); i++) {
                String character = "" + txt.charAt(i);
                int nextLen = (int) paint.measureText(line + character);
                if (nextLen > viewWidth) {
                    lines.add(line);
                    int lineLen = (int) paint.measureText(line);
                    if (lineLen > width) {
                        width = lineLen;
                    }
                    line = character;
                } else {
                    line += character;
                }
            }
            lines.add(line);
            int lineLen = (int) paint.measureText(line);
            if (lineLen > width) {
                width = lineLen;
            }
        } else {
            lines.add(txt);
        }

        int lineSpace = 28;
        // Two lines with a font spacing of 23 give textHeight 23 + 28 = 51 and totalHeight 51 + 24
        // = 75. The width adds padding on both sides plus two close-icon widths, leaving room for
        // the icon on the right.
        int textHeight = batteryWidth + (lines.size() - 1) * lineSpace;
        int padding = 24;
        int totalWidth = width + (padding * 2 + closeIcon.width * 2);
        int totalHeight = textHeight + padding;
        Bitmap bmp = BitmapUtils.createSolidBitmap(totalWidth, totalHeight, 0xE52E2F31);
        bmp = BitmapUtils.toRoundedCorners(bmp, 8);

        this.panel = new BitmapSprite(bmp);
        panel.setDepth(6025);
        // Centered horizontally within maxSize and placed margin pixels above the bottom edge
        // given by minSize.
        panel.positionX = (Settings.maxSize - this.panel.width) / 2;
        panel.positionY = Settings.minSize - margin - this.panel.height;

        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            int textDrawY = 12;
            // Lines sit 28 pixels apart; the start offset is moved up by half of any font spacing
            // beyond 20.
            panel.drawText(line, padding, textDrawY - (batteryWidth - 20) / 2 + i * lineSpace, new Color2(255, 255, 255), 20, 0, null);
        }
        // The icon sits one icon width inside the right edge and is centered vertically; its depth
        // of 6026 keeps it above the panel at 6025.
        closeIcon.positionX = panel.positionX + panel.width - closeIcon.width * 2;
        closeIcon.positionY = panel.positionY + ((this.panel.height - closeIcon.height) / 2);
    }

    private void closePanelIfTapped() {
        // Checked only in idle mode; the tap removes both the panel and the icon.
        if (closeIcon != null && closeIcon.onTouchDrag()) {
            disposePanel();
        }
    }

    private void disposePanel() {
        if (panel != null) {
            panel.updateTexCoords();
            panel = null;
        }
        if (closeIcon != null) {
            closeIcon.updateTexCoords();
            closeIcon = null;
        }
    }

    public String getFreeItemNote() {
        return "";
    }

    public void onResultSuccess() {
    }

    public boolean canCloseOnBack() {
        return false;
    }

    public void onResultDismissed() {
    }

    private void resetState() {
        // Ends buy/cancel prompt mode and frees its sprites and buttons. It runs after each prompt
        // and again on unload, where the null checks make the second call harmless.
        purchaseRequested = false;
        if (footer != null) {
            footer.updateTexCoords();
            footer = null;
        }
        if (badge != null) {
            badge.updateTexCoords();
            badge = null;
        }
        if (buyButton != null) {
            buyButton.recycle2();
            buyButton = null;
        }
        if (cancelButton != null) {
            cancelButton.recycle2();
            cancelButton = null;
        }
        onAfterUpdate();
    }

    public void handleItemClicks() {
        // A tapped item priced at 0 completes immediately with a "success" result; a positive
        // price goes to onItemError. With the default price of -1 a tap only updates
        // selectedIndex. If several buttons report a tap in one frame, each is handled and the
        // last one sets selectedIndex.
        if (itemCount > 0) {
            for (int i = 0; i < itemCount; i++) {
                if (itemButtons[i] != null) {
                    itemButtons[i].updateBitmap();
                    if (itemButtons[i].tryShow()) {
                        selectedIndex = i;

                        int required = getRequiredFlowers(i);
                        if (required == 0) {
                            onPurchaseSuccess();
                            showResult("success");
                        } else if (required > 0) {
                            onItemError();
                        }
                    }
                }
            }
        }
    }

    public void onItemError() {
    }

    public void onUpdate2() {
    }

    public void onAfterUpdate() {
    }

    protected void startPurchase() {
        // If neither buyButton nor cancelButton is set, only the back key ends this mode.
        purchaseRequested = true;
    }

    public int getRequiredFlowers(int i) {
        // The default of -1 makes item taps in idle mode do nothing beyond selection.
        return -1;
    }

    public int getItemId(int i) {
        return -1;
    }

    public void onPrepare() {
    }

    public void onDispose() {
    }

    protected void applyStatChanges(Price[] stats, int times) {
        // times of 0 or less changes nothing; each repetition reads the values just written.
        for (int i = 0; i < times; i++) {
            applyStatChange(stats);
        }
    }

    private void applyStatChange(Price[] stats) {
        int count = 0;
        if (stats != null) {
            count = stats.length;
        }
        for (int i = 0; i < count; i++) {
            int value = GameState.gameState.variables.getValue(stats[i].itemId);
            // count selects the operation and rate is its operand: 0 sets, 1 adds, 2 subtracts, 3
            // multiplies, 4 divides and 5 takes the remainder. For a value of 7 and a rate of 2,
            // these give 2, 9, 5, 14, 3 and 1. Division or remainder by 0 sets the value to 0, and
            // any other code writes the value back unchanged.
            switch (stats[i].count) {
                case 0:
                    value = stats[i].rate;
                    break;
                case 1:
                    value += stats[i].rate;
                    break;
                case 2:
                    value -= stats[i].rate;
                    break;
                case 3:
                    value = value * stats[i].rate;
                    break;
                case 4:

                    if (stats[i].rate != 0) {
                        value = value / stats[i].rate;
                    } else {
                        value = stats[i].rate;
                    }
                    break;
                case 5:
                    if (stats[i].rate != 0) {
                        value = (value % stats[i].rate);
                    } else {
                        value = stats[i].rate;
                    }
                    break;
            }
            GameState.gameState.variables.setValue(stats[i].itemId, value);
        }
    }

    private void openRechargeShop() {
        Intent intent = new Intent();
        // The recharge shop opens as a separate activity; this scene stays loaded and its state is
        // untouched.
        intent.setClass(Settings.context, RechargeShopActivity.class);
        Settings.context.startActivity(intent);
    }
}
