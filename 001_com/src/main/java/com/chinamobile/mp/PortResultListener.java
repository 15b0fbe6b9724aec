/*
 * Receives getMpInfo's three sorted menu rows on success, or a failure code.
 */
package com.chinamobile.mp;

import java.util.List;

public interface PortResultListener {
	public void onSuccess(int from, List<MpModel> firstRow, List<MpModel> secondRow, List<MpModel> thirdRow);

	public void onFailed(int from);
}
