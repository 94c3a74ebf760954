/*
 * Delegates recursive deletion to hutool's FileUtil and returns its success flag.
 */
package com.garvarel.gov.data.common.util.base;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 删除文件或目录（含子目录）
     */
    public static boolean del(File file) {
        return cn.hutool.core.io.FileUtil.del(file);
    }
}
