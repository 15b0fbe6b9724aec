/*
 * Callback that receives each doodle action decoded from an incoming string.
 */
package com.galratec.module_call.ui.doodle;

/**
 * desc: 涂鸦交互接口
 */
public interface JCDoodleInteractor {

    void onDoodleReceived(JCDoodleAction doodleAction);

}
