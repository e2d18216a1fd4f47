/*
 * Downloads each URL in a list into a directory on a background pool and reports the outcome
 * through a listener. startDownloads creates the directory and queues one task per URL. Each task
 * streams the response body into a file named by createFilePath, then bumps a per-instance success
 * counter under a shared lock. When that counter reaches the list size, the listener's onComplete
 * fires; each failed download or rejected task calls onError instead. Listener callbacks from
 * downloads run on the pool thread, not on the caller's thread.
 */
package com.veldania.souyue.ydypt.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * 文件下载
 */
public final class FileDownloader {

    private static String logTag = "DownloadService";
    private List<String> urlList;
    private String downloadPath;
    /**
     * Counts successful downloads of this instance only and is compared with urlList.size(), so a
     * URL listed twice must succeed twice.
     */
    private int completedCount = 0;//完成次数
    private static ExecutorService downloadExecutor = null;
    /**
     * One static single-thread pool is shared by every instance, so downloads run one at a time.
     */
    private static final ExecutorService downloadPool = Executors.newFixedThreadPool(1);
    private static final ExecutorService reserveExecutor = null;
    /**
     * Static, so every instance serializes its counter updates through this one lock.
     */
    private static Object countLock = new Object();
    DownloadListener listener;//下载结果监听器
    private static ArrayList taskList = new ArrayList();

    public FileDownloader(String downloadPath, List<String> listURL, DownloadListener listener) {
        this.downloadPath = downloadPath;
        this.urlList = listURL;
        this.listener = listener;
    }

    /**
     * 开始下载
     */
    public final void startDownloads() {

        // The target folder is created before queuing so that tasks can open files in it; the
        // result of mkdirs is not checked.
        File downloadDirectory = new File(downloadPath);
        if (!downloadDirectory.exists()) downloadDirectory.mkdirs();

        // An empty list queues nothing, so neither onComplete nor onError is ever called.
        for (final String url : urlList) {
            try {
                // url is final so the anonymous Runnable can capture it; the task may run after
                // this method has already returned.
                downloadPool.execute(new Runnable() {
                    @Override
                    public final void run() {
                        downloadFile(url);

                    }
                });
            } catch (final RejectedExecutionException execption) {
                execption.printStackTrace();
                Log.e(logTag, "thread pool rejected error");
                listener.onError();
            } catch (Exception e) {
                e.printStackTrace();
                listener.onError();
            }
        }
    }

    /**
     * 下载文件
     */
    private File downloadFile(String urlString) {

        String fileName = urlString;
        // The URL itself is the cache key, so the same URL always maps to the same file, and a
        // repeat download overwrites it.
        File cacheFile = new File(createFilePath(new File(downloadPath),fileName));
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream in = new BufferedInputStream(urlConnection
                    .getInputStream(), 8192);
            out = new BufferedOutputStream(new FileOutputStream(
                    cacheFile), 8192);

            int value;
            // Copies one byte per read; both streams use 8 KB buffers, so this does not touch the
            // socket or the disk for every byte.
            while ((value = in.read()) != -1) {
                out.write(value);
            }
            out.flush();
            
            // Only successful downloads are counted. If any download fails, onComplete never fires.
            synchronized(countLock) {
                completedCount++;
                if (completedCount == urlList.size()) {
                    Log.d(logTag, "download finished total " +completedCount);
                    listener.onComplete();
                }
            }
            return cacheFile;
        } catch (final IOException e) {
            Log.e(logTag, "download "+urlString+" error");
            listener.onError();

            // A null return marks failure; startDownloads ignores the return value either way.
            return null;
        } finally {
            // Disconnect and close run on success and failure alike, so the connection and the
            // file handle are released.
            if (urlConnection != null)
                urlConnection.disconnect();
            if (out != null) {
                try {
                    out.close();
                } catch (final IOException e) {
                    Log.e(logTag, "Error in downloadBitmap - " + e);
                }
            }
        }
    }

    /**
     * 生成文件存储路径
     */
    public static String createFilePath(File cachePathFile, String key) {
        String path = null;
        try {
            path = cachePathFile.getAbsolutePath() + File.separator + "cache_" + URLEncoder.encode(key.replace("*", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(logTag, "createFilePath - " + e);
        }
        // Stays null if UTF-8 encoding throws.
        return path;
    }
    
    /**
     * onComplete is called once, after every listed URL has succeeded; onError is called once per
     * failed or rejected download.
     */
    public interface DownloadListener {
        void onComplete();
        void onError();
    }
}
