/*
 * Formats decimal numbers for display.
 */
package com.taldarel.util;

import java.math.BigDecimal;

/**
 * Formatting helpers shared by the screens.
 */
public class CommonTool {

    /**
     * Formats an amount with the given number of decimals, rounding half up: 12.5 with 2 gives "12.50".
     */
    public static String formatMoney(double value, int decimals) {
        // Going through String.valueOf rounds the short decimal text, so 0.125 with 2 decimals
        // gives "0.13".
        return new BigDecimal(String.valueOf(value)).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
