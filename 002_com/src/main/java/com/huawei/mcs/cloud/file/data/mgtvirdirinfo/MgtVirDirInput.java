/*
 * Builds the XML request body for managing a virtual directory. pack first validates the public
 * fields through checkInput, then writes account, virCatalogID, the two ID lists and opr inside a
 * mgtVirDirInfoReq element. Callers set the public fields before calling pack; a failed check
 * throws McsException before any text is built. Opr 3 needs no ID lists, while every other value
 * needs at least one.
 */
package com.huawei.mcs.cloud.file.data.mgtvirdirinfo;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class MgtVirDirInput extends McsInput {

    /**
     * 账户(手机号码或帐号标识或邮箱) 必填
     */
    public String account;
    /**
     * Upper length limit, applied by checkInput to both account and virCatalogID.
     */
    private final static int ACCOUNT_MAXLENGHT = 128;

    /**
     * 虚拟目录编号，不能为空 必填
     */
    public String virCatalogID;
    private final static String TAG = "MgtVirDirInput";

    /**
     * 内容目录编号列表 数组format：{are[1001], are[1002], are[1003]...}
     */
    public String[] catalogIDList;

    /**
     * Most entries either ID list may hold when opr is not 3.
     */
    private final static int LIST_MAXLENGHT = 200;
    /**
     * 内容编号列表 为空时，catalogIDList不能为空 数组format：{are[1001], are[1002], are[1003]...}
     */
    public String[] contentIDList;

    /**
     * add 0,del 1,update 2,delAll 3 必填
     */
    public int opr;

    /**
     * Returns the finished body as one string and also logs it at debug level.
     */
    @Override
    public String pack() throws McsException {
        checkInput();

        StringBuffer buffer = new StringBuffer();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        buffer.append("<mgtVirDirInfo>");
        buffer.append("<mgtVirDirInfoReq>");
        buffer.append("<account>");
        buffer.append(account);
        buffer.append("</account>");
        buffer.append("<virCatalogID>");
        buffer.append(virCatalogID);
        buffer.append("</virCatalogID>");

        // A null list is still sent, as an element with length '0' and no children, so both list
        // elements always appear. For {"a","b"} this writes <catalogIDList
        // length='2'><catalogID>a</catalogID><catalogID>b</catalogID></catalogIDList>, with the
        // attribute in single quotes.
        if (catalogIDList != null) {
            buffer.append("<catalogIDList length='" + catalogIDList.length + "'>");
            for (int i = 0; i < catalogIDList.length; i++) {
                buffer.append("<catalogID>");
                buffer.append(catalogIDList[i]);
                buffer.append("</catalogID>");
            }
            buffer.append("</catalogIDList>");
        } else {
            buffer.append("<catalogIDList length='" + 0 + "'>");
            buffer.append("</catalogIDList>");
        }

        // Same pattern as the catalog list; an empty non-null array also yields length '0', since
        // the loop runs zero times.
        if (contentIDList != null) {
            buffer.append("<contentIDList length='" + contentIDList.length + "'>");
            for (int i = 0; i < contentIDList.length; i++) {
                buffer.append("<contentID>");
                buffer.append(contentIDList[i]);
                buffer.append("</contentID>");
            }
            buffer.append("</contentIDList>");
        } else {
            buffer.append("<contentIDList length='" + 0 + "'>");
            buffer.append("</contentIDList>");
        }
        buffer.append("<opr>");
        buffer.append(opr);
        buffer.append("</opr>");
        buffer.append("</mgtVirDirInfoReq>");
        buffer.append("</mgtVirDirInfo>");
        Logger.d(TAG, "pack(), body = " + buffer.toString());
        return buffer.toString();
    }

    /**
     * Checks run in this order and the first failure wins; each throws McsException with
     * IllegalInputParam and a code of 0.
     */
    private void checkInput() throws McsException {
        if (StringUtil.isNullOrEmpty(account) || account.length() > MgtVirDirInput.ACCOUNT_MAXLENGHT) {
            throw new McsException(McsError.IllegalInputParam, "MgtVirDirInfo pack() account is null or error.", 0);
        }

        if (StringUtil.isNullOrEmpty(virCatalogID) || virCatalogID.length() > MgtVirDirInput.ACCOUNT_MAXLENGHT) {
            throw new McsException(McsError.IllegalInputParam, "MgtVirDirInfo pack() virCatalogID is null or error.", 0);
        }

        // With opr 3 the list checks are skipped, so any list values pass. Otherwise an empty but
        // non-null array passes the null test, e.g. contentIDList = new String[0] with
        // catalogIDList null is accepted.
        if (opr != 3) {
            if (contentIDList == null && catalogIDList == null) {
                throw new McsException(McsError.IllegalInputParam,
                        "MgtVirDirInfo pack() contentIDList and catalogIDList is null", 0);
            }

            if (contentIDList != null && contentIDList.length > LIST_MAXLENGHT) {
                throw new McsException(McsError.IllegalInputParam,
                        "MgtVirDirInfo pack() contentIDList is more than 200.", 0);
            }

            if (catalogIDList != null && catalogIDList.length > LIST_MAXLENGHT) {
                throw new McsException(McsError.IllegalInputParam,
                        "MgtVirDirInfo pack() catalogIDList is more than 200.", 0);
            }
        }

    }

    @Override
    public String toString() {
        return "MgtVirDirInput [account=" + account + ", virCatalogID=" + virCatalogID + ", catalogIDList="
                + Arrays.toString(catalogIDList) + ", contentIDList=" + Arrays.toString(contentIDList) + ", opr=" + opr
                + "]";
    }
}
