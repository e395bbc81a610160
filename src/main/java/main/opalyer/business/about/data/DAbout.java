package main.opalyer.business.about.data;

/**
 * One row of the about page: its title and icon, taken by position from the about_title and
 * about_img arrays.
 */
public class DAbout {

    private String title;
    private int imgId;

    /**
     * title and imgId must come from the same index of about_title and about_img.
     */
    public DAbout(String title, int imgId) {
        this.title = title;
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public int getImgId() {
        return imgId;
    }
}
