package main.opalyer.cmscontrol.control.carousel;

import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 可循环播放的PagerAdapter
 */
public abstract class LoopPagerAdapter<V extends ViewPager> extends PagerAdapter {
    /**
     * 是否循环播放
     */
    public boolean loop;

    /**
     * loop only takes effect when there is more than one real page, see getCount().
     */
    public LoopPagerAdapter(boolean loop) {
        this.loop = loop;
    }

    /**
     * 获取实际的页面数量
     */
    public abstract int getRealCount();

    /**
     * 创建View
     *
     * @param container
     * @param position  position % getRealCount()
     */
    public abstract Object createItem(ViewGroup container, int position);

    @Override
    public final int getCount() {
        // 循环播放且多于一页时返回Integer.MAX_VALUE
        long count = getRealCount();
        // A near-endless count lets the pager scroll on in one direction; with one page or loop
        // off the real count is returned so there is nothing to scroll.
        if (count > 1 && loop) {
            count = Integer.MAX_VALUE;
        }
        return (int) count;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Positions beyond the real count wrap to a real index, e.g. position 7 with 3 pages
        // becomes 1; a real count of zero would throw.
        return createItem(container, position % getRealCount());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object returned by createItem must be the page View itself, matching the identity
        // check in isViewFromObject(View, Object).
        container.removeView((View) object);
    }
}
