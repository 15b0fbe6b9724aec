/*
 * Holds the data for a sharing invitation and serializes it into an inviteInfo XML fragment,
 * without an XML declaration, once it passes validation. pack calls checkInput first, so a null or
 * empty list fails with IllegalInputParam before any element is read. Each nested sharee and
 * resource adds its own pack output inside the matching list element.
 */
package com.huawei.mcs.cloud.share.data;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

/**
 * InviteInfo
 * 
 * 
 */
public class InviteInfo extends McsInput
{
    private static final int MAX_LENGTH_SHARER = 128;
    private static final int MAX_NUM_SHAREE_INFO_LIST = 50;

    public String sharer;

    public ShareeInfo[] shareeInfoList;

    public DirFileID[] sharingRscList;

    @Override
    public String pack() throws McsException
    {
        // Must run before the length attributes below, which would throw on a null array.
        checkInput();
        StringBuffer sb = new StringBuffer();

        sb.append("<inviteInfo>");

        sb.append("<sharer>").append(sharer).append("</sharer>");

        // The length attribute carries the element count; for example, two sharees give length="2"
        // followed by both packed entries.
        sb.append("<shareeInfoList length=\"").append(shareeInfoList.length).append("\">");
        for (ShareeInfo shareeInfo : shareeInfoList)
        {
            sb.append(shareeInfo.pack());
        }
        sb.append("</shareeInfoList>");

        sb.append("<sharingRscList length=\"").append(sharingRscList.length).append("\">");
        for (DirFileID dirFileID : sharingRscList)
        {
            sb.append(dirFileID.pack());
        }
        sb.append("</sharingRscList>");

        sb.append("</inviteInfo>");
        return sb.toString();
    }

    private void checkInput() throws McsException
    {
        // Sharer must have 1 to 128 characters.
        if (StringUtil.isNullOrEmpty(sharer) || sharer.length() > MAX_LENGTH_SHARER)
        {
            throw new McsException(McsError.IllegalInputParam, "InviteInfo pack() sharer is null or error.", 0);
        }

        // Allows 1 to 50 sharees, so a list of 51 fails.
        if (CommonUtil.isObjArrayNullOrEmpty(shareeInfoList) || shareeInfoList.length > MAX_NUM_SHAREE_INFO_LIST)
        {
            throw new McsException(McsError.IllegalInputParam,
                    "InviteInfo pack() shareeInfoList is null or over max length.", 0);
        }

        // Needs at least one resource, with no upper limit on the count.
        if (CommonUtil.isObjArrayNullOrEmpty(sharingRscList))
        {
            throw new McsException(McsError.IllegalInputParam, "InviteInfo pack() sharingRscList is null.", 0);
        }
    }

    @Override
    public String toString()
    {
        return "InviteInfo [sharer=" + sharer + ", shareeInfoList=" + Arrays.toString(shareeInfoList) + ", sharingRscList="
                + Arrays.toString(sharingRscList) + "]";
    }

}
