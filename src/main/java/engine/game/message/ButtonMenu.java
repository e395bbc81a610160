/*
 * Builds a vertical list of image buttons for a choice prompt, with an optional background panel
 * and countdown bar. The constructor picks normal and selected button images from the current
 * config tile; loadArgs, showChoiceList and showChoiceWindow then turn strings into Figure rows
 * via parseText and record a label and id per row. The finished flag, set when a fixed Y is given,
 * decides whether close and releaseItems tear rows and bitmaps down. showCountdown starts a tick
 * counter that onUpdateStart polls, closing with no selection when it runs out.
 */
package engine.game.message;

import android.graphics.Bitmap;

import app.game.BitmapSprite;
import app.game.Color2;
import app.game.Figure;
import app.game.ProgressBar2;
import app.game.ScrollList;
import app.game.Settings;
import engine.asset.BitmapUtils;
import engine.asset.GameState;
import engine.game.data.NpcEntry;
import engine.oplayer.GameTimeTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ButtonMenu extends SelectionMenu {
    public BitmapSprite panel;
    public String imagePath;
    public int listHeight;
    public int listY;
    /**
     * Font style and colour are read from config once, at construction, and used for every row.
     */
    private int fontStyle = GameState.config.stats.type;
    private Color2 fontInfo = GameState.config.stats.color1;
    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    /**
     * A quarter of the normal button height, e.g. 20 for an 80 pixel button; stays 0 if that image
     * failed to load.
     */
    private int itemGap;
    /**
     * One entry per row: the tile index from the spec for custom rows, the current grid index
     * otherwise.
     */
    public List<Integer> ids = new ArrayList<>();
    private ProgressBar2 bar;
    private Timer timer;
    /**
     * totalTime and timeLeft count 25 ms ticks; timeLeft is lowered on the Timer's thread and read
     * on the update path.
     */
    private int totalTime;
    private int timeLeft;

    public ButtonMenu() {
        // The tile at the grid's current index supplies both images: tag text for the normal
        // state, description text for the selected state.
        NpcEntry selected = GameState.config.stats.tiles[GameState.config.stats.grid.currentIndex];
        if (selected.tag.text != null && selected.tag.text.length() > 0) {
            normalBitmap = BitmapUtils.loadBitmap("Graphics/Button/" + selected.tag.text);
        } else {
            // An empty or missing name falls back to a blank 200 by 100 bitmap, so the layout math
            // still has a height.
            normalBitmap = engine.asset.BitmapUtils.createBlank(200, 100);
        }

        if (selected.description.text != null && selected.description.text.length() > 0) {
            selectedBitmap = BitmapUtils.loadBitmap("Graphics/Button/" + selected.description.text);
        } else {
            selectedBitmap = engine.asset.BitmapUtils.createBlank(200, 100);
        }

        if (normalBitmap != null) {
            itemGap = normalBitmap.getHeight() / 4;
        }

        bar = null;
        timer = null;
    }

    @Override
    public void loadArgs(String[] arg, int offsetX, int offsetY, ScrollList scroll) {
        // Starts with no selection; with a null or empty list nothing else changes and the menu is
        // not opened.
        selectedIndex = -1;
        labels.clear();
        if (arg == null || arg.length <= 0) {
            return;
        }

        // n buttons plus n-1 gaps: three 80 pixel buttons with a 20 gap give 240 + 40 = 280.
        int totalHeight = normalBitmap.getHeight() * arg.length + (arg.length - 1) * itemGap;
        listHeight = totalHeight;

        // The usable height shrinks by the first character slot while it is showing, and the stack
        // is centred in the rest: 720 free and 280 needed give initY 220.
        int h = GameState.gameScreen.characterSlots[0].isShowing() ? (Settings.minSize - GameState.gameScreen.characterSlots[0].getHeight()) : Settings.minSize;
        int initY = (h - listHeight) / 2;
        listY = initY;

        // angle runs alongside i as the row index, so rows sit 0, 100, 200 pixels below the first
        // for height 80 and gap 20.
        for (int i = 0, angle = 0; i < arg.length; i++, angle++) {
            String text = parseText(arg[i]);
            Figure item = new Figure(normalBitmap, selectedBitmap, text, scroll, false, false, fontStyle, fontInfo);
            item.angle = angle;
            if (offsetX >= 0) {
                item.setX(offsetX);
            } else {
                // A negative offsetX centres the button and then shifts it 20 pixels left.
                item.setX((Settings.maxSize - normalBitmap.getWidth()) / 2 - 20);
            }
            // A non-negative offsetY pins rows there and marks the menu finished, which stops
            // close and releaseItems from tearing rows and bitmaps down; the test gives the same
            // result on every pass.
            if (offsetY >= 0) {
                finished = true;
                item.setY(offsetY + (normalBitmap.getHeight() + itemGap) * angle);
            } else {
                finished = false;
                item.setY(initY + (normalBitmap.getHeight() + itemGap) * angle);
            }
            // Layers start at 5500 and rise by 10 per row, fixing the rows' draw order.
            item.setLayer(5500 + angle * 10);
            item.setVisible(true);
            // 按键菜单进入动画效果
            if (offsetY < 0) {
                // Only centred menus call setTint, aimed at the row's centred position, with a
                // last argument of 10 + i.
                item.setTint((Settings.maxSize - normalBitmap.getWidth()) / 2, initY + (normalBitmap.getHeight() + itemGap) * angle, 10 + i);
            }
            item.setAngle(0.0f);
            // The fade's second argument grows with the row index here, while the other show
            // methods pass 10 for every row.
            item.setFade(1.0f, 10 + i);
            items.add(item);
            labels.add(text);
            ids.add(GameState.config.stats.grid.currentIndex);
        }
        open = true;
        // The first row is preselected and marked dirty only once Settings.initialized is set;
        // otherwise selectedIndex stays -1.
        if (Settings.initialized && items.size() > 0) {
            selectedIndex = 0;
            items.get(0).dirty = true;
        }
    }

    /**
     * Same vertical layout as loadArgs, but each row's angle comes from the ids argument, x or y
     * equal to -2001 selects the centred position, and non-negative px or py override both.
     */
    public void showChoiceList(List<String> args, List<Integer> ids, int x, int y, int px, int py, ScrollList scroll) {
        selectedIndex = -1;
        labels.clear();
        if (args == null || args.size() <= 0) {
            return;
        }

        int totalHeight = normalBitmap.getHeight() * args.size() + (args.size() - 1) * itemGap;
        listHeight = totalHeight;

        int h = GameState.gameScreen.characterSlots[0].isShowing() ? (Settings.minSize - GameState.gameScreen.characterSlots[0].getHeight()) : Settings.minSize;
        int initY = (h - listHeight) / 2;
        listY = initY;

        for (int i = 0, angle = 0; i < args.size(); i++, angle++) {
            String text = parseText(args.get(i));
            Figure item = new Figure(normalBitmap, selectedBitmap, text, scroll, false, false, fontStyle, fontInfo);
            // The ids parameter shadows the field, hence this.ids below; it needs at least as many
            // entries as args, or get throws IndexOutOfBoundsException.
            item.angle = ids.get(i);

            int tintX = -1;
            if (px >= 0) {
                item.setX(px);
            } else {
                // Unlike loadArgs, the centred X has no 20 pixel shift; any other x is used as
                // given.
                tintX = (x == -2001) ? (Settings.maxSize - normalBitmap.getWidth()) / 2 : x;
                item.setX(tintX);
            }
            if (py >= 0) {
                finished = true;
                item.setY(py + (normalBitmap.getHeight() + itemGap) * angle);
            } else {
                finished = false;
                item.setY(((y == -2001) ? initY : y) + (normalBitmap.getHeight() + itemGap) * angle);
            }
            item.setLayer(5500 + 10 * i);
            item.setAngle(0.0f);
            item.setFade(1.0f, 10);
            items.add(item);
            labels.add(text);
            this.ids.add(GameState.config.stats.grid.currentIndex);
        }
        open = true;
        if (Settings.initialized && items.size() > 0) {
            selectedIndex = 0;
            items.get(0).dirty = true;
        }
    }

    /**
     * Extends showChoiceList's behaviour with an optional panel and a per-button custom layout.
     */
    public void showChoiceWindow(List<String> args, List<Integer> ids, List<String> npcs, int x, int y, boolean showPanel, String panelImage, int marginX, int marginY, boolean customLayout, int px, int py, ScrollList scroll) {
        selectedIndex = -1;
        labels.clear();
        // The panel is built before the empty-list check, so it is created even when args is
        // empty; any previous panel gets updateTexCoords and is dropped first.
        if (showPanel) {
            if (panel != null) {
                panel.updateTexCoords();
                panel = null;
            }

            Bitmap panelBitmap = BitmapUtils.loadBitmap("Graphics/UI/" + panelImage);
            panel = new BitmapSprite(panelBitmap, scroll);
            imagePath = panelImage;
            panel.positionX = marginX;
            panel.positionY = marginY;
            panel.zIndex = 5200;
        }

        if (args == null || args.size() <= 0) {
            return;
        }

        int totalHeight = normalBitmap.getHeight() * args.size() + (args.size() - 1) * itemGap;
        listHeight = totalHeight;

        int count = args.size();
        if (!customLayout) { // 使用普通对话框样式
            // The default branch repeats showChoiceList's layout except that layers step by 20 per
            // row.
            int h = GameState.gameScreen.characterSlots[0].isShowing() ? (Settings.minSize - GameState.gameScreen.characterSlots[0].getHeight()) : Settings.minSize;
            int initY = (h - listHeight) / 2;
            listY = initY;
            for (int i = 0, angle = 0; i < count; i++, angle++) {
                String text = parseText(args.get(i));
                Figure item = new Figure(normalBitmap, selectedBitmap, text, scroll, false, false, fontStyle, fontInfo);
                item.angle = ids.get(i);

                int tempX = -1;
                if (px >= 0) {
                    item.setX(px);
                } else {
                    tempX = x == -2001 ? (Settings.maxSize - normalBitmap.getWidth()) / 2 : x;
                    item.setX(tempX);
                }
                if (py >= 0) {
                    finished = true;
                    item.setY(py + (normalBitmap.getHeight() + itemGap) * angle);
                } else {
                    finished = false;
                    item.setY(((y == -2001) ? initY : y) + (normalBitmap.getHeight() + itemGap) * angle);
                }
                item.setLayer(5500 + 20 * i);
                item.setAngle(0.0f);
                item.setFade(1.0f, 10);
                items.add(item);
                labels.add(text);
                this.ids.add(GameState.config.stats.grid.currentIndex);
            }
        } else { // 按配置逐个定位按钮
            // Each npcs entry is a comma-separated spec: "2,40,300,0,12,8" gives tile 2, x 40, y
            // 300, and since field 3 is not "1", 12 and 8 go to the longer Figure constructor.
            for (int i = 0; i < count; i++) {
                String title = parseText(args.get(i));
                String[] offsets = npcs.get(i).split(",");
                // Integer.valueOf throws NumberFormatException on a non-numeric field and a short
                // spec throws ArrayIndexOutOfBoundsException; neither is caught here.
                int id = Integer.valueOf(offsets[0]);
                // Each custom button loads its own images from the tile named in its spec, not the
                // menu's shared bitmaps.
                Bitmap nBitmap = BitmapUtils.loadBitmap("Graphics/Button/" + GameState.config.stats.tiles[id].tag.text);
                Bitmap sBitmap = BitmapUtils.loadBitmap("Graphics/Button/" + GameState.config.stats.tiles[id].description.text);
                int positionX = Integer.valueOf(offsets[1]);
                int positionY = Integer.valueOf(offsets[2]);
                Figure item;
                if (offsets[3].equals("1")) {
                    item = new Figure(nBitmap, sBitmap, title, scroll, false, false, fontStyle, fontInfo);
                } else {
                    item = new Figure(nBitmap, sBitmap, title, scroll, false, false, fontStyle, fontInfo, Integer.valueOf(offsets[4]), Integer.valueOf(offsets[5]), false);
                }
                item.angle = ids.get(i);
                item.setX(positionX);
                // A non-negative py overrides the spec's y, stepping rows by the shared normal
                // button height.
                if (py >= 0) {
                    finished = true;
                    item.setY(py + normalBitmap.getHeight() * i + itemGap);
                } else {
                    finished = false;
                    item.setY(positionY);
                }
                item.setLayer(5500 + 10 * i);
                item.setAngle(0.0f);
                item.setFade(1.0f, 10);
                items.add(item);
                labels.add(title);
                this.ids.add(id);
            }
        }

        open = true;
        if (Settings.initialized && items.size() > 0) {
            selectedIndex = 0;
            items.get(0).dirty = true;
        }
    }

    /**
     * Turns each '/' into a backslash, runs convertCodes, then walks the result one character at a
     * time, replacing marker characters with text and copying all others unchanged.
     */
    private String parseText(String message) {
        String output = "";
        // A replaceAll replacement treats backslash as an escape, so the literal "\\\\" yields one
        // backslash per slash.
        message = message.replaceAll("/", "\\\\");
        message = MessageWindow2.convertCodes(message);
        while (message.length() > 0) {
            String text = message.substring(0, 1);
            message = message.substring(1, message.length());
            char c = text.toCharArray()[0];
            if (c == '\u00C8') {
                // \n
                output += "|n";
                continue;
            }
            if (c == '\u00CA') {
                // Takes a bracket holding three numbers separated by ASCII or full-width commas;
                // splitBracket returns the kept text in [0] and the rest of the message in [1].
                String[] result = MessageWindow2.splitBracket(message, "[", "]", "\\[([0-9| ]+[，,][0-9| ]+[，,][0-9| ]+)]");
                message = result[1];
                output += result[0];
                continue;
            }
            if (c == '\u00D0') {
                // \switch
                String[] result = MessageWindow2.splitBracket(message, "[", "]", "\\[([0-9| ]+)]");
                message = result[1];
                // Bracketed ids are 1-based: "[3]" reads index 2.
                int id = Integer.valueOf(result[0]);
                output += GameState.gameState.variables.getValue(id - 1);
                continue;
            }
            if (c == '\u00D1') {
                // \variable
                String[] result = MessageWindow2.splitBracket(message, "[", "]", "\\[([0-9| ]+)]");
                message = result[1];
                int id = Integer.valueOf(result[0]);
                output += GameState.gameState.exVariables.getValue(id - 1);
                continue;
            }
            if (c == '\u00D2') {
                // \item
                String[] result = MessageWindow2.splitBracket(message, "[", "]", "\\[([0-9| ]+)]");
                message = result[1];
                int id = Integer.valueOf(result[0]);
                String iName = GameState.gameState.strings.getString(id - 1);
                String nameLines = MessageWindow2.expandText(iName, 0, 210);
                output += nameLines;
                continue;
            }
            output += text;
        }
        return output;
    }

    public void showCountdown(String back, String fill, int x, int sec, int px, int py) {
        Bitmap bgBitmap = BitmapUtils.loadBitmap("Graphics/Other/" + back);
        Bitmap fillBitmap = BitmapUtils.loadBitmap("Graphics/Other/" + fill);
        bar = new ProgressBar2(bgBitmap, fillBitmap, x, sec);
        bar.setX(px);
        bar.setY(py);
        bar.setLayer(5500);

        // Converts seconds to 25 ms ticks: 5 seconds gives 5000 / 25 = 200, and both counters
        // start there.
        totalTime = timeLeft = sec * 1000 / 25;
        timer = new Timer();
        // The task runs on the Timer's own thread, first at once and then every 25 ms, lowering
        // timeLeft by one per run.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeLeft--;
            }
        }, 0, 25);
    }

    @Override
    public void onUpdateStart() {
        if (bar != null) {
            // Each update feeds remaining and total ticks to the bar so its fill tracks the
            // fraction left.
            bar.setRange(timeLeft, totalTime);
            bar.updateFill();
            // At zero or below the menu closes with selectedIndex -1, meaning no choice; the
            // countdown is stopped first, so any later stopCountdown call finds both fields null.
            if (timeLeft <= 0) {
                selectedIndex = -1;
                stopCountdown();
                close();
            }
        }
    }

    /**
     * Both steps check for null and clear their field, so calls after the first do nothing.
     */
    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bar != null) {
            bar.release();
            bar = null;
        }
    }

    @Override
    public void close() {
        try {
            // open is cleared before any cleanup; exceptions are printed, not rethrown.
            open = false;
            // A finished menu keeps its rows and panel and only resets the GameTimeTracker timer
            // keyed by this class name.
            if (finished) {
                GameTimeTracker.getInstance().resetTimer(getClass().getName());
            } else {
                // Otherwise each row is hidden and its sprites updated before the list is cleared.
                for (Figure item : items) {
                    item.setVisible(false);
                    item.updateSprites();
                }
                items.clear();
                if (panel != null) {
                    panel.updateTexCoords();
                    panel = null;
                }
                stopCountdown();
                GameTimeTracker.getInstance().resetTimer(getClass().getName());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void releaseItems() {
        super.releaseItems();
        // Bitmaps are recycled only when not finished; isRecycled is checked first, and the fields
        // are nulled afterwards.
        if (!finished) {
            if (normalBitmap != null && !normalBitmap.isRecycled()) {
                normalBitmap.recycle();
                normalBitmap = null;
            }
            if (selectedBitmap != null && !selectedBitmap.isRecycled()) {
                selectedBitmap.recycle();
                selectedBitmap = null;
            }
            if (panel != null) {
                panel.updateTexCoords();
                panel = null;
            }
            stopCountdown();
        }
    }
}
