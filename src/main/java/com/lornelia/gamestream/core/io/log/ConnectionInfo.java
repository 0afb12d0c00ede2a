/*
 * Connection session log entry filled in one constructor call. It holds start and end time strings
 * and six int counters or status codes: data-centre and server monitor status, signalling attempts
 * and result, close reason and connection attempts. The constructor sets none of the inherited
 * base fields, so they stay empty strings until their setters run.
 */
package com.lornelia.gamestream.core.io.log;

public class ConnectionInfo extends BaseConnectionInfo {
    /**
     * These empty-string defaults are always overwritten by the constructor, so passing null
     * leaves the field null.
     */
    private String startTime = "";
    private String endTime = "";
    private int idcMonitorOk;
    private int serverMonitorOk;
    private int trySignalTimes;
    private int signalResult;
    private int closeReason;
    private int tryConnectionTimes;

    /**
     * Arguments are assigned by position, and the six ints share a type. Swapping two of them, for
     * example trySignalTimes and signalResult, still compiles but stores each value in the wrong
     * field.
     */
    public ConnectionInfo(String startTime,
                          String endTime,
                          int idcMonitorOk,
                          int serverMonitorOk,
                          int trySignalTimes,
                          int signalResult,
                          int closeReason,
                          int tryConnectionTimes) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.idcMonitorOk = idcMonitorOk;
        this.serverMonitorOk = serverMonitorOk;
        this.trySignalTimes = trySignalTimes;
        this.signalResult = signalResult;
        this.closeReason = closeReason;
        this.tryConnectionTimes = tryConnectionTimes;
    }


    public int getCloseReason() {
        return closeReason;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getIdcMonitorOk() {
        return idcMonitorOk;
    }

    public int getServerMonitorOk() {
        return serverMonitorOk;
    }

    public int getSignalResult() {
        return signalResult;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTryConnectionTimes() {
        return tryConnectionTimes;
    }

    public int getTrySignalTimes() {
        return trySignalTimes;
    }

    public void setCloseReason(int closeReason) {
        this.closeReason = closeReason;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIdcMonitorOk(int idcMonitorOk) {
        this.idcMonitorOk = idcMonitorOk;
    }

    public void setServerMonitorOk(int serverMonitorOk) {
        this.serverMonitorOk = serverMonitorOk;
    }

    public void setSignalResult(int signalResult) {
        this.signalResult = signalResult;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTryConnectionTimes(int tryConnectionTimes) {
        this.tryConnectionTimes = tryConnectionTimes;
    }

    public void setTrySignalTimes(int trySignalTimes) {
        this.trySignalTimes = trySignalTimes;
    }

}
