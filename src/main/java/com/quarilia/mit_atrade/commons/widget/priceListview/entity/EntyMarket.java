/*
 * A row's data as three string-keyed maps that are handed out live, so callers fill and change
 * them in place; a key never put reads as null.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of the price list: its values, text colours and cell colours by column key.
 */
public class EntyMarket {

    private final Map<String, String> values = new HashMap<>();

    private final Map<String, Integer> textColors = new HashMap<>();

    private final Map<String, Integer> cellColors = new HashMap<>();

    public Map<String, String> getValues() {
        return values;
    }

    public Map<String, Integer> getTextColors() {
        return textColors;
    }

    public Map<String, Integer> getCellColors() {
        return cellColors;
    }
}
