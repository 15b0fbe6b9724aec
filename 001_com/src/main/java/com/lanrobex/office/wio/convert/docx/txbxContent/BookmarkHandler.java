/*
 * Turns a bookmarkStart element into a CT_Bookmark by copying up to five prefixed attributes. The
 * object is handed to the parent as soon as those attributes are read, during StartParsingTag, and
 * no end-of-tag step is used.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.wml.CT_Bookmark;

import org.xml.sax.Attributes;

public class BookmarkHandler extends OOXMLFixedTagAttrOnlyHandler
{
  private IBookmarkConsumer parentConsumer;
  private CT_Bookmark bookmarkStart;

  public BookmarkHandler(IBookmarkConsumer parentConsumer)
  {
    super("bookmarkStart");
    this.parentConsumer = parentConsumer;
    this.bookmarkStart = new CT_Bookmark();
    this.bookmarkStart.setTagName("bookmarkStart");
  }

  public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser)
    throws OOXMLException
  {
    super.StartParsingTag(name, attributes, parser);
    // All five keys take the prefix of namespace ID -1 followed directly by the local name, such
    // as "id" or "colFirst". An absent attribute leaves its field as constructed.
    String pref = parser.GetNameSpaceByID(-1).getPrefix();
    String attrName = new StringBuilder(String.valueOf(pref)).append("id").toString();
    String value = attributes.getValue(attrName);
    if (value != null)
      this.bookmarkStart.id = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("displacedByCustomXml").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.bookmarkStart.displacedByCustomXml = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("colFirst").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.bookmarkStart.colFirst = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("colLast").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.bookmarkStart.colLast = value;
    attrName = new StringBuilder(String.valueOf(pref)).append("name").toString();
    value = attributes.getValue(attrName);
    if (value != null)
      this.bookmarkStart.name = value;
    // Delivery comes after every attribute is copied; calling it earlier would hand the parent a
    // bookmark whose later fields are still unset at the time of the call.
    this.parentConsumer.addBookmarkStart(this.bookmarkStart);
  }

  public static abstract interface IBookmarkConsumer
  {
    public abstract void addBookmarkStart(CT_Bookmark bookmarkStart);
  }
}
