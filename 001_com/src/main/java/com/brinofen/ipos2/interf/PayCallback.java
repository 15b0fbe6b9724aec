/*
 * Serializable payment callback interface: it accepts log text and reports a debug flag.
 */
package com.brinofen.ipos2.interf;

import java.io.Serializable;

/**支付回调
 */
public interface PayCallback extends Serializable {

    public void setLog(String log);

    public boolean getDEBUGFLAG();
}
