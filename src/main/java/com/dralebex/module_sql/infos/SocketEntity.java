/*
 * Pairs a conversation type string with a whole MessageInfo, so the type can be read without
 * opening the message. The envelope's type and the inner message's own conversationType are
 * separate fields, and nothing here keeps them equal.
 */
package com.dralebex.module_sql.infos;

import java.io.Serializable;

public class SocketEntity implements Serializable {
    private String conversationType;
    private MessageInfo content;

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public MessageInfo getContent() {
        return content;
    }

    public void setContent(MessageInfo content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "SocketEntity{" +
                "conversationType='" + conversationType + '\'' +
                ", content=" + content +
                '}';
    }
}
