/*
 * Collects the text content of a posOffset element and turns it into an integer on an
 * ST_PositionOffsetType. CharactersHandler buffers every character chunk, and OnTagEnd parses the
 * whole buffer once before passing the object to the parent.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_PositionOffsetType;

import java.nio.CharBuffer;

public class PositionOffsetHandler extends OOXMLFixedTagAttrOnlyHandler {
  public interface IPositionOffsetConsumer{
	  public void addPosOffset(ST_PositionOffsetType posOffset);
  }
  private IPositionOffsetConsumer parentConsumer;
  private ST_PositionOffsetType posOffset;
  private final StringBuilder text = new StringBuilder();

  public PositionOffsetHandler(IPositionOffsetConsumer parentConsumer2){
	  super(-1001,"posOffset");
	  this.parentConsumer=parentConsumer2;
	  this.posOffset = new ST_PositionOffsetType();
	  this.posOffset.setTagName("posOffset");
  }

  @Override
  protected void OnTagEnd(OOXMLParser inParser) throws OOXMLException {
    super.OnTagEnd(inParser);
    
    // Text such as "  914400 \n" is trimmed to "914400" and stored as 914400. Text that is not an
    // int, or is too large for one, makes Integer.valueOf throw NumberFormatException.
    String value = text.toString().trim();
    // The buffer is cleared so that a later end tag on this handler does not parse old text again.
    text.setLength(0);
    // An empty or whitespace-only element leaves val unset, but the object is still passed to the
    // parent below.
    if (value.length() > 0) {
      posOffset.val = Integer.valueOf(value);
    }
    this.parentConsumer.addPosOffset(this.posOffset);
  }
  

  @Override
  public void CharactersHandler(OOXMLParser aParser, char[] chars, int start, int length) throws OOXMLException {
    CharBuffer buffer = CharBuffer.wrap(chars, start, length);
    // Character callbacks are accumulated; the collected text is parsed when the element closes.
    text.append(buffer);
  }

}
