/*
 * Runnable that turns one SensorEvent into an "env"/"sensorPoint" report. It fills a TreeMap, so
 * the keys are sorted, with the sensor type as a string, the comma-joined values, the event
 * timestamp and the accuracy, then submits the report through da.a().c.
 */
package com.tendcloud.tenddata;

import android.hardware.SensorEvent;

import java.util.Map;
import java.util.TreeMap;

class SensorPointReport implements Runnable
{
    final SensorCollector.SensorListener listener;
    final SensorEvent event;

    SensorPointReport(final SensorCollector.SensorListener listener, final SensorEvent event)
    {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public void run()
    {
        final Map map = new TreeMap();
        // Appending "" turns the int type into text; for example, type 5 becomes "5".
        map.put("type", (new StringBuilder()).append(event.sensor.getType()).append("").toString());
        map.put("values", listener.formatValues(event.values));
        map.put("ts", Long.valueOf(event.timestamp));
        map.put("accuracy", Integer.valueOf(event.accuracy));
        final fo report = new fo();
        report.b = "env";
        report.c = "sensorPoint";
        report.d = map;
        report.a = af.e;
        da.a().c(report);
    }
}
