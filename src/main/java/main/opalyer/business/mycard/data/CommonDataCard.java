/*
 * Holds one card entry: a type code plus either a count with a new empty badge item, or a supplied
 * badge item with the kind of picture to show.
 */
package main.opalyer.business.mycard.data;

import main.opalyer.business.friendly.usercard.data.CardList;

public class CommonDataCard
{
	//类型
	public int type = 0;

	//点击了按钮后是哪个位置
	public int showLoc = 0;

	//点进去的图片类型
	public int kindShowCard = 0;

	//我的徽章数量
	public int count;

	public CardList.CardItem badgeBean;

	public CommonDataCard(int type,int count)
	{
		this.type = type;
		this.count = count;
		badgeBean = new CardList.CardItem();
	}

	public CommonDataCard(int type,CardList.CardItem bean,int kindShow)
	{
		this.type = type;
		this.badgeBean = bean;
		this.kindShowCard = kindShow;
	}
}
