package com.galratec.module_contact.enterprise;

import com.ixvono.business.interfaces.SimpleSelectBean;

import java.util.List;

public interface ContactSelectHelper {
    /**
     * The four states are exclusive; canSelect returns exactly one, and only SELECT_CAN allows a
     * new selection.
     */
    int SELECT_CAN = 0;             //可添加
    int SELECT_SELECTED = 1;        //已经选择
    int SELECT_DEFAULT = 2;         //默认已选
    int SELECT_CANNOT = 3;          //无法添加

    /**
     * 切换选择，可选择则选择，已选择则反选
     *
     * @param bean
     * @return true:最新状态为选中
     */
    boolean toggleSelect(SimpleSelectBean bean);

    /**
     * 判断是否能选择
     *
     * @param bean
     * @return 0:可添加
     * 1:已经选择
     * 2:默认已选
     * 3:无法添加
     */
    int canSelect(SimpleSelectBean bean);

    List<SimpleSelectBean> getSelected();

    final class Builder {
        int max;

        /**
         * The limit is stored in the builder and nothing shown reads it back.
         */
        public Builder maxNum(int num) {
            max = num;
            return this;
        }

    }


}
