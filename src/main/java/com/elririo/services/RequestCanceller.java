/*
 * Aborts a task's in-flight HTTP request and then cancels its executor future with interruption.
 * BaseHttpTask.cancel runs it inline or on a worker thread.
 */
package com.elririo.services;

/**
 * Runnable adapter that takes care of the internals of client-side task cancellation
 * @see BaseHttpTask#cancel()
 */
class RequestCanceller implements Runnable {
    final BaseHttpTask task;

    RequestCanceller(BaseHttpTask task) {
        this.task = task;
    }

    /**
     * Cancel the HTTP request
     */
    @Override
    public void run() {
        if (task.request != null) {
            task.request.abort();
        }
        task.future.cancel(true);
    }
}
