package cn.com.fennetec.shop.parse;

public class EmPackagef extends EmPackage{
	public EmPackagef(String id, String name, String type, String colorPath,String grayPath,String mVip,String mExpired,String mCopyright,String mCorpName) {
		super(id, name, type, colorPath,grayPath);
		this.mVip = mVip;
		this.mExpired = mExpired;
		this.mCopyright = mCopyright;
		this.mCorpName = mCorpName;
	}

	public EmPackagef() {

	}

	public String mVip;
	public String mExpired;
	public String mCopyright;
	public String mCorpName;
}
