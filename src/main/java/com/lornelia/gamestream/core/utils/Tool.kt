/*
 * Groups static helpers used by the virtual keyboard and streaming code. Some scan KeyConfig lists
 * for keyStyle 6 entries and their SwitchKeyboard lists, matching on relationType 1, isChecked or
 * key_id; filterSwitchMainKeyboard changes those lists in place. setObject and getObject store any
 * Serializable value as Base64 text of its Java serialization in one private SharedPreferences
 * file, and clearSwitchKeyBoard reuses them. Watch and sensor modes live in SPController, and one
 * GStreamApp set through setGameStreampApp is shared by every caller and read by
 * isOpenKeySensorMode.
 */
package com.lornelia.gamestream.core.utils

import android.content.Context
import android.text.TextUtils
import android.util.Base64

import com.lornelia.base.communication.dlstream.http.GStreamApp
import com.lornelia.base.db.SPController
import com.lornelia.gamestream.core.constant.KeyboardConstants
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyConfig
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.SwitchKeyboard

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException

import kotlin.jvm.JvmStatic

object Tool {
    /**
     * Process-wide holder, null until setGameStreampApp is called; every reader sees the last
     * value set.
     */
    var mGStreamApp: GStreamApp? = null
    /**
     * setObject and getObject both open this file, so values written by one are only found by the
     * other through this shared name.
     */
    private var mSharedPreferencesName =
        "dl_keyboard_keyConfig" //存储dl_keyboard_key的SharedPreferences文件名


    @JvmStatic
    fun isSwitchKeyboardCotainMainKey(switchKeyboards: List<SwitchKeyboard>): Boolean {
        // True when at least one entry has relationType 1; an empty list gives false, matching
        // findSwitchKeyboardMainKeyIndex returning -1.
        return switchKeyboards.filter { it.relationType == 1 }.isNotEmpty()
    }

    @JvmStatic
    fun findSwitchKeyboardMainKeyIndex(switchKeyboards: List<SwitchKeyboard>): Int {
        var i = 0
        while (i < switchKeyboards.size) {
            if (switchKeyboards[i].relationType == 1) {
                return i
            }
            i++
        }
        return -1
    }

    @JvmStatic
    fun isSwitchKeyboardCotainDefaultChecked(switchKeyboards: List<SwitchKeyboard>): Boolean {
        return switchKeyboards.filter { it.isChecked }.isNotEmpty()
    }

    @JvmStatic
    fun isContainSwitchKeyboard(keyboards: List<KeyConfig>): Boolean {
        // True when at least one KeyConfig has keyStyle 6, as collected by getSwitchkeyboardList.
        return getSwitchkeyboardList(keyboards).isNotEmpty()
    }

    @JvmStatic
    fun filterSwitchMainKeyboard(keyList: List<KeyConfig>): List<KeyConfig> {
        for (keyConfig in keyList) {
            // Mutates each qualifying KeyConfig by replacing its switchKeyboards with a new
            // filtered list; for relationTypes [1, 0, 0] two entries remain. Null or empty lists
            // are left as they are, and the same keyList instance is returned.
            if (keyConfig.keyStyle == 6 && keyConfig.switchKeyboards != null && keyConfig.switchKeyboards.size > 0) {
                val filterList = keyConfig.switchKeyboards
                    .filter { return@filter it.relationType != 1 }
                keyConfig.switchKeyboards = filterList
            }
        }
        return keyList
    }

    // 收集所有非主键的切换键盘，判断其中是否有指定的keyId
    private fun containsKeyId(keyId: Int, configList: List<KeyConfig?>): Boolean {
        val switchKeyboards: MutableList<SwitchKeyboard?> = ArrayList()
        for (keyConfig in configList) {
            keyConfig?.switchKeyboards?.let { list ->
                for (item in list
                    .filter { return@filter it.relationType != 1 }) {
                    switchKeyboards.add(item)
                }
            }
        }
        return switchKeyboards
            .any { return@any it?.key_id == keyId }
    }

    @JvmStatic
    fun isContainKeyId(keyId: Int, switchKeyboards: List<KeyConfig>): Boolean {
        // An empty list returns false at once without building the intermediate collection.
        return if (switchKeyboards.isEmpty()) false else containsKeyId(keyId, switchKeyboards)
    }

    @JvmStatic
    fun isOriginalKeyBoard(authorname: String?): Boolean {
        // Null or empty names give false; otherwise the match against ORIGINAL_AUTHOR ignores
        // case.
        return if (TextUtils.isEmpty(authorname)) false else authorname.equals(
            KeyboardConstants.ORIGINAL_AUTHOR,
            ignoreCase = true
        )
    }

    @JvmStatic
    fun getSwitchkeyboardList(keyboards: List<KeyConfig>): List<KeyConfig> {
        val switchList: MutableList<KeyConfig> = ArrayList()
        for (keyConfig in keyboards) {
            if (keyConfig.keyStyle == 6) {
                switchList.add(keyConfig)
            }
        }
        return switchList
    }

    @JvmStatic
    fun setObject(context: Context, key: String?, obj: Any?) {
        // Serializes obj with Java serialization, Base64-encodes the bytes and stores the text
        // under key. A value that is not Serializable raises NotSerializableException, an
        // IOException, which is printed, and nothing is written.
        val sharedPreferences = context.getSharedPreferences(mSharedPreferencesName, Context.MODE_PRIVATE)
        val baos = ByteArrayOutputStream()
        var oos: ObjectOutputStream? = null
        try {
            oos = ObjectOutputStream(baos)
            oos.writeObject(obj)
            val bytes = baos.toByteArray()
            val objectValue = String(Base64.encode(bytes, Base64.DEFAULT))
            val editor = sharedPreferences.edit()
            editor.putString(key, objectValue)
            // commit() writes synchronously on the calling thread before returning.
            editor.commit()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                baos.close()
                oos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun clearSwitchKeyBoard(context: Context) {
        // Writing null stores a serialized null reference rather than removing the key, so
        // getObject still finds the key and reads back null.
        setObject(context, DL_KEY_BOARD_SWITCH, null)
    }

    // 使用SharedPreferences获取保存的物体
    @JvmStatic
    fun <T> getObject(context: Context, key: String?, clazz: Class<T>?): T? {
        val sharedPreferences = context.getSharedPreferences(mSharedPreferencesName, Context.MODE_PRIVATE)
        // A missing key returns null without decoding; any read failure below is printed and also
        // ends in null.
        if (sharedPreferences.contains(key)) {
            val objectVal = sharedPreferences.getString(key, null)
            val buffer = Base64.decode(objectVal, Base64.DEFAULT)
            val bais = ByteArrayInputStream(buffer)
            var ois: ObjectInputStream? = null
            try {
                ois = ObjectInputStream(bais)
                // The finally block still closes both streams after this return.
                return ois.readObject() as T
            } catch (e: StreamCorruptedException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                // 需要关闭流
                try {
                    bais.close()
                    ois?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    @JvmStatic
    fun saveWatchMode(watchMode: Int = 2) {
        SPController.getInstance().setIntValue("key_watch_mode", watchMode)
    }

    @JvmStatic
    fun getWatchMode(): Int =
        SPController.getInstance().getIntValue("key_watch_mode", 2)

    @JvmStatic
    fun saveSensorMode(mProductCode: String?, gyroMode: Int = 0) {
        // An empty product code writes nothing. The key joins "key_sensor_mode", ORIGINAL_AUTHOR
        // and the product code, so each product keeps its own mode, which getSensorMode reads back
        // as 0 when unset.
        if (TextUtils.isEmpty(mProductCode)) return
        SPController.getInstance()
            .setIntValue("key_sensor_mode" + KeyboardConstants.ORIGINAL_AUTHOR + mProductCode, gyroMode)
    }

    @JvmStatic
    fun getSensorMode(mProductCode: String?): Int {
        return if (TextUtils.isEmpty(mProductCode)) 0 else SPController.getInstance()
            .getIntValue("key_sensor_mode" + KeyboardConstants.ORIGINAL_AUTHOR + mProductCode, 0)
    }

    @JvmStatic
    fun setGameStreampApp(app: GStreamApp?) {
        mGStreamApp = app
    }

    @JvmStatic
    fun getGameStreampApp(): GStreamApp? {
        return mGStreamApp
    }

    @JvmStatic
    val isOpenKeySensorMode: Boolean
        get() {
            // False when no app is set or its sensorConfigBean is null; the !! follows that null
            // check.
            val gStreamApp = getGameStreampApp()
            return gStreamApp != null && gStreamApp.sensorConfigBean != null && gStreamApp.sensorConfigBean!!.isKeyModelOpen
        }

    @JvmStatic
    fun eqauls(str: String?, conditionStr: String): Boolean {
        // Null is compared as an empty string, so eqauls(null, "") is true; the comparison is
        // case-sensitive.
        val myStr = str ?: ""
        return myStr == conditionStr
    }

    /**
     * Key under which clearSwitchKeyBoard writes its serialized null.
     */
    const val DL_KEY_BOARD_SWITCH = "dl_key_board_switch"
}
