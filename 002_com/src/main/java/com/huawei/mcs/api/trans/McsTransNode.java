/*
 * Holds the state of one transfer task, such as an upload, download, backup or restore, as public
 * fields. Nodes sort by the order field, and equals treats two nodes as equal whenever their order
 * values match, regardless of id or file.
 */
package com.huawei.mcs.api.trans;

import com.huawei.mcs.api.base.McsResult;
import com.huawei.mcs.api.base.McsStatus;
import com.huawei.mcs.api.file.McsFileNode;

import java.util.Map;

public class McsTransNode implements Comparable<McsTransNode> {
	public static enum Type {
		upload,
		download,
		downloadThumbnail,
		downloadURL,
		backup,
		restore,
		shoot,
	}

	public static enum Oper {
		NEW, OVER_WRITE, RESUME, GET_INFO
	}

	public String id;
	public long completeSize;
	public String url;
	public String localPath;
	public Type type;
	public McsFileNode.Type mode;
	public McsFileNode file;
	public McsStatus status;
	public boolean isSuccess;
	public String uploadID;
	public String batchID;
	public int speed;
	public int percent;
	public String param;
	public long order;
	public McsResult result;
	public Map<String, String> fields;

	@Override
	public int compareTo(McsTransNode another) {
		// Explicit comparisons avoid subtraction overflow on long: order 5 against 9 gives -1, and
		// 9 against 9 gives 0.
		return order < another.order ? -1 : (order == another.order ? 0 : 1);
	}

	@Override
	public boolean equals(Object o) {
		// The instanceof test already rejects null, so a null argument returns false instead of
		// throwing.
		return o != null && o instanceof McsTransNode && compareTo((McsTransNode) o) == 0;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return "TransNode [id=" + id + ", completeSize=" + completeSize + ", url=" + url +  ", localPath=" +localPath + ", type=" +type  + ", file=" + file +", status=" + status + ", isSuccess=" + isSuccess + ", uploadID=" + uploadID + ", batchID=" +
				batchID + ", speed=" + speed + ", percent=" + percent + ", mode=" + mode + ", param=" + param + ", order=" + order + "]";
	}
}
