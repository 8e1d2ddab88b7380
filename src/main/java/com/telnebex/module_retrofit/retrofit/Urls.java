/*
 * Holds the base HTTP address, a WebSocket address template whose %s takes a user id, and the host
 * helper.
 */
package com.telnebex.module_retrofit.retrofit;

/**
 * 接口地址
 */

public interface Urls {
    String URL = "http://203.0.113.207:8888/";
    String ws = "ws://www.app.example/bbibm_lxapp/chatSocketServer?userid=%s";

    /** 系统属性 app.server（以 "/" 结尾）设置时指向它，否则用 fallback */
    static String host(String fallback) {
        String server = System.getProperty("app.server");
        // An empty property counts as unset, so host("x") returns "x" whether app.server is
        // missing or empty.
        return server == null || server.isEmpty() ? fallback : server;
    }

}
