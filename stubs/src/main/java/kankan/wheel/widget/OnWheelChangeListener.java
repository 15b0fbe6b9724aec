// Stand-in for the Android-wheel library's listener (relocated, not served): the wheel's current
// item changed.
package kankan.wheel.widget;

public interface OnWheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
