/*
 * Holds 25 picture slots, each a TriggerSprite whose array index is both its picture number and
 * its drawing depth, and drives them from commands such as move, fade, scale and show. The state
 * can be written in two ways. writePicData and readPicData use a binary stream through ByteReader,
 * with savePicFile and loadPicFile wrapping them around a file. saveToStore and loadFromStore put
 * one JSON string per slot into a SaveData's movePic object. Both formats store the target values
 * of any move, fade or scale still in progress. Both rebuild each picture's first frame and
 * animation frames from GameState.spriteCache and GameState.assetLoader.
 */
package engine.game.message;

import engine.asset.BitmapUtils;
import android.graphics.Bitmap;

import app.anim.AnimFrame;
import app.anim.AnimationController;
import app.game.ScrollList;
import app.game.TriggerSprite;
import engine.asset.ByteReader;
import engine.asset.GameState;
import engine.game.data.IntPair;
import engine.game.data.ResourceFile;
import engine.game.model.SaveData;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 移动图片精灵，状态可保存到文件或存档
public class MovePicSprites {
    private TriggerSprite[] sprites;

    public MovePicSprites(ScrollList animator) {
        // The array length, 25, is the picture count written by both save formats, so valid zNum
        // values are 0 to 24.
        sprites = new TriggerSprite[25];

        for (int i = 0; i < sprites.length; i++) {
            // Each slot starts with a 1x1 blank bitmap that is fully transparent and hidden until
            // a picture is loaded into it.
            sprites[i] = new TriggerSprite(BitmapUtils.createBlank(1, 1), animator);
            sprites[i].alpha = 0.0f;
            sprites[i].setDepth(i);
            sprites[i].visible = false;
        }
    }

    // zOrient
    public void setPicMode(int mode, int zNum) {
        try {
            // The loop only matches zNum against existing indexes, so a zNum outside 0 to 24
            // changes nothing. Every setter below uses the same pattern.
            for (int i = 0; i < sprites.length; i++) {
                if (zNum == i) {
                    sprites[i].setOrientation(mode);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPicOpacity(float toAlpha, int frames, int zNum) {
        try {
            for (int i = 0; i < sprites.length; i++) {
                if (zNum == i) {
                    sprites[i].fadeTo(toAlpha, frames);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPicTween(int x, int y, int frames, int zNum) {
        try {
            for (int i = 0; i < sprites.length; i++) {
                if (zNum == i) {
                    // moveTo, fadeTo and scaleTo take a frame count, while setPicPosition and
                    // setPicZoom assign their values at once.
                    sprites[i].moveTo(x, y, frames);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPicScale(float x, float y, int frames, int zNum) {
        try {
            for (int i = 0; i < sprites.length; i++) {
                if (zNum == i) {
                    sprites[i].scaleTo(x, y, frames);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 透明度直接归零，alpha 参数不使用
    public void resetPicOpacity(float alpha, int zNum) {
        try {
            for (int i = 0; i < sprites.length; i++) {
                if (zNum == i) {
                    sprites[i].alpha = 0;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPicPosition(int x, int y, int zNum) {
        try {
            for (int i = 0; i < sprites.length; i++) {
                if (zNum == i) {
                    sprites[i].positionX = x;
                    sprites[i].positionY = y;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 直接设置缩放 zNum=图片ID
    public void setPicZoom(float posX, float posY, int zNum) {
        try {
            for (int i = 0; i < sprites.length; i++) {
                if (zNum == i) {
                    // Scale 1.0 is the original size; both save formats store the scale multiplied
                    // by 100.
                    sprites[i].scaleX = posX;
                    sprites[i].scaleY = posY;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TriggerSprite getPic(int index) {
        // Returns null rather than throwing for a number outside the 25 slots.
        if (index < 0 || index >= sprites.length) {
            return null;
        }

        return sprites[index];
    }

    public void updatePics() {
        for (int i = 0; i < sprites.length; i++) {
            sprites[i].updateTexCoords();
        }
    }

    public void stopPic(int zNum) {
        // Only the matching slot is touched; an out-of-range zNum runs through the loop with no
        // effect.
        for (int i = 0; i < sprites.length; i++) {
            if (zNum == i) {
                //停止当前事件
                sprites[i].stepFade();

                //隐藏
                sprites[i].visible = false;
                break;
            }

        }
    }

    public void startPics(String name) {
        for (int i = 0; i < sprites.length; i++) {
            // Only slots for which stepMove() returns false and that are visible get the key name;
            // pausePics uses the same filter.
            if (!sprites[i].stepMove() && sprites[i].visible) {
                sprites[i].enableOnKey(name);
            }
        }
    }

    public void pausePics(String name) {
        for (int i = 0; i < sprites.length; i++) {
            if (!sprites[i].stepMove() && sprites[i].visible) {
                sprites[i].disableOnKey(name);
            }
        }
    }

    // 保存当前图片状态到文件
    public void savePicFile(String fileName) {
        File file = new File(fileName);

        // An existing file is deleted first, so the new file holds only this snapshot.
        if (file.exists()) {
            file.delete();
        }

        List<Byte> buffer = new ArrayList<>();
        // The whole snapshot is built in memory before a single write.
        writePicData(buffer);

        // write buffer to disk
        ByteReader.writeFile(fileName, buffer);
    }

    public void loadPicFile(String fileName) {
        File file = new File(fileName);

        // A missing file leaves every slot as it is.
        if (!file.exists()) {
            return;
        }

        ByteReader reader = new ByteReader(fileName, true);
        readPicData(reader);
        reader.release();
    }

    // 将图片状态写入缓存
    public void writePicData(List<Byte> buffer) {
        // The layout is the picture count, then each slot's number and a presence flag. A present
        // slot adds x, y, alpha×255, visible as 0 or 1, zoomX×100, zoomY×100, a mode flag, the
        // caption, two range ints, the controller count with (position, type) pairs, and the
        // trigger key. readPicData must read the fields in exactly this order.
        int pictureCount = sprites.length;
        ByteReader.writeInt(pictureCount, buffer);

        for (int zNum = 0; zNum < pictureCount; zNum++) {
            TriggerSprite pic = sprites[zNum];

            // picture number
            ByteReader.writeInt(zNum, buffer);

            // no picture condition
            if (pic.stepMove()) {
                // A slot for which stepMove() returns true is saved as its number and false only.
                ByteReader.writeBoolean(false, buffer);
                continue;
            }

            ByteReader.writeBoolean(true, buffer);

            // X Y
            if (pic.isMoving()) {
                // During a move the target is saved instead of the in-between position, so loading
                // lands on the final spot. Fade and scale below follow the same rule.
                ByteReader.writeInt(pic.getTargetX(), buffer);
                ByteReader.writeInt(pic.getTargetY(), buffer);
            } else {
                ByteReader.writeInt(pic.positionX, buffer);
                ByteReader.writeInt(pic.positionY, buffer);
            }

            // alpha
            if (pic.isFading()) {
                // The cast truncates: alpha 0.5 is stored as 127, which loads back as 127/255 ≈
                // 0.498.
                ByteReader.writeInt((int) (255.0f * pic.getTargetAlpha()), buffer);
            } else {
                ByteReader.writeInt((int) (255.0f * pic.alpha), buffer);
            }

            // show
            ByteReader.writeInt(pic.visible ? 1 : 0, buffer);

            // zoomX zoomY
            if (pic.isScaling()) {
                // For example, a target scale of 1.5 is stored as 150 and read back as 1.5.
                ByteReader.writeInt((int) (100.0f * pic.getTargetScaleX()), buffer);
                ByteReader.writeInt((int) (100.0f * pic.getTargetScaleY()), buffer);
            } else {
                ByteReader.writeInt((int) (100.0f * pic.scaleX), buffer);
                ByteReader.writeInt((int) (100.0f * pic.scaleY), buffer);
            }
            // mode
            ByteReader.writeBoolean(false, buffer);

            // image name (with path)
            ByteReader.writeString(pic.caption, buffer);

            // range
            ByteReader.writeInt(0, buffer);
            // The range is written as two zeros, which readPicData reads into rangeMin and
            // rangeMax.
            ByteReader.writeInt(0, buffer);

            List<AnimationController> controllers = pic.effects;

            // A null effect list is written as count 0, so the count field is always present.
            if (controllers == null) {
                ByteReader.writeInt(0, buffer);
            } else {

                ByteReader.writeInt(controllers.size(), buffer);

                for (int i = 0; i < controllers.size(); i++) {
                    // The first value of the pair is the controller's list position, which loading
                    // uses as the index into the resource's animation groups. The second value is
                    // the controller type.
                    ByteReader.writeInt(i, buffer);
                    ByteReader.writeInt(controllers.get(i).type, buffer);
                }
            }

            // The trigger key comes last; readPicData reads it last too.
            ByteReader.writeString(pic.triggerKey, buffer);
        }
    }

    // 从文件数据恢复图片状态
    public void readPicData(ByteReader reader) {
        // Each i indexes sprites directly, so the stored count must not exceed the 25 slots.
        int pictureCount = reader.readInt();


        for (int i = 0; i < pictureCount; i++) {
            TriggerSprite pic = sprites[i];
            // picture number
            int zNum = reader.readInt();
            // no picture condition
            if (i != zNum) {
                continue;
            }

            if (!reader.readBoolean()) {
                // An absent slot has no further fields, so reading moves on to the next slot
                // number and leaves that sprite untouched.
                continue;
            }

            // X Y
            int x = reader.readInt();
            int y = reader.readInt();

            // The stored 0–255 value is turned back into 0.0–1.0, so 255 becomes 1.0.
            float alpha_ = reader.readInt() * 1.0f / 255;

            boolean visible_ = reader.readInt() != 0;

            // zoomX
            float zoomX = reader.readInt() * 1.0f / 100;
            // zoomY
            float zoomY = reader.readInt() * 1.0f / 100;

            // Position is set to (-999,-999) and scale to 1 first. Then moveTo over 1 frame and
            // scaleTo over 3 frames carry the sprite to the saved values. Alpha and visibility are
            // assigned at once.
            pic.positionX = -999;
            pic.positionY = -999;
            pic.alpha = alpha_;
            pic.visible = visible_;
            pic.scaleX = 1.0f;
            pic.scaleY = 1.0f;

            pic.moveTo(x, y, 1);
            pic.scaleTo(zoomX, zoomY, 3);

            // mode
            boolean isLoop = reader.readBoolean();

            // image name (with path)
            String imageName = reader.readString();
            // The caption is the key into GameState.spriteCache. The ResourceFile found there says
            // whether the frames are separate files (standalone) or byte ranges inside the data
            // loaded for imageName.
            ResourceFile rf = GameState.spriteCache.get(imageName);
            byte[] bytes = GameState.assetLoader.loadBytes(imageName);
            //set 1st frame
            if (rf.standalone) {
                // A standalone resource loads its first frame from the file named by packageName.
                // Otherwise the frame is the dataStart..dataEnd slice, so dataStart 100 and
                // dataEnd 400 copy 300 bytes from offset 100.
                Bitmap bitmap = BitmapUtils.decodeBytes(GameState.assetLoader.loadBytes(rf.packageName));
                pic.setBitmap2(bitmap);
            } else {
                byte[] fData = ByteReader.copyRange(bytes, rf.dataStart, rf.dataEnd - rf.dataStart);
                Bitmap bitmap = BitmapUtils.decodeBytes(fData);
                pic.setBitmap2(bitmap);
            }

            // range
            int rangeMin = reader.readInt();
            int rangeMax = reader.readInt();

            List<IntPair> actions = new ArrayList<>();
            // All pairs are read before any controller is built.
            int controllerCount = reader.readInt();

            for (int api = 0; api < controllerCount; api++) {
                actions.add(new IntPair(reader.readInt(), reader.readInt()));
            }

            int controllerSize = actions.size();

            pic.caption = imageName;

            // Existing controllers are cleared so the loaded list replaces them instead of adding
            // to them.
            if (pic.effects != null) {
                pic.effects.clear();
            }

            for (int as = 0; as < controllerSize; as++) {
                // The controller type is the pair's second value. Its frames come from the group
                // at the pair's first value, where each (key, value) pair gives a frame index and
                // that frame's duration.
                AnimationController controller = new AnimationController(actions.get(as).second);
                pic.effects.add(controller);

                int animationIndex = actions.get(as).first;
                int actionCount = rf.groups.get(animationIndex).pairs.size();

                for (int actIndex = 0; actIndex < actionCount; actIndex++) {
                    int frameIndex = rf.groups.get(animationIndex).pairs.get(actIndex).key;
                    int frameDuration = rf.groups.get(animationIndex).pairs.get(actIndex).value;
                    // When standalone, each frame image comes from its own file in rf.names;
                    // otherwise it comes from that frame's start..end byte range in rf.ranges.
                    Bitmap frameImage = rf.standalone ?
                            BitmapUtils.decodeBytes(GameState.assetLoader.loadBytes(rf.names.get(frameIndex))) :
                            BitmapUtils.decodeBytes(ByteReader.copyRange(bytes, rf.ranges.get(frameIndex).start, rf.ranges.get(frameIndex).end - rf.ranges.get(frameIndex).start));
                    controller.frames.add(new AnimFrame(frameImage, frameDuration));
                }
            }

            pic.triggerKey = reader.readString();
        }
    }

    /**
     * These are the JSON field names for each slot's object; saveToStore and loadFromStore must
     * use the same names.
     */
    private final String posXKey = "move_pic_pos_x";
    private final String posYKey = "move_pic_pos_y";
    private final String opacityKey = "move_pic_opacity";
    private final String visibleKey = "move_pic_visible";
    private final String zoomXKey = "move_pic_zoom_x";
    private final String zoomYKey = "move_pic_zoom_y";
    private final String modeKey = "move_pic_mode";
    private final String pathKey = "move_pic_path";
    private final String startKey = "move_pic_start";
    private final String endKey = "move_pic_end";
    private final String actionDataKey = "move_pic_action_data";
    private final String actionIndexKey = "move_pic_action_index";
    private final String actionTypeKey = "move_pic_action_type";
    private final String nameKey = "move_pic_name";

    public void saveToStore(SaveData data) {
        // A fresh movePic object replaces any earlier one. It is keyed by slot number as a string,
        // "0" to "24", and each value is a slot object serialized to a string.
        data.movePic = new JSONObject();

        int pictureCount = sprites.length;
        JSONObject[] root = new JSONObject[pictureCount];

        for (int zNum = 0; zNum < pictureCount; zNum++) {
            TriggerSprite pic = sprites[zNum];

            try {
                // A slot with no picture still gets an entry, holding an empty object.
                boolean hasPicture = !pic.stepMove();

                root[zNum] = new JSONObject();

                if (hasPicture) {
                    // X Y
                    if (pic.isMoving()) {
                        root[zNum].put(posXKey, pic.getTargetX());
                        root[zNum].put(posYKey, pic.getTargetY());
                    } else {
                        root[zNum].put(posXKey, pic.positionX);
                        root[zNum].put(posYKey, pic.positionY);
                    }

                    // alpha
                    if (pic.isFading()) {
                        root[zNum].put(opacityKey, (int) (255.0f * pic.getTargetAlpha()));
                    } else {
                        root[zNum].put(opacityKey, (int) (255.0f * pic.alpha));
                    }

                    // show
                    root[zNum].put(visibleKey, pic.visible);

                    // zoomX zoomY
                    if (pic.isScaling()) {
                        root[zNum].put(zoomXKey, (int) (100.0f * pic.getTargetScaleX()));
                        root[zNum].put(zoomYKey, (int) (100.0f * pic.getTargetScaleY()));
                    } else {
                        root[zNum].put(zoomXKey, (int) (100.0f * pic.scaleX));
                        root[zNum].put(zoomYKey, (int) (100.0f * pic.scaleY));
                    }

                    // mode
                    root[zNum].put(modeKey, false);

                    // image name (with path)
                    root[zNum].put(pathKey, URLEncoder.encode(pic.caption, "UTF-8"));

                    // range
                    root[zNum].put(startKey, 0);
                    root[zNum].put(endKey, 0);

                    List<AnimationController> controllers = pic.effects;
                    // A null effect list counts as zero controllers.
                    int controllerCount = controllers == null ? 0 : controllers.size();
                    JSONArray controllerArray = new JSONArray();

                    for (int i = 0; i < controllerCount; i++) {
                        JSONObject actionObj = new JSONObject();

                        actionObj.put(actionIndexKey, (i));
                        actionObj.put(actionTypeKey, controllers.get(i).type);

                        controllerArray.put(actionObj);
                    }

                    if (controllerCount > 0) {
                        // The controller array is stored as its string form, not as a nested
                        // array, and is written only when at least one controller exists.
                        root[zNum].put(actionDataKey, controllerArray.toString());
                    }

                    // The caption and trigger key are URL-encoded as UTF-8 and decoded again by
                    // loadFromStore.
                    root[zNum].put(nameKey, URLEncoder.encode(pic.triggerKey, "UTF-8"));
                }

                data.movePic.put("" + zNum, root[zNum].toString());
            } catch (Exception e) {
                System.out.println("error on save move pic, index: " + zNum);
                e.printStackTrace();
            }
        }
    }

    public void loadFromStore(SaveData data) {
        // A null movePic leaves every slot unchanged.
        if (data.movePic != null) {
            Iterator<String> i = data.movePic.keys();

            while (i.hasNext()) {
                String key = i.next();

                try {
                    // Each key is parsed as a slot number. A non-numeric key, or a number outside
                    // 0–24, throws and is caught below, so only that entry is skipped.
                    int zNum = Integer.valueOf(key);

                    TriggerSprite pic = sprites[zNum];

                    String node = data.movePic.optString(key, null);
                    if (node == null) {
                        continue;
                    }

                    JSONObject nodeData = new JSONObject(node);

                    // Missing fields fall back to 0 or false, so a missing zoom loads as scale 0.
                    int x = nodeData.optInt(posXKey, 0);
                    int y = nodeData.optInt(posYKey, 0);

                    float alpha = nodeData.optInt(opacityKey, 0) * 1.0f / 255;

                    boolean visible = nodeData.optBoolean(visibleKey, false);

                    float zoomX = nodeData.optInt(zoomXKey, 0) * 1.0f / 100;
                    float zoomY = nodeData.optInt(zoomYKey, 0) * 1.0f / 100;

                    // Uses the same restore order as readPicData: a fixed start, then moveTo over
                    // 1 frame and scaleTo over 3.
                    pic.positionX = -999;
                    pic.positionY = -999;
                    pic.alpha = alpha;
                    pic.visible = visible;
                    pic.scaleX = 1.0f;
                    pic.scaleY = 1.0f;

                    pic.moveTo(x, y, 1);
                    pic.scaleTo(zoomX, zoomY, 3);

                    // image name (with path)
                    String imageName = URLDecoder.decode(nodeData.optString(pathKey, null), "UTF-8");

                    ResourceFile rf = GameState.spriteCache.get(imageName);
                    byte[] bytes = GameState.assetLoader.loadBytes(imageName);
                    //set 1st frame
                    if (rf.standalone) {
                        Bitmap bitmap = BitmapUtils.decodeBytes(GameState.assetLoader.loadBytes(rf.packageName));
                        pic.setBitmap2(bitmap);
                    } else {
                        byte[] fData = ByteReader.copyRange(bytes, rf.dataStart, rf.dataEnd - rf.dataStart);
                        Bitmap bitmap = BitmapUtils.decodeBytes(fData);
                        pic.setBitmap2(bitmap);
                    }

                    // 无动作时存档中没有该字段
                    JSONArray actionArray = new JSONArray(nodeData.optString(actionDataKey, "[]"));
                    int actions = actionArray.length();
                    List<IntPair> controllers = new ArrayList<>();

                    for (int api = 0; api < actions; api++) {
                        controllers.add(new IntPair(actionArray.getJSONObject(api).optInt(actionIndexKey), actionArray.getJSONObject(api).optInt(actionTypeKey)));
                    }

                    int controllerSize = controllers.size();
                    pic.caption = imageName;

                    if (pic.effects != null) {
                        pic.effects.clear();
                    }

                    for (int as = 0; as < controllerSize; as++) {
                        AnimationController controller = new AnimationController(controllers.get(as).second);
                        // Frames are built exactly as in readPicData, from the group index and
                        // frame ranges of the same ResourceFile.
                        pic.effects.add(controller);

                        int animationIndex = controllers.get(as).first;
                        int actionCount = rf.groups.get(animationIndex).pairs.size();

                        for (int actIndex = 0; actIndex < actionCount; actIndex++) {
                            int frameIndex = rf.groups.get(animationIndex).pairs.get(actIndex).key;
                            int frameDuration = rf.groups.get(animationIndex).pairs.get(actIndex).value;
                            Bitmap frameImage = rf.standalone ?
                                    BitmapUtils.decodeBytes(GameState.assetLoader.loadBytes(rf.names.get(frameIndex))) :
                                    BitmapUtils.decodeBytes(ByteReader.copyRange(bytes, rf.ranges.get(frameIndex).start, rf.ranges.get(frameIndex).end - rf.ranges.get(frameIndex).start));
                            controller.frames.add(new AnimFrame(frameImage, frameDuration));
                        }
                    }

                    pic.triggerKey = URLDecoder.decode(nodeData.optString(nameKey, null), "UTF-8");
                } catch (Exception e) {
                    // Fields assigned before a failing step keep their new values; only the key is
                    // printed.
                    System.out.println("movePicSprites load error index : " + key);
                }
            }
        }
    }
}
