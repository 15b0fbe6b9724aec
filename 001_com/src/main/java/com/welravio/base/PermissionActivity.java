/*
 * Requests runtime permissions one at a time and reports the outcome through a PermissionCallback.
 * checkPermissionStatus replaces any queued work with a single task, requests the first permission
 * whose PermissionChecker status is not 1, and calls onAllGranted at once if every status is
 * already 1. onRequestPermissionsResult finds the task through curTaskId, then either reports the
 * denial or requests the next outstanding permission, calling onFinished once none remain. Denials
 * open a settings dialog or call onDenied, depending on setDialog.
 */
package com.welravio.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.Html;

import com.welravio.rcs.base.permission.PermissionDeniedDialog;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionActivity extends FragmentActivity {
    public static final int PERMISSION_REQUEST_CODE = 0x400;

    /**
     * onAllGranted must be implemented; onFinished and onDenied do nothing by default, so a
     * subclass overrides only the outcomes it needs. The same instance is stored on every entry of
     * a task.
     */
    public static abstract class PermissionCallback {
        public abstract void onAllGranted();

        public  void onFinished() {
            // 所有权限处理完成后的回调
        }

        public void onDenied () {

        }
    }

    /**
     * Holds at most one task, since checkPermissionStatus clears the list before adding; a task
     * stays here until all its permissions report status 1.
     */
    private List<PermissionTask> tasks = new ArrayList<>();
    /**
     * Incremented per checkPermissionStatus call; curTaskId records which task's permission is
     * awaiting a system result.
     */
    private long taskId = 0;
    private long curTaskId;
    /**
     * When true, a denial opens the settings dialog; when false, the callback's onDenied is called
     * instead.
     */
    private boolean hasDialog = true;
    private AlertDialog permissionDialog = null;

    public void setDialog(boolean has) {
        this.hasDialog = has;
    }

    public void checkPermissionStatus(String[] permission, String[] rationale, int[] hints, PermissionCallback callback) {
        taskId++;
        tasks.clear();
        tasks.add(new PermissionTask(permission, rationale, hints, callback, taskId));
        // Starts true so a task whose permissions are all status 1 is removed and reported
        // granted; it turns false once a request is in flight, ending the loop until
        // onRequestPermissionsResult resumes.
        boolean hasBreak = true;
        while (tasks.size() > 0 && hasBreak) {
            PermissionTask task = tasks.get(0);
            this.curTaskId = task.taskId;
            for (PermissionEntry entry : task.permissions) {
                int status = PermissionChecker.checkStatus(this, entry.permission);
                // 状态1：已授权，继续检查下一个权限
                if (status == 1) {
                    hasBreak = true;
                    continue;
                }
                // Any status other than 1 stops the walk at this entry, so permissions are
                // requested one at a time in array order; a status outside 1 to 4 stops it without
                // any request.
                if (status == 2) {
                    PermissionChecker.request(this, entry.permission, PERMISSION_REQUEST_CODE);
                    hasBreak = false;
                } else {
                    if (status == 4) {
                        // Only the status 4 request is guarded: if it throws, the denial is shown
                        // or reported right away.
                        try {
                            PermissionChecker.request(this, entry.permission, PERMISSION_REQUEST_CODE);
                        } catch (Exception e) {
                            if (hasDialog) {
                                showPermissionDeniedMessage(entry.rationale, entry.permission, status, entry.hint);
                            } else {
                                PermissionEntry e1 = task.permissions.get(0);
                                if (e1.callback != null) {
                                    e1.callback.onDenied();
                                }
                            }
                        }
                    } else if (status == 3) {
                        PermissionChecker.request(this, entry.permission, PERMISSION_REQUEST_CODE);
                    }
                    hasBreak = false;
                }
                break;
            }
            if (hasBreak) {
                tasks.remove(0);
                if (tasks.size() < 1) {
                    // Every entry holds the same callback, so the first one stands for the task;
                    // at least one permission is therefore required.
                    PermissionEntry e1 = task.permissions.get(0);
                    if (e1.callback != null) {
                        e1.callback.onAllGranted();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogF.d("xxx", "tasks.size() = "+tasks.size()+" && hasDialog = "+hasDialog +"grantResults = "+grantResults);
        // No task means nothing is awaited, for example when all were already granted, so the
        // result is ignored.
        if (tasks.size() == 0)
            return;
        PermissionTask task = null;
        // If no task matches curTaskId, task stays null and the final loop restarts from the head
        // of the list.
        for (PermissionTask e: tasks) {
            if (e.taskId == curTaskId) {
                task = e;
            }
        }
        // Only the first result is examined, matching one permission per request. An empty result
        // array takes the else branch, so statuses are re-checked and the same permission may be
        // requested again.
        if (grantResults.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (task != null) {
                for (PermissionEntry e: task.permissions) {
                    if (e.permission.equals(permissions[0])) {
                        if (hasDialog) {
                            int status = PermissionChecker.checkStatus(this, e.permission);
                            showPermissionDeniedMessage(e.rationale, e.permission, status, e.hint);
                        } else {
                            if (e.callback != null) {
                                e.callback.onDenied();
                            }
                        }
                        // Returning leaves the task queued and requests nothing further.
                        return;
                    }
                }
            }
        } else {
            boolean hasBreak = true;
            if (task != null) {
                // Re-checks the whole task in order and requests the first entry still not at
                // status 1, so each system dialog covers one missing permission.
                for (PermissionEntry e : task.permissions) {
                    int status = PermissionChecker.checkStatus(this, e.permission);
                    if (status == 1) {
                        continue;
                    } else {
                        if (status == 2) {
                            PermissionChecker.request(this, e.permission, PERMISSION_REQUEST_CODE);
                        } else if (status == 4) {
                            try {
                                PermissionChecker.request(this, e.permission, PERMISSION_REQUEST_CODE);
                            } catch (Exception ex) {
                                if (hasDialog) {
                                    String permission = e.permission;
                                    int s = status;
                                    showPermissionDeniedMessage(e.rationale, permission, s, e.hint);
                                }
                            }
                        } else if (status == 3) {
                            PermissionChecker.request(this, e.permission, PERMISSION_REQUEST_CODE);
                        }
                        hasBreak = false;
                        break;
                    }
                }
                if (hasBreak) {
                    tasks.remove(task);
                    if (tasks.size() < 1) {
                        // Completion here is reported with onFinished, whereas
                        // checkPermissionStatus uses onAllGranted when no request was needed.
                        PermissionEntry e1 = task.permissions.get(0);
                        if (e1.callback != null) {
                            e1.callback.onFinished();
                        }
                    }
                }
            }
            // Repeats the checkPermissionStatus walk on the list head; with at most one task
            // queued it only runs when no task matched curTaskId, since a matched task is either
            // removed, emptying the list, or left with a request in flight.
            while (tasks.size() > 0 && hasBreak) {
                PermissionTask t = tasks.get(0);
                curTaskId = t.taskId;
                for (PermissionEntry e : t.permissions) {
                    int status = PermissionChecker.checkStatus(this, e.permission);
                    if (status == 1) {
                        hasBreak = true;
                        continue;
                    }
                    if (status == 2) {
                        PermissionChecker.request(this, e.permission, PERMISSION_REQUEST_CODE);
                        hasBreak = false;
                    } else {
                        if (status == 4) {
                            try {
                                PermissionChecker.request(this, e.permission, PERMISSION_REQUEST_CODE);
                            } catch (Exception ex) {
                                if (hasDialog) {
                                    String permission = e.permission;
                                    int s = status;
                                    showPermissionDeniedMessage(e.rationale, permission, s, e.hint);
                                } else {
                                    if (e.callback != null) {
                                        e.callback.onDenied();
                                    }
                                }
                            }
                        } else if (status == 3) {
                            PermissionChecker.request(this, e.permission, PERMISSION_REQUEST_CODE);
                        }
                        hasBreak = false;
                    }
                    break;
                }
                if (hasBreak) {
                    tasks.remove(0);
                    if (tasks.size() < 1) {
                        PermissionEntry e1 = t.permissions.get(0);
                        if (e1.callback != null) {
                            e1.callback.onFinished();
                        }
                    }
                }
            }
        }
    }

    private void showPermissionDeniedMessage (String rationale, String permission, int status, int hint) {
        // Both buttons dismiss the dialog and call cleanSess; the positive one also opens this
        // app's details page in system settings.
        final PermissionDeniedDialog dialog = new PermissionDeniedDialog(this, "权限申请", Html.fromHtml(rationale));
        dialog.setPositiveName("去设置");
        dialog.setOnDeleteClickListener(new PermissionDeniedDialog.ClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                cleanSess();
                Intent intent = new Intent();

                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI tells the settings screen which app to show.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        dialog.setOnCancelClickListener(new PermissionDeniedDialog.ClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
                cleanSess();
            }
        });
        // Touching outside or pressing back cannot close it, so the user must choose one of the
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Hook for subclasses, called after either dialog button; it does nothing here.
     */
    protected void cleanSess () {

    }

    private static class PermissionTask {
        private List<PermissionEntry> permissions = new ArrayList<>();
        private long taskId;

        /**
         * rationales and hints must be at least as long as permissions, since they are indexed in
         * step; every entry gets the same callback and taskId.
         */
        public PermissionTask (String[] permissions, String[] rationales, int[] hints, PermissionCallback callback, long taskId) {
            for(int i=0; i < permissions.length; i++) {
                this.permissions.add(new PermissionEntry(permissions[i], rationales[i], hints[i], callback, taskId));
            }
            this.taskId = taskId;
        }
    }

    private static class PermissionEntry {
        private String permission;
        private String rationale;
        private int hint;
        private long taskId;
        private PermissionCallback callback;

        public PermissionEntry (String permission, String rationale, int hint, PermissionCallback callback, long taskId) {
            this.permission = permission;
            this.rationale = rationale;
            this.hint = hint;
            this.callback = callback;
            this.taskId = taskId;
        }
    }
}
