/*
 * Scales ViewPager pages up to about 1.2 times as they near the centre and shifts side pages a
 * couple of pixels toward it. Pages more than one page width away are reset to normal size.
 */
package main.opalyer.business.malevote.topview;

import android.support.v4.view.ViewPager;
import android.view.View;

class ScaleTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {//position表示当前view相对中心view的偏移
        //如果position小于-1,即view在左边且不在界面显示,不进行变换
        if (position < -1) {
            page.setScaleX(1f);
            page.setScaleY(1f);
            //如果position大于1,同样不进行变换,在-1到1之间才进行变换
        } else if (position <= 1) {
            //position的取值为 -1 -- 1
            float sclae = 1 + 0.20000005f * (1 - Math.abs(position));
            page.setScaleX(sclae);
            //如果position大于0,即view在中心view的右边,所以要向左边移动一定的距离,反之则向右移动一定的距离
            if (position > 0) {
                page.setTranslationX(-sclae * 2);
            } else if (position < 0) {
                page.setTranslationX(sclae * 2);
            }
            page.setScaleY(sclae);
        } else {
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
