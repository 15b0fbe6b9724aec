package cn.com.fennetec.shop.parse;

/** One emoticon of a pack on the phone (an Em node of the pack's xml). */
public class Em {
	/** Its file name. */
	public String mName;
	public String mId;
	/**
	 * mType has no getter and is read through the public field.
	 */
	public String mType;
	public String mAlias;
	public String mThumb;
	/** The path of its picture. */
	public String mImage;

	/**
	 * Six Strings in this order (name, id, type, alias, thumb, image); swapped arguments don't
	 * fail to compile.
	 */
	public Em(String name, String id, String type, String alias, String thumb, String image) {
		this.mName = name;
		this.mId = id;
		this.mType = type;
		this.mAlias = alias;
		this.mThumb = thumb;
		this.mImage = image;
	}

	public String getmId() {
		return mId;
	}

	/** Its thumbnail, the icon in a pack's grid. */
	public String getmIcon() {
		return mThumb;
	}

	public String getmImage() {
		return mImage;
	}

	/** Its alias, the words shown under it. */
	public String getmTip() {
		return mAlias;
	}
}
