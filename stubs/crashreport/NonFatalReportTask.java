// Stand-in for the crash reporter's non-fatal report: written to its controller when run.
package crashreport;

public final class NonFatalReportTask implements Runnable {
    public final ReportController controller;
    public final long timestamp;
    public final Throwable throwable;
    public final Thread thread;

    public NonFatalReportTask(ReportController controller, long timestamp, Throwable throwable, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.throwable = throwable;
        this.thread = thread;
    }

    @Override
    public void run() {
        // Kept in memory here instead of written out as a report.
        controller.reports.add(this);
    }
}
