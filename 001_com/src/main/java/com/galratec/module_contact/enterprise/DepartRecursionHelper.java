/*
 * Fetches every employee under a set of departments by requesting each department over the
 * network, then requesting each sub-department that a reply lists, and so on down the tree. The
 * employees from each reply are emitted into one Observable created in start, which is subscribed
 * on a new thread and delivered on the Android main thread. callDepartment holds the ids of
 * requests still waiting for a reply and also serves as the lock; the stream completes once it
 * empties after all roots are sent. A failed request or a cancel ends the stream with an error.
 */
package com.galratec.module_contact.enterprise;

import android.content.Context;

import com.cmcc.cmrcs.android.ui.utils.RxMergeListOperator;
import com.galratec.module_contact.R;
import com.ixvono.business.http.ErpError;
import com.ixvono.business.http.ErpReqListener;
import com.ixvono.business.http.ErpResult;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.business.util.ErpRequestUtils;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 将部门及子部门递归获取
 */
public class DepartRecursionHelper {

    public static final String TAG = "DepartRecursionHelper";
    private Collection<Department> sourceList;
    /**
     * Set by cancel and checked only before a new request and at finish, so replies already in
     * flight still emit their employees.
     */
    private boolean isCancel = false;
    /**
     * An id can appear more than once if a department is reached twice; each add is matched by one
     * remove of a single occurrence.
     */
    private List<String> callDepartment = new ArrayList<>();
    private Context context;
    private boolean isStart = false;
    /**
     * Read and written only while holding callDepartment, together with the size check.
     */
    private boolean rootsRegistered = false;

    public DepartRecursionHelper(Collection<Department> sourceList, Context context) {
        this.sourceList = sourceList;
        this.context = context;
    }

    /**
     * Throws on a second call, since one helper drives one walk.
     */
    public void start(Subscriber<List<Employee>> subscriber) {
        if (isStart) {
            throw new RuntimeException("不可重复调用");
        }
        isStart = true;
        Observable.create(new Action1<Emitter<List<Employee>>>() {
            @Override
            public void call(Emitter<List<Employee>> emitter) {
                // Replies do not finish the walk until every root request is registered, so the
                // pending list cannot empty early because of a fast first reply.
                for (Department department : sourceList) {
                    getEmployee(department, emitter);
                }
                boolean drained;
                synchronized (callDepartment) {
                    rootsRegistered = true;
                    drained = callDepartment.size() == 0;
                }
                // With no departments, or when every reply came before this point, the walk must
                // finish here or the subscriber would wait forever.
                if (drained) {
                    finish(emitter);
                }
            }
        }, Emitter.BackpressureMode.BUFFER)
                .lift(new RxMergeListOperator<Employee>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.newThread())
                .subscribe(subscriber);
    }

    /**
     * 取消
     */
    public void cancel() {
        LogF.d(TAG, "cancel: ");
        isCancel = true;
    }

    private void getEmployee(final Department department, final Emitter<List<Employee>> emitter) {
        if (isCancel) {
            LogF.d(TAG, "getEmployee: cancel");
            // A cancelled walk stops here with an error instead of sending more requests.
            emitter.onError(new Throwable(context.getString(R.string.dm_error_network_timeout)));
            return;
        }

        synchronized (callDepartment) {
            callDepartment.add(department.departmentId);
        }
        final ErpReqListener listener = new ErpReqListener() {
            @Override
            public void onSuccess(ErpResult result) {
                LogF.d(TAG, "getEmployee: success");
                if (result.items != null) {
                    emitter.onNext(result.items);
                }
                // Children are registered before this department's id is removed, so the pending
                // list cannot pass through empty between a parent and its children.
                if (result.departments != null) {
                    for (Department d : result.departments) {
                        getEmployee(d, emitter);
                    }
                }
                boolean drained;
                synchronized (callDepartment) {
                    callDepartment.remove(department.departmentId);
                    drained = rootsRegistered && callDepartment.size() == 0;
                }
                if (drained) {
                    LogF.d(TAG, "getEmployee: onCompleted");
                    finish(emitter);
                }
            }

            @Override
            public void onFail(ErpError errorInfo) {
                // A failure leaves its id pending; the error already ends the stream.
                emitter.onError(new Throwable(errorInfo.getMessage()));
            }

            @Override
            public void onHttpFail(int statusCode) {
                emitter.onError(new Throwable(context.getString(R.string.net_error_chack_it)));
            }
        };
        ErpRequestUtils.getInstance(context)
                .getDepartmentsByNet(department.departmentId, department.enterpriseId, 0, listener);

    }

    /**
     * Reached once the pending list has drained; a cancel during the walk still turns completion
     * into an error.
     */
    private void finish(Emitter<List<Employee>> emitter) {
        if (isCancel) {
            emitter.onError(new Throwable(context.getString(R.string.dm_error_network_timeout)));
        } else {
            emitter.onCompleted();
        }
    }
}
