/*
 * Records one tracked run-level change. setAttributes reads its id, author and optional date, then
 * getHandlerWithSetMember builds one child record for each child start tag, appends it to the list
 * for that name and returns it to be filled further. Accepted children cover runs, run wrappers,
 * range markers, nested changes of this same class and math objects, each kind in its own list, so
 * order is kept only within a list. Nested ins, del, moveFrom and moveTo children are again
 * CT_RunTrackChange records, giving a tree, and an unknown child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.word;

import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Acc;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Bar;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_BorderBox;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Box;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_D;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_EqArr;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_F;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Func;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_GroupChr;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_LimLow;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_LimUpp;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_M;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Nary;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Phant;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Rad;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SPre;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSub;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSubSup;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSup;
import com.lanrobex.office.powerpoint.extractor.pptx.xsd.DateTimeType;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CT_RunTrackChange
  extends ElementRecord
{
  /**
   * Parsed through a long before wrapping, so an id that does not fit in a long, such as a
   * 20-digit value, throws NumberFormatException even though the field itself is a BigInteger.
   */
  public BigInteger id;
  /**
   * Set only by setAttributes, which needs the attribute to be present; it stays null until that
   * call.
   */
  public String author;
  /**
   * Stays null when the element carries no date attribute.
   */
  public Date date;
  /**
   * customXml, smartTag and sdt are the run wrappers that this class accepts and CT_RubyContent
   * does not; the math object lists further down are the other difference between the two child
   * sets.
   */
  public List<CT_CustomXmlRun> customXml = new ArrayList();
  public List<CT_SmartTagRun> smartTag = new ArrayList();
  public List<CT_SdtRun> sdt = new ArrayList();
  public List<CT_R> runs = new ArrayList();
  public List<CT_ProofErr> proofErr = new ArrayList();
  public List<CT_PermStart> permStart = new ArrayList();
  public List<CT_Perm> permEnd = new ArrayList();
  public List<CT_Bookmark> bookmarkStart = new ArrayList();
  public List<CT_MarkupRange> bookmarkEnd = new ArrayList();
  public List<CT_MoveBookmark> moveFromRangeStart = new ArrayList();
  public List<CT_MarkupRange> moveFromRangeEnd = new ArrayList();
  public List<CT_MoveBookmark> moveToRangeStart = new ArrayList();
  public List<CT_MarkupRange> moveToRangeEnd = new ArrayList();
  public List<CT_MarkupRange> commentRangeStart = new ArrayList();
  public List<CT_MarkupRange> commentRangeEnd = new ArrayList();
  public List<CT_TrackChange> customXmlInsRangeStart = new ArrayList();
  public List<CT_Markup> customXmlInsRangeEnd = new ArrayList();
  public List<CT_TrackChange> customXmlDelRangeStart = new ArrayList();
  public List<CT_Markup> customXmlDelRangeEnd = new ArrayList();
  public List<CT_TrackChange> customXmlMoveFromRangeStart = new ArrayList();
  public List<CT_Markup> customXmlMoveFromRangeEnd = new ArrayList();
  public List<CT_TrackChange> customXmlMoveToRangeStart = new ArrayList();
  public List<CT_Markup> customXmlMoveToRangeEnd = new ArrayList();
  /**
   * Nested changes reuse this class, so each entry has its own id, author and date separate from
   * this record's and may nest further.
   */
  public List<CT_RunTrackChange> ins = new ArrayList();
  public List<CT_RunTrackChange> del = new ArrayList();
  public List<CT_RunTrackChange> moveFrom = new ArrayList();
  public List<CT_RunTrackChange> moveTo = new ArrayList();
  public List<CT_OMathPara> oMathPara = new ArrayList();
  public List<CT_OMath> oMath = new ArrayList();
  /**
   * The lists from acc through sSup hold math objects that sit directly inside the change, beside
   * the oMathPara and oMath wrappers above.
   */
  public List<CT_Acc> acc = new ArrayList();
  public List<CT_Bar> bar = new ArrayList();
  public List<CT_Box> box = new ArrayList();
  public List<CT_BorderBox> borderBox = new ArrayList();
  public List<CT_D> d = new ArrayList();
  public List<CT_EqArr> eqArr = new ArrayList();
  public List<CT_F> f = new ArrayList();
  public List<CT_Func> func = new ArrayList();
  public List<CT_GroupChr> groupChr = new ArrayList();
  public List<CT_LimLow> limLow = new ArrayList();
  public List<CT_LimUpp> limUpp = new ArrayList();
  /**
   * Filled from the child named "m"; like runs, which is filled from "r", its field name differs
   * from the element name.
   */
  public List<CT_M> matrixRows = new ArrayList();
  public List<CT_Nary> nary = new ArrayList();
  public List<CT_Phant> phant = new ArrayList();
  public List<CT_Rad> rad = new ArrayList();
  public List<CT_SPre> sPre = new ArrayList();
  public List<CT_SSub> sSub = new ArrayList();
  public List<CT_SSubSup> sSubSup = new ArrayList();
  public List<CT_SSup> sSup = new ArrayList();
  public List<CT_R> fallbackRuns = new ArrayList();
  
  /**
   * Looks up attributes by namespace URI and local name, so only attributes in the
   * WordprocessingML main namespace are matched. id and author are required: without id,
   * Long.parseLong throws NumberFormatException before anything is set; without author, the String
   * constructor throws NullPointerException after id has already been set. A missing date only
   * leaves date null.
   */
  @Override
  public void setAttributes(Attributes attributes)
    throws SAXException
  {
    // Example: id="12" gives BigInteger 12.
    this.id = BigInteger.valueOf(Long.parseLong(attributes
      .getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "id")));
    String value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "author");
    // The constructor makes author a separate String object from the one the Attributes returned.
    this.author = new String(value);
    value = attributes.getValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "date");
    // Parsing runs only when the attribute exists, so a change without a date still loads.
    if (value != null) {
      this.date = DateTimeType.parseDateTime(value);
    }
  }
  
  /**
   * Matches the exact, case-sensitive local name, creates a new record, appends it to one list and
   * returns that same instance, so whatever is filled into it later appears in this parent. A null
   * name matches no test and reaches the exception.
   */
  @Override
  public ElementRecord getHandlerWithSetMember(String name)
  {
    ElementRecord newChild = null;
    if ("customXml".equals(name))
    {
      newChild = new CT_CustomXmlRun();
      ((List) this.customXml).add((CT_CustomXmlRun)newChild);
    }
    else if ("smartTag".equals(name))
    {
      newChild = new CT_SmartTagRun();
      ((List) this.smartTag).add((CT_SmartTagRun)newChild);
    }
    else if ("sdt".equals(name))
    {
      newChild = new CT_SdtRun();
      ((List) this.sdt).add((CT_SdtRun)newChild);
    }
    else if ("r".equals(name))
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
      // The nested change is a separate instance, so its attributes and children go into its own
      // fields, not into this record's.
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
    else if ("acc".equals(name))
    {
      newChild = new CT_Acc();
      ((List) this.acc).add((CT_Acc)newChild);
    }
    else if ("bar".equals(name))
    {
      newChild = new CT_Bar();
      ((List) this.bar).add((CT_Bar)newChild);
    }
    else if ("box".equals(name))
    {
      newChild = new CT_Box();
      ((List) this.box).add((CT_Box)newChild);
    }
    else if ("borderBox".equals(name))
    {
      newChild = new CT_BorderBox();
      ((List) this.borderBox).add((CT_BorderBox)newChild);
    }
    else if ("d".equals(name))
    {
      newChild = new CT_D();
      ((List) this.d).add((CT_D)newChild);
    }
    else if ("eqArr".equals(name))
    {
      newChild = new CT_EqArr();
      ((List) this.eqArr).add((CT_EqArr)newChild);
    }
    else if ("f".equals(name))
    {
      newChild = new CT_F();
      ((List) this.f).add((CT_F)newChild);
    }
    else if ("func".equals(name))
    {
      newChild = new CT_Func();
      ((List) this.func).add((CT_Func)newChild);
    }
    else if ("groupChr".equals(name))
    {
      newChild = new CT_GroupChr();
      ((List) this.groupChr).add((CT_GroupChr)newChild);
    }
    else if ("limLow".equals(name))
    {
      newChild = new CT_LimLow();
      ((List) this.limLow).add((CT_LimLow)newChild);
    }
    else if ("limUpp".equals(name))
    {
      newChild = new CT_LimUpp();
      ((List) this.limUpp).add((CT_LimUpp)newChild);
    }
    else if ("m".equals(name))
    {
      // The "m" tag is stored in matrixRows, not in a field named after the tag.
      newChild = new CT_M();
      ((List) this.matrixRows).add((CT_M)newChild);
    }
    else if ("nary".equals(name))
    {
      newChild = new CT_Nary();
      ((List) this.nary).add((CT_Nary)newChild);
    }
    else if ("phant".equals(name))
    {
      newChild = new CT_Phant();
      ((List) this.phant).add((CT_Phant)newChild);
    }
    else if ("rad".equals(name))
    {
      newChild = new CT_Rad();
      ((List) this.rad).add((CT_Rad)newChild);
    }
    else if ("sPre".equals(name))
    {
      newChild = new CT_SPre();
      ((List) this.sPre).add((CT_SPre)newChild);
    }
    else if ("sSub".equals(name))
    {
      newChild = new CT_SSub();
      ((List) this.sSub).add((CT_SSub)newChild);
    }
    else if ("sSubSup".equals(name))
    {
      newChild = new CT_SSubSup();
      ((List) this.sSubSup).add((CT_SSubSup)newChild);
    }
    else if ("sSup".equals(name))
    {
      newChild = new CT_SSup();
      ((List) this.sSup).add((CT_SSup)newChild);
    }
    else if ("r".equals(name))
    {
      // never reached: "r" is already matched above
      newChild = new CT_R();
      ((List) this.fallbackRuns).add((CT_R)newChild);
    }
    else {
      // The message embeds the rejected name: a child named "p" gives "Element 'CT_RunTrackChange'
      // sholdn't have child element 'p'!".
      throw new RuntimeException("Element 'CT_RunTrackChange' sholdn't have child element '" + name + "'!");
    }
    // Every branch that does not throw assigns newChild, so the returned value is never null.
    return newChild;
  }
}
