/*
 * A Gson TypeToken subclass that keeps the element type of List<KeyConfig> when deserializing.
 */
package com.lornelia.gamestream.core.ui.gameviewlocal

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.google.gson.reflect.TypeToken

class KeyConfigListType : TypeToken<List<KeyConfig>>()
