/*
 * Appends debug text to one named file under the debug log directory, on the background log thread
 * shared with the crash writer. The constructor posts what 0, which closes any current writer,
 * makes sure the file exists and opens a UTF-8 writer in append mode. writeLog posts what 1, which
 * appends and flushes the text but keeps the writer open for the next entry. A failed write posts
 * what 0 again to reopen the file.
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

public final class DebugLogWriter
{
	private Handler handler;
	private File file;
	/**
	 * Name relative to debugLogDir; the full path is rebuilt from it on each open.
	 */
	private String fileName;
	/**
	 * Stays open across messages; it is replaced only by a what-0 reopen or by the lazy open in
	 * what 1.
	 */
	private Writer writer;

	/**
	 * @param saveFileName
	 *            保存文件的名字
	 */
	public DebugLogWriter(String saveFileName)
	{
		// Rejects null up front, before the log thread is started.
		if (saveFileName == null)
		{
			throw new IllegalArgumentException("WriteDebugHandler saveFileName can't be null");
		}
		fileName = saveFileName;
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
					case 0:
						try
						{
							try
							{
								if (writer != null)
								{
									writer.close();
								}
							}
							catch (IOException e1)
							{
								e1.printStackTrace();
							}
							// Cleared even if close threw, so that a new stream is opened below.
							writer = null;

							String fileNameTemp = null;
							if (fileName != null)
							{
								fileNameTemp = LogFileUtils.debugLogDir + fileName;
								Log.i("WriteDebugHandler", fileNameTemp);
								//先判断文件和路径是否存在，不存在则创建出来
								if(!LogFileUtils.fileExists(fileNameTemp))
								{
									new File(fileNameTemp).getParentFile().mkdirs();
									try
									{
										file =new File(fileNameTemp);
										file.createNewFile();
									}
									catch (IOException e)
									{
										Log.i("WriteDebugHandler", " 创建文件失败");
									}
								}
							}
							else
							{
								Log.i("WriteDebugHandler", "mFileName 不能为 null");
								return;
							}

							try
							{
								if (writer == null)
								{
									// Append mode keeps lines from earlier runs in the same file.
									// If the open fails, writer stays null and the next what-1
									// message tries again.
									writer = new OutputStreamWriter(new FileOutputStream(fileNameTemp, true), "UTF-8");
								}
								else
								{
									Log.i("WriteDebugHandler", "mWriter 不能为 null");
								}
							}
							catch (UnsupportedEncodingException e)
							{
								Log.i("WriteDebugHandler", "UnsupportedEncodingException");
							}
							catch (FileNotFoundException e)
							{
								Log.i("WriteDebugHandler", "FileNotFoundException");
							}
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						break;
					// Opens lazily when writer is null, for example after a failed reopen.
					case 1:
						String logString = (String) msg.obj;
						try
						{
							if (writer == null)
							{
								String fileNameTemp = null;
								if (fileName != null)
								{
									fileNameTemp = LogFileUtils.debugLogDir + fileName;
									Log.i("WriteDebugHandler", fileNameTemp);
									//先判断文件和路径是否存在，不存在则创建出来
									if(!LogFileUtils.fileExists(fileNameTemp))
									{
										new File(fileNameTemp).getParentFile().mkdirs();
										try
										{
											file =new File(fileNameTemp);
											file.createNewFile();
										}
										catch (IOException e)
										{
											Log.i("WriteDebugHandler", " 创建文件失败");
										}
									}
								}
								else
								{
									Log.i("WriteDebugHandler", "mFileName 不能为 null");
									return;
								}

								try
								{
									if (writer == null)
									{
										writer = new OutputStreamWriter(new FileOutputStream(fileNameTemp, true),
												"UTF-8");
									}
									else
									{
										Log.i("WriteDebugHandler", "mWriter 不能为 null");
									}
								}
								catch (UnsupportedEncodingException e)
								{
									Log.i("WriteDebugHandler", "UnsupportedEncodingException");
								}
								catch (FileNotFoundException e)
								{
									Log.i("WriteDebugHandler", "FileNotFoundException");
								}

								Log.i("WriteDebugHandler", "打开Writer流");
							}
							if (writer != null)
							{
								writer.append(logString);
								// Flushes each entry but leaves the writer open, so entries build
								// up in one file.
								writer.flush();
								Log.i("WriteDebugHandler", "debug写入文件成功");
							}
						}
						catch (IOException e)
						{
							e.printStackTrace();
							// Reopens the file for later entries; the entry that failed is not
							// retried.
							handler.sendEmptyMessage(0);
						}
						break;
					default:
						break;
				}
			}
		};
		// Queued before any writeLog call can post, so the file is opened before the first entry
		// is handled.
		handler.sendEmptyMessage(0);
	}

	/**
	 * 写入文件
	 */
	public final void writeLog(String logString)
	{
		Message msg = new Message();
		msg.obj = logString;
		msg.what = 1;
		handler.sendMessage(msg);
	}
}
