/*
 * Blocking HTTP helpers over the shared OkHttpClient from OKHttpGet. The GET and POST calls run on
 * the calling thread and parse a 2xx body as DResult with Gson. They call check() on it and close
 * the body in finally. A non-2xx status returns null, while I/O errors propagate to the caller.
 * Map parameters become key=value&... text used as query or form body, and the byte download and
 * upload helpers catch failures and report them as null or false.
 */
package main.opalyer.NetWork.OrgOkhttp;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.OKHttpGet;
import main.opalyer.Root.log.DebugLog;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Request;
import okhttp3.Response;

public class OrgWeb {
    private static String TAG = "OrgWeb";
    /**
     * Despite the name, the content type is form-urlencoded UTF-8, so POST bodies are sent as form
     * data.
     */
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

    /*GET 阻塞式调用*/
    public static DResult getSyn(String url) throws IOException {
        DResult result=null;
        Request request = new Request.Builder().url(url).build();
        Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
        try {
        // Only a 2xx status is parsed; other statuses return null. When Gson returns null (an
        // empty body), check() is skipped.
        if(response.isSuccessful()){
            result=new Gson().fromJson(response.body().charStream(), DResult.class);
            if(result!=null){
                result.check();
            }
        }
        } finally {
            // Closing in finally releases the connection even when parsing or check() throws.
            response.body().close();
        }
        return result;
    }
    public static DResult getSyn(String url, HashMap<String,String> Param_fixed) throws Exception {

        String postParam=String.format("%s?/%s",url,hashMap2UrlPs(Param_fixed, true));
        DResult result = null;
        Request request = new Request.Builder().url(postParam).build();
        Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
        try {
        if (response.isSuccessful()) {
            result = new Gson().fromJson(response.body().charStream(), DResult.class);
            if (result != null) {
                result.check();
            }
        }
        } finally {
            response.body().close();
        }
        return result;
    }
    /*POST 阻塞式调用*/
    public static DResult postSyn(String url, HashMap<String,String> Param_fixed) throws Exception {

        // The encoded pairs become the form body of the POST.
        String postParam=hashMap2UrlPs(Param_fixed, true);
        DResult result = null;
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, postParam);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
        try {
        if (response.isSuccessful()) {
            result = new Gson().fromJson(response.body().charStream(), DResult.class);
            if (result != null) {
                result.check();
            }
        }
        } finally {
            response.body().close();
        }

        return result;
    }/*POST 阻塞式调用*/
    /**
     * postParam is sent unchanged, so the caller must encode it beforehand.
     */
    public static DResult postSyn(String url, String postParam) throws IOException {

        DResult result = null;
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, postParam);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
        try {
        if (response.isSuccessful()) {
            result = new Gson().fromJson(response.body().charStream(), DResult.class);
            if (result != null) {
                result.check();
            }
        }
        } finally {
            response.body().close();
        }


        return result;
    }

    /**
     * A null map gives "", and a null value becomes an empty "key=". Keys are never encoded;
     * values are encoded only when isEncoding is true, so {a: "1&2"} gives "a=1%262". Pair order
     * is HashMap iteration order, not insertion order.
     */
    public static String hashMap2UrlPs(HashMap<String, String> hashMap, boolean isEncoding) throws Exception {
        if(hashMap==null){
            return  "";
        }
        StringBuilder postBuilder = new StringBuilder();
        Set<String> mapkeys=hashMap.keySet();
        int i =0;
        for (String key:mapkeys) {
            if(i>0){
                postBuilder.append("&");
            }
            String value= hashMap.get(key);
            if(value==null){
                value="";
            }

            if (isEncoding) {
                postBuilder.append(String.format("%s=%s", key, URLEncoder.encode(value, "utf-8")));
            } else {
                postBuilder.append(String.format("%s=%s", key,value));
            }
            i++;
        }
        return  new String(postBuilder);
    }
    /**
     * The array is sized from the declared content length; with an unknown length of -1 (a chunked
     * reply) it grows as the bytes come and is cut to the bytes read.
     */
    public static byte[] downFile(String url) throws Exception{

        Request request = new Request.Builder().url(url).build();
        InputStream is=null;
        byte[] b=null;
        try{
            Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
            if(response.isSuccessful()){

                b=new byte[(int) Math.max(response.body().contentLength(), 0)];
                is=response.body().byteStream();
                byte[] buffer = new byte[1024];
                int n;
                int i = 0;
                while((n = is.read(buffer)) != -1)
                {
                    // Growth takes the larger of double the size or the exact need: from 0, a
                    // 1024-byte read gives max(0, 1024) = 1024, and the next full read gives
                    // max(2048, 2048).
                    if(i + n > b.length)
                        b = Arrays.copyOf(b, Math.max(b.length * 2, i + n));
                    System.arraycopy(buffer,0,b,i,n);
                    i+=n;
                }
                is.close();
                if(i < b.length)
                    b = Arrays.copyOf(b, i);
            }else {
                // A non-2xx reply releases its body here, since the stream-reading path is never
                // entered.
                response.body().close();
               return null;
            }
            return  b;
        }
        catch (Exception e) {
            e.printStackTrace();
            DebugLog.logDebug(TAG,"downFile:"+e.toString()) ;
            return null;
        } finally {
            if(is != null)
                is.close();
        }

     }

    /**
     * Posts the raw bytes with a form content type and an explicit Content-Length. Returns true
     * for any 2xx reply, even when the body parses to null. IOException gives false, while runtime
     * exceptions from Gson or check() propagate.
     */
    public static boolean uploadFile(String url, byte[] upfiledata){
        boolean is_success = false;
        try {

            Request request;
            RequestBody body = RequestBody.create(OrgWebUtility.MEDIA_TYPE_JSON, upfiledata);
            request = new Request.Builder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded")
                    .addHeader("Content-Length", String.valueOf(upfiledata.length))
                    .url(url).post(body)
                    .build();
            Response response = OKHttpGet.getInstance().getOkHttpClient().newCall(request).execute();
            try {
                if (response.isSuccessful()) {
                    DResult result = new Gson().fromJson(response.body().charStream(), DResult.class);
                    if (result != null) {
                        result.check();
                    }
                    is_success = true;
                }
            } finally {
                response.body().close();
            }
        } catch (IOException e) {
            is_success = false;
            e.printStackTrace();
        }
        return  is_success;
    }
}
