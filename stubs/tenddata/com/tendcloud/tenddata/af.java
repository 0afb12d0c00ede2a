// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: a feature of the SDK that events
// belong to; e is the one the environment reports (Wi-Fi and cell changes) go to.
package com.tendcloud.tenddata;

final class af {
    static final af e = new af();
}
