/*
 * Keeps a rolling window of up to 60 bandwidth readings in a lazily created shared instance and
 * summarises them as max, min and average.
 */
package com.huawei.saott.speedtest;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;

public class SpeedSamples {
    // 单例模式
    private static SpeedSamples instance = null;
    private static NumberFormat formatter = NumberFormat.getNumberInstance();
    // 采样数据
    private ArrayList<Float> samples = new ArrayList<>();

    // 单例模式，获取实例
    public static SpeedSamples getInstance() {
        if (instance == null) {
            instance = new SpeedSamples();
        }
        return instance;
    }

    // 清除采样数据
    public void clear() {
        if (samples != null) {
            samples.clear();
        }
    }

    // 获取采样数据
    public ArrayList<Float> getSamples() {
        return samples;
    }

    // 获取采样数据的统计信息，包括最大速率、最小速率和平均速率
    public Float[] getSummary() {
        Float[] result = new Float[3];
        float maxValue = 0.0F;
        // Min starts at 100 and max at 0, so an empty window gives [0, 100, 0], and min stays 100
        // unless some sample is lower.
        float minValue = 100.0F;
        float sum = 0.0F;
        float average = 0.0F;
        for (int i = 0; i < samples.size(); i++) {
            if (samples.get(i) > maxValue) {
                maxValue = samples.get(i);
            }
            if (samples.get(i) < minValue) {
                minValue = samples.get(i);
            }
            sum += samples.get(i);
        }
        if (samples.size() > 0 && sum > 0.0F) {
            // The mean is formatted and parsed back with the locale number format, trimming extra
            // fraction digits; samples 10, 20 and 30 give 20.
            average = formatter.parse(formatter.format(sum / samples.size()), new ParsePosition(0)).floatValue();
        } else {
            average = sum;
        }
        result[0] = maxValue;
        result[1] = minValue;
        result[2] = average;
        return result;
    }

    public void addSample(float bandwidth) {
        if (samples != null) {
            // At 60 entries the oldest is dropped before adding, so the window holds the latest
            // 60.
            if (samples.size() == 60) {
                samples.remove(0);
            }
            samples.add(bandwidth);
        }
    }
}
