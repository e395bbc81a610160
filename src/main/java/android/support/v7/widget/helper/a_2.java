package android.support.v7.widget.helper;

public class a_2 extends ItemTouchHelper {

    public a_2(ItemTouchHelper.Callback config) {
        super(config);
    }

    /**
     * Returns the config held in the inherited field mCallback, as passed to the constructor.
     */
    public ItemTouchHelper.Callback a() {
        return mCallback;
    }

}
