/*
 * Sends each given file as one part of a single multipart POST, streaming the file's bytes after a
 * part header, then reads the whole reply body as text in the given charset. Any exception is
 * printed and turns into "", and the connection is disconnected in finally whether the call
 * succeeded or not.
 */
package main.opalyer.business.login;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

/**
 * Uploads files as one multipart/form-data POST; used for the avatar, whose three sizes go up
 * together. Blocking: call it off the main thread.
 */
public class UploadHelper {

    /**
     * Applied to both connecting and reading, in milliseconds.
     */
    private static final int TIMEOUT = 30 * 1000;

    /**
     * Posts the files as fields file0, file1, ... and returns the body of the answer, or "" when
     * the request fails.
     */
    public static String uploadFiles(String url, String charset, File... files) {
        // A random UUID as the boundary keeps the separator from turning up inside the file bytes
        // in practice.
        String boundary = UUID.randomUUID().toString();
        String lineEnd = "\r\n";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(TIMEOUT);
            conn.setConnectTimeout(TIMEOUT);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Charset", charset);
            conn.setRequestProperty("Connection", "keep-alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                // Null or missing files are skipped but keep their index, so files (a, null, c) go
                // up as fields file0 and file2.
                if (file == null || !file.exists()) {
                    continue;
                }
                StringBuilder head = new StringBuilder();
                head.append("--").append(boundary).append(lineEnd);
                head.append("Content-Disposition: form-data; name=\"file").append(i)
                        .append("\"; filename=\"").append(file.getName()).append("\"").append(lineEnd);
                head.append("Content-Type: image/jpeg; charset=").append(charset).append(lineEnd);
                head.append(lineEnd);
                // Header text is encoded with the caller's charset, so a file name outside ASCII
                // follows that encoding.
                out.write(head.toString().getBytes(charset));
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                out.write(lineEnd.getBytes(charset));
            }
            // The boundary followed by two dashes marks the end of the last part under the
            // multipart format.
            out.write(("--" + boundary + "--" + lineEnd).getBytes(charset));
            out.flush();
            out.close();

            // For status 400 and up the reply is read from the error stream, so the server's error
            // body comes back as text instead of an exception; that stream can be null, which
            // gives "".
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            return body.toString(charset);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
