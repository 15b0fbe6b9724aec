/*
 * Builds a CT_PresetColor from a prstClr element: the named colour in its val attribute plus any
 * colour-transform children. StartParsingTag reads val. handleStartElement maps each recognised
 * child name to a child handler, and each child handler reports back through one of the consumer
 * interfaces this class implements. Every callback appends its object to the same prstClr
 * instance, in the order the children report. OnTagEnd then gives the finished object to the
 * parent. The child set covers tint, shade, complement, inverse, grayscale, the alpha, hue,
 * saturation, luminance and red, green and blue values with their Off and Mod forms, gamma and
 * inverse gamma.
 */
package com.lanrobex.office.wio.convert.docx.txbxContent;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLFixedTagWithChildrenHandler;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.opc.dml.CT_Angle;
import com.lanrobex.office.opc.dml.CT_ComplementTransform;
import com.lanrobex.office.opc.dml.CT_FixedPercentage;
import com.lanrobex.office.opc.dml.CT_GammaTransform;
import com.lanrobex.office.opc.dml.CT_GrayscaleTransform;
import com.lanrobex.office.opc.dml.CT_InverseGammaTransform;
import com.lanrobex.office.opc.dml.CT_InverseTransform;
import com.lanrobex.office.opc.dml.CT_Percentage;
import com.lanrobex.office.opc.dml.CT_PositiveFixedAngle;
import com.lanrobex.office.opc.dml.CT_PositiveFixedPercentage;
import com.lanrobex.office.opc.dml.CT_PositivePercentage;
import com.lanrobex.office.opc.dml.CT_PresetColor;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PresetColorHandler extends OOXMLFixedTagWithChildrenHandler implements PositiveFixedPercentageHandler.IPositiveFixedPercentageConsumer, ComplementTransformHandler.IComplementTransformConsumer, InverseTransformHandler.IInverseTransformConsumer, GrayscaleTransformHandler.IGrayscaleTransformConsumer, FixedPercentageHandler.IFixedPercentageConsumer, PositivePercentageHandler.IPositivePercentageConsumer, PositiveFixedAngleHandler.IPositiveFixedAngleConsumer, AngleHandler.IAngleConsumer, PercentageHandler.IPercentageConsumer, GammaTransformHandler.IGammaTransformConsumer, InverseGammaTransformHandler.IInverseGammaTransformConsumer {
  public interface IPresetColorConsumer{
	  public void addPresetColor(CT_PresetColor prstClr);
  }
  private IPresetColorConsumer parentConsumer;
  private CT_PresetColor prstClr;

  public PresetColorHandler(IPresetColorConsumer parentConsumer2){
	  super(-1000,"prstClr");
	  this.parentConsumer=parentConsumer2;
	  // A single CT_PresetColor collects the val attribute and every transform; it is handed on
	  // only once, in OnTagEnd.
	  this.prstClr = new CT_PresetColor();
	  this.prstClr.setTagName("prstClr");
  }

  @Override
  protected void OnTagEnd(OOXMLParser inParser) throws OOXMLException {
    super.OnTagEnd(inParser);
    // All child transforms are already appended by this point, because their elements close before
    // prstClr does.
    this.parentConsumer.addPresetColor(prstClr);
  }
  

  @Override
  public void StartParsingTag(String namespaceURI, Attributes inAttrs, OOXMLParser inParser) throws OOXMLException {
    super.StartParsingTag(namespaceURI, inAttrs, inParser);
    String val = inAttrs.getValue("val");
    if (val != null) {
    	// Without a val attribute the colour name keeps the CT_PresetColor default, but the
    	// transforms are still collected.
    	this.prstClr.val = val;
    }
  }

  
  @Override
  public void handleStartElement(OOXMLParser parser, String namespaceURI, Attributes atts) throws SAXException {
      // Child names are compared after StripTagName resolves them against the namespace registered
      // as -1000. Each match creates a new handler for that one child element.
      String tagName = StripTagName(namespaceURI, parser.GetNameSpaceByID(-1000));
      if ("tint".equals(tagName)) {
          // The element name is passed into the shared handler so the resulting object carries
          // "tint". This lets it be told apart from "shade" and "alpha", which arrive through the
          // same addPositiveFixedPercentage callback.
          StartAndPushHandler(new PositiveFixedPercentageHandler(this,"tint"), parser, namespaceURI, atts);
      }
      else if ("shade".equals(tagName)) {
    	  StartAndPushHandler(new PositiveFixedPercentageHandler(this,"shade"), parser, namespaceURI, atts);
      }
      else if ("comp".equals(tagName)) {
          StartAndPushHandler(new ComplementTransformHandler(this), parser, namespaceURI, atts);
      }
      else if ("inv".equals(tagName)) {
          StartAndPushHandler(new InverseTransformHandler(this), parser, namespaceURI, atts);
      }
      else if ("gray".equals(tagName)) {
          StartAndPushHandler(new GrayscaleTransformHandler(this), parser, namespaceURI, atts);
      }
      else  if ("alpha".equals(tagName)) {
    	  StartAndPushHandler(new PositiveFixedPercentageHandler(this,"alpha"), parser, namespaceURI, atts);
      }
      else if ("alphaOff".equals(tagName)) {
    	  // alphaOff uses FixedPercentageHandler rather than the positive variant, so its result
    	  // comes back through addFixedPercentage.
    	  StartAndPushHandler(new FixedPercentageHandler(this,"alphaOff"), parser, namespaceURI, atts);
      }
      else if ("alphaMod".equals(tagName)) {
    	  StartAndPushHandler(new PositivePercentageHandler(this,"alphaMod"), parser, namespaceURI, atts);
      }
      else  if ("hue".equals(tagName)) {
    	  // hue uses PositiveFixedAngleHandler, which parses val as a long. hueOff below uses
    	  // AngleHandler instead, so its result comes back through addAngle.
    	  StartAndPushHandler(new PositiveFixedAngleHandler(this, "hue"), parser, namespaceURI, atts);
      }
      else if ("hueOff".equals(tagName)) {
    	  StartAndPushHandler(new AngleHandler(this, "hueOff"), parser, namespaceURI, atts);
      }
      else if ("hueMod".equals(tagName)) {
    	  StartAndPushHandler(new PositivePercentageHandler(this,"hueMod"), parser, namespaceURI, atts);
      }
      else  if ("sat".equals(tagName)) {
    	  // sat and every later luminance and channel entry up to blueMod use PercentageHandler.
    	  // Only the element name passed in tells these results apart once they reach
    	  // addPercentage.
    	  StartAndPushHandler(new PercentageHandler(this,"sat"), parser, namespaceURI, atts);
      }
      else if ("satOff".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"satOff"), parser, namespaceURI, atts);
      }
      else if ("satMod".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"satMod"), parser, namespaceURI, atts);
      }
      else  if ("lum".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"lum"), parser, namespaceURI, atts);
      }
      else if ("lumOff".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"lumOff"), parser, namespaceURI, atts);
      }
      else if ("lumMod".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"lumMod"), parser, namespaceURI, atts);
      }
      else  if ("red".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"red"), parser, namespaceURI, atts);
      }
      else if ("redOff".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"redOff"), parser, namespaceURI, atts);
      }
      else if ("redMod".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"redMod"), parser, namespaceURI, atts);
      }
      else if ("green".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"green"), parser, namespaceURI, atts);
      }
      else if ("greenOff".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"greenOff"), parser, namespaceURI, atts);
      }
      else if ("greenMod".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"greenMod"), parser, namespaceURI, atts);
      }
      else if ("blue".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"blue"), parser, namespaceURI, atts);
      }
      else if ("blueOff".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"blueOff"), parser, namespaceURI, atts);
      }
      else if ("blueMod".equals(tagName)) {
    	  StartAndPushHandler(new PercentageHandler(this,"blueMod"), parser, namespaceURI, atts);
      }
      else if ("gamma".equals(tagName)) {
    	  // gamma and invGamma handlers are built without an element name, unlike the value
    	  // handlers above.
    	  StartAndPushHandler(new GammaTransformHandler(this), parser, namespaceURI, atts);
      }
      else if ("invGamma".equals(tagName)) {
    	  StartAndPushHandler(new InverseGammaTransformHandler(this), parser, namespaceURI, atts);
      }
      else {
          // Any child not listed above is passed to StartUnknownTag, and no member is appended for
          // it.
          parser.StartUnknownTag();
      }
  }


@Override
public void addPositiveFixedPercentage(CT_PositiveFixedPercentage positiveFixedPercentage) {
	// This callback receives tint, shade and alpha results alike, and the stored tag name is what
	// distinguishes them.
	this.prstClr.appendMember(positiveFixedPercentage);
}


@Override
public void addComplementTransform(CT_ComplementTransform comp) {
	this.prstClr.appendMember(comp);	
}


@Override
public void addInverseTransform(CT_InverseTransform inv) {
	this.prstClr.appendMember(inv);	
}


@Override
public void addGrayscaleTransform(CT_GrayscaleTransform gray) {
	this.prstClr.appendMember(gray);
}


@Override
public void addFixedPercentage(CT_FixedPercentage fixedPercentage) {
	this.prstClr.appendMember(fixedPercentage);	
}


@Override
public void addPositivePercentage(CT_PositivePercentage positivePercentage) {
	// Both alphaMod and hueMod results arrive here, appended in the order their elements occur.
	this.prstClr.appendMember(positivePercentage);
}


@Override
public void addPositiveFixedAngle(CT_PositiveFixedAngle positiveFixedAngle) {
	this.prstClr.appendMember(positiveFixedAngle);
}


@Override
public void addAngle(CT_Angle angle) {
	this.prstClr.appendMember(angle);
}


@Override
public void addPercentage(CT_Percentage percentage) {
	// This is the one entry point for the fifteen PercentageHandler-based children, from sat
	// through blueMod.
	this.prstClr.appendMember(percentage);
}


@Override
public void addGammaTransform(CT_GammaTransform gamma) {
	this.prstClr.appendMember(gamma);
}


@Override
public void addInverseGammaTransform(CT_InverseGammaTransform invGamma) {
	this.prstClr.appendMember(invGamma);	
}


}
