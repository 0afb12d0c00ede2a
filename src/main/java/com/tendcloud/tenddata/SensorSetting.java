/*
 * Holds the sensor type and sampling period that SensorCollector.applySensorSettings registers.
 */
package com.tendcloud.tenddata;

public class SensorSetting
{
    public int reserved1;
    public int reserved2;
    public int sensorType;
    public int samplingPeriod;

    public SensorSetting()
    {
        reserved1 = 0;
        reserved2 = 0;
    }
}
