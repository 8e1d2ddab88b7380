/*
 * Carries a message body as a flat set of optional fields and also serves as its own greenDAO
 * property converter, storing a whole instance as one fastjson text column. Writing goes through
 * the getters and reading back goes through the setters, so a field added later needs both to
 * survive the round trip. The two converter methods use only their argument, never the fields of
 * the instance doing the converting.
 */
package com.dralebex.module_sql.infos;

import com.alibaba.fastjson.JSON;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.io.Serializable;

/**
 * The body of a message; which fields are set depends on the message type. It is also the
 * greenDAO converter that keeps it as one JSON text column.
 */
public class ContentBean implements PropertyConverter<ContentBean, String>, Serializable {
    private String text;
    private String content;
    private String title;
    private String atId;
    private String imageURL;
    private String file;
    private String lengthOfTime;
    private String money;
    private String redId;
    private String redMoney;
    private String redNums;
    /**
     * These are primitive doubles, so a message without a location reads back as 0.0 for both
     * rather than null, and both are always written to the stored JSON.
     */
    private double lat;
    private double lng;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAtId() {
        return atId;
    }

    public void setAtId(String atId) {
        this.atId = atId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getLengthOfTime() {
        return lengthOfTime;
    }

    public void setLengthOfTime(String lengthOfTime) {
        this.lengthOfTime = lengthOfTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public String getRedMoney() {
        return redMoney;
    }

    public void setRedMoney(String redMoney) {
        this.redMoney = redMoney;
    }

    public String getRedNums() {
        return redNums;
    }

    public void setRedNums(String redNums) {
        this.redNums = redNums;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    @Override
    public ContentBean convertToEntityProperty(String databaseValue) {
        // Parses the column text into a new ContentBean that shares nothing with this instance.
        return JSON.parseObject(databaseValue, ContentBean.class);
    }

    @Override
    public String convertToDatabaseValue(ContentBean entityProperty) {
        // fastjson leaves null fields out by default, so only the fields set for this message
        // type, plus lat and lng, reach the column.
        return JSON.toJSONString(entityProperty);
    }
}
