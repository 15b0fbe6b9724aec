// Stand-in for Guava's com.google.common.base.Preconditions, relocated by the product's build to
// olivecom.olivegoogle.olivecommon.base. Only the checks that the engine calls.
package olivecom.olivegoogle.olivecommon.base;

public final class Preconditions {

	private Preconditions() {
	}

	public static void checkArgument(boolean expression) {
		if (!expression) {
			throw new IllegalArgumentException();
		}
	}

	public static void checkArgument(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalArgumentException(String.valueOf(errorMessage));
		}
	}

	public static void checkArgument(boolean expression, String template, Object... args) {
		if (!expression) {
			throw new IllegalArgumentException(format(template, args));
		}
	}

	public static void checkState(boolean expression) {
		if (!expression) {
			throw new IllegalStateException();
		}
	}

	public static void checkState(boolean expression, Object errorMessage) {
		if (!expression) {
			throw new IllegalStateException(String.valueOf(errorMessage));
		}
	}

	public static void checkState(boolean expression, String template, Object... args) {
		if (!expression) {
			throw new IllegalStateException(format(template, args));
		}
	}

	public static <T> T checkNotNull(T reference) {
		if (reference == null) {
			throw new NullPointerException();
		}
		return reference;
	}

	public static <T> T checkNotNull(T reference, Object errorMessage) {
		if (reference == null) {
			throw new NullPointerException(String.valueOf(errorMessage));
		}
		return reference;
	}

	public static <T> T checkNotNull(T reference, String template, Object... args) {
		if (reference == null) {
			throw new NullPointerException(format(template, args));
		}
		return reference;
	}

	public static int checkElementIndex(int index, int size) {
		return checkElementIndex(index, size, "index");
	}

	public static int checkElementIndex(int index, int size, String desc) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException(badIndex(index, size, desc) + " (must be less than size " + size + ")");
		}
		return index;
	}

	public static int checkPositionIndex(int index, int size) {
		return checkPositionIndex(index, size, "index");
	}

	public static int checkPositionIndex(int index, int size, String desc) {
		if (index < 0 || index > size) {
			throw new IndexOutOfBoundsException(badIndex(index, size, desc) + " (must not be greater than size " + size + ")");
		}
		return index;
	}

	public static void checkPositionIndexes(int start, int end, int size) {
		if (start < 0 || end < start || end > size) {
			// Guava words this message as, for example, "end index (5) must not be greater than
			// size (3)".
			throw new IndexOutOfBoundsException("start " + start + ", end " + end + ", size " + size);
		}
	}

	private static String badIndex(int index, int size, String desc) {
		// A negative size throws IllegalArgumentException here even for a negative index; Guava
		// reports the negative index first.
		if (size < 0) {
			throw new IllegalArgumentException("negative size: " + size);
		}
		return desc + " (" + index + ")" + (index < 0 ? " must not be negative" : "");
	}

	/** Replaces each "%s" of the template, in order, by the next argument; arguments left over are appended. */
	static String format(String template, Object... args) {
		String text = String.valueOf(template);
		if (args == null) {
			args = new Object[] { null };
		}
		StringBuilder builder = new StringBuilder(text.length() + 16 * args.length);
		int start = 0;
		int i = 0;
		while (i < args.length) {
			int at = text.indexOf("%s", start);
			if (at == -1) {
				break;
			}
			builder.append(text, start, at).append(args[i++]);
			start = at + 2;
		}
		builder.append(text, start, text.length());
		if (i < args.length) {
			builder.append(" [").append(args[i++]);
			while (i < args.length) {
				builder.append(", ").append(args[i++]);
			}
			builder.append(']');
		}
		return builder.toString();
	}
}
