package com.welravio.rcs.util;

import com.zenrimex.cmcc.app.lemon.MtcImMsConstants;

/**
 * defination of im ms constants
 */
public class RcsImMsConstants implements MtcImMsConstants{

}
