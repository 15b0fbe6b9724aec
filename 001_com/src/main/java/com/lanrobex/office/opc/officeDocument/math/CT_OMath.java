/*
 * Holds the children of one math element in the order they were appended and writes them back out
 * as XML in the Office Open XML math namespace. appendMember stores every element in a private
 * ordered list. It also files the element into at most one public typed list, chosen by its class
 * and, for the classes that several lists share, by its tag name. serialize walks only the ordered
 * list, so the typed lists are lookup views: anything added to them directly is never written.
 * isValidateMember is a separate class test that appendMember does not call, so callers decide
 * whether to check first.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

import org.xmlpull.v1.XmlSerializer;

/**
 * Instances are mutated without any locking, so one thread should build and serialize a given
 * tree.
 */
@NotThreadSafe
public class CT_OMath extends OfficeElement
  {

	private static final long serialVersionUID = -1;

	/**
	 * Every appended child in append order, including ones that no typed list takes. Only this
	 * list drives serialize, and it is exposed only through getMembers.
	 */
	@Nonnull
	private List<OfficeElement> members = new LinkedList<OfficeElement>();

	/**
	 * Typed views filled by appendMember, one per kind of child. Each keeps append order within
	 * its kind but not across kinds. serialize never reads them, so editing one does not change
	 * the XML.
	 */
	public List<CT_CustomXmlRun> customXml = new ArrayList<CT_CustomXmlRun>();
	public List<CT_SimpleField> fldSimple = new ArrayList<CT_SimpleField>();
	public List<CT_Hyperlink> hyperlink = new ArrayList<CT_Hyperlink>();
	public List<CT_SmartTagRun> smartTag = new ArrayList<CT_SmartTagRun>();
	public List<CT_SdtRun> sdt = new ArrayList<CT_SdtRun>();
	public List<CT_ProofErr> proofErr = new ArrayList<CT_ProofErr>();
	public List<CT_PermStart> permStart = new ArrayList<CT_PermStart>();
	public List<CT_Perm> permEnd = new ArrayList<CT_Perm>();
	public List<CT_Bookmark> bookmarkStart = new ArrayList<CT_Bookmark>();
	/**
	 * Several lists share CT_MarkupRange, CT_MoveBookmark, CT_TrackChange, CT_Markup or
	 * CT_RunTrackChange as their element type, and appendMember tells them apart by getTagName.
	 * For example, a CT_MarkupRange tagged commentRangeEnd lands in commentRangeEnd, not in
	 * bookmarkEnd.
	 */
	public List<CT_MarkupRange> bookmarkEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MoveBookmark> moveToRangeStart = new ArrayList<CT_MoveBookmark>();
	public List<CT_MarkupRange> moveToRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeStart = new ArrayList<CT_MarkupRange>();
	public List<CT_MarkupRange> commentRangeEnd = new ArrayList<CT_MarkupRange>();
	public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlInsRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlDelRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList<CT_TrackChange>();
	public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList<CT_Markup>();
	public List<CT_RunTrackChange> ins = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> del = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveFrom = new ArrayList<CT_RunTrackChange>();
	public List<CT_RunTrackChange> moveTo = new ArrayList<CT_RunTrackChange>();
	public List<CT_OMathPara> oMathPara = new ArrayList<CT_OMathPara>();
	public List<CT_OMath> oMath = new ArrayList<CT_OMath>();
	public List<CT_Acc> acc = new ArrayList<CT_Acc>();
	public List<CT_Bar> bar = new ArrayList<CT_Bar>();
	public List<CT_Box> box = new ArrayList<CT_Box>();
	public List<CT_BorderBox> borderBox = new ArrayList<CT_BorderBox>();
	public List<CT_D> d = new ArrayList<CT_D>();
	public List<CT_EqArr> eqArr = new ArrayList<CT_EqArr>();
	public List<CT_F> f = new ArrayList<CT_F>();
	public List<CT_Func> func = new ArrayList<CT_Func>();
	public List<CT_GroupChr> groupChr = new ArrayList<CT_GroupChr>();
	public List<CT_LimLow> limLow = new ArrayList<CT_LimLow>();
	public List<CT_LimUpp> limUpp = new ArrayList<CT_LimUpp>();
	public List<CT_M> m = new ArrayList<CT_M>();
	public List<CT_Nary> nary = new ArrayList<CT_Nary>();
	public List<CT_Phant> phant = new ArrayList<CT_Phant>();
	public List<CT_Rad> rad = new ArrayList<CT_Rad>();
	public List<CT_SPre> sPre = new ArrayList<CT_SPre>();
	public List<CT_SSub> sSub = new ArrayList<CT_SSub>();
	public List<CT_SSubSup> sSubSup = new ArrayList<CT_SSubSup>();
	public List<CT_SSup> sSup = new ArrayList<CT_SSup>();
	public List<CT_R> r = new ArrayList<CT_R>();

	/**
	 * Returns a live iterator over members. Its remove deletes from members only and leaves the
	 * typed lists unchanged. Appending while iterating makes the iterator throw
	 * ConcurrentModificationException on its next step.
	 */
	public Iterator<OfficeElement> getMembers()
	{
		return members.iterator();
	}

	/**
	 * The if-else chain is tested top to bottom and the first matching class wins. An element that
	 * is an instance of more than one listed class goes only to the earliest list, so reordering
	 * branches can move elements between lists. A null member is added to members but fails every
	 * isInstance test.
	 */
	public void appendMember(OfficeElement member)
	{
		members.add(member);

		if(CT_CustomXmlRun.class.isInstance(member))
		{
			customXml.add((CT_CustomXmlRun)member);
		}
		else if(CT_SimpleField.class.isInstance(member))
		{
			fldSimple.add((CT_SimpleField)member);
		}
		else if(CT_Hyperlink.class.isInstance(member))
		{
			hyperlink.add((CT_Hyperlink)member);
		}
		else if(CT_SmartTagRun.class.isInstance(member))
		{
			smartTag.add((CT_SmartTagRun)member);
		}
		else if(CT_SdtRun.class.isInstance(member))
		{
			sdt.add((CT_SdtRun)member);
		}
		else if(CT_ProofErr.class.isInstance(member))
		{
			proofErr.add((CT_ProofErr)member);
		}
		else if(CT_PermStart.class.isInstance(member))
		{
			permStart.add((CT_PermStart)member);
		}
		else if(CT_Perm.class.isInstance(member))
		{
			permEnd.add((CT_Perm)member);
		}
		else if(CT_Bookmark.class.isInstance(member))
		{
			bookmarkStart.add((CT_Bookmark)member);
		}
		else if(CT_MarkupRange.class.isInstance(member))
		{
			// A range whose tag is none of the five compared below stays in members only; it is
			// still serialized but reachable through no typed list.
			CT_MarkupRange markupRange = (CT_MarkupRange)member;

			if(markupRange.getTagName().equals("bookmarkEnd"))
			{
				bookmarkEnd.add(markupRange);
			}
			else if(markupRange.getTagName().equals("moveFromRangeEnd"))
			{
				moveFromRangeEnd.add(markupRange);
			}
			else if(markupRange.getTagName().equals("moveToRangeEnd"))
			{
				moveToRangeEnd.add(markupRange);
			}
			else if(markupRange.getTagName().equals("commentRangeStart"))
			{
				commentRangeStart.add(markupRange);
			}
			else if(markupRange.getTagName().equals("commentRangeEnd"))
			{
				commentRangeEnd.add(markupRange);
			}
		}
		else if(CT_MoveBookmark.class.isInstance(member))
		{
			// Only the two start tags are routed; any other tag leaves the element in members
			// alone.
			CT_MoveBookmark moveBookmark = (CT_MoveBookmark)member;

			if(moveBookmark.getTagName().equals("moveFromRangeStart"))
			{
				moveFromRangeStart.add(moveBookmark);
			}
			else if(moveBookmark.getTagName().equals("moveToRangeStart"))
			{
				moveToRangeStart.add(moveBookmark);
			}
		}
		else if(CT_TrackChange.class.isInstance(member))
		{
			// The four custom XML start tags map one to one onto the four CT_TrackChange lists,
			// and their matching end tags arrive as CT_Markup in the next branch.
			CT_TrackChange trackChange = (CT_TrackChange)member;

			if(trackChange.getTagName().equals("customXmlInsRangeStart"))
			{
				customXmlInsRangeStart.add(trackChange);
			}
			else if(trackChange.getTagName().equals("customXmlDelRangeStart"))
			{
				customXmlDelRangeStart.add(trackChange);
			}
			else if(trackChange.getTagName().equals("customXmlMoveFromRangeStart"))
			{
				customXmlMoveFromRangeStart.add(trackChange);
			}
			else if(trackChange.getTagName().equals("customXmlMoveToRangeStart"))
			{
				customXmlMoveToRangeStart.add(trackChange);
			}
		}
		else if(CT_Markup.class.isInstance(member))
		{
			CT_Markup markup = (CT_Markup)member;

			if(markup.getTagName().equals("customXmlInsRangeEnd"))
			{
				customXmlInsRangeEnd.add(markup);
			}
			else if(markup.getTagName().equals("customXmlDelRangeEnd"))
			{
				customXmlDelRangeEnd.add(markup);
			}
			else if(markup.getTagName().equals("customXmlMoveFromRangeEnd"))
			{
				customXmlMoveFromRangeEnd.add(markup);
			}
			else if(markup.getTagName().equals("customXmlMoveToRangeEnd"))
			{
				customXmlMoveToRangeEnd.add(markup);
			}
		}
		else if(CT_RunTrackChange.class.isInstance(member))
		{
			// ins, del, moveFrom and moveTo share CT_RunTrackChange and are split by exact,
			// case-sensitive string comparison, so a tag spelled Ins matches none of them.
			CT_RunTrackChange runTrackChange = (CT_RunTrackChange)member;

			if(runTrackChange.getTagName().equals("ins"))
			{
				ins.add(runTrackChange);
			}
			else if(runTrackChange.getTagName().equals("del"))
			{
				del.add(runTrackChange);
			}
			else if(runTrackChange.getTagName().equals("moveFrom"))
			{
				moveFrom.add(runTrackChange);
			}
			else if(runTrackChange.getTagName().equals("moveTo"))
			{
				moveTo.add(runTrackChange);
			}
		}
		else if(CT_OMathPara.class.isInstance(member))
		{
			oMathPara.add((CT_OMathPara)member);
		}
		else if(CT_OMath.class.isInstance(member))
		{
			// A nested CT_OMath is filed here as a whole, and its own members stay inside it;
			// appendMember does not descend into it.
			oMath.add((CT_OMath)member);
		}
		else if(CT_Acc.class.isInstance(member))
		{
			acc.add((CT_Acc)member);
		}
		else if(CT_Bar.class.isInstance(member))
		{
			bar.add((CT_Bar)member);
		}
		else if(CT_Box.class.isInstance(member))
		{
			box.add((CT_Box)member);
		}
		else if(CT_BorderBox.class.isInstance(member))
		{
			borderBox.add((CT_BorderBox)member);
		}
		else if(CT_D.class.isInstance(member))
		{
			d.add((CT_D)member);
		}
		else if(CT_EqArr.class.isInstance(member))
		{
			eqArr.add((CT_EqArr)member);
		}
		else if(CT_F.class.isInstance(member))
		{
			f.add((CT_F)member);
		}
		else if(CT_Func.class.isInstance(member))
		{
			func.add((CT_Func)member);
		}
		else if(CT_GroupChr.class.isInstance(member))
		{
			groupChr.add((CT_GroupChr)member);
		}
		else if(CT_LimLow.class.isInstance(member))
		{
			limLow.add((CT_LimLow)member);
		}
		else if(CT_LimUpp.class.isInstance(member))
		{
			limUpp.add((CT_LimUpp)member);
		}
		else if(CT_M.class.isInstance(member))
		{
			m.add((CT_M)member);
		}
		else if(CT_Nary.class.isInstance(member))
		{
			nary.add((CT_Nary)member);
		}
		else if(CT_Phant.class.isInstance(member))
		{
			phant.add((CT_Phant)member);
		}
		else if(CT_Rad.class.isInstance(member))
		{
			rad.add((CT_Rad)member);
		}
		else if(CT_SPre.class.isInstance(member))
		{
			sPre.add((CT_SPre)member);
		}
		else if(CT_SSub.class.isInstance(member))
		{
			sSub.add((CT_SSub)member);
		}
		else if(CT_SSubSup.class.isInstance(member))
		{
			sSubSup.add((CT_SSubSup)member);
		}
		else if(CT_SSup.class.isInstance(member))
		{
			sSup.add((CT_SSup)member);
		}
		else if(CT_R.class.isInstance(member))
		{
			// CT_R is the last test. An element matching none of the classes above falls through
			// and is kept in members only.
			r.add((CT_R)member);
		}
	}

	/**
	 * True when the element is an instance of any listed class. Only the class is tested, never
	 * the tag name, so a CT_MarkupRange with any tag passes even when appendMember would file it
	 * in no typed list. null fails every test and gives false.
	 */
	public boolean isValidateMember(OfficeElement member)
	{
		OfficeElement val = member;

		return CT_Acc.class.isInstance(val) || CT_Bar.class.isInstance(val) || CT_Box.class.isInstance(val) || CT_BorderBox.class.isInstance(val) || CT_D.class.isInstance(val) || CT_EqArr.class.isInstance(val) || CT_F.class.isInstance(val) || CT_Func.class.isInstance(val) || CT_GroupChr.class.isInstance(val) || CT_LimLow.class.isInstance(val) || CT_LimUpp.class.isInstance(val) || CT_M.class.isInstance(val) || CT_Nary.class.isInstance(val) || CT_Phant.class.isInstance(val) || CT_Rad.class.isInstance(val) || CT_SPre.class.isInstance(val) || CT_SSub.class.isInstance(val) || CT_SSubSup.class.isInstance(val) || CT_SSup.class.isInstance(val) || CT_R.class.isInstance(val) || CT_CustomXmlRun.class.isInstance(val) || CT_SimpleField.class.isInstance(val) || CT_Hyperlink.class.isInstance(val) || CT_SmartTagRun.class.isInstance(val) || CT_SdtRun.class.isInstance(val) || CT_ProofErr.class.isInstance(val) || CT_PermStart.class.isInstance(val) || CT_Perm.class.isInstance(val) || CT_Bookmark.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_MoveBookmark.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_MoveBookmark.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_MarkupRange.class.isInstance(val) || CT_TrackChange.class.isInstance(val) || CT_Markup.class.isInstance(val) || CT_TrackChange.class.isInstance(val) || CT_Markup.class.isInstance(val) || CT_TrackChange.class.isInstance(val) || CT_Markup.class.isInstance(val) || CT_TrackChange.class.isInstance(val) || CT_Markup.class.isInstance(val) || CT_RunTrackChange.class.isInstance(val) || CT_RunTrackChange.class.isInstance(val) || CT_RunTrackChange.class.isInstance(val) || CT_RunTrackChange.class.isInstance(val) || CT_OMathPara.class.isInstance(val) || CT_OMath.class.isInstance(val);
	}

	/**
	 * Writes the context argument, not this, as a start tag named by name, then each member in
	 * append order, then the end tag. context must be a CT_OMath, or the cast throws.
	 */
	@Override
	public void serialize(OfficeElement context, XmlSerializer serializer, String name)
	{
		try
		{
			CT_OMath ele = (CT_OMath)context;

			serializer.startTag("http://schemas.openxmlformats.org/officeDocument/2006/math", name);

			Iterator<OfficeElement> it = ele.getMembers();

			while(it.hasNext())
			{
				OfficeElement member = it.next();

				// Each child is written under its own tag name rather than a fixed one, since one
				// child class can appear under several tags, as the tag checks in appendMember
				// show.
				member.serialize(member, serializer, member.getTagName());
			}

			serializer.endTag("http://schemas.openxmlformats.org/officeDocument/2006/math", name);
		}
		catch(Exception ex)
		{
			System.err.println("CT_OMath");
			System.err.println(ex);
		}
	}
}
