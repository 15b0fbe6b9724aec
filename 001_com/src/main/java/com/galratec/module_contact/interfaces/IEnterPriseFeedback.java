package com.galratec.module_contact.interfaces;

/**
 * 告诉外部组织结构所在的企业/部门/群或者通讯录所在的企业
 */
public interface IEnterPriseFeedback {
    //组织结构所在的企业号
    String getEnterPriseId();
    //组织结构所在的部门id
    String getDepartmentId();
    //组织结构所关联的群id
    String getGroupId();
}
