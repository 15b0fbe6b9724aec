/*
 * Parses the body of a PowerPoint client-data drawing record into child records, and keeps both
 * the raw body bytes and the parsed children. fillFields copies the body and splits it with
 * Record.findChildRecords. It then stores well-known atoms and containers in typed fields and
 * gathers a few round-trip records into a separate array that the lookup getters scan. The child
 * array can then be edited through the append, insert, move and remove methods, most of which
 * synchronize on one lock field. serialize writes a fresh header followed by the current children,
 * while getRecordSize and getRecordLength report the stored body bytes, so updateClientData should
 * run after children are edited to keep the two in step.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing;

import com.lanrobex.office.drawing.oliveart.record.OliveArtClientData;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.AnimationInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgBinaryTagContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.BinaryTagDataBlob;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripHFPlaceholder12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNewPlaceholderId12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeCheckSumForCustomLayouts12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeId12Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ExObjRefAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.PlaceholderAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.RecolorInfoAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ShapeFlags10Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ShapeFlagsAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.InteractiveInfoContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom;
import com.lanrobex.office.powerpoint.extractor.ppt.util.ArrayUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * PowerPoint client data of a drawing record, holding the shape's PPT child
 * records
 */
public class OliveArtClientDataPPT extends OliveArtClientData {

	/**
	 * Each typed reference below is set by fillFields from the parsed children, or by its setter,
	 * and points at the same object held in m_clientDataChild. When a type occurs more than once,
	 * the last occurrence wins.
	 */
	private ShapeFlagsAtom m_shapeFlagsAtom;
	private ShapeFlags10Atom m_shapeFlags10Atom;
	private ExObjRefAtom m_exObjRefAtom;
	private AnimationInfoContainer m_animationInfoContainer;
	private InteractiveInfoContainer m_mouseClickInteractiveInfoContainer;
	private InteractiveInfoContainer m_mouseOverInteractiveInfoContainer;
	private PlaceholderAtom m_placeholderAtom;
	private RecolorInfoAtom m_recolorInfoAtom;
	/**
	 * Round-trip children in the order found. This is null until fillFields or the setter runs,
	 * which is why every lookup getter checks for null first.
	 */
	private Record[] m_shapeClientRoundtripDataRecords;
	/**
	 * Monitor that the child-array methods synchronize on. The nested synchronized blocks below
	 * re-enter it, which Java monitors allow for the same thread.
	 */
	private Boolean m_changingChildRecordsLock = true;
	/**
	 * Record body without the 8-byte header. It starts empty, so before any parse the size methods
	 * report 8 and 0.
	 */
	private byte[] m_clientData = new byte[0];

	// Just create it as an array of zero size
	private Record[] m_clientDataChild = new Record[0];

	/**
	 * Parses the record at pos: the 8-byte header first, then a body of the length readHeader
	 * reports. Returns the bytes consumed with the header included, so a 20-byte body gives 28.
	 */
	@Override
	public int fillFields(final byte[] data, int pos, final OliveArtRecordFactory f) {
		final int bytesRemaining = readHeader(data, pos);
		// Skip the 8-byte header so that the length check and the copy start at the body.
		pos += 8;
		// A negative length, or one running past the end of data, is rejected before copying, so a
		// truncated stream fails with IllegalArgumentException rather than an array bounds error.
		// For example, with 30 bytes of data and pos 0, 22 remain after the header, so a length of
		// 23 throws.
		if (bytesRemaining < 0 || bytesRemaining > data.length - pos) {
			throw new IllegalArgumentException("Client data record length " + bytesRemaining
					+ " exceeds the available data");
		}

		// Grab the record data, and store it for Serialisation
		this.m_clientData = new byte[bytesRemaining];
		// The body is copied, so later changes to the caller's array do not affect the stored
		// bytes or the children parsed from them.
		System.arraycopy(data, pos, this.m_clientData, 0, this.m_clientData.length);

		// Good, now go track down our children
		this.m_clientDataChild = Record.findChildRecords(this.m_clientData, 0, this.m_clientData.length);
		// Collects the round-trip records in document order for m_shapeClientRoundtripDataRecords.
		ArrayList<Record> lst = new ArrayList<Record>();
		// Grab references to the typical records
		for (int i = 0; i != this.m_clientDataChild.length; i++) {
			// Each child matches at most one branch. Children of any other type stay only in
			// m_clientDataChild.
			if (this.m_clientDataChild[i] instanceof ShapeFlagsAtom) {
				this.m_shapeFlagsAtom = (ShapeFlagsAtom) this.m_clientDataChild[i];
			} else if (this.m_clientDataChild[i] instanceof ShapeFlags10Atom) {
				this.m_shapeFlags10Atom = (ShapeFlags10Atom) this.m_clientDataChild[i];
			} else if (this.m_clientDataChild[i] instanceof ExObjRefAtom) {
				this.m_exObjRefAtom = (ExObjRefAtom) this.m_clientDataChild[i];
			} else if (this.m_clientDataChild[i] instanceof AnimationInfoContainer) {
				this.m_animationInfoContainer = (AnimationInfoContainer) this.m_clientDataChild[i];
			} else if (this.m_clientDataChild[i] instanceof InteractiveInfoContainer) {
				final InteractiveInfoContainer info = (InteractiveInfoContainer) this.m_clientDataChild[i];
				final short instance = info.getInstance();
				// Instance 0 is stored as the mouse-click action and instance 1 as mouse-over. Any
				// other instance is ignored here but still kept among the children.
				switch (instance) {
				case 0: // mouse click
					this.m_mouseClickInteractiveInfoContainer = info;
					break;
				case 1: // mouse over
					this.m_mouseOverInteractiveInfoContainer = info;
					break;
				default:
					// we won't deal with other ones for now
					break;
				}
			} else if (this.m_clientDataChild[i] instanceof PlaceholderAtom) {
				this.m_placeholderAtom = (PlaceholderAtom) this.m_clientDataChild[i];
			} else if (this.m_clientDataChild[i] instanceof RecolorInfoAtom) {
				this.m_recolorInfoAtom = (RecolorInfoAtom) this.m_clientDataChild[i];
			} else if (this.m_clientDataChild[i] instanceof ProgTagsContainer) {
				// RoundTrip extensions
				lst.add(this.m_clientDataChild[i]);
				continue;
			} else if (this.m_clientDataChild[i] instanceof RoundTripNewPlaceholderId12Atom) {
				// RoundTrip extensions
				lst.add(this.m_clientDataChild[i]);
				continue;
			} else if (this.m_clientDataChild[i] instanceof RoundTripShapeId12Atom) {
				// RoundTrip extensions
				lst.add(this.m_clientDataChild[i]);
				continue;
			} else if (this.m_clientDataChild[i] instanceof RoundTripHFPlaceholder12Atom) {
				// RoundTrip extensions
				lst.add(this.m_clientDataChild[i]);
				continue;
			}
		}
		// Copies the list into a fresh array. With no round-trip children this leaves a
		// zero-length array, not null.
		this.m_shapeClientRoundtripDataRecords = new Record[lst.size()];
		for (int j = 0; j != lst.size(); j++) {
			this.m_shapeClientRoundtripDataRecords[j] = lst.get(j);
		}

		// All done
		return bytesRemaining + 8;
	}

	/**
	 * Returns the first ProgTagsContainer among the round-trip records, or null when there is none
	 * or no parse has run.
	 */
	public ProgTagsContainer getProgTagsContainer() {
		if (this.m_shapeClientRoundtripDataRecords != null && this.m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != this.m_shapeClientRoundtripDataRecords.length; i++) {
				if (this.m_shapeClientRoundtripDataRecords[i] instanceof ProgTagsContainer) {
					return (ProgTagsContainer) this.m_shapeClientRoundtripDataRecords[i];
				}
			}
		}
		return null;
	}

	/**
	 * Searches the first ProgTagsContainer for a binary tag named "___PPT9" that carries a data
	 * blob, and returns that blob's StyleTextProp9Atom. The first matching tag ends the search
	 * even if its blob yields null, and a missing container gives null.
	 */
	public StyleTextProp9Atom getStyleTextProp9Atom() {
		final ProgTagsContainer progTagsContainer = getProgTagsContainer();
		if (progTagsContainer != null) {
			final ProgBinaryTagContainer[] progBinaryTagContainers = progTagsContainer.getProgBinaryTagContainers();
			for (int i = 0; i != progBinaryTagContainers.length; i++) {
				final ProgBinaryTagContainer progBinaryTagContainer = progBinaryTagContainers[i];
				final CString tagName = progBinaryTagContainer.getTagNameAtom();
				// The tag name is compared exactly, case included. The constant sits on the left,
				// so a null text string simply fails to match.
				if (tagName != null && "___PPT9".equals(tagName.getTextString())) {
					final BinaryTagDataBlob binaryTagDataBlob = progBinaryTagContainer.getBinaryTagDataBlob();
					if (binaryTagDataBlob != null) {
						return binaryTagDataBlob.getStyleTextProp9Atom();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Like the other lookups, this is a linear scan where the first match wins, so later
	 * duplicates are not reachable through the getter.
	 */
	public RoundTripNewPlaceholderId12Atom getRoundTripNewPlaceholderId12Atom() {
		if (this.m_shapeClientRoundtripDataRecords != null && this.m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != this.m_shapeClientRoundtripDataRecords.length; i++) {
				if (this.m_shapeClientRoundtripDataRecords[i] instanceof RoundTripNewPlaceholderId12Atom) {
					return (RoundTripNewPlaceholderId12Atom) this.m_shapeClientRoundtripDataRecords[i];
				}
			}
		}
		return null;
	}

	public RoundTripHFPlaceholder12Atom getRoundTripHFPlaceholder12Atom() {
		if (this.m_shapeClientRoundtripDataRecords != null && this.m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != this.m_shapeClientRoundtripDataRecords.length; i++) {
				if (this.m_shapeClientRoundtripDataRecords[i] instanceof RoundTripHFPlaceholder12Atom) {
					return (RoundTripHFPlaceholder12Atom) this.m_shapeClientRoundtripDataRecords[i];
				}
			}
		}
		return null;
	}

	/**
	 * fillFields never adds this type to the round-trip array, so this returns non-null only after
	 * setShapeClientRoundtripDataRecords has supplied one.
	 */
	public RoundTripShapeCheckSumForCustomLayouts12Atom getRoundTripShapeCheckSumForCustomLayouts12Atom() {
		if (this.m_shapeClientRoundtripDataRecords != null && this.m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != this.m_shapeClientRoundtripDataRecords.length; i++) {
				if (this.m_shapeClientRoundtripDataRecords[i] instanceof RoundTripShapeCheckSumForCustomLayouts12Atom) {
					return (RoundTripShapeCheckSumForCustomLayouts12Atom) this.m_shapeClientRoundtripDataRecords[i];
				}
			}
		}
		return null;
	}

	public RoundTripShapeId12Atom getRoundTripShapeId12Atom() {
		if (this.m_shapeClientRoundtripDataRecords != null && this.m_shapeClientRoundtripDataRecords.length > 0) {
			for (int i = 0; i != this.m_shapeClientRoundtripDataRecords.length; i++) {
				if (this.m_shapeClientRoundtripDataRecords[i] instanceof RoundTripShapeId12Atom) {
					return (RoundTripShapeId12Atom) this.m_shapeClientRoundtripDataRecords[i];
				}
			}
		}
		return null;
	}

	/**
	 * Full size is the header plus the stored body, for example 8 + 20 = 28, and a null body set
	 * through setClientData counts as 0. The result reflects m_clientData, not the current child
	 * array.
	 */
	@Override
	public int getRecordSize() {
		int size = 8;
		if (this.m_clientData == null) {
			size += 0;
		} else {
			size += this.m_clientData.length;
		}
		return size;
	}

	@Override
	public int getRecordLength() {
		if (this.m_clientData == null) {
			return 0;
		}
		return this.m_clientData.length;
	}

	/**
	 * Returns the field itself, so changes the caller makes to the array alter what the size
	 * methods report.
	 */
	public byte[] getClientData() {
		return this.m_clientData;
	}

	/**
	 * Set our client data.
	 */
	public void setClientData(final byte[] b) {
		// Does not reparse, so the typed fields and children keep describing the previous bytes.
		this.m_clientData = b;
	}

	public ShapeFlagsAtom getShapeFlagsAtom() {
		return this.m_shapeFlagsAtom;
	}

	public void setShapeFlagsAtom(final ShapeFlagsAtom shapeFlagsAtom) {
		this.m_shapeFlagsAtom = shapeFlagsAtom;
	}

	public ShapeFlags10Atom getShapeFlags10Atom() {
		return this.m_shapeFlags10Atom;
	}

	public void setShapeFlags10Atom(final ShapeFlags10Atom shapeFlags10Atom) {
		this.m_shapeFlags10Atom = shapeFlags10Atom;
	}

	public ExObjRefAtom getExObjRefAtom() {
		return this.m_exObjRefAtom;
	}

	public void setExObjRefAtom(final ExObjRefAtom exObjRefAtom) {
		this.m_exObjRefAtom = exObjRefAtom;
	}

	public AnimationInfoContainer getAnimationInfoContainer() {
		return this.m_animationInfoContainer;
	}

	public void setAnimationInfoContainer(final AnimationInfoContainer animationInfoContainer) {
		this.m_animationInfoContainer = animationInfoContainer;
	}

	public InteractiveInfoContainer getMouseClickInteractiveInfoContainer() {
		return this.m_mouseClickInteractiveInfoContainer;
	}

	public void setMouseClickInteractiveInfoContainer(final InteractiveInfoContainer mouseClickInteractiveInfoContainer) {
		this.m_mouseClickInteractiveInfoContainer = mouseClickInteractiveInfoContainer;
	}

	public InteractiveInfoContainer getMouseOverInteractiveInfoContainer() {
		return this.m_mouseOverInteractiveInfoContainer;
	}

	public void setMouseOverInteractiveInfoContainer(final InteractiveInfoContainer mouseOverInteractiveInfoContainer) {
		this.m_mouseOverInteractiveInfoContainer = mouseOverInteractiveInfoContainer;
	}

	public PlaceholderAtom getPlaceholderAtom() {
		return this.m_placeholderAtom;
	}

	public void setPlaceholderAtom(final PlaceholderAtom placeholderAtom) {
		this.m_placeholderAtom = placeholderAtom;
	}

	public RecolorInfoAtom getRecolorInfoAtom() {
		return this.m_recolorInfoAtom;
	}

	public void setRecolorInfoAtom(final RecolorInfoAtom recolorInfoAtom) {
		this.m_recolorInfoAtom = recolorInfoAtom;
	}

	/**
	 * Returns the field array directly, or null before parsing.
	 */
	public Record[] getShapeClientRoundtripDataRecords() {
		return this.m_shapeClientRoundtripDataRecords;
	}

	public void setShapeClientRoundtripDataRecords(final Record[] shapeClientRoundtripDataRecords) {
		this.m_shapeClientRoundtripDataRecords = shapeClientRoundtripDataRecords;
	}

	/**
	 * Finds the location of the given child
	 */
	private int findChildLocation(final Record child) {
		// Compares with equals rather than identity, so an equal but distinct record also matches.
		// Returns the first matching index, or -1.
		synchronized (this.m_changingChildRecordsLock) {
			for (int i = 0; i < this.m_clientDataChild.length; i++) {
				if (this.m_clientDataChild[i].equals(child)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Appends a new child onto the end of our children. Takes out any required
	 * locks
	 */
	private void appendChild(final Record newChild) {
		// Replaces the array with a copy one slot longer. Anyone holding the old array keeps
		// seeing the old children.
		synchronized (this.m_changingChildRecordsLock) {
			final Record[] nc = new Record[this.m_clientDataChild.length + 1];
			System.arraycopy(this.m_clientDataChild, 0, nc, 0, this.m_clientDataChild.length);
			nc[this.m_clientDataChild.length] = newChild;
			this.m_clientDataChild = nc;
		}
	}

	/**
	 * Adds a new child in at the required position. Takes out any required
	 * locks.
	 */
	private void addChildAt(final Record newChild, final int position) {
		synchronized (this.m_changingChildRecordsLock) {
			// Do the appending manually inside the lock
			final Record[] nc = new Record[this.m_clientDataChild.length + 1];
			System.arraycopy(this.m_clientDataChild, 0, nc, 0, this.m_clientDataChild.length);
			// The new record goes to the end first, and then the new last entry is shifted to
			// position, so position must lie within the enlarged array. For example, adding X at 2
			// in [A,B,C] briefly gives [A,B,C,X] and then moves index 3 to 2.
			nc[this.m_clientDataChild.length] = newChild;
			this.m_clientDataChild = nc;

			// Now do the move
			this.moveChildRecords(this.m_clientDataChild.length - 1, position, 1);
		}
	}

	/**
	 * Moves records within our set of children. Won't resize, needs to be
	 * within our existing size bounds No locks are taken out
	 */
	private void moveChildRecords(final int oldLoc, final int newLoc, final int number) {
		// Nothing happens when the target is the current slot or the count is zero. In those cases
		// the bounds check below is skipped as well.
		if (oldLoc == newLoc || number == 0) {
			return;
		}
		// Only the upper end of the source range is checked here. For example, with 4 children,
		// oldLoc 3 and number 2 give 5 > 4, which throws.
		if (oldLoc + number > this.m_clientDataChild.length) {
			throw new IllegalArgumentException("Asked to move more records than there are!");
		}

		ArrayUtil.arrayMoveWithin(this.m_clientDataChild, oldLoc, newLoc, number);
	}

	/**
	 * Returns the first child in current order whose type equals the argument, or null when none
	 * does.
	 */
	public Record findFirstOfType(final long type) {
		for (int i = 0; i < this.m_clientDataChild.length; i++) {
			if (this.m_clientDataChild[i].getType() == type) {
				return this.m_clientDataChild[i];
			}
		}
		return null;
	}

	/**
	 * Removes every child identical (==) to ch, not merely equal, and returns it, or returns null
	 * when it is absent. The array is rebuilt without taking the lock, and the typed fields and
	 * round-trip array still point at a removed record.
	 */
	public Record removeChild(final Record ch) {
		Record rm = null;
		final ArrayList<Record> lst = new ArrayList<Record>();
		for (final Record r : this.m_clientDataChild) {
			if (r != ch) {
				lst.add(r);
			} else {
				rm = r;
			}
		}
		this.m_clientDataChild = lst.toArray(new Record[0]);
		return rm;
	}

	public void appendChildRecord(final Record newChild) {
		synchronized (this.m_changingChildRecordsLock) {
			this.appendChild(newChild);
		}
	}

	/**
	 * Inserts newChild directly after the first child equal to after, at that index plus one.
	 * Throws if after is not a child.
	 */
	public void addChildAfter(final Record newChild, final Record after) {
		synchronized (this.m_changingChildRecordsLock) {
			// Find out where 'after' is
			final int loc = this.findChildLocation(after);
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to add a new child after another record, but that record wasn't one of our children!");
			}

			// Now, tell ourselves to do the move as required
			this.addChildAt(newChild, loc + 1);
		}
	}

	/**
	 * Inserts newChild at the index the first child equal to before now holds, pushing before one
	 * slot later. Throws if before is not found.
	 */
	public void addChildBefore(final Record newChild, final Record before) {
		synchronized (this.m_changingChildRecordsLock) {
			// Find out where 'before' is
			final int loc = this.findChildLocation(before);
			if (loc == -1) {
				throw new IllegalArgumentException(
						"Asked to add a new child before another record, but that record wasn't one of our children!");
			}

			// Now, tell ourselves to do the move as required
			this.addChildAt(newChild, loc);
		}
	}

	/**
	 * Moves a single record, by delegating to moveChildrenBefore with a count of one.
	 */
	public void moveChildBefore(final Record child, final Record before) {
		this.moveChildrenBefore(child, 1, before);
	}

	/**
	 * A count below 1 returns at once, without checking whether either record is a child.
	 * Otherwise, number consecutive children starting at firstChild move to the index that before
	 * currently holds.
	 */
	public void moveChildrenBefore(final Record firstChild, final int number, final Record before) {
		if (number < 1) {
			return;
		}

		synchronized (this.m_changingChildRecordsLock) {
			// Find out where 'before' is
			final int newLoc = this.findChildLocation(before);
			if (newLoc == -1) {
				throw new IllegalArgumentException(
						"Asked to move children before another record, but that record wasn't one of our children!");
			}

			// Find out where the first is right now
			final int oldLoc = this.findChildLocation(firstChild);
			if (oldLoc == -1) {
				throw new IllegalArgumentException("Asked to move a record that wasn't a child!");
			}

			// Now, tell ourselves to do the move as required
			this.moveChildRecords(oldLoc, newLoc, number);
		}
	}

	/**
	 * Works like moveChildrenBefore, but the target is one past the index of after. For example,
	 * after at index 2 gives target 3.
	 */
	public void moveChildrenAfter(final Record firstChild, final int number, final Record after) {
		if (number < 1) {
			return;
		}

		synchronized (this.m_changingChildRecordsLock) {
			// Find out where 'after' is
			int newLoc = this.findChildLocation(after);
			if (newLoc == -1) {
				throw new IllegalArgumentException(
						"Asked to move children before another record, but that record wasn't one of our children!");
			}

			// We want to move it after, so add one to the new location
			newLoc++;

			// Find out where the first is right now
			final int oldLoc = this.findChildLocation(firstChild);
			if (oldLoc == -1) {
				throw new IllegalArgumentException("Asked to move a record that wasn't a child!");
			}

			// Now, tell ourselves to do the move as required
			this.moveChildRecords(oldLoc, newLoc, number);
		}

	}

	/**
	 * Copies our children to our client data ready for writing out.
	 */
	public void updateClientData() throws IOException {
		// With no children, the stored body is left as it was rather than cleared.
		if (this.m_clientDataChild == null || this.m_clientDataChild.length <= 0) {
			return;
		}

		// Serialise in order
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (int i = 0; i != this.m_clientDataChild.length; i++) {
			// Each child writes itself in order, and the joined bytes replace m_clientData. For
			// example, two 12-byte children give a 24-byte body.
			this.m_clientDataChild[i].writeOut(baos);
		}

		// All done, grab the bytes
		this.m_clientData = baos.toByteArray();
	}

	/**
	 * Builds the record in memory from the child array, not from m_clientData, and then copies it
	 * into data at offset, so data must have room for the whole record. Returns the number of
	 * bytes written, or -1 if writing a child throws IOException.
	 */
	@Override
	public int serialize(final byte[] data, final int offset) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// The header is little-endian: 2 bytes of options, 2 bytes of type, then a 4-byte body
			// length.
			LittleEndian.putShort(this.getOptions(), baos);
			LittleEndian.putShort(this.getType(), baos);
			// Length placeholder, patched once the children are written
			baos.write(new byte[4]);
			if (this.m_clientDataChild != null && this.m_clientDataChild.length > 0) {
				for (int i = 0; i != this.m_clientDataChild.length; i++) {
					this.m_clientDataChild[i].writeOut(baos);
				}
			}
			final byte[] toWrite = baos.toByteArray();
			// Patches the length at byte 4 with the total minus the 8-byte header, so 32 bytes in
			// all gives 24. With no children the record is just the header with length 0.
			LittleEndian.putInt(toWrite, 4, toWrite.length - 8);
			System.arraycopy(toWrite, 0, data, offset, toWrite.length);
			return toWrite.length;
		} catch (final IOException e) {
			return -1;
		}
	}
}
