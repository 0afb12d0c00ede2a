// Stand-in for the Analysys analytics SDK (not served): a screen that names its own page properties and URL.
package com.analysys;

import java.util.Map;

public interface ANSAutoPageTracker {
    Map<String, Object> registerPageProperties();

    String registerPageUrl();
}
