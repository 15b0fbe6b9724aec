package com.chinamobile.mcloud.api.base.adapter;

import com.chinamobile.mcloud.api.base.McloudOperation;
import com.chinamobile.mcloud.api.base.McloudResult;
import com.chinamobile.mcloud.api.base.McloudStatus;
import com.huawei.mcs.api.base.McsOperation;

import java.util.Map;

/** A cloud operation over the SDK operation that does the work. */
public class McloudBaseOperation implements McloudOperation {
	/**
	 * Never null when made by McloudBaseAdapterOper.operation; a null here throws on every call.
	 */
	private final McsOperation mcsOperation;

	public McloudBaseOperation(McsOperation mcsOperation) {
		this.mcsOperation = mcsOperation;
	}

	@Override
	public void exec() {
		mcsOperation.exec();
	}

	@Override
	public void pause() {
		mcsOperation.pause();
	}

	@Override
	public void cancel() {
		mcsOperation.cancel();
	}

	@Override
	public void option(Map<String, String> parameters) {
		mcsOperation.option(parameters);
	}

	@Override
	public McloudStatus status() {
		return McloudBaseAdapterEnum.status(mcsOperation.status());
	}

	@Override
	public McloudResult result() {
		// A new McloudResult each call; a null SDK result gives one with all fields null.
		return new McloudResult(mcsOperation.result());
	}
}
