/*
 * Creates a folder, with any parents, when it is not there yet.
 */
package com.ralnolor.home.lib.common.util.file;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 目录不存在时创建（含父目录）
     */
    public static void ensureDirExists(File dir) {
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
    }
}
