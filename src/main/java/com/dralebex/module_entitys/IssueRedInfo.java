/*
 * Holds the details of an issued red envelope as mutable strings: sender, target, amount, id,
 * message text and count. Nothing checks these fields against each other.
 */
package com.dralebex.module_entitys;

public class IssueRedInfo {
    private String senderId;// 用户id
    /**
     * The amount is text, not a number, so no rounding or range is applied here.
     */
    private String money;// 发放金额
    /**
     * Its inline comment matches senderId's, but it is a separate field set on its own.
     */
    private String targetId;// 用户id
    private String redId;// 红包id
    private String text;// 红包文字
    /**
     * The count is stored as a string, and nothing here splits money across it.
     */
    private String nums;// 红包个数

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }
}
