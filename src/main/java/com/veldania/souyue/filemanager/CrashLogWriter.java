/*
 * Appends crash text to files under the crash log directory on a background log thread that it
 * shares with the debug writer. writeLog wraps the text in a Message with what 1 and posts it. The
 * handler is bound to that thread's looper, so it handles messages one at a time in the order they
 * were posted. For each message it opens a UTF-8 writer in append mode, writes and flushes the
 * text, then closes the writer and sets it to null, so every entry gets its own timestamped file.
 */
package com.veldania.souyue.filemanager;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public final class CrashLogWriter
{
    /**
     * Posts to the shared log thread; writer and file are only touched inside its handleMessage.
     */
    private Handler handler;
    /**
     * Null between messages because each entry closes and clears it, which is what makes the next
     * entry open a new file.
     */
    private Writer writer;
    private File file;

    public CrashLogWriter(String saveFileName)
    {
        // Starts the shared thread on first use so its looper exists before the Handler is built;
        // later writers find it alive and reuse it.
        if (!LogThreadHolder.thread.isAlive())
        {
            LogThreadHolder.thread.start();
        }
        handler = new Handler(LogThreadHolder.thread.getLooper())
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    // What 1 carries the log string in obj, as set by writeLog; any other code is
                    // ignored.
                    case 1:
                        String logString = (String) msg.obj;
                        try
                        {
                            if (writer == null)
                            {
                                // Two entries handled in the same millisecond get the same name;
                                // because the stream below opens in append mode, the second is
                                // added after the first instead of replacing it.
                                String fileName = null;
                                // 每条 crash 信息写入一个以时间戳命名的新文件
                                fileName = LogFileUtils.crashLogDir + System.currentTimeMillis() + ".crash";
                                Log.i("WriteCrashHandler", "打开crashHandler 地址为：" + fileName);
                                //先判断文件和路径是否存在，不存在则创建出来
                                if(!LogFileUtils.fileExists(fileName))
                                {
                                   // The mkdirs result is ignored. If the directory still is
                                   // missing, createNewFile throws an IOException, which is only
                                   // logged, and opening the stream below then fails with
                                   // FileNotFoundException.
                                   new File(fileName).getParentFile().mkdirs();
                                   try
                                   {
                                       file =new File(fileName);
                                       file.createNewFile();
                                   }
                                   catch (IOException e)
                                   {
                                       Log.i("WriteCrashHandler", " 创建文件失败", e);
                                   }
                                }
                                try
                                {
                                    if (writer == null)
                                    {
                                        // If either caught exception occurs, writer stays null and
                                        // the entry is dropped without being written.
                                        writer = new OutputStreamWriter(new FileOutputStream(fileName, true), "UTF-8");
                                    }
                                }
                                catch (UnsupportedEncodingException e)
                                {
                                    Log.i("WriteCrashHandler", "UnsupportedEncodingException");
                                }
                                catch (FileNotFoundException e)
                                {
                                    Log.i("WriteCrashHandler", "FileNotFoundException");
                                }
                                Log.i("WriteCrashHandler", "打开Writer流");
                            }
                            // Skips writing when the open above failed.
                            if (writer != null)
                            {
                                writer.append(logString);
                                // Pushes the text through the encoder to the file before the
                                // stream is closed.
                                writer.flush();
                                Log.i("WriteCrashHandler", "写入文件成功");
                                writer.close();
                                try
                                {
                                    if (writer != null) // 实行关闭资源
                                    {
                                        writer.close();
                                        // Clearing it forces the next message to open a fresh
                                        // timestamped file.
                                        writer = null;
                                    }
                                }
                                catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                            // The broken writer is closed and dropped, so the next entry opens a
                            // new file.
                            try
                            {
                                writer.close();
                            }
                            catch (IOException e1)
                            {
                                e1.printStackTrace();
                            }
                            writer = null;
                            handler.sendEmptyMessage(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 写入文件
     */
    public final void writeLog(String logString)
    {
        // Returns at once; the text reaches the disk later, on the log thread.
        Message msg = new Message();
        msg.obj = logString;
        msg.what = 1;
        handler.sendMessage(msg);
    }

}
