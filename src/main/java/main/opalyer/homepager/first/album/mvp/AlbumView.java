/*
 * Callbacks AlbumPresenter makes on the main thread: an album page with its pid, the tag tree, or
 * a generic error.
 */
package main.opalyer.homepager.first.album.mvp;

import main.opalyer.homepager.first.album.data.DAlbumInfo;
import main.opalyer.homepager.first.album.data.DAlbumTags;

public interface AlbumView {
    public void showAlbumInfo(DAlbumInfo album, String pid);
    public void showAlbumTags(DAlbumTags tags);
    public void showError();
}
