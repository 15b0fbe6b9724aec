/*
 * Icon sizes for the profile API. JRProfileImpl.transSolution maps the eight constants, in
 * declaration order, to the codes 0 through 7.
 */
package com.zenrimex.rcs.jrsdk;

public class JRProfileConstants
{
    /**
     * 此枚举与MTC_ProfileIconSolutionEnum枚举含义相同
     */
    public enum IconSolution
    {
        Solution16,
        Solution24,
        Solution32,
        Solution42,
        Solution48,
        Solution64,
        Solution120,
        Solution640
    }
}
