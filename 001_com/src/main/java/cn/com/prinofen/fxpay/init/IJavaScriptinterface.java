package cn.com.prinofen.fxpay.init;

/** What the cashier's web page calls in the pay SDK (through the page's JavaScript bridge). */
public interface IJavaScriptinterface {
	/**
	 * The page calls these by name, so renaming one breaks the page's calls.
	 */
	void showToast(String messageId);

	/** Shows the payment's result page. */
	void showSource(String html);

	/** The page finished loading; {@code html} is its content. */
	void viewFinish(String html);

	/** The payment's result as the page gives it. */
	void result(String result);
}
