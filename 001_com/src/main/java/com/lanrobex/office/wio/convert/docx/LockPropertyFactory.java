/*
 * Turns the string attributes of a VML lock element into a LockProperty by decoding each of its
 * eleven flags into a boolean and passing it to a LockProperty.Builder. The element is given once
 * at construction and is read only when getLockProperty runs, which builds a new LockProperty on
 * each call. All eleven flags use the same decoding rule, so a change to that rule has to be
 * repeated in every block.
 */
package com.lanrobex.office.wio.convert.docx;

import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.wio.docmodel.geometry.ILockPropertyFactory;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.properties.BooleanProperty;

public class LockPropertyFactory implements ILockPropertyFactory {

	/**
	 * The parsed lock element whose attribute strings are decoded; when it is null,
	 * getLockProperty returns null instead of an empty LockProperty.
	 */
	CT_Lock ct_lock;

	public LockPropertyFactory(CT_Lock ct_lock) {
		this.ct_lock = ct_lock;
	}

	/**
	 * Each attribute is judged only by its lowercased first character: a missing attribute or one
	 * starting with "f" sets the flag to false, one starting with "t" sets it to true, and any
	 * other first letter leaves that setter uncalled.
	 */
	@Override
	public LockProperty getLockProperty() {
		if (ct_lock != null) {
			LockProperty.Builder lockBuilder = new LockProperty.Builder();

			// Example: "True" and "t" give true, "false" and null give false, and "1" sets
			// nothing; an empty string makes substring(0, 1) throw StringIndexOutOfBoundsException
			// out of this method.
			if (ct_lock.adjusthandles != null && (ct_lock.adjusthandles == null || !ct_lock.adjusthandles.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.adjusthandles != null && ct_lock.adjusthandles.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockAdjustHandles(b);
				}
			} else {
				// Reached both for a null attribute and for one starting with "f", so a missing
				// attribute is stored as an explicit false rather than left unset.
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockAdjustHandles(b);
			}

			if (ct_lock.aspectratio != null && (ct_lock.aspectratio == null || !ct_lock.aspectratio.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.aspectratio != null && ct_lock.aspectratio.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockAspectRatio(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockAspectRatio(b);
			}

			if (ct_lock.cropping != null && (ct_lock.cropping == null || !ct_lock.cropping.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.cropping != null && ct_lock.cropping.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockCropping(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockCropping(b);
			}

			if (ct_lock.grouping != null && (ct_lock.grouping == null || !ct_lock.grouping.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.grouping != null && ct_lock.grouping.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockGrouping(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockGrouping(b);
			}

			if (ct_lock.position != null && (ct_lock.position == null || !ct_lock.position.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.position != null && ct_lock.position.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockPosition(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockPosition(b);
			}

			if (ct_lock.rotation != null && (ct_lock.rotation == null || !ct_lock.rotation.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.rotation != null && ct_lock.rotation.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockRotation(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockRotation(b);
			}

			if (ct_lock.selection != null && (ct_lock.selection == null || !ct_lock.selection.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.selection != null && ct_lock.selection.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockSelection(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockSelection(b);
			}

			if (ct_lock.shapetype != null && (ct_lock.shapetype == null || !ct_lock.shapetype.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.shapetype != null && ct_lock.shapetype.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockShapeType(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockShapeType(b);
			}

			if (ct_lock.text != null && (ct_lock.text == null || !ct_lock.text.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.text != null && ct_lock.text.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockText(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockText(b);
			}

			if (ct_lock.ungrouping != null && (ct_lock.ungrouping == null || !ct_lock.ungrouping.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.ungrouping != null && ct_lock.ungrouping.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockUnGrouping(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockUnGrouping(b);
			}

			if (ct_lock.verticies != null && (ct_lock.verticies == null || !ct_lock.verticies.toLowerCase().substring(0, 1).equals("f"))) {
				if (ct_lock.verticies != null && ct_lock.verticies.toLowerCase().substring(0, 1).equals("t")) {
					BooleanProperty b = BooleanProperty.create(true);
					lockBuilder.setLockVerticies(b);
				}
			} else {
				BooleanProperty b = BooleanProperty.create(false);
				lockBuilder.setLockVerticies(b);
			}

			// Flags whose setter was never called keep whatever default LockProperty.Builder gives
			// them.
			return lockBuilder.build();
		}
		return null;
	}
}
