/*
 * Builds a CT_BdoContentRun from a bdo element and gives it to the enclosing handler once the
 * element closes. StartParsingTag copies the val attribute, and handleStartElement starts a
 * dedicated child handler for each recognised child tag, passing this object as that handler's
 * consumer. Child handlers report their results through the add methods, and each of those appends
 * to the same bdo, so members build up in the order the callbacks arrive. OnTagEnd then passes the
 * filled bdo to parentConsumer, so this class consumes its children's results and produces one for
 * its parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.officeDocument.math.CT_OMath;
import com.lanrobex.office.opc.officeDocument.math.CT_OMathPara;
import com.lanrobex.office.opc.wml.CT_BdoContentRun;
import com.lanrobex.office.opc.wml.CT_Bookmark;
import com.lanrobex.office.opc.wml.CT_CustomXmlRun;
import com.lanrobex.office.opc.wml.CT_DirContentRun;
import com.lanrobex.office.opc.wml.CT_Hyperlink;
import com.lanrobex.office.opc.wml.CT_Markup;
import com.lanrobex.office.opc.wml.CT_MarkupRange;
import com.lanrobex.office.opc.wml.CT_MoveBookmark;
import com.lanrobex.office.opc.wml.CT_Perm;
import com.lanrobex.office.opc.wml.CT_PermStart;
import com.lanrobex.office.opc.wml.CT_ProofErr;
import com.lanrobex.office.opc.wml.CT_R;
import com.lanrobex.office.opc.wml.CT_Rel;
import com.lanrobex.office.opc.wml.CT_RunTrackChange;
import com.lanrobex.office.opc.wml.CT_SdtRun;
import com.lanrobex.office.opc.wml.CT_SimpleField;
import com.lanrobex.office.opc.wml.CT_SmartTagRun;
import com.lanrobex.office.opc.wml.CT_TrackChange;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class BdoContentRunHandler extends OOXMLFixedTagWithChildrenHandler
  implements ICustomXmlRunConsumer, ISmartTagRunConsumer, SdtRunHandler.ISdtRunConsumer, IDirContentRunHandler, IBdoContentRunConsumer, RHandler.IRConsumer, ProofErrHandler.IProofErrConsumer, PermStartHandler.IPermStartConsumer, PermHandler.IPermConsumer, BookmarkHandler.IBookmarkConsumer, MarkupRangeHandler.IMarkupRangeConsumer, MoveBookmarkHandler.IMoveBookmarkConsumer, TrackChangeHandler.ITrackChangeConsumer, MarkupHandler.IMarkupConsumer, IRunTrackChangeConsumer, OMathParaHandler.IOMathParaConsumer, OMathHandler.IOMathConsumer, ISimpleFieldConsumer, IHyperlinkConsumer, RelHandler.IRelConsumer
{
  /**
   * Receives the finished bdo from OnTagEnd. It is supplied by whichever handler created this one,
   * which may be another BdoContentRunHandler when the bdo is nested.
   */
  private IBdoContentRunConsumer parentConsumer;
  /**
   * Model filled in place by StartParsingTag and by every add callback. It exists from
   * construction onward, so callbacks never find it null.
   */
  private CT_BdoContentRun bdo;

  public BdoContentRunHandler(IBdoContentRunConsumer parentConsumer)
  {
    super("bdo");
    this.parentConsumer = parentConsumer;
    this.bdo = new CT_BdoContentRun();
    this.bdo.setTagName("bdo");
  }

  protected void OnTagEnd(OOXMLParser parser)
    throws OOXMLException
  {
    // Base end handling runs first, and only then is the bdo handed upward, after the child
    // elements nested inside it have closed and reported back.
    super.OnTagEnd(parser);
    this.parentConsumer.addBdo(this.bdo);
  }

  public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
    throws OOXMLException
  {
    super.StartParsingTag(name, attributes, parser);
    // The key is the prefix of the namespace registered under ID -1 followed directly by "val",
    // with no separator added here, so it must equal the attribute's qualified name as stored in
    // attributes.
    String pref = parser.GetNameSpaceByID(-1).getPrefix();
    String value = attributes.getValue(new StringBuilder(String.valueOf(pref)).append("val").toString());
    // Without a val attribute, bdo.val keeps whatever value a new CT_BdoContentRun starts with.
    if (value != null)
      this.bdo.val = value;
  }

  /**
   * Matching uses the name returned by StripTagName, while the raw name and attributes go
   * unchanged to StartAndPushHandler. Start and end markers often use different handler classes:
   * bookmarkStart gets BookmarkHandler but bookmarkEnd gets MarkupRangeHandler. Where one handler
   * class serves several tags it is given the tag name, so "del" yields a RunTrackChangeHandler
   * named "del". Any tag not listed goes to parser.StartUnknownTag(), and no handler created here
   * reports it to an add method.
   */
  public void handleStartElement(OOXMLParser parser, String name, Attributes attributes)
    throws SAXException
  {
    String tagName = StripTagName(name, parser);
    // Each tag string is distinct, so at most one branch runs. A nested bdo starts a fresh
    // BdoContentRunHandler, and its result comes back here through addBdo.
    if ("customXml".equals(tagName))
      StartAndPushHandler(new CustomXmlRunHandler(this), parser, name, attributes);
    else if ("smartTag".equals(tagName))
      StartAndPushHandler(new SmartTagRunHandler(this), parser, name, attributes);
    else if ("sdt".equals(tagName))
      StartAndPushHandler(new SdtRunHandler(this), parser, name, attributes);
    else if ("dir".equals(tagName))
      StartAndPushHandler(new DirContentRunHandler(this), parser, name, attributes);
    else if ("bdo".equals(tagName))
      StartAndPushHandler(new BdoContentRunHandler(this), parser, name, attributes);
    else if ("r".equals(tagName))
      StartAndPushHandler(new RHandler(this), parser, name, attributes);
    else if ("proofErr".equals(tagName))
      StartAndPushHandler(new ProofErrHandler(this), parser, name, attributes);
    else if ("permStart".equals(tagName))
      StartAndPushHandler(new PermStartHandler(this), parser, name, attributes);
    else if ("permEnd".equals(tagName))
      StartAndPushHandler(new PermHandler(this), parser, name, attributes);
    else if ("bookmarkStart".equals(tagName))
      StartAndPushHandler(new BookmarkHandler(this), parser, name, attributes);
    else if ("bookmarkEnd".equals(tagName))
      StartAndPushHandler(new MarkupRangeHandler(this, "bookmarkEnd"), parser, name, attributes);
    else if ("moveFromRangeStart".equals(tagName))
      StartAndPushHandler(new MoveBookmarkHandler(this, "moveFromRangeStart"), parser, name, attributes);
    else if ("moveFromRangeEnd".equals(tagName))
      StartAndPushHandler(new MarkupRangeHandler(this, "moveFromRangeEnd"), parser, name, attributes);
    else if ("moveToRangeStart".equals(tagName))
      StartAndPushHandler(new MoveBookmarkHandler(this, "moveToRangeStart"), parser, name, attributes);
    else if ("moveToRangeEnd".equals(tagName))
      StartAndPushHandler(new MarkupRangeHandler(this, "moveToRangeEnd"), parser, name, attributes);
    else if ("commentRangeStart".equals(tagName))
      StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeStart"), parser, name, attributes);
    else if ("commentRangeEnd".equals(tagName))
      StartAndPushHandler(new MarkupRangeHandler(this, "commentRangeEnd"), parser, name, attributes);
    else if ("customXmlInsRangeStart".equals(tagName))
      StartAndPushHandler(new TrackChangeHandler(this, "customXmlInsRangeStart"), parser, name, attributes);
    else if ("customXmlInsRangeEnd".equals(tagName))
      StartAndPushHandler(new MarkupHandler(this, "customXmlInsRangeEnd"), parser, name, attributes);
    else if ("customXmlDelRangeStart".equals(tagName))
      StartAndPushHandler(new TrackChangeHandler(this, "customXmlDelRangeStart"), parser, name, attributes);
    else if ("customXmlDelRangeEnd".equals(tagName))
      StartAndPushHandler(new MarkupHandler(this, "customXmlDelRangeEnd"), parser, name, attributes);
    else if ("customXmlMoveFromRangeStart".equals(tagName))
      StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveFromRangeStart"), parser, name, attributes);
    else if ("customXmlMoveFromRangeEnd".equals(tagName))
      StartAndPushHandler(new MarkupHandler(this, "customXmlMoveFromRangeEnd"), parser, name, attributes);
    else if ("customXmlMoveToRangeStart".equals(tagName))
      StartAndPushHandler(new TrackChangeHandler(this, "customXmlMoveToRangeStart"), parser, name, attributes);
    else if ("customXmlMoveToRangeEnd".equals(tagName))
      StartAndPushHandler(new MarkupHandler(this, "customXmlMoveToRangeEnd"), parser, name, attributes);
    else if ("ins".equals(tagName))
      StartAndPushHandler(new RunTrackChangeHandler(this, "ins"), parser, name, attributes);
    else if ("del".equals(tagName))
      StartAndPushHandler(new RunTrackChangeHandler(this, "del"), parser, name, attributes);
    else if ("moveFrom".equals(tagName))
      StartAndPushHandler(new RunTrackChangeHandler(this, "moveFrom"), parser, name, attributes);
    else if ("moveTo".equals(tagName))
      StartAndPushHandler(new RunTrackChangeHandler(this, "moveTo"), parser, name, attributes);
    else if ("oMathPara".equals(tagName))
      StartAndPushHandler(new OMathParaHandler(this), parser, name, attributes);
    else if ("oMath".equals(tagName))
      StartAndPushHandler(new OMathHandler(this), parser, name, attributes);
    else if ("fldSimple".equals(tagName))
      StartAndPushHandler(new SimpleFieldHandler(this), parser, name, attributes);
    else if ("hyperlink".equals(tagName))
      StartAndPushHandler(new HyperlinkHandler(this), parser, name, attributes);
    else if ("subDoc".equals(tagName))
      StartAndPushHandler(new RelHandler(this, "subDoc"), parser, name, attributes);
    else
      parser.StartUnknownTag();
  }

  /**
   * Callback for RelHandler, which handleStartElement creates only for subDoc.
   */
  public void addRel(CT_Rel subDoc)
  {
    this.bdo.appendMember(subDoc);
  }

  public void addHyperlink(CT_Hyperlink hyperlink)
  {
    this.bdo.appendMember(hyperlink);
  }

  public void addFldSimple(CT_SimpleField fldSimple)
  {
    this.bdo.appendMember(fldSimple);
  }

  public void addOMath(CT_OMath oMath)
  {
    this.bdo.appendMember(oMath);
  }

  public void addOMathPara(CT_OMathPara oMathPara)
  {
    this.bdo.appendMember(oMathPara);
  }

  /**
   * Callback for RunTrackChangeHandler, created for ins, del, moveFrom and moveTo alike. The tag
   * name passed to that handler is what tells the four apart.
   */
  public void addRunTrackChange(CT_RunTrackChange runTrackChange)
  {
    this.bdo.appendMember(runTrackChange);
  }

  /**
   * Callback for MarkupHandler, which handleStartElement uses for the four customXml…RangeEnd
   * tags.
   */
  public void addMarkup(CT_Markup markup)
  {
    this.bdo.appendMember(markup);
  }

  /**
   * Callback for TrackChangeHandler, used for the four customXml…RangeStart tags. The start and
   * end markers of those ranges therefore arrive through different methods.
   */
  public void addTrackChange(CT_TrackChange trackChange)
  {
    this.bdo.appendMember(trackChange);
  }

  /**
   * Callback for MoveBookmarkHandler, used for moveFromRangeStart and moveToRangeStart.
   */
  public void addMoveBookmark(CT_MoveBookmark moveBookmark)
  {
    this.bdo.appendMember(moveBookmark);
  }

  /**
   * Callback for MarkupRangeHandler, shared by bookmarkEnd, moveFromRangeEnd, moveToRangeEnd,
   * commentRangeStart and commentRangeEnd. A bookmark's start arrives instead through
   * addBookmarkStart.
   */
  public void addMarkupRange(CT_MarkupRange markupRange)
  {
    this.bdo.appendMember(markupRange);
  }

  public void addBookmarkStart(CT_Bookmark bookmarkStart)
  {
    this.bdo.appendMember(bookmarkStart);
  }

  /**
   * Callback for PermHandler, which handleStartElement creates for permEnd. permStart has its own
   * handler and reports through addPermStart.
   */
  public void addPermEnd(CT_Perm permEnd)
  {
    this.bdo.appendMember(permEnd);
  }

  public void addPermStart(CT_PermStart permStart)
  {
    this.bdo.appendMember(permStart);
  }

  public void addProofErr(CT_ProofErr proofErr)
  {
    this.bdo.appendMember(proofErr);
  }

  public void addR(CT_R r)
  {
    this.bdo.appendMember(r);
  }

  /**
   * A nested bdo is appended as a member of this one, so the object tree follows the element
   * nesting.
   */
  public void addBdo(CT_BdoContentRun bdo)
  {
    this.bdo.appendMember(bdo);
  }

  public void addDir(CT_DirContentRun dir)
  {
    this.bdo.appendMember(dir);
  }

  public void addSdt(CT_SdtRun sdt)
  {
    this.bdo.appendMember(sdt);
  }

  public void addSmartTag(CT_SmartTagRun smartTag)
  {
    this.bdo.appendMember(smartTag);
  }

  public void addCustomXml(CT_CustomXmlRun customXml)
  {
    this.bdo.appendMember(customXml);
  }
}
