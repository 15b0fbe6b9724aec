/*
 * Converts a selected range of a TextDocument into a SpannableStringBuilder whose Android spans
 * carry the range's character formatting. exportText walks the selection run by run with the
 * nested iterator, which follows TextVisitor transitions and exposes the props of the run that
 * comes next. A cached generator array gets those props through init, then through update at each
 * run boundary and last at the end, and each span they return is set from startPos.value up to
 * that boundary.
 */
package com.lanrobex.office.word.clipboard.export;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.lanrobex.office.util.ref.IntRef;
import com.lanrobex.office.wio.docmodel.IFieldsInfo;
import com.lanrobex.office.wio.docmodel.ITextDocument;
import com.lanrobex.office.wio.docmodel.TextVisitor;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetterBase;

import java.lang.ref.WeakReference;

import junit.framework.Assert;

public final class TextExporter {
	
	/**
	 * Held weakly, so the array can be collected between exports; getGenerators rebuilds it once
	 * the reference is cleared.
	 */
	private static WeakReference<IAndroidSpanGenerator[]> _generators = new WeakReference<IAndroidSpanGenerator[]>(null);
	
	/**
	 * Returns null for an empty selection. The builder always holds one lookahead char, the first
	 * of the next run, so the current run ends at length minus one, which is the end passed to
	 * update.
	 */
	public static CharSequence exportText(TextDocument doc, int selectionStart, int selectionEnd) {
		Assert.assertTrue(selectionStart >= 0);
		Assert.assertTrue(selectionStart <= selectionEnd);
		if (selectionStart == selectionEnd) {
			return null;
		}
		// Iterate the spans enclosed in the selection
		ListExportingSpanIterator spanIter = new ListExportingSpanIterator(doc, selectionStart, selectionEnd);
		if (!spanIter.hasNext()) {
			return null;
		}
        // Init the generators
        IAndroidSpanGenerator[] generators = getGenerators();
        // Each generator is primed with the first run's props at offset 0 before any update or
        // last call.
        for (IAndroidSpanGenerator gen : generators) {
        	gen.init(spanIter.getNextPPG(), spanIter.getNextSPG(), spanIter.getNextFI(), 0);
        }
        
        // Start the iteration
        SpannableStringBuilder result = new SpannableStringBuilder();
        // appendPrevTextWOFirstChar later skips this char, so it is not appended twice.
        result.append(spanIter.getFirstCharFromNext());
        IntRef startPos = new IntRef();
        do {
        	// Read before next() moves on, so spg belongs to the run about to be consumed.
        	SpanPropertiesGetterBase spg = spanIter.getNextSPG();
        	boolean isStartOfSpecialSpan = spg.isSpecialSpan();
        	boolean isStartOfImageSpan = isStartOfSpecialSpan && spg instanceof SpanPropertiesGetter && ((SpanPropertiesGetter)spg).isImageSpan();
        	boolean isSingleCharSelection = selectionEnd - selectionStart == 1;
        	// A one-char selection on an image becomes the placeholder text with at most a size
        	// span on it; the method returns at the first SizeGenerator, which createGenerators
        	// always includes.
        	if (isStartOfImageSpan && isSingleCharSelection) {
        		// Single image, make it a visual element
        		spanIter.next();
        		result = new SpannableStringBuilder();
        		result.append("[image]");
        		for (IAndroidSpanGenerator gen : generators) {
        			if (gen instanceof SizeGenerator) {
        				SizeGenerator sizeGen = (SizeGenerator) gen;
        				Object unrapped = sizeGen.last(doc, startPos);
        				if (unrapped != null) {
        					int end = result.length();
        					result.setSpan(unrapped, startPos.value, end, sizeGen.getFlag());
        				}
        				return result;
        			}
        		}
        	}
        	// The consumed run becomes the previous one; its chars after the first are appended,
        	// then the next run's first char as lookahead if a run follows.
        	spanIter.next();
        	spanIter.appendPrevTextWOFirstChar(result);
        	if (spanIter.hasNext()) {
            	result.append(spanIter.getFirstCharFromNext());
        	}
        	if (isStartOfSpecialSpan) {
        		// Drop the character of a special span
        		int st = result.length() - 1;
        		if (spanIter.hasNext()) {
        			st--;
        		}
        		result.delete(st, st + 1);
        	} else {
            	for (IAndroidSpanGenerator gen : generators) {
            		int end = result.length();
            		Object unrapped;
            		// The boundary lies before the lookahead char; after the final run, last is
            		// asked for a span reaching the builder's end.
            		if (spanIter.hasNext()) {
            			end--;
            			unrapped = gen.update(spanIter.getNextPPG(), spanIter.getNextSPG(), spanIter.getNextFI(), end, startPos);
            		} else {
            			unrapped = gen.last(doc, startPos);
            		}
            		if (unrapped != null) {
            			int flag = gen.getFlag();
            			// Don't let the span end on a trailing newline
            			if (result.charAt(end -1) == '\n' && flag == 34) {
            				end--;
            			}
            			result.setSpan(unrapped, startPos.value, end, flag);
            		}
            	}
        	}
        } while (spanIter.hasNext());
        return result;
	}

	/**
	 * The same instances serve every export while the weak reference still holds them.
	 */
	private static IAndroidSpanGenerator[] getGenerators() {
		IAndroidSpanGenerator[] result = _generators.get();
		if (result == null) {
			result = createGenerators();
			_generators = new WeakReference<IAndroidSpanGenerator[]>(result);
		}
		return result;
	}

	/**
	 * exportText calls the generators in this array order at each boundary.
	 */
	private static IAndroidSpanGenerator[] createGenerators() {
		IAndroidSpanGenerator[] result = new IAndroidSpanGenerator[] {
        		new StyleGenerator(), 
        		new ColorFgGenerator(),
        		new ColorBgGenerator(),
        		new UnderlineGenerator(),
        		new StrikeThroughGenerator(),
        		new BaselineGenerator(),
        		new SizeGenerator(),
        		new FontNameGenerator(),
        		new UrlGenerator()
        };
		return result;
	}

	/**
     *
     * Iterates the list paragraph style change transitions of a text document
     * to export one editable character sequence
     *
     */
    private static final class ListExportingSpanIterator {


    	/**
    	 * Copies the selected text once, starts a TextVisitor at selectionStart and reads the
    	 * first run's props, so they can be queried before the first next().
    	 */
    	public ListExportingSpanIterator(TextDocument td, int selectionStart, int selectionEnd) {
    		if (selectionStart < 0) {
                throw new java.lang.AssertionError();
            }
            if (selectionStart > selectionEnd) {
                throw new java.lang.AssertionError();
            }
            // An empty range leaves the iterator exhausted with no text or visitor set, so only
            // hasNext may be used on it.
            if (selectionStart == selectionEnd) {
                _hasNext = false;
                return;
            }

            _hasNext = true;

            _start = selectionStart;
            _end = selectionEnd;
            _td = td;
            _text = _td.getText(selectionStart, selectionEnd - selectionStart);
            _tv = new TextVisitor(_td);
            _tv.startFrom(selectionStart);

            _nextStartInTD = selectionStart;
            _prevStartInTD = selectionStart;

            _nextPPG = _tv.getPPG();

            _nextListText = null;
            if (_nextListText != null) {
                _nextSPG = _nextPPG.getListProps();
                _nextFI = null;
            } else {
                _nextSPG = _tv.getSPG();
                _nextFI = _tv;
            }

            _prevText = null;

    	}
        protected static CharSequence getListText(TextDocument textDoc, ParagraphPropertiesGetter nextPPG) {
			return null;
		}
		private boolean nextIsList() {

            return _nextPPG.getListId() >= 0;
        }
        private boolean nextIsListText() {
            return nextIsNewParagraph() && nextIsList();
        }
        private boolean nextIsNewParagraph() {
            return _nextStartInTD == _nextPPG.getParagraphBegin();
        }
        /**
         * Indices into _text are relative to _start. Example: selection 10..20, previous run at 12
         * and next at 15 appends _text[3..5), which are document chars 13 and 14.
         */
        public void appendPrevTextWOFirstChar(Editable result) {
        	if (_prevText != null) {
        		result.append(_prevText, 1, _prevText.length());
        	} else {
        		result.append(_text, _prevStartInTD + 1 - _start, _nextStartInTD - _start);
        	}
        }
        public char getFirstCharFromNext() {
            if (!_hasNext) {
                throw new java.lang.AssertionError();
            }
            return _nextListText != null ? _nextListText.charAt(0) : _text.charAt(_nextStartInTD - _start);
        }
        public IFieldsInfo getNextFI() {
            return _nextFI;
        }
        public ParagraphPropertiesGetter getNextPPG() {
        	return _nextPPG;
        }
        public SpanPropertiesGetterBase getNextSPG() {
            return _nextSPG;
        }
        public boolean hasNext() {
            return _hasNext;
        }
        public void next() {
            if (!_hasNext) {
                throw new java.lang.AssertionError();
            }
            if (_nextListText == null) {
                _tv.nextTransition();

                _prevStartInTD = _nextStartInTD;
                _nextStartInTD = _tv.getTextPosition();

                // A transition at or past the selection end finishes the iteration and clamps the
                // next start to _end, so the last run stops at the selection end; for example, end
                // 20 and transition 25 give 20.
                _hasNext = _nextStartInTD < _end;
                if (!_hasNext) {
                    _nextStartInTD = _end;
                } else {
                    _nextPPG = _tv.getPPG();
                    if (_nextListText != null) {
                        _nextSPG = _nextPPG.getListProps();
                        _nextFI = null;
                    } else {
                        _nextSPG = _tv.getSPG();
                        _nextFI = _tv;
                    }
                }
                _prevText = null;
            } else {
                _nextSPG = _tv.getSPG();
                _nextFI = _tv;

                _prevText = _nextListText;
                _nextListText = null;
            }
        }
		private int _start;
        private int _end;
        private ITextDocument _td;
        private TextVisitor _tv;
        private boolean _hasNext;
        private CharSequence _text;
        private CharSequence _prevText;

        /**
         * The start position of the next characters in the document
         */
        private int _nextStartInTD;

        /**
         * The next character sequence may come from a list.
         * Only one list element is generated per iteration.
         */
        private CharSequence _nextListText;

        /**
         * The start position of the previous characters in the document
         */
        private int _prevStartInTD;

        /**
         * The props for the content of the next invocation of next()
         */
        private ParagraphPropertiesGetter _nextPPG;

        /**
         * The props for the content of the next invocation of next()
         */
        private SpanPropertiesGetterBase _nextSPG;

        /**
         * The FI for the content of the next invocation of next()
         */
        private IFieldsInfo _nextFI;
    }
}
