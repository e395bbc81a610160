/*
 * Fetches the YeePay configuration with a synchronous signed POST, maps its data onto a
 * YiBaoOrderBean and runs bean.check() on it. Any exception or unsuccessful result yields null, so
 * it must run off the main thread and its caller must handle null.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.mvp;

import com.google.gson.Gson;

import java.util.HashMap;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.SignUtil;
import main.opalyer.homepager.self.gameshop.yibaopay.data.YiBaoOrderBean;

public class YiBaoConfigLoader implements YiBaoConfigSource {
    @Override
    public YiBaoOrderBean loadConfig() {
        DResult result;
        YiBaoOrderBean bean = null;
        try {
            HashMap<String, String> hs = new HashMap<>();
            hs.put("channel_type", "2");
            String para = "66rpg_android";
            hs.put("para", para);
            // The signature covers only the para value and a fixed suffix, not channel_type.
            String param = "para=" + para + "YOUR_SIGN_SALT";
            hs.put("sign", SignUtil.sign(param.getBytes()));
            result = new DefaultHttp().createPost().url(MyApplication.webConfig.androidYeepayCfg).setParam(hs).getResultSyn();
            // A null result throws here, and the catch turns that into a null return like any
            // other failure.
            if (result.isSuccess()) {
                //解析信息
                Gson gson = new Gson();
                // The data is turned back into JSON and parsed again so Gson can map whatever
                // structure getData returns onto the bean.
                String data = gson.toJson(result.getData());
                bean = gson.fromJson(data, YiBaoOrderBean.class);
                if (bean != null) {
                    bean.check(); //校验数据处理
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }
}
