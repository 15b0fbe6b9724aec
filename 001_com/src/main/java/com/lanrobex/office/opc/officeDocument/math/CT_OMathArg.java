/*
 * Holds the children of one math argument in append order and writes them as XML in the Office
 * Open XML math namespace. Unlike CT_OMath it keeps a single ordered list with no typed views.
 * appendMember stores every element unchecked, and isValidateMember is a class test that callers
 * apply first if they want it. serialize emits the start tag, then each child under its own tag
 * name, then the end tag.
 */
package com.lanrobex.office.opc.officeDocument.math;

import com.lanrobex.office.opc.OfficeElement;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlRun;
import com.lanrobex.office.opc.wml.CT_Hyperlink;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtRun;
import com.lanrobex.office.opc.wml.CT_SimpleField;
import com.lanrobex.office.opc.wml.CT_SmartTagRun;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Instances are mutated without locking, so build and serialize each one from a single thread.
 */
@NotThreadSafe
public class CT_OMathArg extends OfficeElement
  {

	private static final long serialVersionUID = -1;

	/**
	 * The only child store; both getMembers and serialize read it in append order.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * No type check and no routing, so any element, including null, is appended as it is.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);
	}

	/**
	 * Accepts the same classes as CT_OMath.isValidateMember plus CT_OMathArgPr and CT_CtrlPr. Tag
	 * names are never examined, and null gives false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		OfficeElement val = member;

		return CT_OMathArgPr.class.isInstance(val) || CT_Acc.class.isInstance(val) || CT_Bar.class.isInstance(val) || CT_Box.class.isInstance(val) || CT_BorderBox.class.isInstance(val) || CT_D.class.isInstance(val) || CT_EqArr.class.isInstance(val) || CT_F.class.isInstance(val) || CT_Func.class.isInstance(val) || CT_GroupChr.class.isInstance(val) || CT_LimLow.class.isInstance(val) || CT_LimUpp.class.isInstance(val) || CT_M.class.isInstance(val) || CT_Nary.class.isInstance(val) || CT_Phant.class.isInstance(val) || CT_Rad.class.isInstance(val) || CT_SPre.class.isInstance(val) || CT_SSub.class.isInstance(val) || CT_SSubSup.class.isInstance(val) || CT_SSup.class.isInstance(val) || CT_R.class.isInstance(val) || CT_CustomXmlRun.class.isInstance(val) || CT_SimpleField.class.isInstance(val) || CT_Hyperlink.class.isInstance(val) || CT_SmartTagRun.class.isInstance(val) || CT_SdtRun.class.isInstance(val) || CT_ProofErr.class.isInstance(val) || CT_PermStart.class.isInstance(val) || CT_Perm.class.isInstance(val) || CT_Bookmark.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_MoveBookmark.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_MoveBookmark.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_TrackChange.class.isInstance(val) || CT_Markup.class.isInstance(val) || CT_TrackChange.class.isInstance(val) || CT_Markup.class.isInstance(val) || CT_TrackChange.class.isInstance(val) || CT_Markup.class.isInstance(val) || CT_TrackChange.class.isInstance(val) || CT_Markup.class.isInstance(val) || CT_RunTrackChange.class.isInstance(val) || CT_RunTrackChange.class.isInstance(val) || CT_RunTrackChange.class.isInstance(val) || CT_RunTrackChange.class.isInstance(val) || CT_OMathPara.class.isInstance(val) || CT_OMath.class.isInstance(val) || CT_CtrlPr.class.isInstance(val);
	}

	/**
	 * Follows the same sequence as CT_OMath.serialize. context must be a CT_OMathArg, and children
	 * are written in append order.
	 */
	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String name)
	{
		try
		{
			CT_OMathArg ele = (CT_OMathArg)context;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", name);

			Iterator<OfficeElement> it = ele.getMembers();

			while(it.hasNext())
			{
				OfficeElement member = it.next();

				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", name);
		}
		catch(Exception ex)
		{
			System.err.println("CT_OMathArg");
			System.err.println(ex);
		}
	}
}
