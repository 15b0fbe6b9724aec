package cn.com.prinofen.zxing.open.api;

import android.graphics.Bitmap;

import com.google.zxing.Result;

import java.io.File;

/**
 * PrinofenQRCodeOpenApi returns null from both methods when no code is decoded.
 */
public interface PrinofenInterface {
	
	public String decodeFileQR(File path);
	
	public String decodeImageQR(Bitmap backGroundImg);
	
	public interface DecodeCallback{
		public void handleDecode(Result result, Bitmap baseBitmap, float scaleFactor);
	}

}
