package main.opalyer.cmscontrol.control.carousel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one dot per real page and highlights the dot for the current page; the indicator has to be
 * registered as a page-change listener on the pager for onPageSelected(int) to be called.
 */
public class ViewPagerIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private int dotSize = 15;  //点的大小
    private List<ImageView> dots = new ArrayList<>(); //点

    private Context context;
    private int pageCount;//点的数量
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;

    public ViewPagerIndicator(Context context) {
        super(context);
        init(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public ViewPagerIndicator(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        init(context);
    }

    /**
     * 初始化参数
     */
    public void init(Context context) {
        this.context = context;
        // Placeholder count until setViewPager runs; onPageSelected(int) loops over pageCount while dots is
        // still empty, so a page event before setViewPager would fail on dots.get.
        pageCount = 10;
    }

    /**
     * @param pager             viewpager
     * @param count             图片数量
     * @param size              轮播点的尺寸
     * @param margin            轮播点左右的外边距
     * @param selectedDrawable  选中时的drawable
     * @param unselectedDrawable 未选中时的drawable
     */
    public void setViewPager(ViewPager pager, int count, int size, int margin, Drawable
            selectedDrawable, Drawable unselectedDrawable) {
        //控制轮播点的大小
        dotSize = size;
        //若没有手动设置图片数量,尝试从pager中获取
        if (count <= 0) {
            try {
                // Only works when the adapter is a LoopPagerAdapter; any other adapter throws
                // here, the exception is printed, and count keeps its non-positive value.
                count = ((LoopPagerAdapter) pager.getAdapter()).getRealCount();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //设置图片数量
        pageCount = count;

        // Width is count dots plus a left and right margin between neighbours, e.g. size 15,
        // margin 5, count 3: 45 + 5*2*2 = 65; the outer margins are not counted. Throws if no
        // layout params are set yet.
        if(count>=0) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.width = size * count + margin * 2 * (count - 1);
            setLayoutParams(lp);
        }
        this.selectedDrawable = selectedDrawable;
        this.unselectedDrawable = unselectedDrawable;
        // Dots of an earlier call are removed first, so the dots and the list match this count.
        for (ImageView dot : dots) {
            removeView(dot);
        }
        dots.clear();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            params.leftMargin = margin;
            params.rightMargin = margin;
            params.height = dotSize;
            params.width = dotSize;
            //刚开始默认为选择第一个点初始化
            if (i == 0) {
                dot.setBackgroundDrawable(selectedDrawable);
            } else {
                dot.setBackgroundDrawable(unselectedDrawable);
            }
            addView(dot, params);
            dots.add(dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        //当页面切换时切换对应点的状态
        for (int j = 0; j < pageCount; j++) {
            // The modulo maps the huge looping position back to a real index; pageCount of zero
            // would throw here.
            if (position % pageCount == j) {
                dots.get(j).setBackgroundDrawable(selectedDrawable);
            } else {
                dots.get(j).setBackgroundDrawable(unselectedDrawable);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
