/*
 * Keeps the start ad cached on disk. fetchAd makes a blocking GET to the ad endpoint with platform
 * 2 and the login token and maps the response data to DAdvSummary. It downloads the image to
 * PathBase + "_start.adv", and only after that succeeds writes the metadata to PathBase +
 * "_startadinfo". A failed request, an empty response or a failed download deletes both files.
 * getCachedAd returns an ad only when both files exist and the current time lies within the ad's
 * start and end seconds. The metadata is a length-prefixed byte layout, so writeAdInfo and
 * getCachedAd must keep the same field order.
 */
package main.opalyer.homepager.advertising.startad;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import main.opalyer.Data.OrgConfigPath;
import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.OrgWeb;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.ResLoad.ImageSize;
import main.opalyer.common.ByteReader;
import main.opalyer.util.FileUtil;
import main.opalyer.homepager.advertising.data.DAdvSummary;

/**
 * 开机广告loader
 */

public class StartAdLoader implements StartAdSource {
    @Override
    public void fetchAd() {
        try {
            HashMap<String, String> prams = new HashMap<>();
            prams.put("platform", "2");
            prams.put("token", MyApplication.userData.login.token);
            String url = MyApplication.webConfig.apiApart + "ad/v2/ad/get_box_ad_info";
            // getResultSyn blocks, so fetchAd must run off the main thread. A null result leaves
            // any existing cache untouched.
            DResult result = new DefaultHttp().createGet().url(url).setParam(prams).getResultSyn();
            if (result != null) {
                if (result.isSuccess()) {
                    try {
                        Gson gson = new Gson();
                        // The response data is untyped, so it is serialised back to JSON and
                        // parsed again as DAdvSummary.
                        DAdvSummary dAdvSummary = gson.fromJson(gson.toJson(result.getData()), DAdvSummary.class);
                        if (dAdvSummary != null) {
                            dAdvSummary.check();
                            // Any image URL containing "gif" anywhere counts as animated. A null
                            // img throws here, and the catch below clears the cache.
                            dAdvSummary.setGif(dAdvSummary.getImg().contains("gif"));
                            // Metadata is saved only after the image is on disk, which keeps
                            // getCachedAd's both-files check meaningful.
                            boolean isDownLoad = downloadAdImage(dAdvSummary);
                            if (isDownLoad) {
                                saveAd(dAdvSummary);
                            } else {
                                clearCache();
                            }
                        } else {
                            clearCache();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        clearCache();
                    }

                } else {
                    // A non-success response removes the cached ad so an outdated one is not shown
                    // on the next start.
                    clearCache();
                }
            }
        } catch (Exception e) {
            // Exceptions caught here, such as a missing login, leave the cache as it was.
            e.printStackTrace();
        }

    }

    @Override
    public DAdvSummary getCachedAd() {
        DAdvSummary dAdvSummary = null;
        String dir = OrgConfigPath.PathBase + "_startadinfo";
        File file = new File(dir);
        File image = new File(OrgConfigPath.PathBase + "_start.adv");
        if (file.exists() && image.exists()) {
            ByteReader reader = new ByteReader(dir);
            dAdvSummary = new DAdvSummary();
            try {
                // Read order must match writeAdInfo exactly: seven strings, then the gif boolean,
                // then linktype.
                dAdvSummary.setUnid(reader.readString());
                dAdvSummary.setAname(reader.readString());
                dAdvSummary.setAcurl(reader.readString());
                dAdvSummary.setImg(reader.readString());
                dAdvSummary.setStime(reader.readString());
                dAdvSummary.setSdate(reader.readString());
                dAdvSummary.setEdate(reader.readString());
                dAdvSummary.setGif(reader.readBoolean());
                dAdvSummary.setLinktype(reader.readString());
                // Dates are compared in epoch seconds. For example, with sdate 1000 and edate
                // 2000, a current time of 1500 returns the ad, while 2001 or 999 returns null.
                long nowTime = System.currentTimeMillis() / 1000;
                // A missing or non-numeric date throws, and the catch turns that into no ad.
                long endTime = Long.valueOf(dAdvSummary.getEdate());
                long startTime = Long.valueOf(dAdvSummary.getSdate());
                if (endTime < nowTime || startTime > nowTime) {
                    dAdvSummary = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                dAdvSummary = null;
            }
        }

        return dAdvSummary;
    }

    public void saveAd(DAdvSummary d) {
        if (d != null) {
            String dir = OrgConfigPath.PathBase + "_startadinfo";
            File file = new File(dir);
            // The parent directory is created so the write below has somewhere to go on a first
            // run.
            if (!file.exists() && file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            writeAdInfo(d, dir);
        }
    }

    private void writeAdInfo(DAdvSummary d, String dir) {
        ArrayList<Byte> bytes = new ArrayList<>();
        // Each string is written length-prefixed in a fixed order that getCachedAd reads back
        // field by field.
        ByteReader.writeLengthPrefixedString(d.getUnid(), bytes);
        ByteReader.writeLengthPrefixedString(d.getAname(), bytes);
        ByteReader.writeLengthPrefixedString(d.getAcurl(), bytes);
        ByteReader.writeLengthPrefixedString(d.getImg(), bytes);
        ByteReader.writeLengthPrefixedString(d.getStime(), bytes);
        ByteReader.writeLengthPrefixedString(d.getSdate(), bytes);
        ByteReader.writeLengthPrefixedString(d.getEdate(), bytes);
        ByteReader.writeBoolean(d.isGif(), bytes);
        ByteReader.writeLengthPrefixedString(d.getLinktype(), bytes);
        ByteReader.writeListToFile(dir, bytes);
    }


    public void clearCache() {
        // Deletion runs on a new thread, so the files may still exist when this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String imageDir = OrgConfigPath.PathBase + "_start.adv";
                    FileUtil.deleteFile(OrgConfigPath.PathBase + "_startadinfo");
                    FileUtil.deleteFile(imageDir);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public boolean downloadAdImage(DAdvSummary d) {
        boolean saved = false;
        if (d != null && !TextUtils.isEmpty(d.getImg())) {
            try {
                File adFile = new File(OrgConfigPath.PathBase + "_start.adv");
                // ImageSize.MaxSize is appended unless the URL already contains "!n". This changes
                // d's img, so the saved metadata stores the suffixed URL.
                if (!d.getImg().contains("!n")) {
                    d.setImg(d.getImg() + ImageSize.MaxSize);
                }
                // The old file is deleted only after the download returns. If downFile returns
                // null, an empty file is left, saved stays false, and fetchAd then clears both
                // files.
                byte[] bytes = OrgWeb.downFile(d.getImg());
                if (adFile.exists()) {
                    adFile.delete();
                }
                adFile.createNewFile();
                FileOutputStream fops = new FileOutputStream(adFile);
                if (bytes != null) {
                    fops.write(bytes);
                    fops.close();
                    saved = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return saved;
    }
}
