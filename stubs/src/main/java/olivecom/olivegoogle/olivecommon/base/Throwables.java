// Stand-in for Guava's com.google.common.base.Throwables, relocated by the product's build to
// olivecom.olivegoogle.olivecommon.base. Only propagate, which the engine calls.
package olivecom.olivegoogle.olivecommon.base;

public final class Throwables {

	private Throwables() {
	}

	/** Rethrows an unchecked throwable as it is, and wraps a checked one in a RuntimeException. */
	public static RuntimeException propagate(Throwable throwable) {
		if (throwable instanceof RuntimeException) {
			throw (RuntimeException) throwable;
		}
		if (throwable instanceof Error) {
			throw (Error) throwable;
		}
		// Null gives RuntimeException; Guava throws NullPointerException.
		throw new RuntimeException(throwable);
	}
}
