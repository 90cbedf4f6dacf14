/*
 * Process-wide registry of ServiceTask objects. Callers either register tasks they start
 * themselves or hand them to addTask, which drops duplicates and then starts the task. Later,
 * clear() cancels everything that was recorded. Every access locks the set, because a WeakHashMap
 * is not thread-safe.
 */
package com.elririo.utils;

import com.elririo.services.ServiceTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Keeps the running data requests (lists, images) so that a logout or a cancelled login stops them
 * all at once (clear()), and queues background fetches without starting the same one twice.
 */
public class DataCache {
    private static final DataCache instance = new DataCache();

    /** Weak keys, so a finished task that nobody holds goes away. */
    private final Set<ServiceTask> tasks = Collections.newSetFromMap(new WeakHashMap<ServiceTask, Boolean>());

    private DataCache() {
    }

    public static DataCache getInstance() {
        return instance;
    }

    /** Records a task that the caller starts itself. */
    public void register(ServiceTask task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /**
     * registerTask and registerRequest both just call register.
     */
    public void registerTask(ServiceTask task) {
        register(task);
    }

    public void registerRequest(ServiceTask task) {
        register(task);
    }

    public void addTask(ServiceTask task) {
        addTask(task, false);
    }

    /**
     * Registers and starts the task, on the secondary pool when asked, unless a registered task
     * would fetch the same thing.
     */
    public void addTask(ServiceTask task, boolean secondaryPool) {
        synchronized (tasks) {
            // If a different registered task fetches the same thing, this call does nothing: the
            // new task is neither recorded nor started, and the caller gets no signal. The task
            // itself is not counted, so adding an already registered task starts it again.
            for (ServiceTask other : tasks) {
                if (other != task && other.isSameTaskAs(task))
                    return;
            }
            tasks.add(task);
        }
        task.setSecondaryPool(secondaryPool);
        task.start();
    }

    /** Cancels and forgets every registered task. */
    public void clear() {
        List<ServiceTask> running;
        synchronized (tasks) {
            // The set is copied and emptied under the lock, and the tasks are cancelled outside
            // it, so cancel callbacks never run while the lock is held.
            running = new ArrayList<ServiceTask>(tasks);
            tasks.clear();
        }
        for (ServiceTask task : running)
            task.cancel();
    }
}
