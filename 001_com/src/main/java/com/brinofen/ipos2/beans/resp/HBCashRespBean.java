/*
 * Response bean holding four upper-case strings, USRAUTHTYP, RSTAUTHID, DRWTOTBAl and STBAL, with
 * plain accessors.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

public class HBCashRespBean extends ResponseBean {

    /**
     * Java serialization compares this value when the class is Serializable; changing it breaks
     * loading of older serialized instances.
     */
    private static final long serialVersionUID = 1L;
    private String USRAUTHTYP;
    private String RSTAUTHID;
    /**
     * The name ends in a lower-case l and the accessors follow it (getDRWTOTBAl), so any
     * name-based mapping must match that exact spelling.
     */
    private String DRWTOTBAl;
    private String STBAL;

    public String getUSRAUTHTYP() {
        return USRAUTHTYP;
    }

    public void setUSRAUTHTYP(String uSRAUTHTYP) {
        USRAUTHTYP = uSRAUTHTYP;
    }

    public String getRSTAUTHID() {
        return RSTAUTHID;
    }

    public void setRSTAUTHID(String rSTAUTHID) {
        RSTAUTHID = rSTAUTHID;
    }

    public String getDRWTOTBAl() {
        return DRWTOTBAl;
    }

    public void setDRWTOTBAl(String dRWTOTBAl) {
        DRWTOTBAl = dRWTOTBAl;
    }

    public String getSTBAL() {
        return STBAL;
    }

    public void setSTBAL(String sTBAL) {
        STBAL = sTBAL;
    }

    /**
     * Output is labelled "HBRechargeRespBean", not the class name, and prints only DRWTOTBAl and
     * STBAL, leaving out USRAUTHTYP and RSTAUTHID.
     */
    @Override
    public String toString() {
        return "HBRechargeRespBean [DRWTOTBAl=" + DRWTOTBAl + ", STBAL=" + STBAL + "]";
    }

}
