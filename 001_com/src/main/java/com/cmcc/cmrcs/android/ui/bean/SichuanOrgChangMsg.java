package com.cmcc.cmrcs.android.ui.bean;

//四川组织更新
public class SichuanOrgChangMsg{
}
