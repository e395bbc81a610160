/*
 * Fetches a page of cards at a level, and sets a card's wear value.
 */
package main.opalyer.business.mycard.mvp;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.business.mycard.data.MyCardData;

public interface MyCardApi {
    MyCardData fetchCard(int page, int level);

    DResult setCardWear(int roleId,int wear);
}
