/*
 * Pairs an int id with a tag string; both fields are public and set by the constructor.
 */
package main.opalyer.homepager.first.rank.data;

public class DropDownMenuData {

    public int id;
    public String tag;


    public DropDownMenuData(int id, String tag) {
        this.id = id;
        this.tag = tag;
    }
}
