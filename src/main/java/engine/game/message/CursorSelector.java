/*
 * Keeps an ordered list of distinct screen points and a highlight sprite placed on one of them,
 * and steps backwards or forwards through the list, wrapping at the ends, when arrow keys are
 * pressed. Points are collected with addPoint. moveToCurrent puts the sprite on the current point
 * and then polls the keys through advanceBorder. reset empties the list and hides the sprite
 * before a new set is built. The index field is shared by every navigation method and is -1
 * whenever the list is empty.
 */
package engine.game.message;

import android.graphics.Bitmap;

import app.game.BitmapSprite;
import app.game.InputState;
import app.game.Settings;
import engine.asset.BitmapUtils;
import main.opalyer.Root.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CursorSelector {
    public class PositionPoint {
        public int x;
        public int y;

        public PositionPoint(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private BitmapSprite cursorSprite;
    private List<PositionPoint> points;
    private int index;

    private String logTag = "CMouseMove";

    public CursorSelector() {
        // The selection image is copied into a mutable ARGB_8888 bitmap, drawn at depth 10000 and
        // kept hidden until the first point is added.
        cursorSprite = new BitmapSprite(BitmapUtils.loadAssetBitmap(Settings.context.getResources(), "system/select.png").copy(Bitmap.Config.ARGB_8888, true));
        cursorSprite.visible = false;
        cursorSprite.setDepth(10000);

        points = new ArrayList<>();
        // -1 marks that there is no current point; previousPoint and nextPoint return null for it.
        index = -1;
    }

    // 添加位置点，已存在时返回 false
    public boolean addPoint(int x, int y) {
        boolean result = false;

        // Duplicates are found by exact x and y, so adding (10,20) twice keeps one entry and
        // returns false the second time.
        if (!containsPoint(x, y)) {
            DebugLog.logDebug(logTag, "  left" + x + "_top" + y);
            PositionPoint p = new PositionPoint(x, y);
            points.add(p);

            // A list size is never negative, so each successful add sets the index back to the
            // first point and shows the sprite, whatever point was current before.
            if (points.size() >= 0) {
                index = 0;
                cursorSprite.visible = true;
            }

            result = true;
        }

        return result;
    }

    // 检查位置点是否已存在，存在返回 true
    private boolean containsPoint(int x, int y) {
        boolean result = false;

        if (points == null || points.size() == 0) {
            return result;
        }

        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).x == x && points.get(i).y == y) {
                return true;
            }
        }
        return result;
    }

    // 光标移动到当前位置点
    public void moveToCurrent() {
        // Nothing happens while the list is empty, because index is then -1.
        if (index < 0 || index >= points.size()) {
            return;
        }

        cursorSprite.positionX = points.get(index).x;
        cursorSprite.positionY = points.get(index).y;
        // Keys are read right after the sprite is placed, so a pending arrow key moves it on
        // within the same call.
        advanceBorder();

        return;
    }

    // 根据方向键切换光标到前一个或后一个位置点
    public boolean advanceBorder() {
        // Left or up wins when both directions are held. The key state is consumed before moving,
        // so one press moves one step.
        if (!Settings.initialized || points.size() <= 0) {
            return false;
        }

        boolean result = false;

        // left or up
        if (InputState.keyLeft || InputState.keyUp) {
            // move to previous
            InputState.consume();

            PositionPoint p = previousPoint();

            if (p != null) {
                cursorSprite.positionX = p.x;
                cursorSprite.positionY = p.y;
                DebugLog.logDebug(logTag, "  border.x   y:" + cursorSprite.positionX + "_" + cursorSprite.positionY);
            }

            // true reports that a direction key was handled, even when no point came back.
            result = true;

        } else if (InputState.keyRight || InputState.keyDown) {
            // move to next
            InputState.consume();

            PositionPoint p = nextPoint();
            if (p != null) {
                cursorSprite.positionX = p.x;
                cursorSprite.positionY = p.y;
                DebugLog.logDebug(logTag, "  border.x   y:" + cursorSprite.positionX + "_" + cursorSprite.positionY);
            }

            result = true;
        }

        return result;
    }

    public PositionPoint currentPoint() {

        // Relies on index being 0 or more whenever the list is non-empty, which addPoint sets up.
        if (points.size() > 0) {
            return points.get(index);
        }

        return null;
    }

    // 前一个位置点，已在开头则回到末尾
    private PositionPoint previousPoint() {
        PositionPoint result = null;

        if (index < 0 || index >= points.size()) {
            return result;
        } else {
            int prevIndex = index - 1;

            // For example, with three points and index 0, moving back wraps to index 2.
            if (prevIndex < 0) {
                index = points.size() - 1;
                result = points.get(index);
            } else {
                index = prevIndex;
                result = points.get(index);
            }
        }
        return result;
    }

    // 后一个位置点，已在末尾则回到开头
    private PositionPoint nextPoint() {
        PositionPoint result = null;

        if (index < 0 || index >= points.size()) {
        } else {
            int nextIndex = index + 1;

            // For example, with three points and index 2, moving on wraps to index 0.
            if (nextIndex >= points.size()) {
                index = 0;
                result = points.get(index);
            } else {
                index = nextIndex;
                result = points.get(index);
            }
        }
        return result;
    }

    public void reset() {
        // Clearing the index and the list together keeps index at -1 whenever the list is empty.
        index = -1;
        points.clear();
        cursorSprite.visible = false;
    }

    public void release() {
        // The null check makes a second release do nothing.
        if (cursorSprite != null) {
            cursorSprite.updateTexCoords();
            cursorSprite = null;
        }
    }
}
