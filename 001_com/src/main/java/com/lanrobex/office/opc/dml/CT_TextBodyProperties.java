/*
 * Holds the attributes and child elements of a DrawingML text body properties element and writes
 * them back out as XML through an XmlPull serializer. Scalar attributes sit in public nullable
 * fields. Child elements go, in append order, into a private list, and appendMember also keeps a
 * typed reference to the newest child of each kind it recognises. serialize opens the element in
 * the DrawingML main namespace, writes each non-null attribute, has every listed child write
 * itself under its own tag name, and then closes the element. The class has no locking, so one
 * thread should fill and write an instance.
 */
package com.lanrobex.office.opc.dml;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.base.ITypeFormatter;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Text Body Properties
 * 
 */
@NotThreadSafe
public class CT_TextBodyProperties extends OfficeElement {
	private static final long serialVersionUID = -1;
	/**
	 * rot (Text Rotation Angle)
	 * 
	 */
	@Nullable
	public Integer rot;

	/**
	 * spcFirstLastPara (Paragraph Spacing First|Last)
	 * 
	 */
	@Nullable
	public Boolean spcFirstLastPara;

	/**
	 * vertOverflow (Vertical Overflow)
	 * 
	 */
	@Nullable
	public String vertOverflow;

	/**
	 * horzOverflow (Horizontal Overflow)
	 * 
	 */
	@Nullable
	public String horzOverflow;

	/**
	 * vert (Shape Text Vertical Type)
	 * 
	 */
	@Nullable
	public String vert;

	/**
	 * wrap (Text Wrapping Type)
	 * 
	 */
	@Nullable
	public String wrap;

	/**
	 * lIns (Left Inset)
	 * 
	 */
	@Nullable
	public String lIns;

	/**
	 * tIns (Top Inset)
	 * 
	 */
	@Nullable
	public String tIns;

	/**
	 * rIns (Right Inset)
	 * 
	 */
	@Nullable
	public String rIns;

	/**
	 * bIns (Bottom Inset)
	 * 
	 */
	@Nullable
	public String bIns;

	/**
	 * numCol (Number of Columns)
	 * 
	 */
	@Nullable
	public Integer numCol;

	/**
	 * spcCol (Columns Spacing)
	 * 
	 */
	@Nullable
	public Integer spcCol;

	/**
	 * rtlCol (Right To Left Columns)
	 * 
	 */
	@Nullable
	public Boolean rtlCol;

	/**
	 * fromWordArt (From WordArt)
	 * 
	 */
	@Nullable
	public Boolean fromWordArt;

	/**
	 * anchor (Text Anchoring Types)
	 * 
	 */
	@Nullable
	public String anchor;

	/**
	 * anchorCtr (Anchor Center)
	 * 
	 */
	@Nullable
	public Boolean anchorCtr;

	/**
	 * forceAA (Force Anti Alias)
	 * 
	 */
	@Nullable
	public Boolean forceAA;

	/**
	 * upright (Text Upright)
	 * 
	 */
	@Nullable
	public Boolean upright = ITypeFormatter.BooleanFormatter.valueOf("false");

	/**
	 * compatLnSpc (Use Fonts Line Height)
	 * 
	 */
	@Nullable
	public Boolean compatLnSpc;

	/**
	 * prstTxWarp (Preset Text Warp)
	 * 
	 */
	@Nonnull
	public CT_PresetTextShape prstTxWarp;

	/**
	 * noAutofit (No AutoFit)
	 * 
	 */
	public CT_TextNoAutofit noAutofit;

	/**
	 * normAutofit (Normal AutoFit)
	 * 
	 */
	public CT_TextNormalAutofit normAutofit;

	/**
	 * spAutoFit (Shape AutoFit)
	 * 
	 */
	public CT_TextShapeAutofit spAutoFit;

	/**
	 * scene3d (3D Scene Properties)
	 * 
	 */
	public CT_Scene3D scene3d;

	/**
	 * sp3d (Apply 3D shape properties)
	 * 
	 */
	public CT_Shape3D sp3d;

	/**
	 * flatTx (Text Flattening)
	 * 
	 */
	public CT_FlatText flatTx;

	/**
	 * extLst (Office Art Extension List)
	 * 
	 */
	public CT_OfficeArtExtensionList extLst;

	/**
	 * Children in the order they were appended. serialize writes exactly this list, so a child
	 * that is only assigned to a public field such as prstTxWarp, and never appended, is not
	 * written.
	 */
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Returns an iterator over the live list, not a snapshot. Appending while it is in use makes a
	 * later next() throw ConcurrentModificationException, by LinkedList's fail-fast rule.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	public void appendMember(OfficeElement element) {

		// The element is stored before any type check, so an element of a type that no branch
		// recognises is still kept and later serialized. A second child of the same type is also
		// kept in the list, while the matching field points only to the newest one.
		members.add(element);

		// The branches are exclusive else-ifs, so one element sets at most one typed field.
		// isInstance also matches subclasses and is false for null, so a null element is listed
		// but sets no field.
		if (CT_PresetTextShape.class.isInstance(element)) {
			this.prstTxWarp = (CT_PresetTextShape) element;
		}

		else if (CT_TextNoAutofit.class.isInstance(element)) {
			this.noAutofit = (CT_TextNoAutofit) element;
		}

		else if (CT_TextNormalAutofit.class.isInstance(element)) {
			this.normAutofit = (CT_TextNormalAutofit) element;
		}

		else if (CT_TextShapeAutofit.class.isInstance(element)) {
			this.spAutoFit = (CT_TextShapeAutofit) element;
		}

		else if (CT_Scene3D.class.isInstance(element)) {
			this.scene3d = (CT_Scene3D) element;
		}

		else if (CT_Shape3D.class.isInstance(element)) {
			this.sp3d = (CT_Shape3D) element;
		}

		else if (CT_FlatText.class.isInstance(element)) {
			this.flatTx = (CT_FlatText) element;
		}

		else if (CT_OfficeArtExtensionList.class.isInstance(element)) {
			this.extLst = (CT_OfficeArtExtensionList) element;
		}
	}

	/**
	 * Reports whether member is one of the eight child types that appendMember maps to a field. It
	 * returns false for null, because isInstance is false for null. appendMember does not call
	 * this check, so any check before appending is up to the caller.
	 */
	public boolean isValidateMember(OfficeElement member) {

		if (CT_PresetTextShape.class.isInstance(member))
			return true;

		else if (CT_TextNoAutofit.class.isInstance(member))
			return true;

		else if (CT_TextNormalAutofit.class.isInstance(member))
			return true;

		else if (CT_TextShapeAutofit.class.isInstance(member))
			return true;

		else if (CT_Scene3D.class.isInstance(member))
			return true;

		else if (CT_Shape3D.class.isInstance(member))
			return true;

		else if (CT_FlatText.class.isInstance(member))
			return true;

		else if (CT_OfficeArtExtensionList.class.isInstance(member))
			return true;

		return false;
	}

	/**
	 * Reads everything from ele, not from this, so the attributes and children come from the
	 * argument. A cast to another type fails, and that failure ends in the catch below.
	 */
	@Override
	public void serialize(OfficeElement ele, XmlSerializer serializer, String tag) {

		try {

			CT_TextBodyProperties object = (CT_TextBodyProperties) ele;

			// All attribute writes come before the child loop because the XmlPull serializer
			// accepts attribute calls only directly after a start tag. Moving one below the loop
			// would make that call fail.
			serializer.startTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);

			// Each attribute is written through toString only when its field is set; a null
			// field is left out of the element.
			if (object.rot != null) serializer.attribute("", "rot", object.rot.toString());

			if (object.spcFirstLastPara != null) serializer.attribute("", "spcFirstLastPara", object.spcFirstLastPara.toString());

			if (object.vertOverflow != null) serializer.attribute("", "vertOverflow", object.vertOverflow.toString());

			if (object.horzOverflow != null) serializer.attribute("", "horzOverflow", object.horzOverflow.toString());

			if (object.vert != null) serializer.attribute("", "vert", object.vert.toString());

			if (object.wrap != null) serializer.attribute("", "wrap", object.wrap.toString());

			if (object.lIns != null) serializer.attribute("", "lIns", object.lIns.toString());

			if (object.tIns != null) serializer.attribute("", "tIns", object.tIns.toString());

			if (object.rIns != null) serializer.attribute("", "rIns", object.rIns.toString());

			if (object.bIns != null) serializer.attribute("", "bIns", object.bIns.toString());

			if (object.numCol != null) serializer.attribute("", "numCol", object.numCol.toString());

			if (object.spcCol != null) serializer.attribute("", "spcCol", object.spcCol.toString());

			if (object.rtlCol != null) serializer.attribute("", "rtlCol", object.rtlCol.toString());

			if (object.fromWordArt != null) serializer.attribute("", "fromWordArt", object.fromWordArt.toString());

			if (object.anchor != null) serializer.attribute("", "anchor", object.anchor.toString());

			if (object.anchorCtr != null) serializer.attribute("", "anchorCtr", object.anchorCtr.toString());

			if (object.forceAA != null) serializer.attribute("", "forceAA", object.forceAA.toString());

			// upright starts from BooleanFormatter.valueOf("false") instead of null. As long as
			// that value is non-null and no caller clears the field, the attribute is written even
			// for an object whose fields were never set.
			if (object.upright != null) serializer.attribute("", "upright", object.upright.toString());

			if (object.compatLnSpc != null) serializer.attribute("", "compatLnSpc", object.compatLnSpc.toString());

			{

				Iterator<OfficeElement> iter = object.getMembers();

				while (iter.hasNext()) {

					OfficeElement element = iter.next();
					// Each child is passed itself as both receiver and argument, together with its
					// own tag name, so the nested output follows append order exactly.
					element.serialize(element, serializer, element.getTagName());
				}
			}

			serializer.endTag("http://schemas.openxmlformats.org/drawingml/2006/main", tag);
		}

		catch (Exception ex) {
			// Any exception, including an I/O failure from the serializer, is printed to standard
			// error with the class name and is not rethrown. The end tag is then never written,
			// and the caller gets no signal.
			System.err.println("CT_TextBodyProperties");
			System.err.println(ex);
		}
	}
}
