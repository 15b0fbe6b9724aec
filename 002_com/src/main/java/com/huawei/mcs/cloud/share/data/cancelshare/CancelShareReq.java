/*
 * Builds the complete cancelShare XML request body, with its XML declaration, from a sharer and
 * one shared resource ID after checking both. The resource's own pack output is nested inside
 * cancelShareReq.
 */
package com.huawei.mcs.cloud.share.data.cancelshare;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.cloud.share.data.DirFileID;
import com.huawei.tep.utils.StringUtil;

/**
 * CancelShareReq
 * 
 * 
 */
public class CancelShareReq extends McsInput
{
    private static final int MAX_LENGTH_SHARER = 128;

    public String sharer;

    public DirFileID sharingRscID;

    @Override
    public String toString()
    {
        return "CancelShareReq [sharer=" + sharer + ", sharingRscID=" + sharingRscID + "]";
    }

    @Override
    public String pack() throws McsException
    {
        checkInput();
        StringBuffer sb = new StringBuffer();

        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sb.append("<cancelShare>");

        sb.append("<cancelShareReq>");
        sb.append("<sharer>").append(sharer).append("</sharer>");

        // Overwrites the tag name on the caller's DirFileID object before packing it; the change
        // remains on that object after pack returns, so reusing the object elsewhere keeps this
        // tag.
        sharingRscID.dirFileIDTag = "sharingRscID";
        sb.append(sharingRscID.pack());

        sb.append("</cancelShareReq>");
        sb.append("</cancelShare>");
        return sb.toString();
    }

    private void checkInput() throws McsException
    {
        // Sharer must be 1 to 128 characters long.
        if (StringUtil.isNullOrEmpty(sharer) || sharer.length() > MAX_LENGTH_SHARER)
        {
            throw new McsException(McsError.IllegalInputParam, "CancelShareReq pack() sharer is null or error.", 0);
        }

        // Only null is rejected here; the contents of the resource ID are not checked by this
        // class.
        if (null == sharingRscID)
        {
            throw new McsException(McsError.IllegalInputParam, "CancelShareReq pack() sharingRscID is null.", 0);
        }
    }
}
