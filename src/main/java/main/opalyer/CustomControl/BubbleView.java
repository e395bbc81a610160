/*
 * A RelativeLayout subclass that declares state for laying out bubbles: a drawable list, a height
 * cap of 800, a running index, a spacing of 20, and minimum and maximum scales that both start at
 * 1. Its three constructors pass their arguments straight to RelativeLayout.
 */
package main.opalyer.CustomControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class BubbleView  extends RelativeLayout {

    //当前显示
    private List<Drawable> bubbleDrawables=new ArrayList<>();
    //气泡最高高度
    private int MAX_BUBBLE_HEIGHT =800;
    //气泡当前执行到的下标
    private int bubbleIndex=0;
    //气泡间隔
    private  int bubbleSpacing=20;

    private  float minScale=1;
    private  float maxScale=1;



    public BubbleView(Context context) {
        super(context);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
