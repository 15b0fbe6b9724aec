/*
 * Tracks a running count of typed characters and returns how many of MAX remain. Each inserted
 * character adds 2 to TempCount, and each removed character subtracts 2, whether it is multi-byte
 * or not. EndCount is half the total, rounded up. The count is kept across calls, so insertions
 * and removals must be reported in pairs that match the text.
 */
package com.welravio.rcs.util;

/**
 * 计算输入字符的计数
 *
 */
public class CalculateFontNum {

    private int MAX = 0;
    private int TempCount = 0;
    private int EndCount = 0;

    public CalculateFontNum(int MAX_WORDS) {
        super();
        this.MAX = MAX_WORDS;
    }

    public int CalculationStart(CharSequence charSequence, int start, int count) {
        int count_Cn = 0;
        int count_En = 0;

        StringBuffer stringBuffer = new StringBuffer();

        // start + count must lie within the sequence, or subSequence throws.
        stringBuffer.append(charSequence.subSequence(start, start + count)
                .toString());
        String targetString = stringBuffer.toString();

        for (int i = 0; i < targetString.length(); i++) {
            String afterString = targetString.substring(i, i + 1);
            if (isCnOrEn(afterString)) {// 中文算两个
                count_Cn += 2;
            } else {// 英文和数字也算两个
                count_En += 2;
            }
        }

        // Example with MAX 10: inserting "ab" makes TempCount 4 and EndCount 2, so the method
        // returns 8.
        TempCount += count_Cn + count_En;
        if (TempCount % 2 != 0) {
            EndCount = TempCount / 2 + 1;
        } else {
            EndCount = TempCount / 2;
        }
        /** 进行向上取整的操作 */
        return MAX - EndCount; // 返回的是剩余可输入字符
    }

    public int CalculationBefore(CharSequence charSequence, int start, int count) {
        int count_Cn = 0;
        int count_En = 0;

        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append(charSequence.subSequence(start, start + count)
                .toString());
        String targetString = stringBuffer.toString();

        for (int i = 0; i < targetString.length(); i++) {
            String afterString = targetString.substring(i, i + 1);

            if (isCnOrEn(afterString)) {// 中文算两个
                count_Cn -= 2;
            } else {// 英文和数字也算两个
                count_En -= 2;
            }
        }

        // Continuing the example, removing "b" makes TempCount 2 and EndCount 1, so the method
        // returns 9.
        TempCount += count_Cn + count_En;

        if (TempCount % 2 != 0) {
            EndCount = TempCount / 2 + 1;
        } else {
            EndCount = TempCount / 2;
        }

        return MAX - EndCount;
    }

    public static boolean isCnOrEn(String afterString) {
        // A character counts as multi-byte when its default-charset encoding is longer than one
        // byte.
        int lenstr = afterString.getBytes().length;
        if (lenstr > 1) {
            return true;
        } else {
            return false;
        }
    }

}
