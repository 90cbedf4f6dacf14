/*
 * Both methods receive the task itself, so one listener can tell apart several tasks it is
 * attached to.
 */
package com.elririo.services;

/**
 * Receives the outcome of a {@link ServiceTask}: BaseHttpTask calls exactly one of these once the
 * request has finished, unless the task was cancelled first.
 */
public interface ServiceListener {
    void onRequestError(ServiceTask task, Exception e);

    void onRequestSuccess(ServiceTask task, Object result);
}
