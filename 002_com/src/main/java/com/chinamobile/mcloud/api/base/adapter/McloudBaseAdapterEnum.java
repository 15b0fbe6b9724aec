/*
 * Translates event, error and status values from McsEvent, McsError and McsStatus to the
 * same-named McloudEvent, McloudError and McloudStatus constants. Each method starts with a null
 * result and leaves it null for a null argument. Only a case with a matching name replaces it, so
 * an McsError constant with no case also yields null. The auth listener wrapper passes its
 * converted event straight to the application listener, so a null here reaches the application.
 */
package com.chinamobile.mcloud.api.base.adapter;

import com.chinamobile.mcloud.api.base.McloudError;
import com.chinamobile.mcloud.api.base.McloudEvent;
import com.chinamobile.mcloud.api.base.McloudStatus;
import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsStatus;

public class  McloudBaseAdapterEnum {
	/**
	 * Covers ten event kinds; for example, McsEvent.progress becomes McloudEvent.progress.
	 */
	public static McloudEvent event(McsEvent event) {
		McloudEvent event2 = null;
		// Switching on a null enum throws NullPointerException, so a null argument is filtered out
		// here and returned as null.
		if(event != null)
			switch(event)
			{
				case success:
					event2 = McloudEvent.success;
					break;
				case error:
					event2 = McloudEvent.error;
					break;
				case progress:
					event2 = McloudEvent.progress;
					break;
				case canceled:
					event2 = McloudEvent.canceled;
					break;
				case paused:
					event2 = McloudEvent.paused;
					break;
				case resumed:
					event2 = McloudEvent.resumed;
					break;
				case started:
					event2 = McloudEvent.started;
					break;
				case pendding:
					event2 = McloudEvent.pendding;
					break;
				case retry:
					event2 = McloudEvent.retry;
					break;
				case sub_started:
					event2 = McloudEvent.sub_started;
					break;
			}
		return event2;
	}
	
	/**
	 * Maps twenty-one error codes one to one by name, for example McsError.Timeout to
	 * McloudError.Timeout. Any McsError constant not listed returns null instead of throwing.
	 */
	public static McloudError error(McsError error) {
		McloudError error2 = null;
		if(error != null)
			switch(error)
			{
				case Timeout:
					error2 = McloudError.Timeout;
					break;
				case SocketError:
					error2 = McloudError.SocketError;
					break;
				case HttpError:
					error2 = McloudError.HttpError;
					break;
				case ServerError:
					error2 = McloudError.ServerError;
					break;
				case FsNotSynced:
					error2 = McloudError.FsNotSynced;
					break;
				case FsNotFound:
					error2 = McloudError.FsNotFound;
					break;
				case FsChanged:
					error2 = McloudError.FsChanged;
					break;
				case FsTooBig:
					error2 = McloudError.FsTooBig;
					break;
				case FsFileExists:
					error2 = McloudError.FsFileExists;
					break;
				case LocalFileExist:
					error2 = McloudError.LocalFileExist;
					break;
				case LocalFileNotFound:
					error2 = McloudError.LocalFileNotFound;
					break;
				case IllegalInputParam:
					error2 = McloudError.IllegalInputParam;
					break;
				case IllegalOutputParam:
					error2 = McloudError.IllegalOutputParam;
					break;
				case xmlParseError:
					error2 = McloudError.xmlParseError;
					break;
				case stateError:
					error2 = McloudError.stateError;
					break;
				case resumeTaskIdNotExsit:
					error2 = McloudError.resumeTaskIdNotExsit;
					break;
				case newTaskExist:
					error2 = McloudError.newTaskExist;
					break;
				case SyncTokenNotChanged:
					error2 = McloudError.SyncTokenNotChanged;
					break;
				case sdkInnerError:
					error2 = McloudError.sdkInnerError;
					break;
				case NoResponse:
					error2 = McloudError.NoResponse;
					break;
				case notConfiged:
					error2 = McloudError.notConfiged;
					break;
			}
		return error2;
	}

	/**
	 * Maps seven task states, for example McsStatus.failed to McloudStatus.failed; a null or
	 * unlisted status gives null.
	 */
	public static McloudStatus status(McsStatus status) {
		McloudStatus status2 = null;
		if(status != null)
			switch(status)
			{
				case waitting:
					status2 = McloudStatus.waitting;
					break;
				case running:
					status2 = McloudStatus.running;
					break;
				case pendding:
					status2 = McloudStatus.pendding;
					break;
				case succeed:
					status2 = McloudStatus.succeed;
					break;
				case paused:
					status2 = McloudStatus.paused;
					break;
				case canceled:
					status2 = McloudStatus.canceled;
					break;
				case failed:
					status2 = McloudStatus.failed;
					break;
			}
		return status2;
	}
}
