/*
 * A shop screen built on PurchaseScreen that lists configured items with prices in flowers, opens
 * a detail panel for the selected one and records purchases. onPrepare loads the shared pieces:
 * backdrop, an animated scene or static overlay, the buy button, an icon and an optional digit
 * sheet. onSetup runs buildItem for each item, and buildItem calls onItemDraw for the price label
 * and onItemUpdate for the button or status frame. onItemError builds the detail panel for
 * selectedIndex, onUpdate2 changes quantity through the plus and minus buttons, and
 * onPurchaseSuccess applies the bought item, with quantity shared by all of these steps.
 */
package engine.game.scene;

import engine.asset.BitmapUtils;
import android.graphics.Bitmap;
import android.graphics.Paint;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.SceneRenderer;
import app.game.Settings;
import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.game.data.GameDatabase;
import engine.game.data.Item;
import engine.game.data.MapData;
import engine.oplayer.OrgPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CropPanel extends PurchaseScreen {
	
	/**
	 * Animated scene built from a binary map file by queryFlowerCount; null when the static
	 * overlay is used or after checkEligibility has released it.
	 */
	private SceneRenderer animView;
	
	private GameDatabase config;
	private BitmapSprite iconSprite;
	private BitmapSprite[] nameSprites;
	private BitmapSprite[] descSprites;
	private BitmapSprite countSprite;
	
	private ConfirmDialog purchaseDialog2;
	/**
	 * Set only by the success dialog's click listener and returned by canCloseOnBack, so
	 * back-closing stays blocked until the dialog is clicked.
	 */
	private boolean purchased;
	
	private Figure incButton, decButton;
	/**
	 * Ten equal-width slices of the digit sheet, where the array index is the digit the slice
	 * draws.
	 */
	private Bitmap[] digitBitmaps;
	/**
	 * Loaded from config.title and reused unscaled in each item's price label, the header and the
	 * detail footer.
	 */
	private Bitmap background;
	private BitmapSprite totalSprite;
	private Figure upgradeButtonA, upgradeButtonB;
	/**
	 * Purchase count for the selected item; onUpdate2 keeps it in 1..99 by wrapping.
	 */
	private int quantity;
	
	@Override
	public void onPrepare() {
		this.config = GameState.config.mallNew;
		// Sets the size of every per-item sprite array below, which buildItem and onExit index
		// from 0 to itemCount - 1.
		this.itemCount = config.items.length;
		
		// 加载自定义背景图
		if (config.title != null && !config.title.isEmpty()) {
			this.background = BitmapUtils.loadBitmap(
					"Graphics/UI/" + config.title.text);
		}
		
		// 背景面板
		backdrop = new BitmapSprite(BitmapUtils.loadBitmap(
				"Graphics/UI/" + config.subtitle.text));
		// Depths in this class rise from 6000 for the backdrop to 6014 for the detail buttons, so
		// the detail panel draws above the item list.
		backdrop.setDepth(6000);

		// 动画或占位图
		if (config.debug) {
			// The debug flag picks the animated scene; otherwise the static image from config.note
			// is shown at the same position the animation would use.
			queryFlowerCount();
		} else {
			this.overlay = new BitmapSprite(BitmapUtils.loadBitmap(
					"Graphics/UI/" + config.note.text));
			this.overlay.positionX = config.pageSize;
			this.overlay.positionY = config.stock;
			this.overlay.setDepth(6001);
		}
		
		// 操作按钮
		buyButton = new Figure(
				BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.origin.z].tag.text),
				BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.origin.z].description.text),
				"", null, false, true, itemSize, tint);
		// The button images come from buttonInfos at index config.origin.z, with the tag and
		// description file names giving its two bitmaps.
		this.buyButton.setX(config.origin.x);
		this.buyButton.setY(config.origin.y);
		this.buyButton.setLayer(6009);
		
		// 头图标
		if (config.banner != null && !config.banner.isEmpty()) {
			// The icon is scaled to stageCount by eventCount before it is wrapped in a sprite.
			this.iconSprite = new BitmapSprite(
					BitmapUtils.resizeBitmap(BitmapUtils.loadBitmap(
							"Graphics/UI/" + config.banner.text), config.stageCount, config.eventCount, false));
			this.iconSprite.positionX = config.sortOrder;
			this.iconSprite.positionY = config.limit;
			this.iconSprite.setDepth(6002);
		}
		
		// 各物品的精灵数组
		this.itemIcons = new BitmapSprite[itemCount];
		this.itemLabels = new BitmapSprite[itemCount];
		this.nameSprites = new BitmapSprite[itemCount];
		this.descSprites = new BitmapSprite[itemCount];
		this.itemFrames = new BitmapSprite[itemCount];
		this.itemButtons = new Figure[itemCount];
		
		// 加载自定义数字切片精灵表
		if (config.skill.hidden && config.skill.animation != null
				&& !config.skill.animation.isEmpty()) {
			Bitmap sheet = BitmapUtils.loadBitmap(
					"Graphics/UI/" + config.skill.animation.text);
			if (sheet != null) {
				// Slices are the sheet width divided by ten with integer division, so a 205-pixel
				// sheet gives 20-pixel slices at x = 0, 20, ... 180 and the last 5 columns are
				// dropped.
				digitBitmaps = new Bitmap[10];
				int sw = sheet.getWidth() / 10;
				int sh = sheet.getHeight();
				for (int i = 0; i < 10; i++) {
					digitBitmaps[i] = Bitmap.createBitmap(sheet, i * sw, 0, sw, sh);
				}
				// The slices are separate bitmaps, so the full sheet can be recycled once all ten
				// are cut.
				sheet.recycle();
			}
		}
	}
	
	@Override
	public void onDispose() {
		if (iconSprite != null) {
			// updateTexCoords is the call this class makes on every sprite before dropping its
			// reference.
			iconSprite.updateTexCoords();
			iconSprite = null;
		}
		// 释放自定义数字切片
		if (digitBitmaps != null) {
			// Each slice is checked with isRecycled first, so running this twice does not recycle
			// a bitmap twice.
			for (int i = 0; i < digitBitmaps.length; i++) {
				if (digitBitmaps[i] != null && !digitBitmaps[i].isRecycled()) {
					digitBitmaps[i].recycle();
					digitBitmaps[i] = null;
				}
			}
			digitBitmaps = null;
		}

		// Releases the animated scene if one was built.
		checkEligibility();
	}
	
	@Override
	public void onItemError() {
		// No detail panel is built unless selectedIndex points at an existing item.
		if (selectedIndex < 0 || selectedIndex >= config.items.length) return;
		
		this.startPurchase();
		// The starting quantity comes from config.skill.animDelay, raised to 1 when it is zero or
		// negative.
		this.quantity = config.skill.animDelay;
		if (this.quantity < 1) this.quantity = 1;
		
		Item item = config.items[selectedIndex];
		
		// Both detail buttons share depth 6014, the highest in the class, so they stay above the
		// footer and the count and total sprites.
		this.upgradeButtonA = new Figure(
				BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.skill.end.z].tag.text),
				BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.skill.end.z].description.text),
				"", null, false, true, itemSize, tint);
		this.upgradeButtonA.setX(config.skill.end.x);
		this.upgradeButtonA.setY(config.skill.end.y);
		this.upgradeButtonA.setLayer(6014);
		
		this.upgradeButtonB = new Figure(
				BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.skill.offset.z].tag.text),
				BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.skill.offset.z].description.text),
				"", null, false, true, itemSize, tint);
		this.upgradeButtonB.setX(config.skill.offset.x);
		this.upgradeButtonB.setY(config.skill.offset.y);
		this.upgradeButtonB.setLayer(6014);

		// 详情背景（或空白底图）
		if (config.skill.name != null && !config.skill.name.isEmpty()) {
			this.footer = new BitmapSprite(
					BitmapUtils.loadBitmap("Graphics/UI/" + config.skill.name.text));
		} else {
			// Without a configured panel image, a blank bitmap of Settings.maxSize by
			// Settings.minSize is the canvas.
			this.footer = new BitmapSprite(BitmapUtils.createBlank(Settings.maxSize, Settings.minSize));
		}
		this.footer.setDepth(6010);
		
		// 详情叠加层图（装饰层）
		if (config.skill.description != null && !config.skill.description.isEmpty()) {
			Bitmap overlayBmp = BitmapUtils.resizeBitmap(
					BitmapUtils.loadBitmap("Graphics/UI/" + config.skill.description.text),
					config.skill.cost, config.skill.cooldown, false);
			// The decoration is drawn into the footer bitmap and then recycled, because the footer
			// keeps its own pixels.
			this.footer.drawBitmap2(overlayBmp, config.skill.power,
					config.skill.range);
			overlayBmp.recycle();
		}
		
		// 物品缩略图叠加层
		if (config.skill.silent && item.effect != null && !item.effect.isEmpty()) {
			Bitmap bmp = BitmapUtils.resizeBitmap(
					BitmapUtils.loadBitmap("Graphics/UI/" + item.effect.text),
					config.skill.level, config.skill.priority, false);
			this.footer.drawBitmap2(bmp, config.skill.duration, config.skill.speed);
			bmp.recycle();
		}
		
		// 商品名称
		if (config.skill.usable) {
			this.footer.drawText(item.name,
					config.skill.targetType, config.skill.scope,
					new Color2(item.preview.value), item.preview.id, itemSize, tint);
		}
		
		// 商品描述
		if (config.skill.reverse) {
			// Wrapped lines step down by the font spacing cut to an int; a spacing of 23.6 puts
			// line i at textY + 23 * i.
			int textX = config.skill.area.x;
			int textY = config.skill.area.y;
			Paint paint = new Paint();
			paint.setTextSize((float)(item.detail.id));
			float lineHeight = paint.getFontSpacing();
			List<String> lines = this.wrapText(item.description, item.detail.id,
					config.skill.area.width);
			for (int i = 0; i < lines.size(); i++) {
				this.footer.drawText(lines.get(i),
						textX, textY + (int)lineHeight * i,
						new Color2(item.detail.value), item.detail.id,	itemSize, tint);
			}
		}
		
		// The shared background is only read here, so the recycled check guards against drawing a
		// bitmap that has been released.
		if (background != null && !background.isRecycled()) {
			this.footer.drawBitmap2(background,
					config.skill.hp,
					config.skill.mp);
		}
		
		// "总价"标签
		this.footer.drawText("总价:",	
					config.skill.element,
					config.skill.state,
					new Color2(item.icon.value), item.icon.id, itemSize, tint);
		// stepRotation follows the final draw on every composed sprite in this class, so nothing
		// is drawn into the footer after it.
		this.footer.stepRotation();
		
		// 绘制总价
		this.reload();
		
		// "+-"加减操作
		boolean incIdx = config.skill.origin.z > 0
				&& config.skill.origin.z < buttonInfos.length;
		boolean decIdx = config.skill.start.z > 0
				&& config.skill.start.z < buttonInfos.length;
		boolean incOk = incIdx && decIdx
				&& GameState.assetLoader.hasResource("Graphics/Button/" + buttonInfos[config.skill.origin.z].tag.text);
		boolean decOk = incOk
				&& GameState.assetLoader.hasResource("Graphics/Button/" + buttonInfos[config.skill.start.z].tag.text);
		// Quantity controls appear only for selectable items of category 2 when config.skill.loop
		// is set; for any other item quantity stays at its starting value.
		if (config.skill.loop && item.category == 2 && item.selectable && decOk) {
			this.incButton = new Figure(
					BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.skill.origin.z].tag.text),
					BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.skill.origin.z].description.text),
					"", null, false, true, itemSize, tint);
			incButton.setX(config.skill.origin.x);
			incButton.setY(config.skill.origin.y);
			incButton.setLayer(6013);
			
			this.decButton = new Figure(
					BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.skill.start.z].tag.text),
					BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[config.skill.start.z].description.text),
					"", null, false, true, itemSize, tint);
			decButton.setX(config.skill.start.x);
			decButton.setY(config.skill.start.y);
			decButton.setLayer(6013);
			
			// Draws the first count sprite; disposeHeader returns at once unless both buttons
			// exist.
			this.disposeHeader();
		}
	}
	
	private void reload() {
		if (selectedIndex < 0 || selectedIndex > itemCount) return;

		// The previous total sprite is released before being replaced, since reload runs again
		// after every quantity change.
		if (this.totalSprite != null)
			this.totalSprite.updateTexCoords();
		
		Item item = config.items[selectedIndex];
		
		Paint paint = new Paint();
		paint.setTextSize((float)(item.icon.id));
		
		float lineHeight = paint.getFontSpacing();
		// The price comes from getRequiredFlowers, which reads the current quantity, so the total
		// follows the plus and minus buttons.
		String text = " " + this.getRequiredFlowers(selectedIndex) + " 朵";
		
		this.totalSprite = new BitmapSprite(
				BitmapUtils.createBlank((int)(paint.measureText(text)), (int)lineHeight));
		this.totalSprite.positionX = config.skill.iconIndex;
		this.totalSprite.positionY = config.skill.animCount;
		this.totalSprite.setDepth(6012);
		// The y offset (icon.id - lineHeight) / 2 is negative whenever the font spacing exceeds
		// the size, e.g. size 24 with spacing 28 gives -2.
		this.totalSprite.drawText(text,
				0, (item.icon.id - (int)lineHeight)/2,
				new Color2(item.icon.value), item.icon.id, itemSize, tint);
	}
	
	private void disposeHeader() {
		if (incButton == null || decButton == null) return;
		
		if (countSprite != null)
			countSprite.updateTexCoords();
		
		// Quantity stays within 1..99, so the string holds only one or two decimal digits.
		String text = "" + this.quantity;
		
		// 如配置了自定义数字切片，用切片方式绘制
		if (config.skill.hidden && digitBitmaps != null) {
			countSprite = new BitmapSprite(
					BitmapUtils.createBlank(text.length() * digitBitmaps[0].getWidth(),
							digitBitmaps[0].getHeight()));
			for (int i = 0; i < text.length(); i++) {
				// Each character becomes an index into the slices; quantity 42 draws slice 4 at x
				// = 0 and slice 2 at x = one slice width.
				int digit = Integer.parseInt("" + text.charAt(i));
				countSprite.drawBitmap2(digitBitmaps[digit],
						digitBitmaps[0].getWidth() * i, 0);
			}
		} else {
			// Without digit slices, the count is drawn as text in the item's price font.
			Paint paint = new Paint();
			Item item = config.items[selectedIndex];
			paint.setTextSize((float)(item.icon.id));
			countSprite = new BitmapSprite(
					BitmapUtils.createBlank((int)(paint.measureText(text)),
							(int)paint.getFontSpacing()));
			countSprite.drawText(text, 0, 0,
					new Color2(item.icon.value),
					item.icon.id, itemSize, tint);
		}
		// Position and depth are applied after drawing, matching the other composed sprites.
		this.countSprite.stepRotation();
		this.countSprite.positionX = config.skill.accuracy;
		this.countSprite.positionY = config.skill.critical;
		this.countSprite.setDepth(6011);
	}
	
	@Override
	public void onUpdate2() {
		// 更新+-按钮
		boolean quantityChanged = false;
		// Minus is checked before plus, so if both report a press in one frame the two changes
		// cancel but both redraws still run.
		if (decButton != null) {
			decButton.updateBitmap();
			if (decButton.tryShow()) {
				quantity--;
				// Going below 1 wraps to 99, and going above 99 wraps to 1 below, so quantity
				// never leaves 1..99.
				if (quantity < 1) quantity = 99;
				quantityChanged = true;
			}
		}
		if (incButton != null) {
			incButton.updateBitmap();
			if (incButton.tryShow()) {
				quantity++;
				if (quantity > 99) quantity = 1;
				quantityChanged = true;
			}
		}
			
		// Total and count are rebuilt only when quantity changed, not on every frame.
		if (quantityChanged) {
			this.reload();
			this.disposeHeader();
		}
	}

	@Override
	public void onAfterUpdate() {
		// 释放+-按钮
		if (decButton != null) {
			decButton.recycle2();
			decButton = null;
		}
		if (incButton != null) {
			incButton.recycle2();
			incButton = null;
		}
		
		if (countSprite != null)
			countSprite.updateTexCoords();
		countSprite = null;
	}
	
	// 加载动画；出错或可用内存不足时改用静态图
	private void queryFlowerCount() {
		// The scene data is read from Graphics/Oafs using the same config.note name the static
		// overlay uses in onPrepare.
		ByteReader reader = new ByteReader(GameState.assetLoader.loadBytes(
				"Graphics/Oafs/" + config.note.text));
		// With no data the method returns before the fallback below, so neither animView nor
		// overlay is set here.
		if (reader.data == null) return;
		
		MapData mapData = new MapData(reader);
		// MapData has finished reading when its constructor returns, so the reader is released
		// before the bitmaps are built.
		reader.release();
		try {
			Bitmap bmp = null;
			if (mapData.mapName != null && mapData.mapName.length() > 0) {
				// parallaxX and parallaxY are divided by 100 before being passed, so a stored 150
				// becomes 1.5f.
				bmp = BitmapUtils.rotateBitmap(
						BitmapUtils.transformBitmap(
								BitmapUtils.loadBitmap("Graphics/Oafs/" + mapData.mapName),
								mapData.parallaxX * 1.0f / 100, mapData.parallaxY * 1.0f / 100,
								mapData.tileset, true),
						mapData.scrollSpeed);
			}
			this.animView = new SceneRenderer(mapData.width, mapData.height, null, true);
			this.animView.setDirection(6001);
			
			if (bmp != null) {
				this.animView.setTexture(bmp, mapData.lightLevel, mapData.fogDensity, mapData.battleCount);
			}
			this.animView.addActions(mapData.entries);
			
			// Each term pairs an action id with a depth; a missing list counts as zero terms.
			int len = config.category.terms == null ? 0 : config.category.terms.size();
			for (int i = 0; i < len; i++) {
				int actionID = config.category.terms.get(i).id;
				int depth = config.category.terms.get(i).value;
				List<String> list = this.animView.getActionNames(actionID);
				if (list != null) {
					for (int j = 0; j < list.size(); j++) {
						String name = list.get(j);
						// Textures are keyed by name and loaded only once, even when several
						// actions share a name.
						if (!this.animView.hasTexture(name)) {
							this.animView.addTexture(name, BitmapUtils.loadBitmap("Graphics/Oafs/"+ name));
						}
					}
				}
				this.animView.activateAction(actionID, depth);
			}
		} catch (Exception e) {
			e.printStackTrace();
			checkEligibility();
		}
		// With under 10 * 1024 * 1024 = 10485760 bytes free, the animation is dropped even if it
		// built successfully.
		if (((OrgPlayerActivity)(Settings.context)).getFreeMemory() < 10 * 1024 * 1024) {
			checkEligibility();
		}
		// animView is null here after a failure or low memory, and then the image from
		// config.category.icon is shown at the same position.
		if (this.animView == null) {
			// fallback to fixed image
			this.overlay = new BitmapSprite(BitmapUtils.loadBitmap(
					"Graphics/" + config.category.icon.text));
			this.overlay.positionX = config.pageSize;
			this.overlay.positionY = config.stock;
			this.overlay.setDepth(6001);
		} else {
			this.animView.positionX = config.pageSize;
			this.animView.positionY = config.stock;
		}
	}
	
	private void checkEligibility() {
		if (animView != null) {
			animView.release();
			animView = null;
		}
	}
	
	@Override
	public void onSetup() {
		for (int i = 0; i < itemCount; i++) {
			this.buildItem(i);
		}
	}
	
	@Override
	public void onExit() {
		// Each array is null-checked because onExit sets them all to null, and a second call must
		// not index into them.
		for (int i = 0; i < itemCount; i++) {
			if (itemIcons != null && itemIcons[i] != null) {
				itemIcons[i].updateTexCoords();
				itemIcons[i] = null;
			}
			if (itemLabels != null && itemLabels[i] != null) {
				itemLabels[i].updateTexCoords();
				itemLabels[i] = null;
			}
			
			if (nameSprites != null && nameSprites[i] != null) {
				nameSprites[i].updateTexCoords();
				nameSprites[i] = null;
			}
			if (descSprites != null && descSprites[i] != null) {
				descSprites[i].updateTexCoords();
				descSprites[i] = null;
			}
			
			if (itemFrames != null && itemFrames[i] != null) {
				itemFrames[i].updateTexCoords();
				itemFrames[i] = null;
			}
			if (itemButtons != null && itemButtons[i] != null) {
				itemButtons[i].recycle2();
				itemButtons[i] = null;
			}
		}
		itemIcons = null;
		itemLabels = null;
		
		nameSprites = null;
		descSprites = null;

		itemFrames = null;
		itemButtons = null;
	}
	
	private void buildItem(int index) {
		Item item = config.items[index];

		// 缩略图背景（或空白底图）
		if (item.iconLarge.text != null && !item.iconLarge.isEmpty()) {
			Bitmap bmp = BitmapUtils.loadBitmap("Graphics/UI/" + item.iconLarge.text);
			this.itemIcons[index] = new BitmapSprite(
					BitmapUtils.resizeBitmap(bmp, item.cost, item.quantity, false));
		} else {
			this.itemIcons[index] = new BitmapSprite(BitmapUtils.createBlank(item.cost, item.quantity));
		}
		this.itemIcons[index].positionX = item.rarity;
		this.itemIcons[index].positionY = item.level;
		this.itemIcons[index].setDepth(6003);
		
		// 缩略图前景框
		if (item.tag != null && !item.tag.isEmpty()) {
			Bitmap bmp = BitmapUtils.loadBitmap("Graphics/UI/" + item.tag.text);
			Bitmap scaled = BitmapUtils.resizeBitmap(bmp, item.sortIndex, item.kind, false);
			// The frame is scaled to sortIndex by kind and drawn at sound, flags; the scaled copy
			// is recycled once it is in the thumbnail.
			this.itemIcons[index].drawBitmap2(scaled, item.sound, item.flags);
			scaled.recycle();
		}		
		
		// 缩略图装饰层
		if (config.locked && item.effect != null && !item.effect.isEmpty()) {
			Bitmap bmp = BitmapUtils.loadBitmap("Graphics/UI/" + item.effect.text);
			Bitmap scaled = BitmapUtils.resizeBitmap(bmp, item.cooldown, item.maxStack, false);
			this.itemIcons[index].drawBitmap2(scaled, item.range, item.speed);
			scaled.recycle();
		}
		
		this.itemIcons[index].stepRotation();
		
		Paint paint = new Paint();
		
		// 名称
		if (config.enabled) {
			paint.setTextSize((float)(item.preview.id));
			int lineHeight = (int)(paint.getFontSpacing());
			this.nameSprites[index] = new BitmapSprite(
					BitmapUtils.createBlank((int)(paint.measureText(item.name)), lineHeight));
			// Name and description positions are offsets from the item's base point rarity, level,
			// the same base used by the thumbnail.
			this.nameSprites[index].positionX = item.stackable + item.rarity;
			this.nameSprites[index].positionY = item.value + item.level;
			this.nameSprites[index].setDepth(6007);
			this.nameSprites[index].drawText(item.name, 0, 0,
					new Color2(item.preview.value),
					item.preview.id, itemSize, tint);
		}
		// 详细信息文本
		if (config.hidden) {
			paint.setTextSize((float)(item.detail.id));
			int lineHeight = (int)(paint.getFontSpacing());
			// Text is wrapped to bounds.width and each line is drawn at lineHeight * j inside a
			// canvas of bounds size.
			List<String> lines = this.wrapText(item.description, item.detail.id, item.bounds.width);
			this.descSprites[index] = new BitmapSprite(
					BitmapUtils.createBlank(item.bounds.width, item.bounds.height));
			this.descSprites[index].positionX = item.bounds.x + item.rarity;
			this.descSprites[index].positionY = item.bounds.y + item.level;
			this.descSprites[index].setDepth(6006);
			for (int j = 0; j < lines.size(); j++) {
				this.descSprites[index].drawText(lines.get(j), 0, lineHeight * j,
						new Color2(item.detail.value),
						item.detail.id, itemSize, tint);
			}
		}

		// The price label and the buy button or status frame are built last, from the same calls
		// used later to redraw them.
		this.onItemDraw(index);
		this.onItemUpdate(index);
	}
	
	@Override
	public String getFreeItemNote() {
		String text = "";
		for (int i = 0; i < itemCount; i++) {
			// Names of category 1 items whose state is not 2 are joined with "、"; when none match,
			// the result is an empty string.
			if (config.items[i].state != 2 && config.items[i].category == 1) {
				if (text.length() > 0) text += "、";
				text += config.items[i].name;
			}
		}
		return text;
	}
	
	@Override
	public int getRequiredFlowers(int index) {
		// The price uses the shared quantity, so it follows the plus and minus buttons for the
		// selected item.
		return this.showPurchaseDialog(index, this.quantity);
	}
	
	private int showPurchaseDialog(int index, int left) {
		// Returns a price and shows no dialog; a negative index gives -1.
		if (index < 0)
			return -1;
		
		int value = config.items[index].weight;
		// For category 2 the charge covers only the shortfall: weight 5, left 3 and availUnits 1
		// give (3 - 1) * 5 = 10, and 0 when availUnits reaches left.
		if (config.items[index].category == 2) {
			final int availUnits = GameState.config.usedItems.optInt(
					"" + config.items[index].id) -
					GameState.config.usedItems.optInt("" + config.items[index].id, 0);
			if (availUnits < left) {
				return (left - availUnits) * value;
			}
			return 0;
		} else {
			// Other categories cost their weight once, whatever the quantity.
			return value;
		}
	}
	
	@Override
	public int getItemId(int index) {
		// A negative index maps to -1, the same value showPurchaseDialog uses for no selection.
		return index < 0 ? -1 : config.items[index].id;
	}
	
	private List<String> wrapText(String desc, int size, int width) {
		Paint paint = new Paint();
		paint.setTextSize((float)(size));
		List<String> results = new ArrayList<String>();
		String prefix = "";
		// Greedy per-character wrap: each character is appended unless the measured line would
		// exceed width, and then it starts a new line. An empty description gives one empty line.
		for (int i = 0; i < desc.length(); i++) {
			char c = desc.charAt(i);
			if (paint.measureText(prefix + c) > width) {
				results.add(prefix);
				prefix = "" + c;
			} else {
				prefix += c;
			}
		}
		results.add(prefix);
		return results;
	}
	
	@Override
	public void onItemDraw(final int index) {
		// Nothing is drawn for an item whose thumbnail was not built.
		if (itemIcons[index] == null || index < 0 || index > itemCount) {
			return;
		}
		
		if (itemLabels[index] != null) itemLabels[index].updateTexCoords();
		final Item item = config.items[index];

		Paint paint = new Paint();
		paint.setTextSize((float)(item.icon.id));
		int lineHeight = (int)(paint.getFontSpacing());
		
		// The label always shows the price of a single unit, whatever quantity is currently
		// selected.
		int cost = this.showPurchaseDialog(index, 1);
		String text = cost + " 朵";
		
		// The label box is the union of the text box and the background box; text at x 10 and 40
		// wide with background at x 0 and 30 wide gives startX 0, endX 50, width 50.
		int startX = item.duration, endX = item.duration + (int)(paint.measureText(text));
		int startY = item.power, endY = item.power + lineHeight;
		
		if (background != null) {
			if (item.durability < startY) startY = item.durability;
			if (endY < item.durability + background.getHeight())
				endY = item.durability + background.getHeight();
			if (item.slot < startX) startX = item.slot;
			if (endX < item.slot + background.getWidth())
				endX = item.slot + background.getWidth();
		}
		
		this.itemLabels[index] = new BitmapSprite(BitmapUtils.createBlank(endX - startX, endY - startY));
		// Content is drawn at offsets from startX and startY, so the sprite is moved by the same
		// amounts to keep both parts in place.
		this.itemLabels[index].positionX = item.rarity + startX;
		this.itemLabels[index].positionY = item.level + startY;
		this.itemLabels[index].setDepth(6005);
		
		if (background != null) {
			this.itemLabels[index].drawBitmap2(background, item.slot - startX, item.durability - startY);
		}

		this.itemLabels[index].drawText(text, item.duration - startX, item.power - startY,
				new Color2(item.icon.value), item.icon.id, itemSize, tint);
		this.itemLabels[index].stepRotation();
	}
	
	@Override
	public void onItemUpdate(final int index) {
		if (itemIcons[index] == null || index < 0 || index > itemCount) {
			return;
		}
		
		// 重绘状态
		if (itemFrames[index] != null) itemFrames[index].updateTexCoords();
		if (itemButtons[index] != null) itemButtons[index].recycle2();
		
		final Item item = config.items[index];
		int px = item.origin.x + item.rarity;
		int py = item.origin.y + item.level;
		
		// Selectable category 2 items always get a buy button; other items depend on their
		// recorded use count.
		boolean supply = item.selectable && item.category == 2;		
		
		if (!supply) {
			int num = GameState.config.usedItems.optInt("" + item.id);
			if (item.category == 2) {
				int p = GameState.config.usedItems == null || GameState.config.usedItems.length() <= 0 ? 
						0 : GameState.config.usedItems.optInt("" + item.id, 0);
				// For category 2, supply holds when the stored count p is zero or num exceeds it.
				supply = (p == 0 || num > p);
			} else {
				// Other categories can be bought only while their use count is zero or below.
				supply = (num <= 0);
			}
		}
		
		// 绘制状态
		if (item.state == 2) {
			if (item.text != null && !item.text.isEmpty()) {
				this.itemFrames[index] = new BitmapSprite(
						BitmapUtils.loadBitmap("Graphics/UI/" + item.text.text));
			} else {
				this.itemFrames[index] = new BitmapSprite(BitmapUtils.createBlank(1, 1));
			}
			this.itemFrames[index].positionX = px;
			this.itemFrames[index].positionY = py;
			this.itemFrames[index].setDepth(6004);
		} else {
			if (!supply) {
				if (item.iconSmall != null && !item.iconSmall.isEmpty()) {
					this.itemFrames[index] = new BitmapSprite(
							BitmapUtils.loadBitmap("Graphics/UI/" + item.iconSmall.text));
				} else {
					this.itemFrames[index] = new BitmapSprite(BitmapUtils.createBlank(1, 1));
				}
				this.itemFrames[index].positionX = px;
				this.itemFrames[index].positionY = py;
				this.itemFrames[index].setDepth(6004);
			} else {
				// Buy buttons take their images from buttonInfos at item.origin.z and sit at the
				// item's base point plus origin.
				this.itemButtons[index] = new Figure(
						BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[item.origin.z].tag.text),
						BitmapUtils.loadBitmap("Graphics/Button/" + buttonInfos[item.origin.z].description.text),
						"", null, true, false, itemSize, tint);
				this.itemButtons[index].setX(px);
				this.itemButtons[index].setY(py);
				this.itemButtons[index].setLayer(6004);
			}
		}
	}
	
	@Override
	public void onReload() {
		Paint paint = new Paint();
		paint.setTextSize((float)config.attachment.id);
		
		int lineHeight = (int)(paint.getFontSpacing());
		int height;
		// The header is tall enough for either the text line or the background image, and both are
		// centred vertically in it.
		if (background == null) {
			height = Math.max(lineHeight, 0);
		} else {
			height = Math.max(lineHeight, background.getHeight());
		}
		
		String text = GameState.config.getRemaining() + " 朵";
		header = new BitmapSprite(
				BitmapUtils.createBlank(config.minLevel - config.rows + (int)(paint.measureText(text)), height));
		header.positionX = config.rows;
		header.positionY = config.columns;
		header.setDepth(6008);
		
		header.drawText("剩余鲜花:",  0, (height - lineHeight)/2,
				new Color2(config.attachment.value), config.attachment.id, itemSize, tint);
		if (background != null)
			header.drawBitmap2(background, config.maxLevel - config.rows, (height - background.getHeight())/2);
		header.drawText(text,  config.minLevel - config.rows, (height - lineHeight)/2,
				new Color2(config.attachment.value), config.attachment.id, itemSize, tint);
		header.stepRotation();
	}
	
	@Override
	public void onPurchaseSuccess() {
		if (selectedIndex < 0 || selectedIndex > itemCount) {
			return;
		}
		
		try {
			// Failures while applying are only printed, and the selection is cleared either way.
			this.applyItem(config.items[selectedIndex], this.quantity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		selectedIndex = -1;
	}
	
	private void applyItem(Item item, int num) {
		if (item == null) return;
		
		// Use is recorded before effects are applied, once per call with the given count.
		GameState.config.addUse("" + item.id, num);
		if (item.category == 2) {
			this.applyStatChanges(item.prices, num);
		} else if (item.category == 3) {
			// Bundles list item names separated by commas; each found item is applied once, and a
			// name that findItem does not resolve is skipped by the null check above.
			String[] parts = item.description.split(",");
			for (int i = 0; i < parts.length; i++) {
				this.applyItem(config.findItem(parts[i]), 1);
			}
		}
	}
	
	@Override
	public void onResultSuccess() {
		// The flag is reset so back-closing stays blocked until the new dialog is clicked.
		purchased = false;
		JSONObject args = new JSONObject();
		try {
			// The dialog's size, title bar, corner radius and font sizes are fixed pixel values.
			args.put(ConfirmDialog.confirmWidthKey, 321);
			args.put(ConfirmDialog.confirmHeightKey, 146);
			args.put(ConfirmDialog.titleHeightKey, 50);
			args.put(ConfirmDialog.textTopSpaceKey, 38);
			args.put(ConfirmDialog.radiusKey, 8);
			args.put(ConfirmDialog.titleFontSizeKey, 24);
			args.put(ConfirmDialog.textFontSizeKey, 20);
			args.put(ConfirmDialog.titleKey, "购买提示");
			args.put(ConfirmDialog.contentKey, "购买成功");
			args.put(ConfirmDialog.showCloseKey, true);
			args.put(ConfirmDialog.showShadowKey, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		purchaseDialog2 = new ConfirmDialog(args);
		purchaseDialog2.setListener(new ConfirmDialog.OnButtonClickListener() {
			@Override
			public void onButtonClick(int id) {
				// Any button in the dialog counts as confirming.
				purchased = true;
			}
		});
	}
	
	@Override
	public boolean canCloseOnBack() {
		if (purchaseDialog2 != null) {
			// The dialog is updated on each call, and the flag it sets is what allows closing.
			purchaseDialog2.onUpdate();
		}
		return purchased;
	}
	
	@Override
	public void onResultDismissed() {
		if (purchaseDialog2 != null) {
			// Unloads the success dialog and drops it, so canCloseOnBack no longer updates it.
			purchaseDialog2.onUnload();
			purchaseDialog2 = null;
		}
	}
	
}
