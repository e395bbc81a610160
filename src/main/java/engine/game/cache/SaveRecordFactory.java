package engine.game.cache;

import engine.game.model.SaveData;
import engine.game.serial.SaveReader;
import engine.game.serial.SaveWriter;

import java.io.File;

/**
 * 存档工厂 —— 从文件或 JSON 文本构建 SaveData，并将其序列化
 *
 * 使用方式：
 *   <pre>
 *   SaveRecordFactory factory = new SaveRecordFactory();
 *   SaveData data = factory.parseRecord(0, jsonText, true);   // 从内存文本
 *   SaveData data = factory.parseRecord(0, filePath, false);  // 从文件
 *   String json = factory.serialize(data);
 *   </pre>
 */
public class SaveRecordFactory {

    /**
     * 从文件路径或 JSON 字符串构建 SaveData
     * @param index      存档序号（saveIndex 字段写入 index+1）
     * @param input      文件路径（isString=false）或 JSON 字符串（isString=true）
     * @param isString   true=input 为 JSON 字符串，false=input 为文件路径
     * @return 文件不存在时返回 null
     */
    public SaveData parseRecord(int index, String input, boolean isString) {
        // Dispatches on isString; the file branch checks that the file exists before reading it.
        SaveReader reader;
        if (isString) {
            reader = new SaveReader(input, true);
        } else {
            File f = new File(input);
            if(!f.exists()){
                // A missing file gives a null slot rather than an exception.
                return null;
            }else{
                reader = new SaveReader(input);
            }
        }
        return toRecord(reader, index);
    }

    /** 从 SaveReader 提取所有 section，组装 SaveData */
    private SaveData toRecord(SaveReader reader, int index) {
        SaveData data = new SaveData();
        data.header = reader.getHeader();
        data.logic = reader.getLogic();
        data.canvas = reader.getCanvas();
        data.music = reader.getMusic();
        data.thumbnail = reader.getThumbnail();
        data.system = reader.getSystemDefine();
        data.replay = reader.getReplay();
        data.movePic = reader.getMovePic();
        data.playerBuyItem = reader.getPlayerBuyItem();
        data.oaf2 = reader.getOAF2();
        // saveIndex is one-based, matching the slot-number key used in cloud JSON (slot 0 is saved
        // as 1).
        data.saveIndex = index + 1;
        return data;
    }

    /**
     * 将 SaveData 序列化为 JSON。
     */
    public String serialize(SaveData data) {
        // This overload calls toJson, while the two-argument overload calls toJsonPlain; the local
        // .oges files are written with the two-argument form.
        SaveWriter writer = new SaveWriter();
        return writer.toJson(data);
    }

    /**
     * 将 SaveData 序列化为 JSON，rgb2hex 交由 SaveWriter 处理。
     */
    public String serialize(SaveData data, boolean rgb2hex) {
        SaveWriter writer = new SaveWriter();
        return writer.toJsonPlain(data, rgb2hex);
    }
}
