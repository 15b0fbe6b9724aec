/*
 * Base for undoable edit commands on a WordDoc, and a factory that creates them. A caller
 * validates a command against the current layout, executes it, and may undo it later. execute and
 * undo record through setReflowParams which character range changed, while overridable flags say
 * whether reflow, reselection and the undo/redo stack apply. saveState and restoreState turn a
 * command into one text line and back, which CommandWriter and CommandReader use to log and replay
 * edits.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.entity.FlipInfo;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.view.FontFormatSet;
import com.lanrobex.office.word.view.ParagraphFormatSet;

import java.io.File;

public abstract class EditCommand {

	/**
	 * Stays 0 until a subclass calls setErrorMessage, as DeleteCommand does when a range crosses
	 * table cells.
	 */
	private int mErrorMessageResId;
	/**
	 * Null until a subclass's execute or undo sets it; each call replaces the previous value.
	 */
	private ReflowParams mReflowParams;

	/**
	 * Describes one changed text range for reflow: at offset where, before characters were
	 * replaced by after characters. Several ranges can be chained through nextReflowParams, and
	 * the setters return this so a chain can be built in one expression.
	 */
	public static class ReflowParams {
		private ReflowParams nextReflowParams = null;
		private boolean finalIndicator = false;
		
		/** Where reflow was started. */
		public final int where;

		/** Number of chars removed. */
		public final int before;

		/** Number of chars added. */
		public final int after;

		/**
		 * The fields are final, so each change needs a new instance.
		 */
		ReflowParams(int where, int before, int after) {
			this.where = where;
			this.before = before;
			this.after = after;
		}

		public ReflowParams setNextReflowParams(ReflowParams nextReflowParams) {
			this.nextReflowParams = nextReflowParams;
			return this;
		}

		public ReflowParams getNextReflowParams() {
			return nextReflowParams;
		}

		public boolean isFinalIndicator() {
			return finalIndicator;
		}

		public ReflowParams setFinalIndicator(boolean finalIndicator) {
			this.finalIndicator = finalIndicator;
			return this;
		}

	}

	// 工厂方法

	public static EditCommand insertPlainText(int where, String text, FontFormatSet formats) {
		// Each factory only builds the matching command; nothing is validated or executed here.
		EditCommand cmd = new InsertPlainTextCommand(where, text, formats);
		return cmd;
	}

	public static EditCommand delete(int start, int end) {
		EditCommand cmd = new DeleteCommand(start, end);
		return cmd;
	}

	public static EditCommand increaseIndent(int start, int end) {
		EditCommand cmd = new IncreaseIndentCommand(start, end);
		return cmd;
	}

	public static EditCommand formatFontStyle(int start, int end, FontFormatSet formats) {
		EditCommand cmd = new FormatFontStyleCommand(start, end, formats);
		return cmd;
	}

	public static EditCommand toggleListItem(int start, int end, boolean numbered) {
		EditCommand cmd = new ToggleListItemCommand(start, end, numbered);
		return cmd;
	}

	public static EditCommand formatParagraphStyle(int start, int end, ParagraphFormatSet formats) {
		EditCommand cmd = new FormatParagraphStyleCommand(start, end, formats);
		return cmd;
	}

	public static EditCommand insertBookmark(int start, int end, String name) {
		EditCommand cmd = new InsertBookmarkCommand(start, end, name);
		return cmd;
	}

	public static EditCommand deleteBookmark(String name) {
		EditCommand cmd = new DeleteBookmarkCommand(name);
		return cmd;
	}

	public static EditCommand insertBookmark(String name) {
		EditCommand cmd = new DeleteBookmarkCommand(name);
		return cmd;
	}

	public static EditCommand insertImage(int where, File dataFile, String mimeType) {
		EditCommand cmd = new InsertImageCommand(where, dataFile, mimeType);
		return cmd;
	}

	public static EditCommand insertHyperlink(int where, String label, String link) {
		EditCommand cmd = new InsertHyperlinkCommand(where, label, link);
		return cmd;
	}

	public static EditCommand editHyperlink(int where, String newLink) {
		EditCommand cmd = new EditHyperlinkCommand(where, newLink);
		return cmd;
	}

	public static EditCommand paste(WordDocument pasteDocument, int where) {
		EditCommand cmd = new PasteCommand(pasteDocument, where);
		return cmd;
	}

	public static EditCommand editImageBound(Span imageSpan, int newWidth, int newHeight) {
		EditCommand cmd = new EditImageBound(imageSpan, newWidth, newHeight);
		return cmd;
	}

	public static EditCommand editGeometryBound(Span imageSpan, int newWidth, int newHeight) {
		EditCommand cmd = new EditGeometryBound(imageSpan, newWidth, newHeight);
		return cmd;
	}

	public static EditCommand editFloatableBound(Span span, int newWidth, int newHeight) {
		// The span decides at construction whether geometry or image resizing is used.
		EditCommand cmd = new EditFloatableBoundCommand(span, newWidth, newHeight);
		return cmd;
	}
	
	/** 移动图片 */
	public static EditCommand moveImage(Span imageSpan, int where, int toWhere) {
		EditCommand cmd = new MoveImageCommand(imageSpan, where, toWhere);
		return cmd;
	}
	
	/** 插入自选图形 */
	public static EditCommand insertPresetGeometry(int where, String name,
			Geometry geometry) {
		EditCommand cmd = new InsertPresetGeometryCommand(where, name, geometry);
		return cmd;
	}
	
	/** 移动图形 */
	public static EditCommand moveGeometry(Span geometrySpan, int where, int toWhere) {
		EditCommand cmd = new MoveGeometryCommand(geometrySpan, where, toWhere);
		return cmd;
	}
	
	/** 旋转图形 */
	public static EditCommand rotateGeometry(Span geometrySpan, float deltaRotate) {
		EditCommand cmd = new RotateGeometryCommand(geometrySpan, deltaRotate);
		return cmd;
	}
	
	/** 翻转图形 */
	public static EditCommand flipGeometry(Span geometrySpan, FlipInfo flipInfo,
			long newWidth, long newHeight) {
		EditCommand cmd = new FlipGeometryCommand(geometrySpan, flipInfo,
				newWidth, newHeight);
		return cmd;
	}
	
	// public

	public final int errorMessageResId() {
		return mErrorMessageResId;
	}

	/**
	 * The recovery hooks used when replaying default to the normal validate and execute; a
	 * subclass overrides them where replay must differ, as EditFloatableBoundCommand does for
	 * execute.
	 */
	public boolean recoveryValidate(WordDoc wordDoc, WordLayout layout) {
		return validate(wordDoc, layout);
	}

	public void recoveryExecute(WordDoc wordDoc) {
		execute(wordDoc);
	}

	public final ReflowParams reflowParams() {
		return mReflowParams;
	}

	// 需要子类实现

	public abstract boolean validate(WordDoc wordDoc, WordLayout layout);

	public abstract void execute(WordDoc wordDoc);

	public abstract void undo(WordDoc wordDoc);

	// 需要子类复写

	public boolean needsReflow() {
		// By default every command needs reflow, reselection and an undo/redo entry unless a
		// subclass overrides these.
		return true;
	}

	public boolean needsReselect() {
		return true;
	}
	
	/**是否需要支持记入撤销/恢复堆栈*/
	public boolean supportUndoRedo() {
		return true;
	}

	// 内部帮助函数

	protected final void setErrorMessage(int resId) {
		mErrorMessageResId = resId;
	}

	protected final void setReflowParams(ReflowParams reflowParams) {
		mReflowParams = reflowParams;
	}

	// 保存和加载状态

	protected abstract String saveState();

	/**
	 * Must parse exactly the line saveState produced, and runs on an instance made with the
	 * no-argument constructor. DeleteCommand, DeleteBookmarkCommand and EditFloatableBoundCommand
	 * write their VERSION first and throw UnsupportedOperationException on a mismatch.
	 */
	protected abstract void restoreState(String state);
}
