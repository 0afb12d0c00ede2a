/*
 * Gives Gson the generic ArrayList type that loadUsableIdcs needs to parse the cached idc groups.
 */
package com.lornelia.cloud.app.testserver.speedtest

import com.lornelia.cloud.data.io.connection.SpeedListRes
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

class IdcListTypeToken : TypeToken<ArrayList<SpeedListRes.ListResponse>>()
