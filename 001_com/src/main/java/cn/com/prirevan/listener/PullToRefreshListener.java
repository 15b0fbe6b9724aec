package cn.com.prirevan.listener;

/** Told when a pulled-down view asks to be refreshed. */
public interface PullToRefreshListener {
    /**
     * Called when the user pulls the view down to reload it.
     */
    void onRefresh();
}
