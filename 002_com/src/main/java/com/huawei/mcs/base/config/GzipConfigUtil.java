package com.huawei.mcs.base.config;

import com.huawei.tep.utils.FileUtil;

import java.util.Arrays;
import java.util.List;

/** Whether a file is worth compressing on the wire: text, not media or archives. */
public final class GzipConfigUtil {
    private static final List<String> TEXT_TYPES = Arrays.asList("txt", "xml", "htm", "html", "log", "csv", "json");

    private GzipConfigUtil() {
    }

    public static boolean checkCompress(String path) {
        return TEXT_TYPES.contains(FileUtil.getFileTypeString(path));
    }
}
