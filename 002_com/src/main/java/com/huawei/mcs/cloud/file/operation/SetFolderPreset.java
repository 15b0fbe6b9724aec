/*
 * Resolves a list of remote paths one at a time against the configured preset folder IDs and then
 * tells a listener it may continue. Each path that ends with a slash, does not start with one and
 * appears in the preset config is looked up in the local preset table; if no catalog ID is stored,
 * a catalog info request is sent and its reply is saved. Paths are consumed from the head of
 * allRemotePath, and curRemotePath is shared with mcsCallback, so only one request may be
 * outstanding at a time.
 */
package com.huawei.mcs.cloud.file.operation;

import android.text.TextUtils;

import com.huawei.mcs.api.base.McsEvent;
import com.huawei.mcs.api.base.McsParam;
import com.huawei.mcs.api.base.McsRequest;
import com.huawei.mcs.api.base.McsResponse;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.file.base.db.HiCloudSdkFolderPresetTableDb;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.multiGetCatalogFileInfos.MultiGetCatalogInfosReq;
import com.huawei.mcs.cloud.file.request.MultiGetCatalogFileInfos;
import com.huawei.tep.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetFolderPreset implements McsResponse {

    private static final String TAG = "SetFolderPreset";

    private MultiGetCatalogFileInfos multiGetCatalogFileInfos;

    private static String idndCatalogID = "00019700101000000001";

    /**
     * Work queue; the head is the path being processed and is removed in setNextPath.
     */
    private List<String> allRemotePath = new ArrayList<String>();

    private String curRemotePath;

    private SetFolderPresetListener mListener;

    /**
     * A null or empty array skips all work and notifies the listener at once.
     */
    public void saveFolderPreset(String[] remotePaths, SetFolderPresetListener l) {
        mListener = l;
        if (remotePaths != null && remotePaths.length > 0) {
            List<String> list = Arrays.asList(remotePaths);
            for (String path : list) {
                allRemotePath.add(path);
            }
            saveFolderPreset(allRemotePath.get(0));
        } else {
            setNextPath();
        }

    }

    private void saveFolderPreset(String remotePath) {
        Logger.d(TAG, "begin saveFolderPreset() path = " + remotePath);
        curRemotePath = remotePath;
        // The empty path stands for the preset catalog ID, with a trailing slash added so it
        // passes the next check.
        if ("".equals(curRemotePath)) {
            curRemotePath = idndCatalogID + "/";
        }
        // Only relative paths ending in a slash are handled, with the slash stripped: "abc/"
        // becomes "abc", while "/abc" or "abc" are skipped.
        if (!curRemotePath.startsWith("/") && curRemotePath.endsWith("/")) {
            curRemotePath = curRemotePath.substring(0, curRemotePath.length() - 1);
        } else {
            setNextPath();
            return;
        }

        // Matching is a substring test on the configured value, so any ID contained in that string
        // counts.
        if (TextUtils.isEmpty(McsConfig.get("hiCloud_Folder_Preset_ID"))
                || !McsConfig.get("hiCloud_Folder_Preset_ID").contains(curRemotePath)) {
            setNextPath();
            return;
        } else {
            Logger.d(TAG, "in McsConfig.HICLOUD_FOLDER_PRESET_ID");
        }

        String catalogId = HiCloudSdkFolderPresetTableDb.queryCatalogIdByPresetId(McsRuntime.getContext(), curRemotePath);
        Logger.d(TAG, "queryCatalogIdByPresetId from db, catalogId = " + catalogId);
        // Only IDs missing from the local table trigger a server request; the reply arrives in
        // mcsCallback, which resumes the queue.
        if (TextUtils.isEmpty(catalogId)) {
            Logger.d(TAG, "TextUtils.isEmpty(catalogId) curRemotePath = " + curRemotePath);
            String account = McsConfig.get("user_account");
            String[] ctlgIDList = new String[] {
                curRemotePath
            };
            String[] fileIDList = new String[0];
            MultiGetCatalogInfosReq input = new MultiGetCatalogInfosReq();
            input.account = account;
            input.ctlgIDList = ctlgIDList;
            input.fileIDList = fileIDList;

            multiGetCatalogFileInfos = new MultiGetCatalogFileInfos(this, this);
            multiGetCatalogFileInfos.input = input;
            multiGetCatalogFileInfos.send();
            return;
        }
        setNextPath();
    }

    /**
     * Drops the finished head path and processes the next one, or notifies the listener when the
     * queue is empty.
     */
    private void setNextPath() {

        if (allRemotePath.size() > 0) {
            allRemotePath.remove(0);
            if (allRemotePath.size() == 0) {
                mListener.setPresetSuccess();
            } else {
                saveFolderPreset(allRemotePath.get(0));
            }
        } else {
            mListener.setPresetSuccess();
        }

    }

    @Override
    public int mcsCallback(Object invoker, McsRequest request, McsEvent event, McsParam param) {

        Logger.d(TAG, "SetFolderPreset mcsCallback event:" + event);

        // Any event, success or not, ends in setNextPath, so a failed lookup still lets the caller
        // continue.
        if (event == McsEvent.success && request == multiGetCatalogFileInfos) {
            // Only the first catalog returned is saved, keyed by the path stored in curRemotePath.
            CatalogInfo[] infos = ((MultiGetCatalogFileInfos) request).output.multiGetCatalogInfosRes.catalogInfoList;
            if (infos != null && infos.length > 0) {
                Logger.d(TAG, "infos.length = " + infos.length + ", infos[0] = " + infos[0].catalogID);
                HiCloudSdkFolderPresetTableDb.insertFolderPreset(McsRuntime.getContext(), infos[0], curRemotePath);
            }
        }

        setNextPath();
        return 0;
    }

    public interface SetFolderPresetListener {
        public void setPresetSuccess();
    }
}
