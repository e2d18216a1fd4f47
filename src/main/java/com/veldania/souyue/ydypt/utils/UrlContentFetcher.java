/*
 * Thread that fetches a URL's text body and hands it to an Android Handler. The caller sets the
 * URL, the handler and optionally a source tag before start(). run fetches with UTF-8 and posts
 * message 200, which carries the content and the tag in a Bundle, or an empty message -200 when
 * the fetch yields null. fetchUrlContent normalizes the scheme, and fetchContent does the HTTP
 * read.
 */
package com.veldania.souyue.ydypt.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.veldania.souyue.utils.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class UrlContentFetcher extends Thread {
    
    private Handler handler;
    /**
     * Tag echoed back under the key "from" so the receiver can tell callers apart; it is null when
     * only setHandler was used.
     */
    private String from;
    private String targetUrl;//网址
    
    public final void setUrl(String url) {
        targetUrl = url;
    }
    
    public final void setHandlerAndFrom(Handler handler, String from) {
        this.handler = handler;
        this.from = from;
    }
    
    public final void setHandler(Handler handler) {
        this.handler = handler;
    } 
    
    /** 线程 获取内容 */
    @Override
    public final void run() {
        // The setters must run before start(), because run reads targetUrl and handler only here.
        String urlContent = fetchUrlContent(targetUrl, "utf-8");
        if (handler != null && urlContent != null) {
            Message msg = handler.obtainMessage();
            msg.what = 200;
            Bundle data = new Bundle();
            data.putString("urlContent", urlContent);
            data.putString("from", from);
            msg.setData(data);
            handler.sendMessage(msg);
        } else {
            if (handler != null){
                handler.sendEmptyMessage(-200);
            }
        }
        // Thread.run does nothing here, because no Runnable was passed to the constructor.
        super.run();
    }
    
    /**
     * 根据http连接获取网页内容
     */
    private static String fetchContent(URL url, String encode) {
        StringBuffer contentBuffer = new StringBuffer();
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
            // Connect and read timeouts are 60 seconds each, so a stalled server can hold this
            // thread for up to about a minute per phase.
            con.setConnectTimeout(60 * 1000);
            con.setReadTimeout(60 * 1000);
            int state = con.getResponseCode();
            // -1 means no valid HTTP response; any 4xx or 5xx status is also treated as no
            // content.
            if (state == -1) {
                return null;
            } else {
                if (state >= 400) {
                    return null;
                }
            }
            InputStream inStr = con.getInputStream();
            InputStreamReader istreamReader = new InputStreamReader(inStr,
                    encode);
            BufferedReader buffStr = new BufferedReader(istreamReader);
            String line = null;
            // readLine drops line terminators, so a body of "a\nb" comes back as "ab".
            while ((line = buffStr.readLine()) != null)
                contentBuffer.append(line);
            inStr.close();
        } catch (IOException e) {
            e.printStackTrace();
            contentBuffer = null;
        } finally {
            con.disconnect();
        }
        return contentBuffer.toString();
    }

    /**
     * 根据URL获取网页内容
     */
    private static String fetchUrlContent(String url, String encode) {
        if (StringUtils.isNotEmpty(url)
                && !url.toLowerCase(Locale.CHINA).startsWith("http://")) {
            if (!url.toLowerCase(Locale.CHINA).startsWith("https://")) {
                url = "http://" + url;
            }
        }
        String urlContent = null;
        try {
            URL urlTemp = new URL(url);
            urlContent = fetchContent(urlTemp, encode);
        } catch (Exception e) {
            e.printStackTrace();
            urlContent = null;
        }

        return urlContent;
    }
}
