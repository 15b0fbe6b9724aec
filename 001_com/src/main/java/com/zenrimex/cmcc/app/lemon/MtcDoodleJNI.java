package com.zenrimex.cmcc.app.lemon;

/**
 * Raw native entry points for doodle sessions, actions and images. Every long is a native handle.
 * Memory from a Create or Parse call is only freed by the matching Delete call.
 */
public class MtcDoodleJNI {

	/* Doodle会话 */
	/**
	 * 创建Doodle会话
	 */
	public final static native long Mtc_DoodleCreateSession();
	/**
	 * 删除Doodle会话
	 * iDoodleSession 会话ID
	 */
	public final static native void Mtc_DoodleDeleteSession(long iDoodleSession);

	/**
	 * 添加操作
	 * iDoodleSession Doodle会话ID;
	 * bSelf 是否为自身操作；
	 * hAction 操作句柄
	 */
	public final static native int Mtc_DoodleSessionAddAction(long iDoodleSession, boolean bSelf, long hAction);
	/**
	 * 获取会话的操作数
	 * @param iDoodleSession Doodle会话ID
	 */
	public final static native int Mtc_DoodleSessionGetActionCount(long iDoodleSession);
	
	/**
	 * 枚举获取doolde的操作
	 * iDoodleSession Doodle会话ID;
	 * iActionIdx 操作序号
	 */
	public final static native long Mtc_DoodleSessionEnumAction(long iDoodleSession, int iActionIdx);
	/**
	 * 响应枚举的action是否是自身添加
	 * iDoodleSession Doodle会话ID;
	 * iActionIdx 操作序号
	 */
	public final static native boolean Mtc_DoodleSessionEnumSelf(long iDoodleSession, int iActionIdx);

	/**
	 * 设置页数
	 * iDoodleSession Doodle会话ID;
	 * iPageCount 页数
	 */
	public static final native int Mtc_DoodleSessionSetPageCount(long iDoodleSession, int iPageCount);

	
	/* Doodle操作对象 */
	/**
	 * 创建Doodle操作
	 */
	public final static native long Mtc_DoodleCreateAction();
	/**
	 * 删除Doodle操作
	 * hAction 操作句柄
	 */
	public final static native void Mtc_DoodleDeleteAction(long hAction);

	/**
	 * 增加点
	 * hAction 操作句柄;
	 * fX，fY X坐标和Y坐标
	 */
	public final static native int Mtc_DoodleAddActionPosition(long hAction, float fX, float fY);
	
	/**
	 * 增加点
	 * hAction 操作句柄;
	 * fX，fY X坐标和Y坐标
	 * iIdx 序号
	 */
	public final static native int Mtc_DoodleAddActionPositionX(long hAction, float fX, float fY, int iIdx);
	
	/**
	 * 获取Doodle操作的点数
	 * hAction 操作句柄
	 */
	public final static native int Mtc_DoodleGetActionPositionCount(long hAction);

	/**
	 * 获取点
	 * hAction 操作句柄
	 */
	public final static native float Mtc_DoodleGetActionPositionX(long hAction, int iIdx);
	
	/**
	 * 获取点
	 * hAction 操作句柄
	 */
	public final static native float Mtc_DoodleGetActionPositionY(long hAction, int iIdx);
	
	/**
	 * 获取Doodle操作路径
	 * hAction 操作句柄
	 */
	public final static native String Mtc_DoodleGetActionPath(long hAction);
	
	/**
	 * 获取Doodle操作属性
	 * hAction 操作句柄
	 */
	public final static native String Mtc_DoodleGetActionAttr(long hAction);

	/**
	 * 获取Doodle操作属性
	 * hAction 操作句柄
	 * key 需要获取的键值
	 */
	public final static native int Mtc_DoodleGetActionIntval(long hAction, int key);
	/**
	 * 设置Doodle操作属性
	 * hAction 操作句柄
	 * pcAttr  操作属性的字符串
	 */
	public final static native int Mtc_DoodleSetActionAttr(long hAction, String pcAttr);

	/**
	 * 解析Doodle操作属性字符串
	 * pcAction  操作属性的字符串
	 */
	public final static native long Mtc_DoodleParseAction(String pcAction);

	/**
	 * 打印Doodle操作属性串
	 * hAction 操作句柄
	 */
	public final static native String Mtc_DoodlePrintAction(long hAction);

	
	/* Doodle图片对象 */
	/**
	 * 创建Doodle图片
	 */
	public final static native long Mtc_DoodleCreateImage();
	/**
	 * 删除Doodle图片
	 * hImage 图片句柄
	 */
	public final static native void Mtc_DoodleDeleteImage(long hImage);

	/**
	 * 获取Doodle图片属性串
	 * hImage 图片句柄
	 */
	public final static native String Mtc_DoodleGetImageAttr(long hImage);

	/**
	 * 设置Doodle图片属性
	 * hImage 图片句柄
	 * pcAttr  图片属性的字符串
	 */
	public final static native int Mtc_DoodleSetImageAttr(long hImage, String pcAttr);

	/**
	 * 添加图片对象到操作列表
	 * iDoodleSession  Doodle会话ID
	 * hImage 图片句柄
	 */
	public final static native int Mtc_DoodleSessionAddImage(long iDoodleSession, long hImage);

	/**
	 * 获取操作列表中图片数目
	 * iDoodleSession  Doodle会话ID
	 */
	public final static native int Mtc_DoodleSessionGetImageCount(long iDoodleSession);

	/**
	 * 枚举操作列表中的图片
	 * iDoodleSession  Doodle会话ID
	 * iImageIdx  序号
	 */
	public final static native long Mtc_DoodleSessionEnumImage(long iDoodleSession, int iImageIdx);

	/**
	 * 解析图片字符串
	 * pcImage  图片字符串
	 */
	public final static native long Mtc_DoodleParseImage(String pcImage);

	/**
	 * 打印图片操作串
	 * hImage 图片句柄
	 */
	public final static native String Mtc_DoodlePrintImage(long hImage);

	/* MtcString Serial & Deserial */
	public final static native long new_MtcString();
	/**
	 * The native object from new_MtcString is only freed here. Each new_ call needs exactly one
	 * delete_ call.
	 */
	public final static native void delete_MtcString(long MtcString);
	/**
	 * Takes both the handle and its Java wrapper. Both must refer to the same object.
	 */
	public final static native String MtcString_value_get(long ms, MtcString _this);
	public final static native void MtcString_value_set(long ms, MtcString _this, String value);

	/* MtcByteArray Serial & Deserial */
	public final static native long new_MtcByteArray();
	/**
	 * The native object from new_MtcByteArray is only freed here.
	 */
	public final static native void delete_MtcByteArray(long MtcByteArray);
	public final static native byte[] MtcByteArray_value_get(long mba, MtcByteArray _this);
	public final static native void MtcByteArray_value_set(long mba, MtcByteArray _this, byte[] value);
	/**
	 * Data and size are separate longs. After data_set, set the size to match with size_set.
	 */
	public final static native long MtcByteArray_data_get(long mba, MtcByteArray _this);
	public final static native void MtcByteArray_data_set(long mba, MtcByteArray _this, long value);
	/**
	 * Size comes back as a long, so callers narrowing to int must check it fits.
	 */
	public final static native long MtcByteArray_size_get(long mba, MtcByteArray _this);
	public final static native void MtcByteArray_size_set(long mba, MtcByteArray _this, long value);

	/* MtcNumber Serial & Deserial */
	public final static native long new_MtcNumber();
	/**
	 * The native object from new_MtcNumber is only freed here.
	 */
	public final static native void delete_MtcNumber(long MtcNumber);
	public final static native int MtcNumber_value_get(long mn, MtcNumber _this);
	public final static native void MtcNumber_value_set(long mn, MtcNumber _this, int value);
	
} // end of MtcDoodleJNI.java
