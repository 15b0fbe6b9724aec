/*
 * Breaks one paragraph of a text shape into row boxes and inserts them under a root box.
 * appendParagraph loads paragraph properties and per-call state, then wrapParagraphAtPosition
 * builds rows one at a time. The first row may get list bullet info. wrapRow walks the paragraph's
 * spans, using fitWords to place whole words and tabs and fitChars to split a word too wide for an
 * empty row. SpacingMeasurer turns the paragraph's spacing settings into row heights, and the
 * numbering kept in lastListItem carries over between paragraphs wrapped by the same instance.
 */
package com.lanrobex.office.powerpoint.wrapper;

import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.shape.ITextShape;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.properties.getter.ListPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.ParagraphPropertiesGetter;
import com.lanrobex.office.powerpoint.properties.getter.SpanPropertiesGetter;
import com.lanrobex.office.powerpoint.util.ListUtils;
import com.lanrobex.office.powerpoint.util.TextUtils;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextResult;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBox;
import com.lanrobex.office.powerpoint.view.screenbox.BaseBoxIterator;
import com.lanrobex.office.powerpoint.view.screenbox.ListItemInfo;
import com.lanrobex.office.powerpoint.view.screenbox.RowBox;
import com.lanrobex.office.util.ref.BooleanRef;
import com.lanrobex.office.util.ref.FloatRef;
import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.util.ref.TypeRef;

class ParagraphWrapper {
	
	/**
	 * Reset to false at the start of every appendParagraph call.
	 */
	public boolean heightMayBeChanged;

	private int wrapWidth;
	private GraphicsContext gc;

	private ITextShape document;
	private ParagraphPropertiesGetter parProps;
	private SpanPropertiesGetter spanProps;
	private ColorScheme colorScheme;
	/**
	 * List info of the latest first row that asked for a bullet; it is not reset between
	 * paragraphs, so auto-numbering continues across calls on one instance, and a paragraph
	 * without a bullet sets it to null, restarting numbering.
	 */
	private ListItemInfo lastListItem = null;

	public ParagraphWrapper(GraphicsContext gc) {
		this.gc = gc;
	}

	public void appendParagraph(BaseBox root, ColorScheme cs,
			ListPropertiesGetter inherits, ITextShape textShape, int rootStart, int beginingOfPara, int lengthOfPara,
			int viewWidth) {

		// Getters are rebuilt per paragraph from the inherited list properties; parProps must be
		// initialised at the paragraph start before wrapping, because SpacingMeasurer and the
		// indent measurer read it when they are built.
		parProps = new ParagraphPropertiesGetter(inherits);
		spanProps = new SpanPropertiesGetter(inherits);
		colorScheme = cs;
		wrapWidth = viewWidth;
		document = textShape;
		heightMayBeChanged = false;

		parProps.init(textShape, beginingOfPara);

		wrapParagraphAtPosition(root, rootStart, beginingOfPara, lengthOfPara);

		// The shape reference is dropped after wrapping, so the wrap helpers only work while
		// appendParagraph is running.
		document = null;
	}

	/**
	 * 有考虑空格，不带标点断字的情况
	 */
	private final int fitWords(CharSequence spanText, float fitWidth, float startdX,
			Font font, FloatRef lastFitTextWidth, IntRef lastSpacesLength,
			FloatRef lastSpacesWidth, FloatRef lastTabWidth,
			BooleanRef isFirstWord) {

		/** 当前位置 */
		float leftPosition = 0;
		/** 当前词长度 */
		float width = 0;

		// Places whole words of spanText while they fit in fitWidth, returns how many characters
		// were taken and writes their width to lastFitTextWidth; spaces and newlines after each
		// word are taken without a width check and tallied in lastSpacesLength/Width, which reset
		// whenever a word or tab is placed, so they end up holding only the trailing run of
		// blanks.
		int spanLen = spanText.length();

		int wordEndPos = 0;
		int charPosition = 0;

		// firstWord is cleared by the first step that leaves text in the span, so inside the loop
		// it can be true only at position 0; a span consumed in one step leaves it true for the
		// next span.
		boolean firstWord = isFirstWord.value;

		while (charPosition < spanLen) {
			if (spanText.charAt(charPosition) == '\t') {
				// Tab width depends on where the tab starts in the row, indent plus text already
				// placed, which is why startdX is passed in.
				width = parProps.getTabWidth(startdX + leftPosition, gc);
				wordEndPos = charPosition + 1;
				if (leftPosition + width <= fitWidth) {
					leftPosition += width;
					charPosition = wordEndPos;
					lastSpacesWidth.value = 0;
					lastSpacesLength.value = 0;
				} else {
					// A tab that does not fit is still placed on a row with nothing yet, together
					// with the blanks after it, so the row makes progress; otherwise it is left
					// for the next row.
					if (firstWord) {
						lastSpacesWidth.value = 0;
						lastSpacesLength.value = 0;
						charPosition = wordEndPos;
						leftPosition += width;
						wordEndPos = charPosition;
						for (; wordEndPos < spanLen; wordEndPos++) {
							char ch = spanText.charAt(wordEndPos);
							if (ch != ' ' && ch != '\n') {
								break;
							}
						}
						if (wordEndPos > charPosition) {
							float spacesW = font.getTextAdvance(spanText, charPosition,
									wordEndPos);
							lastSpacesWidth.value += spacesW;
							lastSpacesLength.value += wordEndPos - charPosition;
							leftPosition += spacesW;
							charPosition = wordEndPos;
						}
					}
					break;
				}
			} else {
				wordEndPos = TextUtils.findWordEnd(spanText, charPosition);
				if (wordEndPos == -1) {
					wordEndPos = spanLen;
				}
				if (wordEndPos > charPosition) {
					width = 0;
					// Past fitWidth the word is not measured; width stays 0 and the fit test below
					// still fails.
					if (leftPosition <= fitWidth) {
						width = font.getTextAdvance(spanText, charPosition, wordEndPos);
					}
					if (leftPosition + width <= fitWidth) {
						leftPosition += width;
						charPosition = wordEndPos;
						lastSpacesWidth.value = 0;
						lastSpacesLength.value = 0;
					} else {
						// A word wider than an empty row is split by characters; since firstWord
						// holds only at position 0, fitChars counts from the span start to the
						// word end, and this early return leaves isFirstWord unchanged.
						if (firstWord) {
							TextResult result=fitChars(font,spanText,wordEndPos,fitWidth);
							lastFitTextWidth.value=result.charSumWidth;
							charPosition=result.charCount;
							return charPosition;
						}
						break;
					}
				}
			}// if(spanText[charPosition]=='\t')...else...

			if (charPosition < spanLen) {
				firstWord = false;
			}

			// Blanks after the placed word or tab are absorbed with no width check, so they hang
			// past the wrap width instead of starting the next row.
			wordEndPos = charPosition;
			for (; wordEndPos < spanLen; wordEndPos++) {
				char ch = spanText.charAt(wordEndPos);
				if (ch != ' ' && ch != '\n') {
					break;
				}
			}

			if (wordEndPos > charPosition) {
				float spacesW = font.getTextAdvance(spanText, charPosition, wordEndPos);
				lastSpacesWidth.value += spacesW;
				lastSpacesLength.value += wordEndPos - charPosition;
				leftPosition += spacesW;
				charPosition = wordEndPos;
			}

		}// while...

		// Example: fitWidth 50, "ab cd" with the first word ending at 2, "ab" 20, " " 5, "cd" 30:
		// "ab" fits (20), the space is absorbed (25, trailing 1 char, 5), "cd" would reach 55 and
		// is not first, so 3 characters of width 25 are returned.
		lastFitTextWidth.value = leftPosition;
		isFirstWord.value = firstWord;
		return charPosition;
	}
	
	/**
	 * Takes characters from index 0 up to textLen while their summed advance fits; the first
	 * character is taken even if it alone overflows, so a positive textLen always yields progress.
	 * Advances 4, 4, 4 with fitWidth 10 give 2 characters, width 8; a first advance of 12 gives 1
	 * character, width 12.
	 */
	private final TextResult fitChars(Font font, CharSequence text, int textLen, float fitWidth){
		
		int charPosition=0;
		float charSumWidth=0;
		float charWidth=0;
		
		while (charPosition< textLen) {
			charWidth= font.getTextAdvance(text, charPosition, charPosition + 1);
			if(charSumWidth+charWidth<=fitWidth){
				charSumWidth+=charWidth;
				charPosition+=1;
				continue;
			}else{
				if (charPosition == 0) {
					charSumWidth+=charWidth;
					charPosition+=1;
				}
				break;
			}
		}//while
		return new TextResult(charPosition, charSumWidth);
	}

	private void wrapParagraphAtPosition(BaseBox root, int rootStart, int startOfParagraph, int lengthOfPara) {

		// Rows are inserted through an iterator placed at the paragraph's offset from the root's
		// first character.
		BaseBoxIterator rowIt = root.GetChild(startOfParagraph - rootStart);
		boolean firstRow = true;

		int wrapedLen = 0;
		int startTextPos = startOfParagraph;
		int wrapedRowLen;
		RowBox row;
		int endOfParagraph;
		
		SpacingMeasurer spacingMeasurer=new SpacingMeasurer(parProps);
		ParagraphPropertiesGetter.ParagraphIndentMeasurer indentMeasurer=new ParagraphPropertiesGetter.ParagraphIndentMeasurer(parProps);
		
		// Each pass builds one row and advances by that row's length until every character of the
		// paragraph is assigned.
		while (wrapedLen < lengthOfPara) {
			row = new RowBox();

			endOfParagraph = startOfParagraph + lengthOfPara;
			spanProps.init(document, parProps, startTextPos);

			boolean shouldAppendListItem=false;
			// Only the first row gets a bullet, and a one-character paragraph whose span is
			// EmptyText gets none, leaving lastListItem untouched.
			if (firstRow) {
				if (lengthOfPara > 1) {
					shouldAppendListItem=true;
				} else { 
					SpecialSpanEnum special = spanProps.getSpecialSpanType();
					if (special != SpecialSpanEnum.EmptyText) {
						shouldAppendListItem=true;
					}
				}
			}

			if (shouldAppendListItem) {
				// Bullet font settings go into the graphics context before the bullet is measured;
				// its width reaches the indent measurer in pixels so the first row's width allows
				// for it, and other rows clear it with null.
				parProps.setListSpanPropsInGc(gc, colorScheme);
				lastListItem = appendListInfo();
				if (lastListItem != null) {
					row.setListItemInfo(lastListItem);
					float listItemWrapWidth = ListUtils.getListItemTextWidth(
							lastListItem, gc, parProps);
					indentMeasurer.setTextBulletWidth(gc.getEMUSInPixel(listItemWrapWidth));
				}
			} else {
				indentMeasurer.setTextBulletWidth(null);
			}

			wrapRow(row, firstRow, endOfParagraph, startTextPos, spacingMeasurer, indentMeasurer);
			wrapedRowLen = row.Length();

			// The new row is added, the iterator steps back and forward, and the row's width is
			// reported to the box tree.
			rowIt.add(row);
			rowIt.previous();
			rowIt.next();
			rowIt.notifyExtendChanged(row.Width(), 0);

			wrapedLen += wrapedRowLen;
			startTextPos += wrapedRowLen;
			firstRow = false;
		}// while

	}

	private final void wrapRow(RowBox rowBox, boolean isFirstRowInParagraph,
			int paragraphEndPos, int startTextPos,SpacingMeasurer spacingMeasurer, ParagraphPropertiesGetter.ParagraphIndentMeasurer indentMeasurer) {

		/** 一行内已输出的字符数 */
		int numSymbolsInRow = 0;

		/** 折行宽度 */
		float rowWrapWidth;
		/** 开始渲染的基准 */
		float indent;
		
		// Fills one row span by span from startTextPos, then sets its length, size and baseline;
		// the first row takes its width and start from the first-row indent values, later rows
		// from the others.
		if(isFirstRowInParagraph){
			rowWrapWidth=indentMeasurer.getFirstRowWidth(wrapWidth,gc);
			indent=indentMeasurer.getFirstRowStart(gc);
		}else{
			rowWrapWidth=indentMeasurer.getOtherRowWidth(wrapWidth,gc);
			indent=indentMeasurer.getOtherRowStart(gc);
		}

		// These refs carry trailing-blank totals and the first-word flag across every span of the
		// row.
		IntRef lastSpacesLength=TypeRef.of(0);
		FloatRef lastSpacesWidth=TypeRef.of(0.0f);
		FloatRef lastTabLength=TypeRef.of(0.0f);
		BooleanRef isFirstWord = TypeRef.of(true);

		float rowAscent = 0.0f;
		float rowDescent = 0.0f;

		/** 已渲染宽度 */
		float x = 0;

		loop: while (startTextPos < paragraphEndPos) { //对于每个span
			

			spanProps.init(document, parProps, startTextPos);
			// getSpanEnd is inclusive, hence the +1; the length is then clipped to the paragraph
			// end.
			int spanLen = spanProps.getSpanEnd() - startTextPos + 1;

			if (spanLen > paragraphEndPos - startTextPos) {
				spanLen = paragraphEndPos - startTextPos;
			}

			// Span settings go into the graphics context first so gc.getFont returns this span's
			// font.
			spanProps.setSpanPropsInGc(gc, colorScheme);

			Font font = gc.getFont();

			SpecialSpanEnum special = spanProps.getSpecialSpanType();

			// A break span ends the row and counts as one character; its font sets the row metrics
			// only if no text has set them.
			if (special == SpecialSpanEnum.Br) {
				numSymbolsInRow += 1;// br占用一个字符长度
				if (rowAscent == 0.0f && rowDescent == 0.0f) {//如果这行还未赋值，则赋值
					rowAscent = font.getTextAscentNormal();
					rowDescent = font.getTextDescentNormal();
				}
				break loop;
			}

			// /////////////////////////wrap characters//////////////////////////////////////////////////

			CharSequence spanText = document.getText(startTextPos, spanLen);
			FloatRef lastFitTextWidth=new FloatRef();
			// Remaining width is the row width minus text already placed; x + indent is the
			// absolute start used for tab stops.
			int numSymbols = fitWords(spanText, rowWrapWidth - x, x + indent,
					font, lastFitTextWidth, lastSpacesLength,
					lastSpacesWidth, lastTabLength, isFirstWord);
			
			numSymbolsInRow += numSymbols;
			x+= lastFitTextWidth.value;

			if (numSymbols > 0) {
				rowAscent = Math.max(font.getTextAscentNormal(), rowAscent);
				rowDescent = Math.max(font.getTextDescentNormal(), rowDescent);
			}
			// A partly placed span means the row is full; startTextPos is then not advanced, so
			// the after-spacing test below reaches the paragraph end only when every span was
			// fully placed.
			if (numSymbols < spanLen) {
				break loop;
			}

			startTextPos += spanLen;
		}// while

		float rowHeight = rowAscent + rowDescent;

		float baseLineOffset = rowAscent;


		float descent = rowHeight - baseLineOffset;

		float measuredLineSpacing = spacingMeasurer.measureLineSpacing(rowHeight, gc);
		// The baseline keeps its share of the height when line spacing scales the row: ascent 12,
		// descent 4 at factor 1.2 gives height 19.2 and baseline 19.2 - 1.2 × 4 = 14.4.
		baseLineOffset = measuredLineSpacing - measuredLineSpacing / rowHeight * descent;
		rowHeight = measuredLineSpacing;

		// Before and after spacing are measured from the line-spaced height, not the raw font
		// height.
		float orinHeight = rowHeight;

		// real spacing
		if (isFirstRowInParagraph) {
			float measuredBeforeSpacing=spacingMeasurer.measureBeforeSpacing(orinHeight, gc);
			// Space before is added to the baseline too, moving the text down inside the taller
			// first row.
			baseLineOffset+= measuredBeforeSpacing;
			rowHeight+=measuredBeforeSpacing;
		}

		// space after
		if (startTextPos == paragraphEndPos) {
			float measuredAfterSpacing=spacingMeasurer.measureAfterSpacing(orinHeight, gc);
			rowHeight+=measuredAfterSpacing;
		}

		rowBox.setLength(numSymbolsInRow);
		rowBox.setLengthWithoutSpaces(numSymbolsInRow - lastSpacesLength.value);
		rowBox.setHeight((int) rowHeight);
		// Width drops the trailing blanks while widthWithLastSpaces keeps them; both round by
		// adding 1 and truncating, so x 100.4 with 5.2 of trailing blanks gives 96 and 101.
		rowBox.setWidth((int) ((int) (x + 1.0) - lastSpacesWidth.value + 1.0));
		rowBox.setWidthWithLastSpaces((int) (x + 1.0));
		rowBox.setBaseLineOffset((int) baseLineOffset);

	}

	/**
	 * Returns null when there is no bullet; other bullets get a ListItemInfo, and only
	 * auto-numbered ones fill indexs, one counter per level up to the current one.
	 */
	private ListItemInfo appendListInfo() {
		TextBulletProperty textBullet = parProps.getTextBullet();
		if (textBullet instanceof TextBulletProperty.NoneBullet) {
			return null;
		} else {
			ListItemInfo listItemInfoL = new ListItemInfo();
			int listLevel = parProps.getListLevel();
			if (textBullet instanceof TextBulletProperty.AutoNumberBullet) {
				int startNum = ((TextBulletProperty.AutoNumberBullet) textBullet)
						.getStartNumber();
				int indexsL[] = new int[listLevel + 1];
				if (lastListItem != null) {
					if (lastListItem.indexs != null) {
						// Deeper than the previous item: keep all its counters and start this
						// level at the start number, leaving skipped levels at 0; otherwise keep
						// the counters above this level and continue it, never below the start
						// number. Previous [3] then level 1 start 1 gives [3, 1]; a following
						// level-0 item gives [4].
						if (listLevel > lastListItem.indexs.length - 1) {
							System.arraycopy(lastListItem.indexs, 0, indexsL,
									0, lastListItem.indexs.length);
							indexsL[listLevel] = startNum;
						} else {
							System.arraycopy(lastListItem.indexs, 0, indexsL,
									0, listLevel);
							int newIndex = lastListItem.indexs[listLevel] + 1;
							indexsL[listLevel] = Math
									.max(startNum, newIndex);
						}
					} else {
						// A previous bullet without numbering leaves indexs null, so numbering
						// restarts at the start number.
						indexsL[listLevel] = startNum;
					}
				} else {
					indexsL[listLevel] = startNum;
				}

				listItemInfoL.indexs = indexsL;
			}
			return listItemInfoL;
		}
	}
	
	/**
	 * Reads the paragraph's line, before and after spacing settings once per paragraph and turns
	 * them into pixel heights.
	 */
	private static class SpacingMeasurer{
		
		private int lineSpacingType;
		private int lineSpacing;
		private int spaceBeforeType;
		private int spaceBefore;
		private int spaceAfterType;
		private int spaceAfter;
		
		public SpacingMeasurer(ParagraphPropertiesGetter ppg) {
			this.lineSpacingType = ppg.getLineSpacingType();
			this.lineSpacing = ppg.getLineSpacing();
			this.spaceBeforeType = ppg.getSpaceBeforeType();
			this.spaceBefore = ppg.getSpaceBefore();
			this.spaceAfterType = ppg.getSpaceAfterType();
			this.spaceAfter = ppg.getSpaceAfter();
		}


		public float measureLineSpacing(float currentRowHeight,GraphicsContext graphicsContext){
			return this.measure(currentRowHeight, this.lineSpacingType,this.lineSpacing, graphicsContext);
		}
		
		public float measureBeforeSpacing(float currentRowHeight,GraphicsContext graphicsContext){
			return this.measure(currentRowHeight, this.spaceBeforeType, this.spaceBefore, graphicsContext);
		}
		
		public float measureAfterSpacing(float currentRowHeight,GraphicsContext graphicsContext){
			return measure(currentRowHeight, this.spaceAfterType, this.spaceAfter, graphicsContext);
		}
		
		/**
		 * Type 3 is converted from points to pixels by the graphics context; any other type scales
		 * the given height by spacing / 100000, so 100000 keeps it and 150000 gives 1.5 times.
		 */
		private float measure(float currentRowHeight,int type,int spacing,GraphicsContext graphicsContext){
			return type == 3//type point
				?graphicsContext.getPixelInPoint(spacing)
				:currentRowHeight * (spacing / 100000.0f);
		}
	}
	
}
