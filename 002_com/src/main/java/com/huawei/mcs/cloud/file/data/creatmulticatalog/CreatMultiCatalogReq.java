/*
 * Builds the XML body of a batch folder-creation request: one account plus a list of parent
 * folders, each with the names of child folders to create under it. pack resets the running child
 * count, validates with checkInput, and then calls newCtlgToString, which calls
 * childCtlgNmLstToItem for each parent. curCatalogCount is state shared by those calls within one
 * pack, so it has to be reset before each serialization.
 */
package com.huawei.mcs.cloud.file.data.creatmulticatalog;

import com.huawei.mcs.api.base.McsError;
import com.huawei.mcs.base.constant.McsException;
import com.huawei.mcs.base.request.McsInput;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.StringUtil;

import java.util.Arrays;

public class CreatMultiCatalogReq extends McsInput {
    private static final int MAX_CATALOG_COUNT = 200;

    public String account;// 用户账号

    public NewCtlg[] newCtlgLst; // 待创建文件夹列表

    /**
     * Running total of child names across all parents during one pack call. childCtlgNmLstToItem
     * compares it with MAX_CATALOG_COUNT.
     */
    private int curCatalogCount = 0;

    @Override
    public String toString() {
        return "CreatMultiCatalogReq [account=" + account + ", newCtlgLst=" + Arrays.toString(newCtlgLst) + "]";
    }

    @Override
    public String pack() throws McsException {
        // The reset lets a second pack on the same object start counting from zero instead of from
        // the previous total.
        curCatalogCount = 0;
        // checkInput must run before serialization: the loops in newCtlgToString and
        // childCtlgNmLstToItem rely on the list, its entries and each child array being non-null.
        checkInput();
        return covertToString();
    }

    private String covertToString() {
        StringBuffer xml = new StringBuffer();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        xml.append("<creatMultiCatalog>");
        xml.append("<creatMultiCatalogReq>");
        xml.append("<account>").append(account).append("</account>");
        xml.append(newCtlgToString(newCtlgLst));
        xml.append("</creatMultiCatalogReq>");
        xml.append("</creatMultiCatalog>");
        return xml.toString();
    }

    private String newCtlgToString(NewCtlg[] ctlgs) {
        StringBuilder xml = new StringBuilder(1024);
        if (CommonUtil.isObjArrayNullOrEmpty(ctlgs)) {
            xml.append("<newCtlgLst length=\"0\">");
        } else {
            xml.append("<newCtlgLst length=\"" + ctlgs.length + "\">");
        }
        for (NewCtlg tempCtlg : ctlgs) {
            xml.append("<newCtlg>");
            // Parent IDs are appended as they are; checkInput has already limited them to 1 to 32
            // characters.
            xml.append("<prtCtlgID>").append(tempCtlg.prtCtlgID).append("</prtCtlgID>");
            xml.append(childCtlgNmLstToItem(tempCtlg.childCtlgNmLst));
            xml.append("</newCtlg>");
        }
        xml.append("</newCtlgLst>");
        return xml.toString();
    }

    /**
     * 拼装子文件夹名称列表，累计数量达到上限后按上限截断
     */
    private String childCtlgNmLstToItem(String[] childCtlgNmLst) {
        StringBuilder xml = new StringBuilder(1024);
        // The whole array length is added to the total before the cap is chosen. Below the limit
        // every name is written. Once the total reaches MAX_CATALOG_COUNT, the written length is
        // the array length capped at 200. For example, a first list of 300 names makes the total
        // 300, so length = min(300, 200) = 200 and only the first 200 names are written.
        curCatalogCount += childCtlgNmLst.length;
        int length = curCatalogCount < MAX_CATALOG_COUNT ? childCtlgNmLst.length
                : Math.min(childCtlgNmLst.length, MAX_CATALOG_COUNT);
        xml.append("<childCtlgNmLst length=\"" + length + "\">");
        for (int i = 0; i < length; i++) {
            // Names are appended without escaping; checkInput only screens them with
            // CommonUtil.containPathSpecialStrs.
            xml.append("<item>").append(childCtlgNmLst[i]).append("</item>");
        }
        xml.append("</childCtlgNmLst>");
        return xml.toString();
    }

    private void checkInput() throws McsException {
        // The account must be 1 to 128 characters.
        if (StringUtil.isNullOrEmpty(account) || account.length() > 128) {
            throw new McsException(McsError.IllegalInputParam, "account is error", 0);
        }

        // A null or empty parent list is rejected here, before newCtlgToString iterates over it.
        if (CommonUtil.isObjArrayNullOrEmpty(newCtlgLst)) {
            throw new McsException(McsError.IllegalInputParam, "NewCtlgLst length is 0", 0);
        }

        for (NewCtlg tempCtlg : newCtlgLst) {
            if (tempCtlg == null) {
                throw new McsException(McsError.IllegalInputParam, "newCtlg is null", 0);
            }
            if (StringUtil.isNullOrEmpty(tempCtlg.prtCtlgID) || tempCtlg.prtCtlgID.length() > 32) {
                throw new McsException(McsError.IllegalInputParam,"newCtlgs's prtCtlgID is null or empty", 0);
            }

            // A child list may be empty but not null, and it holds at most 1024 names. An empty
            // list produces a childCtlgNmLst node with length 0.
            if (tempCtlg.childCtlgNmLst == null
                    || tempCtlg.childCtlgNmLst.length > 1024) {
                throw new McsException(McsError.IllegalInputParam, "newCtlgs's childCtlgNmLst is null", 0);
            }
            for (String tempCtlgName : tempCtlg.childCtlgNmLst) {
                if (tempCtlgName == null) {
                    throw new McsException(McsError.IllegalInputParam, "newCtlgs's childCtlgName is null", 0);
                }
                // Each child name must not be null and must pass
                // CommonUtil.containPathSpecialStrs. There is no length limit on a name.
                if (CommonUtil.containPathSpecialStrs(tempCtlgName)) {
                    throw new McsException(McsError.IllegalInputParam,"newCtlgs's childCtlgName is illegal", 0);
                }
            }
        }
    }
}
