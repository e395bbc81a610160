/*
 * Holds a task's progress values as strings. They are built from the server's task_info object, or
 * loaded from and saved to a <key>.Cache file of four strings; load and save share that field
 * order.
 */
package engine.GameFlowers;

import engine.asset.ByteReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 游戏中的积分
 */
public class TaskPoint {
    public String pointMax;
    public String isOver;
    public String pointOver;
    public String taskName;
    public String cacheKey;

    /**
     * point_over is read as an int and turned into text, so a missing or non-numeric value becomes
     * "0"; cacheKey stays unset.
     */
    public TaskPoint(JSONObject object) {
        isOver = object.optString("is_over");
        pointMax = object.optString("point_max");
        pointOver = object.optInt("point_over") + "";
        taskName = object.optString("task_name");
    }

    public TaskPoint() {
        cacheKey = "";
        isOver = "";
        pointMax = "";
        pointOver = "";
        taskName = "";
    }

    /**
     * With isCheckTime, a file older than 3000 ms returns false and leaves the fields untouched. A
     * missing file resets all fields to "" and returns false. A read error returns false with the
     * fields partly filled.
     */
    public boolean load(String dir, String key, boolean isCheckTime) {

        boolean is = false;
        String path = dir + key + ".Cache";
        File file = new File(path);
        try {
            if (file.exists()) {
                if (isCheckTime) {
                long lastTime =  file.lastModified();
                    long cTime = System.currentTimeMillis();
                    if ((cTime - lastTime) > 3000) {
                        return is;
                    }
                }
                cacheKey = key;
                ByteReader reader = new ByteReader(path, true);
                isOver = reader.readString();
                pointMax = reader.readString();
                pointOver = reader.readString();
                taskName = reader.readString();
                is = true;
            } else {
                //没有文件初始化
                cacheKey = "";
                isOver = "";
                pointMax = "";
                pointOver = "";
                taskName = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Replaces any existing file, creating dir and its parents, and writes isOver, pointMax,
     * pointOver and taskName in the order load reads them. cacheKey is not stored. Returns true
     * once the write call returns without throwing.
     */
    public boolean save(String dir, String key) {
        boolean is = false;
        File file = new File(dir + key + ".Cache");
        try {
            if (file.exists()) {
                file.delete();
            }

            File filePath = new File(dir);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            List<Byte> data = new ArrayList<>();
            ByteReader.writeString(isOver, data);
            ByteReader.writeString(pointMax, data);
            ByteReader.writeString(pointOver, data);
            ByteReader.writeString(taskName, data);
            ByteReader.writeFile(dir + key + ".Cache", data);
            is = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return is;
    }

}
