/*
 * AccountActivity sends the ordinal of Recycled in an intent extra, so reordering these constants
 * changes what that extra means.
 */
package com.elririo.services;

/**
 * Which message list is shown or requested: the inbox or the recycle bin.
 */
public enum MessageListScope {
    Inbox,
    Recycled
}
