package com.cmcc.cmrcs.android.ui.bean;

//更新四川组织架构
public class UpdateSichuanEnterpriseMsg{
}
