/*
 * Robolectric checks of the price list through the example's helpers: drawn text and two-way
 * sorting, the number formats, a tap past the columns, a one-row list and a missing configuration.
 * Each test builds its own list and request log.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview;

import static com.quarilia.mit_atrade.commons.widget.priceListview.PriceListExample.create;
import static com.quarilia.mit_atrade.commons.widget.priceListview.PriceListExample.draw;
import static com.quarilia.mit_atrade.commons.widget.priceListview.PriceListExample.row;
import static com.quarilia.mit_atrade.commons.widget.priceListview.PriceListExample.tapHeader;
import static com.quarilia.mit_atrade.commons.widget.priceListview.PriceListExample.titleX;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.util.format.NumberFormatter;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PriceListTest {

    /**
     * These rows are built once and shared by the tests; each test wraps them in a new ArrayList,
     * so one test's sort never reorders another's rows.
     */
    private static final EntyMarket SILVER = row("AG01", "白银", "5820", "12.5", "35", "123456789.4", "56789", "2350000000");

    private static final EntyMarket COPPER = row("CU02", "铜", "69870", "-150", "8", "98765.43", "1234", "860000");

    private final List<String> requests = new ArrayList<>();

    @Test
    public void drawsConfiguredColumnsAndSortsByTappedTitleBothWays() {
        WigSalePriceListView view = create(new ArrayList<>(Arrays.asList(SILVER, COPPER)), requests);
        // Columns 1 to 4 show plain one-decimal values, while columns 5 and 6 switch to 万 and 亿:
        // 56789 becomes 5.7万 and 2350000000 becomes 23.5亿, yet 1234 stays 1234.0.
        assertEquals(Arrays.asList("代码/名称 | 最新价 | 涨跌 | 现手 | 成交额 | 成交量 | 总市值",
                "AG01 | 白银 | 5820.0 | 12.5 | 35.0 | 123456789.4 | 5.7万 | 23.5亿",
                "CU02 | 铜 | 69870.0 | -150.0 | 8.0 | 98765.4 | 1234.0 | 86.0万"), draw(view));

        tapHeader(view, titleX(view, 4));
        // Ascending by column 4 puts 98765.43 before 123456789.4, so the copper row comes first.
        assertEquals("CU02", draw(view).get(1).substring(0, 4));
        tapHeader(view, titleX(view, 4));
        assertEquals(Arrays.asList("sort by column 4 ascending", "sort by column 4 descending"), requests);
        assertEquals("AG01", draw(view).get(1).substring(0, 4));
    }

    @Test
    public void formatsDecimalsAndLargeValuesAndShowsBadOnes() {
        assertEquals("12.3", NumberFormatter.formatDecimal("12.345", 1));
        assertEquals("999.0", NumberFormatter.formatValue("999", 1));
        assertEquals("-12.3万", NumberFormatter.formatValue("-123456", 1));
        assertEquals("23.5亿", NumberFormatter.formatValue("2350000000", 1));
        assertEquals("--", NumberFormatter.formatValue(null, 1));
        assertEquals("停牌", NumberFormatter.formatDecimal("停牌", 1));
    }

    @Test
    public void tapPastTheLastColumnAsksForNoSort() {
        WigSalePriceListView view = create(new ArrayList<>(Arrays.asList(SILVER, COPPER)), requests);
        draw(view);
        // The tap lands half the last column's width plus 13 px beyond the sum of all body column
        // widths, where no column lies.
        tapHeader(view, titleX(view, view.titles.length - 1) + view.columnWidths[view.titles.length - 1]);
        assertEquals(-1, view.sortState.getColumn());
        assertEquals(0, requests.size());
    }

    @Test
    public void oneRowIsOnlyRedrawnNotSorted() {
        WigSalePriceListView view = create(new ArrayList<>(Arrays.asList(SILVER)), requests);
        draw(view);
        tapHeader(view, titleX(view, 4));
        // The tap still records column 4 as sorted, but with a single row no sort request is sent.
        assertEquals(4, view.sortState.getColumn());
        assertEquals(0, requests.size());
    }

    @Test
    public void drawsNoColumnsBeforeTheConfigIsLoaded() {
        // The config is cleared before the view exists so that initTitles sees none; Robolectric's
        // new application for the next test assigns it again in onCreate.
        ATradeApp.tradeConfig = null;
        WigSalePriceListView view = create(new ArrayList<>(Arrays.asList(SILVER)), requests);
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // Not even a header title is drawn, since onDraw stops after the background when there are
        // no columns.
        assertEquals(0, ((ShadowCanvas) Shadow.extract(canvas)).getTextHistoryCount());
    }
}
