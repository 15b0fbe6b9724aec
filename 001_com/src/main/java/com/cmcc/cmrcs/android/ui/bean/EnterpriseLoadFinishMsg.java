package com.cmcc.cmrcs.android.ui.bean;

/**
 * 本地数据加载完毕
 */
public class EnterpriseLoadFinishMsg{
}
