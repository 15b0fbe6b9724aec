/*
 * Abstract entry point for avatar operations. getInstance creates a JRProfileImpl on the first
 * call and returns that same object afterwards. The boolean methods report only whether the
 * request was accepted; the actual results arrive later through registered JRProfileCallback
 * objects.
 */
package com.zenrimex.rcs.jrsdk;

public abstract class JRProfile
{

    private static JRProfile sInstance;

    public static JRProfile getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new JRProfileImpl();
        }
        return sInstance;
    }

    public abstract boolean loadSelfIcon(
            JRProfileConstants.IconSolution iconSolution, String token);

    public abstract boolean updateSelfIcon(String iconPath, String token);

    public abstract boolean loadUserIcon(String number,
            JRProfileConstants.IconSolution iconSolution, String token);

    public abstract void addCallback(JRProfileCallback callback);

    public abstract void removeCallback(JRProfileCallback callback);

}
