package com.obvalin.onlinehall.base;

public interface IProgressDialogControl {
	/**
	 * 显示请求资源数据时的进度框
	 *
	 * @param resId 所要提示进度的根据资源id
	 */
	void loading(int resId);

	/**
	 * 关闭进度框
	 */
	void dismiss();

	/**
	 * from is passed through as given; its meaning is left to the implementation.
	 */
	void gotoWebViewActivity(String title, String url,String from);
}
