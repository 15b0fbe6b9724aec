// Stand-in for Glide 3's Transformation as the product's shrunk build named it (not served under this name): a
// transformation of a loaded resource, applied by the served Glide 4 as its own Transformation.
package com.bumptech.glide.load;

public interface g<T> extends Transformation<T> {
}
