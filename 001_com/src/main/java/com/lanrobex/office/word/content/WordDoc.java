/*
 * Wraps a WordDocument and one of its text documents as a character range from 0 to the text
 * length. It turns the element properties found at a position into the view objects Paragraph,
 * Span and Table. Paragraph, table, row and cell lengths are looked up by table nesting level. It
 * also keeps one list of Floatable items shared by all layouts. A layout can snapshot and empty
 * its own items through the inner Memento and restore them later. The class also answers position
 * queries about bookmarks, comments, fields and hyperlinks.
 */
package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.impl.IRangesIterator;
import com.lanrobex.office.wio.docmodel.impl.RangesTree;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.ListPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.util.FormulaParser;
import com.lanrobex.office.wio.util.ListUtils;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.util.DUtils;
import com.lanrobex.office.word.util.SUtils;
import com.lanrobex.office.word.view.Selection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class WordDoc extends CPRange
{
	protected static final boolean DEBUG = false;
	/**
	 * Floatables registered by every layout. Each item knows its owner layout, and clearFloatables
	 * and Memento.save use that owner, compared by identity, to pick out one layout's items.
	 */
	private List<Floatable> mFloatables = new ArrayList<Floatable>();
	/**
	 * One getter serves every getSpan call and is re-initialised at each position, so
	 * setSpanAttributes must finish reading it before the next getSpan call.
	 */
	private SpanPropertiesGetter mSpanProps = new SpanPropertiesGetter();

	/**
	 * Holds at most one snapshot, and only the floatables of the layout passed to the last save.
	 */
	private final Memento mMemento = new Memento();

	public static WordDoc wrap(WordDocument wordDocument)
	{
		WordDoc doc = new WordDoc(wordDocument);
		return doc;
	}

	public static WordDoc wrap(WordDocument wordDocument,
			ITextDocument textDocument)
	{
		WordDoc doc = new WordDoc(wordDocument, textDocument);
		return doc;
	}

	/**
	 * Leaves both private fields null, and every query below dereferences them.
	 */
	protected WordDoc()
	{
	}

	protected WordDoc(WordDocument wordDocument, ITextDocument textDocument)
	{
		mWordDocument = wordDocument;
		mMainTextDocument = textDocument;
	}

	protected WordDoc(WordDocument wordDocument)
	{
		// Uses the document's main text as the text source.
		this(wordDocument, wordDocument.getMainText());
	}

	@Override
	public int start()
	{
		return 0;
	}

	@Override
	public int end()
	{
		// getText(0, end()) asks the text document for exactly getTextLength characters.
		return mMainTextDocument.getTextLength();
	}

	@Override
	public void offset(int delta)
	{
		// The range is tied to the whole text, so shifting it is refused with an exception.
		throw new UnsupportedOperationException();
	}

	public WordDocument wordDocument()
	{
		return mWordDocument;
	}

	public Shape getShape(int shapeId){
		return wordDocument().getShape(shapeId);
	}
	
	public TextDocument mainTextDocument()
	{
		// Returns null when the text source is some other ITextDocument implementation, so callers
		// must check the result.
		return mMainTextDocument instanceof TextDocument ? (TextDocument) mMainTextDocument
				: null;
	}

	public int nestingLevel(int cp)
	{
		return mMainTextDocument.getTableLevel(cp);
	}

	int tableLength(final int start, final int nestingLevel)
	{
		int len = levelElementLength(start, nestingLevel,
				ElementPropertiesType.tableProperties);
		return len;
	}

	int tableRowLength(final int start, final int nestingLevel)
	{
		int len = levelElementLength(start, nestingLevel,
				ElementPropertiesType.tableRowProperties);
		return len;
	}

	int tableCellLength(final int start, final int nestingLevel)
	{
		int len = levelElementLength(start, nestingLevel,
				ElementPropertiesType.cellProperties);
		return len;
	}

	public int getParaLength(final int start)
	{
		int len = levelElementLength(start, 0,
				ElementPropertiesType.paragraphProperties);
		return len;
	}

	private int levelElementLength(int start, int nestingLevel,
			ElementPropertiesType elementType)
	{
		// Level 0 uses the plain element query and any other level uses the level-specific one.
		// getParaLength always passes 0, so paragraph lengths ignore table nesting.
		return nestingLevel == 0 ? mMainTextDocument.howLongIsElementAt(start,
				elementType) : mMainTextDocument
				.howLongIsLevelElementAt(start, nestingLevel, elementType);
	}

	TableProperties tableProps(int start, int nestingLevel)
	{
		ElementProperties props = mMainTextDocument.getLevelPropertiesAt(start,
				nestingLevel, ElementPropertiesType.tableProperties);
		// A null or differently typed result yields a fresh default TableProperties, so callers
		// never get null. rowProps and cellProps follow the same rule.
		return !(props instanceof TableProperties) ? new TableProperties()
				: (TableProperties) props;
	}

	TableRowProperties rowProps(int start, int nestingLevel)
	{
		ElementProperties props = mMainTextDocument.getLevelPropertiesAt(start,
				nestingLevel, ElementPropertiesType.tableRowProperties);
		return !(props instanceof TableRowProperties) ? new TableRowProperties()
				: (TableRowProperties) props;
	}

	CellProperties cellProps(int start, int nestingLevel)
	{
		ElementProperties props = mMainTextDocument.getLevelPropertiesAt(start,
				nestingLevel, ElementPropertiesType.cellProperties);
		return !(props instanceof CellProperties) ? new CellProperties()
				: (CellProperties) props;
	}

	public Table getTable(final int start, final int nestingLevel)
	{
		// Both checks run before any lookup in the text document, so bad input is reported as
		// IllegalArgumentException.
		if (!contains(start))
		{
			throw new IllegalArgumentException("bad character position: "
					+ start);
		}
		if (nestingLevel < 0)
		{
			throw new IllegalArgumentException("bad nesting level: "
					+ nestingLevel);
		}
		// The table runs from start to start plus its length at this level. populate receives this
		// document to fill the table in.
		final int end = start + tableLength(start, nestingLevel);
		Table table = new Table(start, end, nestingLevel);
		table.populate(this);
		return table;
	}

	public Paragraph getParagraph(final int start)
	{
		if (!contains(start))
		{
			throw new IllegalArgumentException("bad character position: "
					+ start);
		}
		final int end = start + getParaLength(start);
		Paragraph para = new Paragraph(start, end);
		ITextDocument mainText = mMainTextDocument;

		ParagraphPropertiesGetter paraProps = new ParagraphPropertiesGetter();
		paraProps.init(mWordDocument, mainText, start);
		Paragraph.Align[] alignemnts =
		{ Paragraph.Align.LEFT, Paragraph.Align.CENTER, Paragraph.Align.RIGHT,
				Paragraph.Align.BOTH, Paragraph.Align.DISTRIBUTE };
		int align = paraProps.getAlignment();

		// The raw index is mapped onto the array. 0, 1 and 2 give LEFT, CENTER and RIGHT. Values 3
		// and 4, and any value past the end, fall back to 0, so a raw 3 ends up LEFT.
		if (align >= alignemnts.length)
		{
			align = 0;
		}
		if (align == 3 || align == 4)
		{ // justify
			align = 0;
		}
		para.mAlign = alignemnts[align];

		para.mRawLeftIndent = paraProps.getLeftIndent();
		para.mRawRightIndent = paraProps.getRightIndent();
		para.mRawFirstLineIndent = paraProps.getFirstLineIndent();
		para.mRawSpacingBefore = paraProps.getSpacingBefore();
		para.mRawSpacingAfter = paraProps.getSpacingAfter();
		final int lineSpacingRule = paraProps.getLineSpacingRule();
		// Rule 0 maps to MULTIPLIER and every other value to FIXED.
		para.mLineSpacingRule = lineSpacingRule == 0 ? Paragraph.LineSpacingRule.MULTIPLIER
				: Paragraph.LineSpacingRule.FIXED;
		para.mRawLineSpacing = paraProps.getLineSpacing();
		para.mListId = paraProps.getListId();
		// an empty paragraph with list id 32 gets no list item
		CharSequence text = getText(start, end);
		// Because of trim, whitespace-only text counts as empty. The id is cleared before
		// hasListItem is checked below.
		String s = text.toString().trim();
		if ("".equals(s) && para.mListId == 32)
		{
			para.mListId = -1;
		}

		DUtils.m(this, "WordDoc getParagraph", "start: " + start);
		DUtils.m(this, "WordDoc getParagraph",
				"mListId: " + paraProps.getListId());
		if (para.hasListItem())
		{
			para.mListLevel = paraProps.getListLevel();
			ListPropertiesGetter listProps = paraProps.getListProps();
			// One start number per list level, taken from the paragraph's list properties.
			int[] listStartNumbers = new int[ListProperties.Lvl.length];
			for (int i = 0; i < listStartNumbers.length; i++)
			{
				listStartNumbers[i] = listProps.getStart(i);
			}
			para.mListStartNumber = listStartNumbers;
			// The list marker gets its own Span with the list's font size and a fixed text color,
			// separate from the paragraph's text spans.
			Span span = new Span();
			span.mRawTextSize = listProps.getFontSize();
			span.mTextColor = 0xFF000000;
			para.mListStyleSpan = span;
		}


		return para;
	}

	public String getListItemText(final int start, final int[] listNumbers)
	{
		// Uses a fresh properties getter, so the shared span getter is not disturbed. The caller
		// supplies the running list counters, so the text depends on both the position and
		// listNumbers.
		ParagraphPropertiesGetter paraProps = new ParagraphPropertiesGetter();
		paraProps.init(mWordDocument, mMainTextDocument, start);
		String result = ListUtils.getListItemText(mWordDocument, listNumbers, paraProps);
		return result;
	}

	public Span getSpan(final int start)
	{
		mSpanProps.init(mWordDocument, mMainTextDocument, start);
		Span span = new Span();
		span.mStart = start;
		// getSpanEnd is treated as inclusive, so the +1 turns it into a length. For example, start
		// 10 with span end 14 gives 5 characters and mEnd 15.
		int spanLen = mSpanProps.getSpanEnd() + 1 - start;

		int commentLen = mMainTextDocument.howLongIsCommentSpan(start);
		// A comment boundary inside the span cuts it short. In the example above, a comment length
		// of 3 gives mEnd 13. A zero comment length, or one reaching past the span, leaves the
		// span unchanged.
		if (commentLen > 0 && commentLen < spanLen)
		{
			spanLen = commentLen;
		}

		span.mEnd = start + spanLen;
		setSpanAttributes(span, mSpanProps);
		return span;
	}

	private void setSpanAttributes(final Span span,
			final SpanPropertiesGetter spanProps)
	{
		span.mFontId = spanProps.getFontId();
		span.mRawTextSize = spanProps.getFontSize();
		span.mTextColor = spanProps.getTextColor();
		span.mBackColor = spanProps.getBackColor();
		span.mBold = spanProps.isBold();
		span.mItalic = spanProps.isItalic();
		span.mStrikeThrough = spanProps.striked();
		span.mShadow = spanProps.isShadow();
		span.mEmboss = spanProps.isEmboss();
		span.mEngrave = spanProps.isEngrave();
		span.mOutline = spanProps.isOutline();
		span.mAllCaps = spanProps.isAllCaps();
		span.mSmallCaps = spanProps.isSmallCaps();
		span.mInsert = spanProps.isInsertText();
		span.mDelete = spanProps.isDeleteText();
		// Only revision spans that are not continuous are marked as format revisions.
		span.mFormatRevision = spanProps.isRevisionSpan()
				&& !spanProps.isContinuouslySpan();

		IRangesIterator<?> itr = mMainTextDocument.getCommentsAtPosition(span.mStart);
		// The comment flag reflects only the span's first position.
		span.mComment = itr.hasNext();

		final int baselineType = spanProps.getBaselineType();
		// Baseline type 1 is superscript, 2 is subscript, and any other value is neither.
		span.mSuperscript = baselineType == 1;
		span.mSubscript = baselineType == 2;

		span.mUnderlineType = spanProps.getUnderline();
		// Underline color is read only when the span is underlined; otherwise it keeps its
		// default.
		if (span.underline())
		{
			span.mUnderlineColor = spanProps.getUnderlineColor();
		}

		// The kinds are tested in this order and are exclusive: special symbol, footnote, endnote,
		// image, shape. A span matching more than one gets only the first flag.
		if (spanProps.isSpecialSymbolSpan())
		{
			CharSequence text = getText(span.start(), span.end());
			// The special-symbol kind is decided by the span's first character alone.
			char c = text.charAt(0);
			if (c == 0xE001)
			{
				span.mColumnBreakSymbol = true;
			}
			else if (c == 0xE002)
			{
				span.mAutoLineBreakSymbol = true;
			}
			else if (c == 0xE000)
			{
				// page separator
				span.mPageBreakSymbol = true;
				span.mWhiteSymbolReplaceText = " ";
			}
			else
			{
				// all other white symbols
				span.mOtherWhiteSymbol = true;
				span.mWhiteSymbolReplaceText = " ";
			}
		}
		else if (spanProps.isFootNoteSpan())
		{
			span.mFootnoteSymbol = true;
			span.mWhiteSymbolReplaceText = "[*]";
		}
		else if (spanProps.isEndNoteSpan())
		{
			span.mEndnoteSymbol = true;
			span.mWhiteSymbolReplaceText = "[*]";
		}
		else if (spanProps.isImageSpan())
		{
			span.mImage = true;
			span.mImageId = spanProps.getImageId();
			span.mImageRawWidth = spanProps.getImageWidth();
			span.mImageRawHeight = spanProps.getImageHeight();
		}
		else if (spanProps.isShapeSpan())
		{
			span.isShape = true;
			span.shapeId = spanProps.getShapeId();
		}
	}

	public List<String> getBookmarkNames()
	{
		// Names come out in ascending order of bookmark start. A bookmark without the name
		// property contributes an empty string, and with no bookmarks the list is empty.
		List<String> result = new ArrayList<String>();
		if (mMainTextDocument.hasBookmarks())
		{
			Collection<RangesTree.Range<BookmarkProperties>> bookmarks = mMainTextDocument
					.getBookmarks();
			List<RangesTree.Range<?>> sorted = new ArrayList<RangesTree.Range<?>>();
			sorted.addAll(bookmarks);
			Collections.sort(sorted, new Comparator<RangesTree.Range<?>>()
			{
				@Override
				public int compare(RangesTree.Range<?> lhs, RangesTree.Range<?> rhs)
				{
					// Equal starts keep the order the text document gave them, since
					// Collections.sort is stable.
					return lhs.getStart() - rhs.getStart();
				}
			});
			for (RangesTree.Range<?> range : sorted)
			{
				ElementProperties props = (ElementProperties) range
						.getProperties();
				String name = props.getStringProperty(400, ""); //$NON-NLS-1$
				result.add(name);
			}
			return result;
		}
		else
		{
			return result;
		}
	}

	public CPRange getBookmarkRange(String bookmark)
	{
		// Returns null for an unknown name; otherwise the bookmark's start and end become a
		// Selection.
		RangesTree.Range<?> range = mMainTextDocument.getBookmark(bookmark);
		if (range == null)
		{
			return null;
		}
		else
		{
			int start = range.getStart();
			int end = range.getEnd();
			return new Selection(start, end);
		}
	}

	public int getImageCount()
	{
		return mWordDocument.getImagesCount();
	}

	public ImageSource getImageSource(int imageId)
	{
		return mWordDocument.getImage(imageId);
	}

	public CharSequence getText(int start, int end)
	{
		// Converts the end position into the character count the text document expects, so end
		// must not be below start.
		int cpCount = end - start;
		CharSequence text = mMainTextDocument.getText(start, cpCount);
		return text;
	}

	public String getFontName(int fontId)
	{
		return mWordDocument.getFontName(fontId);
	}

	public void addFloatables(List<Floatable> floatables)
	{
		// Removing equal items first keeps each floatable in the list once, even when the same
		// items are added again.
		removeFloatables(floatables); // remove same before add
		mFloatables.addAll(floatables);
	}

	public void clearFloatables(WordLayout wordLayout)
	{
		for (Iterator<Floatable> iter = mFloatables.iterator(); iter
				.hasNext();)
		{
			Floatable item = iter.next();
			// Owner is compared by identity, so only items of this exact layout instance are
			// removed.
			if (item.getOwnerLayout() == wordLayout)
			{
				iter.remove();
			}
		}
	}

	public void clearAll()
	{
		mFloatables.clear();
	}

	public List<Floatable> getFloatables()
	{
		// The view is read-only but live, so later adds and removes show through it.
		return Collections.unmodifiableList(mFloatables);
	}

	public Floatable findFloatableByCp(WordLayout wordLayout, int cp)
	{
		// Live floatables are searched before the saved snapshot, so a cp found in both resolves
		// to the live item. In each list the first match wins.
		for (Floatable item : mFloatables)
		{
			if (item.cp() == cp)
			{
				return item;
			}
		}
		for (Floatable item : mMemento.mSavedFloatables)
		{
			if (item.cp() == cp)
			{
				return item;
			}
		}
		return null;
	}

	public void saveAndEmptyFloatables(WordLayout wordLayout)
	{
		mMemento.save(wordLayout);
	}

	public void restoreFloatables()
	{
		mMemento.restore();
	}

	public void removeFloatables(List<Floatable> floatables)
	{
		mFloatables.removeAll(floatables);
	}

	public void removeFloatableByCp(int cp)
	{
		// Only the first floatable at cp is removed; the loop stops there.
		for (Iterator<Floatable> itr = mFloatables.iterator(); itr.hasNext();)
		{
			if (itr.next().cp() == cp)
			{
				itr.remove();
				break;
			}
		}
	}

	public boolean isInComment(int where)
	{
		return mMainTextDocument.isInComment(where);
	}

	public boolean isInHyperlink(int where)
	{
		String url = getHyperlink(where);
		return !SUtils.isEmpty(url);
	}

	public String getHyperlink(int where)
	{
		ElementProperties link = null;
		// Fields at the position are tried in iterator order until one's trimmed formula starts
		// with the hyperlink field name. If none does, null is returned; otherwise FormulaParser
		// reads the URL from that field's properties.
		IRangesIterator<?> fields = mMainTextDocument.getFieldsAtPosition(where);
		while (fields.hasNext() && link == null)
		{
			// TODO remove these casts
			ElementProperties props = (ElementProperties) fields.next();
			String formula = props.getStringProperty(700, ""); //$NON-NLS-1$
			formula = formula.trim();
			if (formula.startsWith(FieldProperties.HyperlinkFieldName))
			{
				link = props;
			}
		}
		FormulaParser parser;

		if (link == null)
		{
			return null;
		}
		else
		{
			parser = new FormulaParser();
			parser.parse(link);
			return parser.getURL();
		}
	}

	public boolean isInFootNote(int where)
	{
		// Builds a full span, which re-initialises the shared span getter. isInFormatResivion uses
		// its own getter instead.
		Span span = getSpan(where);
		return span.mFootnoteSymbol;
	}

	public boolean isInEndNote(int where)
	{
		Span span = getSpan(where);
		return span.mEndnoteSymbol;
	}

	public boolean isInFormatResivion(int where)
	{
		SpanPropertiesGetter spanProps = new SpanPropertiesGetter();
		spanProps.init(mWordDocument, mMainTextDocument, where);
		boolean revision = spanProps.isRevisionSpan();
		return revision;
	}

	public boolean isInRange(int where)
	{
		IRangesIterator<?> itr = mMainTextDocument
				.getFieldsAtPosition(where);
		// True when any field covers the position.
		return itr.hasNext();
	}

	public RangesTree.Range<?>[] getContainingRanges(int where)
	{
		// Collects one range per field covering the position, in the order the text document
		// yields them, so nested fields give several ranges.
		List<RangesTree.Range<?>> ranges = new ArrayList<RangesTree.Range<?>>();
		IRangesIterator<FieldProperties> itr = mMainTextDocument.getFieldsAtPosition(where);
		while (itr.hasNext())
		{
			FieldProperties props = itr.next();
			RangesTree.Range<?> range = mMainTextDocument.getFieldRange(props, where);
			ranges.add(range);
		}
		return ranges.toArray(new RangesTree.Range[0]);
	}

	/**
	 * Storage for floating elements removed from this document
	 */
	class Memento
	{

		public List<Floatable> mSavedFloatables = new ArrayList<Floatable>();

		public void save(WordLayout wordLayout)
		{
			// A new save discards the previous snapshot. Because those items were already removed
			// from the live list, restore must be called between two saves or they are lost.
			mSavedFloatables.clear();
			// Only this layout's floatables are copied, and only those are then removed from the
			// live list.
			for (Floatable item : mFloatables)
			{
				if (item.getOwnerLayout() == wordLayout)
				{
					mSavedFloatables.add(item);
				}
			}
			clearFloatables(wordLayout);
		}

		public void restore()
		{
			// Other layouts' floatables were never removed and are not in the snapshot, so they
			// are not added again.
			mFloatables.addAll(mSavedFloatables);
			// Clearing means a second restore adds nothing, and findFloatableByCp no longer finds
			// these items through the snapshot.
			mSavedFloatables.clear();
		}
	}

	/**
	 * Set only by the two-argument constructor; the one-argument constructor delegates to it.
	 */
	private WordDocument mWordDocument;
	private ITextDocument mMainTextDocument;
}
