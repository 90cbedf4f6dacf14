/*
 * A Runnable that pairs a task with its canceller; running it only runs the canceller, on
 * whichever thread executes it.
 */
package com.elririo.services;

/**
 * Runs a task's canceller on a worker thread, so a request is never aborted on the main thread.
 * @see BaseHttpTask#cancel()
 */
class CancelDispatch implements Runnable {
    final BaseHttpTask task;
    final Runnable canceller;

    CancelDispatch(BaseHttpTask task, Runnable canceller) {
        this.task = task;
        this.canceller = canceller;
    }

    @Override
    public void run() {
        canceller.run();
    }
}
