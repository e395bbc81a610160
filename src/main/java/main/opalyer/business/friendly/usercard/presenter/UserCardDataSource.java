/*
 * Declares the one call that loads a user's card summary by user id.
 */
package main.opalyer.business.friendly.usercard.presenter;

import main.opalyer.business.friendly.usercard.data.CardSummary;

/**
 * DES:用户名片 数据源
 */
public interface UserCardDataSource {

    CardSummary fetchUserCard(String userId);
}
