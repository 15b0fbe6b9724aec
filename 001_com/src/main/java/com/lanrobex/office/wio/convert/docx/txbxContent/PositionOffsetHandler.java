package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagAttrOnlyHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.wordprocessingDrawing.ST_PositionOffsetType;

import java.nio.CharBuffer;

/**
 * Reads the text content of posOffset as an integer and passes it up when the element closes.
 */
public class PositionOffsetHandler extends OOXMLFixedTagAttrOnlyHandler {
  public interface IPositionOffsetConsumer{
	  public void addPosOffset(ST_PositionOffsetType posOffset);
  }
  private IPositionOffsetConsumer parentConsumer;
  private ST_PositionOffsetType posOffset;

  public PositionOffsetHandler(IPositionOffsetConsumer parentConsumer2){
	  super(-1001,"posOffset");
	  this.parentConsumer=parentConsumer2;
	  this.posOffset = new ST_PositionOffsetType();
	  this.posOffset.setTagName("posOffset");
  }

  @Override
  protected void OnTagEnd(OOXMLParser inParser) throws OOXMLException {
    super.OnTagEnd(inParser);
    
    this.parentConsumer.addPosOffset(this.posOffset);
  }
  

  @Override
  public void CharactersHandler(OOXMLParser aParser, char[] chars, int start, int length) throws OOXMLException {
    CharBuffer buffer = CharBuffer.wrap(chars, start, length);
    // Each character callback overwrites val, so text split across several callbacks keeps only
    // the last piece; non-numeric or out-of-int-range text throws NumberFormatException.
    posOffset.val = Integer.valueOf(buffer.toString());
  }

}
