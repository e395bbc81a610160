/*
 * Subclasses ItemTouchHelper inside its package so that code outside the package can read back the
 * callback that was passed to the constructor.
 */
package android.support.v7.widget.helper;

public class CallbackItemTouchHelper extends ItemTouchHelper {

    public CallbackItemTouchHelper(ItemTouchHelper.Callback config) {
        super(config);
    }

    /**
     * Returns the config held in the inherited field mCallback, as passed to the constructor.
     */
    public ItemTouchHelper.Callback getCallback() {
        return mCallback;
    }

}
