/*
 * Declares the storage operations for login state: first-login and CMCC flags, a login state code,
 * user name and password, SIM info, an app bean and the bean of backend request addresses. Each
 * method takes a Context, and insertSimInfo also returns an AuthSimInfo.
 */
package com.ixvono.core.db;

import android.content.Context;

import com.ixvono.core.cmccauth.bean.AuthSimInfo;
import com.ixvono.core.db.bean.DMAdressBean;
import com.ixvono.core.db.bean.TableAppBean;

public interface LoginDao {

    void insertLoginIsFirst(Context mContext, boolean flg);

    boolean queryLoginIsFirst(Context mContext);

    void insertLoginIsCMCC(Context mContext, boolean flg);

    boolean queryLoginIsCMCC(Context mContext);

    void insertLoginState(Context mContext, int state);

    void insertAppBean(Context mContext, TableAppBean appBean);

    AuthSimInfo insertSimInfo(Context mContext, AuthSimInfo info);

    AuthSimInfo querySimInfo(Context mContext);

    void insertLoginUser(Context mContext, String user);

    String queryLoginUser(Context mContext);

    void insertLoginPassword(Context mContext, String password);

    String queryLoginPassword(Context mContext);
    //模块向后台请求的地址
    void insertDMInfo(Context context,DMAdressBean dmAdressBean);
    DMAdressBean queryDMInfo(Context context);

    TableAppBean queryAppBean(Context mContext);

}
