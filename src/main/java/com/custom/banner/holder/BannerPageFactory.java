/*
 * Produces a BannerHolder, which builds a page view and binds data.
 */
package com.custom.banner.holder;

/**
 * Function:轮播图片的Item 创建方式接口
 */
public interface BannerPageFactory<VH extends BannerHolder> {
    VH createHolder();
}
