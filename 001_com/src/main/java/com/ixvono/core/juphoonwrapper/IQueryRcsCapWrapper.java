package com.ixvono.core.juphoonwrapper;

/**
 * Capability lookups against a single peer.
 */
public interface IQueryRcsCapWrapper {

    /*************************************************************************
     * NAME
     * qUeryOneImd
     * SYNOPSIS
     * boolean qUeryOneImd(String uri, Object cookie, int conea)
     * DESCRIPTION
     * 能力查询API，采用SIP选项实现
     * 当拿到一个错误码MTC_ERR_CODE_OK，只会给应用发送一个MTC_RCS_CAP_IMD事件。
     */
    boolean qUeryOneImd(String uri, Object cookie, int conea);

}
