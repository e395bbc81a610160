/*
 * Sends form parameters by HTTP POST and returns the response body as a single string. buildQuery
 * turns the map into a GBK percent-encoded query. post writes that query as the request body with
 * a matching GBK form content type, then reads the reply as UTF-8 lines. No state is kept between
 * calls.
 */
package main.opalyer.homepager.self.gameshop.yibaopay.http;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class YeepayHttpClient {

    /**
     * Joins the map into a GBK url-encoded "key=value&key=value" string.
     */
    private static String buildQuery(Map paramMap)
    {

        String params = "";
        // A null or empty map gives an empty string, which post still writes as an empty body.
        if((paramMap == null) || (paramMap.keySet().size() == 0))
            return "";
        StringBuilder param = new StringBuilder();
        Iterator iterator = paramMap.keySet().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            String paramName = String.valueOf(iterator.next());
            if(!paramMap.containsKey(paramName))
                continue;
            Object val = paramMap.get(paramName);
            String value = "";
            // A null value becomes empty, so {a=null} gives "a=".
            if(val != null)
                value = val.toString();
            try {
                value = URLEncoder.encode(value, "GBK");
            } catch (UnsupportedEncodingException e) {
                // If the GBK charset is unavailable, the value is still appended below, unencoded.
                e.printStackTrace();
            }
            param.append((new StringBuilder(String.valueOf(paramName))).append("=")
                    .append(value)
                    .append("&")
                    .toString());
        } while(true);
        params = param.toString();
        // Every pair ends with "&", so for {a=1, b=x} the builder holds "a=1&b=x&" and the final
        // ampersand is cut to give "a=1&b=x".
        String lastStr = ""+params.charAt(params.length()-1);
        if("&".equals(lastStr)){
            params = params.substring(0, params.length()-1);
        }
        return params;

    }

    public static String post(String url, Map params)
            throws IOException
    {
        StringBuilder responseStr = new StringBuilder();
        String paramStr = buildQuery(params);

        if(url.contains("?"))
            new StringBuilder(String.valueOf(url)).append("&").append(paramStr).toString();
        else
            new StringBuilder(String.valueOf(url)).append("?").append(paramStr).toString();
        HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setAllowUserInteraction(false);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded;charset=GBK");
        // The writer is flushed and closed before getInputStream is called, so the whole body is
        // sent first.
        BufferedWriter hurlBufWriter = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream()));
        hurlBufWriter.write(paramStr);
        hurlBufWriter.flush();
        hurlBufWriter.close();
        BufferedReader hurlBufReader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
        String line;
        // readLine drops line terminators, so a multi-line reply is joined without separators.
        while((line = hurlBufReader.readLine()) != null)
            responseStr.append(line);
        return responseStr.toString();
    }


}
