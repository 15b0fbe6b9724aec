/*
 * Reads the attributes of a modify verifier element into fields. Provider and algorithm names are
 * stored as strings, numeric ids and the spin count as longs, and the salt and hash values as
 * their raw attribute text with no decoding. The first seven attributes read are required and the
 * last five optional. The element accepts no children, so getHandlerWithSetMember always throws.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.pml;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_ModifyVerifier extends ElementRecord
{
	/*--------attributes---------*/
	// attribute cryptProviderType:s:ST_CryptProv
	public String cryptProviderType;
	// attribute cryptAlgorithmClass:s:ST_AlgClass
	public String cryptAlgorithmClass;
	// attribute cryptAlgorithmType:s:ST_AlgType
	public String cryptAlgorithmType;
	// attribute cryptAlgorithmSid:ui:unsignedInt
	public long cryptAlgorithmSid;
	// attribute spinCount:ui:unsignedInt
	public long spinCount;
	// attribute saltData:b64:Value
	public String saltData;
	// attribute hashData:b64:Value
	public String hashData;
	// attribute cryptProvider:Value
	public String cryptProvider;
	// attribute algIdExt:ui:unsignedInt
	public long algIdExt;
	// attribute algIdExtSource:Value
	public String algIdExtSource;
	// attribute cryptProviderTypeExt:ui:unsignedInt
	public long cryptProviderTypeExt;
	// attribute cryptProviderTypeExtSource:Value
	public String cryptProviderTypeExtSource;

	public CT_ModifyVerifier()
	{
		super();
	}

	@Override
	public void setAttributes(Attributes pAttrs) throws SAXException
	{
		/*--------attributes---------*/

		{
			// The required attributes are read without null checks. A missing string attribute
			// throws NullPointerException from the String constructor, and a missing numeric one
			// throws NumberFormatException from Long.parseLong, so parsing stops at the first
			// absent value.
			String tempString = pAttrs.getValue("cryptProviderType");
			cryptProviderType = new String(tempString);
		}

		{
			String tempString = pAttrs.getValue("cryptAlgorithmClass");
			cryptAlgorithmClass = new String(tempString);
		}

		{
			String tempString = pAttrs.getValue("cryptAlgorithmType");
			cryptAlgorithmType = new String(tempString);
		}

		{
			String tempString = pAttrs.getValue("cryptAlgorithmSid");
			// Parsing into a long lets values above the signed int range fit; for example,
			// 4294967295 parses here, while Integer.parseInt would reject it.
			cryptAlgorithmSid = Long.parseLong(tempString);
		}

		{
			String tempString = pAttrs.getValue("spinCount");
			spinCount = Long.parseLong(tempString);
		}

		{
			String tempString = pAttrs.getValue("saltData");
			saltData = new String(tempString);
		}

		{
			String tempString = pAttrs.getValue("hashData");
			hashData = new String(tempString);
		}

		{
			// From here on each attribute is optional. When one is absent, its field keeps the
			// Java default: null for the strings and 0 for the long fields algIdExt and
			// cryptProviderTypeExt.
			String tempString = pAttrs.getValue("cryptProvider");
			if (null != tempString)
			{
				cryptProvider = new String(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("algIdExt");
			if (null != tempString)
			{
				algIdExt = Long.parseLong(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("algIdExtSource");
			if (null != tempString)
			{
				algIdExtSource = new String(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("cryptProviderTypeExt");
			if (null != tempString)
			{
				cryptProviderTypeExt = Long.parseLong(tempString);
			}
		}

		{
			String tempString = pAttrs.getValue("cryptProviderTypeExtSource");
			if (null != tempString)
			{
				cryptProviderTypeExtSource = new String(tempString);
			}
		}

		return;
	}

	@Override
	public ElementRecord getHandlerWithSetMember(String pQName)
	{
		/*--------error---------*/
		throw new RuntimeException(
				"Element 'CT_ModifyVerifier' sholdn't have child element '"
						+ pQName + "'!");
	}
}
