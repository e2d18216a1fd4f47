/*
 * Wraps one log writer chosen by type. The constructor creates either a crash writer or a debug
 * writer, and the matching save method forwards text to it. An instance holds only the writer its
 * type selected, so calling the other save method just logs an error. An unrecognized type leaves
 * both writers null.
 */
package com.veldania.souyue.filemanager;

import android.util.Log;

/**
 * 保存 Crash异常信息 和 Debug 日志类
 */
public final class SaveFile {

    private CrashLogWriter crashWriter;
    private DebugLogWriter debugWriter;

    /**
     * 
     * @param saveFileType
     *            保存在磁盘的哪个文件 , key: 保存Crash文件(SaveType.SAVE_CRASH_FILE_TYPE)<br>
     *            保存Debug文件 (SaveType.SAVE_DEBUG_FILE_TYPE)<br>
     */

    public SaveFile(String saveFileName, Enum saveFileType) {
        if (saveFileType == SaveType.SAVE_CRASH_FILE_TYPE) {
            if (null == crashWriter) {
                // The crash writer ignores saveFileName and names each entry by the time it is
                // written.
                crashWriter = new CrashLogWriter(saveFileName);
            } else {
                Log.i("SaveFile", "WriteHandler has already exist   saveFileType = 保存Crash");
            }
        } else if (saveFileType == SaveType.SAVE_DEBUG_FILE_TYPE) {
            if (null == debugWriter) {
                // The debug writer throws IllegalArgumentException when saveFileName is null.
                debugWriter = new DebugLogWriter(saveFileName);
            } else {
                Log.i("SaveFile", "WriteHandler has already exist  saveFileType = 保存Debug");
            }
        }
    }

    /**
     * 保存Debug 信息
     * 
     * @param info
     */
    public final void saveDebugLog(String info) {

        if (null != debugWriter) {
            debugWriter.writeLog(info);
        } else {
            Log.e("SaveFile.saveDebugLog()", "saveDebug Handler can't null");
        }

    }

    /**
     * 保存Crash 信息
     * 
     * @param info
     */
    public final void saveCrashLog(String info) {

        if (null != crashWriter) {
            crashWriter.writeLog(info);
        } else {
            Log.e("SaveFile.saveDebugLog()", "saveDebug Handler can't null");
        }

    }

}
