/*
 * Formats a byte count as a short size string, choosing the largest binary unit (powers of 1024)
 * that keeps the value at or above one and rounding it to two decimals.
 */
package com.fenvezo.sdk.union.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Description: 数据单位转换
 */
public class UnitUtil {
    private static BigDecimal KB = new BigDecimal(1024L);
    private static BigDecimal MB = new BigDecimal((long)(1024 * 1024L));
    private static BigDecimal GB = new BigDecimal((long)(1024 * 1024 * 1024L));
    /**
     * The int product 1024*1024*1024 fits before the final long factor widens it, giving 2^40.
     */
    private static BigDecimal TB = new BigDecimal(1024 * 1024 * 1024 * 1024L);
    private static BigDecimal PB = new BigDecimal(1024L * 1024 * 1024 * 1024 * 1024);

    public static String getDisplayFileSize(long fileSize) {
        BigDecimal size = new BigDecimal(fileSize);
        // Negative input also lands here and prints as whole bytes, such as "-5B".
        if (size.compareTo(KB) < 0) {
            return size + "B";
        } else if (size.compareTo(MB) < 0) {
            // For example, 1536 is below MB, so 1536/1024 yields 1.50 at scale 2, giving "1.50KB".
            return (size.divide(KB, 2, RoundingMode.HALF_UP)) + "KB";
        } else if (size.compareTo(GB) < 0) {
            return (size.divide(MB, 2, RoundingMode.HALF_UP)) + "MB";
        } else if (size.compareTo(TB) < 0) {
            return (size.divide(GB, 2, RoundingMode.HALF_UP)) + "GB";
        } else if (size.compareTo(PB) < 0) {
            return (size.divide(TB, 2, RoundingMode.HALF_UP)) + "TB";
        } else {
            // Reached when fileSize is at least 2^50, which is 1024TB.
            return "> 1024TB";
        }
    }
}
