/*
 * Turns one VML polyline element read from a SAX stream into a CT_PolyLine model object.
 * StartParsingTag copies the element's attributes onto the model, and handleStartElement picks a
 * nested handler for each child element by checking its namespace and local name. Each nested
 * handler calls back one of the add methods here, and each of those appends its result to the same
 * polyline. When the element closes, OnTagEnd hands the finished polyline to a group's parent
 * consumer or to the run-content consumer, depending on which constructor built the handler.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLShapeHandler;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Handles;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Path;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Shadow;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.CT_TextPath;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
import com.lanrobex.office.opc.vml.office.CT_Ink;
import com.lanrobex.office.opc.vml.office.CT_Lock;
import com.lanrobex.office.opc.vml.office.CT_SignatureLine;
import com.lanrobex.office.opc.vml.office.CT_Skew;
import com.lanrobex.office.opc.vml.powerpoint.CT_Rel;
import com.lanrobex.office.opc.vml.word.CT_AnchorLock;
import com.lanrobex.office.opc.vml.word.CT_Border;
import com.lanrobex.office.opc.vml.word.CT_Wrap;
import com.lanrobex.office.wio.convert.docx.document.IRunContentConsumer;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.CalloutHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ClipPathHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.ExtrusionHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.LockHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SignatureLineHandler;
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.SkewHandler;
import com.lanrobex.office.wio.convert.docx.vml.presentationDrawing.TextDataHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.AnchorLockHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderBottomHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderLeftHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderRightHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.BorderTopHandler;
import com.lanrobex.office.wio.convert.docx.vml.wordprocessingDrawing.WrapHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Each consumer interface lets a nested child handler return what it parsed. Every callback
 * funnels into polyline.appendMember, so this handler holds no per-child state of its own.
 */
public class PolylineHandler extends OOXMLShapeHandler implements AnchorLockHandler.IAnchorLockConsumer, BorderHandler.IBorderConsumer, WrapHandler.IWrapConsumer, SkewHandler.ISkewConsumer, ExtrusionHandler.IExtrusionConsumer, CalloutHandler.ICalloutConsumer, LockHandler.ILockConsumer, ClipPathHandler.IClipPathConsumer, SignatureLineHandler.ISignatureLineConsumer, PathHandler.IPathConsumer, FormulasHandler.IFormulasConsumer, HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer, StrokeHandler.IStrokeConsumer, ShadowHandler.IShadowConsumer, TextboxHandler.ITextboxConsumer, TextPathHandler.ITextPathConsumer, ImageDataHandler.IImageDataConsumer, TextDataHandler.ITextDataConsumer {

    /**
     * Set only by the run-content constructor, and only when it is given a non-null saver. It is
     * passed on to TextboxHandler, so in the group constructor case textboxes receive null.
     */
    protected OOXMLParser.ISaver saver;
    /**
     * Stays null unless both saver and consumer are non-null, because the assignment sits inside
     * the saver check. With a null saver, OnTagEnd outside a group therefore delivers the polyline
     * to no one.
     */
    protected IRunContentConsumer consumer;
    /**
     * The model being filled, created fresh in each constructor. Attribute values, child models
     * and the final hand-off all go through this single instance.
     */
    public CT_PolyLine polyline;
    /**
     * Assigned only by the group constructor, which also sets isInGroup. That flag makes OnTagEnd
     * deliver here instead of to consumer.
     */
    protected IPolylineConsumer parentConsumer;

    /**
     * Builds a handler for a polyline that appears directly in run content, so the finished shape
     * goes to consumer.addShape.
     */
    public PolylineHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean isFromFallback) {
        // The namespace ID passed here is the same one handleStartElement uses last, when it
        // matches children such as path and fill.
        super(-5, "polyline", isFromFallback);
        if(saver != null) {
            this.saver = saver;
            // Nested inside the saver check, so a consumer paired with a null saver is discarded.
            if(consumer != null)
                this.consumer = consumer;
        }
        // The tag name and fallback flag are stamped on the model so later code can tell what kind
        // of element produced it and whether it came from a fallback branch.
        polyline = new CT_PolyLine();
        polyline.setTagName("polyline");
        polyline.setFromFallback(isFromFallback);
    }
    /**
     * Builds a handler for a polyline inside a group, so the result is handed to parentConsumer
     * instead of a run-content consumer.
     */
    public PolylineHandler(IPolylineConsumer parentConsumer, boolean isFromFallback){
        super(-5, "polyline", isFromFallback);
        if(parentConsumer != null)
            this.parentConsumer = parentConsumer;
        // OnTagEnd reads this flag to choose the receiver, and it takes priority over consumer.
        isInGroup = true;
        polyline = new CT_PolyLine();
        polyline.setTagName("polyline");
        polyline.setFromFallback(isFromFallback);
    }

    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        // The superclass end handling runs first, then saving stops, and only then is the finished
        // model handed on.
        super.OnTagEnd(parser);
        parser.stopSaving();
        if(isInGroup)
        {
            // Delivery happens only at tag end, after all child callbacks have appended their
            // members, so the receiver gets a complete polyline.
            parentConsumer.addPolyline(polyline);
        } else if(consumer != null) {
            consumer.addShape(polyline);
        }
    }

    @Override
    public void StartParsingTag(String name, Attributes atts, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, atts, parser);
        // Prefixed attributes are looked up by qualified name, so pref plus the attribute name
        // must match the qualified name exactly as written in the document. Unprefixed names such
        // as alt or points are looked up as plain names.
        String pref = parser.GetNameSpaceByID(-6).getPrefix();
        String tmp = atts.getValue(pref + "gfxdata");
        if(tmp != null) {
            polyline.gfxdata = tmp;
        }
        tmp = atts.getValue(pref + "allowincell");
        if(tmp != null) {
            polyline.allowincell = tmp;
        }
        tmp = atts.getValue(pref + "allowoverlap");
        if(tmp != null) {
            polyline.allowoverlap = tmp;
        }
        tmp = atts.getValue("alt");
        if(tmp != null) {
            polyline.alt = tmp;
        }
        tmp = atts.getValue(pref + "borderbottomcolor");
        if(tmp != null) {
            polyline.borderbottomcolor = tmp;
        }
        tmp = atts.getValue(pref + "borderleftcolor");
        if(tmp != null) {
            polyline.borderleftcolor = tmp;
        }
        tmp = atts.getValue(pref + "borderrightcolor");
        if(tmp != null) {
            polyline.borderrightcolor = tmp;
        }
        tmp = atts.getValue(pref + "bordertopcolor");
        if(tmp != null) {
            polyline.bordertopcolor = tmp;
        }
        tmp = atts.getValue(pref + "bullet");
        if(tmp != null) {
            polyline.bullet = tmp;
        }
        tmp = atts.getValue(pref + "button");
        if(tmp != null) {
            polyline.button = tmp;
        }
        tmp = atts.getValue(pref + "bwmode");
        if(tmp != null) {
            polyline.bwmode = tmp;
        }
        tmp = atts.getValue(pref + "bwnormal");
        if(tmp != null) {
            polyline.bwnormal = tmp;
        }
        tmp = atts.getValue(pref + "bwpure");
        if(tmp != null) {
            polyline.bwpure = tmp;
        }
        tmp = atts.getValue("chromakey");
        if(tmp != null) {
            polyline.chromakey = tmp;
        }
        tmp = atts.getValue("class");
        if(tmp != null) {
            // The value is stored in class2 because class is a reserved word in Java.
            polyline.class2 = tmp;
        }
        tmp = atts.getValue(pref + "clip");
        if(tmp != null) {
            polyline.clip = tmp;
        }
        tmp = atts.getValue(pref + "cliptowrap");
        if(tmp != null) {
            polyline.cliptowrap = tmp;
        }
        tmp = atts.getValue(pref + "connectortype");
        if(tmp != null) {
            polyline.connectortype = tmp;
        }
        tmp = atts.getValue("coordorigin");
        if(tmp != null) {
            polyline.coordorigin = tmp;
        }
        tmp = atts.getValue("coordsize");
        if(tmp != null) {
            polyline.coordsize = tmp;
        }
        tmp = atts.getValue(pref + "dgmlayout");
        if(tmp != null) {
            // Long.parseLong accepts only integer text that fits a long. For example "3" becomes
            // BigInteger 3, while "1.5" or an empty value throws NumberFormatException, which
            // leaves this method unchecked and is not an OOXMLException.
            polyline.dgmlayout = BigInteger.valueOf(Long.parseLong(tmp));
        }
        tmp = atts.getValue(pref + "dgmlayoutmru");
        if(tmp != null) {
            polyline.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(tmp));
        }
        tmp = atts.getValue(pref + "dgmnodekind");
        if(tmp != null) {
            polyline.dgmnodekind = BigInteger.valueOf(Long.parseLong(tmp));
        }
        tmp = atts.getValue(pref + "doubleclicknotify");
        if(tmp != null) {
            polyline.doubleclicknotify = tmp;
        }
        tmp = atts.getValue("fillcolor");
        if(tmp != null) {
            polyline.fillcolor = tmp;
        }
        tmp = atts.getValue("filled");
        if(tmp != null) {
            polyline.filled = tmp;
        }
        tmp = atts.getValue(pref + "forcedash");
        if(tmp != null) {
            polyline.forcedash = tmp;
        }
        tmp = atts.getValue(pref + "hr");
        if(tmp != null) {
            polyline.hr = tmp;
        }
        tmp = atts.getValue(pref + "hralign");
        if(tmp != null) {
            polyline.hralign = tmp;
        }
        tmp = atts.getValue("href");
        if(tmp != null) {
            polyline.href = tmp;
        }
        tmp = atts.getValue(pref + "hrnoshade");
        if(tmp != null) {
            polyline.hrnoshade = tmp;
        }
        tmp = atts.getValue(pref + "hrpct");
        if(tmp != null) {
            // Float.valueOf turns "50" into 50.0 and "50.5" into 50.5. Text with a trailing unit
            // or percent sign, such as "50%", throws NumberFormatException.
            polyline.hrpct = Float.valueOf(tmp);
        }
        tmp = atts.getValue(pref + "hrstd");
        if(tmp != null) {
            polyline.hrstd = tmp;
        }
        tmp = atts.getValue("id");
        if(tmp != null) {
            polyline.id = tmp;
        }
        tmp = atts.getValue(pref + "insetmode");
        if(tmp != null) {
            polyline.insetmode = tmp;
        }
        tmp = atts.getValue("insetpen");
        if(tmp != null) {
            polyline.insetpen = tmp;
        }
        tmp = atts.getValue(pref + "ole");
        if(tmp != null) {
            polyline.ole = tmp;
        }
        tmp = atts.getValue(pref + "oleicon");
        if(tmp != null) {
            polyline.oleicon = tmp;
        }
        tmp = atts.getValue(pref + "oned");
        if(tmp != null) {
            polyline.oned = tmp;
        }
        tmp = atts.getValue("opacity");
        if(tmp != null) {
            polyline.opacity = tmp;
        }
        tmp = atts.getValue("points");
        if(tmp != null) {
            // The point list is kept as the raw attribute string and is not split or parsed here.
            polyline.points = tmp;
        }
        tmp = atts.getValue(pref + "preferrelative");
        if(tmp != null) {
            polyline.preferrelative = tmp;
        }
        tmp = atts.getValue("print");
        if(tmp != null) {
            polyline.print = tmp;
        }
        tmp = atts.getValue(pref + "regroupid");
        if(tmp != null) {
            // Parsed the same way as the dgm attributes, so non-integer text throws here too.
            polyline.regroupid = BigInteger.valueOf(Long.parseLong(tmp));
        }
        tmp = atts.getValue(pref + "spid");
        if(tmp != null) {
            polyline.spid = tmp;
        }
        tmp = atts.getValue(pref + "spt");
        if(tmp != null) {
            // Float parsing, so a value such as "75" becomes 75.0.
            polyline.spt = Float.valueOf(tmp);
        }
        tmp = atts.getValue("strokecolor");
        if(tmp != null) {
            polyline.strokecolor = tmp;
        }
        tmp = atts.getValue("stroked");
        if(tmp != null) {
            polyline.stroked = tmp;
        }
        tmp = atts.getValue("strokeweight");
        if(tmp != null) {
            polyline.strokeweight = tmp;
        }
        tmp = atts.getValue("style");
        if(tmp != null) {
            // The CSS-like style string is stored unparsed, so any positioning or size in it is
            // left to later stages.
            polyline.style = tmp;
        }
        tmp = atts.getValue("target");
        if(tmp != null) {
            polyline.target = tmp;
        }
        tmp = atts.getValue("title");
        if(tmp != null) {
            polyline.title = tmp;
        }
        tmp = atts.getValue(pref + "userdrawn");
        if(tmp != null) {
            polyline.userdrawn = tmp;
        }
        tmp = atts.getValue(pref + "userhidden");
        if(tmp != null) {
            polyline.userhidden = tmp;
        }
        tmp = atts.getValue("wrapcoords");
        if(tmp != null) {
            polyline.wrapcoords = tmp;
        }
    }

    /**
     * Checks namespaces in a fixed order: first -7, then -6, then -5, and finally the ClientData
     * and textdata checks. Each branch strips the tag against one namespace and compares the
     * result with that namespace's known child names, falling through to the next namespace on no
     * match. Anything left unmatched goes to StartUnknownTag, so unknown children are skipped
     * rather than causing an error.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String uri,
            Attributes attr) throws SAXException {
        String n = StripTagName(uri, parser.GetNameSpaceByID(-7));
        // compareTo equal to zero is an exact, case-sensitive match, so a child spelled
        // "AnchorLock" would not match here.
        if(n.compareTo("anchorlock") == 0) {
            AnchorLockHandler nestedHandler = new AnchorLockHandler(this);
            // StartAndPushHandler makes the nested handler receive this child's events. Its result
            // comes back through the matching add callback, here addAnchorLock.
            StartAndPushHandler(nestedHandler, parser, uri, attr);
        } else if(n.compareTo("bordertop") == 0) {
            // All four border side handlers are given this object as their consumer and report
            // through addBorder.
            BorderTopHandler nestedHandler = new BorderTopHandler(this);
            StartAndPushHandler(nestedHandler, parser, uri, attr);
        } else if(n.compareTo("borderbottom") == 0) {
            BorderBottomHandler nestedHandler = new BorderBottomHandler(this);
            StartAndPushHandler(nestedHandler, parser, uri, attr);
        } else if(n.compareTo("borderleft") == 0) {
            BorderLeftHandler nestedHandler = new BorderLeftHandler(this);
            StartAndPushHandler(nestedHandler, parser, uri, attr);
        } else if(n.compareTo("borderright") == 0) {
            BorderRightHandler nestedHandler = new BorderRightHandler(this);
            StartAndPushHandler(nestedHandler, parser, uri, attr);
        } else if(n.compareTo("wrap") == 0) {
            WrapHandler nestedHandler = new WrapHandler(this);
            StartAndPushHandler(nestedHandler, parser, uri, attr);
        } else {
            // n is reassigned, so from here on it holds the tag as stripped against the next
            // namespace rather than the previous one.
            n = StripTagName(uri, parser.GetNameSpaceByID(-6));
            if(n.compareTo("skew") == 0) {
                SkewHandler nestedHandler = new SkewHandler(this);
                StartAndPushHandler(nestedHandler, parser, uri, attr);
            } else if(n.compareTo("extrusion") == 0) {
                ExtrusionHandler nestedHandler = new ExtrusionHandler(this);
                StartAndPushHandler(nestedHandler, parser, uri, attr);
            } else if(n.compareTo("callout") == 0) {
                CalloutHandler nestedHandler = new CalloutHandler(this);
                StartAndPushHandler(nestedHandler, parser, uri, attr);
            } else if(n.compareTo("lock") == 0) {
                LockHandler nestedHandler = new LockHandler(this);
                StartAndPushHandler(nestedHandler, parser, uri, attr);
            } else if(n.compareTo("clippath") == 0) {
                ClipPathHandler nestedHandler = new ClipPathHandler(this);
                StartAndPushHandler(nestedHandler, parser, uri, attr);
            } else if(n.compareTo("signatureline") == 0) {
                SignatureLineHandler nestedHandler = new SignatureLineHandler(this);
                StartAndPushHandler(nestedHandler, parser, uri, attr);
            } else {
                // The last namespace pass covers the shape's own drawing children such as path,
                // fill, stroke and textbox.
                n = StripTagName(uri, parser.GetNameSpaceByID(-5));
                if(n.compareTo("path") == 0) {
                    PathHandler nestedHandler = new PathHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if(n.compareTo("formulas") == 0) {
                    FormulasHandler nestedHandler = new FormulasHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if(n.compareTo("handles") == 0) {
                    HandlesHandler nestedHandler = new HandlesHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if(n.compareTo("fill") == 0) {
                    FillHandler nestedHandler = new FillHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if(n.compareTo("stroke") == 0) {
                    StrokeHandler nestedHandler = new StrokeHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if(n.compareTo("shadow") == 0) {
                    ShadowHandler nestedHandler = new ShadowHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if(n.compareTo("textbox") == 0) {
                    // Textbox is the only child handler given the saver, since it is the only one
                    // constructed with it.
                    TextboxHandler nestedHandler = new TextboxHandler(this, saver);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if (n.compareTo("textpath") == 0) {
                    TextPathHandler nestedHandler = new TextPathHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if (n.compareTo("imagedata") == 0) {
                    ImageDataHandler nestedHandler = new ImageDataHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                } else if (StripTagName(uri, parser.GetNameSpaceByID(-8)).compareTo("ClientData") == 0) {
                    /// Office excel client data, need to discard all of them
                    parser.StartUnknownTag();
                } else if (StripTagName(uri, parser.GetNameSpaceByID(-9)).compareTo("textdata") == 0) {
                    // The parsed result comes back through addTextData as a CT_Rel.
                    TextDataHandler nestedHandler = new TextDataHandler(this);
                    StartAndPushHandler(nestedHandler, parser, uri, attr);
                }
                else
                    parser.StartUnknownTag();
            }
        }
    }

    /**
     * Each add method appends its argument with appendMember. Members are therefore appended in
     * the order the nested handlers call back, not grouped by kind.
     */
    public void addAnchorLock(CT_AnchorLock anchorLock) {
        polyline.appendMember(anchorLock);
    }

    /**
     * The four side handlers and any other border handler all land here, and this method adds no
     * indication of which side the border belongs to.
     */
    public void addBorder(CT_Border border) {
        polyline.appendMember(border);
    }

    public void addWrap(CT_Wrap wrap) {
        polyline.appendMember(wrap);
    }

    /**
     * Callback from SkewHandler and appended like every other child.
     */
    public void addSkew(CT_Skew skew) {
        polyline.appendMember(skew);
    }

    public void addExtrusion(CT_Extrusion extrusion) {
        polyline.appendMember(extrusion);
    }

    public void addCallout(CT_Callout callout) {
        polyline.appendMember(callout);
    }

    public void addLock(CT_Lock lock) {
        polyline.appendMember(lock);
    }

    public void addClipPath(CT_ClipPath clippath) {
        polyline.appendMember(clippath);
    }

    public void addSignatureLine(CT_SignatureLine signatureline) {
        polyline.appendMember(signatureline);
    }

    public void addInk(CT_Ink ink) {
        polyline.appendMember(ink);
    }

    /**
     * Callback from PathHandler, reached through the last namespace branch.
     */
    public void addPath(CT_Path path) {
        polyline.appendMember(path);
    }

    public void addFormulas(CT_Formulas formulas) {
        polyline.appendMember(formulas);
    }

    public void addHandles(CT_Handles handles) {
        polyline.appendMember(handles);
    }

    /**
     * Callback from FillHandler; it sits alongside any fillcolor or filled attribute already
     * copied by StartParsingTag.
     */
    public void addFill(CT_Fill fill) {
        polyline.appendMember(fill);
    }

    /**
     * Callback from StrokeHandler; it sits alongside the strokecolor, stroked and strokeweight
     * attributes copied earlier.
     */
    public void addStroke(CT_Stroke stroke) {
        polyline.appendMember(stroke);
    }

    public void addShadow(CT_Shadow shadow) {
        polyline.appendMember(shadow);
    }

    /**
     * Callback from TextboxHandler, which was built with the saver.
     */
    public void addTextbox(CT_Textbox textbox) {
        polyline.appendMember(textbox);
    }

    public void addTextPath(CT_TextPath textpath) {
        polyline.appendMember(textpath);
    }

    /**
     * Callback from ImageDataHandler.
     */
    public void addImageData(CT_ImageData imagedata) {
        polyline.appendMember(imagedata);
    }

    public void addClientData(CT_ClientData clientData) {
        polyline.appendMember(clientData);
    }

    @Override
    public void addTextData(CT_Rel textData) {
        polyline.appendMember(textData);
    }

    /**
     * Receives the finished polyline from OnTagEnd when the handler was built with the group
     * constructor, once all attributes and child members are in place.
     */
    public interface IPolylineConsumer {
        public void addPolyline(CT_PolyLine polyline);
    }

}
