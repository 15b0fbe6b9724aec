package com.lanrobex.office.license;

import android.content.Context;

import com.lanrobex.sdk.LicenseData;

/**
 * The document engine's licence check, as its views ask it: whether the licence is valid, its
 * trademark style and the Excel and PowerPoint feature bits it grants.
 *
 * A licence is the bytes that the app hands to LicenseData (OfficeBaseActivity reads them from the
 * asset com.welravio.rcs.lic). The maker's signed format and the key that verifies it are not in the
 * project, so no licence can be verified here: without one, and with any bytes at all, the check
 * refuses, the views draw the unlicensed watermark and the licensed features stay off.
 */
public final class LicenseHelper {
	public static final LicenseHelper INSTANCE = new LicenseHelper();

	private boolean validated;

	private LicenseHelper() {
	}

	/** Checks what LicenseData holds for this context's app. */
	public void applyTo(Context context) {
		// Without licence bytes verify is never reached and the result is false. The result is
		// stored, so call this again after LicenseData changes.
		validated = LicenseData.hasLicense() && verify(LicenseData.license, context.getPackageName());
	}

	/** A licence is valid only when its signature checks out; none can be checked here. */
	private static boolean verify(byte[] license, String packageName) {
		// Refuses every licence, so isValidateLicense always reports false whatever bytes were
		// handed over.
		return false;
	}

	public boolean isValidateLicense() {
		return validated;
	}

	/** The trademark mark that a licence asks for; 0 (none) without a valid licence. */
	public int getTradeMarkStyle() {
		return 0;
	}

	/** The Excel feature bits of the licence; none without a valid licence. */
	public long getExcelFeature() {
		return 0L;
	}

	/** The PowerPoint feature bits of the licence; none without a valid licence. */
	public long getPPTFeature() {
		return 0L;
	}
}
