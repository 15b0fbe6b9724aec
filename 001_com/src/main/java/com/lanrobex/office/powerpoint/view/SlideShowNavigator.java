/*
 * Builds a renderable slide by layering three view trees (master, layout and slide shapes),
 * binding each placeholder on a lower level to its matching placeholder above, then choosing the
 * nearest defined background and attaching the speaker notes as styled text. navigateToSlide
 * drives the whole pass and must process master before layout before slide, because the
 * placeholder maps filled in one pass are read in the next. buildSlideNode walks the note text
 * paragraph by paragraph and span by span, and buildPHKey supplies the type-based lookup key for
 * those maps. Slide sizes are reported in pixels converted from EMU values at the screen DPI.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.Units;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.properties.ext.PlaceHolderStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.PlaceHolderPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import proguard.annotation.KeepName;
import proguard.annotation.KeepPublicClassMemberNames;

@KeepName
@KeepPublicClassMemberNames
public class SlideShowNavigator {

	private PPTContext context;
	private PresentationPropertiesGetter props;

	public SlideShowNavigator(final PPTContext context) {
		this.context = context;
		this.props = this.context.getPresentationProperties();
	}

	public int getFirstSlideNumber() {
		return props.getFirstSlideNumber();
	}

	public int getSlideCount() {
		return context.getSlideCount();
	}

	/**
	 * Converts the presentation's slide width from EMUs to pixels at the graphics context's screen
	 * DPI; the height getter below does the same for height.
	 */
	public float getSlideFullWidth(GraphicsContext gc) {
		return Units.emusToPx(context.getPresentationProperties()
				.getSlideWidth(), gc.getScreenDPI());
	}

	public float getSlideFullHeight(GraphicsContext gc) {
		return Units.emusToPx(context.getPresentationProperties()
				.getSlideHeight(), gc.getScreenDPI());
	}

	/**
	 * Returns null when the context has no slide for the given number; otherwise the slide's
	 * layout and that layout's master must both exist, since checkNotNull throws
	 * NullPointerException when either parent is null.
	 */
	public SlideView navigateToSlide(GraphicsContext gc, int slideNumber) {
		ShapeView<?> view;

		Slide slide = context.getSlide(slideNumber);
		if (slide != null) {

			SpannableStringBuilder note = buildSlideNode(gc, slide);

			SlideLayout layout = Preconditions.checkNotNull(slide.getParent());
			SlideMaster master = Preconditions.checkNotNull(layout.getParent());

			ListPropertiesGetter defaultStyle = ListProperties.DEFAULT_GETTER;

			ListPropertiesGetter mainStyle = new ListPropertiesGetter(context
					.getPresentationProperties().getDefaultTextStyle());
			mainStyle.bind(defaultStyle);

			// Master placeholders are indexed twice, by type key and by numeric index, so later
			// passes can match either way; they are only registered here and are not appended to
			// the master view.
			Map<String, ShapeView<?>> masterPlaceHolderTypeIDMap = new HashMap<String, ShapeView<?>>();
			Map<Integer, ShapeView<?>> masterPlaceHolderIDMap = new HashMap<Integer, ShapeView<?>>();
			// create master shape
			RootShape masterRootShape = master.getRootShape();
			RootShapeView masterView = new RootShapeView(gc, master,
					masterRootShape);
			Iterator<Shape> iter = masterRootShape.getChildIterator();
			while (iter.hasNext()) {
				Shape shape = iter.next();
				view = ShapeViewBuilder.buildShapeView(gc, master, shape,
						masterView);
				if (shape.isPlaceHolder()) {

					PlaceHolderPropertiesGetter p = shape
							.getPlaceHolderInfo();
					String phKey = buildPHKey(p.getType(), p.getIndex());
					masterPlaceHolderTypeIDMap.put(phKey, view);

					if (p.getIndex() != null) {
						masterPlaceHolderIDMap.put(p.getIndex(), view);
					}
				} else if (slide.isShowMasterShapes()
						&& layout.isShowMasterShapes()) {
					// Non-placeholder master shapes are appended only when both the slide and its
					// layout allow master shapes.
					masterView.appendChild(view);
				}
			}

			// create layout shapes
			Map<String, ShapeView<?>> layoutPlaceHolderTypeIDMap = new HashMap<String, ShapeView<?>>();
			Map<Integer, ShapeView<?>> layoutPlaceHolderIDMap = new HashMap<Integer, ShapeView<?>>();

			RootShape layoutRootShape = layout.getRootShape();
			RootShapeView layoutView = new RootShapeView(gc, layout,
					layoutRootShape);
			// The layout may have no root shape; then its view gets no children and both layout
			// maps stay empty, so slide placeholders fall through to the master maps.
			if (layoutRootShape != null) {
				iter = layoutRootShape.getChildIterator();
				while (iter.hasNext()) {
					Shape shape = iter.next();
					view = ShapeViewBuilder.buildShapeView(gc, layout, shape,
							layoutView);

					if (shape.isPlaceHolder()) {

						PlaceHolderPropertiesGetter p = shape
								.getPlaceHolderInfo();
						Integer idx = p.getIndex();
						String phKey = buildPHKey(p.getType(), idx);

						ShapeView<?> phView = null;
						// An index match is tried first and the type key only as a fallback; a
						// layout placeholder with no master counterpart stays unbound but is still
						// registered for the slide pass.
						if (idx != null) {
							phView = masterPlaceHolderIDMap.get(idx);
						}
						if (phView == null) {
							phView = masterPlaceHolderTypeIDMap.get(phKey);
						}
						if (phView != null) {
							view.bind(phView);
						}

						layoutPlaceHolderTypeIDMap.put(phKey, view);
						if (idx != null) {
							layoutPlaceHolderIDMap.put(idx, view);
						}
					} else if (slide.isShowMasterShapes()) {
						// Layout non-placeholder shapes depend only on the slide's own flag,
						// unlike master shapes, which need both flags.
						layoutView.appendChild(view);
					}
				}
			}

			RootShape slideRootShape = slide.getRootShape();
			RootShapeView slideView = new RootShapeView(gc, slide,
					slideRootShape);
			iter = slideRootShape.getChildIterator();
			while (iter.hasNext()) {
				Shape shape = iter.next();
				view = ShapeViewBuilder
						.buildShapeView(gc, slide, shape, slideView);
				if (shape.isPlaceHolder()) {

					PlaceHolderPropertiesGetter p = shape
							.getPlaceHolderInfo();
					Integer idx = p.getIndex();
					String phKey = buildPHKey(p.getType(), idx);

					ShapeView<?> phView = null;
					// Lookup order for a slide placeholder is index in layout, index in master,
					// type key in layout, then type key in master, and the first hit wins; a
					// placeholder with index 1 that the layout lacks but the master has binds to
					// the master view even if the layout has one of the same type.
					if (idx != null) {
						phView = layoutPlaceHolderIDMap.get(idx);
						if (phView == null) {
							phView = masterPlaceHolderIDMap.get(idx);
						}
					}
					if (phView == null) {
						phView = layoutPlaceHolderTypeIDMap.get(phKey);
						if (phView == null) {
							phView = masterPlaceHolderTypeIDMap.get(phKey);
						}
					}
					if (phView != null) {
						view.bind(phView);
					} else {
						// An unmatched placeholder is logged with its key but is still appended
						// below, just without a bound view.
						DebugConfig.w(phKey);
					}
				}
				// Unlike the master and layout passes, every slide shape is appended, placeholders
				// included.
				slideView.appendChild(view);
			}

			SlideView slideContentView = new SlideView(context, masterView,
					layoutView, slideView);
			slideContentView.setNote(note);

			// The slide's background overrides the layout's, which overrides the master's; if none
			// defines one, no fill is set and SlideView skips painting a background. The fill is
			// resolved against the master's theme.
			Background bg = master.getBackground();
			if (layout.getBackground() != null) {
				bg = layout.getBackground();
			}
			if (slide.getBackground() != null) {
				bg = slide.getBackground();
			}

			if (bg != null) {
				FillProperty fill = bg.getFillProperty(master.getTheme());
				ColorProperty styleColor = bg.getFillStyleColor();
				slideContentView.setBackgroud(fill, styleColor);
			}

			// Layout runs once here, after all three trees and the background are attached.
			slideContentView.layout();

			return slideContentView;
		} else {
			return null;
		}
	}

	/**
	 * Returns null when the slide has no note text shape; otherwise runs are styled from the
	 * note's body placeholder style and color scheme, with each span's font read from the graphics
	 * context after setSpanPropsInGc.
	 */
	private SpannableStringBuilder buildSlideNode(final GraphicsContext gc,
			@Nonnull final Slide slide) {
		TextShape textShape = slide.getNoteTextShape();

		if (textShape != null) {
			Note note = slide.getNote();
			final ColorScheme colorScheme = note.getColorScheme();

			ITextTree content = textShape.getContentTree();

			ListPropertiesGetter listStyle = new ListPropertiesGetter(note
					.getBodyPlaceHolderStyle());
			ParagraphPropertiesGetter paraProps = new ParagraphPropertiesGetter(
					listStyle);
			SpanPropertiesGetter spanProps = new SpanPropertiesGetter(listStyle);

			SpannableStringBuilder builder = new SpannableStringBuilder();
			int commentStart = 0;
			// Paragraphs are visited from offset 0 while i stays below the text length minus one;
			// for length 12 with paragraphs [0,6) and [6,12), i goes 0, 6, then 12 and the loop
			// stops.
			int commentEnd = content.getTextLength() - 1;
			// strOffset mirrors the builder's current length, so each span is marked over the text
			// just appended; every append below must advance it by the same number of characters.
			int strOffset = 0;
			for (int i = commentStart; i < commentEnd; ) {
				int nodeStart = textShape.getBeginingOfElementAt(i,
						ElementPropertiesType.ParagraphProperties);
				int nodeLen = textShape.howLongIsElementAt(nodeStart,
						ElementPropertiesType.ParagraphProperties);
				paraProps.init(textShape, nodeStart);

				for (int j = nodeStart; j < nodeStart + nodeLen; ) {
					int spanLen = textShape.howLongIsElementAt(j,
							ElementPropertiesType.SpanProperties);
					spanProps.init(textShape, paraProps, j);

					if (spanProps.isSpecialSpan()) {
						SpecialSpanEnum type = spanProps.getSpecialSpanType();
						// A line-break span becomes a single newline, advancing strOffset by one
						// while j skips the whole span; empty-text spans add nothing to the
						// builder.
						if (type == SpecialSpanEnum.Br) {
							builder.append('\n');
							++strOffset;
							j += spanLen;
							continue;
						} else if (type == SpecialSpanEnum.EmptyText) {
							j += spanLen;
							continue;
						}
					}

					// setSpanPropsInGc changes the graphics context's font, so the bold, italic
					// and underline flags read next describe this span only because they are read
					// right after this call.
					spanProps.setSpanPropsInGc(gc, colorScheme);

					Font font = gc.getFont();

					builder.append(content.getText(j, spanLen));
					// Style 0 is used when the font is neither bold nor italic, and
					// Typeface.NORMAL is 0; SPAN_EXCLUSIVE_INCLUSIVE makes text inserted at a
					// span's end take on its style.
					int textStyle = 0;
					if (font.isBold()) {
						if (font.isItalic()) {
							textStyle = Typeface.BOLD_ITALIC;
						} else {
							textStyle = Typeface.BOLD;
						}
					} else if (font.isItalic()) {
						textStyle = Typeface.ITALIC;
					}
					builder.setSpan(new StyleSpan(textStyle), strOffset,
							strOffset + spanLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					if (font.getUnderline() != SpanStyle.UnderlineType.NONE) {
						builder.setSpan(new UnderlineSpan(), strOffset,
								strOffset + spanLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}

					strOffset += spanLen;
					j += spanLen;
				}
				// Every paragraph ends with a newline, the last included, so a one-paragraph note
				// "Hi" yields "Hi\n" with strOffset ending at 3.
				builder.append('\n');
				++strOffset;
				i += nodeLen;
			}

			return builder;
		} else {
			return null;
		}
	}

	/**
	 * Throws IllegalArgumentException only when both type and index are null; the key is the
	 * type's string form followed by "_0", so the index does not change it and a null type with an
	 * index yields "null_0".
	 */
	private String buildPHKey(PlaceHolderStyle.Type type, Integer idx) {
		if (type == null && idx == null) {
			throw new IllegalArgumentException();
		}
		String idx_str;

		idx_str = "_" + 0;
		return type + idx_str;
	}
}
