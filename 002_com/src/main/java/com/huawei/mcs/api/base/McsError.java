package com.huawei.mcs.api.base;

/**
 * Why an SDK request or operation failed; the cloud adapter maps each constant to the
 * McloudError of the same name.
 */
public enum McsError {
    /**
     * Renaming or removing a constant breaks the by-name mapping to McloudError.
     */
    McsError, Timeout, SocketError, HttpError, ServerError, FsNotSynced, FsNotFound, FsChanged, FsTooBig,
    FsFileExists, LocalFileExist, LocalFileNotFound, IllegalInputParam, IllegalOutputParam, xmlParseError,
    stateError, resumeTaskIdNotExsit, newTaskExist, SyncTokenNotChanged, sdkInnerError, NoResponse, notConfiged
}
