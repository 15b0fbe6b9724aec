/*
 * Static Java entry points for a native library, reached through MtcD2JNI, over three kinds of
 * opaque native objects: image, action and session handles. Each method unwraps its handle
 * arguments into raw long addresses with getCPtr, makes one JNI call, and returns the native
 * result unchanged or wrapped in a new handle object. No state is kept on the Java side, so all
 * object contents, ownership and validity live in the native code. A session links the other two
 * kinds, since images and actions are attached to it and read back by page id, key or index.
 */
package com.zenrimex.cmcc.app.lemon;

public class MtcD2 {

 /**
  * The native call returns an address, and each call builds a new wrapper around it, so two
  * wrappers around the same native object are distinct Java objects and cannot be compared with
  * ==.
  */
 public static SWIGTYPE_p_MTC_IMG Mtc_D2CreateImage () 
 {
    long cPtr = MtcD2JNI.Mtc_D2CreateImage();
    return new SWIGTYPE_p_MTC_IMG(cPtr, true);
  }

 /**
  * Only the raw address is passed on, and the Java wrapper object stays as it was after this call
  * returns.
  */
 public static void Mtc_D2DeleteImage (SWIGTYPE_p_MTC_IMG zImage) 
 {
    MtcD2JNI.Mtc_D2DeleteImage(SWIGTYPE_p_MTC_IMG.getCPtr(zImage));
  }

 /**
  * The message text goes to the native parser unchanged, and whatever address it returns is
  * wrapped without any check on the Java side.
  */
 public static SWIGTYPE_p_MTC_IMG Mtc_D2ParseImage (String pcMsg) 
 {
    long cPtr = MtcD2JNI.Mtc_D2ParseImage(pcMsg);
    return new SWIGTYPE_p_MTC_IMG(cPtr, true);
  }

 public static String Mtc_D2PrintImage (SWIGTYPE_p_MTC_IMG zImage) 
 {
    return MtcD2JNI.Mtc_D2PrintImage(SWIGTYPE_p_MTC_IMG.getCPtr(zImage));
  }

 /**
  * The int comes straight from the native call, and no Java-side code checks it.
  */
 public static int Mtc_D2SetImageParms (SWIGTYPE_p_MTC_IMG zImage, String pcInfo) 
 {
    return MtcD2JNI.Mtc_D2SetImageParms(SWIGTYPE_p_MTC_IMG.getCPtr(zImage), pcInfo);
  }

 public static String Mtc_D2GetImageParms (SWIGTYPE_p_MTC_IMG zImage) 
 {
    return MtcD2JNI.Mtc_D2GetImageParms(SWIGTYPE_p_MTC_IMG.getCPtr(zImage));
  }


 public static SWIGTYPE_p_MTC_ACT Mtc_D2CreateAction () 
 {
    long cPtr = MtcD2JNI.Mtc_D2CreateAction();
    return new SWIGTYPE_p_MTC_ACT(cPtr, true);
  }

 public static void Mtc_D2DeleteAction (SWIGTYPE_p_MTC_ACT zAction) 
 {
    MtcD2JNI.Mtc_D2DeleteAction(SWIGTYPE_p_MTC_ACT.getCPtr(zAction));
  }

 /**
  * Works like Mtc_D2ParseImage but for actions, so any message check happens in the native parser.
  */
 public static SWIGTYPE_p_MTC_ACT Mtc_D2ParseAction (String pcMsg) 
 {
    long cPtr = MtcD2JNI.Mtc_D2ParseAction(pcMsg);
    return new SWIGTYPE_p_MTC_ACT(cPtr, true);
  }

 public static String Mtc_D2PrintAction (SWIGTYPE_p_MTC_ACT zAction) 
 {
    return MtcD2JNI.Mtc_D2PrintAction(SWIGTYPE_p_MTC_ACT.getCPtr(zAction));
  }

 public static int Mtc_D2SetActionParms (SWIGTYPE_p_MTC_ACT zAction, String pcInfo) 
 {
    return MtcD2JNI.Mtc_D2SetActionParms(SWIGTYPE_p_MTC_ACT.getCPtr(zAction), pcInfo);
  }

 public static String Mtc_D2GetActionParms (SWIGTYPE_p_MTC_ACT zAction) 
 {
    return MtcD2JNI.Mtc_D2GetActionParms(SWIGTYPE_p_MTC_ACT.getCPtr(zAction));
  }

 /**
  * Takes a coordinate pair as floats, and the native side stores it in the action.
  */
 public static int Mtc_D2AddActionPosition (SWIGTYPE_p_MTC_ACT zAction, float fX, float fY) 
 {
    return MtcD2JNI.Mtc_D2AddActionPosition(SWIGTYPE_p_MTC_ACT.getCPtr(zAction), fX, fY);
  }

 /**
  * Takes the same pair as Mtc_D2AddActionPosition plus an int iIntval, which is the value
  * Mtc_D2GetActionIntval later reads by index.
  */
 public static int Mtc_D2AddActionPositionX (SWIGTYPE_p_MTC_ACT zAction, float fX, float fY, int iIntval) 
 {
    return MtcD2JNI.Mtc_D2AddActionPositionX(SWIGTYPE_p_MTC_ACT.getCPtr(zAction), fX, fY, iIntval);
  }

 /**
  * The native side returns this count, and the index passed to the three getters below is meant to
  * fall within it. No bounds check is done here.
  */
 public static int Mtc_D2GetActionPositionCount (SWIGTYPE_p_MTC_ACT zAction) 
 {
    return MtcD2JNI.Mtc_D2GetActionPositionCount(SWIGTYPE_p_MTC_ACT.getCPtr(zAction));
  }

 public static int Mtc_D2GetActionIntval (SWIGTYPE_p_MTC_ACT zAction, int iIndex) 
 {
    return MtcD2JNI.Mtc_D2GetActionIntval(SWIGTYPE_p_MTC_ACT.getCPtr(zAction), iIndex);
  }

 public static float Mtc_D2GetActionPositionX (SWIGTYPE_p_MTC_ACT zAction, int iIndex) 
 {
    return MtcD2JNI.Mtc_D2GetActionPositionX(SWIGTYPE_p_MTC_ACT.getCPtr(zAction), iIndex);
  }

 public static float Mtc_D2GetActionPositionY (SWIGTYPE_p_MTC_ACT zAction, int iIndex) 
 {
    return MtcD2JNI.Mtc_D2GetActionPositionY(SWIGTYPE_p_MTC_ACT.getCPtr(zAction), iIndex);
  }

 /**
  * The action's path comes back as a string built by the native side.
  */
 public static String Mtc_D2GetActionPath (SWIGTYPE_p_MTC_ACT zAction) 
 {
    return MtcD2JNI.Mtc_D2GetActionPath(SWIGTYPE_p_MTC_ACT.getCPtr(zAction));
  }


 public static SWIGTYPE_p_MTC_SESS Mtc_D2CreateSession () 
 {
    long cPtr = MtcD2JNI.Mtc_D2CreateSession();
    return new SWIGTYPE_p_MTC_SESS(cPtr, true);
  }

 public static void Mtc_D2DeleteSession (SWIGTYPE_p_MTC_SESS zSession) 
 {
    MtcD2JNI.Mtc_D2DeleteSession(SWIGTYPE_p_MTC_SESS.getCPtr(zSession));
  }

 /**
  * Sets the page count directly, while Mtc_D2SessionAddPage adds pages one at a time, and
  * Mtc_D2SessionGetPageCount reads the current value.
  */
 public static int Mtc_D2SessionSetPageCount (SWIGTYPE_p_MTC_SESS zSession, int iPageCount) 
 {
    return MtcD2JNI.Mtc_D2SessionSetPageCount(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), iPageCount);
  }

 public static int Mtc_D2SessionAddPage (SWIGTYPE_p_MTC_SESS zSession) 
 {
    return MtcD2JNI.Mtc_D2SessionAddPage(SWIGTYPE_p_MTC_SESS.getCPtr(zSession));
  }

 public static int Mtc_D2SessionGetPageCount (SWIGTYPE_p_MTC_SESS zSession) 
 {
    return MtcD2JNI.Mtc_D2SessionGetPageCount(SWIGTYPE_p_MTC_SESS.getCPtr(zSession));
  }

 public static int Mtc_D2SessionSetImage (SWIGTYPE_p_MTC_SESS zSession, SWIGTYPE_p_MTC_IMG zImage) 
 {
    return MtcD2JNI.Mtc_D2SessionSetImage(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), SWIGTYPE_p_MTC_IMG.getCPtr(zImage));
  }

 /**
  * Builds a new wrapper on each call, so getting the same page twice gives two different Java
  * objects.
  */
 public static SWIGTYPE_p_MTC_IMG Mtc_D2SessionGetImage (SWIGTYPE_p_MTC_SESS zSession, int iPageId) 
 {
    long cPtr = MtcD2JNI.Mtc_D2SessionGetImage(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), iPageId);
    return new SWIGTYPE_p_MTC_IMG(cPtr, true);
  }

 /**
  * Stores the action under a string key, and Mtc_D2SessionGetCfAction reads it back with that same
  * key.
  */
 public static int Mtc_D2SessionSetCfAction (SWIGTYPE_p_MTC_SESS zSession, String pcKey, SWIGTYPE_p_MTC_ACT zAction) 
 {
    return MtcD2JNI.Mtc_D2SessionSetCfAction(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), pcKey, SWIGTYPE_p_MTC_ACT.getCPtr(zAction));
  }

 public static SWIGTYPE_p_MTC_ACT Mtc_D2SessionGetCfAction (SWIGTYPE_p_MTC_SESS zSession, String pcKey) 
 {
    long cPtr = MtcD2JNI.Mtc_D2SessionGetCfAction(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), pcKey);
    return new SWIGTYPE_p_MTC_ACT(cPtr, true);
  }

 public static int Mtc_D2SessionGetCfActionCount (SWIGTYPE_p_MTC_SESS zSession) 
 {
    return MtcD2JNI.Mtc_D2SessionGetCfActionCount(SWIGTYPE_p_MTC_SESS.getCPtr(zSession));
  }

 /**
  * Used with Mtc_D2SessionGetCfActionCount to list the keys by index from 0. For one index,
  * Mtc_D2SessionEnumCfAction returns the matching action.
  */
 public static String Mtc_D2SessionEnumCfActionKey (SWIGTYPE_p_MTC_SESS zSession, int iIndex) 
 {
    return MtcD2JNI.Mtc_D2SessionEnumCfActionKey(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), iIndex);
  }

 public static SWIGTYPE_p_MTC_ACT Mtc_D2SessionEnumCfAction (SWIGTYPE_p_MTC_SESS zSession, int iIndex) 
 {
    long cPtr = MtcD2JNI.Mtc_D2SessionEnumCfAction(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), iIndex);
    return new SWIGTYPE_p_MTC_ACT(cPtr, true);
  }

 /**
  * Takes no page id, unlike the count and enum calls below, which both look up actions per page.
  */
 public static int Mtc_D2SessionAddAction (SWIGTYPE_p_MTC_SESS zSession, SWIGTYPE_p_MTC_ACT zAction) 
 {
    return MtcD2JNI.Mtc_D2SessionAddAction(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), SWIGTYPE_p_MTC_ACT.getCPtr(zAction));
  }

 public static int Mtc_D2SessionGetActionCount (SWIGTYPE_p_MTC_SESS zSession, int iPageId) 
 {
    return MtcD2JNI.Mtc_D2SessionGetActionCount(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), iPageId);
  }

 /**
  * Takes a page id and an index, and the count from Mtc_D2SessionGetActionCount for that page sets
  * the range of indices to use.
  */
 public static SWIGTYPE_p_MTC_ACT Mtc_D2SessionEnumAction (SWIGTYPE_p_MTC_SESS zSession, int iPageId, int iIndex) 
 {
    long cPtr = MtcD2JNI.Mtc_D2SessionEnumAction(SWIGTYPE_p_MTC_SESS.getCPtr(zSession), iPageId, iIndex);
    return new SWIGTYPE_p_MTC_ACT(cPtr, true);
  }

}
