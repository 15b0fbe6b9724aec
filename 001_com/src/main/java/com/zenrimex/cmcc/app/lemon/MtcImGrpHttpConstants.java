package com.zenrimex.cmcc.app.lemon;

/**
 * Only the three values below are defined for valid type; the source strings are plain text
 * literals compared by content.
 */
public interface MtcImGrpHttpConstants
{
/** \brief 群组来源，RCS */
  String MTC_GRPHTTP_SRC_RCS = "RCS";

/** \brief 群组来源，MEETYOU */
  String MTC_GRPHTTP_SRC_MEETYOU = "MEETYOU";

/** \brief 群组信息有效类型，全部可见 */
  int EN_MTC_GRPHTTP_VALID_ALL = 0;

/** \brief 群组信息有效类型，不可见 */
  int EN_MTC_GRPHTTP_VALID_NONE = 1;

/** \brief 群组信息有效类型，需要验证信息 */
  int EN_MTC_GRPHTTP_VALID_PERMIT = 2;

}
