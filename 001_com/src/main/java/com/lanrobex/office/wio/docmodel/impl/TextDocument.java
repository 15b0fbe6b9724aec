/*
 * Keeps the text of one document story in a text tree, alongside trees keyed by character offset
 * for spans, paragraphs, sections and table markers, and range trees for comments, bookmarks and
 * fields. Most edits follow the same path: they build or extend an undo command that updates every
 * affected tree, hand it to the owning WordDocument, notify listeners, and append a little-endian
 * binary record to the owner's log. executeLogCommand decodes such a record and replays it through
 * the same edit methods. Every log write reuses one scratch buffer and one byte stream. The owner
 * is held weakly, so helpers that need it skip their work once it is gone.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.list.IntArrayList;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.ITextDocumentListener;
import com.lanrobex.office.wio.docmodel.ITextTree;
import com.lanrobex.office.wio.docmodel.IView;
import com.lanrobex.office.wio.docmodel.IWordDocumentListener;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.cmd.AddParagraphUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.AddSectionUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.AddSpanPropertiesUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.ChangeListPropsUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.DeleteParagraphsCommand;
import com.lanrobex.office.wio.docmodel.cmd.DeleteSectionsUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.DeleteSpansCommand;
import com.lanrobex.office.wio.docmodel.cmd.DeleteTablesUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.DeleteTextUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.EndTableElementUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.InsertTableUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.InsertTextUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.PasteDocumentUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.RedoViewStateCommand;
import com.lanrobex.office.wio.docmodel.cmd.SetParagraphPropertiesCommand;
import com.lanrobex.office.wio.docmodel.cmd.StartTableUndoCommand;
import com.lanrobex.office.wio.docmodel.cmd.UndoViewStateCommand;
import com.lanrobex.office.wio.docmodel.properties.BookmarkProperties;
import com.lanrobex.office.wio.docmodel.properties.CellProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.EmptyProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.NullProperty;
import com.lanrobex.office.wio.docmodel.properties.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.properties.ParagraphPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.Property;
import com.lanrobex.office.wio.docmodel.properties.SingleElementProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.wio.docmodel.properties.SpanPropertiesGetter;
import com.lanrobex.office.wio.docmodel.properties.StringProperty;
import com.lanrobex.office.wio.docmodel.properties.TableProperties;
import com.lanrobex.office.wio.docmodel.properties.TableRowProperties;
import com.lanrobex.office.wio.docmodel.tree.ElementsTree;
import com.lanrobex.office.wio.docmodel.tree.ElementsTreeWPrepare;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTreeIterator;
import com.lanrobex.office.wio.docmodel.tree.TextTree;
import com.lanrobex.office.wio.util.FormulaParser;
import com.lanrobex.office.wio.view.bean.TextRange;
import com.lanrobex.office.word.content.Shape;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.Assert;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Serves as the preparator for its own span, paragraph and section trees, so each element they
 * prepare is stamped with the current document version. The owner reference, listeners, view,
 * loader and scratch buffers are transient; readObject and setWordDocument rebuild them after
 * deserialization.
 */
public class TextDocument implements IEditableTextDocument,
		ElementsTreeWPrepare.ElementPreparator<PropertiesHolder>, IWordDocumentListener, Serializable {

	private static final long serialVersionUID = -1293733032180857855L;

	private static final boolean DEBUG = false;

	/**
	 * Each log record opens with one of these codes as a 4-byte little-endian int, followed by the
	 * fields named in its trailing comment. The writer and the switch in executeLogCommand must
	 * agree on both the code and the layout.
	 */
	private static final int CMD_DELETE = 0; // begin, length
	private static final int CMD_INSERT = 1; // position, string
	private static final int CMD_START_TABLE = 2; // position
	private static final int CMD_END_TABLE = 3; // position
	private static final int CMD_END_TABLE_ROW = 4; // position
	private static final int CMD_END_TABLE_CELL = 5; // position
	private static final int CMD_ADD_PARAGRAPH = 6; // position, properties
	private static final int CMD_ADD_SPAN = 7; // begin, end, properties
	private static final int CMD_SET_PARAGRAPH_PROPS = 8; // begin, length,
	// properties
	private static final int CMD_ADD_COMMENT = 9; // begin, length, properties
	private static final int CMD_ADD_BOOKMARK = 10; // begin, length, properties
	private static final int CMD_ADD_FIELD = 11; // begin, length, properties
	private static final int CMD_INC_INSERT = 12; // position, text (incremental
													// insert)
	private static final int CMD_INC_DELETE = 13; // begin, length (incremental
													// delete)
	private static final int CMD_INSERT_TABLE = 14; // pos, rows, cols
	private static final int CMD_REMOVE_BOOKMARK = 15; // name
	private static final int CMD_UNDO_VIEW_STATE = 16; // view state (object)
	private static final int CMD_REDO_VIEW_STATE = 17; // view state (object)
	private static final int CMD_ADD_SECTION = 18; // position, properties
	private static final int CMD_INC_LIST_LEVEL = 19; // begin, length, delta
	private static final int CMD_REMOVE_LIST = 20; // begin, length
	private static final int CMD_CHANGE_LIST_AT = 21; // position, list props
	private static final int CMD_INSERT_PICTURE = 22; // ImageSource
	private static final int CMD_REMOVE_FIELD = 23; // position, field index
	private static final int CMD_INSERT_SHAPE = 24; // shape

	/**
	 * Bounds used when list levels change: canIncreaseListLevel tests against them, and
	 * increaseListLevel clamps to them.
	 */
	private static final int MIN_LIST_LEVEL = 0;
	private static final int MAX_LIST_LEVEL = 8;

	/**
	 * The largest fixed-field record is 16 bytes. A text record needs 12 + 2 × length bytes, so 58
	 * characters fit (128 bytes) and 59 need a larger array (130 bytes).
	 */
	private static final int TMP_BUFFER_SIZE = 128;

	/**
	 * Weak, so this document does not keep its owner alive. Code that reaches the owner through
	 * getWordDocument may get null.
	 */
	@Nonnull
	transient WeakReference<WordDocument> wordDocument;
	private transient List<ITextDocumentListener> textDocumentListeners;
	/**
	 * An empty ParagraphProperties that getPropertiesAt returns when the chosen tree has no
	 * element at the position.
	 */
	private ElementProperties defaultProperties;
	/**
	 * Element trees key each element by the offset of its last character. howLongIsElementAt and
	 * getBeginingOfElementAt both rely on this: a paragraph break sits on the paragraph's final
	 * character.
	 */
	public ITextTree text;
	public IElementsTree<PropertiesHolder> spans;
	public IElementsTree<PropertiesHolder> paragraphs;
	public IElementsTree<PropertiesHolder> sections;
	public IElementsTree<TablePropertiesHolder> tables;
	public RangesTree<ElementProperties> comments;
	public RangesTree<BookmarkProperties> bookmarks;
	public RangesTree<FieldProperties> fields;
	/**
	 * Shared by every fixed-size and text log write. It is overwritten on each call and is
	 * replaced by a larger local array only when a text record does not fit.
	 */
	private transient byte[] temporaryBuffer;
	private transient ByteArrayOutputStream temporaryByteArrayStream;
	private int _id;
	@Nullable
	public transient IView view;

	/**
	 * Created on first use by getLoader.
	 */
	protected transient TextDocumentLoader loader;

	/**
	 * When createFromFile is false, the document is seeded with one terminating newline plus an
	 * empty holder at offset 0 in the span, paragraph and section trees, so there is exactly one
	 * span, paragraph and section. When loading from a file, those three trees start empty.
	 * Registering as a listener on the owner happens before the text tree is created in the
	 * owner's work directory.
	 */
	public TextDocument(WordDocument wordDocument, int id, boolean createFromFile) throws IOException {
		this.wordDocument = new WeakReference<WordDocument>(wordDocument);
		_id = id;
		temporaryBuffer = new byte[TMP_BUFFER_SIZE];
		temporaryByteArrayStream = new ByteArrayOutputStream();
		this.textDocumentListeners = new ArrayList<ITextDocumentListener>();
		defaultProperties = new ParagraphProperties();
		loader = null;
		wordDocument.registerListener(this);
		text = new TextTree(wordDocument.getWorkDir(), "txt" + id, true);
		spans = new ElementsTreeWPrepare<PropertiesHolder>(this);
		paragraphs = new ElementsTreeWPrepare<PropertiesHolder>(this);
		sections = new ElementsTreeWPrepare<PropertiesHolder>(this);
		if (!createFromFile) {
			text.appendText("\n"); // insert terminating paragraph
			ElementProperties props = EmptyProperties.INSTANCE;
			PropertiesHolder holder = new PropertiesHolder(props,
					getCurrentDocumentVersion());
			spans.setElementAtPosition(holder, 0);
			holder = new PropertiesHolder(props, getCurrentDocumentVersion());
			paragraphs.setElementAtPosition(holder, 0);
			holder = new PropertiesHolder(props, getCurrentDocumentVersion());
			sections.setElementAtPosition(holder, 0);
		}
		tables = new ElementsTree<TablePropertiesHolder>();
		comments = new RangesTree<ElementProperties>(true);
		bookmarks = new RangesTree<BookmarkProperties>(true);
		fields = new RangesTree<FieldProperties>(true, false);
	}

	public int getId() {
		return _id;
	}

	/**
	 * Rebinds a deserialized document: it restores the weak owner reference, registers as a
	 * listener again, and points the text tree at the new work directory under the same id-based
	 * name.
	 */
	void setWordDocument(WordDocument wordDocument) throws IOException {
		this.wordDocument = new WeakReference<WordDocument>(wordDocument);
		wordDocument.registerListener(this);
		((TextTree)text).setTempFilePackage(wordDocument.getWorkDir(), "txt" + _id, true);
	}

	/**
	 * Every PropertiesHolder created here is stamped with this owner-wide counter.
	 */
	public int getCurrentDocumentVersion() {
		return getWordDocument().documentVersion;
	}

	@Override
	public WordDocument getWordDocument() {
		return wordDocument.get();
	}

	@Override
	public void setView(IView view) {
		this.view = view;
	}

	@Override
	public void addTextDocumentListener(ITextDocumentListener listener) {
		textDocumentListeners.add(listener);
	}

	/**
	 * These four notify methods forward the event to each registered listener in the order the
	 * listeners were added.
	 */
	public void notifyTextAppended() {
		for (ITextDocumentListener listener : textDocumentListeners) {
			listener.notifyTextAppended();
		}
	}

	public void notifyTextInserted(int pos, int length) {
		for (ITextDocumentListener listener : textDocumentListeners) {
			listener.notifyTextInserted(pos, length);
		}
	}

	public void notifyTextDeleted(int pos, int length) {
		for (ITextDocumentListener listener : textDocumentListeners) {
			listener.notifyTextDeleted(pos, length);
		}
	}

	public void notifyStyleChanged(int pos, int length) {
		for (ITextDocumentListener listener : textDocumentListeners) {
			listener.notifyTextStyleChanged(pos, length);
		}
	}

	/**
	 * Together with undoCommandCommitted, this brackets a batch of edits so each listener receives
	 * startGroupNotify before the batch and endGroupNotify after it.
	 */
	@Override
	public void beginUndoCommandTransaction() {
		for (ITextDocumentListener listener : textDocumentListeners) {
			listener.startGroupNotify();
		}
	}

	@Override
	public void undoCommandCommitted() {
		for (ITextDocumentListener listener : textDocumentListeners) {
			listener.endGroupNotify();
		}
	}

	/**
	 * If the owner has already been collected, the command is dropped without any signal.
	 */
	protected void addUndoCommand(UndoCommand undoCommand) {
		WordDocument wordDocument = getWordDocument();
		if (wordDocument != null) {
			wordDocument.addToUndoCommand(undoCommand);
		}
	}

	@Override
	public void addParagraphBreak(int position, ElementProperties properties) {
		addParagraphBreakPrv(position, properties, true);
	}

	@Override
	public void addSectionBreak(int position, ElementProperties properties) {
		addSectionBreakPrv(position, properties, true);
	}

	/**
	 * Walks the paragraphs from the one containing from to the one containing to - 1. It returns
	 * true at the first list paragraph (list id >= 0) whose level plus dlvl stays within 0..8.
	 * Non-list paragraphs are ignored. For example, a single list paragraph at level 8 with dlvl 1
	 * gives 9 and returns false.
	 */
	@Override
	public boolean canIncreaseListLevel(int from, int to, int dlvl) {
		Assert.assertTrue(from < to);
		Assert.assertTrue(to <= getTextLength());
		// This is the key of the last paragraph to check; the loop stops after visiting it.
		int lastPos = paragraphs.getExactPositionOfElement(to - 1);
		IElementsTreeIterator<PropertiesHolder> iter = paragraphs.getIterator(from);
		ParagraphPropertiesGetter ppGetter = new ParagraphPropertiesGetter();
		int pos;
		do {
			Assert.assertTrue(iter.hasNext());
			pos = iter.getNextElementPosition();
			iter.next();
			ppGetter.init(getWordDocument(), this, pos);
			if (ppGetter.listId() >= 0) {
				int newLevel = ppGetter.listLevel() + dlvl;
				// one list paragraph that stays within the level range is enough
				if (newLevel >= MIN_LIST_LEVEL && newLevel <= MAX_LIST_LEVEL) {
					return true;
				}
			}
		} while (pos < lastPos);
		return false;
	}

	/**
	 * Closes the scratch stream, then drops the listeners, the view and the span, paragraph and
	 * section trees. Methods that use those trees fail afterwards, so the document must not be
	 * edited after close.
	 */
	public void close() {
		try {
			temporaryByteArrayStream.close();
		}
		catch (Exception e) {
			DebugConfig.e(null, e);
		}
		textDocumentListeners.clear();
		view = null;
		spans = null;
		paragraphs = null;
		sections = null;
	}

	/**
	 * Intentionally empty in this class; merging of consecutive deletes happens in
	 * incrementalDelete.
	 */
	@Override
	public void continueDelete(int position) {
	}

	/**
	 * All copying work is delegated to a fresh CopyHelper, with this document as the target.
	 */
	@Override
	public void copy(int position, int length, WordDocument fromDocument, boolean joinLast) {
		CopyHelper copyHelper = new CopyHelper();
		copyHelper.copy(position, length, this, fromDocument, joinLast);
	}

	/**
	 * Removes the table markers that a text deletion covers and records them for undo. The command
	 * is created only when at least one marker is removed or the start marker has to be adjusted,
	 * so null means the table structure was untouched. The asserts enforce proper nesting: inside
	 * the range, each begin marker must go deeper than the current level, and end markers must not
	 * climb above the level that surrounded the range.
	 */
	private DeleteTablesUndoCommand deleteTablesFromTree(
			IElementsTree<TablePropertiesHolder> tree, int begin, int length) {
		DeleteTablesUndoCommand cmd = null;
		int currentLevel = getTableLevel(begin);
		int levelBeforeStart = currentLevel;
		IElementsTreeIterator<TablePropertiesHolder> iter = tree.getIterator(begin);
		TablePropertiesHolder holderAtStart = null;
		// A table that begins exactly at begin keeps its begin marker, because deletion below
		// starts one key later. The level just before it is measured so that the nesting checks
		// can allow for the levels that marker opens.
		if (iter.hasNext() && iter.getNextElementPosition() == begin) {
			holderAtStart = iter.next();
			if (holderAtStart.isElementBegin(ElementPropertiesType.tableProperties)) {
				if (begin > 0) {
					levelBeforeStart = getTableLevel(begin - 1);
				} else {
					levelBeforeStart = 0;
				}
				Assert.assertTrue(levelBeforeStart <= currentLevel);
			} else {
				holderAtStart = null;
			}
		}
		// From here on, keys are one past the text offset, matching how getTableLevel and
		// incrementalInsert address the tables tree. The deleted key range is therefore [begin +
		// 1, begin + 1 + length).
		begin++;
		int end = begin + length;
		int pos;
		TablePropertiesHolder holder = null;
		while (iter.hasNext()) {
			pos = iter.getNextElementPosition();
			if (pos >= end)
				break;
			holder = iter.next();
			if (holder.isElementEnd(ElementPropertiesType.tableProperties)) {
				currentLevel--;
				Assert.assertTrue(currentLevel >= levelBeforeStart + ((holderAtStart == null) ? 0 : 1));
			} else if (holder.isElementBegin(ElementPropertiesType.tableProperties)) {
				int beginLevel = holder.getBeginElementLevel();
				Assert.assertTrue(beginLevel > currentLevel);
				currentLevel = beginLevel;
			} else {
				Assert.assertTrue(currentLevel > levelBeforeStart);
			}
			if (cmd == null) {
				cmd = new DeleteTablesUndoCommand(begin, length);
			}
			cmd.addElementInfo(holder, pos);
		}
		// When markers were removed, the last one must close a table, so a deletion never leaves a
		// half-removed table end behind.
		Assert.assertTrue(holder == null || holder.isElementEnd(ElementPropertiesType.tableProperties));
		tree.deletePositions(begin, end);
		if (holderAtStart == null) {
			Assert.assertEquals(currentLevel, levelBeforeStart);
		}
		else {
			Assert.assertTrue(currentLevel > levelBeforeStart);
			// If the surviving start marker opened more levels than are still closed inside the
			// range, it is lowered to the level that remains, and the difference is stored for
			// undo. For example, a marker that began level 3 with currentLevel 1 afterwards gets
			// setBeginsAtStart(2) and begin level 1.
			int oldBeginAtStart = holderAtStart.getBeginElementLevel();
			if (currentLevel < oldBeginAtStart) {
				// it is possible that the element originally started a few levels higher in the table hierarchy
				if (cmd == null) {
					cmd = new DeleteTablesUndoCommand(begin, length);
				}
				cmd.setBeginsAtStart(oldBeginAtStart - currentLevel);
				holderAtStart.setBeginLevel(currentLevel);
			}
			else {
				Assert.assertEquals(currentLevel, oldBeginAtStart);
			}
		}
		return cmd;
	}

	/**
	 * The element starts one past the key of the previous element. For example, with paragraph
	 * breaks at 9 and 20, position 15 gives 10.
	 */
	@Override
	public int getBeginingOfElementAt(int pos, ElementPropertiesType type) {
		IElementsTree<PropertiesHolder> tree = getTreeForElementType(type);

		return tree.getPreviousElementPosition(pos) + 1;
	}

	/**
	 * Scans the table markers backwards from the position. An exact-level begin marker ends the
	 * search. A begin marker that opened a deeper level also covers this level, so the nearest
	 * such marker is remembered while the scan keeps looking. -1 means nothing was found, and the
	 * returned value is a tables-tree key.
	 */
	@Override
	public int getBeginingOfLevelElementAt(final int position, final int level, final ElementPropertiesType type) {
		IElementsTreeIterator<TablePropertiesHolder> iterator = tables.getIterator(position + 1);
		int result = -1; // -1 means not found (special value)
		while (iterator.hasPrevious()) {
			final TablePropertiesHolder props = iterator.previous();
			if (props.isElementBegin(type)) {
				final int elementLevel = props.getBeginElementLevel();
				if (elementLevel == level) {
					result = iterator.getNextElementPosition();
					break;
				}
				else if (elementLevel > level) {
					result = iterator.getNextElementPosition();
				}
			}
			// The scan stops early only when a candidate is already held and a cell end of a
			// shallower level is reached, since markers beyond that point belong to an enclosing
			// cell.
			if (props.isElementEnd(ElementPropertiesType.cellProperties) &&
					props._tableLevel < level && result > 0) {
				// we reached a higher-level cell end, we can stop
				break;
			}
		}
		return result;
	}

	/**
	 * Looks forward for the end marker of this type at exactly this level, because table, row and
	 * cell properties are stored on their end markers. An end marker of a shallower level stops
	 * the search. If nothing is found, the defaults of the requested table type are returned; any
	 * other type throws.
	 */
	@Override
	public ElementProperties getLevelPropertiesAt(final int position, final int level, final ElementPropertiesType type) {
		IElementsTreeIterator<TablePropertiesHolder> iterator = tables.getIterator(position + 1);
		while (iterator.hasNext()) {
			TablePropertiesHolder holder = iterator.next();
			if (holder.isElementEnd(type)) {
				if (holder._tableLevel == level) {
					return holder.getProperties(type);
				}
				else if (holder._tableLevel < level) {
					break;
				}
			}
		}
		ElementProperties props;
		if (type == ElementPropertiesType.cellProperties) {
			props = CellProperties.DEFAULTS;
		}
		else if (type == ElementPropertiesType.tableRowProperties) {
			props = TableRowProperties.DEFAULTS;
		}
		else if (type == ElementPropertiesType.tableProperties) {
			props = TableProperties.DEFAULTS;
		}
		else {
			throw new IllegalArgumentException("Position is not in table.");
		}
		return props;
	}

	public TextDocumentLoader getLoader() {
		if (loader == null) {
			loader = new TextDocumentLoader(this);
		}
		return loader;
	}

	@Override
	public int getNumElements(int begin, int end, ElementPropertiesType type) {
		IElementsTree<PropertiesHolder> tree = getTreeForElementType(type);
		return tree.getNumElements(begin, end);
	}

	/**
	 * The tree's holders are themselves ElementProperties, so a holder is returned directly. A
	 * position with no element gets the shared defaultProperties.
	 */
	@Override
	public ElementProperties getPropertiesAt(int pos, ElementPropertiesType type) {
		IElementsTree<PropertiesHolder> tree = getTreeForElementType(type);
		ElementProperties holder = tree.getElementAtPosition(pos);
		if (holder == null) {
			holder = defaultProperties;
		}
		return holder;
	}

	public IElementsTree<PropertiesHolder> getSpansTree() {
		return spans;
	}

	/**
	 * Derives the nesting level from the nearest table marker at or before the position. A cell
	 * begin gives the level it opens. Any other marker must be a table end, which leaves the level
	 * one below the one it closed; for example, an end at level 2 gives 1. No marker at all gives
	 * 0, outside every table.
	 */
	@Override
	public int getTableLevel(int pos) {
		IElementsTreeIterator<TablePropertiesHolder> iter = tables.getIterator(pos + 1);
		TablePropertiesHolder holder;
		if (iter.hasPrevious()) {
			holder = iter.previous();
			if (holder.isElementBegin(ElementPropertiesType.cellProperties)) {
				return holder.getBeginElementLevel();
			} else {
				Assert.assertTrue(holder.isElementEnd(ElementPropertiesType.tableProperties));
				return holder._tableLevel - 1;
			}
		} else {
			return 0;
		}
	}

	public IElementsTree<TablePropertiesHolder> getTablesTree() {
		return tables;
	}

	/**
	 * Only spans, paragraphs and sections have their own trees here. Table, row and cell types
	 * live in the tables tree and go through the level-based methods instead.
	 */
	private IElementsTree<PropertiesHolder> getTreeForElementType(
			ElementPropertiesType elementPropsType) {
		IElementsTree<PropertiesHolder> tree;
		if (elementPropsType == ElementPropertiesType.spanProperties) {
			tree = spans;
		} else if (elementPropsType == ElementPropertiesType.paragraphProperties) {
			tree = paragraphs;
		} else if (elementPropsType == ElementPropertiesType.sectionProperties) {
			tree = sections;
		} else {
			throw new IllegalArgumentException("No tree for this element type.");
		}
		return tree;
	}

	/**
	 * Counts from the position through the last character of its element. For example, with a
	 * paragraph break at 20, position 15 gives 6. If no element ends at or after the position, the
	 * length runs to the end of the text.
	 */
	@Override
	public int howLongIsElementAt(int position, ElementPropertiesType type) {
		IElementsTree<PropertiesHolder> tree = getTreeForElementType(type);
		int exactPos = tree.getExactPositionOfElement(position);
		return exactPos < 0 ? text.getTextLength() - position : exactPos
				- position + 1;
	}

	/**
	 * Measures up to the first end marker of this type whose level is at or above the given level,
	 * so an inner cell's end does not stop the measurement of an outer one. For example, a marker
	 * key of 30 and a position of 25 give 5. With no such marker, the length runs to the end of
	 * the text.
	 */
	@Override
	public int howLongIsLevelElementAt(int position, int level, ElementPropertiesType type) {
		IElementsTreeIterator<TablePropertiesHolder> iter = tables.getIterator(position + 1);
		while (iter.hasNext()) {
			int pos = iter.getNextElementPosition();
			TablePropertiesHolder holder = iter.next();
			Assert.assertNotNull(holder);
			if (holder.isElementEnd(type) && holder._tableLevel <= level) {
				return pos - position;
			}
		}
		return text.getTextLength() - position;
	}

	/**
	 * Paste adds no log record of its own here. Instead, the owner is asked to save a checkpoint
	 * when the current undo command ends.
	 */
	@Override
	public int paste(WordDocument clipboardDocument, int position) {
		PasteDocumentUndoCommand cmd = new PasteDocumentUndoCommand();
		int result = cmd.apply(clipboardDocument, this, position);
		addUndoCommand(cmd);
		getWordDocument().forceSaveCheckpointAtEndUndoCommand();
		return result;
	}

	/**
	 * Called by the element trees, so a prepared holder carries the document version current at
	 * that moment.
	 */
	@Override
	public void prepareElement(PropertiesHolder element) {
		element.setCurrentDocVersion(getCurrentDocumentVersion());
	}

	/**
	 * Both pushes store the serialized view state in an undo command and also log it as an object
	 * record. Replay calls these same methods back.
	 */
	@Override
	public void pushRedoViewState(Serializable viewState) {
		RedoViewStateCommand cmd = new RedoViewStateCommand();
		cmd._textDocument = this;
		cmd._viewState = viewState;
		addUndoCommand(cmd);
		addCommandToLog(CMD_REDO_VIEW_STATE, viewState);
	}

	@Override
	public void pushUndoViewState(Serializable viewState) {
		UndoViewStateCommand cmd = new UndoViewStateCommand();
		cmd._textDocument = this;
		cmd._viewState = viewState;
		addUndoCommand(cmd);
		addCommandToLog(CMD_UNDO_VIEW_STATE, viewState);
	}

	/**
	 * Only the scratch buffers and the listener list are rebuilt here. The owner reference, view
	 * and loader stay unset until setWordDocument and getLoader are called.
	 */
	private void readObject(java.io.ObjectInputStream in)
			throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		temporaryBuffer = new byte[TMP_BUFFER_SIZE];
		temporaryByteArrayStream = new ByteArrayOutputStream();
		textDocumentListeners = new ArrayList<ITextDocumentListener>();
	}

	/**
	 * Places a new holder so that a paragraph ends at this position. This method does no undo,
	 * logging or notification; its callers handle those.
	 */
	PropertiesHolder setParagraphBreak(int position, ElementProperties properties) {
		PropertiesHolder holder = new PropertiesHolder(properties,
				getCurrentDocumentVersion());
		paragraphs.setElementAtPosition(holder, position);
		return holder;
	}

	/**
	 * Decides whether typed text joins the span on its left. Position 0 never does, and neither
	 * does a position right after a special span or at the end of a field. When the left character
	 * is a one-character paragraph end, the text joins left only if the span at the insertion
	 * point is itself special. In every other case it joins left.
	 */
	@Override
	public boolean shouldInsertInLeftSpan(int position) {
		if (position > 0) {
			SpanPropertiesGetter propertiesGetter = new SpanPropertiesGetter();
			propertiesGetter.init(getWordDocument(), this, position - 1);
			boolean leftSpanSpecialSymbol = propertiesGetter
					.isSpecialSpan();
			if (leftSpanSpecialSymbol) {
				return false;
			} else {
				if (isEndOfField(position)) {
					return false;
				} else {
					int lastParLength = howLongIsElementAt(position - 1,
							ElementPropertiesType.paragraphProperties);
					boolean leftSpanParEnd = (lastParLength == 1);
					if (leftSpanParEnd) {
						propertiesGetter.init(getWordDocument(), this, position);
						boolean currentSpanSpecialSymbol = propertiesGetter
								.isSpecialSpan();
						if (currentSpanSpecialSymbol) {
							return true;
						}
						else {
							return false;
						}
					}
					else {
						return true;
					}
					
				}
			}

		} else {
			return false;
		}
	}

	/**
	 * Deserializes one object from a slice of the buffer. Checked exceptions are wrapped in a
	 * RuntimeException, and runtime ones propagate unchanged.
	 */
	protected static Object readObject(byte[] buffer, int offset, int length) {
		try {
			final ByteArrayInputStream bais = new ByteArrayInputStream(buffer, offset,
					length);
			final ObjectInputStream ois = new ObjectInputStream(bais);
			final Object obj = ois.readObject();
			ois.close();
			bais.close();
			ois.close();
			bais.close();
			return obj;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The fixed-field record writers share this layout: the code, then each int, 4 bytes apiece,
	 * little-endian. That gives 8, 12 or 16 bytes.
	 */
	protected void addCommandToLog(int cmd, int p1) {
		WordDocument wordDocument = getWordDocument();
		if (wordDocument != null) {
			byte[] buf = temporaryBuffer;
			LittleEndian.putInt(buf, 0, cmd);
			LittleEndian.putInt(buf, 4, p1);
			try {
				wordDocument.addCommandFromTextDocumentToLog(_id, buf, 8);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}
	
	protected void addCommandToLog(int cmd, int p1, int p2) {
		WordDocument wordDocument = getWordDocument();
		if (wordDocument != null) {
			byte[] buf = temporaryBuffer;
			LittleEndian.putInt(buf, 0, cmd);
			LittleEndian.putInt(buf, 4, p1);
			LittleEndian.putInt(buf, 8, p2);
			try {
				wordDocument.addCommandFromTextDocumentToLog(_id, buf, 12);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected void addCommandToLog(int cmd, int p1, int p2, int p3) {
		WordDocument wordDocument = getWordDocument();
		if (wordDocument != null) {
			byte[] buf = temporaryBuffer;
			LittleEndian.putInt(buf, 0, cmd);
			LittleEndian.putInt(buf, 4, p1);
			LittleEndian.putInt(buf, 8, p2);
			LittleEndian.putInt(buf, 12, p3);
			try {
				wordDocument.addCommandFromTextDocumentToLog(_id, buf, 16);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Text record layout: code, position, character count, then each char as a 16-bit value. For
	 * example, "abc" takes 12 + 6 = 18 bytes.
	 */
	protected void addCommandToLog(int cmd, int position, CharSequence text) {
		WordDocument wordDocument = getWordDocument();
		if (wordDocument != null) {
			int length = text.length();
			byte[] buf = temporaryBuffer;
			if (buf.length < length * 2 + 12) {
				buf = new byte[length * 2 + 12];
			}
			LittleEndian.putInt(buf, 0, cmd);
			LittleEndian.putInt(buf, 4, position);
			LittleEndian.putInt(buf, 8, length);
			int offset = 12;
			for (int i = 0; i < length; i++) {
				LittleEndian.putShort(buf, offset, (short) text.charAt(i));
				offset += 2;
			}
			try {
				wordDocument.addCommandFromTextDocumentToLog(_id, buf, offset);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Object records: the 4-byte code, then any ints, then the Java serialization of the object.
	 * Resetting the shared stream first discards the bytes of the previous record.
	 */
	protected void addCommandToLog(int cmd, Object obj) {
		WordDocument wordDocument = getWordDocument();
		if (wordDocument != null) {
			temporaryByteArrayStream.reset();
			try {
				LittleEndian.putInt(cmd, temporaryByteArrayStream);
				final ObjectOutputStream oos = new ObjectOutputStream(temporaryByteArrayStream);
				oos.writeObject(obj);
				oos.flush();
				oos.close();
				wordDocument.addCommandFromTextDocumentToLog(_id,
						temporaryByteArrayStream.toByteArray(), temporaryByteArrayStream.size());
			}
			catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected void addCommandToLog(int cmd, int p1, Object obj) {
		WordDocument wordDocument = getWordDocument();
		if (wordDocument != null) {
			temporaryByteArrayStream.reset();
			try {
				LittleEndian.putInt(cmd, temporaryByteArrayStream);
				LittleEndian.putInt(p1, temporaryByteArrayStream);
				final ObjectOutputStream oos = new ObjectOutputStream(temporaryByteArrayStream);
				oos.writeObject(obj);
				oos.flush();
				oos.close();
				wordDocument.addCommandFromTextDocumentToLog(_id,
						temporaryByteArrayStream.toByteArray(), temporaryByteArrayStream.size());
			}
			catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected void addCommandToLog(int cmd, int p1, int p2, Object obj) {
		WordDocument wordDocument = getWordDocument();
		if (wordDocument != null) {
			temporaryByteArrayStream.reset();
			try {
				LittleEndian.putInt(cmd, temporaryByteArrayStream);
				LittleEndian.putInt(p1, temporaryByteArrayStream);
				LittleEndian.putInt(p2, temporaryByteArrayStream);
				final ObjectOutputStream oos = new ObjectOutputStream(temporaryByteArrayStream);
				oos.writeObject(obj);
				oos.flush();
				oos.close();
				wordDocument.addCommandFromTextDocumentToLog(_id,
						temporaryByteArrayStream.toByteArray(), temporaryByteArrayStream.size());
			}
			catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Decodes one record written by the addCommandToLog overloads and performs the edit it
	 * describes. Replay goes through the same edit methods, which create undo commands of their
	 * own. Integer-only records must be exactly as long as their fields; otherwise a "Bad command"
	 * exception is thrown. Unknown codes are skipped.
	 */
	void executeLogCommand(byte[] cmdBuf, int size) {
		int offset = 0;
		int cmd = LittleEndian.getInt(cmdBuf);
		offset += 4;
		switch (cmd) {
		case CMD_INSERT:
		case CMD_INC_INSERT: {
			int position = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int length = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			StringBuilder strB = new StringBuilder(length);
			for (int i = 0; i < length; i++) {
				strB.append((char) LittleEndian.getShort(cmdBuf, offset));
				offset += 2;
			}
			// The declared character count has to account for the whole record, so a truncated or
			// padded buffer is rejected.
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			if (cmd == CMD_INC_INSERT) {
				incrementalInsert(position, strB);
			} else {
				// Replay passes false so that this call does not write the record again.
				insertPrv(position, strB, false);
			}
			break;
		}
		case CMD_ADD_SECTION: {
			int pos = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			// The serialized properties follow the 8-byte header of code and position.
			ElementProperties props = (ElementProperties) readObject(cmdBuf, offset, size - 8);
			addSectionBreakPrv(pos, props, false);
			break;
		}
		case CMD_ADD_PARAGRAPH: {
			int pos = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			ElementProperties props = (ElementProperties) readObject(cmdBuf, offset, size - offset);
			addParagraphBreakPrv(pos, props, false);
			break;
		}
		case CMD_DELETE:
		case CMD_INC_DELETE: {
			int start = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int length = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			if (cmd == CMD_INC_DELETE) {
				incrementalDelete(start, length);
			} else {
				delete(start, length);
			}
			break;
		}
		case CMD_INSERT_TABLE: {
			int position = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int rows = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int cols = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			insertTable(position, rows, cols);
			break;
		}
		case CMD_START_TABLE: {
			int position = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			startTable(position, false);
			break;
		}
		case CMD_INSERT_SHAPE: {
			// The serialized shape starts right after the 4-byte code.
			Shape shape = (Shape) readObject(cmdBuf, offset, size - 4);
			insertShape(shape);
			break;
		}
		case CMD_END_TABLE: {
			int position = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			endTable(position, false);
			break;
		}
		case CMD_END_TABLE_ROW: {
			int position = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			endTableRow(position, false);
			break;
		}
		case CMD_END_TABLE_CELL: {
			int position = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			endTableCell(position, false);
			break;
		}
		case CMD_ADD_SPAN: {
			int start = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int end = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			ElementProperties props = (ElementProperties) readObject(cmdBuf, offset, size - 12);
			// setCharacterPropertiesPrv logs the start and end offsets, so the length is recovered
			// by subtraction here.
			setCharacterProperties(start, end - start, props);
			break;
		}
		case CMD_SET_PARAGRAPH_PROPS: {
			int start = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int end = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			ElementProperties props = (ElementProperties) readObject(cmdBuf, offset, size - 12);
			// The second int is the length that setParagraphProperties logged, and it is passed
			// through unchanged; the same holds for the range records below.
			setParagraphProperties(start, end, props);
			break;
		}
		case CMD_ADD_COMMENT:
		case CMD_ADD_BOOKMARK:
		case CMD_ADD_FIELD: {
			int start = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int end = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			ElementProperties props = (ElementProperties) readObject(cmdBuf, offset, size - 12);
			if (cmd == CMD_ADD_COMMENT) {
				addComment(start, end, props);
			} else if (cmd == CMD_ADD_BOOKMARK) {
				addBookmark(start, end, (BookmarkProperties) props);
			} else if (cmd == CMD_ADD_FIELD) {
				addField(start, end, (FieldProperties) props);
			} else {
				throw new RuntimeException("Bad command");
			}
			break;
		}
		case CMD_REMOVE_BOOKMARK: {
			// Bookmark removals are logged by bookmark name, so the range is looked up again by
			// that name before removal.
			String name = (String) readObject(cmdBuf, offset, size - 4);
			RangesTree.Range<BookmarkProperties> range = getBookmark(name);
			removeBookmark(range);
			break;
		}
		case CMD_UNDO_VIEW_STATE: {
			Serializable state = (Serializable) readObject(cmdBuf, offset, size - 4);
			pushUndoViewState(state);
			break;
		}
		case CMD_REDO_VIEW_STATE: {
			Serializable state = (Serializable) readObject(cmdBuf, offset, size - 4);
			pushRedoViewState(state);
			break;
		}
		case CMD_INC_LIST_LEVEL: {
			int start = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int end = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int level = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			increaseListLevel(start, end, level);
			break;
		}
		case CMD_REMOVE_LIST: {
			int start = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int end = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			if (offset != size) {
				throw new RuntimeException("Bad command");
			}
			removeList(start, end);
			break;
		}
		case CMD_CHANGE_LIST_AT: {
			int pos = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			ElementProperties props = (ElementProperties) readObject(cmdBuf, offset, size - 8);
			changeListAt(pos, props);
			break;
		}
		case CMD_INSERT_PICTURE: {
			ImageSource imageSource = (ImageSource) readObject(cmdBuf, offset, size - 4);
			insertPicture(imageSource);
			break;
		}
		case CMD_REMOVE_FIELD: {
			int pos = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			int index = LittleEndian.getInt(cmdBuf, offset);
			offset += 4;
			// A field removal is logged as a position plus an index among the fields at that
			// position. Skipping index entries reaches the same field; for example, index 2 skips
			// two fields and removes the third.
			IRangesIterator<FieldProperties> fieldIter = fields.getRangesAtPosition(pos);
			for (; index > 0; index--) {
				fieldIter.next();
			}
			removeFieldPrv(fields.getRange(fieldIter.next(), pos));
			break;
		}
		}
	}

	/**
	 * Adds the same property set (209 set to -1, 210 cleared) to every list paragraph that
	 * overlaps the range. Paragraphs that are not in a list are left alone. The undo command spans
	 * from the start of the first paragraph to the end of the last. The affected paragraphs must
	 * exist, which the asserts check.
	 */
	@Override
	public void removeList(int begin, int length) {
		Assert.assertTrue(length > 0);
		Assert.assertTrue(begin + length <= getTextLength());
		
		int lastPos = paragraphs.getExactPositionOfElement(begin + length - 1);
		// we are deleting the list for the whole paragraph, paragraph must exist
		Assert.assertTrue(lastPos != -1);
		int version = getCurrentDocumentVersion();
		int beginOfFirstParagraph = paragraphs.getPreviousElementPosition(begin) + 1;
		int cmdLength = lastPos - beginOfFirstParagraph + 1;
		SetParagraphPropertiesCommand cmd = new SetParagraphPropertiesCommand(this, beginOfFirstParagraph, cmdLength);
		IElementsTreeIterator<PropertiesHolder> iter = paragraphs.getIterator(begin);
		ParagraphPropertiesGetter ppGetter = new ParagraphPropertiesGetter();
		int pos;
		ParagraphProperties props = new ParagraphProperties();
		props.setProperty(209, IntProperty.create(-1));
		props.setProperty(210, Property.NULL);
		do {
			Assert.assertTrue(iter.hasNext());
			pos = iter.getNextElementPosition();
			PropertiesHolder holder = iter.next();
			ppGetter.init(getWordDocument(), this, pos);
			if (ppGetter.listId() >= 0) {
				holder.addProperties(props, version);
				cmd.addHolder(holder);
			}
		} while (pos < lastPos);
		cmd.redo();
		addUndoCommand(cmd);
		addCommandToLog(CMD_REMOVE_LIST, begin, length);
	}

	/**
	 * Merges a delete into the previous DeleteTextUndoCommand when the new range ends exactly
	 * where that command starts, as with repeated backspace. For example, a previous start of 10
	 * and length 1, followed by begin 9 and length 1, becomes start 9 and length 2. Anything else
	 * falls back to a full delete. Merged deletes must not touch table markers, which the asserts
	 * before and after check.
	 */
	@Override
	public void incrementalDelete(int begin, int length) {
		WordDocument wordDocument = getWordDocument();
		DeleteTextUndoCommand userCmd = wordDocument._currentUndoCommand
				.getLastCommand(DeleteTextUndoCommand.class);
		if (userCmd == null || begin + length != userCmd._start) {
			delete(begin, length);
		} else {
			userCmd.textUndoCommand = text.deleteText(begin, length, userCmd.textUndoCommand);
			userCmd.spansUndoCommand = deleteSpansFromTree(spans, begin, length, userCmd);
			// Records how many paragraph holders the command held before this step. The difference
			// afterwards tells whether this step removed a paragraph break and so needs a style
			// notification.
			int deleteParagraphCount = 0;
			if (userCmd.paragraphsUndoCommand != null) {
				deleteParagraphCount = userCmd.paragraphsUndoCommand.restoreObjects.size();
			}
			userCmd.paragraphsUndoCommand = deleteParagraphsFromTree(paragraphs, begin, length, userCmd);
			if (userCmd.paragraphsUndoCommand != null) {
				deleteParagraphCount = userCmd.paragraphsUndoCommand.restoreObjects.size() - deleteParagraphCount;
			}
			userCmd.sectionsUndoCommand = deleteSectionsFromTree(sections, begin, length, userCmd);
			Assert.assertNull(userCmd.tablesUndoCommand);
			userCmd.tablesUndoCommand = deleteTablesFromTree(tables, begin, length);
			Assert.assertNull(userCmd.tablesUndoCommand);
			userCmd._start = begin;
			userCmd._length += length;
			userCmd.commentsUndoCommand = comments.deleteText(begin, length,
					userCmd.commentsUndoCommand);
			userCmd.bookmarksUndoCommand = bookmarks.deleteText(begin, length,
					userCmd.bookmarksUndoCommand);
			userCmd.fieldsUndoCommand = fields.deleteText(begin, length,
					userCmd.fieldsUndoCommand);
			notifyTextDeleted(begin, length);
			if (deleteParagraphCount > 0) {
				notifyStyleChanged(begin,
						paragraphs.getExactPositionOfElement(begin) - begin + 1);
			}
			addCommandToLog(CMD_INC_DELETE, begin, length);
		}
	}

	/**
	 * Records the span holders whose keys fall inside the deleted range, extending an earlier
	 * merged command if one is given. A span that covers begin - 1 but ends inside the range is
	 * saved as the first span and put back at begin - 1 after deletion. This keeps the surviving
	 * start of that span with its own properties.
	 */
	private DeleteSpansCommand deleteSpansFromTree(
			IElementsTree<PropertiesHolder> tree, int begin, int length,
			DeleteTextUndoCommand userCmd) {
		Assert.assertTrue(userCmd == null || begin + length == userCmd._start);
		int end = begin + length;
		int pos;
		DeleteSpansCommand cmd = null;
		int saveToPos = end;
		int totalLength = length;
		if (userCmd != null) {
			totalLength += userCmd._length;
			if (userCmd.spansUndoCommand != null) {
				cmd = userCmd.spansUndoCommand;
				cmd._start = begin;
				cmd._length = totalLength;
				// The previous merged step re-placed its first span at its own begin - 1, which is
				// end - 1 here. That holder is excluded from the plain record, because the
				// first-span branch below captures it again.
				if (cmd._firstSpanSet) {
					saveToPos--;
					cmd._firstSpanSet = false;
				}
			}
		}
		PropertiesHolder firstSpan = null;
		IElementsTreeIterator<PropertiesHolder> iter;
		if (begin > 0) {
			// go to the previous element and see if it starts at (begin-1)
			iter = tree.getIterator(begin - 1);
			pos = iter.getNextElementPosition();
			if (pos >= begin && pos < end) {
				firstSpan = iter.next();
				if (cmd == null) {
					cmd = new DeleteSpansCommand(begin, totalLength);
				}
				cmd.setFirstSpanInfo(firstSpan, pos);
			} else if (pos == begin - 1) {
				iter.next();
			}
		} else {
			iter = tree.getIterator(begin);
		}
		while (iter.hasNext()) {
			pos = iter.getNextElementPosition();
			if (pos >= saveToPos)
				break;
			PropertiesHolder holder = iter.next();
			if (cmd == null) {
				cmd = new DeleteSpansCommand(begin, totalLength);
			}
			cmd.addElementInfo(holder, pos);
		}
		tree.deletePositions(begin, end);
		if (firstSpan != null) {
			tree.setElementAtPosition(firstSpan, begin - 1);
		}
		return cmd;
	}

	/**
	 * When the range contains paragraph breaks, the paragraph that holds begin keeps its
	 * properties: its holder overwrites the first break at or after end, which then closes the
	 * joined paragraph. For example, with breaks at 5 and 12, deleting 3..6 moves the holder from
	 * 5 to 12, and after the shift the joined paragraph ends at 8. A range with no breaks only
	 * shifts the keys.
	 */
	private DeleteParagraphsCommand deleteParagraphsFromTree(
			IElementsTree<PropertiesHolder> tree, int begin, int length,
			DeleteTextUndoCommand userCmd) {
		Assert.assertTrue(userCmd == null || begin + length == userCmd._start);
		DeleteParagraphsCommand cmd = null;
		int totalLength = length;
		if (userCmd != null) {
			totalLength += userCmd._length;
			if (userCmd.paragraphsUndoCommand != null) {
				cmd = userCmd.paragraphsUndoCommand;
				cmd._start = begin;
				cmd._length = totalLength;
			}
		}
		IElementsTreeIterator<PropertiesHolder> iter = tree.getIterator(begin);
		int pos;
		Assert.assertTrue(iter.hasNext());
		int end = begin + length;
		pos = iter.getNextElementPosition();
		if (pos < end) {
			PropertiesHolder paragraphProps = iter.next();
			// the first paragraph is still deleted but we store it so we can
			// later restore it
			ArrayList<PropertiesHolder> prevObj = null;
			IntArrayList prevPos = null;
			if (cmd != null) {
				prevObj = cmd.restoreObjects;
				prevPos = cmd.restorePositions;
				cmd.restoreObjects = new ArrayList<PropertiesHolder>();
				cmd.restorePositions = new IntArrayList();
			} else {
				cmd = new DeleteParagraphsCommand(begin, totalLength);
			}
			cmd.addElementInfo(paragraphProps, pos);
			Assert.assertTrue(iter.hasNext());
			while (true) {
				pos = iter.getNextElementPosition();
				if (pos >= end)
					break;
				PropertiesHolder holder = iter.next();
				cmd.addElementInfo(holder, pos);
				Assert.assertTrue(iter.hasNext());
			}
			// Only the first step of a merge records the overwritten holder, at its key before any
			// earlier deletion (pos + offset). Later steps carry over the list saved by the
			// earlier steps.
			if (prevObj == null) {
				int offset = totalLength - length;
				cmd.addElementInfo(iter.next(), pos + offset);
			} else {
				Assert.assertTrue(prevObj.size() > 0);
				int n = prevObj.size();
				for (int i = 0; i < n; i++) {
					cmd.addElementInfo(prevObj.get(i), prevPos.get(i));
				}
			}

			// now we add back the first paragraph (which we keep)
			tree.setElementAtPosition(paragraphProps, pos);
		}
		tree.deletePositions(begin, end);
		return cmd;
	}

	/**
	 * Unlike paragraphs, the removed section breaks are only recorded and dropped; no holder is
	 * moved to take their place.
	 */
	private DeleteSectionsUndoCommand deleteSectionsFromTree(IElementsTree<PropertiesHolder> tree, int begin, int length, DeleteTextUndoCommand userCmd) {
		Assert.assertTrue(userCmd == null || begin + length == userCmd._start);
		DeleteSectionsUndoCommand cmd = null;
		int totalLength = length;
		if (userCmd != null) {
			totalLength += userCmd._length;
			if (userCmd.sectionsUndoCommand != null) {
				cmd = userCmd.sectionsUndoCommand;
				cmd._start = begin;
				cmd._length = totalLength;
			}
		}
		int end = begin + length;
		IElementsTreeIterator<PropertiesHolder> iter = tree.getIterator(begin);
		while (iter.hasNext()) {
			int pos = iter.getNextElementPosition();
			if (pos >= end)
				break;
			if (cmd == null) {
				cmd = new DeleteSectionsUndoCommand(begin, totalLength);
			}
			cmd.addElementInfo(iter.next(), pos);
		}
		tree.deletePositions(begin, begin + length);
		return cmd;
	}

	/**
	 * Extends the last InsertTextUndoCommand, which has to exist, with more typed text. The trees
	 * are shifted from different origins, matching how each one is keyed: paragraphs and sections
	 * from the position, spans from one before, and tables from one after. Any span formatting
	 * recorded in the same undo command is stretched to cover the new characters.
	 */
	@Override
	public void incrementalInsert(int position, CharSequence text) {
		WordDocument wordDocument = getWordDocument();
		InsertTextUndoCommand cmd = wordDocument._currentUndoCommand.getLastCommand(InsertTextUndoCommand.class);
		Assert.assertNotNull(cmd);
		int textLength = text.length();
		cmd._length += textLength;
		cmd._textTreeUndoCommand = this.text.insertText(position, text, cmd._textTreeUndoCommand);
		paragraphs.shiftRight(position, textLength);
		sections.shiftRight(position, textLength);
		spans.shiftRight(position - 1, textLength);
		tables.shiftRight(position + 1, textLength);
		comments.insertText(position, textLength);
		bookmarks.insertText(position, textLength);
		fields.insertText(position, textLength);
		notifyTextInserted(position, textLength);
		
		addCommandToLog(CMD_INC_INSERT, position, text);
		
		AddSpanPropertiesUndoCommand apCmd = wordDocument._currentUndoCommand
				.getLastCommand(AddSpanPropertiesUndoCommand.class);
		if (apCmd != null) {
			apCmd._endPos += textLength;
		}
	}

	/**
	 * These four table helpers share one pattern: build a command, redo it at once, register it,
	 * and log only when asked. Replay passes false so the record is not written again. The end
	 * helpers attach fresh default properties of the matching type.
	 */
	private void startTable(int position, boolean addToLog) {
		StartTableUndoCommand cmd = new StartTableUndoCommand(this, position);
		cmd.redo();
		addUndoCommand(cmd);
		if (addToLog) {
			addCommandToLog(CMD_START_TABLE, position);
		}
	}

	private void endTable(int position, boolean addToLog) {
		TableProperties tableProps = new TableProperties();
		EndTableElementUndoCommand cmd = new EndTableElementUndoCommand(this,
				position, tableProps, ElementPropertiesType.tableProperties);
		cmd.redo();
		addUndoCommand(cmd);
		if (addToLog) {
			addCommandToLog(CMD_END_TABLE, position);
		}
	}

	private void endTableRow(int position, boolean addToLog) {
		TableRowProperties tableRowProps = new TableRowProperties();
		EndTableElementUndoCommand cmd = new EndTableElementUndoCommand(this,
				position, tableRowProps,
				ElementPropertiesType.tableRowProperties);
		cmd.redo();
		addUndoCommand(cmd);
		if (addToLog) {
			addCommandToLog(CMD_END_TABLE_ROW, position);
		}
	}

	private void endTableCell(int position, boolean addToLog) {
		CellProperties cellProperties = new CellProperties();
		EndTableElementUndoCommand cmd = new EndTableElementUndoCommand(this,
				position, cellProperties, ElementPropertiesType.cellProperties);
		cmd.redo();
		addUndoCommand(cmd);
		if (addToLog) {
			addCommandToLog(CMD_END_TABLE_CELL, position);
		}
	}

	/**
	 * After placing the break, listeners are told to restyle everything from the start of the
	 * paragraph now ending here through the end of the following paragraph. For example, with a
	 * previous break at 9, the new break at 15 and the next at 30, the notification covers offset
	 * 10 with length 21. A break on the last character has no following paragraph.
	 */
	public void addParagraphBreakPrv(int position, ElementProperties properties, boolean addToLog) {
		AddParagraphUndoCommand cmd = new AddParagraphUndoCommand();
		PropertiesHolder newProperties = setParagraphBreak(position, properties);
		cmd._textDocument = this;
		cmd._properties = newProperties;
		cmd._position = position;
		int startOfParagraph = paragraphs.getPreviousElementPosition(position) + 1;
		int endOfNextParagraph = position;
		if (position + 1 < text.getTextLength()) {
			endOfNextParagraph = paragraphs.getExactPositionOfElement(position + 1);
		}
		addUndoCommand(cmd);
		notifyStyleChanged(startOfParagraph, endOfNextParagraph - startOfParagraph + 1);
		if (addToLog) {
			addCommandToLog(CMD_ADD_PARAGRAPH, position, properties);
		}
	}

	@Override
	public void setCharacterProperties(int position, int length,
			ElementProperties properties) {
		setCharacterPropertiesPrv(position, length, properties, true);
	}

	/**
	 * The command applies the properties straight away. The log stores start and end offsets
	 * rather than a length, and executeLogCommand converts them back.
	 */
	private void setCharacterPropertiesPrv(int position, int length,
			ElementProperties properties, boolean addToLog) {
		int startPosition = position;
		int endPosition = position + length;
		AddSpanPropertiesUndoCommand cmd = new AddSpanPropertiesUndoCommand(
				this, startPosition, endPosition, properties);
		cmd.apply();
		addUndoCommand(cmd);
		if (addToLog) {
			addCommandToLog(CMD_ADD_SPAN, startPosition, endPosition, properties);
		}
	}

	/**
	 * The undo command's range is widened by one character on each side, except at the text start
	 * and after the final paragraph. For example, with breaks at 9, 20 and 40 in 50 characters,
	 * begin 12 and length 5 give lastPos 20 and a command over 9..21, so length 13. Every
	 * paragraph in the range gets the properties, whether or not it is in a list.
	 */
	@Override
	public void setParagraphProperties(int begin, int length,
			ElementProperties props) {
		Assert.assertTrue(length > 0);
		Assert.assertTrue(begin + length <= getTextLength());
		int lastPos = paragraphs.getExactPositionOfElement(begin + length - 1);
		// paragraph must exist
		Assert.assertTrue(lastPos != -1);
		int version = getCurrentDocumentVersion();
		int beginOfFirstParagraph = paragraphs.getPreviousElementPosition(begin) + 1;
		if (beginOfFirstParagraph > 0) {
			beginOfFirstParagraph--; // start one position before the first paragraph
		}
		int cmdLength = lastPos - beginOfFirstParagraph + 1;
		if (lastPos < text.getTextLength() - 1) {
			// extend by one unless the last paragraph ends the text
			cmdLength++;
		}
		SetParagraphPropertiesCommand cmd = new SetParagraphPropertiesCommand(this, beginOfFirstParagraph, cmdLength);
		IElementsTreeIterator<PropertiesHolder> iter = paragraphs.getIterator(begin);
		int pos;
		do {
			Assert.assertTrue(iter.hasNext());
			pos = iter.getNextElementPosition();
			PropertiesHolder holder = iter.next();
			holder.addProperties(props, version);
			cmd.addHolder(holder);
		} while (pos < lastPos);
		cmd.redo();
		addUndoCommand(cmd);
		addCommandToLog(CMD_SET_PARAGRAPH_PROPS, begin, length, props);
	}

	@Override
	public void insertTable(int position, int rows, int cols) {
		Assert.assertTrue(rows > 0);
		Assert.assertTrue(cols > 0);
		InsertTableUndoCommand cmd = new InsertTableUndoCommand(this, position,
				rows, cols);
		cmd.apply();
		addUndoCommand(cmd);
		addCommandToLog(CMD_INSERT_TABLE, position, rows, cols);
	}

	/**
	 * The notification runs from the start of the affected section through the end of the next
	 * one, and the end is treated as exclusive after the increment. For example, with a previous
	 * break at 9, the new one at 15 and the next at 30, it covers offset 10 with length 21. A
	 * break at or past the last character notifies up to the break itself.
	 */
	public void addSectionBreakPrv(int position, ElementProperties properties,
			boolean addToLog) {
		AddSectionUndoCommand cmd = new AddSectionUndoCommand();
		PropertiesHolder newProperties = setSectionBreak(position, properties);
		cmd._textDocument = this;
		cmd._properties = newProperties;
		cmd._position = position;
		int startOfSection = sections.getPreviousElementPosition(position) + 1;
		int endOfNextSection;
		if (((position + 1) >= text.getTextLength())) {
			endOfNextSection = position;
		}
		else {
			endOfNextSection = sections.getExactPositionOfElement(position + 1);
		}
		endOfNextSection++;
		addUndoCommand(cmd);
		notifyStyleChanged(startOfSection, endOfNextSection - startOfSection);
		if (addToLog) {
			addCommandToLog(CMD_ADD_SECTION, position, properties);
		}
	}

	/**
	 * Places a new section holder at this position; it does no undo, logging or notification.
	 */
	PropertiesHolder setSectionBreak(int position, ElementProperties properties) {
		PropertiesHolder holder = new PropertiesHolder(properties, getCurrentDocumentVersion());
		sections.setElementAtPosition(holder, position);
		return holder;
	}

	/**
	 * Shifts the level of each list paragraph in the range by delta and clamps the result to 0..8.
	 * For example, level 7 with +3 becomes 8. A paragraph whose level would not change, such as
	 * level 8 with +1, is left out of the command. The log keeps the requested delta, not the
	 * clamped levels.
	 */
	@Override
	public void increaseListLevel(int begin, int length, int delta) {
		Assert.assertTrue(length > 0);
		Assert.assertTrue(begin + length <= getTextLength());
		int lastPos = paragraphs.getExactPositionOfElement(begin + length - 1);
		// we are increasing the list for the whole paragraph, paragraph must exist
		Assert.assertTrue(lastPos != -1);
		int version = getCurrentDocumentVersion();
		int beginOfFirstParagraph = paragraphs.getPreviousElementPosition(begin) + 1;
		int cmdLength = lastPos - beginOfFirstParagraph + 1;
		SetParagraphPropertiesCommand cmd = new SetParagraphPropertiesCommand(this, beginOfFirstParagraph, cmdLength);
		IElementsTreeIterator<PropertiesHolder> iter = paragraphs.getIterator(begin);
		ParagraphPropertiesGetter ppGetter = new ParagraphPropertiesGetter();
		int pos;
		do {
			Assert.assertTrue(iter.hasNext());
			pos = iter.getNextElementPosition();
			PropertiesHolder holder = iter.next();
			ppGetter.init(getWordDocument(), this, pos);
			if (ppGetter.listId() >= 0) {
				int newLevel = ppGetter.listLevel() + delta;
				if (newLevel < MIN_LIST_LEVEL) {
					newLevel = MIN_LIST_LEVEL;
				}
				else if (newLevel > MAX_LIST_LEVEL) {
					newLevel = MAX_LIST_LEVEL;
				}
				if (newLevel != ppGetter.listLevel()) {
					ParagraphProperties props = new ParagraphProperties();
					props.setProperty(210, IntProperty.create(newLevel));
					holder.addProperties(props, version);
					cmd.addHolder(holder);
				}
			}
		} while (pos < lastPos);
		cmd.redo();
		addUndoCommand(cmd);
		addCommandToLog(CMD_INC_LIST_LEVEL, begin, length, delta);
	}

	/**
	 * The list to change is identified by the numbering id and level of the paragraph at the
	 * position, which must belong to a list.
	 */
	@Override
	public void changeListAt(int position, ElementProperties listProps) {
		WordDocument doc = getWordDocument();
		ParagraphPropertiesGetter ppGetter = new ParagraphPropertiesGetter();
		ppGetter.init(doc, this, position);
		int listNumberingId = ppGetter.listId();
		int listLevel = ppGetter.listLevel();
		Assert.assertTrue(listNumberingId >= 0);
		ChangeListPropsUndoCommand cmd = new ChangeListPropsUndoCommand(this, listNumberingId, listLevel, listProps);
		cmd.redo();
		addUndoCommand(cmd);
		addCommandToLog(CMD_CHANGE_LIST_AT, position, listProps);
	}

	/**
	 * The record is logged before the owner inserts the image. The returned id comes from the
	 * owner; insertShape follows the same order.
	 */
	@Override
	public int insertPicture(ImageSource imageSource) {
		addCommandToLog(CMD_INSERT_PICTURE, imageSource);
		WordDocument doc = getWordDocument();
		int imageId = doc.insertImage(imageSource);
		return imageId;		
	}

	public int insertShape(Shape shape) {
		addCommandToLog(CMD_INSERT_SHAPE, shape);
		WordDocument doc = getWordDocument();
		int shapeId = doc.insertShape(shape);
		return shapeId;
	}
	
	@Override
	public int getTextLength() {
		return text.getTextLength();
	}

	@Override
	public CharSequence getText(int fromPos, int maxLength) {
		return text.getText(fromPos, maxLength);
	}

	@Override
	public void insert(int position, CharSequence chars) {
		insertPrv(position, chars, true);
	}
	
	
	/**
	 * Whether the text joins the left span is decided before the insert, since the insert changes
	 * the spans. Afterwards, any of properties 121, 126 or 139 found on the span at the position
	 * is cleared on the new text; only the first one present is cleared. These follow-up calls are
	 * not logged, because replaying the insert record runs this method again and repeats them.
	 */
	public void insertPrv(final int position, final CharSequence chars, boolean addToLog) {
		final boolean expandLeftSpan = shouldInsertInLeftSpan(position);
		final InsertTextUndoCommand cmd = new InsertTextUndoCommand();
		cmd.apply(position, chars, expandLeftSpan, this);
		addUndoCommand(cmd);
		
		final ElementProperties p = getPropertiesAt(position, ElementPropertiesType.spanProperties);
		if(p.getIntProperty(121, -1) != -1){
			final SingleElementProperties sp = new SingleElementProperties(121, NullProperty.NULL);
			setCharacterPropertiesPrv(position, chars.length(), sp, false);
		}
		else if (p.getBooleanProperty(126, false)) {
			final SingleElementProperties sp = new SingleElementProperties(126, NullProperty.NULL);
			setCharacterPropertiesPrv(position, chars.length(), sp, false);
		}
		else if (p.getIntProperty(139, -1) != -1) {
			final SingleElementProperties sp = new SingleElementProperties(139, NullProperty.NULL);
			setCharacterPropertiesPrv(position, chars.length(), sp, false);
		}
		
		// Clears the hyperlink style on the new text when the span carries that style and the
		// neighbouring character is inside a hyperlink field but the insertion point is not. The
		// neighbour is the left character when the left span is joined, otherwise the first
		// character after the inserted text.
		if (p.getIntProperty(0, -1) == getWordDocument().getStyles().getHyperlinkStyle()
				&&
			isInHyperlink(expandLeftSpan ? position - 1 : chars.length() + position)
				&&
			!isInHyperlink(position)) {
			final SingleElementProperties sp = new SingleElementProperties(0, NullProperty.NULL);
			setCharacterPropertiesPrv(position, chars.length(), sp, false);
		}
		
		if (addToLog) {
			addCommandToLog(CMD_INSERT, position, chars);
		}
	}

	/**
	 * Each structure gets its own undo part, in a fixed order: text, spans, paragraphs, sections,
	 * tables, then the three range trees. When paragraph breaks were removed, listeners also
	 * restyle from begin through the end of the joined paragraph.
	 */
	@Override
	public void delete(int begin, int length) {
		DeleteTextUndoCommand cmd = new DeleteTextUndoCommand(this, begin, length);
		cmd.textUndoCommand = text.deleteText(begin, length, null);
		cmd.spansUndoCommand = deleteSpansFromTree(spans, begin, length, null);
		cmd.paragraphsUndoCommand = deleteParagraphsFromTree(paragraphs, begin, length, null);
		cmd.sectionsUndoCommand = deleteSectionsFromTree(sections, begin, length, null);
		cmd.tablesUndoCommand = deleteTablesFromTree(tables, begin, length);
		cmd.commentsUndoCommand = comments.deleteText(begin, length, null);
		cmd.bookmarksUndoCommand = bookmarks.deleteText(begin, length, null);
		cmd.fieldsUndoCommand = fields.deleteText(begin, length, null);
		addUndoCommand(cmd);
		notifyTextDeleted(begin, length);
		if (cmd.paragraphsUndoCommand != null) {
			notifyStyleChanged(begin, paragraphs.getExactPositionOfElement(begin) - begin + 1);
		}
		addCommandToLog(CMD_DELETE, begin, length);
	}

	/**
	 * The comments tree itself serves as the lock object; getFieldsLock does the same for the
	 * fields tree.
	 */
	@Override
	public Object getCommentsLock() {
		return comments;
	}

	@Override
	public boolean isInComment(int position) {
		return comments.isPositionInRange(position);
	}

	@Override
	public IRangesIterator<ElementProperties> getCommentsAtPosition(int pos) {
		return comments.getRangesAtPosition(pos);
	}

	@Override
	public IRangeSpansIterator<ElementProperties> getCommentSpans() {
		return comments.getRangeSpans();
	}

	@Override
	public int getBeginOfCommentSpan(int pos) {
		return comments.getRangeSpanBegin(pos);
	}

	@Override
	public int howLongIsCommentSpan(int pos) {
		return comments.howLongIsRangeSpan(pos);
	}

	@Override
	public void addComment(int start, int length, ElementProperties properties) {
		addUndoCommand(comments.addRange(start, start + length,
				properties, this));
		addCommandToLog(CMD_ADD_COMMENT, start, length, properties);
	}
	
	@Override
	public boolean hasBookmarks() {
		return !bookmarks.isEmpty();
	}
	
	/**
	 * Returns the bookmark whose property 400 equals the name; a bookmark without that property
	 * compares as "".
	 */
	@Override
	public RangesTree.Range<BookmarkProperties> getBookmark(final String name) {
		return bookmarks.getRange(new RangesTree.IPredicate<BookmarkProperties>() {
			
			@Override
			public boolean eval(BookmarkProperties object) {
				return object.getStringProperty(400, "").equals(name);
			}
		});
	}
			
	@Override
	public Collection<RangesTree.Range<BookmarkProperties>> getBookmarks() {
		return bookmarks.getAllRanges();
	}

	@Override
	public IRangeSpansIterator<BookmarkProperties> getBookmarkSpans() {
		return bookmarks.getRangeSpans();
	}

	@Override
	public void addBookmark(int start, int length,
			BookmarkProperties properties) {
		addUndoCommand(bookmarks.addRange(start, start + length, properties, null));
		addCommandToLog(CMD_ADD_BOOKMARK, start, length, properties);
	}
	
	/**
	 * The log keeps only the bookmark's property 400, which replay uses to find the range again.
	 */
	@Override
	public void removeBookmark(RangesTree.Range<BookmarkProperties> bookmark) {
		addUndoCommand(bookmarks.removeRange(bookmark, null));
		addCommandToLog(CMD_REMOVE_BOOKMARK, bookmark.getProperties().getStringProperty(400, ""));
	}

	@Override
	public Object getFieldsLock() {
		return fields;
	}
	
	@Override
	public RangesTree.Range<FieldProperties> getFieldRange(FieldProperties field,
			int positionHint) {
		return fields.getRange(field, positionHint);
	}

	@Override
	public void getFieldStartAndEnd(FieldProperties field,
			int positionHint, TextRange range) {
		fields.getRangeStartAndEnd(field, positionHint, range);
	}

	@Override
	public IRangesIterator<FieldProperties> getFieldsAtPosition(int pos) {
		return fields.getRangesAtPosition(pos);
	}

	@Override
	public IRangeSpansIterator<FieldProperties> getFieldSpans() {
		return fields.getRangeSpans();
	}

	@Override
	public IRangeSpansIterator<FieldProperties> getFieldSpans(int begin, int end) {
		return fields.getRangeSpans(begin, end);
	}

	/**
	 * A result of -1 from the ranges tree is turned into the rest of the text.
	 */
	@Override
	public int howLongIsFieldSpan(int pos) {
		int result = fields.howLongIsRangeSpan(pos);
		if (result == -1) {
			result = getTextLength() - pos;
		}
		return result;
	}

	@Override
	public void addField(int start, int length, FieldProperties field) {
		addUndoCommand(fields.addRange(start, start + length, field, this));
		addCommandToLog(CMD_ADD_FIELD, start, length, field);
	}

	/**
	 * Finds the field's index among the fields at its start by comparing properties objects by
	 * identity. The index is logged before removal, so replay sees the same list of fields.
	 */
	@Override
	public void removeField(RangesTree.Range<FieldProperties> range) {
		IRangesIterator<FieldProperties> fieldIter = fields.getRangesAtPosition(range.getStart());
		int index = 0;
		while (fieldIter.hasNext()) {
			if (fieldIter.next() == range.getProperties()) {
				break;
			}
			index++;
		}
		addCommandToLog(CMD_REMOVE_FIELD, range.getStart(), index);
		removeFieldPrv(range);
	}

	private void removeFieldPrv(RangesTree.Range<FieldProperties> range) {
		addUndoCommand(fields.removeRange(range, this));		
	}
	
	private boolean isEndOfField(int position) {
		return fields.isEndOfRange(position);
	}

	/**
	 * A field counts as a hyperlink when its property 700, trimmed, starts with the hyperlink
	 * field name.
	 */
	private boolean isInHyperlink(int pos) {
		final IRangesIterator<FieldProperties> fieldIt = fields.getRangesAtPosition(pos);
		while (fieldIt.hasNext()) {
			final ElementProperties fp = fieldIt.next();
			final String formula = fp.getStringProperty(700, "");
			if (formula.trim().startsWith(FieldProperties.HyperlinkFieldName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Produces two separate undo commands and two log records: the hyperlink span style first,
	 * then the field that holds the formula built from the address.
	 */
	@Override
	public void insertHyperLink(int start, int length, String linkAddress) {
		FieldProperties field = new FieldProperties();
		field.setProperty(700, new StringProperty(FormulaParser.urlToFormula(linkAddress)));
		SpanProperties span = new SpanProperties();
		span.setProperty(0, IntProperty.create(getWordDocument().getStyles().getHyperlinkStyle()));
		setCharacterProperties(start, length, span);
		addField(start, length, field);
	}
}
