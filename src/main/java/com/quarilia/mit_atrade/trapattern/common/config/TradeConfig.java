/*
 * Parses the column definitions once into the raw split parts and a flat key list, and gives the
 * titles of the app-wide configuration.
 */
package com.quarilia.mit_atrade.trapattern.common.config;

import com.quarilia.mit_atrade.ATradeApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The price list columns, each given as "title,data key,second key,format flag".
 */
public class TradeConfig {

    private final List<String[]> columnList = new ArrayList<>();

    /**
     * Three a column: the data key, the second key and the format flag.
     */
    private final List<String> columnKeys = new ArrayList<>();

    public TradeConfig(String[] columns) {
        for (String column : columns) {
            // split drops trailing empty fields, so "A,k,s," gives three parts and the subList
            // below throws IndexOutOfBoundsException; parts past the fourth stay in columnList but
            // not in the keys.
            String[] parts = column.split(",");
            columnList.add(parts);
            // Column i's data key ends up at index 3i, its second key at 3i+1 and its flag at
            // 3i+2.
            columnKeys.addAll(Arrays.asList(parts).subList(1, 4));
        }
    }

    public List<String[]> getColumnList() {
        return columnList;
    }

    public List<String> getColumnKeys() {
        return columnKeys;
    }

    /**
     * The titles of ATradeApp.tradeConfig's columns.
     */
    public static String[] getTitles() {
        // This reads the static field directly, so ATradeApp.tradeConfig must be set before the
        // call.
        List<String[]> columns = ATradeApp.tradeConfig.getColumnList();
        String[] titles = new String[columns.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = columns.get(i)[0];
        }
        return titles;
    }
}
