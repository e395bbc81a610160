/*
 * Plays a twelve-frame loading animation centred on the screen, kept hidden until a caller calls
 * setVisible(true). onLoad adds load_1 to load_12 as textures on one SceneRenderer and wraps each
 * in its own single-key FrameSequence. It then adds all twelve as cycles of one SequencePlayer and
 * activates it. onUnload releases the renderer, after which setVisible does nothing and isVisible
 * reports false.
 */
package engine.game.scene;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.anim.AnimationKeyFrame;
import app.anim.FrameSequence;
import app.anim.SequencePlayer;
import app.engine.BaseScene;
import app.game.BitmapUtils;
import app.game.SceneRenderer;
import app.game.Settings;

public class LoadingScene extends BaseScene {

    private SceneRenderer loadingLayer;

    @Override
    public void onLoad() {
        int totalFrames = 12;
        Bitmap bitmap = BitmapUtils.loadAsset("system/loading/load_1.png");
        // The layer takes its size and centring from load_1; a 200 × 200 frame on a 1280 × 720
        // screen sits at 540, 260.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        loadingLayer = new SceneRenderer(width, height, null, false);
        loadingLayer.positionX = (Settings.maxSize - width) / 2;
        loadingLayer.positionY = (Settings.minSize - height) / 2;
        loadingLayer.setDirection(20000);
        loadingLayer.addTexture("load_1", bitmap);
        for (int i = 2; i <= totalFrames; i++) {
            String name = "load_" + i;
            Bitmap tmp = BitmapUtils.loadAsset("system/loading/" + name + ".png");
            loadingLayer.addTexture(name, tmp);
        }
        SequencePlayer frameAction = new SequencePlayer();
        for (int i = 1; i <= totalFrames; i++) {
            String name = "load_" + i;
            FrameSequence cycle = new FrameSequence();
            AnimationKeyFrame key = new AnimationKeyFrame(name,
                    new int[]{0, 0, 0, 100, 100, 0, 255, 0});
            cycle.addFrame(key);
            frameAction.addCycle(cycle);
        }
        List<SequencePlayer> actions = new ArrayList<>();
        actions.add(frameAction);
        loadingLayer.addActions(actions);
        loadingLayer.activateAction(0, 1);
        // Starts hidden even though its action is already active.
        loadingLayer.visible = false;
    }

    @Override
    public void onUpdate() {
    }

    @Override
    public void onUnload() {
        if (loadingLayer != null) {
            loadingLayer.release();
            loadingLayer = null;
        }
    }

    public void setVisible(boolean show) {
        if (loadingLayer != null) {
            loadingLayer.visible = show;
        }
    }

    public boolean isVisible() {
        return loadingLayer != null && loadingLayer.visible;
    }
}
