/*
 * Presents one continuous text as a sequence of consecutive parts, each recorded in textInfos by
 * its absolute begin position, its properties and a lazily created SubDocument view. A SubDocument
 * takes positions relative to its part, adds the part's current begin position and forwards most
 * calls to the enclosing document, so edits land in the shared text and ranges. When the shared
 * text changes, the notify methods locate the affected part with a binary search over begin
 * positions, shift the begin positions of every later part, and pass part-relative positions to
 * that part's listeners. IndexedTextDocumentLoader fills textInfos, which must stay sorted by
 * begin position for the search to work.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.ITextDocumentListener;
import com.lanrobex.office.wio.docmodel.IView;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.view.bean.TextRange;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import junit.framework.Assert;

public class IndexedTextDocument extends TextDocument implements IIndexedEditableTextDocument {
    private static final long serialVersionUID = 8901766650033147240L;

    /**
     * Parts in ascending order of _beginPosition: each part runs up to the next entry's begin, and
     * the last one runs to the end of the text. Package-private so the loader can append and trim
     * entries.
     */
    List<TextInfo> textInfos = new ArrayList<TextInfo>();
    /**
     * Scratch key and comparator reused by findTextIdxFromPos to avoid an allocation per lookup;
     * being transient they are null after deserialization, which is why they are created lazily
     * there.
     */
    private transient TextInfo temporaryTextInfo = null;
    private transient TextInfoComparator textInfoComparator = null;

    public IndexedTextDocument(WordDocument wordDocument, int id) throws IOException {
        super(wordDocument, id, true);
    }

    /**
     * One part: _beginPosition is an absolute offset into the shared text that the notify methods
     * shift as text before it changes, _textProperties is set when the loader closes the part, and
     * _text caches the view handed out by getDocumentAt.
     */
    static class TextInfo implements Serializable {
        private static final long serialVersionUID = 3060989602255230207L;
        int _beginPosition;
        ElementProperties _textProperties;
        SubDocument _text;
    }

    // Returns the index of the sub-document that contains the given position.
    int findTextIdxFromPos(int pos) {
        if (temporaryTextInfo == null) {
            temporaryTextInfo = new TextInfo();
        }
        if (textInfoComparator == null) {
            textInfoComparator = new TextInfoComparator();
        }
        // The comparator reads only _beginPosition, so one reused key with its position
        // overwritten is enough for the search.
        temporaryTextInfo._beginPosition = pos;
        // An exact hit means pos is the first character of that part, so when begins are distinct,
        // a position on a boundary belongs to the later part.
        int textIdx = Collections.binarySearch(textInfos, temporaryTextInfo, textInfoComparator);
        if (textIdx < 0) {
            // On a miss the part before the insertion point (the first part beginning after pos)
            // holds pos. Example: begins [0, 10, 25] and pos 12 give insertion point 2, so part 1.
            textIdx = -2 - textIdx;
        }
        if (textIdx == textInfos.size()) {
            textIdx--;
        }
        // These checks state the result's contract: a valid index whose part begins at or before
        // pos, with pos not past the next part's begin. A pos before the first begin gives -1 and
        // fails the first check.
        Assert.assertTrue(textIdx >= 0 && textIdx < textInfos.size());
        Assert.assertTrue(textInfos.get(textIdx)._beginPosition <= pos);
        Assert.assertTrue(textIdx == textInfos.size() - 1 || pos <= textInfos.get(textIdx + 1)._beginPosition);
        return textIdx;
    }

    /**
     * Orders parts by begin position only; the other TextInfo fields play no part in the search.
     */
    private static class TextInfoComparator implements Comparator<TextInfo> {
        private static final long serialVersionUID = -8602356162139021562L;

        @Override
        public int compare(TextInfo object1, TextInfo object2) {
            return object1._beginPosition - object2._beginPosition;
        }
    }

    /**
     * View of one part that keeps only its index into textInfos and reads the begin position
     * afresh on each call, so it follows the shifts made by the notify methods. Its listeners are
     * called by the enclosing document's notify methods, not by its own edit methods.
     */
    class SubDocument implements IEditableTextDocument, Serializable {
        private static final long serialVersionUID = -5421056915754320370L;

        /**
         * Filled by addTextDocumentListener; the enclosing document's four notify methods walk
         * this list.
         */
        ArrayList<ITextDocumentListener> _listeners = new ArrayList<ITextDocumentListener>();
        /**
         * Fixed at construction; getBasePosition and getTextLength look up textInfos by it.
         */
        int _documentIdx;

        SubDocument(int idx) {
            _documentIdx = idx;
        }

        /**
         * Adding this offset turns a part-relative position into a position in the shared text.
         * Example: with the part beginning at 100, relative position 5 becomes 105.
         */
        final int getBasePosition() {
            return textInfos.get(_documentIdx)._beginPosition;
        }

        @Override
        public void addBookmark(int startPos, int length, BookmarkProperties bookmark) {
            // Only the start is shifted; a length is the same in both coordinate systems.
            int basePos = getBasePosition();
            IndexedTextDocument.this.addBookmark(basePos + startPos, length, bookmark);
        }

        @Override
        public void addComment(int startPos, int length, ElementProperties comment) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.addComment(basePos + startPos, length, comment);
        }

        @Override
        public void addField(int startPos, int length, FieldProperties field) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.addField(basePos + startPos, length, field);
        }

        @Override
        public void addParagraphBreak(int position, ElementProperties elementProperties) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.addParagraphBreak(basePos + position, elementProperties);
        }

        @Override
        public void addSectionBreak(int position, ElementProperties elementProperties) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.addSectionBreak(basePos + position, elementProperties);
        }

        @Override
        public void addTextDocumentListener(ITextDocumentListener listener) {
            _listeners.add(listener);
        }

        @Override
        public boolean canIncreaseListLevel(int start, int end, int dlvl) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.canIncreaseListLevel(basePos + start, basePos + end, dlvl);
        }

        @Override
        public void changeListAt(int pos, ElementProperties listProps) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.changeListAt(basePos + pos, listProps);
        }

        @Override
        public void continueDelete(int position) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.continueDelete(basePos + position);
        }

        @Override
        public void copy(int start, int end, WordDocument wordDocument, boolean copyPara) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.copy(basePos + start, basePos + end, wordDocument, copyPara);
        }

        @Override
        public void delete(int start, int length) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.delete(basePos + start, length);
        }

        @Override
        public int getBeginingOfElementAt(int position, ElementPropertiesType type) {
            int basePos = getBasePosition();
            // The position is shifted in and the result shifted back out, so the caller gets a
            // part-relative answer. Example: the part begins at 100 and position 5 asks about 105;
            // an element beginning at 102 gives 2.
            return IndexedTextDocument.this.getBeginingOfElementAt(basePos + position, type) - basePos;
        }

        @Override
        public int getBeginingOfLevelElementAt(int position, int level, ElementPropertiesType type) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getBeginingOfLevelElementAt(basePos + position, level, type) - basePos;
        }

        @Override
        public int getBeginOfCommentSpan(int position) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getBeginOfCommentSpan(basePos + position) - basePos;
        }

        @Override
        public RangesTree.Range getBookmark(String name) {
            // Bookmarks are looked up by name across the whole document, so no offset applies.
            return IndexedTextDocument.this.getBookmark(name);
        }

        @SuppressWarnings("rawtypes")
		@Override
        public Collection getBookmarks() {
            return IndexedTextDocument.this.getBookmarks();
        }

        @Override
        public IRangeSpansIterator getBookmarkSpans() {
            int basePos = getBasePosition();
            // Limits the spans to the window from basePos to basePos plus this part's length; the
            // comment and field span methods below use the same window.
            return IndexedTextDocument.this.bookmarks.getRangeSpans(basePos, basePos + getTextLength());
        }

        @Override
        public IRangesIterator getCommentsAtPosition(int position) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getCommentsAtPosition(basePos + position);
        }

        @Override
        public Object getCommentsLock() {
            // One lock shared with the whole document, not one per part.
            return IndexedTextDocument.this.getCommentsLock();
        }

        @Override
        public IRangeSpansIterator getCommentSpans() {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.comments.getRangeSpans(basePos, basePos + getTextLength());
        }

        @Override
        public RangesTree.Range<FieldProperties> getFieldRange(FieldProperties field, int position) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getFieldRange(field, basePos + position);
        }

        @Override
        public IRangesIterator getFieldsAtPosition(int position) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getFieldsAtPosition(basePos + position);
        }

        @Override
        public Object getFieldsLock() {
            return IndexedTextDocument.this.getFieldsLock();
        }

        @Override
        public IRangeSpansIterator<FieldProperties> getFieldSpans() {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.fields.getRangeSpans(basePos, basePos + getTextLength());
        }

        @Override
        public IRangeSpansIterator<FieldProperties> getFieldSpans(int start, int end) {
            int basePos = getBasePosition();
            // Like getFieldSpans() but over a caller-given window, with both ends shifted.
            return IndexedTextDocument.this.fields.getRangeSpans(basePos + start, basePos + end);
        }

        @Override
        public void getFieldStartAndEnd(FieldProperties range, int positionHint, TextRange outRange) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.getFieldStartAndEnd(range, positionHint + basePos, outRange);
        }

        @Override
        public ElementProperties getLevelPropertiesAt(int textPosition, int level, ElementPropertiesType type) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getLevelPropertiesAt(basePos + textPosition, level, type);
        }

        @Override
        public int getNumElements(int start, int end, ElementPropertiesType type) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getNumElements(basePos + start, basePos + end, type);
        }

        @Override
        public ElementProperties getPropertiesAt(int textPosition, ElementPropertiesType type) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getPropertiesAt(basePos + textPosition, type);
        }

        @Override
        public int getTableLevel(int position) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getTableLevel(basePos + position);
        }

        @Override
        public CharSequence getText(int fromPos, int length) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.getText(basePos + fromPos, length);
        }

        @Override
        public int getTextLength() {
            // The part runs from its own begin to the next part's begin, or to the end of the
            // shared text for the last part. Example: begins [0, 10, 25] in a 40-character text
            // give parts 1 and 2 a length of 15 each.
            int ourPos = textInfos.get(_documentIdx)._beginPosition;
            int nextPos;
            if (_documentIdx + 1 >= textInfos.size()) {
                nextPos = IndexedTextDocument.this.getTextLength();
            } else {
                nextPos = textInfos.get(_documentIdx + 1)._beginPosition;
            }
            return nextPos - ourPos;
        }

        @Override
        public IWordDocument getWordDocument() {
            return IndexedTextDocument.this.getWordDocument();
        }

        @Override
        public boolean hasBookmarks() {
            return IndexedTextDocument.this.hasBookmarks();
        }

        @Override
        public int howLongIsCommentSpan(int position) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.howLongIsCommentSpan(basePos + position);
        }

        @Override
        public int howLongIsElementAt(int position, ElementPropertiesType type) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.howLongIsElementAt(basePos + position, type);
        }

        @Override
        public int howLongIsFieldSpan(int position) {
            // Despite its name, basePos here already holds the absolute position.
            int basePos = position + getBasePosition();
            int result = IndexedTextDocument.this.fields.howLongIsRangeSpan(basePos);
            // A -1 from the fields tree becomes the distance to the end of this part. Example: in
            // a part of length 15, position 6 gives 9.
            if (result == -1) {
                result = getTextLength() - position;
            }
            return result;
        }

        @Override
        public int howLongIsLevelElementAt(int position, int level, ElementPropertiesType type) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.howLongIsLevelElementAt(basePos + position, level, type);
        }

        @Override
        public void increaseListLevel(int start, int length, int dlvl) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.increaseListLevel(basePos + start, length, dlvl);
        }

        @Override
        public void incrementalDelete(int start, int length) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.incrementalDelete(basePos + start, length);
        }

        @Override
        public void incrementalInsert(int position, CharSequence text) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.incrementalInsert(basePos + position, text);
        }

        @Override
        public void insert(int position, CharSequence text) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.insert(basePos + position, text);
        }

        @Override
        public void insertHyperLink(int startPos, int length, String address) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.insertHyperLink(basePos + startPos, length, address);
        }

        @Override
        public int insertPicture(ImageSource imageSource) {
            return IndexedTextDocument.this.insertPicture(imageSource);
        }

        @Override
        public void insertTable(int rows, int cols, int position) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.insertTable(rows, cols, basePos + position);
        }

        @Override
        public boolean isInComment(int position) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.isInComment(basePos + position);
        }

        @Override
        public int paste(WordDocument clipDoc, int pos) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.paste(clipDoc, basePos + pos);
        }

        @Override
        public void pushRedoViewState(Serializable viewState) {
        }

        @Override
        public void pushUndoViewState(Serializable viewState) {

        }

        @Override
        public void removeBookmark(RangesTree.Range range) {
            // Ranges are removed by object from the whole document, with no offset.
            IndexedTextDocument.this.removeBookmark(range);
        }

        @Override
        public void removeField(RangesTree.Range range) {
            IndexedTextDocument.this.removeField(range);
        }

        @Override
        public void removeList(int start, int length) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.removeList(basePos + start, length);
        }

        @Override
        public void setCharacterProperties(int start, int length, ElementProperties props) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.setCharacterProperties(basePos + start, length, props);
        }

        @Override
        public void setParagraphProperties(int start, int length, ElementProperties paragraphProps) {
            int basePos = getBasePosition();
            IndexedTextDocument.this.setParagraphProperties(basePos + start, length, paragraphProps);
        }

        @Override
        public void setView(IView view) {
        }

        @Override
        public boolean shouldInsertInLeftSpan(int position) {
            int basePos = getBasePosition();
            return IndexedTextDocument.this.shouldInsertInLeftSpan(basePos + position);
        }
    }

    @Override
    public IEditableTextDocument getDocumentAt(int idx) {
        // The view is created on first request and cached in the TextInfo, so later calls return
        // the same object and listeners added to it are the ones the notify methods reach.
        TextInfo ti = textInfos.get(idx);
        if (ti._text == null) {
            ti._text = new SubDocument(idx);
        }
        return ti._text;
    }

    @Override
    public ElementProperties getDocumentProperties(int idx) {
        return textInfos.get(idx)._textProperties;
    }

    @Override
    public IndexedTextDocumentLoader getLoader() {
        // Created on first use; the loader's constructor appends the first TextInfo.
        if (loader == null) {
            loader = new IndexedTextDocumentLoader(this);
        }
        return (IndexedTextDocumentLoader) loader;
    }

    @Override
    public int getNumItems() {
        // Counts parts, including any that hold no text.
        return textInfos.size();
    }

    @Override
    public void notifyTextAppended() {
        // Appended text lands at the end of the shared text, which is the last part, so only that
        // part's listeners hear of it and no begin position moves. A part whose view was never
        // requested has no listeners to call.
        TextInfo ti = textInfos.get(textInfos.size() - 1);
        if (ti._text != null) {
            for (ITextDocumentListener listener : ti._text._listeners) {
                listener.notifyTextAppended();
            }
        }
    }

    @Override
    public void notifyTextInserted(int pos, int length) {
        int textIdx = findTextIdxFromPos(pos);
        int numTextDocument = textInfos.size();
        TextInfo ti;
        // Every later part starts length characters further on, while the containing part keeps
        // its begin. Example: with begins [0, 10, 25], 3 characters inserted at 12 hit part 1 and
        // move part 2 to 28. An insertion at exactly 10 also hits part 1, which then grows at its
        // front.
        for (int i = textIdx + 1; i < numTextDocument; i++) {
            ti = textInfos.get(i);
            ti._beginPosition += length;
        }

        ti = textInfos.get(textIdx);
        if (ti._text != null) {
            for (ITextDocumentListener listener : ti._text._listeners) {
                // Listeners get the position relative to the part; in the example that is 12 - 10
                // = 2.
                listener.notifyTextInserted(pos - ti._beginPosition, length);
            }
        }
    }

    @Override
    public void notifyTextDeleted(int start, int length) {
        int textIdx = findTextIdxFromPos(start);
        int numTextDocument = textInfos.size();
        TextInfo ti;
        // Later parts move back by the deleted length. Example: with begins [0, 10, 25], deleting
        // 3 characters at 12 leaves part 2 beginning at 22, and part 1's listeners get position 2.
        for (int i = textIdx + 1; i < numTextDocument; i++) {
            ti = textInfos.get(i);
            ti._beginPosition -= length;
        }

        ti = textInfos.get(textIdx);
        if (ti._text != null) {
            for (ITextDocumentListener listener : ti._text._listeners) {
                listener.notifyTextDeleted(start - ti._beginPosition, length);
            }
        }
    }

    @Override
    public void notifyStyleChanged(int pos, int length) {
        // A style change moves no text, so begin positions stay put and only the containing part's
        // listeners are told, with a part-relative position.
        int textIdx = findTextIdxFromPos(pos);
        TextInfo ti = textInfos.get(textIdx);
        if (ti._text != null) {
            for (ITextDocumentListener listener : ti._text._listeners) {
                listener.notifyTextStyleChanged(pos - ti._beginPosition, length);
            }
        }
    }
}
