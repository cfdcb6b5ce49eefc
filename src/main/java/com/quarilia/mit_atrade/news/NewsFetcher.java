/*
 * Sends news requests through BaseApi to wsdlAdapter.action, picking the server adapter with the
 * ADAPTER parameter; fetchNewsList uses WSDLZX1001.
 */
package com.quarilia.mit_atrade.news;

import com.quarilia.mit_atrade.api.BaseApi;
import com.quarilia.mit_atrade.commons.exception.AppException;

import java.util.HashMap;
import java.util.Map;

public final class NewsFetcher extends BaseApi {

    protected NewsFetcher() {
        super("wsdlAdapter.action?");
    }

    private Map fetchNews(Map params, String adapter) {
        // The caller's map is filled in place, and null gets a fresh map.
        if (params == null) {
            params = new HashMap();
        }

        params.put("ADAPTER", adapter);
        Map ret = new HashMap();

        // On AppException the stack trace is printed and the empty map made above is returned.
        try {
            ret = sendRequest(params);
        } catch (AppException e) {
            e.printStackTrace();
        }

        return ret;

    }


    public final Map fetchNewsList(Map params) {
        return fetchNews(params, "WSDLZX1001");
    }
}
