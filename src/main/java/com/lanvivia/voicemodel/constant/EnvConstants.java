/*
 * Environment settings: integer codes, base addresses for several deployment stages, and the stage
 * names dev, test, pre, rc and release.
 */
package com.lanvivia.voicemodel.constant;

public interface EnvConstants {
    /**
     * As bounds, minErrorCode -100 is the lower end and maxErrorCode -10 the upper end.
     */
    int minErrorCode = -100;
    int envCodeZero = 0x0;
    int maxErrorCode = -10;
    /**
     * zeroCode and envCodeZero are both 0, so they compare equal.
     */
    int zeroCode = 0x0;
    int oneCode = 0x1;
    int twoCode = 0x2;
    int threeCode = 0x3;
    int fourCode = 0x4;
    String devHttpUrl = "http://ess-dev.sampleco.example/";
    String testHttpUrl = "http://ess-test.sampleco.example/";
    String preHttpUrl = "http://ess-pre.sampleco.example/";
    String rcHttpUrl = "http://ess-rc.sampleco.example/";
    String releaseHttpUrl = "http://ess.sampleco.example/";
    /**
     * The two test https constants hold identical strings, as do the two prod ones; changing one
     * leaves its twin unchanged.
     */
    String testHttpsUrl = "https://web-test.sampleco.example/";
    String testHttpsUrlAlt = "https://web-test.sampleco.example/";
    String preHttpsUrl = "https://web-pre.sampleco.example/";
    String prodHttpsUrl = "https://web.sampleco.example/";
    String prodHttpsUrlAlt = "https://web.sampleco.example/";
    String testWssUrl = "http://wss-test.sampleco.example/";
    String prodWssUrl = "http://wss.sampleco.example/";
    String devName = "dev";
    String preName = "pre";
    String rcName = "rc";
    String testName = "test";
    String releaseName = "release";
}
