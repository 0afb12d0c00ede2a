/*
 * Supplies the Gson Type that loadLatencyData uses to parse cached SpeedListRes JSON.
 */
package com.lornelia.cloud.app.testserver.speedtest

import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.google.gson.reflect.TypeToken

class SpeedListTypeToken : TypeToken<SpeedListRes>()
