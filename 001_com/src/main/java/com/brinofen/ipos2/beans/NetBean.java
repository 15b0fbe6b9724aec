/*
 * Serializable holder of one network-usable flag, starting false, read through NetIsOK().
 */
package com.brinofen.ipos2.beans;

import java.io.Serializable;

public class NetBean implements Serializable {

    private boolean netIsOK;


    public boolean NetIsOK() {
        return netIsOK;
    }

    public void setNetIsOK(boolean netIsOK) {
        this.netIsOK = netIsOK;
    }

    @Override
    public String toString() {
        return "NetBean [netIsEnd=" + netIsOK + "]";
    }
}
