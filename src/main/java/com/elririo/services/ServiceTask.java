package com.elririo.services;

/**
 * Interface for asynchronous service tasks
 */
public interface ServiceTask {
    /**
     * Sets a callback to deliver task execution status
     * @param listener A callback method
     */
    void setListener(ServiceListener listener);

    /**
     * Controls if the task should be marked as retryable
     * @param retryable Set to true if the task is retryable, otherwise false.
     */
    void setRetryable(boolean retryable);

    /**
     * Checks if two tasks would result in an identical result
     * @param other The other task to compare with
     * @return True if results are identical
     */
    boolean isSameTaskAs(ServiceTask other);

    /**
     * Selects the executor the task runs on.
     * @param secondary Moves the task into a secondary queue if set to true
     */
    void setSecondaryPool(boolean secondary);

    /**
     * Cancels the task
     */
    void cancel();

    /**
     * Starts the execution of the task
     */
    void start();
}
