/*
 * Plays back EMF input by passing the stream wrapper and user data to BasePlaybackDevice, adding
 * no behaviour of its own.
 */
package com.lanrobex.mfconverter.emf;

import com.lanrobex.mfconverter.base.BasePlaybackDevice;
import com.lanrobex.mfconverter.common.InputStreamWrapper;
import com.lanrobex.mfconverter.common.MetafileConverterUserDataInterface;

public class EMFPlaybackDevice extends BasePlaybackDevice {

	public EMFPlaybackDevice(InputStreamWrapper inputStream, MetafileConverterUserDataInterface userData) {
		super(inputStream, userData);
	}
}
