// Stand-in for the crash reporter's core: holds the report controller.
package crashreport;

public final class ReportCore {
    public final ReportController controller = new ReportController();
}
