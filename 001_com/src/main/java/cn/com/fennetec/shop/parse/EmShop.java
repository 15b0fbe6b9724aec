/*
 * Keeps one lazily created EmShop per process, without locking. Its EmPkgsInfo stays null until
 * InitEmPkgsInfo succeeds, and a failed construction is printed and leaves it unchanged.
 */
package cn.com.fennetec.shop.parse;

public class EmShop {
	private EmPkgsInfo emPkgsInfo;
	private static EmShop mInstance;

	private EmShop() {
	}

	public static EmShop getInstance() {
		if (mInstance == null) {
			mInstance = new EmShop();
		}
		return mInstance;
	}
	public EmPkgsInfo getEmpkgsInfo() {
		return emPkgsInfo;
	}

	public void InitEmPkgsInfo(String emShopPathname, String emShopUserPath) {
		try {
			emPkgsInfo = new EmPkgsInfo(emShopUserPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
