package android.support.v7.widget.a;

public class a_2 extends b_2 {

    public a_2(b_2.a_2 config) {
        super(config);
    }

    /**
     * Returns the config held in the inherited field l, as passed to the constructor.
     */
    public b_2.a_2 a() {
        return l;
    }

}
