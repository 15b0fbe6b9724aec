/*
 * Base activity that asks for runtime permissions one at a time. checkPermissionStatus replaces
 * any pending task with a new one and walks its permissions by the status PermissionChecker
 * reports, stopping at the first one that needs action. onRequestPermissionsResult resumes that
 * walk for the task whose id matches curTaskId. When every permission reports status 1, the shared
 * callback gets onPermissionGranted if no prompt was needed, or onPermissionGrantedByUser after a
 * prompt. A denial leads to a toast or a settings dialog, chosen by priority.
 */
package com.chinamobile.rcs.contacts;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.text.Html;

import com.cmcc.cmrcs.android.widget.BaseToast;
import com.welravio.rcs.base.permission.PermissionCallback2;
import com.welravio.rcs.base.permission.PermissionChecker;
import com.welravio.rcs.base.permission.PermissionDeniedDialog;
import com.welravio.rcs.util.LogF;

import java.util.ArrayList;
import java.util.List;

/**
* 权限请求的基类
**/

public abstract class PermissionActivity extends FragmentActivity {
    /**
     * Holds at most one task, because checkPermissionStatus clears the list before adding.
     */
    private List<TaskUnit> tasks=new ArrayList<>();
    /**
     * Id of the task whose prompt is pending; onRequestPermissionsResult uses it to find that task
     * again.
     */
    private long curTaskId;
    /**
     * Passed with every request; onRequestPermissionsResult does not check the request code it
     * receives.
     */
    public static final int PERMISSION_REQUEST_CODE = 0x400;
    /**
     * Incremented on each checkPermissionStatus call, so every task has a distinct id.
     */
    private long taskId=0l;
    /**
    * 检查权限请求的程序
    * 
    * @param permissions:
    *            当前请求的权限
    * @param message:
    *            权限名称
    * @param PermissionPriority:
    *            权限优先级，1024代表拒绝后取消设置时杀死进程，1026则只用Toast提示
    * @param callback:
    *            权限回调
    **/
    public void checkPermissionStatus(String[] permissions, String[] message,
            int[] PermissionPriority, PermissionCallback2 callback) {
        taskId++;
        // Dropping the previous task means its callback never fires if its prompt was still open.
        tasks.clear();
        tasks.add(new TaskUnit(permissions, message, PermissionPriority, callback,taskId));
        boolean auto = true;
        while (tasks.size()>0&&auto) {
            TaskUnit task=tasks.get(0);
            curTaskId=task.taskId;
            // Status 1 moves on to the next permission. Statuses 2 and 3 request the permission
            // and stop. Status 4 requests it and shows the denied message if the request throws.
            // Any other status stops the walk with no request and no callback.
            for (PermissionUnit unit : task.permissionUnits) {
                // 状态1表示已授予，其余状态需要发起请求
                final int permissionStatus = PermissionChecker.getPermissionStatus(
                        this, unit.permission);
                if (permissionStatus == 1) {
                    auto = true;
                } else if (permissionStatus == 2) {
                    PermissionChecker.requestPermission(this,
                            unit.permission,
                            PERMISSION_REQUEST_CODE);
                    auto = false;
                    break;
                }else{
                    if (permissionStatus == 4) {
                    	 try{
                             PermissionChecker.requestPermission(this,
                                     unit.permission,
                                     PERMISSION_REQUEST_CODE);
                         }catch(Exception e){
                             showPermissionDeniedMessage(
                                     unit.message, unit.permission,
                                     permissionStatus,
                                     unit.permissionPriority);
                         }
                        
                    } else if (permissionStatus == 3){
                    	 PermissionChecker.requestPermission(this,
                                 unit.permission,
                                 PERMISSION_REQUEST_CODE);
                    }
                    auto = false;
                    break;
                }
                
            }
            // All units report 1 here, so the task is finished without a prompt. Permissions must
            // be non-empty because unit 0 is read, and every unit shares one callback, so unit 0's
            // callback serves the whole task.
            if(auto){
                tasks.remove(0);
                if(tasks.size()<1){
                    PermissionUnit c = task.permissionUnits.get(0);
                    if (c.callback != null) {
                        c.callback.onPermissionGranted();
                    }
                }
                   
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        int permissionStatus = 0;
        LogF.d("xxx", "tasks.size() = "+tasks.size()+"grantResults = "+grantResults);
        // Results that arrive with no pending task are ignored.
        if (tasks.size()==0)
            return;
        TaskUnit curTask = null;
        for(TaskUnit task:tasks){
            if(task.taskId==curTaskId){
                curTask =task;
            }
        }
        boolean auto = true;
        // Only the first result and permissions[0] are examined. A denial shows that unit's
        // message and leaves the task queued. An empty grantResults array goes to the re-check
        // branch.
        if (grantResults.length != 0
                && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            if (curTask != null) {
                for (PermissionUnit unit : curTask.permissionUnits) {
                    if (unit.permission.equals(permissions[0])) {
                        permissionStatus = PermissionChecker.getPermissionStatus(this,
                                unit.permission);
                        LogF.d("xxx", "Auto Deny Permission =》"
                                + unit.permission);
                        showPermissionDeniedMessage(
                                unit.message,
                                unit.permission,
                                permissionStatus,
                                unit.permissionPriority);
                        break;
                    }
                }
            }
        } else {
            // After a grant, every unit is re-checked, so the next permission still needing a
            // request triggers another prompt, and a multi-permission task asks one at a time.
            if (curTask != null) {
                for (PermissionUnit unit : curTask.permissionUnits) {
                    permissionStatus = PermissionChecker.getPermissionStatus(this,
                            unit.permission);
                    if (permissionStatus == 1) {
                        auto = true;
                    } else if (permissionStatus == 2) {
                        PermissionChecker.requestPermission(this,
                                unit.permission,
                                PERMISSION_REQUEST_CODE);
                        auto = false;
                        break;
                    }else{
                        if (permissionStatus == 4) {
                            try{
                                PermissionChecker.requestPermission(this,
                                        unit.permission,
                                        PERMISSION_REQUEST_CODE);
                            }catch(Exception e){
                                showPermissionDeniedMessage(
                                        unit.message, unit.permission,
                                        permissionStatus,
                                        unit.permissionPriority);
                            }
                           
                       } else if (permissionStatus == 3){
                            PermissionChecker.requestPermission(this,
                                    unit.permission,
                                    PERMISSION_REQUEST_CODE);
                       }
                        auto = false;
                        break;
                    }
                    
                }
                // Completion after a prompt reports onPermissionGrantedByUser, not
                // onPermissionGranted.
                if (auto) {
                    tasks.remove(curTask);
                    if (tasks.size() < 1) {
                        PermissionUnit c = curTask.permissionUnits
                                .get(0);
                        if (c.callback != null) {
                            c.callback.onPermissionGrantedByUser();
                        }
                    }
                }
            }

            // Walks any tasks left in the list; when no task matched curTaskId, this loop is what
            // processes the head task.
            while (tasks.size() > 0 && auto) {
                TaskUnit task = tasks.get(0);
                curTaskId = task.taskId;
                for (PermissionUnit unit : task.permissionUnits) {
                    permissionStatus = PermissionChecker.getPermissionStatus(
                            this, unit.permission);
                    if (permissionStatus == 1) {
                        auto = true;
                    } else if (permissionStatus == 2) {
                        PermissionChecker.requestPermission(this,
                                unit.permission,
                                PERMISSION_REQUEST_CODE);
                        auto = false;
                        break;
                    }else{
                        if (permissionStatus == 4) {
                        	 try{
                                 PermissionChecker.requestPermission(this,
                                         unit.permission,
                                         PERMISSION_REQUEST_CODE);
                             }catch(Exception e){
                                 showPermissionDeniedMessage(
                                         unit.message, unit.permission,
                                         permissionStatus,
                                         unit.permissionPriority);
                             }
                            
                        } else if (permissionStatus == 3){
                        	 PermissionChecker.requestPermission(this,
                                     unit.permission,
                                     PERMISSION_REQUEST_CODE);
                        }
                        auto = false;
                        break;
                    }
                    
                }
                if (auto) {
                    tasks.remove(0);
                    if (tasks.size() < 1) {
                        PermissionUnit c = task.permissionUnits
                                .get(0);
                        if (c.callback != null) {
                            c.callback.onPermissionGrantedByUser();
                        }
                    }
                }
            }

        }
    }

    private void showPermissionDeniedMessage(String message,
            final String permission, final int permissionStatus,
            final int permissionPriority) {
        // Priority 1026 gives only a toast. With 1024 the dialog's settings button also finishes
        // the activity and its cancel button kills the process. Any other value shows the dialog
        // without either.
        if (permissionPriority==1026) {
            BaseToast.setToast(PermissionActivity.this, message, 1)
            .show();
            return;
        }
        final PermissionDeniedDialog permissionDialog = new PermissionDeniedDialog(
                PermissionActivity.this, "权限申请", Html.fromHtml(message));
        permissionDialog.setPositiveName("去设置");
        permissionDialog
                .setOnDeleteClickListener(new PermissionDeniedDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        permissionDialog.dismiss();
                        Intent i = new Intent();
                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package" URI with this app's name opens this app's own details page
                        // in Settings.
                        i.setData(Uri.fromParts("package",
                                getPackageName(), null));
                        startActivity(i);
                        if (permissionPriority==1024) {
                            finish();
                        }
                    }
                });
        permissionDialog
                .setOnCancelClickListener(new PermissionDeniedDialog.ClickListener() {

                    @Override
                    public void onClick() {
                        permissionDialog.dismiss();
                        if (permissionPriority==1024) {
                            // killProcess followed by System.exit ends the whole process, not only
                            // this activity.
                            android.os.Process
                                    .killProcess(android.os.Process
                                            .myPid());
                            System.exit(1);
                        }
                    }
                });
        permissionDialog.show();
    }

    /**
     * Creates one unit per permission. message is indexed in step with permissions, so it must be
     * at least as long. Only PermissionPriority[0] is read, giving every unit the same priority.
     */
    private static class TaskUnit {
        private long taskId;
        private List<PermissionUnit> permissionUnits = new ArrayList<PermissionUnit>();
        public TaskUnit(String[] permissions, String[] message,
                int[] PermissionPriority, PermissionCallback2 callback,long taskId) {
            for (int i = 0; i < permissions.length; i++) {
                permissionUnits.add(new PermissionUnit(permissions[i], message[i],
                        PermissionPriority[0], callback,taskId));
            }
            this.taskId = taskId;
        }
    }

    /**
     * Per-permission data read by the status walks and by showPermissionDeniedMessage.
     */
    private static class PermissionUnit {
        private String permission;
        private String message;
        private int permissionPriority;
        private PermissionCallback2 callback;
        private long taskId;

        public PermissionUnit(String permission, String message,
                int PermissionPriority, PermissionCallback2 c,long taskId) {
            this.permission = permission;
            this.message = message;
            this.permissionPriority = PermissionPriority;
            this.callback = c;
            this.taskId = taskId;
        }
    }
}
