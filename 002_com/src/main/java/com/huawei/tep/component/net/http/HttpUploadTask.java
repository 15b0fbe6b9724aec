package com.huawei.tep.component.net.http;

import com.huawei.tep.exception.TepParamErrorException;
import com.huawei.tep.utils.FileUtil;

import java.io.File;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** Sends an UploadRequest's file, from its start position on, as the body, reporting progress. */
class HttpUploadTask extends HttpTransferTask {
    HttpUploadTask(IHttpRequest request, IHttpCallback callback) {
        super(request, callback);
    }

    @Override
    protected void checkParameters() throws TepParamErrorException {
        super.checkParameters();
        String name = ((UploadRequest) mRequest).getFileName();
        // isFile is false for a missing path and for a directory, so both fail here before any
        // bytes are read.
        if (name == null || !new File(name).isFile()) {
            throw new TepParamErrorException("File not found: " + name);
        }
    }

    @Override
    protected void writeBody(OutputStream out) throws Exception {
        UploadRequest rq = (UploadRequest) mRequest;
        RandomAccessFile file = new RandomAccessFile(rq.getFileName(), "r");
        try {
            // Progress counts from the resume position: starting at 4096 in a 10000-byte file, it
            // reports 4096 up to 10000.
            mCurrentLength = rq.getStartPosition();
            // The whole file's length, not just the part left to send.
            mTotalLength = file.length();
            file.seek(mCurrentLength);
            byte[] b = new byte[mBuffSize];
            int len;
            while ((len = file.read(b)) != -1) {
                // Checked between writes, so a pause or cancel stops the upload within one buffer.
                checkInterrput();
                out.write(b, 0, len);
                mCurrentLength += len;
            }
            // Reported only once, after the last byte is written.
            mCallback.onProcess(mRequest, mTotalLength, mCurrentLength);
        } finally {
            // Closed even when the upload is interrupted or a write fails.
            FileUtil.closeStream(file);
        }
    }
}
