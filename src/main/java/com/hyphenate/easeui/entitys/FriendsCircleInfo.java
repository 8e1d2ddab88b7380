package com.hyphenate.easeui.entitys;

import java.util.List;

/**
 * One friend-circle post; only its attached files are shown.
 */
public class FriendsCircleInfo {
    private List<Object> fileList;

    public List<Object> getFileList() {
        return fileList;
    }

    public void setFileList(List<Object> fileList) {
        this.fileList = fileList;
    }
}
