/*
 * Sends a form-encoded POST and returns the response body as a UTF-8 string. The parameters are
 * URL-encoded into a key=value body joined by &. The address comes from HXClient.serverUrl(url),
 * and the connection uses the timeouts and expected status from AppConstants. Any other status
 * throws an Exception.
 */
package com.valroria.yhbank.interface_flow.http;

import com.valroria.yhbank.configs.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import talmetro.helpers.HXClient;

/**
 * 同步HTTP请求，须在子线程（AsyncTask）中调用
 */
public class HttpUtil {

    //表单POST，返回响应体
    public static String postRequest(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        // Pairs follow the map's iteration order. Example: q="a b" and p=null in that order give
        // "q=a+b&p=", because a null value is sent empty, not skipped.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(HXClient.serverUrl(url)).openConnection();
        try {
            conn.setConnectTimeout(AppConstants.DEFAULT_TIME_OUT);
            conn.setReadTimeout(AppConstants.DEFAULT_SO_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            // The message holds the response code and the url as passed in, before serverUrl
            // resolves it.
            if (conn.getResponseCode() != AppConstants.STATUS_OK) {
                throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toString("UTF-8");
        } finally {
            // Runs on success and on every exception, so the connection is always released.
            conn.disconnect();
        }
    }
}
