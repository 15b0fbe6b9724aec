/*
 * Deletes the character range [mStart, mEnd) from the main text document as an undoable edit.
 * validate both checks and narrows the range, and execute deletes exactly what it leaves. It drops
 * the layout's final character, the last character of a whole-layout selection, and a paragraph
 * mark at either end. The reflow params describe the deletion and its reversal.
 */
package com.lanrobex.office.word.view.command;

import android.text.TextUtils;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class DeleteCommand extends EditCommand {

    /**
     * Where the first newline falls in the selected text; UnKonw covers the case with no newline
     * at all.
     */
    enum ParaEndCharPosition{
    	OneChar,
    	FirstChar,
    	LastChar,
    	MidChar,
    	UnKonw
    }
	protected static final boolean DEBUG = false;

	private static final int VERSION = 1;

	private int mStart;
	private int mEnd;

	DeleteCommand() {
	}

	DeleteCommand(int start, int end) {
		mStart = start;
		mEnd = end;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout layout) {
		boolean result = false;

		// 不删除末尾字符
		if (mEnd == layout.end()) {
			mEnd--;
		}

		// 确定删除范围合法
		int len = mEnd - mStart;
		if (len > 0 && layout.containsAll(mStart, mEnd)) {
			// 不能跨表格单元
			if (CUtils.acrossTableCells(mStart, mEnd, layout)) {
				// An error message id is recorded and result stays false.
				setErrorMessage(14);
			}
			else {
				if (len == 1) {
					WordLayout startLayout = layout.getLayoutForCP(mStart);
					WordLayout endLayout = layout.getLayoutForCP(mEnd);

					// 单个字符，起止点不能跨layout
					if (startLayout != endLayout) {
						return false;
					}
				}

                WordLayout startLayout = layout.getLayoutForCP(mStart);
                if (startLayout != null) {
					// 整个 layout 全选的情况，跳过末尾字符
					if (startLayout.start() == mStart && startLayout.end() == mEnd) {
						mEnd--;
						if (mEnd - mStart == 0) {
							return false;
						}
					}

					ParaEndCharPosition paraEndCharPosition = checkParaEndChar(wordDoc, layout);

					switch (paraEndCharPosition) {
					case OneChar:
						return false;
					case FirstChar:// 选中段落结束符前方,第一个位置
						mStart++;
						break;
					case LastChar:// 选中段落结束符所在的最后一个位置
						mEnd--;
						break;
					default:
							break;
					}
					
					result = true;
                }
			}
		}

		return result;
	}
	/**
	 * 判断是否选中段落结束符
	 */
	private ParaEndCharPosition checkParaEndChar(WordDoc wordDoc, WordLayout layout) {
		// Only the first '\n' counts: it sits at index i, or i equals count when there is none.
		// For "ab\n", count is 3 and i is 2, giving LastChar, so validate drops the newline and
		// deletes only "ab". For "\nab", i is 0 and count is 3, giving FirstChar.
		int count = mEnd - mStart;
		CharSequence text = wordDoc.getText(mStart, mEnd);
		char[] mChars = new char[count];
		TextUtils.getChars(text, 0, count, mChars, 0);
		int i = 0;
		for (; i < count; i++) {
			if (mChars[i] == '\n') {
				break;
			}
		}
		return i == 0 && count == 1 ? ParaEndCharPosition.OneChar
				: (i == 0) && count > 0 ? ParaEndCharPosition.FirstChar
						: i == count - 1 && i > 0 ? ParaEndCharPosition.LastChar
								: i > 0 && i < count - 1 ? ParaEndCharPosition.MidChar
										: ParaEndCharPosition.UnKonw;
	}

	@Override
	public void execute(WordDoc wordDoc) {
		TextDocument doc = wordDoc.mainTextDocument();

		// 记录编辑事务的起止点，作为撤销操作的范围
		wordDoc.wordDocument().beginUndoCommand();

		doc.delete(mStart, mEnd - mStart);

		treeDeleteUndoCmd = wordDoc.wordDocument().endUndoCommand();

		// where is mStart, before is the removed length and after is 0. Deleting 4..9 gives (4, 5,
		// 0), and undo reports (4, 0, 5).
		setReflowParams(new ReflowParams(mStart, mEnd - mStart, 0));
	}

	private CombinedUndoCommand treeDeleteUndoCmd;

	@Override
	public void undo(WordDoc wordDoc) {
		treeDeleteUndoCmd.undo();

		wordDoc.wordDocument().decreaseDocVersion();

		setReflowParams(new ReflowParams(mStart, 0, mEnd - mStart));
	}

	@Override
	public boolean needsReselect() {
		return true;
	}

	@Override
	protected String saveState() {
		return String.format("%d %d %d", VERSION, mStart, mEnd);
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException();
		}
		mStart = in.nextInt();
		mEnd = in.nextInt();
	}
}
