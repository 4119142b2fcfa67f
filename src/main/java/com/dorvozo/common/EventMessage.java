/*
 * Carries one mutable text string, set at construction, to EventBus subscribers.
 */
package com.dorvozo.common;

/**
 * EventBus 消息
 */
public class EventMessage {
    public String message;

    public EventMessage(String message) {
        this.message = message;
    }
}
