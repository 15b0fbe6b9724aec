// Stand-in for the Android-wheel library's array adapter (obfuscated package, not served): the
// items' texts.
package kankan.wheel.widget.a;

import android.content.Context;
import android.widget.ArrayAdapter;

public class StringWheelAdapter<T> extends ArrayAdapter<T> {
    public StringWheelAdapter(Context context, T[] items) {
        super(context, android.R.layout.simple_list_item_single_choice, items);
    }
}
