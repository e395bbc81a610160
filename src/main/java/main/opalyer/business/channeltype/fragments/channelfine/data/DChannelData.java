package main.opalyer.business.channeltype.fragments.channelfine.data;

/**
 * Plain holder, not parsed from JSON, for the state of modules two to four: the selected type for
 * modules two and three and the last list beans stored for modules two, three and four. Setters
 * store values without checking them against the type constants.
 */
public class DChannelData {


    /**
     * 鲜花
     */
    public static final int TWO_TYPE_FLOWER=0;
    /**
     * 动态
     */
    public static final int TWO_TYPE_DONGTAI=1;
    /**
     * Third module-two type, after flower (0) and dynamic (1).
     */
    public static final int TWO_TYPE_HOT=2;
    /**
     * Starts at TWO_TYPE_FLOWER, that is 0, until setTwoType changes it.
     */
    private int twoType=TWO_TYPE_FLOWER;

    public int getTwoType() {
        return twoType;
    }

    public void setTwoType(int twoType) {
        this.twoType = twoType;
    }

    private DChannelFancyTwo.ListBean mTwoListBean;

    public DChannelFancyTwo.ListBean getTwoListBean() {
        return mTwoListBean;
    }

    public void setTwoListBean(DChannelFancyTwo.ListBean twoListBean) {
        mTwoListBean = twoListBean;
    }

    /**
     * 连载
     */
    public static final int THREE_TYPE_UPDATE=0;
    /**
     * 完结
     */
    public static final int THREE_TYPE_OVER=1;
    /**
     * Starts at THREE_TYPE_UPDATE, that is 0.
     */
    private int threeType=THREE_TYPE_UPDATE;

    public int getThreeType() {
        return threeType;
    }

    public void setThreeType(int threeType) {
        this.threeType = threeType;
    }

    private DChannelNewlyThree.ListBean mThreeListBean;

    public DChannelNewlyThree.ListBean getThreeListBean() {
        return mThreeListBean;
    }

    public void setThreeListBean(DChannelNewlyThree.ListBean threeListBean) {
        mThreeListBean = threeListBean;
    }

    private DChannelArticleFour.ListBean mFourListBean;

    public DChannelArticleFour.ListBean getFourListBean() {
        return mFourListBean;
    }

    public void setFourListBean(DChannelArticleFour.ListBean fourListBean) {
        mFourListBean = fourListBean;
    }
}
