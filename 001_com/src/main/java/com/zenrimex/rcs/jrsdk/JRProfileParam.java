/*
 * Request holders for profile calls; JRProfileImpl fills only the Profile fields that each call
 * needs.
 */
package com.zenrimex.rcs.jrsdk;

public class JRProfileParam
{
    public static class Profile
    {
        public int solution;
        public String iconPath;
        public String userNumber;
        public String token;
    }

    public static class Capacity
    {
        public String number;
    }
}
