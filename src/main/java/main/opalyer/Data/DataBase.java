package main.opalyer.Data;

/**
 * Base of the app's Gson beans. After parsing, callers run check() to fill what the server left
 * out; displayAll() is the debug hook that subclasses chain to. Both do nothing here.
 */
public class DataBase {

    /**
     * Subclasses override this to replace missing fields with defaults, and call super first.
     */
    public void check() {
    }

    protected void displayAll() {
    }
}
