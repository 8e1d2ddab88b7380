/*
 * Serializable data holder for one red-packet taker, so a RedInfo list of these can travel through
 * an Intent; every field, amount and time included, is a string.
 */
package com.dralebex.module_entitys;

import java.io.Serializable;

/**
 * One taker of a red packet.
 */
public class RedHistoryInfo implements Serializable {
    private String uimg;
    private String uname;
    /**
     * Stored as text, so it is shown as received and must be parsed before any sum.
     */
    private String money;
    private String createDate;

    public String getUimg() {
        return uimg;
    }

    public void setUimg(String uimg) {
        this.uimg = uimg;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
