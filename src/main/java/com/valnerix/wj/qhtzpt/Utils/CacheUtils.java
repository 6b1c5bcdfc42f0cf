package com.valnerix.wj.qhtzpt.Utils;

import android.content.Context;

import java.io.File;

public class CacheUtils {

    /**
     * Deletes everything inside the internal cache directory and, when there is one, the external
     * one. The directories themselves stay.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            deleteContents(file);
            file.delete();
        }
    }
}
