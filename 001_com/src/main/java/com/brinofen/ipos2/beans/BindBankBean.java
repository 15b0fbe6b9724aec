/*
 * Serializable model for one card tile in a bound-card list. The TYPE field holds one of the int
 * constants, which separate an "add card" tile, a shown card and several list variants. The other
 * fields carry card details: the debit/credit flag, card type, bank number and name, last four
 * digits, a mobile-banking card number and phone, an agreement code, an image URL and an in-memory
 * Bitmap. toJson builds a JSON string by concatenating five of these fields.
 */
package com.brinofen.ipos2.beans;

import android.graphics.Bitmap;

import java.io.Serializable;

public class BindBankBean implements Serializable {
    private static final long serialVersionUID = 1701229481424813357L;
    /**
     * ADD_BANKCARD_TYPE 添加银行卡
     * BANKCARD_TYPE 显示银行卡
     * HEBAO_TYPE 和包专有银行卡
     * OTHER_HEBAO_TYPE 显示配置文件中的图片
     */
    public static final int ADD_BANKCARD_TYPE = 0;
    public static final int BANKCARD_TYPE = 1;
    public static final int HEBAO_TYPE = 2;
    public static final int OTHER_HEBAO_TYPE = 3;
    public static final int MORE_HEBAO_TYPE = 4;
    /**
     * Starts true, so a new card counts as enabled until setEnable(false) is called.
     */
    private boolean isEnable = true;
    /**
     * Transient because a Bitmap is not Serializable; after deserialization image is null and has
     * to be set again.
     */
    private transient Bitmap image;

    /**
     * Holds one of the *_TYPE constants; it defaults to 0, which equals ADD_BANKCARD_TYPE.
     */
    private int TYPE;
    //1 借记卡， 2 信用卡
    private String dcflg;
    //卡类型
    private String crdtype;
    //银行卡编号
    private String bnkno;
    //银行卡名字
    private String bankname;
    //后四位
    private String banklast4num;

    public int getTYPE() {
        return TYPE;
    }

    public void setTYPE(int TYPE) {
        this.TYPE = TYPE;
    }

    public String getDcflg() {
        return dcflg;
    }

    public void setDcflg(String dcflg) {
        this.dcflg = dcflg;
    }

    public String getCrdtype() {
        return crdtype;
    }

    public void setCrdtype(String crdtype) {
        this.crdtype = crdtype;
    }

    public String getBnkno() {
        return bnkno;
    }

    public void setBnkno(String bnkno) {
        this.bnkno = bnkno;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

	@Override
	public String toString() {
		// Prints BNKAGRCD but not TYPE, banklast4num, the mobile-banking fields or the image.
		return "BindBankBean [dcflg=" + dcflg + ", crdtype=" + crdtype + ", bnkno=" + bnkno + ", bankname=" + bankname
				+ ", BNKAGRCD=" + BNKAGRCD + "]";
	}
	private String BNKAGRCD;

	public String getBNKAGRCD() {
		return BNKAGRCD;
	}

	public void setBNKAGRCD(String bNKAGRCD) {
		BNKAGRCD = bNKAGRCD;
	}
    /**
     * Each value is placed between quotes exactly as stored, so a null field becomes the text
     * "null". For example, dcflg "1" produces "dcflg":"1".
     */
    public String toJson() {
        return "{"
                + "\"dcflg\":\"" + dcflg
                + "\", \"crdtype\":\"" + crdtype
                + "\", \"bnkno\":\"" + bnkno
                + "\", \"banklast4num\":\"" + banklast4num
                + "\",\"bankname\":\"" + bankname
                + "\"}";
    }

	private String CAPCRDNO;// 手机银行-卡号
	private String BNKMBLNO;// 手机银行-手机号码
	public String getCAPCRDNO() {
		return CAPCRDNO;
	}

	public void setCAPCRDNO(String cAPCRDNO) {
		CAPCRDNO = cAPCRDNO;
	}

	public String getBNKMBLNO() {
		return BNKMBLNO;
	}

	public void setBNKMBLNO(String bNKMBLNO) {
		BNKMBLNO = bNKMBLNO;
	}

	public String getBanklast4num() {
		return banklast4num;
	}

	public void setBanklast4num(String banklast4num) {
		this.banklast4num = banklast4num;
	}

	public String getImageURL() {
		return ImageURL;
	}

	public void setImageURL(String imageURL) {
		ImageURL = imageURL;
	}

	private String ImageURL;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

}
