package main.opalyer.business.softwarewall.c;

import java.util.List;

import main.opalyer.business.base.view.ivew.LoadingView;
import main.opalyer.business.softwarewall.data.DAppList;
import main.opalyer.business.softwarewall.data.SoftwareInfo;

/**
 * 用户界面交互
 */
public interface SoftwareView extends LoadingView {

    //APP列表加载失败
    void onFollowChanged();

    //显示已安装列表
    void showInstalledApps(List<SoftwareInfo> softwareInfoList);
    //显示APP列表
    void showAppList(DAppList appList);
    //分数领取成功
    void onGrantSuccess();
    //分数领取失败
    void onGrantFailure();

}
