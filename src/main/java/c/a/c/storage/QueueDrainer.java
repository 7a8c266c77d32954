package c.a.c.storage;

import android.os.Process;

public final class QueueDrainer implements Runnable {

    public final WorkQueue queue;
    
    public QueueDrainer(WorkQueue q) {
        queue = q;
    }
    
    @Override
    public final void run() {
        try {
            // Set default thread priority
            Process.setThreadPriority(
                Process.THREAD_PRIORITY_DEFAULT);
            // Run as many tasks as possible
            while (!queue.tasks.isEmpty()) {
                // Get a task
                Runnable task = queue.tasks.get(0);
                queue.tasks.remove(0);
                if (task != null) {
                    // Run the task
                    task.run();
                }
            }
        } catch (Exception e) {
            // Exception; exit the thread
            return;
        } finally {
            // Reset thread
            queue.thread = null;
        }
    }
    
}
