/*
 * Each constant stores its path segment in a field, so the Java name can change without changing
 * the URL that is sent.
 */
package com.elririo.services;

/**
 * An action MessageActionService performs on a message; the value is the last path segment of
 * message/{id}/{value}.
 */
public enum MessageAction {
    Delete("delete");

    private final String value;

    MessageAction(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
