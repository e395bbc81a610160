/*
 * Contract for fetching one page of mentions and for marking mentions as read.
 */
package main.opalyer.business.mynews.getcomments.mvp;

import main.opalyer.business.mynews.getcomments.data.DAtData;

/**
 * @Description 数据提供类
 */

public interface AtMeDataSource {

    DAtData fetchAtList(int page, int pageSize);

    void markAsRead(String ids);

}
