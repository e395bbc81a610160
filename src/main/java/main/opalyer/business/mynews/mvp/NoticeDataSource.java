/*
 * Single request that returns the server's raw DResult for marking notices read.
 */
package main.opalyer.business.mynews.mvp;

import main.opalyer.NetWork.Data.DResult;

public interface NoticeDataSource {

    DResult markAllRead();
}
