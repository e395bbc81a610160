/*
 * Data-source contract: a page of albums for a tag id, and the full tag tree.
 */
package main.opalyer.homepager.first.album.mvp;

import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.homepager.first.album.data.DAlbumTags;

public interface AlbumModel {
    public DAlbumInfo getAlbumInfo(String tag,int page);
    public DAlbumTags  getAlbumTags();
}
