package com.zenrimex.rcs.jrsdk;

/**
 * Stand-in for the media engine (its native library loads on the device only): the engine callbacks that
 * the project uses.
 */
public interface MtcClientCallback {
  MtcClientCallback getInstance();
  int init();
}
