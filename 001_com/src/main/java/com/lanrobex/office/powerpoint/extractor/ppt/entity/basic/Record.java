package com.lanrobex.office.powerpoint.extractor.ppt.entity.basic;

import com.lanrobex.office.compound.util.LittleEndian;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A record of a PowerPoint binary file: an 8-byte header (options with the version in the low 4 bits
 * and the instance above them, record type, body length), then its body. Containers (version 0xF)
 * hold child records; atoms hold data. Records are built from bytes by their type through the classes
 * listed in {@link #RECORD_CLASSES}, each with a (byte[] source, int start, int len) constructor;
 * a type with no class becomes an {@link UnknownRecord}.
 */
public abstract class Record {

	/**
	 * Two bytes of options, two of type, then four of body length.
	 */
	public static final int HEADER_SIZE = 8;

	/**
	 * The low 4 bits are the version, and the upper 12 bits are the instance.
	 */
	private short m_options;
	private short m_type;
	/**
	 * The length of the body alone; the 8 header bytes are not counted.
	 */
	private int m_length;

	/** The record type of the class (its TYPE). */
	public abstract long getRecordType();

	/** True for a record that holds data rather than child records. */
	public abstract boolean isAnAtom();

	/** The children of a container; null for an atom. */
	public abstract Record[] getChildRecords();

	/** Writes the record, header and body. */
	public abstract void writeOut(OutputStream out) throws IOException;

	public short getOptions() {
		return m_options;
	}

	public void setOptions(short options) {
		m_options = options;
	}

	public short getType() {
		return m_type;
	}

	public void setType(short type) {
		m_type = type;
	}

	public int getLength() {
		return m_length;
	}

	/**
	 * writeOutHeader writes this value as it is, so it must be changed together with the body.
	 */
	public void setLength(int length) {
		m_length = length;
	}

	/** The instance, the upper 12 bits of the options. */
	public short getInstance() {
		// The options are a signed short, so >> copies the sign bit into the top; the mask drops
		// those bits. Options 0xF00F give instance 0x0F00.
		return (short) ((m_options >> 4) & 0x0FFF);
	}

	public void setInstance(int instance) {
		// Keeps the version bits and cuts the instance to 12 bits: setInstance(0x1234) stores
		// 0x234.
		m_options = (short) ((m_options & 0x000F) | ((instance & 0x0FFF) << 4));
	}

	/** A container has version 0xF. */
	public boolean isContainer() {
		// Only the version bits count; a version of 0xF marks a container.
		return (m_options & 0x000F) == 0x000F;
	}

	protected void readHeader(byte[] source, int start) {
		// Reads the same 8 bytes as the stream overload, in file order: options, type, length.
		m_options = LittleEndian.getShort(source, start);
		m_type = LittleEndian.getShort(source, start + 2);
		// The length is signed, so a header value above 0x7FFFFFFF reads as negative;
		// buildRecordAtOffset and findChildRecords treat a negative length as 0.
		m_length = LittleEndian.getInt(source, start + 4);
	}

	protected void readHeader(InputStream stream) throws IOException {
		// Reads the 8 header bytes and no more, so the stream is left at the start of the body.
		m_options = LittleEndian.readShort(stream);
		m_type = LittleEndian.readShort(stream);
		m_length = LittleEndian.readInt(stream);
	}

	protected void writeOutHeader(OutputStream out) throws IOException {
		// The order must match readHeader. m_options and m_type are shorts and pick the 2-byte
		// overload; m_length takes the 4-byte one, so changing a field's type changes the bytes
		// written.
		writeLittleEndian(m_options, out);
		writeLittleEndian(m_type, out);
		writeLittleEndian(m_length, out);
	}

	public static void writeLittleEndian(int i, OutputStream o) throws IOException {
		LittleEndian.putInt(i, o);
	}

	public static void writeLittleEndian(short s, OutputStream o) throws IOException {
		LittleEndian.putShort(s, o);
	}

	/**
	 * Builds the record that starts at offset; null when it can't be read (too short, or its class
	 * fails on the bytes).
	 */
	public static Record buildRecordAtOffset(byte[] b, int offset) {
		// A full header is needed to read the length; with fewer bytes than that there is no
		// record.
		if (offset + HEADER_SIZE > b.length) {
			return null;
		}
		int len = LittleEndian.getInt(b, offset + 4);
		// A negative length counts as 0, and a body that runs past the array is cut at its end.
		// With b.length 100, offset 80 and a length of 50, the record gets the 20 bytes that
		// remain.
		int end = Math.min(b.length, offset + HEADER_SIZE + Math.max(0, len));
		try {
			return createRecordForType(b, offset, end - offset);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Builds the records that stand one after another in b from start, over len bytes. */
	public static Record[] findChildRecords(byte[] b, int start, int len) {
		List<Record> children = new ArrayList<Record>(5);
		int pos = start;
		// The range is cut at the end of the array, so a len that overstates the data reads no
		// further than b.
		int end = Math.min(b.length, start + len);
		// Stops when fewer than 8 bytes remain; those trailing bytes become no record.
		while (pos + HEADER_SIZE <= end) {
			int rlen = LittleEndian.getInt(b, pos + 4);
			// The body is cut to what remains and never counts as negative, so each step moves
			// forward by at least 8 and the loop ends. With 20 bytes left and a length of 100, the
			// size is 20.
			int size = HEADER_SIZE + Math.max(0, Math.min(rlen, end - pos - HEADER_SIZE));
			// Unlike buildRecordAtOffset, this lets a failure of a record class propagate.
			children.add(createRecordForType(b, pos, size));
			pos += size;
		}
		return children.toArray(new Record[children.size()]);
	}

	/** Builds the record of the header at start, by its type and version. */
	public static Record createRecordForType(byte[] b, int start, int len) {
		// Read unsigned, so type keys above 0x7FFF match the keys that the static block masks with
		// 0xFFFF.
		int type = LittleEndian.getUShort(b, start + 2);
		// The version of this header decides whether a container class or an atom class is wanted.
		boolean container = (LittleEndian.getShort(b, start) & 0x000F) == 0x000F;
		List<Constructor<? extends Record>> candidates = CONSTRUCTORS.get(type);
		if (candidates == null) {
			// A type with no class keeps its bytes as an UnknownRecord instead of failing.
			return new UnknownRecord(b, start, len);
		}
		// When two classes share a type, the one whose kind matches the header's version wins; if
		// none matches, the first in RECORD_CLASSES order is used.
		Constructor<? extends Record> ctor = candidates.get(0);
		for (Constructor<? extends Record> c : candidates) {
			// A class counts as a container exactly when it extends RecordContainer.
			if (RecordContainer.class.isAssignableFrom(c.getDeclaringClass()) == container) {
				ctor = c;
				break;
			}
		}
		try {
			// The len passed in covers the header as well as the body.
			return ctor.newInstance(b, start, len);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				// A runtime failure of the constructor is rethrown as it is, so callers see the
				// record's own exception.
				throw (RuntimeException) cause;
			}
			// A checked cause is wrapped, so this method declares no checked exception.
			throw new IllegalStateException("Can't build record of type " + type, cause);
		} catch (ReflectiveOperationException e) {
			// Covers a constructor that can't be called, such as one of an abstract class.
			throw new IllegalStateException("Can't build record of type " + type, e);
		}
	}

	/** The record classes, by the type each declares as TYPE. */
	@SuppressWarnings("unchecked")
	private static final Class<? extends Record>[] RECORD_CLASSES = new Class[] {
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.AnimationInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.AnimationInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.BuildAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.BuildListContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ChartBuildAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ChartBuildContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ClientVisualElementContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.DiagramBuildAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.DiagramBuildContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ExtTimeNodeContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.HashCode10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.LevelInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ParaBuildAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.ParaBuildContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.SlaveContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimateBehaviorAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimateBehaviorContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimationValueAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeAnimationValueListContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeBehaviorAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeBehaviorContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeColorBehaviorAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeColorBehaviorContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeCommandBehaviorAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeCommandBehaviorContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeConditionAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeConditionContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeEffectBehaviorAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeEffectBehaviorContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeIterateDataAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeModifierAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeScaleBehaviorAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeScaleBehaviorContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeSequenceDataAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeSetBehaviorAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeSetBehaviorContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeStringListContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.TimeVariant.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.VisualPageAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.animation.VisualShapeAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.CString.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocInfoListContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DocumentContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.DrawingGroupContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.FilterPrivacyFlags10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.PhotoAlbumInfo10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.PresAdvisorFlags9Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.PrintOptionsAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.VBAInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.VBAInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.broadcast.BroadcastDocInfo9Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.broadcast.BroadcastDocInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.commentauthor.CommentIndex10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.commentauthor.CommentIndex10Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.comparison.Diff10Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.htmlpublish.HTMLDocInfo9Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.htmlpublish.HTMLPublishInfo9Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.htmlpublish.HTMLPublishInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlideListWithTextContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.slidelist.SlidePersistAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundCollectionContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.sound.SoundContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkCollectionContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkEntityAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkEntityAtomContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.BookmarkSeedAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.summaryinfo.SummaryContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgBinaryTagContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.taginfo.ProgTagsContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.GridSpacing10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.GuideAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NormalViewSetInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NormalViewSetInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.NotesTextViewInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.OutlineViewInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SlideViewInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SlideViewInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.SorterViewInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.document.viewinfo.ZoomViewInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExAviMovieContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExCDAudioAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExCDAudioContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExControlAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExControlContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExHyperlink9Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExHyperlinkAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExHyperlinkContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExHyperlinkFlagsAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExMCIMovieContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExMediaAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExOleObjAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExVideoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExternalOleObjectStg.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CryptSession10Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.CurrentUserAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.PersistDirectoryAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.filestruct.UserEditAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.BinaryTagDataBlob.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.DocRoutingSlipAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.EnvelopeData9Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.EnvelopeFlags9Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.FontEmbedDataBlob.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.MetafileBlob.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.ProgStringTagContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripAnimationAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripAnimationHashAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripColorMappingAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripCompositeMasterId12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripContentMasterId12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripContentMasterInfo12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripCustomTableStyles12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripDocFlags12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripHFPlaceholder12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripHeaderFooterDefaults12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNewPlaceholderId12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripNotesMasterTextStyles12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripOArtTextStyles12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripOriginalMainMasterId12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeCheckSumForCustomLayouts12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripShapeId12Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripSlideSyncInfo12Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.RoundTripThemeAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SlideSyncInfoAtom12.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SmartTagStore11Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.other.SoundDataBlob.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ExObjRefAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.PlaceholderAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.RecolorInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ShapeFlags10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.shape.ShapeFlagsAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.Comment10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.LinkedShape10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.LinkedSlide10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideFlags10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideTime10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.InteractiveInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.InteractiveInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.NamedShowContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.NamedShowSlidesAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.NamedShowsContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowDocInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.slideshow.SlideShowSlideInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.BlipCollection9Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.BlipEntityAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DateTimeMCAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DefaultRulerAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.DocumentTextInfoContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontCollection10Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontCollectionContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontEmbedFlags10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FontEntityAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.GenericDateMCAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.HeaderMCAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.KinsokuAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.KinsokuContainer.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.MasterTextPropAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextProps10Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextProps11Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextProps9Container.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextPropsHeaderExAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.OutlineTextRefAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.RTFDateTimeMCAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.SlideNumberMCAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp11Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextProp9Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBookmarkAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextBytesAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFExceptionAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCharsAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextDefaults10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextDefaults9Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextHeaderAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextInteractiveInfoAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyle10Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyle9Atom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFExceptionAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextRulerAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSIExceptionAtom.class,
			com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextSpecialInfoAtom.class
	};

	/**
	 * Must stay after RECORD_CLASSES, because static initializers run in text order and the block
	 * below reads that array. It is filled only in that block and never changed afterwards.
	 */
	private static final Map<Integer, List<Constructor<? extends Record>>> CONSTRUCTORS = new HashMap<Integer, List<Constructor<? extends Record>>>();

	static {
		// The order of RECORD_CLASSES decides which constructor comes first for a shared type.
		for (Class<? extends Record> c : RECORD_CLASSES) {
			try {
				// Every class needs a public static TYPE field of a Number type. The key is masked
				// to 16 bits: a short TYPE of -4072 becomes key 0xF018 (61464), the same as the
				// unsigned read of the header.
				int type = ((Number) c.getField("TYPE").get(null)).intValue() & 0xFFFF;
				List<Constructor<? extends Record>> list = CONSTRUCTORS.get(type);
				if (list == null) {
					// Most types have a single class, so the list starts with room for one.
					list = new ArrayList<Constructor<? extends Record>>(1);
					CONSTRUCTORS.put(type, list);
				}
				// Every class needs a (byte[], int, int) constructor; getDeclaredConstructor also
				// finds non-public ones, and setAccessible lets them be called.
				Constructor<? extends Record> ctor = c.getDeclaredConstructor(byte[].class, int.class, int.class);
				ctor.setAccessible(true);
				list.add(ctor);
			} catch (ReflectiveOperationException e) {
				// One class that lacks TYPE or the constructor makes Record fail to load. The
				// first use throws ExceptionInInitializerError, and later uses throw
				// NoClassDefFoundError.
				throw new ExceptionInInitializerError(e);
			}
		}
	}
}
