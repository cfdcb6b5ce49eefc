/*
 * A command-line driver that runs the Screen test under Robolectric. main passes the data file
 * through a system property, and the test starts the stub server before the activity so the first
 * load can reach it. It then polls the main looper until loading ends and prints the title, the
 * tabs with the chosen one in brackets, and each list row.
 */
package com.quarilia.mit_atrade.news;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.xs.E359.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import newsserver.NewsServer;

/**
 * The start: does the host's part under Robolectric. It serves the data file given as the first
 * argument (stubs/news.txt when none is) from the stub news server at R.string.news_server, opens
 * AtyNews as the launcher does, waits for the first load and prints what the screen shows.
 */
public final class AppStart {

    public static void main(String[] args) {
        // A system property carries the path because JUnitCore runs the test class without
        // arguments.
        System.setProperty("news.data", args.length > 0 ? args[0] : "stubs/news.txt");
        Result result = JUnitCore.runClasses(Screen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static NewsServer startServer(String dataFile) throws Exception {
        return new NewsServer(ATradeApp.getInstance().getString(R.string.news_server), Paths.get(dataFile));
    }

    /**
     * Runs the main looper until the loading dialog of the last loadNews has closed.
     */
    static void awaitLoad(AtyNews activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        // The do-while idles the looper at least once; after 15 s the loop gives up and the screen
        // is printed as it stands.
        do {
            Thread.sleep(10);
            // Runs whatever is queued on the main looper, which the sleep gives time to fill.
            shadowOf(Looper.getMainLooper()).idle();
        } while (activity.progressDialog.isShowing() && System.currentTimeMillis() < end);
    }

    /**
     * Row position's title and date as the list shows them.
     */
    static String row(AtyNews activity, int position) {
        // A fresh row view with no view to reuse, built by the adapter just as the list would
        // build it.
        View view = activity.adapter.getView(position, null, activity.listView);
        return ((TextView) view.findViewById(R.id.tv_title)).getText() + "  "
                + ((TextView) view.findViewById(R.id.tv_time)).getText();
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Screen {

        @Test
        public void show() throws Exception {
            NewsServer server = startServer(System.getProperty("news.data"));
            try {
                AtyNews activity = Robolectric.buildActivity(AtyNews.class).setup().get();
                awaitLoad(activity);
                System.out.println(((TextView) activity.findViewById(R.id.trade_tv_title)).getText());
                int red = activity.getResources().getColor(R.color.red);
                StringBuilder tabs = new StringBuilder();
                for (int id : new int[]{R.id.rb_announcement, R.id.rb_information, R.id.rb_introduce}) {
                    RadioButton tab = activity.findViewById(id);
                    // The chosen tab is recognised only by its text colour being R.color.red.
                    boolean chosen = tab.getCurrentTextColor() == red;
                    tabs.append(chosen ? "[" : " ").append(tab.getText()).append(chosen ? "] " : "  ");
                }
                System.out.println(tabs);
                for (int i = 0; i < activity.adapter.getCount(); i++) {
                    System.out.println(row(activity, i));
                }
            } finally {
                // The server is stopped whether or not the checks above failed.
                server.stop();
            }
        }
    }
}
