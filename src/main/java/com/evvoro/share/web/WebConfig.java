/*
 * Builds web page URLs from the web_base_url string resource, a path and an optional encoded
 * query.
 */
package com.evvoro.share.web;

import com.evvoro.share.MainApplication;
import com.evvoro.share.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网页地址：R.string.web_base_url 加上路径和参数
 */
public class WebConfig {

    public static String webURLForPath(String path) {
        return MainApplication.getAppContext().getString(R.string.web_base_url) + path;
    }

    public static String webURLForPath(String path, HashMap<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The first pair gets ? and later pairs get &, with each side UTF-8 form-encoded;
                // an empty map adds nothing, and order follows the HashMap.
                query.append(query.length() == 0 ? "?" : "&")
                        .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return webURLForPath(path) + query;
    }
}
