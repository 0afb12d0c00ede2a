/*
 * Mutable bag of display and stream fields; every property has a default, so it can be built empty
 * and filled later, with mode defaulting to "0" and tag to "edit".
 */
package com.lornelia.gamestream.core.widget.network

class StreamConfig(var type: Int = 0,
                   var title: String = "",
                   var name: String = "",
                   var path: String = "",
                   var subtitle: String = "",
                   var width: Int = 0,
                   var height: Int = 0,
                   var hint: String = "",
                   var label: String = "",
                   var extra: String = "",
                   var mode: String = "0",
                   var count: Int = 0,
                   var tag: String = "edit") {

}
