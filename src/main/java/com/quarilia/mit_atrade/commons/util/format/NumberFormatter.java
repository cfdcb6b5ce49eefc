/*
 * Turns price list strings into display text; both methods parse the string as a double and fall
 * back to the raw text.
 */
package com.quarilia.mit_atrade.commons.util.format;

import java.util.Locale;

/**
 * Formats price list values. A missing value shows as "--" and a non-numeric one as it is.
 */
public final class NumberFormatter {

    /**
     * The value with that many decimals: "12.345", 1 gives "12.3".
     */
    public static String formatDecimal(String value, int digits) {
        if (value == null) {
            return "--";
        }
        try {
            return format(Double.parseDouble(value), digits);
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Like formatDecimal, but from 10 thousand on in 万 and from 100 million on in 亿: "123456" gives
     * "12.3万".
     */
    public static String formatValue(String value, int digits) {
        double number;
        try {
            number = Double.parseDouble(value);
        } catch (NullPointerException | NumberFormatException e) {
            return formatDecimal(value, digits);
        }
        // The larger unit is checked first, and both checks use the absolute value: "2350000000"
        // with 1 digit is 23.5 then 亿, and -123456 is -12.3 then 万.
        if (Math.abs(number) >= 1e8) {
            return format(number / 1e8, digits) + "亿";
        }
        if (Math.abs(number) >= 1e4) {
            return format(number / 1e4, digits) + "万";
        }
        return format(number, digits);
    }

    private static String format(double number, int digits) {
        // Locale.US keeps the dot as decimal separator whatever the device locale; "%.1f" rounds
        // half up, so 5.6789 becomes 5.7.
        return String.format(Locale.US, "%." + digits + "f", number);
    }
}
