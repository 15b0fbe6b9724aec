package com.zenrimex.cmcc.app.lemon;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine constants that
 * the project uses.
 */
public interface MtcConfConstants {
}
