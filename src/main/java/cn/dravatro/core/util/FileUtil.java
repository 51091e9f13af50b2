/*
 * File helpers for writing generated sources under a directory.
 */
package cn.dravatro.core.util;

import java.io.File;
import java.io.IOException;

public class FileUtil {

    public static boolean checkFileExist(String dir, String name) {
        return new File(dir, name).exists();
    }

    /**
     * 创建文件（目录不存在时一并创建），返回文件路径
     */
    public static String createFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        // A file that already exists is kept unchanged, and its path is returned all the same.
        file.createNewFile();
        return file.getPath();
    }
}
