/*
 * Default InputConnection behaviour for the word view, for concrete subclasses to override where
 * they support more. Editing and text queries are refused: commit, delete, compose, key and finish
 * calls return false, text getters return null and getCursorCapsMode returns 0. Batch edits,
 * meta-key clearing, completions, fullscreen reports and setSelection all return true but change
 * nothing. Context-menu, editor and private-command actions return false.
 */
package com.lanrobex.office.word.view;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.lanrobex.office.word.compat.InputConnectionAdapterCompat;

/**
 * This class contains basic {@link android.view.inputmethod.InputConnection} methods.
 * 
 */
abstract class BaseInputConnection extends InputConnectionAdapterCompat {
	private static final boolean DEBUG = false;

	/**
	 * Returns false, so no text is committed unless a subclass overrides this.
	 */
	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		return false;
	}

	@Override
	public boolean deleteSurroundingText(int leftLength, int rightLength) {
		return false;
	}

	@Override
	public boolean finishComposingText() {
		return false;
	}

	@Override
	public int getCursorCapsMode(int reqModes) {
		return 0;
	}

	/**
	 * Returns null rather than an empty string.
	 */
	@Override
	public CharSequence getTextBeforeCursor(int n, int flags) {
		return null;
	}

	@Override
	public CharSequence getTextAfterCursor(int n, int flags) {
		return null;
	}

	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		return false;
	}

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) {
		return false;
	}

	/**
	 * Returns true without tracking nesting, and endBatchEdit also just returns true, so batches
	 * have no effect here.
	 */
	@Override
	public boolean beginBatchEdit() {
		if(DEBUG){
			log("beginBatchEdit()", "" );
		}
		return true;
	}

	@Override
	public boolean clearMetaKeyStates(int states) {
		if(DEBUG){
			log("clearMetaKeyStates", "states: "+states);
		}
		
		return true;
	}

	@Override
	public boolean commitCompletion(CompletionInfo text) {
		if(DEBUG){
			log("commitCompletion", "text: "+ text);
		}
		
		return true;
	}

	@Override
	public boolean endBatchEdit() {
		if(DEBUG){
			log("endBatchEdit()", "");
		}
		
		return true;
	}

	@Override
	public ExtractedText getExtractedText(ExtractedTextRequest request,
			int flags) {
		return null;
	}

	@Override
	public boolean performContextMenuAction(int id) {
		if(DEBUG){
			log("performContextMenuAction", "id: " + id);
		}
		
		return false;
	}

	@Override
	public boolean performEditorAction(int editorAction) {
		if(DEBUG){
			log("performEditorAction", "editorAction: "+ editorAction);
		}
		
		return false;
	}

	@Override
	public boolean performPrivateCommand(String action, Bundle data) {
		if(DEBUG){
			log("performPrivateCommand", "action: " + action + ", data: " + data);
		}
		
		return false;
	}

	@Override
	public boolean reportFullscreenMode(boolean enabled) {
		if(DEBUG){
			log("reportFullscreenMode", "enabled: " + enabled);
		}
		
		return true;
	}
	
	@Override
	public CharSequence getSelectedText(int flags) {
		if(DEBUG){
			log("getSelectedText", "flags: " + flags);
		}
		
		return null;
	}

	/**
	 * Accepts any range, even one where start is after end, yet moves no selection.
	 */
	@Override
	public boolean setSelection(int start, int end) {
		if(DEBUG){
			log("getSelectedText()", "start: " + start + ", end: " + end);
		}
		
		return true;
	}

	/**
	 * Unlike setSelection, this refuses with false.
	 */
	@Override
	public boolean setComposingRegion(int start, int end) {
		if(DEBUG){
			log("setComposingRegion", "start: " + start + ", end: " + end);
		}
		
		return false;
	}
	
	private void log(String method, String params) {

	}
}
