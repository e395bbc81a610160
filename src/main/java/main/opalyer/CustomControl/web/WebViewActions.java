package main.opalyer.CustomControl.web;

import android.content.Intent;
import android.widget.TextView;

import java.util.ArrayList;

import main.opalyer.business.base.BaseWebActivity;

/**
 * 在activity类浏览器和web页面进行交互的接口
 */

public interface WebViewActions {

    //加载html字符串
    void loadData(String html);

    //加载url
    void loadUrlString(String url);

    //刷新
    void refresh();

    //重新加载
    void reload();

    //加载图片的url
    void setImageUrls(ArrayList<String> imageStrs);

    //设置分享链接
    void setShareUrl(String url);

    //设置下载的链接
    void setDownloadUrl(String url);

    //是否有加载到内容了
    boolean isLoaded();

    //设置web浏览器的标题
    void setTitleView(TextView title_view);

    //设置WEBVIEW的请求客户端
    void setClient(Object webinterface);

    //设置页面的标题
    void setPageTitle(String title);

    //为web设置activity
    void setActivity(BaseWebActivity baseWebActivity);

    //设置web浏览器的数据
    void setData(Object object);

    // web浏览器的返回数据
    void onActivityResult(int requestCode, int resultCode, Intent data);

}
