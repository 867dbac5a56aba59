// Stand-in for the crash reporter's controller: keeps the non-fatal reports written on its worker,
// in order, where the real one would send them to its server.
package crashreport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ReportController {
    public final BackgroundWorker worker = new BackgroundWorker();
    public final List<NonFatalReportTask> reports = Collections.synchronizedList(new ArrayList<>());
}
