/*
 * Exposes the QR decoding API by forwarding both calls to the shared PrinofenQRCodeUtil singleton,
 * so its results and its bitmap recycling apply unchanged.
 */
package cn.com.prinofen.zxing.open.api;

import android.graphics.Bitmap;

import cn.com.prinofen.zxing.util.PrinofenQRCodeUtil;

import java.io.File;

public final class PrinofenQRCodeOpenApi implements PrinofenInterface {
	
	@Override
	public String decodeImageQR(Bitmap backGroundImg) {
		return PrinofenQRCodeUtil.getInstance().decodeImageQR(backGroundImg);
	}

	@Override
	public String decodeFileQR(File path) {
		return PrinofenQRCodeUtil.getInstance().decodeFileQR(path);
	}
}
