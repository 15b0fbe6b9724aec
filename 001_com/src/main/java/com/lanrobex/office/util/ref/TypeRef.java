/*
 * Collects an overloaded of factory for every holder type, so one class name creates any of them;
 * the class itself has no instances.
 */
package com.lanrobex.office.util.ref;

public final class TypeRef {
	private TypeRef() {
	}

	public static BooleanRef of(boolean value) {
		return new BooleanRef(value);
	}

	public static ByteRef of(byte value) {
		return new ByteRef(value);
	}

	public static CharRef of(char value) {
		return new CharRef(value);
	}

	public static ShortRef of(short value) {
		return new ShortRef(value);
	}

	public static IntRef of(int value) {
		return new IntRef(value);
	}

	public static LongRef of(long value) {
		return new LongRef(value);
	}

	public static FloatRef of(float value) {
		return new FloatRef(value);
	}

	public static DoubleRef of(double value) {
		return new DoubleRef(value);
	}

	/**
	 * Chosen only when no primitive overload fits without unboxing: of(5) yields IntRef, but
	 * of(Integer.valueOf(5)) yields ObjectRef<Integer>.
	 */
	public static <T> ObjectRef<T> of(T value) {
		return new ObjectRef<T>(value);
	}
}
