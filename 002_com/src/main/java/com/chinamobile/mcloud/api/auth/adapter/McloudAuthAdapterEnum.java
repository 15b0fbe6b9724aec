/*
 * Converts password, registration, reset and user type values between the McsAuthNode enums and
 * the McloudAuthNode enums, matching constants by identical name. Each overload is picked by the
 * enum type of its argument, so the same method name serves both directions. Every method starts
 * with a null result and only a matching case overwrites it, so a null argument or a constant with
 * no case both come back as null.
 */
package com.chinamobile.mcloud.api.auth.adapter;

import com.chinamobile.mcloud.api.auth.McloudAuthNode;
import com.huawei.mcs.api.auth.McsAuthNode;

public class  McloudAuthAdapterEnum {
	/**
	 * Maps an McsAuthNode password type to the McloudAuthNode constant of the same name; for
	 * example, encrypted yields McloudAuthNode.PwdType.encrypted.
	 */
	public static McloudAuthNode.PwdType passType(McsAuthNode.PwdType passType){
		McloudAuthNode.PwdType passType2 = null;
		// Switching on a null enum throws NullPointerException, so the null check guards the
		// switch and lets null pass straight through as the result.
		if(passType != null)
			switch(passType)
			{
			case encrypted:
				passType2 = McloudAuthNode.PwdType.encrypted;
				break;
			case original:
				passType2 = McloudAuthNode.PwdType.original;
				break;
			case dynamic:
				passType2 = McloudAuthNode.PwdType.dynamic;
				break;
			case thirdParty:
				passType2 = McloudAuthNode.PwdType.thirdParty;
				break;
			}
		return passType2;
	}
	
	/**
	 * Same mapping in the other direction, from McloudAuthNode.PwdType to McsAuthNode.PwdType,
	 * with the same null handling.
	 */
	public static McsAuthNode.PwdType passType(McloudAuthNode.PwdType passType){
		McsAuthNode.PwdType passType2 = null;
		if(passType != null)
			switch(passType)
			{
			case encrypted:
				passType2 = McsAuthNode.PwdType.encrypted;
				break;
			case original:
				passType2 = McsAuthNode.PwdType.original;
				break;
			case dynamic:
				passType2 = McsAuthNode.PwdType.dynamic;
				break;
			case thirdParty:
				passType2 = McsAuthNode.PwdType.thirdParty;
				break;
			}
		return passType2;
	}

	/**
	 * Only cellPhone has a case, so any other registration type returns null.
	 */
	public static McsAuthNode.RegTyp regType(McloudAuthNode.RegTyp regType){
		McsAuthNode.RegTyp regType2 = null;
		if(regType != null)
			switch(regType)
			{
			case cellPhone:
				regType2 = McsAuthNode.RegTyp.cellPhone;
				break;
			}
		return regType2;
	}
	
	public static McloudAuthNode.RegTyp regType(McsAuthNode.RegTyp regType){
		McloudAuthNode.RegTyp regType2 = null;
		if(regType != null)
			switch(regType)
			{
			case cellPhone:
				regType2 = McloudAuthNode.RegTyp.cellPhone;
				break;
			}
		return regType2;
	}

	/**
	 * Handles cellPhone and thirdParty; any other reset type returns null.
	 */
	public static McsAuthNode.ResetType resetType(McloudAuthNode.ResetType resetType){
		McsAuthNode.ResetType resetType2 = null;
		if(resetType != null)
			switch(resetType)
			{
			case cellPhone:
				resetType2 = McsAuthNode.ResetType.cellPhone;
				break;
			case thirdParty:
				resetType2 = McsAuthNode.ResetType.thirdParty;
				break;
			}
		return resetType2;
	}
	
	public static McloudAuthNode.ResetType resetType(McsAuthNode.ResetType resetType){
		McloudAuthNode.ResetType resetType2 = null;
		if(resetType != null)
			switch(resetType)
			{
			case cellPhone:
				resetType2 = McloudAuthNode.ResetType.cellPhone;
				break;
			case thirdParty:
				resetType2 = McloudAuthNode.ResetType.thirdParty;
				break;
			}
		return resetType2;
	}
	
	/**
	 * Converts an McsAuthNode user type to McloudAuthNode for account, bindEmail, bindMobile and
	 * email; any other value gives null.
	 */
	public static McloudAuthNode.UserType userType(McsAuthNode.UserType userType){
		McloudAuthNode.UserType userType2 = null;
		if(userType != null)
			switch(userType)
			{
				case account:
					userType2 = McloudAuthNode.UserType.account;
					break;
				case bindEmail:
					userType2 = McloudAuthNode.UserType.bindEmail;
					break;
				case bindMobile:
					userType2 = McloudAuthNode.UserType.bindMobile;
					break;
				case email:
					userType2 = McloudAuthNode.UserType.email;
					break;
			}
		return userType2;
	}
}
