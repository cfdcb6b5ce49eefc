/*
 * A shared fixture and runnable demo for the price list view. row builds an EntyMarket from the
 * configured keys, and create lays a view out at 1080 by 600 px over a list that the sort listener
 * sorts in place. draw turns Robolectric's recorded texts back into one line per table row, and
 * tapHeader sends a down and an up at a header point. main runs the Run test through JUnit and
 * exits with 0 on success and 1 otherwise.
 */
package com.quarilia.mit_atrade.commons.widget.priceListview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.widget.priceListview.entity.EntyMarket;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The price list example, under Robolectric: a WigSalePriceListView with a few rows in an
 * activity, drawn, then one header title tapped twice with a listener that sorts the rows. Prints
 * the titles, the rows in the order drawn and each sort request.
 */
public final class PriceListExample {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * A row with these values for the shipped columns' data keys, in order.
     */
    static EntyMarket row(String... values) {
        EntyMarket market = new EntyMarket();
        List<String> keys = ATradeApp.tradeConfig.getColumnKeys();
        for (int i = 0; i < values.length; i++) {
            // Values 0 and 1 (code and name) go to column 0's data and second keys at indexes 0
            // and 1; each value i from 2 on goes to column i-1's data key at (i-1)*3, so value 2
            // lands on index 3.
            String key = keys.get(i < 2 ? i : (i - 1) * 3);
            market.getValues().put(key, values[i]);
            // Values that begin with a minus sign get one text colour and all others the other.
            market.getTextColors().put(key, values[i].startsWith("-") ? 0xFF4CAF50 : 0xFFF44336);
        }
        market.getCellColors().put("CHANGE", 0xFF3E2723);
        return market;
    }

    static WigSalePriceListView create(List<EntyMarket> rows, List<String> requests) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WigSalePriceListView view = new WigSalePriceListView(activity, null);
        // The lambda hands back the same list every time, so the listener's in-place sort is what
        // the next draw shows.
        view.setDataSource(() -> rows);
        view.setSortEnabled(true);
        view.setSortListener(params -> {
            requests.add("sort by column " + params.column + (params.ascending ? " ascending" : " descending"));
            // Column n's data key sits at n * 3 in the flat key list; values are compared as
            // doubles, in reverse for descending.
            String key = ATradeApp.tradeConfig.getColumnKeys().get(params.column * 3);
            Comparator<EntyMarket> order = Comparator.comparingDouble(m -> Double.parseDouble(m.getValues().get(key)));
            rows.sort(params.ascending ? order : order.reversed());
            view.refreshList();
        });
        activity.setContentView(view);
        // The exact measure and layout give the view its size, which draw needs for its bitmap and
        // the view needs for its row maths.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 600);
        return view;
    }

    /**
     * Draws the view and returns what it drew: the header's texts, then a line a row with its code,
     * name and cells.
     */
    static List<String> draw(WigSalePriceListView view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = Shadow.extract(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        // drawHeader, then drawBody's cells row by row, then drawFixedColumn's code and name.
        int rows = view.getItemCount();
        int cells = view.titles.length - 1;
        // The header's count is whatever is left over, so it also covers the sort arrow: 2 rows
        // and 7 titles give 6 cells, so 23 texts leave 7 header texts and 24 leave 8.
        int header = texts.size() - rows * (cells + 2);
        List<String> lines = new ArrayList<>();
        lines.add(String.join(" | ", texts.subList(0, header)));
        for (int r = 0; r < rows; r++) {
            // Every row is assumed to be on screen: the code and name pairs start after all body
            // cells, and each row's pair is followed by that row's cells.
            List<String> line = new ArrayList<>(texts.subList(header + rows * cells + r * 2, header + rows * cells + r * 2 + 2));
            line.addAll(texts.subList(header + r * cells, header + (r + 1) * cells));
            lines.add(String.join(" | ", line));
        }
        return lines;
    }

    /**
     * Taps the header at x, given as handleTouch gets it.
     */
    static void tapHeader(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time never pass the touch slop, so the view
        // treats them as a tap; y 10 is inside the header row.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
        }
    }

    /**
     * The middle of the title of column, drawn from 13 px left of the body's origin.
     */
    static float titleX(WigSalePriceListView view, int column) {
        // Column 4 gives 13 + w1 + w2 + w3 + w4/2; the loop starts at 1, skipping the fixed
        // column.
        float x = 13 + view.columnWidths[column] / 2f;
        for (int i = 1; i < column; i++) {
            x += view.columnWidths[i];
        }
        return x;
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void show() {
            List<String> requests = new ArrayList<>();
            // The three rows have column 4 values 123456789.4, 98765.43 and 45678912.1, so the two
            // taps order them CU02, AL03, AG01 and then the reverse.
            WigSalePriceListView view = create(new ArrayList<>(Arrays.asList(
                    row("AG01", "白银", "5820", "12.5", "35", "123456789.4", "56789", "2350000000"),
                    row("CU02", "铜", "69870", "-150", "8", "98765.43", "1234", "860000"),
                    row("AL03", "铝", "18650", "20", "120", "45678912.1", "345678", "1250000000000"))), requests);
            draw(view).forEach(System.out::println);
            for (int tap = 0; tap < 2; tap++) {
                tapHeader(view, titleX(view, 4));
                System.out.println(requests.get(requests.size() - 1));
                draw(view).forEach(System.out::println);
            }
        }
    }
}
