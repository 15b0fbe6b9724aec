/*
 * Converts the fill descriptions parsed from pptx DrawingML into the program's FillProperty model.
 * The sources are shape, group, line, text run, underline, background, table and table cell
 * properties. Each convert overload tests the fill choice fields in a fixed order (noFill,
 * solidFill, gradFill, blipFill, pattFill, grpFill) and returns the first one that is set, or null
 * when none is. Gradients go to static helpers, which build a linear, path or fallback linear
 * gradient depending on whether lin or path is present. Picture fills resolve the embed id through
 * entity, build a ResourcePath under path, and look up the image Key in imageMap. Only the
 * three-argument constructor sets that state, so picture fills need it.
 */
package com.lanrobex.office.powerpoint.convert.pptx;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.powerpoint.convert.PPT2007Convertor;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_BlipFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GradientFillProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GradientStop;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_LineProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableCellProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextUnderlineFillGroupWrapper;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_BackgroundProperties;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.TileProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.RectangleAlignment;
import com.lanrobex.office.powerpoint.properties.ext.ShaderTileMode;
import com.lanrobex.office.powerpoint.properties.ext.TileFlipEnum;
import com.lanrobex.office.powerpoint.util.Key;

import java.util.HashMap;
import java.util.Map;

public class FillConvertor {
    /**
     * Part the blip embed ids are resolved against by PPT2007Convertor.getTargetById; only picture
     * fills read it.
     */
    private XMLResourceEntity entity;
    /**
     * Location of the part being converted; its absolute path is the base for the ResourcePath
     * that a picture target is resolved under.
     */
    private ResourcePath path;
    /**
     * Image keys indexed by resolved ResourcePath; a picture fill whose path is absent here gets a
     * null Key, not an error.
     */
    private Map<ResourcePath, Key> imageMap;

    /**
     * Stores the caller's map itself, not a copy, so images the caller adds to it later are still
     * visible to picture-fill lookups.
     */
    public FillConvertor(XMLResourceEntity entity, ResourcePath path, HashMap<ResourcePath, Key> imageMap){
        this.entity = entity;
        this.path = path;
        this.imageMap = imageMap;
    }

    /**
     * Leaves entity, path and imageMap null; conversions that reach a picture fill would then fail
     * on path.getAbsolutePath(), while solid, gradient, pattern, group and no fill still work.
     */
    public FillConvertor() {

    }

    /**
     * Underline fill variant; uFill must be non-null since its fields are read straight away. When
     * several fill fields are set, the earlier branch wins, e.g. noFill and solidFill together
     * give NoFill.
     */
    public FillProperty convert(CT_TextUnderlineFillGroupWrapper uFill){
        FillProperty fillProperty = null;

        if (uFill.noFill != null ) {
            fillProperty=FillProperty.NoFill.getInstance();
        }else if (uFill.solidFill != null) {
            fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(uFill.solidFill) );
        }else if (uFill.gradFill != null) {
            if (uFill.gradFill.lin != null) {
                fillProperty = convertLinearGradient(uFill.gradFill);
            }else if (uFill.gradFill.path != null) {
                fillProperty = convertPathGradient(uFill.gradFill);
            }else {// default is linear gradient
                fillProperty = convertrDefaultGradient(uFill.gradFill);
            }
        }else if (uFill.blipFill != null) {
            fillProperty = convertBlipFill(uFill.blipFill);
        }else if (uFill.pattFill != null) {
            // Pattern used when the element carries no prst value.
            PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
            if (uFill.pattFill.prst != null) {
                patternEnum =  Utils.getPresetPattern(uFill.pattFill.prst );
            }

            // Either colour may be absent in the XML; what convertCTColor returns for null is up
            // to ColorConvertor.
            ColorProperty fgColor = ColorConvertor.convertCTColor(uFill.pattFill.fgClr);
            ColorProperty bgColor = ColorConvertor.convertCTColor(uFill.pattFill.bgClr);
            // The PatternFill constructor takes background before foreground, the reverse of the
            // order the colours are read above.
            fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
        }else if (uFill.grpFill != null) {
            // Group fill is a shared singleton carrying no data of its own.
            fillProperty = FillProperty.GroupFill.getInstance();
        }
        return fillProperty;
    }
    /**
     * Same precedence and branches as the underline variant, applied to table-level properties;
     * uFill must be non-null.
     */
    public FillProperty convert(CT_TableProperties uFill){
        FillProperty fillProperty = null;

        if (uFill.noFill != null ) {
            fillProperty=FillProperty.NoFill.getInstance();
        }else if (uFill.solidFill != null) {
            fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(uFill.solidFill) );
        }else if (uFill.gradFill != null) {
            if (uFill.gradFill.lin != null) {
                fillProperty = convertLinearGradient(uFill.gradFill);
            }else if (uFill.gradFill.path != null) {
                fillProperty = convertPathGradient(uFill.gradFill);
            }else {// default is linear gradient
                fillProperty = convertrDefaultGradient(uFill.gradFill);
            }
        }else if (uFill.blipFill != null) {
            fillProperty = convertBlipFill(uFill.blipFill);
        }else if (uFill.pattFill != null) {
            PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
            if (uFill.pattFill.prst != null) {
                patternEnum =  Utils.getPresetPattern(uFill.pattFill.prst );
            }

            ColorProperty fgColor = ColorConvertor.convertCTColor(uFill.pattFill.fgClr);
            ColorProperty bgColor = ColorConvertor.convertCTColor(uFill.pattFill.bgClr);
            fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
        }else if (uFill.grpFill != null) {
            fillProperty = FillProperty.GroupFill.getInstance();
        }
        return fillProperty;
    }
    /**
     * The only overload that tolerates a null argument: a cell with no properties yields null, the
     * same result as a cell with no fill field set.
     */
    public FillProperty convert(CT_TableCellProperties uFill){
        FillProperty fillProperty = null;
        if(uFill != null){
            if (uFill.noFill != null ) {
                fillProperty=FillProperty.NoFill.getInstance();
            }else if (uFill.solidFill != null) {
                fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(uFill.solidFill) );
            }else if (uFill.gradFill != null) {
                if (uFill.gradFill.lin != null) {
                    fillProperty = convertLinearGradient(uFill.gradFill);
                }else if (uFill.gradFill.path != null) {
                    fillProperty = convertPathGradient(uFill.gradFill);
                }else {// default is linear gradient
                    fillProperty = convertrDefaultGradient(uFill.gradFill);
                }
            }else if (uFill.blipFill != null) {
                fillProperty = convertBlipFill(uFill.blipFill);
            }else if (uFill.pattFill != null) {
                PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
                if (uFill.pattFill.prst != null) {
                    patternEnum =  Utils.getPresetPattern(uFill.pattFill.prst );
                }

                ColorProperty fgColor = ColorConvertor.convertCTColor(uFill.pattFill.fgClr);
                ColorProperty bgColor = ColorConvertor.convertCTColor(uFill.pattFill.bgClr);
                fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
            }else if (uFill.grpFill != null) {
                fillProperty = FillProperty.GroupFill.getInstance();
            }
        }
        return fillProperty;
    }
    /**
     * Generic fill-properties variant; the same choice order applies and null is returned when no
     * fill field is present.
     */
    public FillProperty convert(CT_FillProperties uFill){
        FillProperty fillProperty = null;

        if (uFill.noFill!=null) {
            fillProperty=FillProperty.NoFill.getInstance();
        }else if (uFill.solidFill != null) {
            fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(uFill.solidFill) );
        }else if (uFill.gradFill != null) {
            if (uFill.gradFill.lin != null) {
                fillProperty = convertLinearGradient(uFill.gradFill);
            }else if (uFill.gradFill.path != null) {
                fillProperty = convertPathGradient(uFill.gradFill);
            }else {// default is linear gradient
                fillProperty = convertrDefaultGradient(uFill.gradFill);
            }
        }else if (uFill.blipFill != null) {
            fillProperty = convertBlipFill(uFill.blipFill);
        }else if (uFill.pattFill != null) {
            PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
            if (uFill.pattFill.prst != null) {
                patternEnum =  Utils.getPresetPattern(uFill.pattFill.prst );
            }

            ColorProperty fgColor = ColorConvertor.convertCTColor(uFill.pattFill.fgClr);
            ColorProperty bgColor = ColorConvertor.convertCTColor(uFill.pattFill.bgClr);
            fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
        }else if (uFill.grpFill != null) {
            fillProperty = FillProperty.GroupFill.getInstance();
        }
        return fillProperty;

    }

    /**
     * Slide background variant; bgPr must be non-null, and a background with none of the six fill
     * fields converts to null.
     */
    public FillProperty convert(CT_BackgroundProperties bgPr){
        FillProperty fillProperty = null;

        if (bgPr.noFill!=null) {
            fillProperty=FillProperty.NoFill.getInstance();
        }else if (bgPr.solidFill != null) {
            fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(bgPr.solidFill) );
        }else if (bgPr.gradFill != null) {
            if (bgPr.gradFill.lin != null) {
                fillProperty = convertLinearGradient(bgPr.gradFill);
            }else if (bgPr.gradFill.path != null) {
                fillProperty = convertPathGradient(bgPr.gradFill);
            }else {// default is linear gradient
                fillProperty = convertrDefaultGradient(bgPr.gradFill);
            }
        }else if (bgPr.blipFill != null) {
            fillProperty = convertBlipFill(bgPr.blipFill);
        }else if (bgPr.pattFill != null) {
            PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
            if (bgPr.pattFill.prst != null) {
                patternEnum =  Utils.getPresetPattern(bgPr.pattFill.prst );
            }

            ColorProperty fgColor = ColorConvertor.convertCTColor(bgPr.pattFill.fgClr);
            ColorProperty bgColor = ColorConvertor.convertCTColor(bgPr.pattFill.bgClr);
            fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
        }else if (bgPr.grpFill != null) {
            fillProperty = FillProperty.GroupFill.getInstance();
        }
        return fillProperty;

    }

    /**
     * Text run variant, used for the fill of the characters themselves; same precedence as the
     * shape overloads.
     */
    public FillProperty convert(CT_TextCharacterProperties rPr){
        FillProperty fillProperty = null;

        if (rPr.noFill!=null) {
            fillProperty=FillProperty.NoFill.getInstance();
        }else if (rPr.solidFill != null) {
            fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(rPr.solidFill) );
        }else if (rPr.gradFill != null) {
            if (rPr.gradFill.lin != null) {
                fillProperty = convertLinearGradient(rPr.gradFill);
            }else if (rPr.gradFill.path != null) {
                fillProperty = convertPathGradient(rPr.gradFill);
            }else {// default is linear gradient
                fillProperty = convertrDefaultGradient(rPr.gradFill);
            }
        }else if (rPr.blipFill != null) {
            fillProperty = convertBlipFill(rPr.blipFill);
        }else if (rPr.pattFill != null) {
            PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
            if (rPr.pattFill.prst!= null) {
                patternEnum =  Utils.getPresetPattern(rPr.pattFill.prst );
            }

            ColorProperty fgColor = ColorConvertor.convertCTColor(rPr.pattFill.fgClr);
            ColorProperty bgColor = ColorConvertor.convertCTColor(rPr.pattFill.bgClr);
            fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
        }else if (rPr.grpFill != null) {
            fillProperty = FillProperty.GroupFill.getInstance();
        }
        return fillProperty;

    }

    /**
     * Line variant: it has no blipFill or grpFill branch, so a line with only a picture or group
     * fill converts to null.
     */
    public FillProperty convert(CT_LineProperties lineProps){
        FillProperty fillProperty = null;

        if (lineProps.noFill!=null) {
            fillProperty=FillProperty.NoFill.getInstance();
        }else if (lineProps.solidFill != null) {
            fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(lineProps.solidFill) );
        }else if (lineProps.gradFill != null) {
            if (lineProps.gradFill.lin != null) {
                fillProperty = convertLinearGradient(lineProps.gradFill);
            }else if (lineProps.gradFill.path != null) {
                fillProperty = convertPathGradient(lineProps.gradFill);
            }else {// default is linear gradient
                fillProperty = convertrDefaultGradient(lineProps.gradFill);
            }
        }else if (lineProps.pattFill != null) {
            PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
            if (lineProps.pattFill.prst != null) {
                patternEnum =  Utils.getPresetPattern(lineProps.pattFill.prst );
            }

            ColorProperty fgColor = ColorConvertor.convertCTColor(lineProps.pattFill.fgClr);
            ColorProperty bgColor = ColorConvertor.convertCTColor(lineProps.pattFill.bgClr);
            fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
        }
        return fillProperty;
    }

    /**
     * Group shape variant; it checks the same six fill fields in the same order as the shape
     * overload.
     */
    public FillProperty convert(CT_GroupShapeProperties grpSpPr){
        FillProperty fillProperty = null;

        if (grpSpPr.noFill!=null) {
            fillProperty=FillProperty.NoFill.getInstance();
        }else if (grpSpPr.solidFill != null) {
            fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(grpSpPr.solidFill) );
        }else if (grpSpPr.gradFill != null) {
            if (grpSpPr.gradFill.lin != null) {
                fillProperty = convertLinearGradient(grpSpPr.gradFill);
            }else if (grpSpPr.gradFill.path != null) {
                fillProperty = convertPathGradient(grpSpPr.gradFill);
            }else {// default is linear gradient
                fillProperty = convertrDefaultGradient(grpSpPr.gradFill);
            }
        }else if (grpSpPr.blipFill != null) {
            fillProperty = convertBlipFill(grpSpPr.blipFill);
        }else if (grpSpPr.pattFill != null) {
            PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
            if (grpSpPr.pattFill.prst != null) {
                patternEnum =  Utils.getPresetPattern(grpSpPr.pattFill.prst );
            }

            ColorProperty fgColor = ColorConvertor.convertCTColor(grpSpPr.pattFill.fgClr);
            ColorProperty bgColor = ColorConvertor.convertCTColor(grpSpPr.pattFill.bgClr);
            fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
        }else if (grpSpPr.grpFill != null) {
            fillProperty = FillProperty.GroupFill.getInstance();
        }

        return fillProperty;
    }

    /**
     * Shape variant; the returned value is null when the shape properties name no fill at all, so
     * callers must handle null.
     */
    public FillProperty convert(CT_ShapeProperties spPr){
        FillProperty fillProperty = null;

        if (spPr.noFill!=null) {
            fillProperty=FillProperty.NoFill.getInstance();
        }else if (spPr.solidFill != null) {
            fillProperty=new FillProperty.SolidFill( ColorConvertor.convertColor(spPr.solidFill) );
        }else if (spPr.gradFill != null) {
            if (spPr.gradFill.lin != null) {
                fillProperty = convertLinearGradient(spPr.gradFill);
            }else if (spPr.gradFill.path != null) {
                fillProperty = convertPathGradient(spPr.gradFill);
            }else {// default is linear gradient
                fillProperty = convertrDefaultGradient(spPr.gradFill);
            }
        }else if (spPr.blipFill != null) {
            fillProperty = convertBlipFill(spPr.blipFill);
        }else if (spPr.pattFill != null) {
            PresetPattern patternEnum = PresetPattern.Pct5; // 缺省值
            if (spPr.pattFill.prst != null) {
                patternEnum =  Utils.getPresetPattern(spPr.pattFill.prst );
            }

            ColorProperty fgColor = ColorConvertor.convertCTColor(spPr.pattFill.fgClr);
            ColorProperty bgColor = ColorConvertor.convertCTColor(spPr.pattFill.bgClr);
            fillProperty = new FillProperty.PatternFill(patternEnum, bgColor, fgColor) ;
        }else if (spPr.grpFill != null) {
            fillProperty = FillProperty.GroupFill.getInstance();
        }

        return fillProperty;
    }

    /**
     * Builds the same result as convertBlipFill. The tile branch takes priority over stretch, and
     * if neither is present the method returns null even when an image was found.
     */
    public FillProperty.BlipFill convert(CT_BlipFillProperties blipFill){
        FillProperty.BlipFill fill = null;
        String target = null;
        if (blipFill.blip != null) {
            // Translates the relationship id of the embedded image into its target inside entity;
            // with no blip the target stays null.
            target = PPT2007Convertor.getTargetById(entity, blipFill.blip.embed);
        }
        // The ResourcePath is built even when target is null, and the map lookup then decides
        // whether a Key exists.
        ResourcePath imagePath = new ResourcePath(path.getAbsolutePath(), target);
        Key blipRef = imageMap.get(imagePath);
        PercentageBoundProperty srcRect = null;
        PercentageBoundProperty stretch = null;
        // Source cropping edges are copied as-is from l, t, r2 and b into a bound; without srcRect
        // the fill is uncropped (null).
        if (blipFill.srcRect != null) {
            int left = blipFill.srcRect.l;
            int top = blipFill.srcRect.t;
            int right = blipFill.srcRect.r2;
            int bottom = blipFill.srcRect.b;
            srcRect = new PercentageBoundProperty(left,top,right,bottom);
        }

        if (blipFill.tile != null) {
            // Alignment and flip are mapped from their XML values through Utils helpers before
            // being wrapped as enum properties.
            RectangleAlignment algn = Utils.getRectangleAlignmentByValue( blipFill.tile.algn);
            TileFlipEnum flip = Utils.getTileFlipByValue(blipFill.tile.flip);
            PercentageProperty horizontalRatio = PercentageProperty.create( blipFill.tile.sx);
            PercentageProperty verticalRatio = PercentageProperty.create( blipFill.tile.sy);
            // The tx and ty offsets are cast to int before being wrapped, so a value outside the
            // int range is narrowed by the cast.
            WidthProperty horizontalOffset = WidthProperty.create(1 << 1, (int)blipFill.tile.tx);
            WidthProperty verticalOffset = WidthProperty.create(1 << 1, (int)blipFill.tile.ty);
            TileProperty tile = new TileProperty(EnumProperty.create(algn),
                    EnumProperty.create(flip),horizontalRatio,verticalRatio,horizontalOffset,verticalOffset);
            fill= new FillProperty.BlipFill(blipRef, srcRect, tile);
        }else if (blipFill.stretch != null){
            // A stretch element without fillRect still yields a BlipFill, with a null stretch
            // bound.
            if (blipFill.stretch.fillRect != null) {
                int left = blipFill.stretch.fillRect.l;
                int top = blipFill.stretch.fillRect.t;
                int right = blipFill.stretch.fillRect.r2;
                int bottom = blipFill.stretch.fillRect.b;
                stretch = new PercentageBoundProperty(left,top,right,bottom);
            }
            fill= new FillProperty.BlipFill(blipRef, srcRect, stretch);
        }
        return fill;
    }

    /**
     * Path gradient builder. Stops are taken in document order, and each stop adds its colour and
     * position to two lists in step, so stop i's colour pairs with position i. gsLst and path must
     * be non-null.
     */
    public static FillProperty.PathGradientFill convertPathGradient(CT_GradientFillProperties gradFill){
        FillProperty.PathGradientFill.Builder builder = new FillProperty.PathGradientFill.Builder();
        for (CT_GradientStop stop: gradFill.gsLst.gs){
            ColorProperty color = ColorConvertor.convertColor(stop);
            builder.addStopColor(color );
            builder.addStopPosition(stop.pos );
        }
        // Tile mode is set to Clamp for every path gradient, whatever the XML says.
        builder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));//暂定clamp
        // Shade type is only set when the path attribute is present; otherwise the builder keeps
        // its own default.
        if (gradFill.path.path != null) {
            builder.setShadeType(EnumProperty.create( Utils.getPathShadeTypeByValue(gradFill.path.path) ));
        }
        // Focus rectangle edges are all copied when fillToRect exists, zeros included, which
        // differs from the tileRect handling below.
        if(gradFill.path.fillToRect != null){
            int l = gradFill.path.fillToRect.l;
            int r = gradFill.path.fillToRect.r2;
            int t = gradFill.path.fillToRect.t;
            int b = gradFill.path.fillToRect.b;
            PercentageProperty left = new PercentageProperty(l);
            builder.setLeftOffset(left);
            PercentageProperty right = new PercentageProperty(r);
            builder.setRightOffset(right);
            PercentageProperty top = new PercentageProperty(t);
            builder.setTopOffset(top);
            PercentageProperty bottom =new PercentageProperty(b);
            builder.setBottomOffset(bottom);
        }
        // Only non-zero tile edges are passed on, so zero edges keep the builder's defaults. For
        // example, l=0 and t=-50000 sets only the top tile to -50000.
        if (gradFill.tileRect != null) {
            if (gradFill.tileRect.l != 0) {
                builder.setLeftTile(PercentageProperty.create(gradFill.tileRect.l));
            }
            if (gradFill.tileRect.t != 0) {
                builder.setTopTile(PercentageProperty.create(gradFill.tileRect.t));
            }
            if (gradFill.tileRect.r2 != 0) {
                builder.setRightTile(PercentageProperty.create(gradFill.tileRect.r2));
            }
            if (gradFill.tileRect.b != 0) {
                builder.setBottomTile(PercentageProperty.create(gradFill.tileRect.b));
            }
        }
        return builder.build();
    }

    /**
     * Picture fill conversion used by the overloads above: resolves the image Key, copies the
     * optional crop, then prefers tile over stretch. With neither present it returns null.
     */
    public FillProperty.BlipFill convertBlipFill(CT_BlipFillProperties blipFill){
        String target = null;
        if (blipFill.blip != null) {
            target = PPT2007Convertor.getTargetById(entity, blipFill.blip.embed);
        }
        // Requires path to be set, so this needs the three-argument constructor even when no image
        // is embedded.
        ResourcePath imagePath = new ResourcePath(path.getAbsolutePath(), target);
        Key blipRef = imageMap.get(imagePath);
        PercentageBoundProperty srcRect = null;
        PercentageBoundProperty stretch = null;
        if (blipFill.srcRect != null) {
            int left = blipFill.srcRect.l;
            int top = blipFill.srcRect.t;
            int right = blipFill.srcRect.r2;
            int bottom = blipFill.srcRect.b;
            srcRect = new PercentageBoundProperty(left,top,right,bottom);
        }
        FillProperty.BlipFill result = null;

        // Tiling: alignment, flip, scale ratios sx/sy and offsets tx/ty are combined into one
        // TileProperty that goes with the crop bound.
        if (blipFill.tile != null) {
            RectangleAlignment algn = Utils.getRectangleAlignmentByValue( blipFill.tile.algn);
            TileFlipEnum flip = Utils.getTileFlipByValue(blipFill.tile.flip);
            PercentageProperty horizontalRatio = PercentageProperty.create( blipFill.tile.sx);
            PercentageProperty verticalRatio = PercentageProperty.create( blipFill.tile.sy);
            // The offsets are cast to int before being wrapped, so a value outside the int range
            // is narrowed by the cast.
            WidthProperty horizontalOffset = WidthProperty.create(1 << 1, (int)blipFill.tile.tx);
            WidthProperty verticalOffset = WidthProperty.create(1 << 1, (int)blipFill.tile.ty);
            TileProperty tile = new TileProperty(EnumProperty.create(algn),
                    EnumProperty.create(flip),horizontalRatio,verticalRatio,horizontalOffset,verticalOffset);
            result= new FillProperty.BlipFill(blipRef, srcRect, tile);
        }else if (blipFill.stretch != null){
            if (blipFill.stretch.fillRect != null) {
                int left = blipFill.stretch.fillRect.l;
                int top = blipFill.stretch.fillRect.t;
                int right = blipFill.stretch.fillRect.r2;
                int bottom = blipFill.stretch.fillRect.b;
                stretch = new PercentageBoundProperty(left,top,right,bottom);
            }
            result= new FillProperty.BlipFill(blipRef, srcRect, stretch);
        }
        return result;
    }
    /**
     * Fallback for gradients that have neither lin nor path. Stops are copied in order as in the
     * other helpers, the tile mode is Clamp, the angle is the fixed value 16200000 and scaled is
     * false.
     */
    public static FillProperty.LinearGradientFill convertrDefaultGradient(CT_GradientFillProperties gradFill){
        FillProperty.LinearGradientFill.Builder builder = new FillProperty.LinearGradientFill.Builder();


        for (CT_GradientStop stop: gradFill.gsLst.gs){
            ColorProperty color = ColorConvertor.convertColor(stop);
            builder.addStopColor( color);
            builder.addStopPosition(stop.pos );
        }
        builder.setTileMode( EnumProperty.create(ShaderTileMode.Clamp));//暂定clamp
        builder.setDegree(DegreeProperty.create(16200000));
        builder.setScaled(BooleanProperty.create(false));
        // Unlike the linear and path helpers, all four tile edges are set when tileRect exists,
        // including zero edges.
        if(gradFill.tileRect != null){
            builder.setLeftTile(PercentageProperty.create(gradFill.tileRect.l));
            builder.setTopTile(PercentageProperty.create(gradFill.tileRect.t));
            builder.setRightTile(PercentageProperty.create(gradFill.tileRect.r2));
            builder.setBottomTile(PercentageProperty.create(gradFill.tileRect.b));
        }
        return builder.build();
    }

    /**
     * Linear gradient from lin: the angle and the scaled flag come straight from the XML, and stop
     * colours and positions are added in parallel as in the other helpers. gsLst and lin must be
     * non-null.
     */
    public static FillProperty.LinearGradientFill convertLinearGradient(CT_GradientFillProperties gradFill){
        FillProperty.LinearGradientFill.Builder builder = new FillProperty.LinearGradientFill.Builder();


        for (CT_GradientStop stop: gradFill.gsLst.gs){
            ColorProperty color = ColorConvertor.convertColor(stop);
            builder.addStopColor( color);
            builder.addStopPosition(stop.pos );
        }
        builder.setTileMode(EnumProperty.create(ShaderTileMode.Clamp));//暂定clamp
        builder.setDegree(DegreeProperty.create(gradFill.lin.ang));
        builder.setScaled(BooleanProperty.create(gradFill.lin.scaled));

        // Only non-zero tile edges are passed to the builder. For example, tileRect l=0, t=0,
        // r2=-100000, b=0 sets only the right tile.
        if(gradFill.tileRect != null){
            if (gradFill.tileRect.l != 0) {
                builder.setLeftTile(PercentageProperty.create(gradFill.tileRect.l));
            }
            if (gradFill.tileRect.t != 0) {
                builder.setTopTile(PercentageProperty.create(gradFill.tileRect.t));
            }
            if (gradFill.tileRect.r2 != 0) {
                builder.setRightTile(PercentageProperty.create(gradFill.tileRect.r2));
            }
            if (gradFill.tileRect.b != 0) {
                builder.setBottomTile(PercentageProperty.create(gradFill.tileRect.b));
            }
        }
        return builder.build();
    }
}
