/*
 * Holds the running Application statically and builds the shared price list configuration from a
 * string array resource once the process starts.
 */
package com.quarilia.mit_atrade;

import android.app.Application;

import com.quarilia.mit_atrade.trapattern.common.config.TradeConfig;
import com.quarilia.mit_atrade.xs.E359.R;

/**
 * The application. tradeConfig holds the price list columns from R.array.price_columns.
 */
public class ATradeApp extends Application {

    private static ATradeApp instance;

    public static TradeConfig tradeConfig;

    public static ATradeApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line has run, getInstance returns null.
        instance = this;
        tradeConfig = new TradeConfig(getResources().getStringArray(R.array.price_columns));
    }
}
