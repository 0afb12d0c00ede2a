/*
 * When run, parses the inherited parseData as a JSON object and reads its speedTestUrl field;
 * malformed or empty parseData raises an exception, which is caught and dropped.
 */
package com.ralveria.ui.parse;

import org.json.JSONObject;

public class SpeedTestParser extends BaseParser {

    @Override
    public void run() {
        fetchSpeedTestUrl();
    }

    private void fetchSpeedTestUrl() {
        try {
            JSONObject json = new JSONObject(parseData);
            String strUrl = json.optString("speedTestUrl");
        } catch (Exception ex) {
        }
    }

}
