/*
 * Holds one bank card record: many string fields plus an enable flag. Many fields are public and
 * also have getters and setters, so a value can be read or written either directly or through its
 * accessors, and both reach the same storage. Fields are declared between the methods in no fixed
 * order, which Java allows. No method validates, parses or converts anything. toString builds a
 * single log line in which some fields are replaced by a fixed mask and others are left out.
 */
package com.brinofen.ipos2.beans.resp;

import java.io.Serializable;

public class KJRecItem implements Serializable
{
    /** The constant serialVersionUID:. */
    private static final long serialVersionUID = -8297677889521438902L;
    
    private String            CNLSTS;
    
    /** CAPCORG:所属银行代码. */
    private String            CAPCORG;
    
    /** BANKNAME:所属银行名称. */
    public String             BANKNAME;
    
    /** USRNM:用户姓名. 银行账户名 */
    private String            USRNM;
    
    /** BNKIDNO:证件号. */
    private String            BNKIDNO;
    
    /**
     * USRID and MBLNO are private and left out of toString, so they are reached only through their
     * accessors and never show in that output.
     */
    private String            USRID;
    
    private String            MBLNO;
    
    /** BNKMBLNO:绑定账号手机号. */
    public String             BNKMBLNO;
    
    /** expDate:信用卡有效期 */
    public String             expDate;
    
    private String            bankPayType;
    
    /**
     * Public, like several card fields below. toString prints only *** for it, so a log line shows
     * neither its value nor whether it was set.
     */
    public String             cardUserId;
    
    public String             cardUserName;
    
    /** CVV2:信用卡校验码 */
    public String             CVV2;
    
    /** SMSTYP:短信通道. */
    public String             SMSTYP;
    
    /**
     * Every instance field except enable is a String, so amounts and limits such as this one are
     * stored exactly as given, with no parsing or range check here.
     */
    private String            SPLAMT;
    
    /** CVV2TYP_DESC: 是否需要输入CVV2. */
    private String            CVV2TYP;
    
    private String            FUNARGTYP;
    
    private String            NCUFLG;
    
    private String            KJFLG;
    
    /** COMPLETIONFLG_DESC: 代表此卡是否需要补全信息. */
    private String            COMPLETIONFLG;
    
    /** EXPDTTYP_DESC: 是否需要验证有效期. */
    public String             EXPDTTYP;
    
    /**
     * Only objects built by a constructor get true from this initializer. Deserialization of a
     * Serializable class skips it, so a stream that lacks the field yields false.
     */
    private boolean           enable = true;
    
    // 绑卡签约标识
    public String             BINDFLAG;
    
    // 代扣签约标志
    public String             SIGNFLG;
    
    // 默认卡标识
    public String             DFTCRD;
    
    // 卡类型
    public String             CRDTYPE;
    
    public String             SUPCRDTYP;
    
    public String             MCAKTFLAG;
    
    // 代扣协议签约有效期
    public String             SIGNEXPDT;
    
    // 代扣签约时间
    private String            SIGNDT;
    
    private String            USRUPDFLG;
    
    private String            BNKINFFLG;
    
    // 用户名标识
    private String            USRNMFLG;
    
    // 用户证件标识
    private String            USRIDFLG;
    
    private String            BNKMBLTYP;
    
    /**
     * Public, and also reachable through getDKEFFFLG and setDKEFFFLG; both paths change the same
     * value.
     */
    public String             DKEFFFLG;
    
    /** 支持代扣标识. */
    public String             DKSUPFLG;
    
    /**
     * Of PAYLMTSTR and its three numbered variants, only this one appears in toString; the other
     * three are read only through their accessors.
     */
    private String            PAYLMTSTR;
    
    /** The PAYLMTSTR1. */
    private String            PAYLMTSTR1;
    
    /** The PAYLMTSTR2. */
    private String            PAYLMTSTR2;
    
    /** The PAYLMTSTR3. */
    private String            PAYLMTSTR3;
    
    /** BNKNOLAST:卡尾号. */
    public String             BNKNOLAST;
    
    public String             BNKAGRCD;
    
    /**
     * BINDTYPE:绑定卡状态.
     */
    public String             BINDTYPE;
    
    /**
     * BNKNO:所属银行代码.
     */
    public String             BNKNO;

    public String getSPLAMT()
    {
        return SPLAMT;
    }
    
    public void setSPLAMT(String sPLAMT)
    {
        // The parameter differs from the field only in the case of its first letter, and that is
        // what lets the unqualified assignment write the field. Most setters here follow this
        // pattern, so renaming a parameter to match its field would make the setter assign the
        // parameter to itself.
        SPLAMT = sPLAMT;
    }
    
    /**
     * CAPCRDNOENC is declared further down, which a Java method does not care about. Its value is
     * not part of toString.
     */
    public String getCAPCRDNOENC()
    {
        return CAPCRDNOENC;
    }
    
    public void setCAPCRDNOENC(String cAPCRDNOENC)
    {
        CAPCRDNOENC = cAPCRDNOENC;
    }
    
    public String getUSRID()
    {
        return USRID;
    }
    
    public void setUSRID(String uSRID)
    {
        USRID = uSRID;
    }
    
    public String getMBLNO()
    {
        return MBLNO;
    }
    
    public void setMBLNO(String mBLNO)
    {
        MBLNO = mBLNO;
    }
    
    public String getBNKINFFLG()
    {
        return BNKINFFLG;
    }
    
    public void setBNKINFFLG(String bNKINFFLG)
    {
        BNKINFFLG = bNKINFFLG;
    }
    
    public String getUSRNMFLG()
    {
        return USRNMFLG;
    }
    
    public void setUSRNMFLG(String uSRNMFLG)
    {
        USRNMFLG = uSRNMFLG;
    }
    
    public String getUSRIDFLG()
    {
        return USRIDFLG;
    }
    
    public void setUSRIDFLG(String uSRIDFLG)
    {
        USRIDFLG = uSRIDFLG;
    }
    
    public String getUSRUPDFLG()
    {
        return USRUPDFLG;
    }
    
    public void setUSRUPDFLG(String uSRUPDFLG)
    {
        USRUPDFLG = uSRUPDFLG;
    }
    
    public String getBNKMBLTYP()
    {
        return BNKMBLTYP;
    }
    
    public void setBNKMBLTYP(String bNKMBLTYP)
    {
        BNKMBLTYP = bNKMBLTYP;
    }
    
    public String getCVV2TYP()
    {
        return CVV2TYP;
    }
    
    public void setCVV2TYP(String cVV2TYP)
    {
        CVV2TYP = cVV2TYP;
    }
    
    public String getFUNARGTYP()
    {
        return FUNARGTYP;
    }
    
    public void setFUNARGTYP(String fUNARGTYP)
    {
        FUNARGTYP = fUNARGTYP;
    }
    
    public String getNCUFLG()
    {
        return NCUFLG;
    }
    
    public void setNCUFLG(String nCUFLG)
    {
        NCUFLG = nCUFLG;
    }
    
    public String getKJFLG()
    {
        return KJFLG;
    }
    
    public void setKJFLG(String kJFLG)
    {
        KJFLG = kJFLG;
    }
    
    public String getCOMPLETIONFLG()
    {
        return COMPLETIONFLG;
    }
    
    public void setCOMPLETIONFLG(String cOMPLETIONFLG)
    {
        COMPLETIONFLG = cOMPLETIONFLG;
    }
    
    public String getEXPDTTYP()
    {
        return EXPDTTYP;
    }
    
    public void setEXPDTTYP(String eXPDTTYP)
    {
        EXPDTTYP = eXPDTTYP;
    }
    
    public String getCAPCORGNM()
    {
        return CAPCORGNM;
    }
    
    public void setCAPCORGNM(String cAPCORGNM)
    {
        CAPCORGNM = cAPCORGNM;
    }
    
    /**
     * Private and declared after its accessors, so it is reachable only through getCAPCORGNM and
     * setCAPCORGNM. toString omits it.
     */
    private String CAPCORGNM;
    
    /**
     * Uses the is prefix for a boolean, so bean introspection sees a property named enable.
     */
    public boolean isEnable()
    {
        return enable;
    }
    
    public void setEnable(boolean enable)
    {
        this.enable = enable;
    }
    
    public String getCAPCORG()
    {
        return CAPCORG;
    }
    
    public void setCAPCORG(String cAPCORG)
    {
        CAPCORG = cAPCORG;
    }
    
    /**
     * Returns the stored card number unmasked; the masking applies only to the text built in
     * toString and leaves the field itself unchanged.
     */
    public String getCAPCRDNO()
    {
        return CAPCRDNO;
    }
    
    public void setCAPCRDNO(String cAPCRDNO)
    {
        CAPCRDNO = cAPCRDNO;
    }
    
    public String getUSRNM()
    {
        return USRNM;
    }
    
    public void setUSRNM(String uSRNM)
    {
        USRNM = uSRNM;
    }
    
    public String getBNKIDNO()
    {
        return BNKIDNO;
    }
    
    public void setBNKIDNO(String bNKIDNO)
    {
        BNKIDNO = bNKIDNO;
    }
    
    public String getBankPayType()
    {
        return bankPayType;
    }
    
    public void setBankPayType(String bankPayType)
    {
        this.bankPayType = bankPayType;
    }
    
    // 加密的卡号
    public String  CAPCRDNOENC;
    
    // 卡号
    private String CAPCRDNO;
    
    /**
     * Returns the raw stored value. Like the other masked fields, it is hidden only in toString's
     * output.
     */
    public String getCVV2()
    {
        return CVV2;
    }
    
    public void setCVV2(String cVV2)
    {
        CVV2 = cVV2;
    }
    
    public String getExpDate()
    {
        return expDate;
    }
    
    public void setExpDate(String expDate)
    {
        this.expDate = expDate;
    }
    
    public String getCardUserName()
    {
        return cardUserName;
    }
    
    public void setCardUserName(String cardUserName)
    {
        this.cardUserName = cardUserName;
    }
    
    public String getCardUserId()
    {
        return cardUserId;
    }
    
    public void setCardUserId(String cardUserId)
    {
        this.cardUserId = cardUserId;
    }
    
    /**
     * Masked fields print the fixed text *** even when null, so a log line cannot tell a set value
     * from a missing one. BNKMBLNO is listed twice, once under the label bnkMblNo, and both are
     * masked. Some fields are not printed at all, among them CAPCRDNOENC, CAPCORGNM, SPLAMT,
     * EXPDTTYP, PAYLMTSTR1 to 3, USRID, MBLNO and the private fields ending in FLG or TYP. A new
     * field appears only once it is appended here.
     */
    @Override
    public String toString()
    {
        // CVV2, the full CAPCRDNO, expiry date, ID numbers and phone numbers are masked in this
        // string, so logging the item does not write them.
        return "KJRecItem [BNKNOLAST=" + BNKNOLAST + ", BNKAGRCD=" + BNKAGRCD + ", BINDTYPE="
                + BINDTYPE + ", BNKNO=" + BNKNO + ", BANKNAME=" + BANKNAME + ", CRDNO=" + CRDNO
                + ", CVV2=***, expDate=***, cardUserName=" + cardUserName
                + ", cardUserId=***, bnkMblNo=***, CAPCORG=" + CAPCORG
                + ", CAPCRDNO=***, USRNM=" + USRNM + ", BNKIDNO=***"
                + ", bankPayType=" + bankPayType + ", enable=" + enable + ", BINDFLAG=" + BINDFLAG
                + ", SIGNFLG=" + SIGNFLG + ", DFTCRD=" + DFTCRD + ", CRDTYPE=" + CRDTYPE
                + ", SUPCRDTYP=" + SUPCRDTYP + ", MCAKTFLAG=" + MCAKTFLAG + ", SMSTYP=" + SMSTYP
                + ", SIGNCVV=" + SIGNCVV + ", SIGNEXPDT=" + SIGNEXPDT + ", BNKMBLNO=***"
                + ", CNLSTS=" + CNLSTS + ", SIGNDT=" + SIGNDT + ", PAYLMTSTR=" + PAYLMTSTR
                + ", DKSUPFLG=" + DKSUPFLG + ", DKEFFFLG=" + DKEFFFLG + ", CRDPROVTYP="
                + CRDPROVTYP + ", CRDCITYTYP=" + CRDCITYTYP + ", DKAMTLMT=" + DKAMTLMT + ", RSKRT="
                + RSKRT + ", RSKRTDT=" + RSKRTDT + ", ABLAMT=" + ABLAMT + ", RSKRTCONS="
                + RSKRTCONS + ", RSKRTDTCONS=" + RSKRTDTCONS + ", ISSECURITY=" + ISSECURITY
                + ", ABLTAM=" + ABLTAM + "]";
    }
    
    public String getBNKNOLAST()
    {
        return BNKNOLAST;
    }
    
    public void setBNKNOLAST(String bNKNOLAST)
    {
        BNKNOLAST = bNKNOLAST;
    }
    
    public String getBNKAGRCD()
    {
        return BNKAGRCD;
    }
    
    public void setBNKAGRCD(String bNKAGRCD)
    {
        BNKAGRCD = bNKAGRCD;
    }
    
    public String getBINDTYPE()
    {
        return BINDTYPE;
    }
    
    public void setBINDTYPE(String bINDTYPE)
    {
        BINDTYPE = bINDTYPE;
    }
    
    public String getBNKNO()
    {
        return BNKNO;
    }
    
    public void setBNKNO(String bNKNO)
    {
        BNKNO = bNKNO;
    }
    
    public String getBANKNAME()
    {
        return BANKNAME;
    }
    
    public void setBANKNAME(String bANKNAME)
    {
        BANKNAME = bANKNAME;
    }
    
    public String getBINDFLAG()
    {
        return BINDFLAG;
    }
    
    public void setBINDFLAG(String bINDFLAG)
    {
        BINDFLAG = bINDFLAG;
    }
    
    public String getSIGNFLG()
    {
        return SIGNFLG;
    }
    
    public void setSIGNFLG(String sIGNFLG)
    {
        SIGNFLG = sIGNFLG;
    }
    
    public String getDFTCRD()
    {
        return DFTCRD;
    }
    
    public void setDFTCRD(String dFTCRD)
    {
        DFTCRD = dFTCRD;
    }
    
    public String getCRDTYPE()
    {
        return CRDTYPE;
    }
    
    public void setCRDTYPE(String cRDTYPE)
    {
        CRDTYPE = cRDTYPE;
    }
    
    public String getSUPCRDTYP()
    {
        return SUPCRDTYP;
    }
    
    public void setSUPCRDTYP(String sUPCRDTYP)
    {
        SUPCRDTYP = sUPCRDTYP;
    }
    
    public String getMCAKTFLAG()
    {
        return MCAKTFLAG;
    }
    
    public void setMCAKTFLAG(String mCAKTFLAG)
    {
        MCAKTFLAG = mCAKTFLAG;
    }
    
    public String getSMSTYP()
    {
        return SMSTYP;
    }
    
    public void setSMSTYP(String sMSTYP)
    {
        SMSTYP = sMSTYP;
    }
    
    public String getSIGNCVV()
    {
        return SIGNCVV;
    }
    
    public void setSIGNCVV(String sIGNCVV)
    {
        SIGNCVV = sIGNCVV;
    }
    
    public String getSIGNEXPDT()
    {
        return SIGNEXPDT;
    }
    
    public void setSIGNEXPDT(String sIGNEXPDT)
    {
        SIGNEXPDT = sIGNEXPDT;
    }
    
    /**
     * Returns the raw phone number; only toString replaces it with ***.
     */
    public String getBNKMBLNO()
    {
        return BNKMBLNO;
    }
    
    public void setBNKMBLNO(String bNKMBLNO)
    {
        BNKMBLNO = bNKMBLNO;
    }
    
    public String getCNLSTS()
    {
        return CNLSTS;
    }
    
    public void setCNLSTS(String cNLSTS)
    {
        CNLSTS = cNLSTS;
    }
    
    public String getSIGNDT()
    {
        return SIGNDT;
    }
    
    public void setSIGNDT(String sIGNDT)
    {
        SIGNDT = sIGNDT;
    }
    
    /**
     * Public and placed after its accessors; the field and getSIGNCVV/setSIGNCVV read and write
     * the same value.
     */
    public String SIGNCVV;
    
    // 代扣限额
    public String  DKAMTLMT;
    
    public String  CRDPROVTYP;
    
    public String  CRDCITYTYP;
    
    public String getPAYLMTSTR()
    {
        return PAYLMTSTR;
    }
    
    public void setPAYLMTSTR(String pAYLMTSTR)
    {
        PAYLMTSTR = pAYLMTSTR;
    }
    
    public String getPAYLMTSTR1()
    {
        return PAYLMTSTR1;
    }
    
    public void setPAYLMTSTR1(String pAYLMTSTR1)
    {
        PAYLMTSTR1 = pAYLMTSTR1;
    }
    
    public String getPAYLMTSTR2()
    {
        return PAYLMTSTR2;
    }
    
    public void setPAYLMTSTR2(String pAYLMTSTR2)
    {
        PAYLMTSTR2 = pAYLMTSTR2;
    }
    
    public String getPAYLMTSTR3()
    {
        return PAYLMTSTR3;
    }
    
    public void setPAYLMTSTR3(String pAYLMTSTR3)
    {
        PAYLMTSTR3 = pAYLMTSTR3;
    }
    
    /** RSKRTDT:可用风险额度临时变更时间. */
    public String RSKRTDT;
    
    /** ABLTAM:可用风险额度. */
    public String ABLTAM;
    
    public String RSKRT;
    
    public String getRSKRTDT()
    {
        return RSKRTDT;
    }
    
    public void setRSKRTDT(String rSKRTDT)
    {
        RSKRTDT = rSKRTDT;
    }
    
    public String getABLTAM()
    {
        return ABLTAM;
    }
    
    public void setABLTAM(String aBLTAM)
    {
        ABLTAM = aBLTAM;
    }
    
    public String getRSKRT()
    {
        return RSKRT;
    }
    
    public void setRSKRT(String rSKRT)
    {
        RSKRT = rSKRT;
    }
    
    // 支持代扣
    public String getDKSUPFLG()
    {
        return DKSUPFLG;
    }
    
    public void setDKSUPFLG(String dKSUPFLG)
    {
        DKSUPFLG = dKSUPFLG;
    }
    
    public String getDKEFFFLG()
    {
        return DKEFFFLG;
    }
    
    public void setDKEFFFLG(String dKEFFFLG)
    {
        DKEFFFLG = dKEFFFLG;
    }
    
    public String getCRDPROVTYP()
    {
        return CRDPROVTYP;
    }
    
    public void setCRDPROVTYP(String cRDPROVTYP)
    {
        CRDPROVTYP = cRDPROVTYP;
    }
    
    public String getCRDCITYTYP()
    {
        return CRDCITYTYP;
    }
    
    public void setCRDCITYTYP(String cRDCITYTYP)
    {
        CRDCITYTYP = cRDCITYTYP;
    }
    
    /**
     * A plain String like the other amounts, so callers must parse it themselves and handle null
     * or non-numeric text.
     */
    public String getDKAMTLMT()
    {
        return DKAMTLMT;
    }
    
    public void setDKAMTLMT(String dKAMTLMT)
    {
        DKAMTLMT = dKAMTLMT;
    }
    
    /**
     * ABLAMT and ABLTAM differ only by transposed letters but are separate fields, both printed by
     * toString. Their accessors are not interchangeable.
     */
    public String ABLAMT;
    
    public String getABLAMT()
    {
        return ABLAMT;
    }
    
    public void setABLAMT(String aBLAMT)
    {
        ABLAMT = aBLAMT;
    }
    
    // 卡编号
    public String CRDNO;
    
    /**
     * CRDNO is a separate field from CAPCRDNO. toString prints CRDNO as stored but only *** for
     * CAPCRDNO, so swapping the two changes what reaches the log.
     */
    public String getCRDNO()
    {
        return CRDNO;
    }
    
    public void setCRDNO(String cRDNO)
    {
        CRDNO = cRDNO;
    }
    
    // 大额风险金额
    public String RSKRTCONS;
    
    // 大额风险金额临时变更时间
    public String RSKRTDTCONS;
    
    // 是否设置支付密码
    public String ISSECURITY;
    
    /**
     * RSKRTCONS and RSKRTDTCONS, like RSKRT and RSKRTDT, are stored independently, so setting an
     * amount does not update its matching change time.
     */
    public String getRSKRTCONS()
    {
        return RSKRTCONS;
    }
    
    public void setRSKRTCONS(String rSKRTCONS)
    {
        RSKRTCONS = rSKRTCONS;
    }
    
    public String getRSKRTDTCONS()
    {
        return RSKRTDTCONS;
    }
    
    public void setRSKRTDTCONS(String rSKRTDTCONS)
    {
        RSKRTDTCONS = rSKRTDTCONS;
    }
    
    /**
     * The flag is kept as a String with no boolean view, so callers must compare it with equals
     * against the expected code.
     */
    public String getISSECURITY()
    {
        return ISSECURITY;
    }
    
    public void setISSECURITY(String iSSECURITY)
    {
        ISSECURITY = iSSECURITY;
    }
}
