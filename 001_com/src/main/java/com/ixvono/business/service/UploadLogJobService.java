package com.ixvono.business.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

/**
 * The log upload of {@link UploadLogService} as a scheduled job, run once a network is there. Each kind of upload
 * has its own job id, so a new request replaces one of its kind still waiting.
 */
public class UploadLogJobService extends JobService {

    /**
     * One id per kind of upload. Reusing an id for another kind would make those two kinds replace
     * each other's waiting job.
     */
    private static final int JOB_EXCEPTION = 0x10A0;
    private static final int JOB_LOGIN = 0x10A1;

    public static int uploadExceptionLog(Context context, String uploadFileName, String phoneNumber) {
        PersistableBundle task = new PersistableBundle();
        task.putString(UploadLogService.EXTRA_ACTION, UploadLogService.ACTION_EXCEPTION);
        task.putString(UploadLogService.EXTRA_FILE_NAME, uploadFileName);
        task.putString(UploadLogService.EXTRA_NUMBER, phoneNumber);
        return schedule(context, JOB_EXCEPTION, task);
    }

    public static int uploadLoginLog(Context context, String number, int dayBefore, boolean autoniym, int logType,
                                     String loginErrorCode) {
        PersistableBundle task = new PersistableBundle();
        task.putString(UploadLogService.EXTRA_ACTION, UploadLogService.ACTION_LOGIN);
        task.putString(UploadLogService.EXTRA_NUMBER, number);
        task.putInt(UploadLogService.EXTRA_DAY_BEFORE, dayBefore);
        task.putBoolean(UploadLogService.EXTRA_AUTO, autoniym);
        task.putInt(UploadLogService.EXTRA_LOG_TYPE, logType);
        task.putString(UploadLogService.EXTRA_ERROR_CODE, loginErrorCode);
        return schedule(context, JOB_LOGIN, task);
    }

    public static int uploadLoginLog(Context context, String number, int dayBefore, String loginErrorCode) {
        // Not automatic, log type 0.
        return uploadLoginLog(context, number, dayBefore, false, 0, loginErrorCode);
    }

    /** Returns JobScheduler's answer: RESULT_SUCCESS (1) or RESULT_FAILURE (0). */
    private static int schedule(Context context, int jobId, PersistableBundle task) {
        // The job waits until some network is connected.
        JobInfo job = new JobInfo.Builder(jobId, new ComponentName(context, UploadLogJobService.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setExtras(task)
                .build();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getSystemService may return null, which is reported as RESULT_FAILURE.
        return scheduler == null ? JobScheduler.RESULT_FAILURE : scheduler.schedule(job);
    }

    @Override
    public boolean onStartJob(final JobParameters params) {
        // onStartJob runs on the main thread and upload() blocks on network I/O, so the upload
        // runs on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = UploadLogService.upload(UploadLogJobService.this, params.getExtras());
                // A failed upload asks the scheduler to run it again later. An accepted upload, or
                // one with no log, ends the job.
                jobFinished(params, !done);
            }
        }, "UploadLogJob").start();
        // The work is still running, so the job stays held until jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // When the system stops the job, for example because the network is lost, it is scheduled
        // again.
        return true;
    }
}
