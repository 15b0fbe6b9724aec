package com.huawei.mcs.cloud.file.data.creatmulticatalog;

/** Folders to make under one parent. */
public class NewCtlg {
    public String prtCtlgID;
    /**
     * Names of the folders to make, all directly under prtCtlgID.
     */
    public String[] childCtlgNmLst;
}
