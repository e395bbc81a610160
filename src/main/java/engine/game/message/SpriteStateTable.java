/*
 * Stores target states (position, alpha, zoom, visibility and a blend flag) for picture slots and
 * animates the game screen's sprites toward them over 20 frames. setState records values.
 * applyStates pushes them to sprites 3 through 22. applyWithHighlight does the same but enlarges
 * the slot named by mapInfo.limitMin and dims the others.
 */
package engine.game.message;

import engine.asset.GameState;
import engine.game.data.MapConfig;

public class SpriteStateTable {
    public class SpriteState {
        public float alpha;
        public float zoomX;
        public float zoomY;
        public boolean visible;
        public boolean additiveBlend;
        public int x;
        public int y;
        public boolean locked;

        public SpriteState(int x, int y) {
            this.x = x;
            this.y = y;
            locked = false;
        }
    }

    /**
     * Each of the 50 entries starts at (-999,-999) with alpha and zoom 0 and not visible, until
     * setState fills it.
     */
    public SpriteState[] states = new SpriteState[50];

    public SpriteStateTable() {
        for (int i = 0; i < states.length; i++) {
            states[i] = new SpriteState(-999, -999);
        }
    }

    // zNum=图片id x/y=坐标 alpha=透明度 zoomx/zoomy=缩放(大于1放大,小于1缩小) show=显示；只接受 3~23
    public void setState(Integer zNum, int x, int y, float alpha, float zoomx, float zoomy, boolean show, boolean addimg) {

        // Numbers outside 3–23 are ignored; the apply loops read slots 3 to 22.
        if (zNum < 3 || zNum > 23) {
            return;
        }

        states[zNum].x = x;
        states[zNum].y = y;
        states[zNum].alpha = alpha;
        states[zNum].zoomX = zoomx;
        states[zNum].zoomY = zoomy;
        states[zNum].visible = show;
        states[zNum].additiveBlend = addimg;
    }

    public void applyStates() {
        for (int i = 3; i <= 22; i++) {
            // Empty sprite slots are skipped.
            if (GameState.gameScreen.sprites[i] == null) {
                continue;
            }

            if (GameState.gameScreen.sprites[i] != null) {
                GameState.gameScreen.sprites[i].moveTo(states[i].x, states[i].y, 20);
                GameState.gameScreen.sprites[i].scaleTo(states[i].zoomX, states[i].zoomY, 20);
                GameState.gameScreen.sprites[i].fadeTo(states[i].alpha, 20);
                GameState.gameScreen.sprites[i].visible = states[i].visible;

                // Passes orientation 2 when additiveBlend is set and 0 otherwise.
                GameState.gameScreen.sprites[i].setOrientation(states[i].additiveBlend ? 2 : 0);
            }
        }
    }

    public void applyWithHighlight(MapConfig mapInfo) {
        for (int i = 3; i <= 22; i++) {
            if (GameState.gameScreen.sprites[i] == null) {
                continue;
            }

            if (GameState.gameScreen.sprites[i] != null) {
                if (i == mapInfo.limitMin) {
                    // selected sprite shows whole
                    GameState.gameScreen.sprites[i].scaleTo(1.15f, 1.15f, 20);

                    // The selected sprite grows to 1.15 and moves up and left by 7.5% of its width
                    // and height, half of the 15% growth. For example, width 200 at positionX 100
                    // gives x = 100 - 15 = 85. It also fades to full opacity.
                    int w = GameState.gameScreen.sprites[i].width;
                    int h = GameState.gameScreen.sprites[i].height;

                    int x = (int) (0 - (float) (w * 0.075) + GameState.gameScreen.sprites[i].positionX);
                    int y = (int) (0 - (float) (h * 0.075) + GameState.gameScreen.sprites[i].positionY);

                    GameState.gameScreen.sprites[i].moveTo(x, y, 20);
                    GameState.gameScreen.sprites[i].fadeTo(1.0f, 20);
                } else {
                    // unselected dim sprite
                    GameState.gameScreen.sprites[i].moveTo(states[i].x, states[i].y, 20);
                    GameState.gameScreen.sprites[i].scaleTo(states[i].zoomX, states[i].zoomY, 20);
                    // The other sprites go back to their stored position and zoom at 80% of their
                    // stored alpha, so 0.5 becomes 0.4.
                    GameState.gameScreen.sprites[i].fadeTo(states[i].alpha * 0.8f, 20);
                    GameState.gameScreen.sprites[i].visible = states[i].visible;

                    GameState.gameScreen.sprites[i].setOrientation(states[i].additiveBlend ? 2 : 0);
                }
            }
        }
    }
}
