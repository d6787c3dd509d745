// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Query string parameters, kept in the order they were added.
 */
public class RequestParams {

    private final List<String[]> queryStringParams = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new String[]{name, value});
    }

    /**
     * Returns "a=1&b=2", each name and value URL-encoded with the charset; a null value is sent
     * as an empty one.
     */
    public String toQueryString(String charset) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        for (String[] param : queryStringParams) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(param[0], charset)).append('=')
                    .append(param[1] == null ? "" : URLEncoder.encode(param[1], charset));
        }
        return query.toString();
    }
}
