// Stand-in for the com.tendcloud analytics SDK's obfuscated internals (vendored, not
// served; analytics is not rebuilt), with only the members its handlers call: an event report: its feature (a),
// domain (b) and name (c).
package com.tendcloud.tenddata;

final class fo {
    af a;
    String b;
    String c;
}
