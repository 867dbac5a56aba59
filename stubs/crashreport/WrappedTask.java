// Stand-in for the crash reporter's task wrapper: runs the wrapped task on the worker.
package crashreport;

public final class WrappedTask implements Runnable {
    private final Runnable task;

    public WrappedTask(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
