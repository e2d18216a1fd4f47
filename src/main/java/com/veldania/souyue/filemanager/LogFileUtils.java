/*
 * Computes the debug and crash log directory paths once, at class load. It uses external storage
 * when it is mounted, even read-only, and the data directory otherwise. It also holds small file
 * helpers that the writers use and that list the stored logs.
 */
package com.veldania.souyue.filemanager;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class LogFileUtils {
    // 需要创建的文件夹统一在这声明
    public static String debugLogDir = getStorageRoot() + File.separator + "souyue" + File.separator + "debugLog"
            + File.separator;
    /**
     * Both paths end with a separator, so a file name can be appended directly, as the writers do.
     */
    public static String crashLogDir = getStorageRoot() + File.separator + "souyue" + File.separator + "crashLog"
            + File.separator;

    private static String getStorageRoot() {
        boolean state = false;
        String storageState = Environment.getExternalStorageState();
        // Read-only media still selects external storage; writes there then fail, and the writers
        // only log the failure.
        if (storageState.equals(Environment.MEDIA_MOUNTED) || storageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            state = true;
        }
        return state ? Environment.getExternalStorageDirectory().getAbsolutePath() : Environment
                .getDataDirectory().getAbsolutePath();
    }

    public static boolean fileExists(String fileName) {
        return new File(fileName).exists();
    }

    public static String[] listLogFiles(SaveType saveType) {

        if (saveType == SaveType.SAVE_DEBUG_FILE_TYPE) {
            File file = new File(debugLogDir);
            // Returns null if the directory doesn't exist or can't be read; the names come in no
            // guaranteed order.
            return file.list();
        } else if (saveType == SaveType.SAVE_CRASH_FILE_TYPE) {
            File file = new File(crashLogDir);
            return file.list();
        } else {
            Log.e("FileUtils", "get fileNameList error .  can't fond this saveType =" + saveType);
            return null;
        }

    }

}
