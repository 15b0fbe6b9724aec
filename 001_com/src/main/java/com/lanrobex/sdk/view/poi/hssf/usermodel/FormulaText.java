package com.lanrobex.sdk.view.poi.hssf.usermodel;

import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.sdk.view.poi.ss.formula.eval.ErrorEval;
import com.lanrobex.sdk.view.poi.ss.util.CellReference;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The text of a BIFF8 formula (its parsed tokens, rgce) as a cell's formula shows it, such as
 * "SUM(A1:B2)*2". Covers constants, cell and area references, operators and the common
 * functions; a formula with other tokens has no text (null).
 */
final class FormulaText {

	/**
	 * Indexed by the token id 0x03 to 0x0E; the first three slots are never read.
	 */
	private static final String[] BINARY_OPS = { null, null, null, "+", "-", "*", "/", "^", "&", "<", "<=", "=",
			">=", ">", "<>" };

	private FormulaText() {
	}

	static String toText(byte[] rgce) {
		try {
			// Tokens are postfix: each operator pops its operands and pushes the text it makes.
			Deque<String> stack = new ArrayDeque<String>();
			int i = 0;
			while (i < rgce.length) {
				int ptg = rgce[i++] & 0xFF;
				// Operand tokens from 0x20 up recur at 0x40 and 0x60; this folds them back, e.g.
				// 0x44 and 0x64 both to 0x24.
				int base = ptg < 0x20 ? ptg : (ptg & 0x1F) | 0x20;
				if (ptg >= 0x03 && ptg <= 0x0E) {
					// The right operand is on top, so it is popped first; e.g. A1, B1, 0x04 gives
					// "A1-B1".
					String b = stack.pop();
					String a = stack.pop();
					// No parentheses are added here; only the parentheses token (0x15) adds them.
					stack.push(a + BINARY_OPS[ptg] + b);
					continue;
				}
				switch (base) {
				case 0x12: // unary plus
					stack.push("+" + stack.pop());
					break;
				case 0x13: // unary minus
					stack.push("-" + stack.pop());
					break;
				case 0x14: // percent
					stack.push(stack.pop() + "%");
					break;
				case 0x15: // parentheses
					stack.push("(" + stack.pop() + ")");
					break;
				case 0x16: // missing argument
					stack.push("");
					break;
				case 0x17: { // string
					// A one-byte count, then a flags byte whose bit 0 means two-byte characters.
					int n = rgce[i] & 0xFF;
					boolean wide = (rgce[i + 1] & 0x01) != 0;
					i += 2;
					StringBuilder sb = new StringBuilder("\"");
					for (int k = 0; k < n; k++) {
						sb.append(wide ? (char) LittleEndian.getUShort(rgce, i + 2 * k) : (char) (rgce[i + k] & 0xFF));
					}
					i += wide ? 2 * n : n;
					stack.push(sb.append('"').toString());
					break;
				}
				case 0x19: { // attribute: only a one-argument SUM gives text
					int type = rgce[i] & 0xFF;
					// Only skips the jump table: 3 bytes, then count plus one 2-byte offsets; e.g.
					// count 2 skips 9.
					if ((type & 0x04) != 0) { // choose: a jump table follows
						int count = LittleEndian.getUShort(rgce, i + 1);
						i += 3 + 2 * (count + 1);
						break;
					}
					// Other attribute types push nothing and take their 3 bytes: the type and a
					// 2-byte value.
					if ((type & 0x10) != 0) {
						stack.push("SUM(" + stack.pop() + ")");
					}
					i += 3;
					break;
				}
				case 0x1C: // error
					stack.push(ErrorEval.getText(rgce[i++] & 0xFF));
					break;
				case 0x1D: // boolean
					stack.push(rgce[i++] != 0 ? "TRUE" : "FALSE");
					break;
				case 0x1E: // integer
					// Unsigned 16-bit, so 0 to 65535.
					stack.push(Integer.toString(LittleEndian.getUShort(rgce, i)));
					i += 2;
					break;
				case 0x1F: { // number
					double d = LittleEndian.getDouble(rgce, i);
					i += 8;
					// Whole numbers below 1e15 print without ".0": 3.0 gives "3", 2.5 stays "2.5".
					stack.push(d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d));
					break;
				}
				case 0x21: { // function, fixed argument count
					int index = LittleEndian.getUShort(rgce, i);
					i += 2;
					int argc = fixedArgCount(index);
					// A function with no known fixed count makes the whole text null, as an
					// unknown token does.
					if (argc < 0) {
						return null;
					}
					stack.push(call(index, argc, stack));
					break;
				}
				case 0x22: { // function, variable argument count
					// The low 7 bits count the arguments; bit 15 of the index is masked off.
					int argc = rgce[i] & 0x7F;
					int index = LittleEndian.getUShort(rgce, i + 1) & 0x7FFF;
					i += 3;
					stack.push(call(index, argc, stack));
					break;
				}
				case 0x24: // cell reference
					// The row word comes first, then the column word with its relative flags.
					stack.push(ref(LittleEndian.getUShort(rgce, i), LittleEndian.getUShort(rgce, i + 2)));
					i += 4;
					break;
				case 0x25: // area reference
					// Both rows, then both columns; e.g. rows 0 and 1, columns 0 and 1, with
					// relative flags set, give "A1:B2".
					stack.push(ref(LittleEndian.getUShort(rgce, i), LittleEndian.getUShort(rgce, i + 4)) + ":"
							+ ref(LittleEndian.getUShort(rgce, i + 2), LittleEndian.getUShort(rgce, i + 6)));
					i += 8;
					break;
				default:
					return null;
				}
			}
			// Anything other than one value left means tokens the text did not cover.
			return stack.size() == 1 ? stack.pop() : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private static String ref(int row, int col) {
		StringBuilder sb = new StringBuilder();
		// With bit 14 clear the column is absolute and gets a $.
		if ((col & 0x4000) == 0) {
			sb.append('$');
		}
		// Only the low 8 bits hold the column.
		sb.append(CellReference.convertNumToColString(col & 0xFF));
		// Bit 15 does the same for the row.
		if ((col & 0x8000) == 0) {
			sb.append('$');
		}
		// Rows are stored from 0 and shown from 1.
		return sb.append(row + 1).toString();
	}

	private static String call(int index, int argc, Deque<String> stack) {
		String name = functionName(index);
		if (name == null) {
			// Caught in toText, which then gives null.
			throw new IllegalArgumentException("function " + index);
		}
		String[] args = new String[argc];
		// Pops in reverse so that args[0] is the first argument.
		for (int k = argc - 1; k >= 0; k--) {
			args[k] = stack.pop();
		}
		StringBuilder sb = new StringBuilder(name).append('(');
		for (int k = 0; k < argc; k++) {
			if (k > 0) {
				sb.append(',');
			}
			sb.append(args[k]);
		}
		return sb.append(')').toString();
	}

	private static String functionName(int index) {
		switch (index) {
		case 0: return "COUNT";
		case 1: return "IF";
		case 4: return "SUM";
		case 5: return "AVERAGE";
		case 6: return "MIN";
		case 7: return "MAX";
		case 24: return "ABS";
		case 25: return "INT";
		case 27: return "ROUND";
		case 31: return "MID";
		case 32: return "LEN";
		case 36: return "AND";
		case 37: return "OR";
		case 38: return "NOT";
		case 39: return "MOD";
		case 65: return "DATE";
		case 74: return "NOW";
		case 169: return "COUNTA";
		case 221: return "TODAY";
		case 336: return "CONCATENATE";
		default: return null;
		}
	}

	/** The argument count of the fixed-count functions above, or -1. */
	private static int fixedArgCount(int index) {
		switch (index) {
		case 24: case 25: case 32: case 38: return 1;
		case 27: case 39: return 2;
		case 31: case 65: return 3;
		case 74: case 221: return 0;
		default: return -1;
		}
	}
}
