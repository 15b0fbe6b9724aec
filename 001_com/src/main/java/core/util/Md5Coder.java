/*
 * Computes the MD5 digest of a string's bytes in the default charset and renders it as 32
 * lowercase hex characters, or as upper case through md5Upper.
 */
package core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Coder 
{
	public static final String md5(String s)
	{
		MessageDigest md = null;
		try
		{
			md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(s.getBytes());
			
			StringBuffer sbResult = new StringBuffer();
			for(int i=0; i < digest.length; i++)
			{
				// toHexString drops a leading zero, so byte 0x0A gives "a", which is padded to
				// "0a"; every byte thus adds exactly two characters.
				if(Integer.toHexString(0xFF & digest[i]).length() == 1)
				{
					// 单个十六进制位补0，保证结果定长
					sbResult.append("0").append(Integer.toHexString(0xFF & digest[i]));
				}
				else
				{
					sbResult.append(Integer.toHexString(0xFF & digest[i]));
				}
			}
			return sbResult.toString();
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
			// Null is returned only when the platform provides no MD5 implementation.
			return null;
		}
	}//end method : md5

	/**
	 * 将传入的字符串生成32位的MD5码大写方法
	 */
	public static final String md5Upper(String sourceStr)
	{
		return md5(sourceStr).toUpperCase();
	}	
	
}
