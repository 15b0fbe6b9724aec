/*
 * Plain holder for one call participant's number, display name and state.
 */
package com.zenrimex.rcs.jrsdk;

class MtcCallMember {
    public String peerNumber;
    public String displayName;
    public int state;
}
