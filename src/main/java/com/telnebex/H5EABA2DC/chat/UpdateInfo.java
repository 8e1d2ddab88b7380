/*
 * Holds an upload response's code, message and payload. The payload is declared as Object, and
 * DataBean models the {url} shape separately.
 */
package com.telnebex.H5EABA2DC.chat;

/**
 * 上传结果 {code, msg, data{url}}
 */
public class UpdateInfo {
    private int code;
    private String msg;
    /**
     * Declared as Object, so nothing in this class types it as DataBean.
     */
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Holds the url field of the upload payload.
     */
    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
