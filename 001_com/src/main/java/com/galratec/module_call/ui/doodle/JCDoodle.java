/*
 * Defines the doodle API: the action type codes, the keys for sticker extras, and abstract
 * operations that build, serialize, parse and bind doodle actions. Instances are made through
 * create, which pairs the callback with the shared DoodleEngine.
 */
package com.galratec.module_call.ui.doodle;

public abstract class JCDoodle {

    /**
     * Data type tag that marks doodle data.
     */
    public static final String DATA_TYPE_DOODLE = "DATA_TYPE_DOODLE";

    // action type
    public static final int ACTION_INVALID = 15;
    /**
     * Action type codes are consecutive from 15 to 26. Values from ACTION_EXTRA_BASE upward are
     * left free for extra types.
     */
    public static final int ACTION_START = 16;
    public static final int ACTION_STOP = 17;
    public static final int ACTION_UNDO = 18;
    public static final int ACTION_CLEAR = 19;
    public static final int ACTION_DRAW = 20;
    public static final int ACTION_ERASER = 21;
    public static final int ACTION_STICKER = 22;
    public static final int ACTION_SELECT_PAGE = 23;
    public static final int ACTION_FETCH = 24;
    public static final int ACTION_REQUEST = 25;
    public static final int ACTION_RESPONSE = 26;
    public static final int ACTION_EXTRA_BASE = 32;

    // sticker extra param key
    protected static final String KEY_CUSTOM_STICKER_EMOJI_UNICODE = "emoji_unicode";
    protected static final String KEY_CUSTOM_STICKER_NAME = "name";
    protected static final String KEY_CUSTOM_STICKER_X = "x";
    protected static final String KEY_CUSTOM_STICKER_Y = "y";
    protected static final String KEY_CUSTOM_STICKER_WIDTH = "width";
    protected static final String KEY_CUSTOM_STICKER_HEIGHT = "height";
    protected static final String KEY_CUSTOM_STICKER_ROTATE = "rotate";

    public static JCDoodle create(JCDoodleCallback callback) {
        // All instances share the DoodleEngine singleton, so the action ids they create come from
        // one counter.
        return new JCDoodleImpl(callback, DoodleEngine.getInstance());
    }

    public abstract void generateDoodleAction(JCDoodleAction action);

    public abstract String stringFromDoodleAction(JCDoodleAction action);

    public abstract JCDoodleAction doodleActionFromString(String parms);

    public abstract void bindDoodleInteractor(JCDoodleInteractor interactor);

    public abstract void destroy();

    public abstract boolean hasDoodle();
}
