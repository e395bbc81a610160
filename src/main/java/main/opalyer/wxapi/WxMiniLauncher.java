package main.opalyer.wxapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import main.opalyer.Root.log.DebugLog;
import main.opalyer.homepager.self.gameshop.paymentways.weichat.WeichatConfig;

/**
 * Opens a WeChat mini program (its original id, and a page path inside it) through the WeChat SDK.
 */
public class WxMiniLauncher {
    private Context context;

    public WxMiniLauncher(Context context) {
        this.context = context;
    }

    /**
     * True when the request went to WeChat; false when WeChat is missing or refused it.
     */
    public boolean launch(String userName, String path) {
        // With no context or an empty mini program id, nothing is sent.
        if (context == null || TextUtils.isEmpty(userName)) {
            return false;
        }
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, WeichatConfig.APP_ID);
            // The app is registered with WeChat on every launch, before the request.
            api.registerApp(WeichatConfig.APP_ID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName;
            // A null path becomes "", so the request never carries null.
            req.path = path == null ? "" : path;
            // Always the release build of the mini program, never a test or preview build.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            return api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logError("WxMiniLauncher", "launch failed: " + e);
            return false;
        }
    }
}
