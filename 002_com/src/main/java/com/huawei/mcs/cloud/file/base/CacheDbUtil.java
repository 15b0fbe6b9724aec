/*
 * Maps between the server's file and folder records and two local cache tables, one for folders
 * and one for files, and answers lookups from those tables. Path lookups go through
 * getFileNodeByRemotePath, which uses the shape of the path to choose a search by full remote
 * path, by folder ID or by file ID, and turns the row it finds into an McsFileNode. The listing
 * method reuses that lookup to find a folder, then pages through the folder's subfolders and files
 * in one combined order. The sync methods turn server ContentInfo and CatalogInfo records into
 * cache rows and build each row's remote path from its parent's stored path. A parent folder
 * therefore has to be cached before its children can get a non-empty path. All members are static,
 * most read the context from McsRuntime on each call, and the only mutable field is the root
 * catalog ID, which the static block sets once.
 */
package com.huawei.mcs.cloud.file.base;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mcs.api.file.McsFileNode;
import com.huawei.mcs.base.McsRuntime;
import com.huawei.mcs.base.config.McsConfig;
import com.huawei.mcs.cloud.file.base.db.FolderViewFileCacheTableDb;
import com.huawei.mcs.cloud.file.base.db.FolderViewFolderCacheTableDb;
import com.huawei.mcs.cloud.file.base.db.HiCloudSdkFolderPresetTableDb;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFileCacheModel;
import com.huawei.mcs.cloud.file.base.db.model.FolderViewFolderCacheModel;
import com.huawei.mcs.cloud.file.data.CatalogInfo;
import com.huawei.mcs.cloud.file.data.CatalogNode;
import com.huawei.mcs.cloud.file.data.ContentInfo;
import com.huawei.mcs.util.CommonUtil;
import com.huawei.tep.utils.Logger;
import com.huawei.tep.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CacheDbUtil {
    public static final String TAG = "CacheDbUtil";

    /**
     * Value of a folder row's sysFlag that marks a fixed system folder.
     * convertFolderModelToFileNode maps it to isFixed, and convertFileNodeToFolderModel writes it
     * back only for fixed nodes, so other rows keep the model's default sysFlag.
     */
    private static final int SYS_CATALOG = 1;

    /**
     * tombstoned value on ContentInfo and CatalogInfo meaning the item was deleted on the server;
     * the list sync methods remove such items from the cache instead of writing them.
     */
    private static final int TOMBSTONED_DELETE = 1;

    /**
     * moved flag value; the list sync methods delete a moved item's row and write nothing else for
     * that item in the same call.
     */
    private static final int MOVE = 1;

    /**
     * Root catalog ID used in two ways: an empty path is rewritten to this ID plus "/" to address
     * the root folder, and the sync methods put the user_nduid config value in front of it to
     * recognise the root, whose stored path is "/".
     */
    private static String idndCatalogID = "00019700101000000001";

    static {
        // Runs once when the class loads, so a later change to the config value is not seen; a
        // missing or empty value keeps the built-in default.
        String tempString = McsConfig.get("hiCloud_userroot_id");
        if (!StringUtil.isNullOrEmpty(tempString)) {
            idndCatalogID = tempString;
        }
    }

    /**
     * Get filenode from db according to remote path.
     * @param remotePath is path at server, could be catalog path or file path.
     * @return FileNode is the file or folder which could find in db according to remote path.
     */
    public static McsFileNode getFileNodeByRemotePath(String remotePath) {
        // Single-path form, called once per entry by getFileNodeListByPath(String[]) and by
        // getFolderCacheModelByPath.
        return getFileNodeByRemotePath(remotePath, true);
    }

    /**
     * Resolves a path string to a node in one of three ways. A leading "/" means a full remote
     * path, which is searched by stored remoteFullpath. Otherwise a trailing "/" marks a folder ID
     * and anything else a file ID. An ID with no cached row still yields a bare node, so null
     * comes back only for a null context or path, an unmapped preset ID, or a full path that is
     * not cached. Example: "abc/" is looked up as folder ID "abc", and "abc" as file ID "abc".
     */
    public static McsFileNode getFileNodeByRemotePath(String remotePath, boolean queryLocaAccountId) {
        Logger.d(TAG, "getFileNodeByRemotePath,remotePath = " + remotePath);
        FolderViewFolderCacheModel folderViewFolderCacheModel = null;
        FolderViewFileCacheModel folderViewFileCacheModel = null;
        McsFileNode node = null;
        // Checked first because every table query below needs the context.
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "getFileNodeByRemotePath, context is null");
            return node;
        }
        if (remotePath == null) {
            Logger.e(TAG, "getFileNodeByRemotePath, remotePath is null");
            return node;
        }
        // An empty path stands for the root folder; adding "/" sends it into the folder-ID branch
        // below.
        if("".equals(remotePath)){
            remotePath = idndCatalogID+"/";
        }
        // The path is tried as given and then without its leading slash, so rows stored either way
        // match; "/a/b" is tried as "/a/b" and then as "a/b".
        if (remotePath.startsWith("/")) {
            node = getRemove(remotePath);
            if (node == null) {
                String remotePath_new = remotePath.substring(1);
                node = getRemove(remotePath_new);
            }
        } else {
            // Inside this branch the path never starts with "/", so only the trailing "/" decides
            // between folder and file.
            if (!remotePath.startsWith("/") && remotePath.endsWith("/")) {
                // Removes the single trailing "/" so that "abc/" becomes the catalog ID "abc".
                remotePath = remotePath.substring(0, remotePath.length() - 1);
                // If the configured preset-ID string contains this ID, the ID is treated as a
                // preset and replaced by the real catalog ID from the preset table. The test is a
                // substring match on the whole config value, so any ID that appears inside that
                // string takes this path.
                if (!TextUtils.isEmpty(McsConfig.get("hiCloud_Folder_Preset_ID"))
                        && McsConfig.get("hiCloud_Folder_Preset_ID").contains(remotePath)) {
                    remotePath = HiCloudSdkFolderPresetTableDb.queryCatalogIdByPresetId(
                            McsRuntime.getContext(), remotePath);
                    Logger.d(TAG,
                            "queryCatalogIdByPresetId from db, catalogId = " + remotePath);
                    // An unmapped preset returns null, unlike an uncached ID below, which still
                    // yields a bare node.
                    if (TextUtils.isEmpty(remotePath)) {
                        return null;
                    }
                }

                // 如果是目录
                folderViewFolderCacheModel = FolderViewFolderCacheTableDb.queryByCatalogId(
                        McsRuntime.getContext(), remotePath);

                // A folder ID that is not cached still gives a node with only id and isFile set,
                // so callers can go on to ask the server about it; every other field keeps
                // McsFileNode's default.
                if (folderViewFolderCacheModel == null) {
                    node = new McsFileNode();
                    node.id = remotePath;
                    node.isFile = false;
                } else {
                    node = convertFolderModelToFileNode(folderViewFolderCacheModel);
                }
            } else {
                // 如果是文件
                folderViewFileCacheModel = FolderViewFileCacheTableDb.queryByContentId(
                        McsRuntime.getContext(), remotePath);
                // Same rule for files: an uncached content ID gives a bare file node that carries
                // only the ID.
                if (folderViewFileCacheModel == null) {
                    node = new McsFileNode();
                    node.id = remotePath;
                    node.isFile = true;
                } else {
                    node = convertFileModelToFileNode(folderViewFileCacheModel);
                }
            }
        }
        return node;
    }

    /**
     * Full-path lookup used by both attempts above. The folder table is searched before the file
     * table, so if a folder and a file share a stored path the folder wins; null when neither
     * table has the path.
     */
    private static McsFileNode getRemove(String remotePath) {
        FolderViewFileCacheModel folderViewFileCacheModel;
        FolderViewFolderCacheModel folderViewFolderCacheModel;
        McsFileNode node = null;
        folderViewFolderCacheModel = FolderViewFolderCacheTableDb.queryByRemoteFilePath(
                McsRuntime.getContext(),remotePath);

        if (folderViewFolderCacheModel == null) {
            // 如果是文件
            folderViewFileCacheModel = FolderViewFileCacheTableDb.queryByRemotePath(
                    McsRuntime.getContext(), remotePath);
            if (folderViewFileCacheModel== null) {
                node = null;
            } else {
                node = convertFileModelToFileNode(folderViewFileCacheModel);
            }
        } else {
            node = convertFolderModelToFileNode(folderViewFolderCacheModel);
        }
        return node;
    }

    /**
     * Save the node of the file to DB.
     */
    public static long insertDbCache(FolderViewFileCacheModel model) {
        // Stays -1 when the context or model is null; otherwise holds whatever
        // FolderViewFileCacheTableDb.insertOrUpdate returns.
        long result = -1;
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "getFileNodeByRemotePath, context is null");
        } else if (model == null) {
            Logger.e(TAG, "insertDbCache, fileNode is null");
        } else {
            result = FolderViewFileCacheTableDb.insertOrUpdate(McsRuntime.getContext(),
                    model);
        }
        return result;
    }

    /**
     * Builds a folder node from a cached row. isNeedUpdate compares the current dirEtag with the
     * dirEtagOld kept from the previous sync by the folder sync methods, so it is true only when
     * the etag changed between syncs. When dirEtag is null the flag keeps McsFileNode's default.
     */
    private static McsFileNode convertFolderModelToFileNode(
            FolderViewFolderCacheModel folderViewFolderCacheModel) {
        McsFileNode node = new McsFileNode();
        node.isFile = false;
        node.isFixed = (folderViewFolderCacheModel.sysFlag == SYS_CATALOG);
        if (folderViewFolderCacheModel.dirEtag != null) {
            node.isNeedUpdate = !folderViewFolderCacheModel.dirEtag.equals(folderViewFolderCacheModel.dirEtagOld);
        }
        node.type = FileNodeUtil.covertType(folderViewFolderCacheModel.catalogType);
        node.dirLevel = folderViewFolderCacheModel.catalogLevel;
        node.name = folderViewFolderCacheModel.catalogName;
        node.createTime = folderViewFolderCacheModel.createTime;
        node.updateTime = folderViewFolderCacheModel.updateTime;
        node.remotePath = folderViewFolderCacheModel.remoteFullpath;
        node.id = folderViewFolderCacheModel.catalogID;
        node.parentID = folderViewFolderCacheModel.parentCatalogID;
        return node;
    }

    /**
     * Builds a file node from a cached file row; uploadTime becomes createTime. A null fileVersion
     * gives version 0. The sync methods store fileVersion as a decimal string, and any non-numeric
     * text would make Long.valueOf throw NumberFormatException.
     */
    private static McsFileNode convertFileModelToFileNode(
            FolderViewFileCacheModel folderViewFolderCacheModel) {
        McsFileNode node = new McsFileNode();
        node.isFile = true;
        node.type = FileNodeUtil.covertType(folderViewFolderCacheModel.contentType);
        node.name = folderViewFolderCacheModel.contentName;
        node.createTime = folderViewFolderCacheModel.uploadTime;
        node.updateTime = folderViewFolderCacheModel.updateTime;
        node.size = folderViewFolderCacheModel.contentSize;
        node.digest = folderViewFolderCacheModel.digest;
        node.remotePath = folderViewFolderCacheModel.remoteFullpath;
        node.thumbnailURL = folderViewFolderCacheModel.thumbnailURL;
        node.bigThumbURL = folderViewFolderCacheModel.bigthumbnailURL;
        node.version = folderViewFolderCacheModel.fileVersion == null ? 0 : Long
                .valueOf(folderViewFolderCacheModel.fileVersion);
        node.id = folderViewFolderCacheModel.contentID;
        node.parentID = folderViewFolderCacheModel.parentCatalogID;
        return node;
    }

    /**
     * Convert object from McsFileNode to FolderViewFolderCacheModel.
     * @param fileNode is McsFileNode object.
     * @return FolderViewFolderCacheModel Object.
     */
    public static FolderViewFolderCacheModel convertFileNodeToFolderModel(McsFileNode fileNode) {
        // Reverse mapping used when inserting, deleting or presetting folders. fileNode.name must
        // not be null, because it is lowercased into catalogSort, the sort key. sysFlag is set
        // only for fixed nodes. dirEtagOld, syncToken and localUpdateTime are left unset.
        FolderViewFolderCacheModel model = new FolderViewFolderCacheModel();
        model.catalogID = fileNode.id;
        model.catalogName = fileNode.name;
        model.catalogLevel = fileNode.dirLevel;
        model.catalogSort = fileNode.name.toLowerCase();
        model.catalogType = FileNodeUtil.covertFileType(fileNode.type);
        model.dirEtag = String.valueOf(fileNode.eTag);
        model.parentCatalogID = fileNode.parentID;
        model.remoteFullpath = fileNode.remotePath;
        if (fileNode.isFixed) {
            model.sysFlag = SYS_CATALOG;
        }
        model.updateTime = fileNode.updateTime;
        model.createTime = fileNode.createTime;
        return model;
    }

    /**
     * Convert object from McsFileNode to FolderViewFileCacheModel.
     * @param fileNode is McsFileNode object.
     * @return FolderViewFileCacheModel Object.
     */
    public static FolderViewFileCacheModel convertFileNodeToFileModel(McsFileNode fileNode) {
        // Copies only ID, name, digest, path, parent, the two times and the thumbnail URLs; size,
        // type, version, etag and contentSort keep the model's defaults.
        FolderViewFileCacheModel model = new FolderViewFileCacheModel();
        model.contentID = fileNode.id;
        model.contentName = fileNode.name;
        model.digest = fileNode.digest;
        model.remoteFullpath = fileNode.remotePath;
        model.parentCatalogID = fileNode.parentID;
        model.updateTime = fileNode.updateTime;
        model.uploadTime = fileNode.createTime;
        model.thumbnailURL = fileNode.thumbnailURL;
        model.bigthumbnailURL = fileNode.bigThumbURL;
        return model;
    }

    /**
     * Get filenode list from db according to remote path.
     * @param remotePath is server paths, could be catalog path or file path.
     * @return McsFileNode array.
     */
    public static McsFileNode[] getFileNodeListByPath(String[] remotePath) {
        // Looks up each path on its own, so the result has the same length and order as the input
        // and can hold null entries; a null array returns null.
        if (remotePath == null) {
            Logger.e(TAG, "getFileNodeListByPath, path is null");
            return null;
        }
        McsFileNode[] files = new McsFileNode[remotePath.length];
        for (int i = 0; i < remotePath.length; i++) {
            files[i] = getFileNodeByRemotePath(remotePath[i]);
        }
        return files;
    }

    /**
     * Lists the children of one folder. The folder is found through getFolderCacheModelByPath, so
     * catalogPath accepts any form getFileNodeByRemotePath does. endIndex 0 returns everything;
     * otherwise startIndex and endIndex are 1-based inclusive positions in the combined list. Sort
     * direction 0 puts folders before files, and any other value puts files first. Returns null
     * when the context is null or the folder is not cached.
     */
    public static McsFileNode[] getFileNodeListByPath(String catalogPath, int startIndex,
            int endIndex, McsFileNode.Order order) {
        McsFileNode[] files = null;
        FolderViewFolderCacheModel model;
        int SortDirection = FileNodeUtil.covertSortDirection(order);
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "getFileNodeListByPath, context is null");
            return null;
        }
        model = getFolderCacheModelByPath(McsRuntime.getContext(), catalogPath);

        // A bare node for an uncached folder finds no row here, so the method returns null instead
        // of an empty array.
        if (model == null || model.catalogID == null) {
            Logger.e(TAG, "getFileNodeListByPath, no catalogPath, catalogPath = " + catalogPath);
            return null;
        }
        List<FolderViewFolderCacheModel> folderViewFolderCacheModelList = new ArrayList<>();
        List<FolderViewFileCacheModel> folderViewFileCacheModelList = new ArrayList<>();
        List<McsFileNode> fileNodeList = new ArrayList<>();

        // endIndex 0 selects the unpaged branch, and startIndex is ignored there.
        if (endIndex == 0) {

            if (SortDirection == 0) {
                // 按照从小到大排序
                folderViewFolderCacheModelList = FolderViewFolderCacheTableDb.queryAllFolderModel(
                        McsRuntime.getContext(), model.catalogID, order);

                folderViewFileCacheModelList = FolderViewFileCacheTableDb
                        .queryAllFileModel(McsRuntime.getContext(), model.catalogID, order);

                // A null list from a table helper adds nothing instead of failing.
                if (folderViewFolderCacheModelList != null) {
                    for (FolderViewFolderCacheModel folderViewFolderCacheModel : folderViewFolderCacheModelList) {
                        fileNodeList.add(convertFolderModelToFileNode(folderViewFolderCacheModel));
                    }
                }

                if (folderViewFileCacheModelList != null) {
                    for (FolderViewFileCacheModel folderViewFileCacheModel : folderViewFileCacheModelList) {
                        fileNodeList.add(convertFileModelToFileNode(folderViewFileCacheModel));
                    }
                }

            } else {
                // 按照从大到小排序
                folderViewFileCacheModelList = FolderViewFileCacheTableDb
                        .queryAllFileModel(McsRuntime.getContext(), model.catalogID, order);

                folderViewFolderCacheModelList = FolderViewFolderCacheTableDb
                        .queryAllFolderModel(McsRuntime.getContext(), model.catalogID, order);

                if (folderViewFileCacheModelList != null) {
                    for (FolderViewFileCacheModel folderViewFileCacheModel : folderViewFileCacheModelList) {
                        fileNodeList.add(convertFileModelToFileNode(folderViewFileCacheModel));
                    }
                }

                if (folderViewFolderCacheModelList != null) {
                    for (FolderViewFolderCacheModel folderViewFolderCacheModel : folderViewFolderCacheModelList) {
                        fileNodeList.add(convertFolderModelToFileNode(folderViewFolderCacheModel));
                    }
                }

            }
        } else {

            // Turns 1-based inclusive bounds into a row count and a zero-based offset; startIndex
            // 21 and endIndex 30 give pageNum 10 and nOffset 20.
            int pageNum = endIndex - startIndex + 1;
            int nOffset = startIndex - 1;

            if (SortDirection == 0) {
                // 按照从小到大排序
                folderViewFolderCacheModelList = FolderViewFolderCacheTableDb
                        .queryByIndex(McsRuntime.getContext(), model.catalogID, nOffset, pageNum,
                                order);

                // When folders fill only part of the page, the rest is filled with files counted
                // from file 0. For example, 3 folders returned for pageNum 10 add up to 3 folders
                // followed by 7 files.
                if (folderViewFolderCacheModelList != null
                        && !folderViewFolderCacheModelList.isEmpty()) {
                    if (folderViewFolderCacheModelList.size() < pageNum) {
                        folderViewFileCacheModelList = FolderViewFileCacheTableDb.queryByIndex(
                                McsRuntime.getContext(),
                                model.catalogID,
                                0,
                                pageNum - folderViewFolderCacheModelList.size(),
                                order);
                    }
                } else {
                    // No folder fell in this page, so the offset already lies past the folders;
                    // the file offset is reduced by the total number of folders under the catalog
                    // before querying files.
                    int folderNumber = FolderViewFolderCacheTableDb.totalNumOfCatalog(
                            McsRuntime.getContext(), model.catalogID);

                    // The file query starts at nOffset minus folderNumber with the full page
                    // count; for example, nOffset 20 with 5 folders starts at file 15.
                    folderViewFileCacheModelList = FolderViewFileCacheTableDb.queryByIndex(
                            McsRuntime.getContext(),
                            model.catalogID,
                            nOffset - folderNumber,
                            pageNum,
                            order);
                }

                // Folders are added before files so the page keeps the folders-first order of this
                // branch.
                if (folderViewFolderCacheModelList != null) {
                    for (FolderViewFolderCacheModel folderViewFolderCacheModel : folderViewFolderCacheModelList) {
                        fileNodeList.add(convertFolderModelToFileNode(folderViewFolderCacheModel));
                    }
                }

                if (folderViewFileCacheModelList != null) {
                    for (FolderViewFileCacheModel folderViewFileCacheModel : folderViewFileCacheModelList) {
                        fileNodeList.add(convertFileModelToFileNode(folderViewFileCacheModel));
                    }
                }
            } else {
                // 按照从大到小排序
                folderViewFileCacheModelList = FolderViewFileCacheTableDb.queryByIndex(
                        McsRuntime.getContext(), model.catalogID, nOffset, pageNum,
                        order);

                // Mirror of the folders-first case with the roles swapped: files are paged first,
                // and if they run out within the page, folders counted from folder 0 fill the
                // rest.
                if (folderViewFileCacheModelList != null
                        && !folderViewFileCacheModelList.isEmpty()) {
                    if (folderViewFileCacheModelList.size() < pageNum) {
                        folderViewFolderCacheModelList = FolderViewFolderCacheTableDb.queryByIndex(
                                McsRuntime.getContext(), model.catalogID, 0, pageNum
                                        - folderViewFileCacheModelList.size(), order);
                    }
                } else {
                    // No file fell in this page, so the folder offset is reduced by the total
                    // number of files under the catalog.
                    int fileNumber = FolderViewFileCacheTableDb.totalNumOfCatalog(
                            McsRuntime.getContext(), model.catalogID);

                    // For example, nOffset 20 under a catalog with 12 files queries folders from
                    // offset 8 with the full page count.
                    folderViewFolderCacheModelList = FolderViewFolderCacheTableDb.queryByIndex(
                            McsRuntime.getContext(), model.catalogID, nOffset - fileNumber, pageNum,
                            order);
                }

                // Files are added before folders, matching this branch's order.
                if (folderViewFileCacheModelList != null) {
                    for (FolderViewFileCacheModel folderViewFileCacheModel : folderViewFileCacheModelList) {
                        fileNodeList.add(convertFileModelToFileNode(folderViewFileCacheModel));
                    }
                }

                if (folderViewFolderCacheModelList != null) {
                    for (FolderViewFolderCacheModel folderViewFolderCacheModel : folderViewFolderCacheModelList) {
                        fileNodeList.add(convertFolderModelToFileNode(folderViewFolderCacheModel));
                    }
                }
            }

        }

        // The array length is the number of rows found, which can be below pageNum at the end of a
        // listing and zero for an empty folder.
        files = fileNodeList.toArray(new McsFileNode[fileNodeList.size()]);

        return files;
    }



    /**
     * Finds the cache row of the folder itself. getFileNodeByRemotePath resolves the path first;
     * the folder table is then read again by the node's ID, or by its remote path if it has no ID.
     * A file-ID path still yields a node with an ID, so a row comes back only when that ID belongs
     * to a cached folder. The first lookup uses McsRuntime's context, while the second uses the
     * context passed in.
     */
    public static FolderViewFolderCacheModel getFolderCacheModelByPath(Context context,
            String catalogPath) {
        McsFileNode node;
        FolderViewFolderCacheModel model = null;
        node = getFileNodeByRemotePath(catalogPath);
        if (node != null) {
            if (!StringUtil.isNullOrEmpty(node.id)) {
                model = FolderViewFolderCacheTableDb
                        .queryByCatalogId(context, node.id);
            } else if (!StringUtil.isNullOrEmpty(node.remotePath)) {
                model = FolderViewFolderCacheTableDb
                        .queryByRemoteFilePath(context, node.remotePath);
            }
        }
        return model;
    }

    /**
     * Uses a plain insert for each node instead of insertOrUpdate, so what happens to an already
     * cached catalogID depends on FolderViewFolderCacheTableDb.insert. Every node needs a non-null
     * name.
     */
    public static void insertFolderViewFolderCache(ArrayList<McsFileNode> catalogList) {
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "insertFolderViewFolderCache, context is null");
        } else if (catalogList == null) {
            Logger.e(TAG, "insertFolderViewFolderCache, catalogList is null");
        } else {
            FolderViewFolderCacheModel model;
            for (McsFileNode fileNode : catalogList) {
                model = convertFileNodeToFolderModel(fileNode);
                FolderViewFolderCacheTableDb.insert(McsRuntime.getContext(), model);
            }
        }
    }

    /**
     * Insert or update files to DB; moved or tombstoned files are deleted from DB.
     *
     * @param stContentList the data which will be dealt with
     * @param bIncremental whether stContentList data is incremental
     */
    public static void insertOrUpdateFolderViewFileCacheTable(List<ContentInfo> stContentList,
            String catalogChgTag, String fullFileName, boolean bIncremental) {
        // stContentList must not be null, since the loop reads it directly. Each record is handled
        // on its own: moved or tombstoned files are deleted by content ID, and every other record
        // becomes a row that is inserted or updated.
        FolderViewFileCacheModel stData = null;
        FolderViewFolderCacheModel parentModel = null;
        for (ContentInfo stContent : stContentList) {
            if (stContent.moved == MOVE) {
                FolderViewFileCacheTableDb.deleteSingle(McsRuntime.getContext(),
                        stContent.contentID);
                continue;
            }

            if (stContent.tombstoned == TOMBSTONED_DELETE) {
                // delete file
                FolderViewFileCacheTableDb.deleteSingle(McsRuntime.getContext(),
                        stContent.contentID);
            } else {
                // insert or reset file
                stData = new FolderViewFileCacheModel();
                // save file id
                stData.contentID = stContent.contentID;

                // With bIncremental the contentName is stored as given. Otherwise contentName and
                // contentSuffix are joined with a dot, so "report" and "pdf" give "report.pdf",
                // and the file type is derived from that joined name.
                if (bIncremental) {
                    stData.contentName = stContent.contentName;
                    stData.contentType = CommonUtil.getTypeByFileName(stContent.contentName);
                } else {
                    stData.contentName = stContent.contentName + "." + stContent.contentSuffix;
                    stData.contentType = CommonUtil.getTypeByFileName(stContent.contentName + "."
                            + stContent.contentSuffix);
                }
                stData.contentSize = stContent.contentSize;
                // The sort key comes from the raw contentName, without the suffix, even when the
                // stored name has one.
                stData.contentSort = stContent.contentName.toLowerCase();
                stData.digest = stContent.digest;
                // Etag and version are stored as decimal text; convertFileModelToFileNode parses
                // fileVersion back with Long.valueOf.
                stData.fileEtag = String.valueOf(stContent.fileEtag);
                stData.fileVersion = String.valueOf(stContent.fileVersion);
                stData.parentCatalogID = stContent.parentCatalogId;
                // A file directly under the root, whose ID is the user_nduid config object
                // followed by idndCatalogID, gets "/" plus its name, so "a.txt" becomes "/a.txt".
                // parentCatalogId must not be null.
                if (stData.parentCatalogID.equals(McsConfig.getObject("user_nduid")
                        + idndCatalogID)) {
                    stData.remoteFullpath = "/" + stData.contentName;
                } else {
                    parentModel = FolderViewFolderCacheTableDb
                            .queryByCatalogId(McsRuntime.getContext(), stContent.parentCatalogId);
                    // For any other parent, the parent's cached path is the prefix; folder paths
                    // end in "/", so "/docs/" and "a.txt" give "/docs/a.txt". An uncached parent
                    // leaves the path empty, so a full-path lookup cannot find this file until the
                    // row is written again.
                    if (parentModel != null) {
                        stData.remoteFullpath = parentModel.remoteFullpath
                                + stData.contentName;
                    } else {
                        stData.remoteFullpath = "";
                    }
                }
                // save file relavent info
                stData.thumbnailURL = stContent.thumbnailURL;
                stData.bigthumbnailURL = stContent.bigthumbnailURL;
                stData.updateTime = stContent.updateTime;
                stData.uploadTime = stContent.uploadTime;

                // update local sql
                FolderViewFileCacheTableDb.insertOrUpdate(McsRuntime.getContext(), stData);
            }
        }
    }

    /**
     * Insert or update files to DB.
     *
     * @param stContent, the data which will be deal with
     */
    public static void insertOrUpdateFolderViewFileCacheTable(ContentInfo[] stContent) {
        // Array form: a null array returns at once. Every entry is inserted or updated with no
        // moved or tombstoned handling, and contentName is used as the full name.
        if (null == stContent) {
            return;
        }
        FolderViewFolderCacheModel folderViewFolderCacheModel = null;
        for (ContentInfo content : stContent) {
            // insert or reset file
            FolderViewFileCacheModel stData = new FolderViewFileCacheModel();

            // save file id
            stData.contentID = content.contentID;
            // The inner assignment stores contentName and then lowercases the same string for
            // contentSort; a null contentName throws here.
            stData.contentSort = (stData.contentName = content.contentName).toLowerCase();
            stData.contentSize = content.contentSize;
            stData.contentType = CommonUtil.getTypeByFileName(content.contentName);
            stData.digest = content.digest;
            stData.fileEtag = String.valueOf(content.fileEtag);
            stData.fileVersion = String.valueOf(content.fileVersion);
            stData.parentCatalogID = content.parentCatalogId;
            // save file relavent info
            stData.thumbnailURL = content.thumbnailURL;
            stData.bigthumbnailURL = content.bigthumbnailURL;
            stData.updateTime = content.updateTime;
            stData.uploadTime = content.uploadTime;
            // There is no root special case here. A file under the root takes its path from the
            // root's cached row, which the list-based folder sync stores as "/".
            folderViewFolderCacheModel = FolderViewFolderCacheTableDb
                    .queryByCatalogId(McsRuntime.getContext(), content.parentCatalogId);
            if (folderViewFolderCacheModel != null) {
                stData.remoteFullpath = folderViewFolderCacheModel.remoteFullpath
                        + stData.contentName;
            } else {
                stData.remoteFullpath = "";
            }

            // update local sql
            FolderViewFileCacheTableDb.insertOrUpdate(McsRuntime.getContext(), stData);

        }
    }

    /**
     * Insert or update folders to DB; moved or tombstoned folders are deleted from DB.
     *
     * @param stCatalogList the data which will be dealt with
     * @param syncToken sync token stored with each folder when not empty
     * @param localupdateTime local update time stored with each folder
     */
    public static void insertOrUpdateFolderViewFolderCacheTable(List<CatalogInfo> stCatalogList,
            String catalogChgTag, String cataLog, String syncToken, long localupdateTime) {
        // stCatalogList must not be null. Each folder is handled on its own: moved or tombstoned
        // folders go through deleteAllByCatalogId, and every other folder is inserted or updated
        // with a path built from its parent. The new path is then pushed down to its cached
        // subfolders.
        FolderViewFolderCacheModel stData;
        for (CatalogInfo stCatalog : stCatalogList) {
            if (stCatalog.moved == MOVE) {
                FolderViewFolderCacheTableDb.deleteAllByCatalogId(McsRuntime.getContext(),
                        stCatalog.catalogID);
                continue;
            }

            if (stCatalog.tombstoned == TOMBSTONED_DELETE) {
                // delete folder
                FolderViewFolderCacheTableDb.deleteAllByCatalogId(McsRuntime.getContext(),
                        stCatalog.catalogID);
                continue;
            } else {

                stData = new FolderViewFolderCacheModel();

                stData.catalogID = stCatalog.catalogID;

                stData.catalogLevel = stCatalog.catalogLevel;

                stData.catalogName = stCatalog.catalogName;

                // catalogName must not be null, because it is lowercased into the sort key.
                stData.catalogSort = stCatalog.catalogName.toLowerCase();

                stData.catalogType = stCatalog.catalogType;

                stData.dirEtag = String.valueOf(stCatalog.dirEtag);

                // The token is set only when non-empty. getCatalogSycnToken later reads it with
                // Long.parseLong, so it has to be numeric text.
                if (!StringUtil.isNullOrEmpty(syncToken)) {
                    stData.syncToken = syncToken;
                }

                stData.sysFlag = stCatalog.isFixedDir;

                stData.updateTime = stCatalog.updateTime;

                stData.createTime = stCatalog.createTime;

                stData.localUpdateTime = String.valueOf(localupdateTime);

                stData.parentCatalogID = stCatalog.parentCatalogID;

                // The root gets "/"; every other folder gets its parent's path plus its name and
                // "/", so parent "/docs/" and "img" give "/docs/img/". If the parent is missing or
                // has an empty path the child gets "", and its descendants then get no proper path
                // either.
                if (stCatalog.catalogID.equals(McsConfig.get("user_nduid") + idndCatalogID)) {
                    stData.remoteFullpath = "/";
                } else {
                    FolderViewFolderCacheModel parentModel = FolderViewFolderCacheTableDb
                            .queryByCatalogId(McsRuntime.getContext(), stCatalog.parentCatalogID);
                    if (parentModel != null && !StringUtil.isNullOrEmpty(parentModel.remoteFullpath)) {
                        stData.remoteFullpath = parentModel.remoteFullpath + stCatalog.catalogName + "/";
                    } else {
                        stData.remoteFullpath = "";
                    }
                }

                // The existing row is read before the write replaces it, so its dirEtag can be
                // kept as dirEtagOld, which lets convertFolderModelToFileNode flag a changed
                // folder. A folder seen for the first time gets dirEtagOld equal to its current
                // etag and so is not flagged.
                FolderViewFolderCacheModel folderViewFolderCacheModel = FolderViewFolderCacheTableDb
                        .queryByCatalogId(McsRuntime.getContext(), stCatalog.catalogID);
                if (folderViewFolderCacheModel != null) {
                    stData.dirEtagOld = folderViewFolderCacheModel.dirEtag;
                } else {
                    stData.dirEtagOld = String.valueOf(stCatalog.dirEtag);
                }

                // The row is saved before its subfolders are updated. If a child comes earlier in
                // the list than its parent, it first takes the parent's old path; the parent's
                // recursive update then rewrites it.
                FolderViewFolderCacheTableDb.insertOrUpdate(McsRuntime.getContext(), stData);

                updateSubCatalogRemotePath(stData.catalogID, stData.remoteFullpath);
            }
        }
    }

    /**
     * Recursively rewrites the stored path of every cached subfolder below catalogId: each child
     * gets catalogRemotePath plus its name and "/", and its own children are then handled with
     * that new path. Example: with "/new/" passed in, child "a" becomes "/new/a/" and its child
     * "b" becomes "/new/a/b/". Only folder rows change; file rows keep their remoteFullpath.
     */
    public static void updateSubCatalogRemotePath(String catalogId, String catalogRemotePath) {
        List<FolderViewFolderCacheModel> folderViewFolderCacheModels = FolderViewFolderCacheTableDb
                .queryByParentCatalogId(McsRuntime.getContext(), catalogId);
        String subCatalogRemotePath;
        if (folderViewFolderCacheModels != null) {
            for (FolderViewFolderCacheModel folderViewFolderCacheModel : folderViewFolderCacheModels) {
                // A child whose ID is the root keeps "/" instead of being nested under the folder
                // passed in.
                if (folderViewFolderCacheModel.catalogID.equals(McsConfig.get("user_nduid")
                        + idndCatalogID)) {
                    subCatalogRemotePath = "/";
                } else {
                    subCatalogRemotePath = catalogRemotePath + folderViewFolderCacheModel.catalogName + "/";
                }
                FolderViewFolderCacheTableDb.updateRemotePath(McsRuntime.getContext(),
                        folderViewFolderCacheModel.catalogID, subCatalogRemotePath);
                updateSubCatalogRemotePath(folderViewFolderCacheModel.catalogID,
                        subCatalogRemotePath);
            }
        }

    }

    /**
     * Array form without moved or tombstoned handling, sync token or root special case. A null
     * array returns at once. Every entry is inserted or updated with a path built from its
     * parent's cached path, with dirEtagOld taken from the previous row, and then its subfolder
     * paths are refreshed.
     */
    public static void insertOrUpdateFolderViewFolderCacheTable(CatalogInfo[] stCatalog,
            long localupdateTime) {
        if (stCatalog == null) {
            return;
        }

        FolderViewFolderCacheModel stData;
        for (CatalogInfo catalog : stCatalog) {
            stData = new FolderViewFolderCacheModel();

            stData.catalogID = catalog.catalogID;

            stData.catalogLevel = catalog.catalogLevel;

            stData.catalogName = catalog.catalogName;

            stData.catalogSort = catalog.catalogName.toLowerCase();

            stData.catalogType = catalog.catalogType;

            stData.dirEtag = String.valueOf(catalog.dirEtag);

            stData.sysFlag = catalog.isFixedDir;

            stData.updateTime = catalog.updateTime;

            stData.createTime = catalog.createTime;

            stData.localUpdateTime = String.valueOf(localupdateTime);

            stData.parentCatalogID = catalog.parentCatalogID;

            FolderViewFolderCacheModel parentModel = FolderViewFolderCacheTableDb
                    .queryByCatalogId(McsRuntime.getContext(), catalog.parentCatalogID);

            // Here an empty parent path is not rejected, so a parent stored with "" gives the
            // child a path of its name plus "/", such as "img/".
            if (parentModel != null) {
                stData.remoteFullpath = parentModel.remoteFullpath + catalog.catalogName + "/";
            } else {
                stData.remoteFullpath = "";
            }

            FolderViewFolderCacheModel folderViewFolderCacheModel = FolderViewFolderCacheTableDb
                    .queryByCatalogId(McsRuntime.getContext(), catalog.catalogID);
            if (folderViewFolderCacheModel != null) {
                stData.dirEtagOld = folderViewFolderCacheModel.dirEtag;
            } else {
                stData.dirEtagOld = String.valueOf(catalog.dirEtag);
            }

            FolderViewFolderCacheTableDb.insertOrUpdate(McsRuntime.getContext(), stData);

            updateSubCatalogRemotePath(stData.catalogID, stData.remoteFullpath);
        }

    }

    /**
     * Walks a catalog tree. The node whose ID equals catalogId is treated as the parent, and its
     * childNodeList is handled recursively with that same ID; every other node is written as a
     * direct child of catalogId and its own children are not visited. Only ID, name, sort key,
     * etag, local update time, parent and path are set; dirEtagOld is not carried over and
     * subfolder paths are not refreshed.
     */
    public static void insertOrUpdateFolderViewFolderCacheTable(CatalogNode[] catalogNode, String catalogId,
            long localupdateTime) {
        if (catalogNode == null) {
            return;
        }

        FolderViewFolderCacheModel stData;
        for (CatalogNode catalog : catalogNode) {
            // catalog.catalogID must not be null. The recursive call passes an ID equal to
            // catalogId, so the nodes in childNodeList are stored under that same parent; a null
            // childNodeList returns at once.
            if (catalog.catalogID.equals(catalogId)) {
                insertOrUpdateFolderViewFolderCacheTable(catalog.childNodeList, catalog.catalogID,
                        localupdateTime);
            } else {
                stData = new FolderViewFolderCacheModel();

                stData.catalogID = catalog.catalogID;

                stData.catalogName = catalog.catalogName;

                stData.catalogSort = catalog.catalogName.toLowerCase();

                stData.dirEtag = String.valueOf(catalog.dirEtag);

                stData.localUpdateTime = String.valueOf(localupdateTime);

                stData.parentCatalogID = catalogId;

                FolderViewFolderCacheModel parentModel = FolderViewFolderCacheTableDb
                        .queryByCatalogId(McsRuntime.getContext(), catalogId);
                if (parentModel != null) {
                    stData.remoteFullpath = parentModel.remoteFullpath + catalog.catalogName + "/";
                } else {
                    stData.remoteFullpath = "";
                }

                FolderViewFolderCacheTableDb.insertOrUpdate(McsRuntime.getContext(), stData);
            }
        }
    }

    /**
     * Returns 0 when the context, the ID, the row or the stored value is missing. Otherwise it
     * parses the decimal text written by the folder sync methods or by updateLocalUpdateTime;
     * non-numeric text makes Long.parseLong throw.
     */
    public static long getLocalUpdateTime(String catalogId) {
        long localUpdateTime = 0;
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "getLocalUpdateTime, context is null");
        } else if (catalogId == null) {
            Logger.e(TAG, "getLocalUpdateTime, catalogID is null");
        } else {
            FolderViewFolderCacheModel folderViewFolderCacheModel = FolderViewFolderCacheTableDb
                    .queryByCatalogId(McsRuntime.getContext(), catalogId);
            if (folderViewFolderCacheModel == null) {
                Logger.e(TAG, "folderViewFolderCacheModel is null");
            } else {
                String dbLocalUpdateTime = folderViewFolderCacheModel.localUpdateTime;
                if (StringUtil.isNullOrEmpty(dbLocalUpdateTime)) {
                    Logger.e(TAG, "localUpdateTime is null or empty");
                } else {
                    localUpdateTime = Long.parseLong(dbLocalUpdateTime);
                }
            }
        }
        return localUpdateTime;
    }

    /**
     * Stores the time as decimal text so that getLocalUpdateTime can parse it back; does nothing
     * when the context or ID is null.
     */
    public static void updateLocalUpdateTime(String catalogId, long localUpdateTime) {
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "getCatalogSycnToken, context is null");
        } else if (catalogId == null) {
            Logger.e(TAG, "getCatalogSycnToken, catalogID is null");
        } else {
            FolderViewFolderCacheTableDb.updateLocalUpdateTime(McsRuntime.getContext(),
                    catalogId, String.valueOf(localUpdateTime));
        }
    }

    /**
     * Same pattern as getLocalUpdateTime, for the syncToken column: 0 means no usable token, and
     * stored text must parse as a long.
     */
    public static long getCatalogSycnToken(String catalogId) {
        long synctoken = 0;
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "getCatalogSycnToken, context is null");
        } else if (catalogId == null) {
            Logger.e(TAG, "getCatalogSycnToken, catalogID is null");
        } else {
            FolderViewFolderCacheModel folderViewFolderCacheModel = FolderViewFolderCacheTableDb
                    .queryByCatalogId(McsRuntime.getContext(), catalogId);
            if (folderViewFolderCacheModel == null) {
                Logger.e(TAG, "folderViewFolderCacheModel is null");
            } else {
                String dbsynctoken = folderViewFolderCacheModel.syncToken;
                if (StringUtil.isNullOrEmpty(dbsynctoken)) {
                    Logger.e(TAG, "syncToken is null or empty");

                } else {
                    synctoken = Long.parseLong(dbsynctoken);
                }
            }
        }
        return synctoken;
    }

    /**
     * The token comes first and the ID second, the reverse of updateLocalUpdateTime's argument
     * order. The token is stored as decimal text for getCatalogSycnToken.
     */
    public static void updateSycnToken(long synctoken, String catalogId) {
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "saveCatalogSycnToken, context is null");
        } else if (catalogId == null) {
            Logger.e(TAG, "saveCatalogSycnToken, catalogID is null");
        } else {
            FolderViewFolderCacheTableDb.updateSyncToken(McsRuntime.getContext(),
                    catalogId, String.valueOf(synctoken));
        }
    }

    /**
     * Converts each node to a folder model and passes the whole list to deleteBatch in a single
     * call. Because the conversion lowercases the name, every node needs a non-null name even
     * though the rows are only being removed.
     */
    public static void deleteFolderViewFolderCache(List<McsFileNode> fileNodeList) {
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "deleteFolderViewFolderCache, context is null");
        } else if (fileNodeList == null) {
            Logger.e(TAG, "deleteFolderViewFolderCache, catalogList is null");
        } else {
            List<FolderViewFolderCacheModel> models = new ArrayList<>();
            for (McsFileNode fileNode : fileNodeList) {
                models.add(convertFileNodeToFolderModel(fileNode));
            }

            FolderViewFolderCacheTableDb.deleteBatch(McsRuntime.getContext(), models);
        }
    }

    /**
     * File counterpart of deleteFolderViewFolderCache, converting each node through
     * convertFileNodeToFileModel before one deleteBatch call.
     */
    public static void deleteFolderViewFileCache(List<McsFileNode> fileNodeList) {
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "deleteFolderViewFolderCache, context is null");
        } else if (fileNodeList == null) {
            Logger.e(TAG, "deleteFolderViewFolderCache, contentList is null");
        } else {
            List<FolderViewFileCacheModel> models = new ArrayList<>();
            for (McsFileNode fileNode : fileNodeList) {
                models.add(convertFileNodeToFileModel(fileNode));
            }

            FolderViewFileCacheTableDb.deleteBatch(McsRuntime.getContext(), models);
        }
    }

    /**
     * Looks the ID up as a folder first and then as a file, so an ID present in both tables
     * resolves to the folder. Unlike getFileNodeByRemotePath, it returns null instead of a bare
     * node when nothing is cached.
     */
    public static McsFileNode getFileNodeByID(String id) {
        McsFileNode fileNode = null;
        if (McsRuntime.getContext() == null) {
            Logger.e(TAG, "getFileNodeByID, context is null");
        } else {
            FolderViewFolderCacheModel folderViewFolderCacheModel = FolderViewFolderCacheTableDb
                    .queryByCatalogId(McsRuntime.getContext(), id);
            if (folderViewFolderCacheModel != null) {
                fileNode = convertFolderModelToFileNode(folderViewFolderCacheModel);
            } else {
                FolderViewFileCacheModel folderViewFileCacheModel = FolderViewFileCacheTableDb
                        .queryByContentId(McsRuntime.getContext(), id);
                if (folderViewFileCacheModel != null) {
                    fileNode = convertFileModelToFileNode(folderViewFileCacheModel);
                }
            }
        }

        return fileNode;
    }

    /**
     * Writes each preset folder through insertOrUpdate with the context passed in, not
     * McsRuntime's, and with no context check. Fixed nodes get SYS_CATALOG as their sysFlag, and
     * each node needs a non-null name.
     */
    public static void initDefaultFolderData(Context context, List<McsFileNode> sysFileNodeLis) {
        if (sysFileNodeLis == null) {
            Logger.e(TAG, "initDefaultFolderData, sysFileNodeLis is null");
        } else {
            FolderViewFolderCacheModel folderViewFolderCacheModel;
            for (McsFileNode sysFileNode : sysFileNodeLis) {
                folderViewFolderCacheModel = convertFileNodeToFolderModel(sysFileNode);
                FolderViewFolderCacheTableDb.insertOrUpdate(context, folderViewFolderCacheModel);
            }
        }

    }

}
