package com.galratec.module_contact.enterprise.ui.interfaces;

import com.ixvono.business.model.BaseModel;
import com.ixvono.business.model.Employee;

/**
 *  for mvp模式, view定义
 */
public interface EnterpriseView {
    /**
     * 跳转到各个fragment页面页面
     * @param model
     */
    public void changeFragment(BaseModel model);
    /**
     * 更新为单选状态
     */
    public void singleSelect(Employee employee);
    /**
     * 更新选中状态数量
     */
    public void updateSelectCount();
    /**
     * 更新searchbar文字
     * @param GroupName
     */
    public void changeSearchBar(String GroupName);
}
