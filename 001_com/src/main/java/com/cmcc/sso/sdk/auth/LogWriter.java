package com.cmcc.sso.sdk.auth;

import com.cmcc.sso.utils.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Copies the current logcat buffer into logFile once, then clears the buffer.
 */
class LogWriter implements Runnable {

    final AuthnHelper authnHelper;
    final File logFile;

    LogWriter(AuthnHelper authnHelper, File logFile) {
        this.authnHelper = authnHelper;
        this.logFile = logFile;
    }

    @Override
    public void run() {
        FileOutputStream outputStream = null;
        BufferedReader reader = null;
        Process mProcess = null;
        StringBuffer sb = null;
        // "-d" dumps the buffer and exits, so readLine reaches end of stream and the loop ends.
        String command = "logcat -d";

        try {
            // Opened in append mode, so repeated dumps add to the same file until it rolls over.
            outputStream = new FileOutputStream(logFile, true);
            mProcess = authnHelper.excuteProcess(command);
            reader = new BufferedReader(new InputStreamReader(mProcess
                    .getInputStream()));
            String line = "";
            sb = new StringBuffer();
            int count = 0;
            // 每超过50行写入一次文件
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
                count++;
                // Writes the batch once more than 50 lines have piled up, which bounds memory for
                // a large buffer.
                if (count > 50) {
                    if (sb != null && sb.toString() != null) {
                        outputStream.write(sb.toString().getBytes());
                        outputStream.flush();
                        sb.delete(0, sb.length() - 1);
                        count = 0;
                    }
                }
            }

            // Clears logcat so the next dump does not copy the same lines again.
            authnHelper.excuteProcess("logcat -c");

            if (mProcess != null) {
                mProcess.destroy();
                mProcess = null;
            }

            LogUtil.debug("thread " + Thread.currentThread().getId() + " log thread stopping ...");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure. Whatever is still buffered is written before the
            // stream is closed.
            try {
                authnHelper.excuteProcess("logcat -c");

                if (outputStream != null) {
                    if (sb != null && sb.toString() != null) {
                        outputStream.write(sb.toString().getBytes());
                    }
                    outputStream.flush();
                    outputStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

}
