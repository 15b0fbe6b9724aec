// Stand-in for the Android-wheel library's picker (relocated, not served): a list of which one
// item is current; choosing another tells the listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import kankan.wheel.widget.a.StringWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends ListView {
    private final List<OnWheelChangeListener> listeners = new ArrayList<OnWheelChangeListener>();
    private int currentItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setCurrentItem(position);
            }
        });
    }

    public void setViewAdapter(StringWheelAdapter<?> adapter) {
        setAdapter(adapter);
        currentItem = 0;
        setItemChecked(0, true);
    }

    public void setVisibleItems(int count) {
        // the list shows as many rows as its height holds
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * No range check here, unlike the library's wheel, which ignores an index outside its adapter.
     */
    public void setCurrentItem(int index) {
        int old = currentItem;
        currentItem = index;
        setItemChecked(index, true);
        if (old != index) {
            for (OnWheelChangeListener l : listeners) {
                l.onChanged(this, old, index);
            }
        }
    }

    public void addChangingListener(OnWheelChangeListener listener) {
        listeners.add(listener);
    }
}
