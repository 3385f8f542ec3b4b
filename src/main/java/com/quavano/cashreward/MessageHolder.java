/*
 * Wraps one final message string; each getInstance call builds a new holder.
 */
package com.quavano.cashreward;

public class MessageHolder {
    public final String message;

    public static MessageHolder getInstance(String message) {
        return new MessageHolder(message);
    }

    private MessageHolder(String message) {
        this.message = message;
    }
}
