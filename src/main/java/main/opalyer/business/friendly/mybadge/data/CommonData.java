/*
 * Holds one row of a badge list: a type code from MyBadgeBean, a count, a display position and the
 * TotalBadgeBean shown in that row.
 */
package main.opalyer.business.friendly.mybadge.data;

public class CommonData {
    public int         type      = MyBadgeBean.TOTAL_TYPE_0;//分类类型
    public int         count;//分类数量 默认 0
    public int         showLoc   = 0;//显示位置 默认0
    public TotalBadgeBean badgeBean;

    public CommonData(int type) {
        this.type = type;
        badgeBean = new TotalBadgeBean();
    }

    public CommonData(int type, int count) {
        this.type = type;
        this.count = count;
        badgeBean = new TotalBadgeBean();
    }

    /**
     * Uses the given bean as is, which may be null; the other two constructors always create an
     * empty one.
     */
    public CommonData(int type, TotalBadgeBean badgeBean) {
        this.type = type;
        this.badgeBean = badgeBean;
    }
}
