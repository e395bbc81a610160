package main.opalyer.business.channeltype;

import main.opalyer.homepager.first.hall.data.HeadTitleData;

/**
 * 标题点击监听器
 */

public interface TitleListener {
	/**
	 * 标题被点击
	 * @param titleData 标题状态数据类
	 * @param type 标题状态数据中的 X 值
	 */
	void onTitleClicked(HeadTitleData titleData, int type);

	/**
	 * 标题被滚动
	 * @param titleData 标题状态数据类
	 */
	void onTitleScrolled(HeadTitleData titleData);
}
