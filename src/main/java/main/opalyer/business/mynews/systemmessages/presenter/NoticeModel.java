/*
 * Contract for loading one page of notices and marking notices read by id string.
 */
package main.opalyer.business.mynews.systemmessages.presenter;

import main.opalyer.business.mynews.systemmessages.data.DNotice;

public interface NoticeModel {
    DNotice fetchNotices(int page);

    void markRead(String noticeIds);
}
