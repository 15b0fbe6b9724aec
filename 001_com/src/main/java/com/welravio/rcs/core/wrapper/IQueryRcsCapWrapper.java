package com.welravio.rcs.core.wrapper;

/**
 * The older client's capability query of the media engine.
 */
public interface IQueryRcsCapWrapper {

    boolean qUeryOneImd(String phoneNumber, Object cookie, int iCapOpt);
}
