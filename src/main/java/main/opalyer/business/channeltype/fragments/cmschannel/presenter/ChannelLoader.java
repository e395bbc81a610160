/*
 * Downloads a text resource over HTTP into a local file, with a fixed number of attempts.
 * fetchWithRetry calls fetchOnce until it succeeds or maxRetry attempts are used up. fetchOnce
 * creates the target's parent directory, sends a synchronous GET with caching set to 0 and a
 * "time" parameter, and writes the response bytes to the path.
 */
package main.opalyer.business.channeltype.fragments.cmschannel.presenter;

import java.util.HashMap;

import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;
import main.opalyer.util.StringUtil;

public class ChannelLoader {
    private static final int maxRetry = 5;
    public boolean fetchWithRetry(String path, String url) {
        int ii = 0;
        boolean success = false;
        // Attempts run back to back with no delay, so five failures in a row give false.
        while (ii < maxRetry) {
            if (fetchOnce(path, url)) {
                success = true;
                break;
            }
            ii++;
        }
        return success;
    }

    public boolean fetchOnce(String path, String url) {
        boolean rt = false;
        try {
            // Nothing is requested when the directory cannot be made, and that attempt counts as a
            // failure.
            if (FileUtil.makeDirs(FileUtil.getDirPath(path))) {

                long time = System.currentTimeMillis();
                HashMap<String, String> map = new HashMap<>();
                // The current millisecond time is added as a query parameter, so each call sends a
                // different query string.
                map.put("time", time + "");

                byte[] bb = StringUtil.toBytes((new DefaultHttp().createGet()
                        .setCache(0).url(url)
                        .setParam(map).getResultSynBeString()));
                if (bb != null) {
                    if (ByteReader.writeBytesToFile(path, bb)) {
                        rt = true;
                    }
                }

            }
        } catch (Exception e) {
            // Exceptions from the request or the write are only logged, so the attempt reports
            // false.
            e.printStackTrace();
        }
        return rt;

    }
}
