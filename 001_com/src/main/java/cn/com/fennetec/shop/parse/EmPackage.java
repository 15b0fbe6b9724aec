package cn.com.fennetec.shop.parse;

/** An emoticon pack on the phone (a Group of empkg.xml): its id, name, type and its two icons. */
public class EmPackage {
	public String mId;
	public String mName;
	/** "3" is a pack of dynamic (sound) emoticons. */
	public String mType;
	public String mIconColor;
	public String mIconGray;

	public EmPackage(String id, String name, String type, String colorPath, String grayPath) {
		this.mId = id;
		this.mName = name;
		this.mType = type;
		this.mIconColor = colorPath;
		this.mIconGray = grayPath;
	}

	/**
	 * Leaves every field null, so getCurrentType gives 0.
	 */
	public EmPackage() {
	}

	public String getmId() {
		return mId;
	}

	public String getmName() {
		return mName;
	}

	public String getmIconColor() {
		return mIconColor;
	}

	/** The type as a number (0 when it is missing). */
	public int getCurrentType() {
		// null, "" and " 3" all throw NumberFormatException and give 0; "3" gives 3.
		try {
			return Integer.parseInt(mType);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
