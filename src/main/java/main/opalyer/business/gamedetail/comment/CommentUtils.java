/*
 * Static helpers for the comment screen: they find a comment's index by id, format a score, and
 * format a timestamp given in seconds.
 */
package main.opalyer.business.gamedetail.comment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import main.opalyer.business.gamedetail.comment.data.CommentBean;

/**
 * 评论列表页面的工具类，提供一些便捷方法
 */
public class CommentUtils {

    /**
     * 获取指定评论在数据列表中的位置
     * @param cid 评论ID
     * @param list 评论数据列表
     * @return 评论在列表中的索引（有多条时取最后一条），-1表示不存在
     */
    public static int indexOfComment(int cid, List<CommentBean> list) {
        // Starts at -1 so that an empty list, or one with no match, returns -1.
        int index = -1;
        // The loop never breaks, so the last match wins; for example, cids [5, 7, 5] searched for
        // 5 give index 2.
        for (int i = 0; i < list.size(); i++) {
            CommentBean comment = list.get(i);
            if (comment.cid == cid) {
                index = i;
            }
        }
        return index;
    }

    /**
     * 转换评分值为可读的字符串，整数分值不带小数
     * @param gameScore 游戏评分
     * @return 格式化后的分值字符串
     */
    public static String formatScore(float gameScore) {
        // Scales by 100 and truncates, so only the first two decimals decide the format: 4.0f
        // gives 400, remainder 0, so "4"; 4.5f gives 450, so String.valueOf gives "4.5".
        int score = (int) (gameScore * 100);
        return score % 100 == 0 ? String.valueOf(score / 100) : String.valueOf(gameScore);
    }

    /**
     * 将时间转换为可读的字符串，当年格式为：MM-dd HH:mm，其他年份为：yy-MM-dd HH:mm
     * @param timeStamp 时间戳（秒）
     * @return 格式化后的时间字符串
     */
    public static String formatTime(String timeStamp) {
        // Appending three zeros turns seconds into milliseconds without arithmetic; a non-numeric
        // string makes Long.valueOf throw NumberFormatException.
        Long time = Long.valueOf(timeStamp + "000");
        Date date = new Date(time);
        Date current = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf;
        if (date.getYear() == current.getYear()) {
            sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        } else {
            sdf = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.CHINA);
        }
        return sdf.format(time);
    }
}
