/*
 * Holds market data returned by a query: a sell-offer switch flag and two prices kept as strings.
 */
package com.dralebex.module_entitys;

public class PriceInfo {
    /**查询市场数据返回实体*/
    private int sellofferSwitch;// 挂卖是否开启、0：关闭 1：开启
    /**
     * Unlike gPrice, this field has no inline note.
     */
    private String qPrice;
    private String gPrice;// 挂卖价
    /**
     * Returns the raw int; nothing restricts it to the 0 and 1 that the field comment names.
     */
    public int getSellofferSwitch() {
        return sellofferSwitch;
    }

    public void setSellofferSwitch(int sellofferSwitch) {
        this.sellofferSwitch = sellofferSwitch;
    }

    public String getQPrice() {
        return qPrice;
    }

    public void setQPrice(String qPrice) {
        this.qPrice = qPrice;
    }

    public String getGPrice() {
        return gPrice;
    }

    public void setGPrice(String gPrice) {
        this.gPrice = gPrice;
    }
}
