package com.galratec.module_message.file.image.view;

/**
 * Callback to be invoked when the data being adapted has been changed.
 */
public abstract class HDDataSetObserver {
    /**
     * This method is called when the entire data set has changed.
     */
    public void onChanged() {
        // Do nothing
    }

    /**
     * Per-position variant of onChanged; does nothing unless overridden.
     */
    public void onChanged(int position) {

    }
}
