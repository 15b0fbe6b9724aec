package com.galvenor.prinofen.zixing;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.Collection;
import java.util.Map;

import cn.com.prinofen.zxing.camera.CameraManager;
import cn.com.prinofen.zxing.decode.CaptureActivityHandler;
import com.galvenor.prinofen.zixing.activity.CaptureActivity;

/**
 * The older scan screen's ({@link CaptureActivity}) decoding loop: the scanner's {@link CaptureActivityHandler}.
 */
public final class CaptureActivityH extends CaptureActivityHandler {

	public CaptureActivityH(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
			Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
		// Adds nothing to the handler itself. It only requires this CaptureActivity type, so the
		// decoding loop runs against that screen.
		super(activity, decodeFormats, baseHints, characterSet, cameraManager);
	}
}
