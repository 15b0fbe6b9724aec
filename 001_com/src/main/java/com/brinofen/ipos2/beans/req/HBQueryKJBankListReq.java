/*
 * Requests the list of banks for quick payment, sending DFTAGRFLG, PAYTYPSUB and CRDACTYP through
 * XmlBuildHelper.buildMessage and parsing the reply with a new HBQueryKJBankListParser. A boolean
 * flag, true by default, picks between two request keys without changing the tags sent.
 */
package com.brinofen.ipos2.beans.req;

import com.brinofen.ipos2.parser.HBQueryKJBankListParser;
import com.brinofen.ipos2.sys.RequestBean;
import com.brinofen.ipos2.sys.TextMessageParser;
import com.brinofen.ipos2.sys.XmlBuildHelper;

/**
 * <pre>
 * 银行信息
 * 跟服务器交互的银行卡等内容的请求参数bean
 * </pre>
 */
public class HBQueryKJBankListReq extends RequestBean {
    private static final long  serialVersionUID = 1L;
    /**
     * 默认的绑定协议号标志：0：笔笔实时结算，1：默认绑定协议
     */
    private String             DFTAGRFLG;
    /**PAYTYPSUB
     * 快捷分类：
     * 1：IMPS
     * 2：一般快捷
     */
    private String         	   PAYTYPSUB = "2";
    /**
     * 卡类型
     * 0:全部
     * 1:借记卡
     * 2:信用卡
     */
    private String			   CRDACTYP = "0";
    
    // 是否使用新的请求接口的标识位
    private boolean			   isNewQueryKjBankList = true;			// 默认使用新接口

    public String getPAYTYPSUB() {
		return PAYTYPSUB;
	}

	public void setPAYTYPSUB(String pAYTYPSUB) {
		PAYTYPSUB = pAYTYPSUB;
	}

	public String getCRDACTYP() {
		return CRDACTYP;
	}

	public void setCRDACTYP(String cRDACTYP) {
		CRDACTYP = cRDACTYP;
	}

	public boolean isNewQueryKjBankList() {
		return isNewQueryKjBankList;
	}

	public void setNewQueryKjBankList(boolean isNewQueryKjBankList) {
		this.isNewQueryKjBankList = isNewQueryKjBankList;
	}

	public String getDFTAGRFLG() {
		return DFTAGRFLG;
	}

	public void setDFTAGRFLG(String dFTAGRFLG) {
		DFTAGRFLG = dFTAGRFLG;
	}

	@Override
    public String getRequestKey() {
		
		// The default true gives "801214", and setNewQueryKjBankList(false) gives "801223"; the
		// request body is identical either way.
		if (isNewQueryKjBankList) {
			return "801214";
		} else {
			return "801223";
		}

    }

    @Override
    public String getRequestStr() {
        // DFTAGRFLG has no default, so it is passed as null unless setDFTAGRFLG was called, while
        // PAYTYPSUB defaults to "2" and CRDACTYP to "0".
        return XmlBuildHelper.buildMessage(this.getRequestKey(), new String[] { "DFTAGRFLG", "PAYTYPSUB" ,"CRDACTYP"},
            new String[] { DFTAGRFLG, PAYTYPSUB ,CRDACTYP});
    }

    @Override
    public TextMessageParser getMessageParser() {

        return new HBQueryKJBankListParser();
    }

    @Override
    public String toString() {
        // Only DFTAGRFLG is shown; the other two tags and the key flag are left out of this text.
        return "HBQueryKJBankListReq [DFTAGRFLG=" + DFTAGRFLG + "]";
    }

}
