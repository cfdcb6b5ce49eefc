/*
 * Holds one mutable static ARGB colour that any code may read or reassign.
 */
package com.quarilia.mit_atrade.commons.util;

public final class AppColors {

    public static int headerTextColor = 0xFFCCCCCC;
}
