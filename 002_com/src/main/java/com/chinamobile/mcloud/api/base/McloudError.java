package com.chinamobile.mcloud.api.base;

/** Why a cloud operation failed (McloudBaseAdapterEnum maps the SDK's McsError by name). */
public enum McloudError {
    /**
     * Names, misspellings included, must match McsError's one for one, or the by-name mapping
     * breaks.
     */
    Timeout, SocketError, HttpError, ServerError, FsNotSynced, FsNotFound, FsChanged, FsTooBig, FsFileExists,
    LocalFileExist, LocalFileNotFound, IllegalInputParam, IllegalOutputParam, xmlParseError, stateError,
    resumeTaskIdNotExsit, newTaskExist, SyncTokenNotChanged, sdkInnerError, NoResponse, notConfiged
}
