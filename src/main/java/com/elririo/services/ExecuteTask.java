/*
 * Only Exception is caught, so an Error thrown by execute still reaches the executing thread and
 * never reaches notifyError.
 */
package com.elririo.services;

/**
 * Runs a task's work on the executor it was submitted to; an exception that escapes the work is
 * reported to the task's listener as an error.
 * @see BaseHttpTask#start()
 */
class ExecuteTask implements Runnable {
    final BaseHttpTask task;

    ExecuteTask(BaseHttpTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.execute();
        } catch (Exception e) {
            task.notifyError(e);
        }
    }
}
