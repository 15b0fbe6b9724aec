package com.chinamobile.mcloud.api.base.adapter;

import com.huawei.mcs.api.base.McsOperation;
import com.huawei.mcs.api.base.McsStatus;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Joins the SDK's operations and listeners to the cloud facade's: each SDK listener wrapper finds
 * the caller's listener in listenerMap, each SDK operation its cloud operation in operationMap.
 */
public class McloudBaseAdapterOper {
	/**
	 * ConcurrentHashMap rejects null keys, so recycle must not get a null listener for an ended
	 * operation.
	 */
	public static final Map<Object, Object> listenerMap = new ConcurrentHashMap<Object, Object>();
	public static final Map<McsOperation, McloudBaseOperation> operationMap = new ConcurrentHashMap<McsOperation, McloudBaseOperation>();

	/** The cloud operation over an SDK operation (null for none), kept until the operation ends. */
	public static McloudBaseOperation operation(McsOperation mcsOperation) {
		if (mcsOperation == null) {
			return null;
		}
		McloudBaseOperation operation = new McloudBaseOperation(mcsOperation);
		// A second call with the same SDK operation replaces its entry with a new wrapper.
		operationMap.put(mcsOperation, operation);
		return operation;
	}

	/** Forgets the listener and the operation once the operation has ended. */
	public static void recycle(Object listener, McsOperation mcsOperation) {
		McsStatus status = mcsOperation == null ? null : mcsOperation.status();
		// Only succeed, failed and canceled end it; a paused or running operation keeps both
		// entries.
		if (status == McsStatus.succeed || status == McsStatus.failed || status == McsStatus.canceled) {
			listenerMap.remove(listener);
			operationMap.remove(mcsOperation);
		}
	}
}
