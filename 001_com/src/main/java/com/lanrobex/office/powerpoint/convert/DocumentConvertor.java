/*
 * Wraps a subclass's convertContent in listener notifications, cancellation handling and cleanup.
 * Callers optionally set a listener and then call convert. That sends onConvertStart, runs the
 * conversion, and reports cancellation or any failure to the listener instead of throwing. cancel
 * only sets a flag, and a later checkCancel turns it into a ConvertCanceledException. In the
 * finally step, dispose runs and then onConvertFinish is sent, and an Exception from either is
 * only logged.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;

import javax.annotation.Nonnull;

public abstract class DocumentConvertor {
    public static final int CONVERT_MAX_PROGRESS = 10000;

    protected ResourceEntityContainer resourceEntityContainer;

    protected PPTContextAccessor contextAccessor;

    protected ConvertStatusListener statusListener;

    /**
     * Volatile, so a cancel() made on another thread is seen by checkCancel on the converting
     * thread.
     */
    private volatile boolean isCanceled = false;

    // ***************************************************************************
    // Methods

    public void setConvertStatusListener(@Nonnull ConvertStatusListener statusListener) {

        this.statusListener = statusListener;
    }

    public void cancel() {

        this.isCanceled = true;
    }

    /**
     * Default does nothing. convert calls it once, in its finally step, before onConvertFinish.
     */
    protected void dispose() {

    }

    /**
     * Public so conversion code can poll it between steps. It throws only once cancel has been
     * called.
     */
    public void checkCancel() throws ConvertCanceledException {

        if (isCanceled) throw new ConvertCanceledException();
    }

    public abstract void convertContent(PPTContextAccessor contextAccessor, ResourceEntityContainer resourceEntityContainer) throws Exception;

    public void convert(PPTContextAccessor contextAccessor, ResourceEntityContainer res) {


        try {
            if (this.statusListener != null)
                this.statusListener.onConvertStart();

            // A cancel made before convert starts stops it right after onConvertStart, before any
            // content work.
            checkCancel();

            convertContent(contextAccessor, res);
        }
        catch (ConvertCanceledException e) {

            // A ConvertCanceledException thrown without cancel() having been called is reported as
            // an error, wrapped in IllegalStateException, rather than as a cancellation.
            if (this.isCanceled) {
                if (this.statusListener != null)
                    this.statusListener.onConvertCanceled();
            } else {
                if (this.statusListener != null) {
                    try {
                        this.statusListener.onConvertException(new IllegalStateException(e));
                    } catch (Exception f) {
                        DebugConfig.e(null, e);
                    }
                }
            }
        }
        catch (Exception e) {
            if (this.statusListener != null) {
                try {
                    this.statusListener.onConvertException(e);
                } catch (Exception f) {
                    DebugConfig.w(null, e);
                }
            }
        } catch (Error e) {
            if (this.statusListener != null) {
                try {
                    this.statusListener.onConvertException(new RuntimeException(e));
                } catch (Exception f) {
                    DebugConfig.e(null, e);
                }
            }

            e.printStackTrace();
        } finally {
            try {
                // Runs before onConvertFinish, so cleanup has happened by the time the listener
                // hears of completion.
                this.dispose();
            } catch (Exception e) {
                DebugConfig.e("Convert dispose", e);
            }

            if (this.statusListener != null)
                try {
                    this.statusListener.onConvertFinish();
                } catch (Exception e) {
                    DebugConfig.e("Extract finish but some problems..", e);
                }
        }
    }

    public ConvertStatusListener getConvertStatusListener() {

        return this.statusListener;
    }

    public interface ConvertStatusListener {

        public void onConvertStart();

        public void onConvertProgressChanged(int value);

        public void onConvertCanceled();

        public void onConvertException(Exception e);

        public void onConvertFinish();

    }
}
