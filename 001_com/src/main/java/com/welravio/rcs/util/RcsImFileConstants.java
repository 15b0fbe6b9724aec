package com.welravio.rcs.util;

import com.zenrimex.cmcc.app.lemon.MtcImFileConstants;

/**
 * defination of im file constants
 */
public interface RcsImFileConstants extends MtcImFileConstants{
}
