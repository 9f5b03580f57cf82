/*
 * Stand-in for the Facebook SDK 3 session state, which no registry serves: the states a Session
 * passes through. A session starts CREATED; login is not rebuilt, so opening ends in
 * CLOSED_LOGIN_FAILED.
 */
package com.facebook;

public enum SessionState {
    CREATED,
    CREATED_TOKEN_LOADED,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED_LOGIN_FAILED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED || this == OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return this == CLOSED || this == CLOSED_LOGIN_FAILED;
    }
}
