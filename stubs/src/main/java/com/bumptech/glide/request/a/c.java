// Stand-in for Glide 3's GlideAnimation as the product's shrunk build named it (not served under this name): the
// animation a target may run when its resource arrives; the Glide 4 request runs the view animation itself.
package com.bumptech.glide.request.a;

public interface c<R> {
}
