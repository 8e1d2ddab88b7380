package com.dralebex.module_entitys;

/**
 * One row of the reward ranking.
 */
public class RewardInfo {
    private String uimg;
    private String uname;
    private String money;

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
}
