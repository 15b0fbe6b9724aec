package com.zenrimex.cmcc.app.lemon;

/**
* \~english CP class, provides APIs for account maintenance\n
*/
public class MtcCp implements MtcCpConstants {
/**
* \~english To start CP registration by token\n
* \param  iNetType        [in] \~english Network type\n
* \param  pcToken         [in] \~english Token string\n
* \retval 0               \~english Success\n
* \retval !0              \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_Cp(int iNetType, String pcToken) {
    // Every method here only passes its arguments to the native call and returns its status
    // unchanged, 0 meaning success.
    return MtcCpJNI.Mtc_Cp(iNetType, pcToken);
}

/**
* \~english Initiate CP registration\n
* \param  iNetType        [in] \~english Network type\n
*                              \~chinese Wifi/GPRS/CDMA2000/WCDMA/LTE/UMTSFDD/..\n
* \param  pcToken         [in] \~english Token character string\n
* \param  iTimes          [in] \~english Expected times of registration\n
* \retval 0               \~english Success\n
* \retval !0              \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpX(int iNetType, String pcToken, int iTimes) {
    // Same as Mtc_Cp but with an expected number of registration attempts in iTimes.
    return MtcCpJNI.Mtc_CpX(iNetType, pcToken, iTimes);
}

/**
* \~english CP refresh the profile of eSDS\n
* \param  iNetType        [in] \~english Network type\n
*                              \~chinese Wifi/GPRS/CDMA2000/WCDMA/LTE/UMTSFDD/..\n
* \retval 0               \~english Success\n
* \retval !0              \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpReCfg(int iNetType) {
    // Needs only the network type; no token is passed when refreshing the profile.
    return MtcCpJNI.Mtc_CpReCfg(iNetType);
}

/**
* \~english User activation operations\n
* \~chinese 用户激活操作\n
* \param  iCpId       [in] \~english Local CP identity number\n
* \param  iActType    [in] \~english Activation type\n
* \retval 0           \~english Success\n
* \retval !0          \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpAct(int iCpId, int iActType) {
    // iCpId is the local CP identity that identifies this activation.
    return MtcCpJNI.Mtc_CpAct(iCpId, iActType);
}

/**
* \~english To validate user through SMS\n
* \param  pcSMS       [in] \~english Regular expression(range:0x20~0x7E)\n
* \retval 0           \~english Success\n
* \retval !0          \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpValidSMS(String pcSMS) {
    // The string is passed through without any check here, so the 0x20 to 0x7E range is up to the
    // caller.
    return MtcCpJNI.Mtc_CpValidSMS(pcSMS);
}

/**
* \~english Application popup UI for inputting MSISDN during activation course\n
* \param  iCpId       [in] \~english Local identity number of CP\n
* \param  pcMsisdn    [in] \~english MSISDN string\n
*                              \~chinese MSISDN\n
* \retval 0           \~english Success\n
* \retval !0          \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpPromptMSISDN(int iCpId, String pcMsisdn) {
    // Use the same iCpId as the activation it answers, or the input is applied to another CP.
    return MtcCpJNI.Mtc_CpPromptMSISDN(iCpId, pcMsisdn);
}

/**
* \~english Application popup UI for inputting OTP during activation course\n
* \param  iCpId           [in] \~english Local identity number of CP\n
* \param  pcOTP           [in] \~english String of OTP or resending OTP\n
* \retval 0               \~english Success\n
* \retval !0              \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpPromptOTP(int iCpId, String pcOTP) {
    // pcOTP may also hold a request to resend the OTP, as the parameter notes say.
    return MtcCpJNI.Mtc_CpPromptOTP(iCpId, pcOTP);
}

/**
* \~english Application popup UI for inputting token during activation course\n
* \param  iCpId        [in] \~english Local identity number of CP\n
* \param  pcToken      [in] \~english String of token or resending OTP\n
* \retval 0            \~english Success\n
* \retval !0           \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpPromptToken(int iCpId, String pcToken) {
    // pcToken may also carry a resend request, the same as the OTP prompt.
    return MtcCpJNI.Mtc_CpPromptToken(iCpId, pcToken);
}

/**
* \~english Application popup UI for inputting PIN when \n
*                          Carrier sensitive user login with RC\n
* \param  iMsgId          [in] \~english Identity number for switching to this\n
*                                        thread
* \param  iActType        [in] \~english EN_MTC_CP_ACT_TYPE_X\n
* \param  pcPIN           [in] \~english String of PIN\n
* \retval 0               \~english Success\n
* \retval !0              \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpEUCRAct(int iMsgId, int iActType, String pcPIN) {
    // This one is keyed by iMsgId, the value used to switch to the calling thread, and not by a CP
    // identity.
    return MtcCpJNI.Mtc_CpEUCRAct(iMsgId, iActType, pcPIN);
}

/**
* \~english Active directory for DU user NOTES:needn't OTP here\n
* \retval 0               \~english Success\n
* \retval !0              \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpAD() {
    // Takes no OTP; use Mtc_CpADWithOTP when a message code has to be sent.
    return MtcCpJNI.Mtc_CpAD();
}

/**
* \~english Active directory for DU user\n
* \param  pcOTP              [in] \~english The message code\n
* \retval 0               \~english Success\n
* \retval !0              \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpADWithOTP(String pcOTP) {
    // The OTP is passed as given, with no format check in Java.
    return MtcCpJNI.Mtc_CpADWithOTP(pcOTP);
}

/**
* \~english Application popup UI for inputting OTP during activation course\n
* \param  iCpId           [in] \~english Local identity number of CP\n
* \param  pcOTP           [in] \~english String of OTP\n
* \retval 0               \~english Success\n
* \retval !0              \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpADPromptOTP(int iCpId, String pcOTP) {
    // Answers an OTP prompt from the directory activation and takes the same iCpId as that
    // activation.
    return MtcCpJNI.Mtc_CpADPromptOTP(iCpId, pcOTP);
}

/**
* \~english Application popup UI for inputting PIN when directory OK\n
* \param  iCpId       [in] \~english Local identity number of CP\n
* \param  pcPIN       [in] \~english String of PIN\n
* \retval 0           \~english Success\n
* \retval !0          \~english Failure\n
*                              \~chinese 失败\n
*/
public static int Mtc_CpADPromptPIN(int iCpId, String pcPIN) {
    // Valid only after the directory step has succeeded, as the method notes say.
    return MtcCpJNI.Mtc_CpADPromptPIN(iCpId, pcPIN);
}

/**
* \~english Get the TimeLen that switch to eSDS\n
* \param  iCpId       [in] \~english Local identity number of CP\n
* \return int         \~english The retry TimeLen\n
*/
public static int Mtc_CpGetRetryTimeLen(int iCpId) {
    // Returns the time length itself and not a status code, so 0 does not mean success here.
    return MtcCpJNI.Mtc_CpGetRetryTimeLen(iCpId);
}

}
