// Stand-in for Glide 3's SimpleTarget as the product's shrunk build named it (not served under this name): a
// target that only receives the loaded resource.
package com.bumptech.glide.request.target;

public abstract class g<Z> implements j<Z> {
}
