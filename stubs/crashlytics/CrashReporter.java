// Stand-in for FirebaseCrashlytics: its core, whose controller keeps the reports.
package crashlytics;

import crashreport.ReportCore;

public final class CrashReporter {
    public final ReportCore core = new ReportCore();
}
