package cn.com.fennetec.shop.view.refresh;

/** A loading view at an end of a pull-to-refresh list, showing the state of the loading. */
public interface ILoadingLayout {

    /**
     * NO_MORE_DATA on the footer stops further pull-up loads until setState puts it in another
     * state.
     */
    enum State {
        /** Nothing is loading. */
        RESET,
        /** Loading the next items. */
        REFRESHING,
        /** Every item is loaded. */
        NO_MORE_DATA
    }

    void setState(State state);

    State getState();
}
