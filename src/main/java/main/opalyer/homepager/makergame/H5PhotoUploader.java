/*
 * Sends image bytes to a server as a single POST and returns the server's reply as text. The POST
 * body is bytes joined by hand, not a standard form. uploadH5Photo builds the body with concat,
 * opens the connection and writes the body. Only on HTTP 200 does it read the reply with
 * readStream. A null image, any other status code or any exception all give an empty string, so
 * callers cannot tell these cases apart.
 */
package main.opalyer.homepager.makergame;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import main.opalyer.business.downgame.DownTaskPool;

public class H5PhotoUploader {

    //定义数据分隔线
    public static String BOUNDARY = "--h5uploadimage--";

    /**
     * 上传图片到服务器
     *
     * @param uploadUrl      方法的地址
     * @param paramName      参数的名称
     */
    public static String uploadH5Photo(String uploadUrl, String paramName, String uploadFilePath, byte[] bitmapBytes,int type) {

        //执行上传图片的逻辑
        String result = "";
        // With null image bytes no connection is made and "" is returned.
        if (bitmapBytes != null) {
            try {
                //设置需要传递的数据
                byte[] endData = BOUNDARY.getBytes();//数据分隔线
                byte[] fileLeft = paramName.getBytes();
                byte[] md5Data = DownTaskPool.md5Hex(bitmapBytes).getBytes();
                byte[] typeData = String.valueOf(type).getBytes();
                byte[] sourceByte = null;
                //合并上传的数据
                sourceByte = concat(fileLeft, endData);
                sourceByte = concat(sourceByte, bitmapBytes);
                sourceByte = concat(sourceByte, endData);
                sourceByte = concat(sourceByte, md5Data);
                sourceByte = concat(sourceByte, endData);
                sourceByte = concat(sourceByte, typeData);
                sourceByte = concat(sourceByte, endData);
                sourceByte = concat(sourceByte, "JPEG".getBytes());

                Log.i("===h5full==", "setH5Photo====" + type);

                //启动post方法加载数据
                URL url = new URL(uploadUrl);
                HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setConnectTimeout(10000);
                urlConn.setDoInput(true);
                urlConn.setDoOutput(true);//允许输出
                urlConn.setRequestMethod("POST");//POST方式
                urlConn.setUseCaches(false);//获取最新的数据
                urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                // Matches the joined array exactly, since the whole body goes out in one write
                // call.
                urlConn.setRequestProperty("Content-Length", String.valueOf(sourceByte.length));
                urlConn.getOutputStream().write(sourceByte);
                // getResponseCode sends the request and waits for the status; the 10 s timeout set
                // above covers only connecting.
                int responseCode = urlConn.getResponseCode();
                if (responseCode == 200) {
                    result = readStream(urlConn.getInputStream());
                } else {
                    urlConn.getHeaderFields();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    //拼接两个数组
    private static byte[] concat(byte[] a, byte[] b) {
        int lenA = a != null ? a.length : 0;
        int lenB = b != null ? b.length : 0;
        byte[] c = null;
        if (lenA + lenB > 0) {
            c = new byte[lenA + lenB];
        }
        if (lenA > 0) {
            System.arraycopy(a, 0, c, 0, lenA);
        }
        if (lenB > 0) {
            System.arraycopy(b, 0, c, lenA, lenB);
        }
        return c;
    }

    //读取服务器的数据
    public static String readStream(InputStream is) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            // Reads in 1024-byte chunks until end of stream; if a read fails, the bytes already
            // read are still returned.
            while ((len = is.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        String result = new String(bo.toByteArray());
        System.out.println(result);
        try {
            bo.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Closing a ByteArrayOutputStream has no effect, so this still returns the collected bytes
        // decoded with the default charset, the same text as result.
        return bo.toString();
    }
}
