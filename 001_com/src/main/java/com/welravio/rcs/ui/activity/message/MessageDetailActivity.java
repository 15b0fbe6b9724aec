package com.welravio.rcs.ui.activity.message;

import android.os.Bundle;

import com.welravio.rcs.ui.activity.ShowDetailActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The older client's conversation screen: hosts the fragment named by the "fragmentName" extra
 * (message editor, group chat...) as ShowDetailActivity does. One conversation stands at a time:
 * clearStack, called when a conversation shows, finishes the conversation screens opened before it.
 */
public class MessageDetailActivity extends ShowDetailActivity {
    /**
     * Weak references keep the list from holding finished screens in memory; every access locks on
     * the list itself.
     */
    private static final List<WeakReference<MessageDetailActivity>> sOpened = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        synchronized (sOpened) {
            // Registered before super.onCreate, so a clearStack run during creation already finds
            // this screen and skips it as itself.
            sOpened.add(new WeakReference<>(this));
        }
        super.onCreate(savedInstanceState);
    }

    public void clearStack() {
        synchronized (sOpened) {
            // Loops over a copy because entries are removed during the loop.
            for (WeakReference<MessageDetailActivity> ref : new ArrayList<>(sOpened)) {
                MessageDetailActivity other = ref.get();
                if (other == null) {
                    sOpened.remove(ref);
                } else if (other != this && !other.isFinishing()) {
                    other.finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        synchronized (sOpened) {
            for (WeakReference<MessageDetailActivity> ref : new ArrayList<>(sOpened)) {
                // Removes this screen's entry and any collected ones, so the list does not grow
                // with dead references.
                if (ref.get() == null || ref.get() == this) {
                    sOpened.remove(ref);
                }
            }
        }
        super.onDestroy();
    }
}
