/*
 * Holds the children of one ruby content element as a parse builds them. No attributes are read.
 * Each child start tag's local name goes to getHandlerWithSetMember, which creates a matching
 * ElementRecord, appends it to the list kept for that name and returns that same object to be
 * filled further. Each element kind has its own list, so order is kept only within one list: a
 * bookmarkStart seen before a run cannot be told apart from one seen after it. A name outside the
 * supported set throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RubyContent
  extends ElementRecord
{
  /**
   * Each "r" child adds one CT_R here in call order; like every list in this class it starts empty
   * and is never null, so an element without runs just leaves it empty.
   */
  public List<CT_R> runs = new ArrayList();
  public List<CT_ProofErr> proofErr = new ArrayList();
  public List<CT_PermStart> permStart = new ArrayList();
  /**
   * permEnd is filled with CT_Perm records while permStart uses CT_PermStart, so the two ends of
   * one permission range sit in different lists of different types.
   */
  public List<CT_Perm> permEnd = new ArrayList();
  public List<CT_Bookmark> bookmarkStart = new ArrayList();
  /**
   * bookmarkEnd, moveFromRangeEnd, moveToRangeEnd and both comment range lists all hold
   * CT_MarkupRange records; the list a record sits in is the only thing that tells these markers
   * apart.
   */
  public List<CT_MarkupRange> bookmarkEnd = new ArrayList();
  public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList();
  public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList();
  public List<CT_MoveBookmark> moveToRangeStart = new ArrayList();
  public List<CT_MarkupRange> moveToRangeEnd = new ArrayList();
  public List<CT_MarkupRange> commentRangeStart = new ArrayList();
  public List<CT_MarkupRange> commentRangeEnd = new ArrayList();
  /**
   * The four custom XML range pairs share one pattern: each start marker is a CT_TrackChange and
   * each end marker a CT_Markup.
   */
  public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList();
  public List<CT_Markup> customXmlInsRangeEnd = new ArrayList();
  public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList();
  public List<CT_Markup> customXmlDelRangeEnd = new ArrayList();
  public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList();
  public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList();
  public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList();
  public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList();
  /**
   * ins, del, moveFrom and moveTo hold CT_RunTrackChange records, which accept their own runs and
   * nested ins, del, moveFrom and moveTo children, so these lists can form a tree as deep as the
   * input nests.
   */
  public List<CT_RunTrackChange> ins = new ArrayList();
  public List<CT_RunTrackChange> del = new ArrayList();
  public List<CT_RunTrackChange> moveFrom = new ArrayList();
  public List<CT_RunTrackChange> moveTo = new ArrayList();
  public List<CT_OMathPara> oMathPara = new ArrayList();
  public List<CT_OMath> oMath = new ArrayList();
  
  /**
   * Nothing is read, so any attributes on this element are dropped.
   */
  @Override
  public void setAttributes(Attributes attributes)
    throws SAXException
  {}
  
  /**
   * Matches the exact, case-sensitive local name, creates a fresh record, appends it to that
   * name's list and returns the same instance, so whatever is filled into the returned object
   * shows up in this parent. A null name matches no test and reaches the exception.
   */
  @Override
  public ElementRecord getHandlerWithSetMember(String name)
  {
    ElementRecord newChild = null;
    if ("r".equals(name))
    {
      newChild = new CT_R();
      ((List) this.runs).add((CT_R)newChild);
    }
    else if ("proofErr".equals(name))
    {
      newChild = new CT_ProofErr();
      ((List) this.proofErr).add((CT_ProofErr)newChild);
    }
    else if ("permStart".equals(name))
    {
      newChild = new CT_PermStart();
      ((List) this.permStart).add((CT_PermStart)newChild);
    }
    else if ("permEnd".equals(name))
    {
      newChild = new CT_Perm();
      ((List) this.permEnd).add((CT_Perm)newChild);
    }
    else if ("bookmarkStart".equals(name))
    {
      newChild = new CT_Bookmark();
      ((List) this.bookmarkStart).add((CT_Bookmark)newChild);
    }
    else if ("bookmarkEnd".equals(name))
    {
      newChild = new CT_MarkupRange();
      ((List) this.bookmarkEnd).add((CT_MarkupRange)newChild);
    }
    else if ("moveFromRangeStart".equals(name))
    {
      newChild = new CT_MoveBookmark();
      ((List) this.moveFromRangeStart).add((CT_MoveBookmark)newChild);
    }
    else if ("moveFromRangeEnd".equals(name))
    {
      newChild = new CT_MarkupRange();
      ((List) this.moveFromRangeEnd).add((CT_MarkupRange)newChild);
    }
    else if ("moveToRangeStart".equals(name))
    {
      newChild = new CT_MoveBookmark();
      ((List) this.moveToRangeStart).add((CT_MoveBookmark)newChild);
    }
    else if ("moveToRangeEnd".equals(name))
    {
      newChild = new CT_MarkupRange();
      ((List) this.moveToRangeEnd).add((CT_MarkupRange)newChild);
    }
    else if ("commentRangeStart".equals(name))
    {
      newChild = new CT_MarkupRange();
      ((List) this.commentRangeStart).add((CT_MarkupRange)newChild);
    }
    else if ("commentRangeEnd".equals(name))
    {
      newChild = new CT_MarkupRange();
      ((List) this.commentRangeEnd).add((CT_MarkupRange)newChild);
    }
    else if ("customXmlInsRangeStart".equals(name))
    {
      newChild = new CT_TrackChange();
      ((List) this.customXmlInsRangeStart).add((CT_TrackChange)newChild);
    }
    else if ("customXmlInsRangeEnd".equals(name))
    {
      newChild = new CT_Markup();
      ((List) this.customXmlInsRangeEnd).add((CT_Markup)newChild);
    }
    else if ("customXmlDelRangeStart".equals(name))
    {
      newChild = new CT_TrackChange();
      ((List) this.customXmlDelRangeStart).add((CT_TrackChange)newChild);
    }
    else if ("customXmlDelRangeEnd".equals(name))
    {
      newChild = new CT_Markup();
      ((List) this.customXmlDelRangeEnd).add((CT_Markup)newChild);
    }
    else if ("customXmlMoveFromRangeStart".equals(name))
    {
      newChild = new CT_TrackChange();
      ((List) this.customXmlMoveFromRangeStart).add((CT_TrackChange)newChild);
    }
    else if ("customXmlMoveFromRangeEnd".equals(name))
    {
      newChild = new CT_Markup();
      ((List) this.customXmlMoveFromRangeEnd).add((CT_Markup)newChild);
    }
    else if ("customXmlMoveToRangeStart".equals(name))
    {
      newChild = new CT_TrackChange();
      ((List) this.customXmlMoveToRangeStart).add((CT_TrackChange)newChild);
    }
    else if ("customXmlMoveToRangeEnd".equals(name))
    {
      newChild = new CT_Markup();
      ((List) this.customXmlMoveToRangeEnd).add((CT_Markup)newChild);
    }
    else if ("ins".equals(name))
    {
      newChild = new CT_RunTrackChange();
      ((List) this.ins).add((CT_RunTrackChange)newChild);
    }
    else if ("del".equals(name))
    {
      newChild = new CT_RunTrackChange();
      ((List) this.del).add((CT_RunTrackChange)newChild);
    }
    else if ("moveFrom".equals(name))
    {
      newChild = new CT_RunTrackChange();
      ((List) this.moveFrom).add((CT_RunTrackChange)newChild);
    }
    else if ("moveTo".equals(name))
    {
      newChild = new CT_RunTrackChange();
      ((List) this.moveTo).add((CT_RunTrackChange)newChild);
    }
    else if ("oMathPara".equals(name))
    {
      newChild = new CT_OMathPara();
      ((List) this.oMathPara).add((CT_OMathPara)newChild);
    }
    else if ("oMath".equals(name))
    {
      newChild = new CT_OMath();
      ((List) this.oMath).add((CT_OMath)newChild);
    }
    else {
      // The message embeds the rejected name: a child named "p" gives "Element 'CT_RubyContent'
      // sholdn't have child element 'p'!".
      throw new RuntimeException("Element 'CT_RubyContent' sholdn't have child element '" + name + "'!");
    }
    // Every branch that does not throw assigns newChild, so the returned value is never null.
    return newChild;
  }
}
