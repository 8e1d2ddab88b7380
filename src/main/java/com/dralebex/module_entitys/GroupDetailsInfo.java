/*
 * Two-level data holder: the outer object carries only the nested GidBean, which keeps the member
 * count and the announcement as strings.
 */
package com.dralebex.module_entitys;

/**
 * Group details from the server; gid holds the member count and the announcement.
 */
public class GroupDetailsInfo {
    private GidBean gid;

    public GidBean getGid() {
        return gid;
    }

    public void setGid(GidBean gid) {
        this.gid = gid;
    }

    public static class GidBean {
        /**
         * Kept as text rather than an int, so any arithmetic needs a parse first.
         */
        private String number;
        private String notice;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }
    }
}
