/*
 * Holds a word-processing document model and keeps a crash-recoverable copy of it on disk. The
 * model has a main text, lazily created indexed texts for endnotes, footers, footnotes, headers
 * and comments, and fonts, styles, list definitions, images, shapes and themes. Edits are grouped
 * between beginUndoCommand and endUndoCommand into combined commands on an undo stack, and
 * listeners are told when each group begins and commits. A checkpoint serializes the whole model
 * into one of two alternating log files, and later command records are appended after it. A small
 * state file records which log is current and how far it is valid, so that restoring deserializes
 * the snapshot and replays the records up to that point.
 */
package com.lanrobex.office.wio.docmodel.impl;

import android.util.SparseIntArray;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.undoredo.UndoCommand;
import com.lanrobex.office.undoredo.UndoStack;
import com.lanrobex.office.wio.convert.IImporter;
import com.lanrobex.office.wio.convert.docx.ThemeConvertor;
import com.lanrobex.office.wio.docmodel.IEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IIndexedEditableTextDocument;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.IWordDocumentListener;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.cmd.CreateListUndoCommand;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.style.Theme;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.Assert;

import com.google.common.base.Throwables;

import javax.annotation.Nonnull;

public class WordDocument implements IWordDocument {

	/**
	 * The state file is a leading int naming the current slot, followed by two slots of STATE_SIZE
	 * bytes each, so its length is 2 * 1024 + 4 = 2052 bytes. Slot 0 starts at offset 4 and slot 1
	 * starts at offset 1028.
	 */
	private static final int STATE_FILE_VERSION = 0;
	private static final int STATE_SIZE = 1024;
	private static final int TEMP_BUFFER_SIZE = 128;
	private static final String DOCUMENT_STATE_FILE = "state.bin";
	private static final String COMMANDS_LOG_FILE_0 = "log0.bin";
	private static final String COMMANDS_LOG_FILE_1 = "log1.bin";

	/**
	 * Values of documentState. DOCUMENT_ERROR is sticky: once it is set, setDocumentState ignores
	 * any later value.
	 */
	public static final int DOCUMENT_LOADING = 0;
	public static final int DOCUMENT_NORMAL = 1;
	public static final int DOCUMENT_ERROR = 2;

	/**
	 * These IDs are written into text-tree log records, and getTextById maps them back to a text
	 * when the log is replayed.
	 */
	private static final int MAIN_TEXT_ID = 0;
	private static final int ENDNOTES_TEXT_ID = 1;
	private static final int COMMENTS_TEXT_ID = 5;
	private static final int FOOTERS_TEXT_ID = 2;
	private static final int FOOTNOTES_TEXT_ID = 3;
	private static final int HEADERS_TEXT_ID = 4;

	/**
	 * Every log record begins and ends with one of these codes. The trailing copy lets a record be
	 * recognised from its end as well as its start.
	 */
	private static final int TEXT_TREE_COMMAND = 0;
	private static final int BEGIN_UNDO_COMMAND = 1;
	private static final int END_UNDO_COMMAND = 2;
	private static final int UNDO_COMMAND = 3;
	private static final int REDO_COMMAND = 4;
	private static final int UNDO_LEVEL_COMMAND = 5;
	protected static final int CREATE_LIST_COMMAND = 6;
	private static final int SET_DOCUMENT_PROPERTIES = 7;

	private TextDocument mMainText;
	private IndexedTextDocument mCommentsText;
	private IndexedTextDocument mEndnotesText;
	private IndexedTextDocument mFootnotesText;
	private IndexedTextDocument mFootersText;
	private IndexedTextDocument mHeadersText;

	/**
	 * documentVersion goes up on each begin or redo and down on each undo. isModified compares it
	 * with documentLastSavedVersion.
	 */
	int documentVersion;
	int documentLastSavedVersion;
	private int documentState;

	/**
	 * Images, shapes and themes are addressed by their list index. Those indices are returned by
	 * the insert and add methods and stay valid because items are only ever appended.
	 */
	private final List<ImageSource> images;
	private final List<Shape> shapes;

	private Map<Integer, IndexedTextDocument> txbxContents;
	private final Map<String, Short> shapeTypes;
	private final List<String> shapeIds;

	private final List<Theme> themes;

	private FontList fontList;

	private Styles mStyles;

	private final List<ElementProperties> mListDefinitions;

	/**
	 * This is non-null only between beginUndoCommand and endUndoCommand. addToUndoCommand drops
	 * any command that arrives outside that window.
	 */
	CombinedUndoCommand _currentUndoCommand;

	private UndoStack undoStack;

	/**
	 * This is the current of the two log files, and _currentLogIdx (0 or 1) says which one it is.
	 * The command records are appended at its file pointer, so that pointer also serves as the
	 * valid length that gets stored in the state file.
	 */
	private RandomAccessFile _commandsLog;
	private int _currentLogIdx;
	private RandomAccessFile stateFile;

	private TempFilesPackage workDir;
	/**
	 * Shared scratch buffer that getTempBuffer hands out for reads of at most TEMP_BUFFER_SIZE
	 * bytes.
	 */
	private final byte[] temporaryBuffer;

	ArrayList<IWordDocumentListener> _documentListeners;

	/**
	 * While this is set, canUndo reports true, and the next undo or begin first asks this editor
	 * to stop.
	 */
	IWordDocument.IIncrementalEditor _ieRequester;

	/**
	 * Set while the log is being replayed. It stops replayed operations from appending records or
	 * syncing state a second time.
	 */
	private boolean _loadingCommandsLog;

	long docUid;

	private volatile IImporter _importer;

	/**
	 * Maps each image index to the number of outstanding getImage calls. lockedImages is the total
	 * across all images.
	 */
	private SparseIntArray imageLocks;

	private int lockedImages;

	/**
	 * When set, the next endUndoCommand writes a full checkpoint in place of only syncing the log.
	 */
	boolean _forceSaveCheckpoint;

	WordDocumentLoader _loader;

	/**
	 * _passwordToOpenModified records whether the password differs from the value that was last
	 * marked saved. It is persisted in the state slot along with the password.
	 */
	private String _passwordToOpen;
	private boolean _passwordToOpenModified;

	private ElementProperties mDocumentProperties;

	public WordDocument(TempFilesPackage workDir, boolean dontAddDefaults) {
		this(workDir, dontAddDefaults, false);
	}

	/**
	 * With restore set, the constructor first tries to rebuild the model from the state and log
	 * files. If that fails, or restore is false, it builds a fresh model, state file and empty
	 * log. Any IOException leaves the document in DOCUMENT_ERROR instead of throwing.
	 */
	public WordDocument(TempFilesPackage workDir, boolean dontAddDefaults,
			boolean restore) {
		mListDefinitions = new ArrayList<ElementProperties>();
		temporaryBuffer = new byte[TEMP_BUFFER_SIZE];

		this.workDir = workDir;
		documentState = DOCUMENT_LOADING;
		documentVersion = 0;
		documentLastSavedVersion = 0;
		images = new ArrayList<ImageSource>();
		shapes = new ArrayList<Shape>();
		txbxContents = new HashMap<Integer, IndexedTextDocument>();
		shapeTypes = new HashMap<String, Short>();
		shapeIds = new ArrayList<String>();
		themes = new ArrayList<Theme>();
		fontList = new FontList();
		mStyles = new Styles();
		_currentUndoCommand = null;
		_documentListeners = new ArrayList<IWordDocumentListener>();
		_loadingCommandsLog = false;
		imageLocks = new SparseIntArray();
		lockedImages = 0;
		_passwordToOpenModified = false;
		// This flag is cleared only when tryToLoadState has already rebuilt the whole model.
		boolean createNew = true;

		try {
			if (restore) {
				createNew = !tryToLoadState();
			}

			if (createNew) {
				docUid = System.currentTimeMillis();
				_currentUndoCommand = null;
				this.undoStack = new UndoStack();
				mMainText = new TextDocument(this, MAIN_TEXT_ID,
						dontAddDefaults);
				// The state file is sized to hold both slots. The int written at offset 0 is later
				// read as the current-slot index, and because STATE_FILE_VERSION is 0 it names
				// slot 0.
				stateFile = this.workDir.createTempFile(DOCUMENT_STATE_FILE);
				stateFile.setLength(2 * STATE_SIZE + 4);
				stateFile.writeInt(STATE_FILE_VERSION);
				stateFile.getFD().sync();

				// A fresh document starts on log 0. Without defaults no checkpoint is written
				// here, so the log stays empty until a checkpoint is made.
				_currentLogIdx = 0;
				_commandsLog = this.workDir.createTempFile(getLogName(_currentLogIdx));
				if (!dontAddDefaults) {
					// The defaults are checkpointed at once, so a restore replays from a model
					// that already contains them.
					addDefaults();
					saveCheckpointStateSync();
				}
			}
		} catch (IOException exception) {
			// On failure the state file is closed and nulled, so saveDocumentState will skip it
			// from then on.
			if(stateFile != null) {
				try {
					stateFile.close();
				} catch (IOException e) {
					
				} finally {
					stateFile = null;
				}
			}
			setDocumentState(DOCUMENT_ERROR);
		}
	}

	/**
	 * DOCUMENT_ERROR can never be left. For example, setDocumentState(DOCUMENT_NORMAL) after an
	 * error keeps DOCUMENT_ERROR.
	 */
	public void setDocumentState(int newState) {
		if (documentState != WordDocument.DOCUMENT_ERROR) {
			documentState = newState;
		}
	}

	/**
	 * isModified reports false after this call until the version or the password changes again.
	 */
	@Override
	public void documentSaved() {
		documentLastSavedVersion = documentVersion;
		_passwordToOpenModified = false;
	}

	public void increaseDocVersion() {
		documentVersion++;
	}

	public void decreaseDocVersion() {
		documentVersion--;
	}

	/**
	 * Fills in the default fonts, then the default styles, then the default style properties, all
	 * on this document.
	 */
	public void addDefaults() {
		fontList.addDefaultFonts();
		mStyles.createDefaultStyles(this);
		mStyles.initDefaultProperties(this);
	}

	/**
	 * An active incremental editor counts as undoable even when the stack is empty, because undo
	 * first makes it stop.
	 */
	@Override
	public boolean canUndo() {
		return _ieRequester != null || undoStack.canUndo();
	}

	/**
	 * The UNDO record is written before the stack changes. Listeners then see one begin/commit
	 * pair around the undo, and afterwards the log is synced and the state slot is updated.
	 */
	@Override
	public void undo() {

		Assert.assertTrue(canUndo());

		stopIncrementalEditing();

		try {
			addCommandToLog(UNDO_COMMAND, null, 0);
		} catch (IOException e) {
			setDocumentState(WordDocument.DOCUMENT_ERROR);
			throw Throwables.propagate(e);
		}

		notifyBeginUndoCommand();

		undoStack.undo();

		// Undo moves back one version. For example, version 4 becomes 3, and if the save was at 3
		// then isModified becomes false.
		documentVersion--;

		notifyEndUndoCommand();

		try {
			saveCommandsLog();
		} catch (IOException e) {
			setDocumentState(WordDocument.DOCUMENT_ERROR);
			throw Throwables.propagate(e);
		}
	}

	@Override
	public boolean canRedo() {
		return undoStack.canRedo();
	}

	/**
	 * Unlike undo, the REDO record is appended after the stack has changed, and it is then synced
	 * together with the state.
	 */
	@Override
	public void redo() {

		Assert.assertTrue(canRedo());

		notifyBeginUndoCommand();

		undoStack.redo();

		documentVersion++;

		notifyEndUndoCommand();

		try {
			addCommandToLog(REDO_COMMAND, null, 0);
			saveCommandsLog();
		} catch (IOException e) {
			setDocumentState(WordDocument.DOCUMENT_ERROR);
			throw Throwables.propagate(e);
		}
	}

	/**
	 * This is a no-op unless a group is open. While one is open, commands accumulate into the
	 * single combined command that endUndoCommand pushes.
	 */
	@Override
	public void addToUndoCommand(UndoCommand command) {
		if (_currentUndoCommand != null) {
			_currentUndoCommand.addCommand(command);
		}
	}

	/**
	 * Opens an edit group. Groups cannot nest, which the assert checks. Starting a new edit
	 * discards the redo history.
	 */
	@Override
	public void beginUndoCommand() {

		stopIncrementalEditing();

		Assert.assertNull(_currentUndoCommand);
		try {
			undoStack.clearRedos();
			documentVersion++;
			// A new edit can land on the same version number as the saved copy while holding
			// different content. For example, after saving at 3, undoing to 2 and then editing,
			// the version is 3 again, so the saved marker becomes -1 to keep isModified true.
			if (documentVersion == documentLastSavedVersion) {
				documentLastSavedVersion = -1;
			}
			_currentUndoCommand = new CombinedUndoCommand();
			addCommandToLog(BEGIN_UNDO_COMMAND, null, 0);
		} catch (IOException ioexception) {
			setDocumentState(WordDocument.DOCUMENT_ERROR);
			throw new RuntimeException(ioexception);
		}

		notifyBeginUndoCommand();
	}

	/**
	 * The Increment variants only notify listeners. They neither touch the stack nor write to the
	 * log.
	 */
	@Override
	public void beginUndoCommandIncrement() {
		notifyBeginUndoCommand();
	}

	// same as begin undo command, but after this the document will ask the
	// incremental editor to stop incremental editing
	@Override
	public void beginUndoCommand(IIncrementalEditor ieRequester) {
		// The editor is stored after beginUndoCommand, because beginUndoCommand itself calls
		// stopIncrementalEditing and would otherwise clear it straight away.
		beginUndoCommand();
		_ieRequester = ieRequester;
	}

	/**
	 * Pushes the open group onto the stack, appends END_UNDO_COMMAND, and notifies listeners. The
	 * group is then made durable either by syncing the log and state or, when a checkpoint was
	 * requested, by writing a full checkpoint. The return value is the group that was just pushed.
	 */
	@Override
	public CombinedUndoCommand endUndoCommand() {
		Assert.assertNotNull(_currentUndoCommand);

		CombinedUndoCommand lastUndoCommand = _currentUndoCommand;

		undoStack.pushCommand(_currentUndoCommand);

		_currentUndoCommand = null;
		try {
			addCommandToLog(END_UNDO_COMMAND, null, 0);
		} catch (IOException e) {
			setDocumentState(WordDocument.DOCUMENT_ERROR);
			throw Throwables.propagate(e);
		}

		notifyEndUndoCommand();

		// A forced checkpoint replaces the plain log sync, and the request is cleared so it
		// applies to one group only.
		if (!_forceSaveCheckpoint) {
			try {
				saveCommandsLog();
			} catch (IOException e) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw Throwables.propagate(e);
			}
		} else {
			_forceSaveCheckpoint = false;
			try {
				saveCheckpointStateSync();
			} catch (IOException e) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw Throwables.propagate(e);
			}
		}

		return lastUndoCommand;
	}

	@Override
	public void endUndoCommandIncrement() {
		notifyEndUndoCommand();
	}

	/**
	 * The editor reference is cleared even when it is null, so stop is requested at most once per
	 * begin.
	 */
	@Override
	public void stopIncrementalEditing() {
		if (_ieRequester != null) {
			_ieRequester.stopIncrementalEditing();
		}
		_ieRequester = null;
	}

	/**
	 * Rebuilds the model from the checkpoint snapshot at the start of the current log, then
	 * replays records up to lastLogPosition. It returns true on success. An IOException sets the
	 * error state and is rethrown, while any other exception makes it return false.
	 */
	private boolean loadCommandsLog(int lastLogPosition) throws IOException {
		try {
			_loadingCommandsLog = true;

			// The snapshot is read through a stream on the same file descriptor, starting from
			// offset 0.
			_commandsLog.seek(0);
			FileInputStream logFileStream = new FileInputStream(
					_commandsLog.getFD());
			BufferedInputStream logBufStream = new BufferedInputStream(
					logFileStream);
			ObjectInputStream logFileObjectStream = new ObjectInputStream(
					logBufStream);
			// The fields below are read in exactly the order saveCheckpointStateSync writes them,
			// so any change to one must be mirrored in the other.
			long commandsStartPosition = 0;
			try {
				docUid = logFileObjectStream.readLong();
				documentVersion = logFileObjectStream.readInt();
				documentLastSavedVersion = logFileObjectStream.readInt();

				mDocumentProperties = (ElementProperties) logFileObjectStream
						.readObject();

				fontList = (FontList) logFileObjectStream.readObject();
				mListDefinitions.clear();
				mListDefinitions
						.addAll((ArrayList<ElementProperties>) logFileObjectStream
								.readObject());
				mStyles = (Styles) logFileObjectStream.readObject();

				mMainText = (TextDocument) logFileObjectStream.readObject();
				mMainText.setWordDocument(this);

				mFootnotesText = (IndexedTextDocument) logFileObjectStream
						.readObject();
				if (mFootnotesText != null)
					mFootnotesText.setWordDocument(this);

				mEndnotesText = (IndexedTextDocument) logFileObjectStream
						.readObject();
				if (mEndnotesText != null)
					mEndnotesText.setWordDocument(this);

				mFootersText = (IndexedTextDocument) logFileObjectStream
						.readObject();
				if (mFootersText != null)
					mFootersText.setWordDocument(this);

				mHeadersText = (IndexedTextDocument) logFileObjectStream
						.readObject();
				if (mHeadersText != null)
					mHeadersText.setWordDocument(this);

				mCommentsText = (IndexedTextDocument) logFileObjectStream
						.readObject();
				if (mCommentsText != null)
					mCommentsText.setWordDocument(this);

				images.clear();
				images.addAll((ArrayList<ImageSource>) logFileObjectStream
						.readObject());
				shapes.clear();
				shapes.addAll((ArrayList<Shape>) logFileObjectStream
						.readObject());
				themes.clear();
				themes.addAll((ArrayList<Theme>) logFileObjectStream
						.readObject());
				// Lock counts are rebuilt at zero, one for each restored image.
				for (int i = 0; i < images.size(); i++) {
					imageLocks.append(i, 0);
				}

				_importer = (IImporter) logFileObjectStream.readObject();

				undoStack = (UndoStack) logFileObjectStream.readObject();
				// The buffered stream has read ahead, so the file length minus what is still
				// available gives the offset just past the snapshot, where the command records
				// begin.
				commandsStartPosition = _commandsLog.length()
						- logBufStream.available();
			} finally {
				try {
					logFileObjectStream.close();
				} finally {
					try {
						logBufStream.close();
					} finally {
						logFileStream.close();
					}
				}
			}
			_commandsLog.seek(commandsStartPosition);
			// Records are replayed with _loadingCommandsLog set, so undo, redo and the other
			// replayed calls do not append to the log again.
			while (_commandsLog.getFilePointer() < lastLogPosition) {
				readCommandFromLogAndExecute();
			}
			// Replay must stop exactly on the recorded boundary. A record that straddles it means
			// the state and the log disagree.
			Assert.assertEquals(lastLogPosition, _commandsLog.getFilePointer());
			return true;
		} catch (IOException exception) {
			setDocumentState(DOCUMENT_ERROR);
			throw exception;
		} catch (Exception exception) {

		} finally {
			// The flag is cleared on every exit path so that normal editing logs again.
			_loadingCommandsLog = false;
		}
		return false;
	}

	protected void addCommandToLog(int cmdId, byte[] buffer, int sizeToWrite)
			throws IOException {

	};

	/**
	 * Appends one text-tree record: code, size, text ID, payload, size, documentVersion, code. The
	 * size counts the payload plus the 4-byte ID. For example, a 10-byte payload stores 14 and
	 * makes a 34-byte record. Nothing is written during replay.
	 */
	public void addCommandFromTextDocumentToLog(int textDocumentId,
			byte[] buffer, int sizeToWrite) throws IOException {
		if (!_loadingCommandsLog) {
			try {
				_commandsLog.writeInt(TEXT_TREE_COMMAND);
				_commandsLog.writeInt(sizeToWrite + 4);
				_commandsLog.writeInt(textDocumentId);
				_commandsLog.write(buffer, 0, sizeToWrite);
				_commandsLog.writeInt(sizeToWrite + 4);
				_commandsLog.writeInt(documentVersion);
				_commandsLog.writeInt(TEXT_TREE_COMMAND);
			} catch (IOException e) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw e;
			}
		}
	}

	/**
	 * Returns the index of the appended definition, which is the list's size minus one.
	 */
	int addList(ElementProperties properties) {
		mListDefinitions.add(properties);
		return mListDefinitions.size() - 1;
	}

	/**
	 * closeType 1 writes a checkpoint before closing, so the session can be restored later.
	 * closeType 0 deletes the current log and the state file after closing. Other values close the
	 * files without doing either.
	 */
	@Override
	public void close(int closeType) throws IOException {

		_ieRequester = null;

		if (closeType == 1) {
			saveCheckpointStateSync();
		}

		if (stateFile != null) {
			stateFile.close();
		}
		_commandsLog.close();

		undoStack.clear();

		mMainText.close();

		if (mFootnotesText != null)
			mFootnotesText.close();

		if (mEndnotesText != null)
			mEndnotesText.close();

		if (mFootersText != null)
			mFootersText.close();

		if (mHeadersText != null)
			mHeadersText.close();

		if (mCommentsText != null)
			mCommentsText.close();

		if(closeType == 0) {
			workDir.deleteFile(getLogName(_currentLogIdx));
			workDir.deleteFile(DOCUMENT_STATE_FILE);
		}

		_documentListeners.clear();
		_importer = null;
	}

	/**
	 * Runs the list-creation command at once, outside any undo group, and records it with a
	 * serialized properties parameter. The result is the index of the last list definition once
	 * the command has run. Replay calls this method again.
	 */
	@Override
	public int createList(ElementProperties properties) {
		CreateListUndoCommand command = new CreateListUndoCommand(mMainText,
				properties);
		command.redo();
		addCommandToLog(CREATE_LIST_COMMAND, properties);
		return mListDefinitions.size() - 1;
	}

	/**
	 * Takes effect at the next endUndoCommand, which writes a checkpoint in place of a plain log
	 * sync.
	 */
	void forceSaveCheckpointAtEndUndoCommand() {
		_forceSaveCheckpoint = true;

	}

	/**
	 * The loader is created on first use and reused after that.
	 */
	public WordDocumentLoader getDocumentLoader() {
		if (_loader == null)
			_loader = new WordDocumentLoader(this);
		return _loader;
	}

	@Override
	public ElementProperties getDocumentProperties() {
		return mDocumentProperties;
	}

	public int getDocumentState() {
		return documentState;
	}

	/**
	 * The indexed texts are created on first access. A creation failure sets the error state and
	 * is rethrown unchecked.
	 */
	@Override
	public IIndexedEditableTextDocument getEndnotesText() {
		if (mEndnotesText == null) {
			try {
				mEndnotesText = new IndexedTextDocument(this,
						ENDNOTES_TEXT_ID);
			} catch (IOException ioexception) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw new RuntimeException(ioexception);
			}
		}
		return mEndnotesText;
	}

	@Override
	public IIndexedEditableTextDocument getFootersText() {
		if (mFootersText == null) {
			try {
				mFootersText = new IndexedTextDocument(this,
						FOOTERS_TEXT_ID);
			} catch (IOException ioexception) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw new RuntimeException(ioexception);
			}
		}
		return mFootersText;
	}

	@Override
	public IIndexedEditableTextDocument getFootnotesText() {
		if (mFootnotesText == null) {
			try {
				mFootnotesText = new IndexedTextDocument(this,
						FOOTNOTES_TEXT_ID);
			} catch (IOException ioexception) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw new RuntimeException(ioexception);
			}
		}
		return mFootnotesText;
	}

	@Override
	public IIndexedEditableTextDocument getHeadersText() {
		if (mHeadersText == null) {
			try {
				mHeadersText = new IndexedTextDocument(this,
						HEADERS_TEXT_ID);
			} catch (IOException ioexception) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw new RuntimeException(ioexception);
			}
		}
		return mHeadersText;
	}

	public IImporter getImporter() {
		return _importer;
	}

	// assuming file pointer is on the beginning of command
	private long getLastPointer(long lastLogPosition) throws IOException {
		// Scans records up to lastLogPosition and returns the start offset of the last begin,
		// undo, redo, undo-level, list or properties record, computed as the pointer after its
		// code minus 4. End-undo and text-tree records are only skipped.
		long lastPointer = 0;
		while (_commandsLog.getFilePointer() < lastLogPosition) {
			int cmdType = _commandsLog.readInt();
			switch (cmdType) {
			// cmdSize already covers the text ID, so skipping cmdSize plus the 12-byte trailer
			// reaches the next record.
			case TEXT_TREE_COMMAND:
				int cmdSize = _commandsLog.readInt();
				_commandsLog.skipBytes(cmdSize + 8 + 4);// skip command data,
														// trailing size, version
														// and cmd code
				break;
			case REDO_COMMAND:
			case UNDO_COMMAND:
			case BEGIN_UNDO_COMMAND:
			case UNDO_LEVEL_COMMAND:
				// The pointer is taken just after the 4-byte code, which is why the result
				// subtracts 4.
				lastPointer = _commandsLog.getFilePointer();
				cmdSize = _commandsLog.readInt();
				// end command
				if (cmdSize == 0)
					_commandsLog.skipBytes(4 + 8);// skip one size, one version
													// and cmd code
				break;
			case END_UNDO_COMMAND:
				cmdSize = _commandsLog.readInt();
				// end command
				if (cmdSize == 0)
					_commandsLog.skipBytes(4 + 8);// skip one size, one version
													// and cmd code

				break;
			// Object records are positioned by reading the whole parameter, including its trailer.
			case CREATE_LIST_COMMAND:
			case SET_DOCUMENT_PROPERTIES:
				lastPointer = _commandsLog.getFilePointer();
				readSingleObjectParameterFromLog(_commandsLog);
				break;
			default:
				throw new IOException("Bad log format.");
			}
		}
		return lastPointer - 4;
	}

	@Override
	public int getListCount() {
		return mListDefinitions.size();
	}

	/**
	 * Out-of-range indices, including negative ones, return null instead of throwing.
	 */
	@Override
	public ElementProperties getListProperties(int index) {
		return (index < 0 || index >= mListDefinitions.size()) ? null
				: mListDefinitions.get(index);
	}

	@Override
	public IEditableTextDocument getMainText() {
		return mMainText;
	}

	@Override
	public String getPasswordToOpen() {
		return _passwordToOpen;
	}

	@Override
	public Styles getStyles() {
		return mStyles;
	}

	@Override
	public IIndexedEditableTextDocument getTextBoxesText() {
		return null;
	}

	@Override
	public boolean isEditable() {
		return documentState == DOCUMENT_NORMAL ? true : false;
	}

	@Override
	public boolean isLoadedOk() {
		return documentState == DOCUMENT_NORMAL ? true : false;
	}

	/**
	 * The document counts as modified when the version differs from the saved one or the password
	 * has changed. For example, version 5 with saved version 5 and an unchanged password gives
	 * false.
	 */
	@Override
	public boolean isModified() {
		return documentVersion == documentLastSavedVersion
				&& !_passwordToOpenModified ? false : true;
	}

	protected void notifyBeginUndoCommand() {
		for (IWordDocumentListener listener : _documentListeners) {
			listener.beginUndoCommandTransaction();
		}
	}

	protected void notifyEndUndoCommand() {
		for (IWordDocumentListener listener : _documentListeners) {
			listener.undoCommandCommitted();
		}
	}

	/**
	 * Reads one record at the file pointer and applies it. Parameterless records (size 0) are five
	 * ints: code, 0, version, one more int, code. Their handlers call the public undo, redo, begin
	 * and end methods, which skip logging during replay.
	 */
	private void readCommandFromLogAndExecute() throws IOException {
		int cmdType = _commandsLog.readInt();
		switch (cmdType) {
		case TEXT_TREE_COMMAND:
			int cmdSize = _commandsLog.readInt();
			int txtDocId = _commandsLog.readInt();
			// The payload length is cmdSize minus the 4-byte text ID, because the ID has already
			// been read.
			byte[] buffer = getTempBuffer(cmdSize - 4);
			_commandsLog.read(buffer, 0, cmdSize - 4);
			_commandsLog.skipBytes(3 * 4); // end of command - cmd size,
											// version and command code
			getTextById(txtDocId).executeLogCommand(buffer, cmdSize - 4);
			break;
		// These handlers act only when the size field is 0, which every parameterless record
		// written here carries.
		case REDO_COMMAND:
			cmdSize = _commandsLog.readInt();
			if (cmdSize == 0) {// end of command
				_commandsLog.skipBytes(4 + 8); // size, version and command code
				redo();
			}
			break;
		case UNDO_COMMAND:
			cmdSize = _commandsLog.readInt();
			if (cmdSize == 0) { // end of command
				_commandsLog.skipBytes(4 + 8); // size, version and command code
				undo();
			}
			break;
		case BEGIN_UNDO_COMMAND:
			cmdSize = _commandsLog.readInt();
			if (cmdSize == 0) {// end of command
				_commandsLog.skipBytes(4 + 8); // size, version and command code
				beginUndoCommand();
			}
			break;
		case END_UNDO_COMMAND:
			cmdSize = _commandsLog.readInt();
			if (cmdSize == 0) {// end of command
				_commandsLog.skipBytes(4 + 8); // size, version and command code
				endUndoCommand();
			}
			break;
		// The fourth int of this record carries the target version instead of a trailer size. A
		// checkpoint writes it right after the snapshot, and replay undoes until documentVersion
		// is no longer above that target.
		case UNDO_LEVEL_COMMAND:
			// undo until the document version reaches the stored undo level
			cmdSize = _commandsLog.readInt();
			if (cmdSize == 0) { // end of command
				_commandsLog.skipBytes(4); // version
				cmdSize = _commandsLog.readInt();// undo level
				_commandsLog.skipBytes(4); // command code
				while (cmdSize < documentVersion) {
					undo();
				}
			}
			break;
		// The object parameter is deserialized and the list is created again, just as createList
		// did when the edit was first made.
		case CREATE_LIST_COMMAND:
			createList((ElementProperties) readSingleObjectParameterFromLog(_commandsLog));
			break;
		case SET_DOCUMENT_PROPERTIES:
			setDocumentProperties((ElementProperties) readSingleObjectParameterFromLog(_commandsLog));
			break;
		default:
			throw new IOException("Bad log format.");
		}
	}

	/**
	 * Reads a size-prefixed serialized object and skips the 12-byte trailer. If deserialization
	 * fails, or the object read is null, it throws IOException("Bad log format.").
	 */
	private Object readSingleObjectParameterFromLog(RandomAccessFile raf)
			throws IOException {
		int size = raf.readInt();
		byte[] buffer = getTempBuffer(size);
		raf.read(buffer, 0, size);
		// Per the inline comment, this skip covers the trailing size, the version and the closing
		// code, leaving the pointer at the next record.
		raf.skipBytes(8 + 4); // skip trailing size, version and command code
		Object result = null;
		// let's create some auxiliary objectstream and read property definition
		// from it
		ObjectInputStream objectInputStream = new ObjectInputStream(
				new ByteArrayInputStream(buffer, 0, size));
		try {
			result = objectInputStream.readObject();
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		if (result == null) {
			throw new IOException("Bad log format.");
		}

		objectInputStream.close();
		return result;
	}

	public void registerListener(IWordDocumentListener listener) {
		_documentListeners.add(listener);
	}

	/**
	 * Runs the checkpoint on a new thread. Any throwable it raises only sets DOCUMENT_ERROR and
	 * does not reach the caller.
	 */
	void saveCheckpointStateAsync() {
		new Thread() {
			@Override
			public void run() {
				try {
					saveCheckpointStateSync();
				} catch (Throwable t) {
					setDocumentState(WordDocument.DOCUMENT_ERROR);
				}
			};
		}.start();
	}

	/**
	 * Replay also calls this method, which restores the properties without appending to the log
	 * again.
	 */
	@Override
	public void setDocumentProperties(ElementProperties properties) {
		mDocumentProperties = properties;
		addCommandToLog(SET_DOCUMENT_PROPERTIES, properties);
	}

	public void setImporter(IImporter importer) {
		_importer = importer;
	}

	void setListDefinitions(List<ElementProperties> list) {
		mListDefinitions.clear();
		mListDefinitions.addAll(list);
	}

	/**
	 * ArrayList.clone is shallow, so the returned list is new but its ElementProperties elements
	 * are shared.
	 */
	public List<ElementProperties> cloneListDefinitions() {
		Object result = ((ArrayList<ElementProperties>) mListDefinitions)
				.clone();
		return (ArrayList<ElementProperties>) result;
	}

	public void setListProperties(int index, ElementProperties properties) {
		mListDefinitions.set(index, properties);
	}

	/**
	 * Marks the password as modified only when it differs from the current one, with null compared
	 * separately. It then persists both values in a new state slot.
	 */
	@Override
	public void setPasswordToOpen(String password) throws IOException {
		if (password != null) {
			_passwordToOpenModified = !password.equals(_passwordToOpen);
		} else {
			_passwordToOpenModified = _passwordToOpen != null;
		}
		_passwordToOpen = password;
		saveDocumentState();
	}

	/**
	 * Sets the password without touching the modified flag or the state file.
	 */
	public void setPasswordToOpenPrv(String textPasswordToOpen) {
		_passwordToOpen = textPasswordToOpen;
	}

	void setStyles(Styles styels) {
		mStyles = styels;
	}

	public List<ElementProperties> getListDefinitions() {
		return mListDefinitions;
	}

	public TempFilesPackage getWorkDir() {
		return workDir;
	}

	//return true if load was successful
	private boolean tryToLoadState() throws IOException {
		//if load is successful then stateFile is not null and we return true
		boolean restored = true;
		// If no state file can be opened, this returns false and the constructor creates a new
		// document.
		stateFile = workDir.openTempFile(DOCUMENT_STATE_FILE);
		if (stateFile != null) {
			//read first integer - index of the last used state buffer
			stateFile.seek(0);
			// Any value other than 0 or 1 throws IOException, which the constructor turns into
			// DOCUMENT_ERROR.
			int lastUsedBuffer = stateFile.readInt();
			if(!(lastUsedBuffer == 0 || lastUsedBuffer == 1)){
				throw new IOException("Unexpected read!");
			}
			//get the position of the state buffer
			//last used buffer index can be only 0 or 1
			int bufferPosition = lastUsedBuffer * STATE_SIZE + 4;
			stateFile.seek(bufferPosition);
			//read state file version - currently we are interested only in 0 version
			int stateFileVersion = stateFile.readInt();
			Assert.assertEquals(STATE_FILE_VERSION, stateFileVersion);
			//read log file number and offset
			_currentLogIdx = stateFile.readInt();
			int validCommandsLogPosition = stateFile.readInt();
			// An empty string is how saveDocumentState stores a null password, so it is read back
			// as null.
			String password = stateFile.readUTF();
			if(password != null && password.length() == 0){
				password = null;
			}
			_passwordToOpen = password;
			_passwordToOpenModified = stateFile.readBoolean();
			_commandsLog = workDir.openTempFile(getLogName(_currentLogIdx));
			// If either the log is missing or replay fails, both files are closed and nulled and
			// false is returned. The constructor then starts a new document.
			if(_commandsLog != null) {
				//load commands log
				if(loadCommandsLog(validCommandsLogPosition)) {
					return restored;
				}else {
					//loading failed - we do not want to leave broken temp files open
					_commandsLog.close();
					_commandsLog = null;
					stateFile.close();
					stateFile = null;
				}
			} else {
				stateFile.close();
				stateFile = null;
			}


		}
		return false;
	}

	/**
	 * Requests above 128 bytes get a new array. Smaller ones share temporaryBuffer, whose contents
	 * are valid only until the next call.
	 */
	private byte[] getTempBuffer(int size) {
		return size > TEMP_BUFFER_SIZE ? new byte[size] : temporaryBuffer;
	}

	/**
	 * Any index other than 0 maps to the second log file.
	 */
	private static String getLogName(int logIdx) {
		return logIdx == 0 ? COMMANDS_LOG_FILE_0 : COMMANDS_LOG_FILE_1;
	}

	/**
	 * Serializes param into memory and passes the bytes to the byte-array overload, except during
	 * replay. Errors set DOCUMENT_ERROR and are rethrown unchecked.
	 */
	private void addCommandToLog(int cmdId, @Nonnull Object param) {
		if (!_loadingCommandsLog) {
			ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
			byteArrayStream.reset();
			try {
				ObjectOutputStream objOut = new ObjectOutputStream(
						byteArrayStream);
				objOut.writeObject(param);
				objOut.flush();
				objOut.close();
			} catch (IOException e) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw new RuntimeException(e);
			}
			try {
				addCommandToLog(cmdId, byteArrayStream.toByteArray(),
						byteArrayStream.size());
			} catch (IOException e) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Non-main texts are created through their getters before being returned. An ID outside the
	 * six constants returns null.
	 */
	private TextDocument getTextById(int id) {
		TextDocument text = null;
		switch (id) {
		case MAIN_TEXT_ID:
			text = mMainText;
			break;
		case ENDNOTES_TEXT_ID:
			getEndnotesText();
			text = mEndnotesText;
			break;
		case COMMENTS_TEXT_ID:
			getCommentsText();
			text = mCommentsText;
			break;
		case FOOTERS_TEXT_ID:
			getFootersText();
			text = mFootersText;
			break;
		case FOOTNOTES_TEXT_ID:
			getFootnotesText();
			text = mFootnotesText;
			break;
		case HEADERS_TEXT_ID:
			getHeadersText();
			text = mHeadersText;
			break;
		}
		return text;
	}

	@Override
	public IIndexedEditableTextDocument getCommentsText() {
		if (mCommentsText == null) {
			try {
				mCommentsText = new IndexedTextDocument(this,
						COMMENTS_TEXT_ID);
			} catch (IOException e) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw Throwables.propagate(e);
			}
		}
		return mCommentsText;
	}

	public List<ImageSource> getImages() {
		return images;
	}


	@Override
	public int getImagesCount() {
		return images.size();
	}

	@Override
	public int getNumImages() {
		return images.size();
	}

	/**
	 * Each call must be paired with releaseImage on the same index, because both the per-image
	 * count and the total change under the imageLocks monitor.
	 */
	@Override
	public ImageSource getImage(int id) {
		synchronized (imageLocks) {
			int lock = imageLocks.get(id) + 1;
			imageLocks.put(id, lock);
			lockedImages++;
		}
		return images.get(id);
	}

	/**
	 * notifyAll wakes any thread waiting on imageLocks for the lock counts to fall.
	 */
	@Override
	public void releaseImage(int id) {
		synchronized (imageLocks) {
			int lock = imageLocks.get(id) - 1;
			imageLocks.put(id, lock);
			lockedImages--;
			imageLocks.notifyAll();
		}
	}

	/**
	 * The cast depends on the image having been stored through insertImage, which wraps every
	 * inserted source.
	 */
	@Override
	public void replaceImageSource(int index, ImageSource image) {
		synchronized (imageLocks) {
			((ReplaceableImageSource) images.get(index)).replaceSource(image);
		}
	}

	/**
	 * The new image gets the next index, and its lock count starts at 0.
	 */
	@Override
	public int insertImage(ImageSource img) {
		int id = images.size();
		images.add(new ReplaceableImageSource(img));
		imageLocks.append(id, 0);
		return id;
	}

	@Override
	public int getShapesCount() {
		return shapes.size();
	}

	@Override
	public Shape getShape(int id) {
		return shapes.get(id);
	}

	@Override
	public int insertShape(Shape shape) {
		int id = shapes.size();
		shapes.add(shape);
		return id;
	}

	/**
	 * Returned IDs are offset by 1024, so the first shape text ID is 1024, the second 1025, and so
	 * on.
	 */
	public int addShapeTextIds(String shapeId) {
		int id = shapeIds.size();
		shapeIds.add(shapeId);
		return id + 1024;
	}

	public void addShapeText(int txbxIndex, IndexedTextDocument shapeText) {
		txbxContents.put(txbxIndex, shapeText);
	}

	public IndexedTextDocument getShapeText(int txbxIndex) {
		return txbxContents.get(txbxIndex);
	}

	/**
	 * The first type registered for a given ID is kept, and later calls with the same ID leave it
	 * unchanged.
	 */
	public void insertShapeType(String typeId, Short shapeType) {
		if (shapeTypes.get(typeId) == null) {
			shapeTypes.put(typeId, shapeType);
		}
	}

	@Override
	public Map<String, Short> getShapeTypes() {
		return shapeTypes;
	}

	@Override
	public int getThemesCount() {
		return themes.size();
	}

	@Override
	public Theme getTheme(int id) {
		return themes.get(id);
	}

	@Override
	public int addTheme(Theme theme) {
		int id = themes.size();
		themes.add(theme);
		return id;
	}

	public void addDefaultTheme() {
		addTheme(ThemeConvertor.createDefaultTheme());
	}

	public void addDefaultFonts() {
		fontList.addDefaultFonts();
	}

	@Override
	public int addFont(ElementProperties font) {
		return fontList.addFont(font);
	}

	@Override
	public ElementProperties getFont(int id) {
		return fontList.getFont(id);
	}

	@Override
	public String[] getAllFonts() {
		return fontList.getAllFonts();
	}

	@Override
	public int getFontId(String name) {
		return fontList.getFontId(name);
	}

	@Override
	public String getFontName(int id) {
		return fontList.getFontName(id);
	}

	public int getFontsCount() {
		return fontList.getSize();
	}

	@Override
	public int getNumFonts() {
		return fontList.getSize();
	}

	void setFonts(FontList fonts) {
		fontList = fonts;
	}

	public FontList getFontList() {
		return fontList;
	}

	public void setFontsSize(int size) {
		fontList.setSize(size);
	}

	// syncs the commands log and records its position in the state file
	private void saveCommandsLog() throws IOException {
		// The log is synced before the state slot that records its length is written, so a stored
		// length never points past data that is not yet on disk.
		if (!_loadingCommandsLog) {
			try {
				_commandsLog.getFD().sync();
			} catch (IOException e) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw e;
			}
			saveDocumentState();
		}
	}

	/**
	 * Writes the log index, the log pointer and the password into the slot not currently in use,
	 * then flips the index at offset 0 and syncs. A crash before the flip leaves the previous slot
	 * in effect. It does nothing once the document is in DOCUMENT_ERROR or has no state file.
	 */
	private void saveDocumentState() throws IOException {
		if(this.stateFile != null && documentState != DOCUMENT_ERROR){
			try {
				stateFile.seek(0);
				//read last used state
				int lastUsedBuffer = stateFile.readInt();
				if(!(lastUsedBuffer == 0 || lastUsedBuffer == 1)){
					throw new IOException("Unexpected read!");
				}
				//last used buffer index can be only 0 or 1
				int newBufferPosition = (1 - lastUsedBuffer)* STATE_SIZE + 4;
				stateFile.seek(newBufferPosition);
				stateFile.writeInt(STATE_FILE_VERSION);
				stateFile.writeInt(_currentLogIdx);
				// The pointer sits at the end of the appended records and becomes the replay limit
				// on restore.
				int commandsLogFilePointer = (int) _commandsLog.getFilePointer();
				stateFile.writeInt(commandsLogFilePointer);
				String password = this._passwordToOpen;
				// Null is stored as an empty string, which tryToLoadState turns back into null.
				if(password == null){
					password = "";
				}
				stateFile.writeUTF(password);
				stateFile.writeBoolean(_passwordToOpenModified);
				// The slot index is switched only after the slot has been fully written.
				stateFile.seek(0);
				stateFile.writeInt(1 - lastUsedBuffer);
				stateFile.getFD().sync();
			} catch (IOException e) {
				setDocumentState(WordDocument.DOCUMENT_ERROR);
				throw e;
			}
		}
	}

	/**
	 * Writes a full snapshot into the other log file, appends an UNDO_LEVEL record, and switches
	 * to that log. It then syncs it and flips the state slot, and only after that deletes the old
	 * log.
	 */
	void saveCheckpointStateSync() throws IOException {
		try {
			// The logs alternate, so index 0 becomes 1 and 1 becomes 0.
			int newLogIndex = 1 - _currentLogIdx;
			String newLogName = getLogName(newLogIndex);
			RandomAccessFile newLogFile = workDir.createTempFile(newLogName);
			// Any earlier content in the target log is discarded before the snapshot is written.
			newLogFile.setLength(0);
			FileOutputStream logFileStream = new FileOutputStream(
					newLogFile.getFD());
			BufferedOutputStream logBufStream = new BufferedOutputStream(
					logFileStream);
			ObjectOutputStream logFileObjectStream = new ObjectOutputStream(
					logBufStream);
			logFileObjectStream.writeLong(docUid);
			logFileObjectStream.writeInt(documentVersion);
			logFileObjectStream.writeInt(documentLastSavedVersion);
			logFileObjectStream.writeObject(mDocumentProperties);
			logFileObjectStream.writeObject(fontList);
			logFileObjectStream.writeObject(mListDefinitions);
			logFileObjectStream.writeObject(mStyles);
			logFileObjectStream.writeObject(mMainText);
			logFileObjectStream.writeObject(mFootnotesText);
			logFileObjectStream.writeObject(mEndnotesText);
			logFileObjectStream.writeObject(mFootersText);
			logFileObjectStream.writeObject(mHeadersText);
			logFileObjectStream.writeObject(mCommentsText);
			logFileObjectStream.writeObject(images);
			logFileObjectStream.writeObject(shapes);
			logFileObjectStream.writeObject(themes);
			logFileObjectStream.writeObject(_importer);
			logFileObjectStream.writeObject(undoStack);
			logFileObjectStream.flush();
			logFileObjectStream.close();
			logBufStream.close();
			logFileStream.flush();
			logFileStream.close();

			// write some additional info to help in load process
			newLogFile = workDir.createTempFile(newLogName);
			newLogFile.seek(newLogFile.length());
			// The layout is code, size 0, version 0, target version, code. On replay, undo runs
			// only while documentVersion is above the target.
			newLogFile.writeInt(UNDO_LEVEL_COMMAND);
			newLogFile.writeInt(0); // size of command paramater
			newLogFile.writeInt(0); // version
			newLogFile.writeInt(documentVersion); // undo level
			newLogFile.writeInt(UNDO_LEVEL_COMMAND);
			RandomAccessFile oldLog = _commandsLog;
			int oldLogIdx = _currentLogIdx;
			_commandsLog = newLogFile;
			_currentLogIdx = newLogIndex;
			// Switching the fields before saving makes the state slot name the new log and its end
			// offset.
			saveCommandsLog();
			oldLog.close();
			// The old log is deleted only after the state points at the new one, so a crash at any
			// earlier point still finds a complete log.
			workDir.deleteFile(getLogName(oldLogIdx));
		} catch (IOException e) {
			setDocumentState(WordDocument.DOCUMENT_ERROR);
			throw e;
		}
	}
}
