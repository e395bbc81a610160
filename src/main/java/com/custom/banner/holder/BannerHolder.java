package com.custom.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * T is the item type handed to updateView along with its position.
 */
public interface BannerHolder<T> {
    /**
     * 创建View
     */
    public View createView(Context context);

    /**
     * 绑定数据
     */
    public void updateView(Context context, int position, T data);
}
