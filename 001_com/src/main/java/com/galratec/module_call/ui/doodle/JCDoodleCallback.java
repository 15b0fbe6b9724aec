package com.galratec.module_call.ui.doodle;

/**
 * Callback passed to JCDoodle.create. Its one method receives a generated JCDoodleAction.
 */
public interface JCDoodleCallback {

    void onDoodleActionGenerated(JCDoodleAction action);

}
