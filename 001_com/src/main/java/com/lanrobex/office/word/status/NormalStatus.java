/*
 * Default interaction mode of the word view: drags and flings scroll the page, double taps go to a
 * strategy object, key presses move the caret, extend or collapse the selection, delete, run Ctrl
 * shortcuts or insert typed characters, and a long press opens a context menu at the caret.
 * Editing paths return early when WordConfig reports read-only. Shift and vertical-move state
 * lives on the shared key listener, so a lone Shift press and the following character key work
 * together across separate onKeyDown calls.
 */
package com.lanrobex.office.word.status;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.lanrobex.office.env.SystemEnvironment;
import com.lanrobex.office.word.WordConfig;
import com.lanrobex.office.word.content.CPRange;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;
import com.lanrobex.office.word.rendering.paragraph.RenderParagraph;
import com.lanrobex.office.word.rendering.paragraph.RenderSpan;
import com.lanrobex.office.word.view.DoubleTapStrategy;
import com.lanrobex.office.word.view.WordImageLoader;
import com.lanrobex.office.word.view.WordViewImplBase;

public class NormalStatus extends BaseWordViewStatus {
	
	/**
	 * The constructor replaces this value in every case, so the initializer is never the strategy
	 * that gets used.
	 */
	protected DoubleTapStrategy mDoubleTapStrategy = DoubleTapStrategy.defaultImpl;

	public NormalStatus(WordViewImplBase view ) {
		super( view );
		// Editable documents get the zoom double-tap behavior; read-only ones get the default
		// strategy.
		if( !WordConfig.isReadOnly() ) {
			mDoubleTapStrategy = DoubleTapStrategy.zoomDoubleTapImpl;
		}else {
			mDoubleTapStrategy = DoubleTapStrategy.defaultImpl;
		}
			
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Drag distances are truncated to whole pixels, and mViewScrolled on the shared touch
		// listener records that this gesture scrolled.
		mView.internalScrollBy((int) distanceX, (int)distanceY, true);
		wordViewImplTouchListener.mViewScrolled = true;
		return true;
	}

	

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Velocities are negated because content moves opposite to the finger; horizontal travel
		// is bounded to 0..getMaxScrollX and vertical travel to getMinScrollY..getMaxScrollY.
		mView.fling(mView.getScrollX(), mView.getScrollY(),
        		(int) -velocityX, (int) -velocityY,
        		0, mView.getMaxScrollX(), mView.getMinScrollY(), mView.getMaxScrollY());

        // Requests a redraw so the fling animation starts being drawn.
        mView.invalidate();
        return true;
	}

	@Override
	public void onDoubleTapEvent(MotionEvent e) {
		mDoubleTapStrategy.doAction( e, mView );

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false leaves the key unhandled, so Android passes it on; read-only documents
		// take no key input here.
		if(WordConfig.isReadOnly()){
			return false;
		}

        // Menu and Back are never consumed, and no key is consumed while the view is empty.
        if (mView.isEmpty() || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
            return false;

        // The remembered horizontal position survives only across Shift and Up/Down presses; any
        // other key resets it to the Integer.MIN_VALUE sentinel.
        if (keyCode != KeyEvent.KEYCODE_SHIFT_LEFT && keyCode != KeyEvent.KEYCODE_SHIFT_RIGHT &&
        		keyCode != KeyEvent.KEYCODE_DPAD_UP && keyCode != KeyEvent.KEYCODE_DPAD_DOWN) 
        {
        	wordViewImplKeyListener.mLastHorizForDPadUpDown = Integer.MIN_VALUE;
        }

        boolean handled = true;
        int selStart;
        int selEnd;
        boolean canSelect;

        selStart = mView.getSelectionStart();
        selEnd = mView.getSelectionEnd();
        // True only for a non-empty selection; a bare caret has start equal to end.
        canSelect = selStart < selEnd;
        
        switch (keyCode)
        {
        case KeyEvent.KEYCODE_DPAD_LEFT:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_DOWN: {
            boolean moveRightOrDown = (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_DOWN);
            // With Shift held, the key listener computes the new selection range and the view
            // selects it.
            if (event.isShiftPressed()) {
                CPRange r;
                // select text
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) // Left or Right
                	r = wordViewImplKeyListener.moveHorizonal(selStart, selEnd, moveRightOrDown);
                
                else // Up or Down
                	r = wordViewImplKeyListener.moveVertical(selStart, selEnd, moveRightOrDown);
                mView.select(r.start(), r.end());
            } 
            else { // shift isn't pressed
                // move cursor
            	int moveTo = selStart;
                // Example: selection 5..9 with Right collapses to caret 9, and with Left to caret
                // 5. The start is then read back from the view, so the move begins where the view
                // actually placed the caret.
                if (canSelect) {
                    // collapse the selection to the side of the move direction
                    if (!moveRightOrDown) {
                    	moveTo = selStart;
                    } 
                    else {
                    	moveTo = selEnd;
                    }
                    mView.select(moveTo, moveTo);
                    moveTo = mView.getSelectionStart();
                }
                // Up/Down then moves a line from the collapsed caret, while Left/Right moves only
                // when there was no selection, so with selection 5..9 a Right press just leaves
                // the caret at 9.
                if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_DPAD_RIGHT) // Up or Down
                	moveTo = wordViewImplKeyListener.moveVertical(moveTo, moveRightOrDown, true);
                else if (!canSelect)
                	moveTo = wordViewImplKeyListener.moveHorizonal(moveTo, moveRightOrDown);

                mView.select(moveTo, moveTo);
            }
            // Arrow keys clear the pending Shift flag, so a later typed character is not
            // uppercased.
            wordViewImplKeyListener.mLastShift = false;
            break;
        }

        case KeyEvent.KEYCODE_DEL: {
            // A selection is deleted as a whole; otherwise one character before the caret goes,
            // e.g. caret 7 deletes the range 6..7.
            if (canSelect) {
                mView.delete(selStart, selEnd);
            } 
            else {
            	/**
            	 * 如果光标位于列表项段落的开头，按删除键（Backspace）则删除列表标记，使失去列表项属性
            	 */
            	RenderParagraph renderPara = mView.mainLayout.getRenderParagraphForCP(selStart);
            	if( renderPara == null ) {
            		// With no paragraph at the caret nothing is deleted, the key still counts as
            		// handled, and mLastShift is left as it was.
            		break;
            	}
            	if( renderPara.start() == selStart && renderPara.paragraph().hasListItem() ) {
            		mView.toggleListItem(renderPara.start(), renderPara.end(), true);
            	}else {
            		mView.delete(selStart - 1, selEnd);
            	}
            }
            wordViewImplKeyListener.mLastShift = false;
            break;
        }

        case KeyEvent.KEYCODE_SHIFT_LEFT:
        case KeyEvent.KEYCODE_SHIFT_RIGHT: {
            // Shift alone is remembered; the next character key uppercases its character and then
            // clears the flag.
            wordViewImplKeyListener.mLastShift = true;
            break;
        }

        default: {
            // Page Up/Down scroll by one view height; these key codes are only checked on
            // Gingerbread or later.
            if (SystemEnvironment.requireSDK(Build.VERSION_CODES.GINGERBREAD)) {
                if (keyCode == KeyEvent.KEYCODE_PAGE_UP) {
                    mView.scrollBy(0, -mView.getHeight());
                    break;
                }
                if (keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
                    mView.scrollBy(0, mView.getHeight());
                    break;
                }
            }

            int chr = event.getUnicodeChar();

            // A zero Unicode value means the key produced no printable character; on Honeycomb or
            // later it is then tried as a shortcut.
            if (chr == 0) {
                if (SystemEnvironment.requireSDK(Build.VERSION_CODES.HONEYCOMB)) {
                    // Ctrl shortcuts: the Ctrl state itself is ignored when checking for other modifiers
                    int metaState = event.getMetaState() & ~KeyEvent.META_CTRL_MASK;

                    // Any remaining non-Ctrl modifier, such as Alt or Shift, makes the key
                    // unhandled.
                    if (KeyEvent.metaStateHasNoModifiers(metaState)) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_A:
                                // Selects the whole document, from its start to its end position.
                                mView.select(mView.getWordDoc().start(), mView.getWordDoc().end());
                                break;

                            case KeyEvent.KEYCODE_C:
                            	mView.copy(mView.getSelectionStart(), mView.getSelectionEnd());
                            	break;

                            case KeyEvent.KEYCODE_V:
                                mView.paste();
                                break;

                            case KeyEvent.KEYCODE_X:
                                mView.cutSelectionIfNotEmpty();
                                break;

                            case KeyEvent.KEYCODE_Y:
                                mView.redo();
                                break;

                            case KeyEvent.KEYCODE_Z:
                                mView.undo();
                                break;

                            case KeyEvent.KEYCODE_SPACE:
                                // In this branch Space shows or hides the soft keyboard instead of
                                // inserting text.
                                mView.toggleSoftInput();
                                break;
                            default:
                            	handled = false;
                            	break;
                        }
                    } 
                    else {
                        handled = false;
                    }
                } 
                else {
                    handled = false;
                }
            } 
            else if (event.isShiftPressed() && (keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER)) {
                // Shift+Space and Shift+Enter are left unhandled rather than inserted as text.
                handled = false;
            }
            else {
                // normal text
                char ch;
                // A dead-key accent is merged with the character just before the caret via
                // KeyEvent.getDeadChar; with no preceding text the value becomes zero.
                boolean combining = (KeyCharacterMap.COMBINING_ACCENT & chr) != 0;

                if (combining) {
                    CharSequence t = mView.getPlainText(selStart - 1, selStart);
                    if (t != null && t.length() != 0) {
                        int precedingChar = t.charAt(0);
                        chr &= KeyCharacterMap.COMBINING_ACCENT_MASK;
                        chr = KeyEvent.getDeadChar(chr, precedingChar);
                    } 
                    else {
                        chr = 0;
                    }
                }

                ch = (char) chr;
                // A Shift key pressed by itself earlier uppercases this character.
                if (wordViewImplKeyListener.mLastShift) ch = Character.toUpperCase(ch);

                // insert text
                String s = String.valueOf(ch);
                mView.insertPlainText(s);
            }
            // Reached by shortcuts, unhandled keys and inserted text; Page Up/Down break out
            // earlier and leave the flag set.
            wordViewImplKeyListener.mLastShift = false;
            break;
        }
        }

        // False only for keys that no branch consumed, which lets other handlers see them.
        return handled;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		if( WordConfig.isReadOnly() )
		{
			return ;
		}
		
		WordDoc mDoc = mView.document;
		WordImageLoader mImageLoader = mView.imageLoader;
		WordLayout mWordLayout = mView.mainLayout;
		// The menu is anchored at the caret, not the touch point, using the top of the text span
		// that holds the caret; with no span there, no menu appears.
		int where = mView.getSelectionStart();
		RenderSpan renderSpan = mWordLayout.getRenderSpanForCp(where, mDoc, mImageLoader);
		if( renderSpan != null ) {
			mView.showContextMenuOnLongPressed(where, renderSpan.absoluteTextTop());
		}
	}

}
