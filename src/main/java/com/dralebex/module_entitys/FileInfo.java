/*
 * Holds a voice clip's link, its length and a first frame, all as strings read and set through
 * plain accessors.
 */
package com.dralebex.module_entitys;

public class FileInfo {
    private String file;// 语音链接
    /**
     * Kept as text, so callers must parse it before doing arithmetic.
     */
    private String lengthOfTime;// 语音时间
    private String frst;// 首帧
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

    public String getFrst() {
        return frst;
    }

    public void setFrst(String frst) {
        this.frst = frst;
    }
}
