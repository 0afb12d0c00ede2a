/*
 * Runs a ping command to get one delay in milliseconds, and derives loss rates, delay statistics
 * and a quality label from lists of such delays. The value 1000 marks a failed ping throughout.
 * runPing returns "1000" when no reply time is found, and the list helpers count entries equal to
 * 1000 as failures or remove them before averaging, summing or taking extremes. Those removals act
 * on the list passed in, so callers see it shortened afterwards.
 */
package com.huawei.saott.speedtest;

import android.content.Context;

import com.huawei.saott.core.NetworkInfo2;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

// 定义了用于执行 ping 操作和计算网络质量指标的工具类。
public class PingStats {

    private static int countSamples(List<Integer> delays) {
        return delays != null ? delays.size() : 0;
    }

    private static List<Integer> indicesOfFailures(List<Integer> delays) {
        List<Integer> failureIndices = new ArrayList<>();
        if (delays != null) {
            for (int i = 0; i < delays.size(); i++) {
                if (delays.get(i) == 1000) {
                    failureIndices.add(i);
                }
            }
        }
        return failureIndices;
    }

    private static int countFailures(List<Integer> delays) {
        int failures = 0;
        if (delays != null) {
            for (int delay : delays) {
                if (delay == 1000) {
                    failures++;
                }
            }
        }
        return failures;
    }

    private static String lossRate(List<Integer> delays) {
        String lossRate = "0";
        if (delays != null) {
            int failures = countFailures(delays);
            int samples = countSamples(delays);
            if (failures == 0) {
                lossRate = "0";
            } else if (countSamples(delays) != 0) {
                // Integer division truncates: one failure in three samples gives "33".
                lossRate = "" + (failures * 100 / samples);
            }
        }
        return lossRate;
    }

    private static int countSuccesses(List<Integer> delays) {
        return countSamples(delays) - countFailures(delays);
    }

    private static int average(List<Integer> delays) {
        if (delays == null) {
            return 1000;
        }
        if (delays.isEmpty()) {
            return 0;
        }
        // From here on, the caller's list has its failures removed; an empty input has already
        // returned 0, but an input of only failures returns 1000 just below.
        removeValue(delays, 1000);
        if (delays.isEmpty()) {
            return 1000;
        } else if (delays.size() == 1) {
            return delays.get(0);
        }
        int sum = 0;
        int count = 0;
        for (int delay : delays) {
            sum += delay;
            count++;
        }
        // Integer mean of the remaining delays: [20, 1000, 31] becomes [20, 31] and yields 25.
        return sum / count;
    }

    /**
     * A null list returns 0 and a list holding only failures returns 1000; otherwise the result is
     * the total of the successful delays.
     */
    private static int sum(List<Integer> delays) {
        int sum = 0;
        if (delays != null) {
            removeValue(delays, 1000);
            if (delays.isEmpty()) {
                return 1000;
            } else if (delays.size() == 1) {
                return delays.get(0);
            }
            for (int delay : delays) {
                sum += delay;
            }
        }
        return sum;
    }

    /**
     * Failures are removed first, so the maximum is taken only over successful delays; with none
     * left, the result is 1000.
     */
    private static int maxValue(List<Integer> delays) {
        int max = 1000;
        if (delays != null) {
            removeValue(delays, 1000);
            if (delays.isEmpty()) {
                max = 1000;
            } else {
                return Collections.max(delays);
            }
        }
        return max;
    }

    private static int minValue(List<Integer> delays) {
        int min = 1000;
        if (delays != null) {
            removeValue(delays, 1000);
            if (delays.isEmpty()) {
                min = 1000;
            } else {
                return Collections.min(delays);
            }
        }
        return min;
    }

    /**
     * Counts entries at or above the threshold without removing failures, so with a threshold of
     * 1000 or less, every failed ping is counted.
     */
    private static int countAtLeast(List<Integer> delays, int threshold) {
        int count = 0;
        if (delays != null) {
            if (delays.isEmpty()) {
                count = 0;
            } else {
                for (int delay : delays) {
                    if (delay >= threshold) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private static void removeValue(List<Integer> delays, int value) {
        Iterator<Integer> iterator = delays.iterator();
        while (iterator.hasNext()) {
            Integer item = iterator.next();
            if (item.equals(value)) {
                iterator.remove();
            }
        }
    }

    /**
     * p is a loss percentage. At 100 the label depends on whether a network is available; each
     * band below excludes its lower bound, so 30 falls in the p > 10 band and 31 in the p > 30
     * band.
     */
    private static String describeNetworkQuality(Context context, int p) {
        String result;
        if (p == 100) {
            if (NetworkInfo2.isNetworkAvailable(context)) {
                result = "链路异常";
            } else {
                result = "当前无网络";
            }
        } else if (p > 50) {
            result = "网络异常";
        } else if (p > 30) {
            result = "网络很差";
        } else if (p > 10) {
            result = "网络较差";
        } else if (p > 3) {
            result = "网络较稳定";
        } else {
            result = "网络稳定";
        }
        return result;
    }

    public static String runPing(String cmd) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(cmd);
            InputStream is = process.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            int i = 0;
            String line;
            String lastLine = "";
            // The line is read before the counter is checked, so with three or more lines, three
            // are read but only two are assigned, leaving lastLine as the second line.
            while ((line = reader.readLine()) != null && i++ < 2) {
                lastLine = line;
            }
            reader.close();
            is.close();
            if (lastLine.indexOf("time=") != -1 && lastLine.endsWith("ms")) {
                lastLine = lastLine.substring(lastLine.indexOf("time="));
                // For a line ending "time=12.6 ms", the cut starts at time=, skips its five
                // characters and stops at ms, leaving "12.6", which rounds to "13".
                String result = lastLine.substring(5, lastLine.indexOf("ms")).trim();
                return "" + Math.round(Float.valueOf(result));
            } else {
                return "1000";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        return "1000";
    }

    private static String thresholdLossRate(List<Integer> delays, int threshold) {
        String lossRate = "0";
        if (delays != null) {
            int failures = PingStats.countAtLeast(delays, threshold);
            int samples = PingStats.countSamples(delays);
            if (failures == 0) {
                lossRate = "0";
            } else if (failures != 0) {
                // Percentage of samples at or above the threshold: threshold 200 with delays [50,
                // 250, 1000, 80] gives 2 * 100 / 4 = "50".
                lossRate = "" + (failures * 100 / samples);
            }
        }
        return lossRate;
    }
}
