/*
 * Callback interface called once a password has been fully entered; it takes no arguments.
 */
package com.brinofen.ipos2.interf;

/**密码输入成功后回调
 */
public interface OnPasswordInputFinish {
	void inputFinish();
}
