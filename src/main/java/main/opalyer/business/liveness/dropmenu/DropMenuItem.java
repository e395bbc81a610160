package main.opalyer.business.liveness.dropmenu;

/**
 * One line of a DropMenu: an id the caller picks and the text shown.
 */
public class DropMenuItem {

    private int id;
    private String title;

    /**
     * DropMenu shows only the title; the id is kept for the caller.
     */
    public DropMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
