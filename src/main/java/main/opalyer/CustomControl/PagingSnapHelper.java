package main.opalyer.CustomControl;

/**
 * CenterSnapHelper under the name the channel hall uses: snaps to the start with the given offset,
 * and setReverseLayout switches between its two fling rules.
 */
public class PagingSnapHelper extends CenterSnapHelper {

    /**
     * The offset is passed unchanged to CenterSnapHelper.
     */
    public PagingSnapHelper(int offset) {
        super(offset);
    }
}
