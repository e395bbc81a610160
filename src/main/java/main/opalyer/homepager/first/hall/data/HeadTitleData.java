/*
 * Plain holder for a header's game type, the x position of a tap, and the horizontal scroll
 * accumulated while sliding.
 */
package main.opalyer.homepager.first.hall.data;

import main.opalyer.Data.DataBase;

public class HeadTitleData extends DataBase{
    public int gameType = 0;
    // 点击位置的x坐标
    public int X = 0;
    // 滑动过程中，scrollX的叠加值
    public int scrollX = 0;
}
