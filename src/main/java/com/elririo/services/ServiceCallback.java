/*
 * Adds one method to ServiceListener, so an implementer must handle intermediate results as well
 * as success and error.
 */
package com.elririo.services;

/**
 * A ServiceListener that also receives intermediate results (for example the cached copy that a
 * CachedApiRequest delivers before the fresh reply).
 */
public interface ServiceCallback extends ServiceListener {
    void onResult(ServiceTask task, Object result);
}
