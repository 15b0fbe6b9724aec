// Stand-in for Guava's com.google.common.collect.ImmutableList, relocated by the product's build to
// olivecom.olivegoogle.olivecommon.collect. An unmodifiable list of non-null elements; only of and copyOf.
package olivecom.olivegoogle.olivecommon.collect;

import java.util.AbstractList;
import java.util.Collection;
import java.util.RandomAccess;

public final class ImmutableList<E> extends AbstractList<E> implements RandomAccess {

	private final Object[] elements;

	private ImmutableList(Object[] elements) {
		for (Object element : elements) {
			if (element == null) {
				throw new NullPointerException("null element");
			}
		}
		this.elements = elements;
	}

	public static <E> ImmutableList<E> of(E element) {
		return new ImmutableList<E>(new Object[] { element });
	}

	public static <E> ImmutableList<E> of(E e1, E e2) {
		return new ImmutableList<E>(new Object[] { e1, e2 });
	}

	@SuppressWarnings("unchecked")
	public static <E> ImmutableList<E> copyOf(Collection<? extends E> elements) {
		if (elements instanceof ImmutableList) {
			return (ImmutableList<E>) elements;
		}
		return new ImmutableList<E>(elements.toArray());
	}

	@SuppressWarnings("unchecked")
	@Override
	public E get(int index) {
		return (E) elements[index];
	}

	@Override
	public int size() {
		return elements.length;
	}
}
