/*
 * Plain holder for one chat message: its text and a messenger type string, both package-visible
 * fields with getters and setters and no checks.
 */
package com.dev.myinteligentcar.chatbot;

public class ChatMessageModel {
    String message, messengerType;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessengerType() {
        return messengerType;
    }

    public void setMessengerType(String messengerType) {
        this.messengerType = messengerType;
    }

}
