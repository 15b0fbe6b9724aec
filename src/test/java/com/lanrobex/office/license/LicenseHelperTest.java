package com.lanrobex.office.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanrobex.sdk.LicenseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app ships no licence, so the engine runs unlicensed: watermark on, licensed features off. */
@RunWith(RobolectricTestRunner.class)
public class LicenseHelperTest {
	@Test
	public void withoutLicenceTheCheckRefuses() {
		assertFalse(LicenseData.hasLicense());
		LicenseHelper.INSTANCE.applyTo(RuntimeEnvironment.getApplication());
		assertFalse(LicenseHelper.INSTANCE.isValidateLicense());
		assertEquals(0, LicenseHelper.INSTANCE.getTradeMarkStyle());
		assertEquals(0L, LicenseHelper.INSTANCE.getExcelFeature() | LicenseHelper.INSTANCE.getPPTFeature());
	}
}
