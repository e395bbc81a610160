package main.opalyer.homepager.self.data;

/**
 * One row of the self tab's list: its title and icon, taken by position from the paired
 * home_selfinfo_* name and image arrays.
 */
public class DHomeSelf {

    private String name;
    /**
     * A resource id, taken from the image array at the same position as name.
     */
    private int imgId;

    public DHomeSelf(String name, int imgId) {
        this.name = name;
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public int getImgId() {
        return imgId;
    }
}
