/*
 * Carries the fields of an initialisation response on top of ResponseBean: plain strings plus one
 * boolean, isReg. Callers fill it through setters and read it back through getters. No method
 * checks or converts a value except the String overload of setReg, which turns a text code into
 * the isReg boolean. toString joins every instance field into a single line.
 */
package com.brinofen.ipos2.beans.resp;

import com.brinofen.ipos2.sys.ResponseBean;

/**
 * Adds only fields and their accessors; any other behaviour a response has comes from
 * ResponseBean.
 */
public class InitRespbean extends ResponseBean
{
    /**
     * Only matters if instances are serialized, which depends on ResponseBean. In that case,
     * keeping the value fixed lets streams written by older builds still be read, and changing it
     * makes them fail with InvalidClassException.
     */
    private static final long serialVersionUID = -8853910268542730495L;

    private String            FREELOGFLG;

    private String            CREDT;

    private String            pkValue;

    private String            mobileNo;

    private String            ua;

    /**
     * Starts as true, so a bean whose setReg is never called reports true from isReg().
     */
    private boolean           isReg = true;

    private String            payWay;

    private String            payWayGW;

    private String            defPayWay;

    private String            payPswdSts;

    /** isBind:是否绑定标记. */
    private String            isBind;

    /** goodsNm:商品名称. */
    private String            goodsNm;

    /** cmpayOrderId:订单号. */
    private String            cmpayOrderId;

    /** orderAmt:订单金额. */
    private String            orderAmt;

    /** orderDt:订单日期. */
    private String            orderDt;

    private String            existnew;

    private String            prompt;

    private String            newVerId;

    private String            newVerUrl;

    private String            sysdate;

    private String            canReg;

    private String            reason;

    public String getCREDT()
    {
        return CREDT;
    }

    public void setCREDT(String cREDT)
    {
        CREDT = cREDT;
    }

    public String getIsBind()
    {
        return isBind;
    }

    public void setIsBind(String isBind)
    {
        this.isBind = isBind;
    }

    public String getGoodsNm()
    {
        return goodsNm;
    }

    public void setGoodsNm(String goodsNm)
    {
        this.goodsNm = goodsNm;
    }

    public String getMobileNo()
    {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo)
    {
        this.mobileNo = mobileNo;
    }

    public String getUa()
    {
        return ua;
    }

    public void setUa(String ua)
    {
        this.ua = ua;
    }

    /**
     * Named isReg rather than getIsReg, so bean introspection sees a boolean property called reg,
     * which matches the boolean setReg below.
     */
    public boolean isReg()
    {
        return isReg;
    }

    /**
     * Only the exact string "0" gives false; null, "", "1", " 0" and "00" all give true. Calling
     * equals on the literal keeps a null argument from throwing.
     */
    public void setReg(String reg)
    {
        if ("0".equals(reg))
        {
            this.isReg = false;
        }
        else
        {
            this.isReg = true;
        }
    }

    public String getPayWay()
    {
        return payWay;
    }

    public void setPayWay(String payWay)
    {
        this.payWay = payWay;
    }

    public String getPayWayGW()
    {
        return payWayGW;
    }

    public void setPayWayGW(String payWayGW)
    {
        this.payWayGW = payWayGW;
    }

    public String getDefPayWay()
    {
        return defPayWay;
    }

    public void setDefPayWay(String defPayWay)
    {
        this.defPayWay = defPayWay;
    }

    /**
     * Fields appear in an order unrelated to declaration order, and null values print as "null".
     * State held in ResponseBean is not included because super.toString() is not called. A field
     * added later stays out of this output until it is appended here.
     */
    @Override
    public String toString()
    {
        return "InitRespbean [pkValue=" + pkValue + ", mobileNo=" + mobileNo + ", ua=" + ua
                + ", isReg=" + isReg + ", existnew=" + existnew + ", prompt=" + prompt
                + ", newVerId=" + newVerId + ", newVerUrl=" + newVerUrl + ", sysdate=" + sysdate
                + ", canReg=" + canReg + ", reason=" + reason + ", payWay=" + payWay + ", payWayGW="
                + payWayGW + ", defPayWay=" + defPayWay + ", payPswdSts=" + payPswdSts + ", isBind="
                + isBind + ", goodsNm=" + goodsNm + ", cmpayOrderId=" + cmpayOrderId + ", orderAmt="
                + orderAmt + ", orderDt=" + orderDt + ", CREDT=" + CREDT + ", FREELOGFLG="
                + FREELOGFLG + "]";
    }

    public String getExistnew()
    {
        return existnew;
    }

    public void setExistnew(String existnew)
    {
        this.existnew = existnew;
    }

    public String getPrompt()
    {
        return prompt;
    }

    public void setPrompt(String prompt)
    {
        this.prompt = prompt;
    }

    public String getNewVerId()
    {
        return newVerId;
    }

    public void setNewVerId(String newVerId)
    {
        this.newVerId = newVerId;
    }

    public String getNewVerUrl()
    {
        return newVerUrl;
    }

    public void setNewVerUrl(String newVerUrl)
    {
        this.newVerUrl = newVerUrl;
    }

    public String getSysdate()
    {
        return sysdate;
    }

    public void setSysdate(String sysdate)
    {
        this.sysdate = sysdate;
    }

    public String getCanReg()
    {
        return canReg;
    }

    public void setCanReg(String canReg)
    {
        this.canReg = canReg;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    /**
     * Overload of the String setter above, and a boolean argument is stored unchanged. A bare null
     * literal cannot be a primitive boolean, so it resolves to the String version and sets true.
     */
    public void setReg(boolean isReg)
    {
        this.isReg = isReg;
    }

    public String getPayPswdSts()
    {
        return payPswdSts;
    }

    public void setPayPswdSts(String payPswdSts)
    {
        this.payPswdSts = payPswdSts;
    }

    public String getPkValue()
    {
        return pkValue;
    }

    public void setPkValue(String pkValue)
    {
        this.pkValue = pkValue;
    }

    public String getOrderAmt()
    {
        return orderAmt;
    }

    public void setOrderAmt(String orderAmt)
    {
        this.orderAmt = orderAmt;
    }

    public String getOrderDt()
    {
        return orderDt;
    }

    public void setOrderDt(String orderDt)
    {
        this.orderDt = orderDt;
    }

    public String getCmpayOrderId()
    {
        return cmpayOrderId;
    }

    public void setCmpayOrderId(String cmpayOrderId)
    {
        this.cmpayOrderId = cmpayOrderId;
    }

    public String getFREELOGFLG()
    {
        return FREELOGFLG;
    }

    public void setFREELOGFLG(String fREELOGFLG)
    {
        // The parameter differs from the field only in the case of its first letter, which is what
        // lets the unqualified assignment reach the field. Renaming the parameter to FREELOGFLG
        // would turn this line into a self-assignment, and CREDT's setter depends on the same
        // pattern.
        FREELOGFLG = fREELOGFLG;
    }

}
