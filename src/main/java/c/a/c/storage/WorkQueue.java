/*
 * Shared singleton of pending Runnable tasks plus the thread, if any, draining them.
 */
package c.a.c.storage;

import java.util.LinkedList;

public final class WorkQueue {

    public static WorkQueue instance = new WorkQueue();
    
    // Task thread
    public Thread thread = null;
    // Tasks
    public LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    
}
