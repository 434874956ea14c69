/*
 * Accessors for a response's parameters, items, name, tag, token, headers and extras, typed as raw
 * collections.
 */
package com.fenvezo.ads.union;

import java.util.List;
import java.util.Map;

public interface  ResponseInfo {
    Map getParams();

    List getItems();

    String getName();

    String getTag();

    String getToken();

    Map getHeaders();

    Map getExtras();
}
