/*
 * Recognizes one fixed QR code by comparing a sampled BitMatrix with a stored reference matrix. On
 * an exact match it returns a Result built once in the static initializer instead of decoding.
 * Sizes are checked before any bits are compared.
 */
package com.galvenor.google.rcszxing;

import com.galvenor.google.rcszxing.common.BitMatrix;
import com.ixvono.core.util.TimeManager;

/**
 *
 * 微投 兼容
 */
public class SpecialQrCodeUtil {
	
	private static final String TAG = "dev-SpecialQrCodeUtil";
	public static BitMatrix mSpecialQrCode = new BitMatrix(45, 45, 2, new int[]{
			1022159232, 45, -546688634, 3129, -1074611322, 6908, 587166728, 526,
			-1270480592, 390, 1758840368, 5980, -1364546944, 42, 1040209863, 7279,
			580595715, 2998, 1090793822, 3586, 1376334874, 5444, 1984373756, 788,
			-272549100, 3219, -1546321806, 5250, -925894110, 2156, 1972811473, 2937,
			-881369085, 5808, 2116114002, 5416, -1793234145, 3030, 123644114, 775,
			858754338, 1094, -1659519927, 4171, 620673076, 8068, 1580807013, 518,
			-1878973948, 5131, 1759683314, 4859, -1802254827, 2237, -626305537, 6749,
			-1261050190, 6018, 1621400409, 6850, 297124992, 4158, 1004081241, 4830,
			1291263496, 1520, -139663750, 4826, -792928451, 2221, 967363439, 4831,
			-1307672538, 3590, -737769785, 5996, -1104064604, 3310, -1001575148, 6729,
			-733057488, 1322, 674875180, 5075, -1603590750, 590, 1809343366, 414,
			752590500, 3160});
	/**
	 * Every match returns this same instance, and its timestamp is taken when the class loads, not
	 * when a scan happens.
	 */
	private static Result mSpecialQrResult ;
	
	static {
		byte[] rawBytes = new byte[]{66, 6, -121, 71, 71, 3, -94, -14, -10, -105, 103, 50, -26, 54, -122, -106, -26, 22, -42, -10, 38, -106, -58, 86, 70, 87, 102, -106, 54, 82, -26, 54, -10, -46, 3, -5, -48, 92, 90, 43, 65, 71, 51, 22, 38, -9, -126, -10, 23, 7, 2, -10, -106, -26, 70, 87, -126, -26, -121, 70, -42, -64, -20, 17, -20, 17};
		ResultPoint[] resultPoints = new ResultPoint[]{
				new ResultPoint(139, 679), new ResultPoint(148.5f, 254.0f),
				new ResultPoint(590.5f, 258.0f), new ResultPoint(546.0f, 656.5f)};
		String text = "http://scan-target.example:11180/s1box/app/index.html";
		
		// The bit count is eight per raw byte, so the 66 bytes above give 528.
		mSpecialQrResult =  new Result(text, rawBytes, 8 * rawBytes.length, resultPoints, BarcodeFormat.QR_CODE, TimeManager.currentTimeMillis());
	}
	
	/**
	 * @return null 不是;非null 是
	 */
	public static Result isSpecialQrCOde(BitMatrix qrcocde){
		// Row size, width, height and word count must all agree first, so the indexed loop below
		// stays inside both arrays.
		if(qrcocde != null 
				&& qrcocde.getRowSize() == mSpecialQrCode.getRowSize()
				&& qrcocde.getWidth() == mSpecialQrCode.getWidth()
				&& qrcocde.getHeight() == mSpecialQrCode.getHeight()
				&& qrcocde.getBits().length == mSpecialQrCode.getBits().length){
			
			int hasSameBitNum = 0 , NearThout = mSpecialQrCode.getBits().length - 1;// 行列一样,看 BitSet中相等的个数
			for(int i = 0; i < mSpecialQrCode.getBits().length ; ++i){
				if(mSpecialQrCode.getBits()[i] == qrcocde.getBits()[i]){
					++hasSameBitNum;
					// The threshold is length minus one, so a match is returned only when every
					// word is equal, on the last word. One differing word leaves the count short
					// and falls through to null. An empty array sets the threshold to -1, but the
					// loop never runs.
					if(hasSameBitNum > NearThout){
						return mSpecialQrResult ;// 相等个数超过阈值
					}
				}
			}
		}
		// Reached when the sizes differ or not every compared word is equal.
		return null;//非特殊的二维码
	}
}
