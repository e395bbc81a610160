/*
 * Builds and runs a flower-priced shop panel on top of PurchaseScreen, filling that class's shared
 * fields from the mallLegacy config: backdrop, overlay, header, footer, the per-item sprite
 * arrays, the buy, cancel and close buttons, selectedIndex and itemCount. onPrepare loads the
 * fixed art and buttons and sets itemCount. onSetup then sizes the per-item arrays, and drawItem
 * builds each entry, with onItemDraw adding its price label and onItemUpdate its icon or buy
 * button. onItemError draws the purchase footer for the selected item, and onPurchaseSuccess
 * records the unlock in the GameState config counters. Price and availability both come from the
 * usedItems and maxItems maps, and onExit releases the per-item sprites that onSetup created.
 */
package engine.game.scene;

import android.graphics.Bitmap;
import android.graphics.Paint;

import app.game.BitmapSprite;
import app.game.BitmapUtils;
import app.game.Figure;
import app.game.Settings;
import engine.game.data.Mall;
import engine.game.data.MallItem;
import main.opalyer.MyApplication;

public class ItemPanel extends PurchaseScreen {
    /**
     * Shop layout read in onPrepare; every other method indexes into it, so they all rely on
     * onPrepare having run first.
     */
    private Mall itemConfig;
    /**
     * Banner buttons placed from topBanner and sideBanner; a press on either leads to reload().
     */
    private Figure leftButton;
    private Figure rightButton;

    /**
     * Result image built by onResultSuccess and cleared by onResultDismissed; it is non-null only
     * between those two calls.
     */
    private BitmapSprite titleSprite;
    /**
     * Flower image shared by the header, each item entry and the purchase footer; it stays null
     * when the config has no hot image, and each of those drawers then skips it.
     */
    private Bitmap flowerIcon;

    @Override
    public void onPrepare() {
        // 获取配置
        itemConfig = engine.asset.GameState.config.mallLegacy;
        // 重置状态
        selectedIndex = -1;
        // 加载背景
        if (itemConfig.featured == null || itemConfig.featured.isEmpty()) {
            // An empty featured entry still yields a 1x1 blank sprite, so backdrop is never null
            // after this step.
            backdrop = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        } else {
            backdrop = new BitmapSprite(engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.featured.text));
        }
        // Depths set the draw order for this panel: backdrop 6000, overlay 6001, item icons 6002,
        // price labels 6003, item frames and buttons 6004, banner buttons 6005, header 6006,
        // footer and result image 6007, purchase buttons 6009.
        backdrop.setDepth(6000);
        // 加载图标
        if (itemConfig.hot != null && !itemConfig.hot.isEmpty()) {
            flowerIcon = engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.hot.text);
        }
        // 加载文本
        onReload();
        // 加载上货横幅
        if (itemConfig.banner == null || itemConfig.banner.isEmpty()) {
            overlay = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        } else {
            overlay = new BitmapSprite(engine.asset.BitmapUtils.loadBitmap("Graphics/Half/" + itemConfig.banner.text));
        }
        // Anchors the banner to the bottom-right corner, maxSize being the width and minSize the
        // height: with maxSize 960 and a 300-wide banner, x becomes 660.
        overlay.positionX = Settings.maxSize - overlay.width;
        overlay.positionY = Settings.minSize - overlay.height;
        overlay.setDepth(6001);
        // 加载横幅按钮
        leftButton = new Figure(engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                + buttonInfos[itemConfig.topBanner.z].tag.text),
                engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                        + buttonInfos[itemConfig.topBanner.z].description.text),
                "",
                null,
                false,
                true,
                itemSize,
                tint);
        // Each banner point gives x and y for placement and z as an index into buttonInfos, whose
        // tag and description name the two button images.
        leftButton.setX(itemConfig.topBanner.x);
        leftButton.setY(itemConfig.topBanner.y);
        leftButton.setLayer(6005);
        rightButton = new Figure(engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                + buttonInfos[itemConfig.sideBanner.z].tag.text),
                engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                        + buttonInfos[itemConfig.sideBanner.z].description.text),
                "",
                null,
                false,
                true,
                itemSize,
                tint);
        rightButton.setX(itemConfig.sideBanner.x);
        rightButton.setY(itemConfig.sideBanner.y);
        rightButton.setLayer(6005);
        closeButton = new Figure(engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                + buttonInfos[itemConfig.bottomBanner.z].tag.text),
                engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                        + buttonInfos[itemConfig.bottomBanner.z].description.text),
                "",
                null,
                false,
                true,
                itemSize,
                tint);
        closeButton.setX(itemConfig.bottomBanner.x);
        closeButton.setY(itemConfig.bottomBanner.y);
        closeButton.setLayer(6005);
        // 获取物品数量
        if (itemConfig.items != null) {
            // With no items array, itemCount keeps whatever value it already had.
            itemCount = itemConfig.items.length;
        }
    }

    @Override
    public void handleItemClicks() {
        // 检查是否需要重新加载
        boolean shouldRefresh = false;
        // 检查横幅按钮
        if (leftButton != null) {
            // Each button is refreshed before its press check; a press on either, or on both,
            // leads to one reload() call before the parent class handles item clicks.
            leftButton.updateBitmap();
            if (leftButton.tryShow()) {
                shouldRefresh = true;
            }
        }
        if (rightButton != null) {
            rightButton.updateBitmap();
            if (rightButton.tryShow()) {
                shouldRefresh = true;
            }
        }
        // 更新
        if (shouldRefresh) {
            reload();
        }
        // 父类更新
        super.handleItemClicks();
    }

    @Override
    public void onDispose() {
        // Only the two banner buttons are released here; nulling them makes a repeated call do
        // nothing.
        if (leftButton != null) {
            leftButton.recycle2();
            leftButton = null;
        }
        if (rightButton != null) {
            rightButton.recycle2();
            rightButton = null;
        }
    }

    /**
     * Builds one list entry; an index at or past itemCount is ignored, and an item whose group or
     * sortIndex is not positive gets no sprites, leaving its slots null.
     */
    private void drawItem(int index) {
        if (itemCount > index) {
            // 组间隔和排列顺序都大于0时才绘制
            if (itemConfig.items[index].group > 0
                    && itemConfig.items[index].sortIndex > 0) {
                // 加载缩略图
                Bitmap imageBitmap;
                // group and sortIndex act as the thumbnail's width and height, whether the image
                // is loaded and resized or a blank is made.
                if (itemConfig.items[index].iconLarge == null
                        || itemConfig.items[index].iconLarge.isEmpty()) {
                    imageBitmap = BitmapUtils.createBlank(itemConfig.items[index].group,
                            itemConfig.items[index].sortIndex);
                } else {
                    imageBitmap = engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.items[index].iconLarge.text);
                    imageBitmap = engine.asset.BitmapUtils.resizeBitmap(imageBitmap,
                            itemConfig.items[index].group,
                            itemConfig.items[index].sortIndex,
                            false);
                }
                // 绘制缩略图
                itemIcons[index] = new BitmapSprite(imageBitmap);
                // type and kind are the entry's screen origin; the price label and the frame or
                // button built later add their own offsets to this point.
                itemIcons[index].positionX = itemConfig.items[index].type;
                itemIcons[index].positionY = itemConfig.items[index].kind;
                itemIcons[index].setDepth(6002);
                // 加载并绘制预览
                if (itemConfig.items[index].preview != null
                    && !itemConfig.items[index].preview.isEmpty()) {
                    // The preview is scaled to an effect by duration box and drawn at (maxStack,
                    // durability) inside the thumbnail.
                    Bitmap previewBitmap = engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.items[index].preview.text);
                    previewBitmap = engine.asset.BitmapUtils.resizeBitmap(previewBitmap,
                            itemConfig.items[index].effect,
                            itemConfig.items[index].duration,
                            false);
                    itemIcons[index].drawBitmap2(previewBitmap, itemConfig.items[index].maxStack, itemConfig.items[index].durability);
                }
                // 加载并绘制展示图
                if (itemConfig.items[index].image != null
                        && !itemConfig.items[index].image.isEmpty()) {
                    Bitmap imageBitmap2 = engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.items[index].image.text);
                    imageBitmap2 = engine.asset.BitmapUtils.resizeBitmap(imageBitmap2,
                            itemConfig.items[index].cost,
                            itemConfig.items[index].quantity,
                            false);
                    // Centres the image in the effect by duration box: effect 100 and cost 60 give
                    // an x offset of (100 - 60) / 2 = 20.
                    itemIcons[index].drawBitmap2(imageBitmap2,
                            (itemConfig.items[index].effect - itemConfig.items[index].cost) / 2,
                            (itemConfig.items[index].duration - itemConfig.items[index].quantity) / 2);
                }
                // 绘制鲜花
                if (flowerIcon != null) {
                    // The flower sits at (value, cooldown) inside the thumbnail; onItemDraw adds
                    // type and kind to the same pair to put the price label beside it.
                    itemIcons[index].drawBitmap2(flowerIcon,
                            itemConfig.items[index].value,
                            itemConfig.items[index].cooldown);
                }
                // 绘制文本
                itemIcons[index].drawText(itemConfig.items[index].name,
                        itemConfig.items[index].effect,
                        itemConfig.items[index].duration,
                        engine.asset.GameState.config.stats.color2,
                        itemConfig.items[index].level,
                        itemSize,
                        tint);
                // 刷新
                itemIcons[index].stepRotation();
                // The label and the frame or button are built only after itemIcons[index] exists,
                // because both methods check it first.
                onItemDraw(index);
                onItemUpdate(index);
            }
        }
    }

    @Override
    public void onItemError() {
        // 检查是否选中物品
        if (selectedIndex < 0 || selectedIndex >= itemConfig.items.length) {
            return;
        } else {
            startPurchase();
        }
        // 绘制购买按钮
        buyButton = new Figure(engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                + buttonInfos[itemConfig.promo.z].tag.text),
                engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                        + buttonInfos[itemConfig.promo.z].description.text),
                "",
                null,
                false,
                true,
                itemSize,
                tint);
        // promo and event use the same x, y and buttonInfos index z layout as the banner points.
        buyButton.setX(itemConfig.promo.x);
        buyButton.setY(itemConfig.promo.y);
        // Depth 6009 puts the buy and cancel buttons above the footer at 6007.
        buyButton.setLayer(6009);
        buyButton.setVisible(true);
        // 绘制返回按钮
        cancelButton = new Figure(engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                + buttonInfos[itemConfig.event.z].tag.text),
                engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                        + buttonInfos[itemConfig.event.z].description.text),
                "",
                null,
                false,
                true,
                itemSize,
                tint);
        cancelButton.setX(itemConfig.event.x);
        cancelButton.setY(itemConfig.event.y);
        cancelButton.setLayer(6009);
        cancelButton.setVisible(true);
        // 加载面板
        if (itemConfig.sale == null
                || itemConfig.sale.isEmpty()) {
            footer = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        } else {
            Bitmap rawFooter = engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.sale.text);
            // The sale image is resized to maxSize by minSize, the same full-screen area the
            // footer is centred in below.
            Bitmap scaledFooter = engine.asset.BitmapUtils.resizeBitmap(rawFooter, Settings.maxSize, Settings.minSize, false);
            footer = new BitmapSprite(scaledFooter);
        }
        footer.positionX = (Settings.maxSize - footer.width) / 2;
        footer.positionY = (Settings.minSize - footer.height) / 2;
        footer.setDepth(6007);
        // 计算Y偏移量
        int shiftY = 0;
        // The title's y comes from a fixed table keyed on screen size, for example 1280 by 720
        // gives 252; any size not listed leaves it at 0.
        if(Settings.maxSize == 540 && Settings.minSize == 960) {
            shiftY = 320;
        } else if (Settings.maxSize == 960 && Settings.minSize == 540) {
            shiftY = 160;
        } else if (Settings.maxSize == 800 && Settings.minSize == 600) {
            shiftY = 185;
        } else if (Settings.maxSize == 1280 && Settings.minSize == 720) {
            shiftY = 252;
        }
        // 绘制物品标题
        int sizeName = engine.asset.GameState.fontLoader.measureText(itemConfig.items[selectedIndex].name, itemConfig.items[selectedIndex].level);
        footer.drawText(itemConfig.items[selectedIndex].name,
                footer.positionX + (footer.width - sizeName) / 2,
                shiftY,
                engine.asset.GameState.config.stats.color2,
                itemConfig.items[selectedIndex].level,
                itemSize,
                tint);
        // 计算物品长度
        int sizeDesc = engine.asset.GameState.fontLoader.measureText(itemConfig.items[selectedIndex].description, itemConfig.items[selectedIndex].level);
        // 计算绘制X偏移量
        int shiftX = 0;
        int sizeLine = 0;
        // The description box runs from the left edge of whichever button is further left to the
        // right edge of the other: buy at x 100 and cancel at x 400, 200 wide, give a width of 400
        // + 200 - 100 = 500 starting at x 100.
        if (buyButton.getX() > cancelButton.getX()) {
            sizeLine = buyButton.getX() + buyButton.getWidth() - cancelButton.getX();
            shiftX = cancelButton.getX();
        } else {
            sizeLine = cancelButton.getX() + cancelButton.getWidth() - buyButton.getX();
            shiftX = buyButton.getX();
        }
        // 获取行数
        int countLine = sizeDesc / sizeLine;
        if (sizeDesc % sizeLine != 0) {
            ++countLine;
        }
        // 绘制物品描述
        String[] sections = new String[countLine];
        // countSection starts as the pixel-based line count and is replaced by a character-based
        // count only when at least one character fits on a line.
        int countSection = sections.length;
        if (countSection == 1) {
            sections[0] = itemConfig.items[selectedIndex].description;
        } else {
            // Wrapped text is recounted by characters, taking level as the width of one character:
            // width 500 at level 20 gives 25 characters per line, and a 60-character description
            // becomes (60 + 24) / 25 = 3 sections.
            int countCharacter = sizeLine / itemConfig.items[selectedIndex].level;
            if (countCharacter > 0) {
                countSection = (itemConfig.items[selectedIndex].description.length() + countCharacter - 1) / countCharacter;
                sections = new String[countSection];
            }
            int beginIndex = 0;
            for (int j = 0; j < countSection; ++j) {
                // Cuts fixed-size slices and clamps the last one to the string end, giving 0 to
                // 25, 25 to 50 and 50 to 60 for the example above.
                int endIndex = countCharacter * (j + 1);
                if (endIndex > itemConfig.items[selectedIndex].description.length()) {
                    endIndex = itemConfig.items[selectedIndex].description.length();
                }
                sections[j] = itemConfig.items[selectedIndex].description.substring(beginIndex, endIndex);
                beginIndex = endIndex;
            }
        }
        // Each line starts one and a half text sizes below the title row and steps down by the
        // size plus 5: at level 20 and shiftY 252, lines sit at 282, 307 and 332.
        for (int j = 0; j < countSection; ++j) {
            footer.drawText(sections[j],
                    shiftX,
                    shiftY + itemConfig.items[selectedIndex].level * 3 / 2 + (itemConfig.items[selectedIndex].level + 5) * j,
                    engine.asset.GameState.config.stats.color2,
                    itemConfig.items[selectedIndex].level,
                    itemSize,
                    tint);
        }
        // 绘制鲜花
        if (flowerIcon != null) {
            // Flower and price share a row twice the rarity size above the buy button; when the
            // flower exists, the price moves right by its width.
            footer.drawBitmap2(flowerIcon,
                    shiftX,
                    buyButton.getY() - itemConfig.items[selectedIndex].rarity * 2);
            shiftX += flowerIcon.getWidth();
        }
        // 绘制文本
        footer.drawText(getRequiredFlowers(selectedIndex) + " 朵",
                shiftX,
                buyButton.getY() - itemConfig.items[selectedIndex].rarity * 2,
                engine.asset.GameState.config.stats.color2,
                itemConfig.items[selectedIndex].rarity,
                itemSize,
                tint);
        // 刷新
        footer.stepRotation();
    }

    @Override
    public void onPurchaseSuccess() {
        // 检查是否选中物品
        if (selectedIndex < 0 || selectedIndex > itemCount) {
            return;
        } else {
            // itemType is the unlock amount; failures while recording it are printed and
            // swallowed, so selectedIndex is still cleared below.
            try {
                markUnlocked(itemConfig.items[selectedIndex], itemType);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        selectedIndex = -1;
    }

    @Override
    public int getRequiredFlowers(int index) {
        int value = 0;
        // Returns the item's weight, except that a group 2 item whose used count exceeds its
        // maxItems entry costs 0, for example weight 50 with 3 used and a limit of 2 gives 0; a
        // missing maxItems entry counts as 0.
        if (index < 0) {
            value = -1;
        } else {
            value = itemConfig.items[index].weight;
            if (itemConfig.items[index].group == 2
                    && engine.asset.GameState.config.usedItems.optInt(itemConfig.items[index].id + "") > engine.asset.GameState.config.maxItems.optInt("" + itemConfig.items[index].id, 0)) {
                value = 0;
            }
        }
        return value;
    }

    @Override
    public int getItemId(int index) {
        // Uses the same -1 answer for no selection as getRequiredFlowers.
        if (index < 0) {
            return -1;
        } else {
            return itemConfig.items[index].id;
        }
    }

    @Override
    public void onExit() {
        // The loop bound comes from itemButtons, which onSetup creates with the same length as the
        // other three arrays; each non-null entry is released before the arrays are dropped.
        for (int i = 0; i < itemButtons.length; ++i) {
            if (itemIcons[i] != null) {
                itemIcons[i].updateTexCoords();
            }
            if (itemLabels[i] != null) {
                itemLabels[i].updateTexCoords();
            }
            if (itemFrames[i] != null) {
                itemFrames[i].updateTexCoords();
            }
            if (itemButtons[i] != null) {
                itemButtons[i].recycle2();
            }
        }
        // With the arrays gone, onSetup must run again before any per-item method indexes them.
        if (itemIcons != null) {
            itemIcons = null;
        }
        if (itemLabels != null) {
            itemLabels = null;
        }
        if (itemFrames != null) {
            itemFrames = null;
        }
        if (itemButtons != null) {
            itemButtons = null;
        }
    }

    @Override
    public void onSetup() {
        // All four arrays are sized to itemCount, so onPrepare must have set it first; drawItem
        // may leave slots null for skipped items.
        itemIcons = new BitmapSprite[itemCount];
        itemLabels = new BitmapSprite[itemCount];
        itemFrames = new BitmapSprite[itemCount];
        itemButtons = new Figure[itemCount];
        for (int index = 0; index < itemCount; ++index) {
            drawItem(index);
        }
    }

    @Override
    public void onReload() {
        // 计算文本所需大小
        Paint paint = new Paint();
        // The header text size is sortOrder, and its height is the larger of that size's line
        // spacing and the flower height.
        paint.setTextSize(itemConfig.sortOrder);
        // 加载字体高度 - 为了居中图片
        int fontHeight = (int)paint.getFontSpacing();
        // 加载图标高度
        int flowerHeight = (flowerIcon == null ? 0 : flowerIcon.getHeight());
        // 加载文字内容
        String text = engine.asset.GameState.config.getRemaining() + " 朵";
        // 加载文字宽度
        int fontWidth = ((int) paint.measureText(text) + itemConfig.limit) - itemConfig.columns;
        // 高度取字体与图标中较大者
        if (fontHeight <= flowerHeight) {
            fontHeight = flowerHeight;
        }
        // 创建文本精灵
        header = new BitmapSprite(BitmapUtils.createBlank(fontWidth, fontHeight));
        // The header origin is (columns, rows); rows is subtracted from minLevel below in the same
        // way for the count text's y.
        header.positionX = itemConfig.columns;
        header.positionY = itemConfig.rows;
        header.setDepth(6006);
        // 绘制文本
        header.drawText("剩余鲜花:", 0, 0,
                engine.asset.GameState.config.stats.color2,
                itemConfig.sortOrder,
                itemSize,
                tint);
        // 绘制图标
        if (flowerIcon != null) {
            // Centred vertically: a 30-high header and a 20-high flower give y = (30 - 20) / 2 =
            // 5.
            header.drawBitmap2(flowerIcon,
                    ((itemConfig.itemCount - itemConfig.columns)),
                    (fontHeight - flowerHeight) / 2);
        }
        // 绘制文本
        header.drawText(text, (itemConfig.limit - itemConfig.columns),
                (itemConfig.minLevel - itemConfig.rows),
                engine.asset.GameState.config.stats.color2,
                itemConfig.sortOrder,
                itemSize,
                tint);
        // 刷新
        header.stepRotation();
    }

    /**
     * Records amount uses of the item in the config counters, then acts by group: group 2 applies
     * its components as stat changes with the same amount, and group 3 treats tag as a comma list
     * and unlocks each child once by recursion, so tag "4,7" looks up "4" and "7" through
     * findItem. A null item, whether passed in or returned by findItem, is skipped.
     */
    private void markUnlocked(MallItem item, int amount) {
        if (item != null) {
            engine.asset.GameState.config.addUse(item.id + "", amount);
            if (item.group == 2) {
                // 添加额外数量
                applyStatChanges(item.components, amount);
            } else if (item.group == 3) {
                String[] children = item.tag.split(",");
                for (int i = 0; i < children.length; ++i) {
                    // 加载子配置并递归
                    markUnlocked(itemConfig.findItem(children[i]), 1);
                }
            }
        }
    }

    private void reload() {
        // A banner press opens flower recharge for a logged-in user and the login prompt
        // otherwise.
        if (MyApplication.userData.login.isLogin) {
            showFlowerRecharge();
        } else {
            promptLogin();
        }
    }

    @Override
    public String getFreeItemNote() {
        String result = "";
        // Joins the names of group 1 items outside category 2 with "、", so two such items A and B
        // give "A、B"; with none, the result is empty.
        for (int i = 0; i < itemCount; ++i) {
            if (itemConfig.items[i].category != 2
                    && itemConfig.items[i].group == 1) {
                if (result.length() > 0) {
                    result += "、";
                }
                result += itemConfig.items[i].name;
            }
        }
        return result;
    }

    @Override
    public void onResultSuccess() {
        if (itemConfig.newest == null
                || itemConfig.newest.isEmpty()) {
            // The result image is centred on screen at the footer's depth, 6007.
            titleSprite = new BitmapSprite(BitmapUtils.createBlank(1, 1));
        } else {
            titleSprite = new BitmapSprite(engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.newest.text));
        }
        titleSprite.positionX = (Settings.maxSize - titleSprite.width) / 2;
        titleSprite.positionY = (Settings.minSize - titleSprite.height) / 2;
        titleSprite.setDepth(6007);
    }

    @Override
    public boolean canCloseOnBack() {
        // True only while the result image exists and its onTouchDrag reports a touch.
        if (titleSprite != null) {
            if (titleSprite.onTouchDrag()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResultDismissed() {
        if (titleSprite != null) {
            // Leaving titleSprite null makes canCloseOnBack return false afterwards.
            titleSprite.updateTexCoords();
            titleSprite = null;
        }
    }

    @Override
    public void onItemDraw(int index) {
        // 检查索引范围
        if (itemIcons[index] != null
                && index >= 0
                && index <= itemCount) {
            // 刷新鲜花纹理
            if (itemLabels[index] != null) {
                itemLabels[index].updateTexCoords();
            }
            // 获取所需鲜花
            String flowerText = getRequiredFlowers(index) + " 朵";
            // 获取笔刷信息
            Paint paint = new Paint();
            paint.setTextSize(itemConfig.items[index].rarity);
            // 创建文本精灵
            itemLabels[index] = new BitmapSprite(BitmapUtils.createBlank((int)paint.measureText(flowerText), (int)paint.getFontSpacing()));
            // Placed at the flower offset plus the entry origin, so the price sits beside the
            // flower drawn in drawItem.
            itemLabels[index].positionX = itemConfig.items[index].value + itemConfig.items[index].type;
            itemLabels[index].positionY = itemConfig.items[index].cooldown + itemConfig.items[index].kind;
            itemLabels[index].setDepth(6003);
            // 绘制文本
            itemLabels[index].drawText(flowerText, 0, 0,
                    engine.asset.GameState.config.stats.color2,
                    itemConfig.items[index].rarity,
                    itemSize,
                    tint);
        }
    }

    @Override
    public void onItemUpdate(int index) {
        if (itemIcons[index] != null
                && index >= 0
                && index <= itemCount) {
            // 刷新图标纹理
            if (itemFrames[index] != null) {
                itemFrames[index].updateTexCoords();
            }
            // 刷新按钮纹理
            if (itemButtons[index] != null) {
                itemButtons[index].recycle2();
            }
            // 加载坐标
            int x = itemConfig.items[index].effectArea.x + itemConfig.items[index].type;
            int y = itemConfig.items[index].effectArea.y + itemConfig.items[index].kind;
            // 获取购买状态
            boolean unavailable = itemConfig.items[index].group == 2
                    && itemConfig.items[index].stackable;
            if (unavailable == false) {
                int count = engine.asset.GameState.config.usedItems.optInt(itemConfig.items[index].id + "");
                if (itemConfig.items[index].group == 2) {
                    int limit;
                    if (engine.asset.GameState.config.maxItems != null
                        && engine.asset.GameState.config.maxItems.length() > 0) {
                        limit = engine.asset.GameState.config.maxItems.optInt(itemConfig.items[index].id + "", 0);
                    } else {
                        limit = 0;
                    }
                    if (limit == 0
                            || count > limit) {
                        unavailable = true;
                    }
                } else {
                    if (count > 0) {
                        unavailable = false;
                    } else {
                        unavailable = true;
                    }
                }
            }
            // 检查是否为固定图像
            if (itemConfig.items[index].category == 2) {
                if (itemConfig.items[index].iconLarge == null
                        || itemConfig.items[index].iconLarge.isEmpty()) {
                    itemFrames[index] = new BitmapSprite(BitmapUtils.createBlank(1, 1));
                } else {
                    itemFrames[index] = new BitmapSprite(engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.items[index].iconLarge.text));
                }
                itemFrames[index].positionX = x;
                itemFrames[index].positionY = y;
                itemFrames[index].setDepth(6004);
            } else {
                // 检查是否锁定
                if (unavailable == false) {
                    // 绘制图标
                    if (itemConfig.items[index].iconSmall == null
                            || itemConfig.items[index].iconSmall.isEmpty()) {
                        itemFrames[index] = new BitmapSprite(BitmapUtils.createBlank(1, 1));
                    } else {
                        itemFrames[index] = new BitmapSprite(engine.asset.BitmapUtils.loadBitmap("Graphics/UI/" + itemConfig.items[index].iconSmall.text));
                    }
                    itemFrames[index].positionX = x;
                    itemFrames[index].positionY = y;
                    itemFrames[index].setDepth(6004);
                } else {
                    // 绘制按钮
                    itemButtons[index] = new Figure(engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                            + buttonInfos[itemConfig.items[index].effectArea.z].tag.text),
                            engine.asset.BitmapUtils.loadBitmap("Graphics/Button/"
                                    + buttonInfos[itemConfig.items[index].effectArea.z].description.text),
                            "",
                            null,
                            true,
                            false,
                            itemSize,
                            tint);
                    // Frame and button share depth 6004 and are both placed at the effectArea
                    // point.
                    itemButtons[index].setX(x);
                    itemButtons[index].setY(y);
                    itemButtons[index].setLayer(6004);
                }
            }
        }
    }
}
