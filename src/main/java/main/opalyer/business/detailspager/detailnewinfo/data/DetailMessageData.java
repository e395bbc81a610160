package main.opalyer.business.detailspager.detailnewinfo.data;

/**
 * One card of the detail page's introduction list: its title (name), its text (message) and
 * its kind (type 1 description, 2 update records, 3 ending, 4 book copyright, 5 star copyright).
 * isFinish marks a card whose text has already been cut to fit.
 */
public class DetailMessageData {
    public String name;
    public String message;
    public int type;
    /**
     * Starts false for every new card. Once the text has been cut, set it to true so the same text
     * is not cut a second time.
     */
    public boolean isFinish = false;

    public DetailMessageData(String name, String message, int type) {
        this.name = name;
        this.message = message;
        this.type = type;
    }
}
