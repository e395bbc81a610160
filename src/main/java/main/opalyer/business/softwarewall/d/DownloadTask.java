/*
 * Holds one download's status, progress, size, id, speed and url as public fields.
 */
package main.opalyer.business.softwarewall.d;

public class DownloadTask {

    //      0：初始化  1：暂停  2：下载中
    public int status;
    public int progress;
    public long totalSize;
    public int id;
    public float speed;
    public String url;
}
