package kankan.wheel.widget;

/**
 * Stand-in for the Android-wheel library's listener (relocated, not served): the wheel's current
 * item changed.
 */
public interface OnWheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
