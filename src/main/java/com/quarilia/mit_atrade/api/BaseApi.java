/*
 * Builds a GET URL from the configured server address, the instance's action path and URL-encoded
 * parameters, then reads the whole answer as one JSON object. Network failures and parse failures
 * both come out as AppException, which carries the full URL.
 */
package com.quarilia.mit_atrade.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quarilia.mit_atrade.ATradeApp;
import com.quarilia.mit_atrade.commons.exception.AppException;
import com.quarilia.mit_atrade.xs.E359.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Calls one action of the news server (R.string.news_server) by HTTP GET.
 */
public class BaseApi {

    private final String path;

    /**
     * @param path the action after the server's address, ending where the query starts
     */
    public BaseApi(String path) {
        this.path = path;
    }

    /**
     * Sends params as the query and returns the JSON answer as a Map, its arrays as ArrayLists.
     *
     * @throws AppException when the server can't be reached or answers no JSON object
     */
    protected Map sendRequest(Map params) throws AppException {
        // Every pair gets a trailing '&', so two params give path + "a=1&b=2&"; a null value is
        // sent as the text null.
        StringBuilder url = new StringBuilder(ATradeApp.getInstance().getString(R.string.news_server)).append(path);
        try {
            for (Object key : params.keySet()) {
                url.append(URLEncoder.encode(String.valueOf(key), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")).append('&');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
            // Each timeout is 10 seconds, so the connect and the read can each block the calling
            // thread for about that long.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                // Gson returns null for an empty body and throws JsonParseException when the body
                // is not an object, such as an array; both cases end in the catch below after the
                // connection is closed.
                Map ret = new Gson().fromJson(reader, Map.class);
                if (ret == null) {
                    throw new JsonParseException("empty answer");
                }
                return ret;
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JsonParseException e) {
            throw new AppException("request failed: " + url, e);
        }
    }
}
