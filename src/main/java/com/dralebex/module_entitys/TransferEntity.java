/*
 * Holds the details of one transfer, namely its id, amount and explanation text, as strings with
 * plain getters and setters.
 */
package com.dralebex.module_entitys;

public class TransferEntity {
    /**转账详情实体*/
    private String transferAccountsId;// 转账id
    /**
     * The amount stays a string, so formatting and parsing are left to callers.
     */
    private String money;// 转账金额
    private String trExpain;// 转账说明
    public String getTransferAccountsId() {
        return transferAccountsId;
    }

    public void setTransferAccountsId(String transferAccountsId) {
        this.transferAccountsId = transferAccountsId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * There is no constructor that fills the fields, so each stays null until its setter runs.
     */
    public String getTrExpain() {
        return trExpain;
    }

    public void setTrExpain(String trExpain) {
        this.trExpain = trExpain;
    }
}
