/*
 * Listens for cell location changes and stores the current area code, the GSM LAC or the CDMA
 * network id. It posts an "env"/"cellUpdate" report through da when that code differs from the
 * last one reported, is above 1, and more than three minutes have passed since the last report.
 */
package com.tendcloud.tenddata;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

final class CellLocationListener extends PhoneStateListener {
    /**
     * 180000 ms is three minutes, the shortest gap allowed between two reports.
     */
    static final long CELL_UPDATE_INTERVAL_MS = 180000;
    int lac;
    long lastCheckTime = 0;
    long lastReportTime = 0;
    int lastReportedLac = 0;

    private void reportCellChange() {
        try {
            this.lastCheckTime = System.currentTimeMillis();
            // Example: with lac 4021, nothing reported yet, and a current time far past 180000, a
            // report is sent. A new code seen 60000 ms later is not sent, because 60000 is not
            // above 180000.
            if ((this.lac != this.lastReportedLac) && this.lac > 1 && this.lastCheckTime - this.lastReportTime > CELL_UPDATE_INTERVAL_MS) {
                fo report = new fo();
                report.b = "env";
                report.c = "cellUpdate";
                report.a = af.e;
                da.a().c(report);
                this.lastReportTime = this.lastCheckTime;
                this.lastReportedLac = this.lac;
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        try {
            if (location.getClass().equals(GsmCellLocation.class)) {
                this.lac = ((GsmCellLocation) location).getLac();
                reportCellChange();
            } else if (location.getClass().equals(CdmaCellLocation.class)) {
                this.lac = ((CdmaCellLocation) location).getNetworkId();
                reportCellChange();
            }
        } catch (Throwable th) {
        }
    }
}
