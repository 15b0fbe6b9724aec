/*
 * Picks a viewer screen for a local document by its file suffix and starts it, and tells callers
 * whether a path has a previewable suffix. previewFile maps word-processing, plain text and
 * source-code suffixes to one screen and spreadsheets, presentations and PDFs to their own,
 * passing the path and the caller's bundle as the extras "path" and "bundle", which the viewer
 * base screen reads back. isSupport checks the same suffix list, except that on API 28 and above
 * it rejects spreadsheet suffixes.
 */
package com.galratec.module_message.file.office;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.galratec.module_message.file.office.activity.ExcelActivity;
import com.galratec.module_message.file.office.activity.PDFActivity;
import com.galratec.module_message.file.office.activity.PPTActivity;
import com.galratec.module_message.file.office.activity.WordActivity;
import com.ixvono.common.utils.FileUtil;

import java.io.File;
import java.util.Locale;

public class OfficeIntermediator {
    private static final String TAG = "OfficeIntermediator";

    /**
     * Same suffixes previewFile handles; keep the two in step when adding a format.
     */
    private static String[] TYPES = new String[]{
            ".doc",
            ".docx",
            ".txt",
            ".log",
            ".java",
            ".py",
            ".c",
            ".cpp",
            ".js",
            ".xml",
            ".xls",
            ".xlsx",
            ".ppt",
            ".pptx",
            ".pdf"};

    public static void previewFile(Context context, String path, Bundle bundle) {

        // Does nothing when the context is null, the path is empty or the file is missing, and
        // reports no error to the caller.
        if (context != null && !TextUtils.isEmpty(path) && new File(path).exists()) {

            // Lower-cased with Locale.US so "REPORT.PDF" and "report.pdf" take the same branch
            // whatever the device language.
            String sufix = FileUtil.getFilePostfix(path).toLowerCase(Locale.US);


            Intent intent = new Intent();
            //文字类 注意各个后缀的大小写
            Class<?> toActivity;
            // None of these suffixes ends with another one in the list, for example ".docx" does
            // not end with ".doc", so branch order does not change the result.
            if (sufix.endsWith(".doc")
                    || sufix.endsWith(".docx")
                    || sufix.endsWith(".txt")
                    || sufix.endsWith(".log")
                    || sufix.endsWith(".java")
                    || sufix.endsWith(".c")
                    || sufix.endsWith(".cpp")
                    || sufix.endsWith(".py")
                    || sufix.endsWith(".js")
                    || sufix.endsWith(".xml")
            ) {
                toActivity = WordActivity.class;

                //电子表格类
            } else if (sufix.endsWith(".xls") || sufix.endsWith(".xlsx")) {
                toActivity = ExcelActivity.class;
                //演示
            } else if (sufix.endsWith(".ppt") || sufix.endsWith(".pptx")) {
                toActivity = PPTActivity.class;
                //Pdf类
            } else if (sufix.endsWith(".pdf")
            ) {
                toActivity = PDFActivity.class;
            } else {
                // Unknown suffixes return without starting anything.
                return;
            }

            intent.setClass(context, toActivity);
            intent.putExtra("path", path);
            intent.putExtra("bundle", bundle);
            // Needed when the context is not an Activity, such as an application context, since
            // starting an activity from outside one requires a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static boolean isSupport(String path) {
        String sufix = FileUtil.getFilePostfix(path).toLowerCase(Locale.US);
        // previewFile does not apply this check, so a spreadsheet passed straight to it still
        // opens the spreadsheet screen on these versions.
        if (Build.VERSION.SDK_INT >= 28) {
            //Android P及以上不支持xls格式预览
            if (sufix.endsWith(".xls")
                    || sufix.endsWith(".xlsx")) {
                return false;
            }
        }
        // Returns true at the first matching suffix; a suffix matching none returns false.
        for (String type : TYPES) {
            if (sufix.endsWith(type)) {
                return true;
            }
        }
        return false;
    }
}
