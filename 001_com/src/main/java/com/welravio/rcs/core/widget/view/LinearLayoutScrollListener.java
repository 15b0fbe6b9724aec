package com.welravio.rcs.core.widget.view;

/**
 * Asked by a scrolling container whether its list sits at the top: canPull when it may be pulled
 * down, canUp when the content above it may be pushed up.
 */
public interface LinearLayoutScrollListener {

    boolean canPull();

    boolean canUp();
}
