// Stand-in for the media engine's instant-message session constants (the engine is a native library that loads on the device
// only); the project uses none of them.
package com.zenrimex.cmcc.app.lemon;

public interface MtcImSessConstants {
}
