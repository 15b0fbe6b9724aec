/*
 * Builds a CT_Group model for one VML group element while a SAX parser walks it, then passes the
 * finished model up the tree. One constructor serves a group that sits directly in run content,
 * the other a group nested in another group; the nested form takes the saver and run content
 * consumer from its parent. StartParsingTag copies the element's attributes onto the model,
 * handleStartElement matches each child tag and pushes a dedicated handler with this object as its
 * consumer, and those handlers return their results through the add* callbacks, which append them
 * to the group. OnTagEnd then hands the group to the enclosing group or to the run content
 * consumer.
 */
package com.lanrobex.office.wio.convert.docx.vml;

import com.lanrobex.office.OOXML.OOXMLException;
import com.lanrobex.office.OOXML.OOXMLParser;
import com.lanrobex.office.OOXML.OOXMLShapeHandler;
import com.lanrobex.office.opc.vml.CT_Arc;
import com.lanrobex.office.opc.vml.CT_Curve;
import com.lanrobex.office.opc.vml.CT_Fill;
import com.lanrobex.office.opc.vml.CT_Formulas;
import com.lanrobex.office.opc.vml.CT_Group;
import com.lanrobex.office.opc.vml.CT_Handles;
import com.lanrobex.office.opc.vml.CT_Image;
import com.lanrobex.office.opc.vml.CT_ImageData;
import com.lanrobex.office.opc.vml.CT_Line;
import com.lanrobex.office.opc.vml.CT_Oval;
import com.lanrobex.office.opc.vml.CT_Path;
import com.lanrobex.office.opc.vml.CT_PolyLine;
import com.lanrobex.office.opc.vml.CT_Rect;
import com.lanrobex.office.opc.vml.CT_RoundRect;
import com.lanrobex.office.opc.vml.CT_Shadow;
import com.lanrobex.office.opc.vml.CT_Shape;
import com.lanrobex.office.opc.vml.CT_Shapetype;
import com.lanrobex.office.opc.vml.CT_Stroke;
import com.lanrobex.office.opc.vml.CT_TextPath;
import com.lanrobex.office.opc.vml.CT_Textbox;
import com.lanrobex.office.opc.vml.excel.CT_ClientData;
import com.lanrobex.office.opc.vml.office.CT_Callout;
import com.lanrobex.office.opc.vml.office.CT_ClipPath;
import com.lanrobex.office.opc.vml.office.CT_Diagram;
import com.lanrobex.office.opc.vml.office.CT_Extrusion;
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
import com.lanrobex.office.wio.convert.docx.vml.officeDrawing.DiagramHandler;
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
 * Implements the consumer interfaces of the child handlers it creates, so the same object can be
 * passed as the parent to each of them and collect what they produce.
 */
public class GroupHandler extends OOXMLShapeHandler implements AnchorLockHandler.IAnchorLockConsumer, BorderHandler.IBorderConsumer,
        WrapHandler.IWrapConsumer, DiagramHandler.IDiagramConsumer, SkewHandler.ISkewConsumer, ExtrusionHandler.IExtrusionConsumer,
        CalloutHandler.ICalloutConsumer, LockHandler.ILockConsumer, ClipPathHandler.IClipPathConsumer,
        SignatureLineHandler.ISignatureLineConsumer, PathHandler.IPathConsumer, FormulasHandler.IFormulasConsumer,
        HandlesHandler.IHandlesConsumer, FillHandler.IFillConsumer, StrokeHandler.IStrokeConsumer,
        ShadowHandler.IShadowConsumer, TextboxHandler.ITextboxConsumer, TextPathHandler.ITextPathConsumer,
        ImageDataHandler.IImageDataConsumer, IGroupConsumer, ShapeHandler.IShapeConsumer,
        ArcHandler.IArcConsumer, CurveHandler.ICurveConsumer, ImageHandler.IImageConsumer,
        LineHandler.ILineConsumer, OvalHandler.IOvalConsumer, PolylineHandler.IPolylineConsumer,
        RectHandler.IRectConsumer, RoundRectHandler.IRoundRectConsumer, TextDataHandler.ITextDataConsumer {
    /**
     * Exposes the run content consumer so that a nested GroupHandler can copy it in its
     * constructor; returns null when none was set.
     */
    @Override
    public IRunContentConsumer getRunContentConsumer() {
        return consumer;
    }

    /**
     * Copied by nested groups through getISaver and passed on to the textbox and shape type
     * handlers.
     */
    protected OOXMLParser.ISaver saver;
    /**
     * Receives the finished group in OnTagEnd, but only for a group that is not nested; may remain
     * null.
     */
    protected IRunContentConsumer consumer;
    /**
     * The model this handler fills; a fresh one is created per handler, so each handler stands for
     * exactly one group element.
     */
    public CT_Group group;
    /**
     * Set only by the nested constructor; OnTagEnd uses it to return the group to the enclosing
     * group.
     */
    protected IGroupConsumer parentConsumer;

    /**
     * Constructor for a group that is not inside another group. The consumer is stored only when a
     * saver is also given: with a null saver both fields stay null, and OnTagEnd then gives the
     * finished group to no one.
     */
    public GroupHandler(IRunContentConsumer consumer, OOXMLParser.ISaver saver, boolean isFromFallback) {
        super(-5, "group", isFromFallback);
        if (saver != null) {
            this.saver = saver;
            if (consumer != null) {
                this.consumer = consumer;
            }
        }
        group = new CT_Group();
        group.setTagName("group");
        // The same isFromFallback flag is handed on to the nested group and shape-like children
        // created in handleStartElement.
        group.setFromFallback(isFromFallback);
    }

    /**
     * Constructor for a group nested in another group. parentConsumer must not be null, because
     * isInGroup is set either way and OnTagEnd then calls addGroup on it; the consumer and saver
     * are copied from the parent only when the parent reports non-null values.
     */
    public GroupHandler(IGroupConsumer parentConsumer, boolean isFromFallback) {
        super(-5, "group", isFromFallback);
        if (parentConsumer != null) {
            this.parentConsumer = parentConsumer;
            if (parentConsumer.getRunContentConsumer() != null) consumer = parentConsumer.getRunContentConsumer();
            if (parentConsumer.getISaver() != null) saver = parentConsumer.getISaver();
        }
        // Makes OnTagEnd send the result to parentConsumer instead of the run content consumer.
        isInGroup = true;
        group = new CT_Group();
        group.setTagName("group");
        group.setFromFallback(isFromFallback);
    }

    @Override
    public OOXMLParser.ISaver getISaver() {
        return saver;
    }

    /**
     * Runs after the end tags of all child elements, so every child has already been appended and
     * the group is complete when handed over. A nested group goes to its parent group; a top-level
     * group goes to the run content consumer, or is dropped if that is null.
     */
    @Override
    protected void OnTagEnd(OOXMLParser parser) throws OOXMLException {
        super.OnTagEnd(parser);
        if (isInGroup) parentConsumer.addGroup(group);
        else if (consumer != null) consumer.addShape(group);
    }

    /**
     * Copies each attribute present on the start tag into the matching CT_Group field and leaves
     * the field untouched when the attribute is absent. Some attributes are looked up under the
     * prefix the parser reports for namespace ID -6, so if that prefix is p, the spid value is
     * read from p + "spid"; others, such as alt, style and coordsize, are read with no prefix.
     * Text values are stored as given, and only the numeric fields below are converted.
     */
    @Override
    public void StartParsingTag(String name, Attributes attributes, OOXMLParser parser) throws OOXMLException {
        super.StartParsingTag(name, attributes, parser);
        String value = null;
        String prefix;
        // The prefix is fetched once and reused for every prefixed lookup below.
        prefix = parser.GetNameSpaceByID(-6).getPrefix();
        value = attributes.getValue(prefix + "gfxdata");
        if (value != null) {
            group.gfxdata = value;
        }
        value = attributes.getValue(prefix + "allowincell");
        if (value != null) {
            group.allowincell = value;
        }
        value = attributes.getValue(prefix + "allowoverlap");
        if (value != null) {
            group.allowoverlap = value;
        }
        value = attributes.getValue("alt");
        if (value != null) {
            group.alt = value;
        }
        value = attributes.getValue(prefix + "borderbottomcolor");
        if (value != null) {
            group.borderbottomcolor = value;
        }
        value = attributes.getValue(prefix + "borderleftcolor");
        if (value != null) {
            group.borderleftcolor = value;
        }
        value = attributes.getValue(prefix + "borderrightcolor");
        if (value != null) {
            group.borderrightcolor = value;
        }
        value = attributes.getValue(prefix + "bordertopcolor");
        if (value != null) {
            group.bordertopcolor = value;
        }
        value = attributes.getValue(prefix + "bullet");
        if (value != null) {
            group.bullet = value;
        }
        value = attributes.getValue(prefix + "button");
        if (value != null) {
            group.button = value;
        }
        value = attributes.getValue("class");
        if (value != null) {
            // Stored as class2 because class is a reserved word in Java.
            group.class2 = value;
        }
        value = attributes.getValue("coordorigin");
        if (value != null) {
            group.coordorigin = value;
        }
        value = attributes.getValue("coordsize");
        if (value != null) {
            group.coordsize = value;
        }
        value = attributes.getValue(prefix + "dgmlayout");
        if (value != null) {
            // Parsed as a long and then widened to BigInteger: "3" becomes 3, while text that is
            // not a whole number within long range throws NumberFormatException, which is
            // unchecked and so is not declared here. The same holds for dgmlayoutmru, dgmnodekind
            // and regroupid.
            group.dgmlayout = BigInteger.valueOf(Long.parseLong(value));
        }
        value = attributes.getValue(prefix + "dgmlayoutmru");
        if (value != null) {
            group.dgmlayoutmru = BigInteger.valueOf(Long.parseLong(value));
        }
        value = attributes.getValue(prefix + "dgmnodekind");
        if (value != null) {
            group.dgmnodekind = BigInteger.valueOf(Long.parseLong(value));
        }
        value = attributes.getValue(prefix + "doubleclicknotify");
        if (value != null) {
            group.doubleclicknotify = value;
        }
        value = attributes.getValue("editas");
        if (value != null) {
            group.editas = value;
        }
        value = attributes.getValue("fillcolor");
        if (value != null) {
            group.fillcolor = value;
        }
        value = attributes.getValue("filled");
        if (value != null) {
            group.filled = value;
        }
        value = attributes.getValue(prefix + "hr");
        if (value != null) {
            group.hr = value;
        }
        value = attributes.getValue(prefix + "hralign");
        if (value != null) {
            group.hralign = value;
        }
        value = attributes.getValue("href");
        if (value != null) {
            group.href = value;
        }
        value = attributes.getValue(prefix + "hrnoshade");
        if (value != null) {
            group.hrnoshade = value;
        }
        value = attributes.getValue(prefix + "hrpct");
        if (value != null) {
            // Parsed as a float, so "50" becomes 50.0f; text that is not a valid float throws
            // NumberFormatException.
            group.hrpct = Float.valueOf(value);
        }
        value = attributes.getValue(prefix + "hrstd");
        if (value != null) {
            group.hrstd = value;
        }
        value = attributes.getValue("id");
        if (value != null) {
            group.id = value;
        }
        value = attributes.getValue(prefix + "insetmode");
        if (value != null) {
            group.insetmode = value;
        }
        value = attributes.getValue(prefix + "oned");
        if (value != null) {
            group.oned = value;
        }
        value = attributes.getValue("print");
        if (value != null) {
            group.print = value;
        }
        value = attributes.getValue(prefix + "regroupid");
        if (value != null) {
            group.regroupid = BigInteger.valueOf(Long.parseLong(value));
        }
        value = attributes.getValue(prefix + "spid");
        if (value != null) {
            group.spid = value;
        }
        value = attributes.getValue("style");
        if (value != null) {
            group.style = value;
        }
        value = attributes.getValue(prefix + "tablelimits");
        if (value != null) {
            group.tablelimits = value;
        }
        value = attributes.getValue(prefix + "tableproperties");
        if (value != null) {
            group.tableproperties = value;
        }
        value = attributes.getValue("target");
        if (value != null) {
            group.target = value;
        }
        value = attributes.getValue("title");
        if (value != null) {
            group.title = value;
        }
        value = attributes.getValue(prefix + "userdrawn");
        if (value != null) {
            group.userdrawn = value;
        }
        value = attributes.getValue(prefix + "userhidden");
        if (value != null) {
            group.userhidden = value;
        }
        value = attributes.getValue("wrapcoords");
        if (value != null) {
            group.wrapcoords = value;
        }
    }

    /**
     * Matches the child tag against one namespace at a time: first ID -7, then -6, then -5, and
     * finally ClientData under -8 and textdata under -9. Each matched child gets a new handler
     * that is started and pushed with this object as its consumer, so its result comes back
     * through the matching add* method. Any other tag, and ClientData, goes to StartUnknownTag
     * instead.
     */
    @Override
    public void handleStartElement(OOXMLParser parser, String name, Attributes attributes) throws SAXException {
        String tagName = StripTagName(name, parser.GetNameSpaceByID(-7));
        if (tagName.compareTo("anchorlock") == 0) {
            StartAndPushHandler(new AnchorLockHandler(this), parser, name, attributes);
        } else if (tagName.compareTo("bordertop") == 0) {
            StartAndPushHandler(new BorderTopHandler(this), parser, name, attributes);
        } else if (tagName.compareTo("borderbottom") == 0) {
            StartAndPushHandler(new BorderBottomHandler(this), parser, name, attributes);
        } else if (tagName.compareTo("borderleft") == 0) {
            StartAndPushHandler(new BorderLeftHandler(this), parser, name, attributes);
        } else if (tagName.compareTo("borderright") == 0) {
            StartAndPushHandler(new BorderRightHandler(this), parser, name, attributes);
        } else if (tagName.compareTo("wrap") == 0) {
            StartAndPushHandler(new WrapHandler(this), parser, name, attributes);
        } else {
            // Reached only when nothing matched in the first namespace; tagName is recomputed
            // against namespace -6 before the next round of comparisons.
            tagName = StripTagName(name, parser.GetNameSpaceByID(-6));
            if (tagName.compareTo("skew") == 0) {
                StartAndPushHandler(new SkewHandler(this), parser, name, attributes);
            } else if (tagName.compareTo("extrusion") == 0) {
                StartAndPushHandler(new ExtrusionHandler(this), parser, name, attributes);
            } else if (tagName.compareTo("callout") == 0) {
                StartAndPushHandler(new CalloutHandler(this), parser, name, attributes);
            } else if (tagName.compareTo("lock") == 0) {
                StartAndPushHandler(new LockHandler(this), parser, name, attributes);
            } else if (tagName.compareTo("clippath") == 0) {
                StartAndPushHandler(new ClipPathHandler(this), parser, name, attributes);
            } else if (tagName.compareTo("signatureline") == 0) {
                StartAndPushHandler(new SignatureLineHandler(this), parser, name, attributes);
            } else if (tagName.compareTo("diagram") == 0) {
                StartAndPushHandler(new DiagramHandler(this), parser, name, attributes);
            } else {
                // The third namespace, -5, is also the ID given to the superclass constructor, and
                // it covers the most children: paths, formulas, fills, strokes, nested groups,
                // shapes and shape types.
                tagName = StripTagName(name, parser.GetNameSpaceByID(-5));
                if (tagName.compareTo("path") == 0) {
                    StartAndPushHandler(new PathHandler(this), parser, name, attributes);
                } else if (tagName.compareTo("formulas") == 0) {
                    StartAndPushHandler(new FormulasHandler(this), parser, name, attributes);
                } else if (tagName.compareTo("handles") == 0) {
                    StartAndPushHandler(new HandlesHandler(this), parser, name, attributes);
                } else if (tagName.compareTo("fill") == 0) {
                    StartAndPushHandler(new FillHandler(this), parser, name, attributes);
                } else if (tagName.compareTo("stroke") == 0) {
                    StartAndPushHandler(new StrokeHandler(this), parser, name, attributes);
                } else if (tagName.compareTo("shadow") == 0) {
                    StartAndPushHandler(new ShadowHandler(this), parser, name, attributes);
                } else if (tagName.compareTo("textbox") == 0) {
                    // Apart from the shape type handler, the textbox handler is the only child
                    // here that also receives the saver.
                    StartAndPushHandler(new TextboxHandler(this, saver), parser, name, attributes);
                } else if (tagName.compareTo("textpath") == 0) {
                    StartAndPushHandler(new TextPathHandler(this), parser, name, attributes);
                } else if (tagName.compareTo("imagedata") == 0) {
                    StartAndPushHandler(new ImageDataHandler(this), parser, name, attributes);
                } else if (tagName.compareTo("group") == 0) {
                    // Nested groups recurse through the second constructor with this as parent and
                    // the same fallback flag, so a group tree of any depth is rebuilt level by
                    // level.
                    StartAndPushHandler(new GroupHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("shape") == 0) {
                    // Shape-like children all receive this handler and its fallback flag, and they
                    // report back through addShape, addArc and the matching callbacks below.
                    StartAndPushHandler(new ShapeHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("shapetype") == 0) {
                    // Shape types are given the run content consumer and saver directly instead of
                    // this group.
                    StartAndPushHandler(new ShapeTypeHandler(consumer, saver), parser, name, attributes);
                } else if (tagName.compareTo("arc") == 0) {
                    StartAndPushHandler(new ArcHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("curve") == 0) {
                    StartAndPushHandler(new CurveHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("image") == 0) {
                    StartAndPushHandler(new ImageHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("line") == 0) {
                    StartAndPushHandler(new LineHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("oval") == 0) {
                    StartAndPushHandler(new OvalHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("polyline") == 0) {
                    StartAndPushHandler(new PolylineHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("rect") == 0) {
                    StartAndPushHandler(new RectHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (tagName.compareTo("roundrect") == 0) {
                    StartAndPushHandler(new RoundRectHandler(this, this.isFromFallback), parser, name, attributes);
                } else if (StripTagName(name, parser.GetNameSpaceByID(-8)).compareTo("ClientData") == 0) {
                    // Excel client data is skipped
                    parser.StartUnknownTag();
                } else if (StripTagName(name, parser.GetNameSpaceByID(-9)).compareTo("textdata") == 0) {
                    StartAndPushHandler(new TextDataHandler(this), parser, name, attributes);
                } else {
                	// Unrecognised tags in any namespace are left to the parser's unknown-tag
                	// handling and add nothing to the group.
                	parser.StartUnknownTag();
                }
            }
        }
    }

    /**
     * Each add* callback below appends the reported child to group, so members are kept in the
     * order the child handlers hand them over.
     */
    @Override
    public void addAnchorLock(CT_AnchorLock anchorLock) {
        group.appendMember(anchorLock);
    }

    @Override
    public void addBorder(CT_Border border) {
        group.appendMember(border);
    }

    @Override
    public void addWrap(CT_Wrap wrap) {
        group.appendMember(wrap);
    }

    @Override
    public void addSkew(CT_Skew skew) {
        group.appendMember(skew);
    }

    @Override
    public void addExtrusion(CT_Extrusion extrusion) {
        group.appendMember(extrusion);
    }

    @Override
    public void addCallout(CT_Callout callout) {
        group.appendMember(callout);
    }

    @Override
    public void addLock(CT_Lock lock) {
        group.appendMember(lock);
    }

    @Override
    public void addClipPath(CT_ClipPath clipPath) {
        group.appendMember(clipPath);
    }

    @Override
    public void addSignatureLine(CT_SignatureLine signatureLine) {
        group.appendMember(signatureLine);
    }

    @Override
    public void addDiagram(CT_Diagram diagram) {
        group.appendMember(diagram);
    }

    @Override
    public void addPath(CT_Path path) {
        group.appendMember(path);
    }

    @Override
    public void addFormulas(CT_Formulas formulas) {
        group.appendMember(formulas);
    }

    @Override
    public void addHandles(CT_Handles handles) {
        group.appendMember(handles);
    }

    @Override
    public void addFill(CT_Fill fill) {
        group.appendMember(fill);
    }

    @Override
    public void addStroke(CT_Stroke stroke) {
        group.appendMember(stroke);
    }

    @Override
    public void addShadow(CT_Shadow shadow) {
        group.appendMember(shadow);
    }

    @Override
    public void addTextbox(CT_Textbox textbox) {
        group.appendMember(textbox);
    }

    @Override
    public void addTextPath(CT_TextPath textPath) {
        group.appendMember(textPath);
    }

    @Override
    public void addImageData(CT_ImageData imageData) {
        group.appendMember(imageData);
    }

    public void addClientData(CT_ClientData clientData) {
        group.appendMember(clientData);
    }

    @Override
    public void addTextData(CT_Rel textData) {
        group.appendMember(textData);
    }

    /**
     * The parameter hides the field, so this.group is needed; without it the nested group would be
     * appended to itself.
     */
    @Override
    public void addGroup(CT_Group group) {
        this.group.appendMember(group);
    }

    @Override
    public void addShape(CT_Shape shape) {
        group.appendMember(shape);
    }

    public void addShapeType(CT_Shapetype shapeType) {
        group.appendMember(shapeType);
    }

    @Override
    public void addArc(CT_Arc arc) {
        group.appendMember(arc);
    }

    @Override
    public void addCurve(CT_Curve curve) {
        group.appendMember(curve);
    }

    @Override
    public void addLine(CT_Line line) {
        group.appendMember(line);
    }

    @Override
    public void addImage(CT_Image image) {
        group.appendMember(image);
    }

    @Override
    public void addOval(CT_Oval oval) {
        group.appendMember(oval);
    }

    @Override
    public void addPolyline(CT_PolyLine polyLine) {
        group.appendMember(polyLine);
    }

    @Override
    public void addRect(CT_Rect rect) {
        group.appendMember(rect);
    }

    @Override
    public void addRoundRect(CT_RoundRect roundRect) {
        group.appendMember(roundRect);
    }
}
