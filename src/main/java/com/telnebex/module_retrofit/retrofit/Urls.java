package com.telnebex.module_retrofit.retrofit;

/**
 * 接口地址
 */

public interface Urls {
    String URL = "http://203.0.113.207:8888/";
    String ws = "ws://www.app.example/bbibm_lxapp/chatSocketServer?userid=%s";

}
