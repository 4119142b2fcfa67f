/*
 * Bean for one system message with an id, queue name, exchange name, message text, creation time
 * and state. All are held as Strings behind getters and setters that store values unchanged.
 */
package com.dorvozo.model;

public class SystemNewsModel {
    private String Id;
    private String QueueName;
    private String ExchangeName;
    private String Message;
    private String CreateTime;
    private String State;//状态

    public String getId() {
        return Id;
    }

    /**
     * Fields are capitalized while parameters are lower-case, so each assignment reaches the field
     * without this.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getQueueName() {
        return QueueName;
    }

    public void setQueueName(String queueName) {
        QueueName = queueName;
    }

    public String getExchangeName() {
        return ExchangeName;
    }

    public void setExchangeName(String exchangeName) {
        ExchangeName = exchangeName;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getState() {
        return State;
    }

    /**
     * State is free text; no set of allowed values is enforced here.
     */
    public void setState(String state) {
        State = state;
    }
}
