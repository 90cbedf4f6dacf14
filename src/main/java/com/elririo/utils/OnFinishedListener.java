package com.elririo.utils;

/**
 * Interface to enable callers to be notified when an asynchronous task completes.
 */
public interface OnFinishedListener {
    /**
     * DismissAndNotifyTask calls this after a StartSessionService request finishes.
     */
    public void getCategories();
}
