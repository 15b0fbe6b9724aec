/*
 * Declares the send operations for personal and group red packets and card-bag packets, each
 * taking an activity, an impu value and one target.
 */
package com.fendarel.module.proxys.moduleredpager;

import android.app.Activity;

public interface IRedpagerServer {
    void sendPerRedPacket(Activity activity,String impu,String destPhone);

    void sendGroupRedPacket(Activity acity,String impu,String groupUri);
    void sendPerCardBagRedPacket(Activity activity,String impu,String groupUri);

    void sendGroupCardBagRedPacket(Activity acity,String impu,String groupUri);
}
