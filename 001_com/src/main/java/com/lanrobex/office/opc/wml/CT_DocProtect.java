/*
 * Holds the attributes of a WordprocessingML document-protection element and writes them out as
 * one XML element in the main namespace. Each of the nineteen nullable public fields maps to the
 * attribute of the same name. serialize writes only the non-null fields, in declaration order,
 * then every appended child, then the end tag. Callers set the fields directly and add children
 * with appendMember before calling serialize.
 */
package com.lanrobex.office.opc.wml;

import com.lanrobex.office.opc.OfficeElement;

import java.math.BigInteger;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

@NotThreadSafe
public class CT_DocProtect extends OfficeElement {

	private static final long serialVersionUID = -1L;
	/**
	 * A null here, as in every nullable field below, means the attribute is left out of the
	 * output, not written empty.
	 */
	@Nullable
	public String edit;
	@Nullable
	public String formatting;
	@Nullable
	public String enforcement;
	@Nullable
	public String algorithmName;
	@Nullable
	public String hashValue;
	@Nullable
	public String saltValue;
	/**
	 * The three BigInteger fields (spinCount, cryptAlgorithmSid, cryptSpinCount) are written with
	 * toString, so they appear in base ten without grouping. For example, a spinCount of 100000
	 * becomes the value "100000".
	 */
	@Nullable
	public BigInteger spinCount;
	@Nullable
	public String cryptProviderType;
	@Nullable
	public String cryptAlgorithmClass;
	@Nullable
	public String cryptAlgorithmType;
	@Nullable
	public BigInteger cryptAlgorithmSid;
	@Nullable
	public BigInteger cryptSpinCount;
	@Nullable
	public String cryptProvider;
	@Nullable
	public String algIdExt;
	@Nullable
	public String algIdExtSource;
	@Nullable
	public String cryptProviderTypeExt;
	@Nullable
	public String cryptProviderTypeExtSource;
	@Nullable
	public String hash;
	@Nullable
	public String salt;
	/**
	 * Child elements kept in append order; serialize writes them in this order after all
	 * attributes.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public CT_DocProtect() {
	}

	/**
	 * The iterator runs over the live list, so calling remove on it deletes that child from this
	 * element.
	 */
	public Iterator<OfficeElement> getMembers() {
		return members.iterator();
	}

	/**
	 * isValidateMember is not consulted here, so any element appended is also serialized.
	 */
	public void appendMember(OfficeElement element) {
		members.add(element);
	}

	/**
	 * Returns false for every non-null element; for null, the getClass call throws
	 * NullPointerException instead.
	 */
	public boolean isValidateMember(OfficeElement element) {
		element.getClass();
		return false;
	}

	@Override
	public void serialize(OfficeElement ctxt, XmlSerializer prez, String name) {
		try {
			// The data comes from ctxt, not from this. A ctxt of another class fails this cast,
			// and the catch below reports the exception.
			CT_DocProtect elem = (CT_DocProtect) ctxt;
			prez.startTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
			// Every attribute has to be written before any child, because an XmlPull serializer
			// accepts attribute calls only while the start tag is still open.
			if (elem.edit != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "edit", elem.edit.toString());
			if (elem.formatting != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "formatting", elem.formatting.toString());
			if (elem.enforcement != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "enforcement", elem.enforcement.toString());
			if (elem.algorithmName != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algorithmName", elem.algorithmName.toString());
			if (elem.hashValue != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hashValue", elem.hashValue.toString());
			if (elem.saltValue != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "saltValue", elem.saltValue.toString());
			if (elem.spinCount != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "spinCount", elem.spinCount.toString());
			if (elem.cryptProviderType != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderType", elem.cryptProviderType.toString());
			if (elem.cryptAlgorithmClass != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmClass", elem.cryptAlgorithmClass.toString());
			if (elem.cryptAlgorithmType != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmType", elem.cryptAlgorithmType.toString());
			if (elem.cryptAlgorithmSid != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptAlgorithmSid", elem.cryptAlgorithmSid.toString());
			if (elem.cryptSpinCount != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptSpinCount", elem.cryptSpinCount.toString());
			if (elem.cryptProvider != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProvider", elem.cryptProvider.toString());
			if (elem.algIdExt != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExt", elem.algIdExt.toString());
			if (elem.algIdExtSource != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "algIdExtSource", elem.algIdExtSource.toString());
			if (elem.cryptProviderTypeExt != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExt", elem.cryptProviderTypeExt.toString());
			if (elem.cryptProviderTypeExtSource != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "cryptProviderTypeExtSource", elem.cryptProviderTypeExtSource.toString());
			if (elem.hash != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "hash", elem.hash.toString());
			if (elem.salt != null) prez.attribute("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "salt", elem.salt.toString());
			// Each child serializes itself as its own context, under the tag name that its
			// getTagName returns.
			Iterator<OfficeElement> iter = elem.getMembers();
			while (iter.hasNext()) {
				OfficeElement elem2 = iter.next();
				elem2.serialize(elem2, prez, elem2.getTagName());
			}
			prez.endTag("http://schemas.openxmlformats.org/wordprocessingml/2006/main", name);
		} catch (Exception e) {
			System.err.println("CT_DocProtect");
			System.err.println(e);
		}
	}

}
