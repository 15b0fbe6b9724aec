/*
 * Declares no methods; it fills the UI slot of the bonus-points pair.
 */
package com.fendarel.module.proxys.modulebonuspoint;

public interface IBonusPointsUI {
}
