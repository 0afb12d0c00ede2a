/*
 * Reads and writes typed values in one private shared preferences file, using the global
 * application instance when no Context is passed. getValueFrom picks the getter from the runtime
 * type of the default, and putValueTo picks the setter from the value's type, so a value must be
 * read with a default of the type it was stored as. Objects are kept either as Base64 Java
 * serialization or as Gson JSON strings. Edits go through a helper that prefers apply and falls
 * back to commit, and the short-named methods are aliases for the same store.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lornelia.cloud.components.DalongApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SpUtils {

    /**
     * Every method opens this same file, so all keys share one namespace, including UserToken and
     * the per-game loading beans.
     */
    public final static String PREFS_NAME = "newcloudpc_data";

    public static  <T>T getValue(String key, T defaultValue) {
        return getValueFrom(DalongApplication.getInstance(),key,defaultValue);
    }

    public static void putValue(String key, Object object) {
        putValueTo(DalongApplication.getInstance(),key,object);
    }

    /**
     * Stores the object as Base64 of its Java-serialized bytes. A non-Serializable object makes
     * writeObject throw an IOException, which is only printed, and nothing is saved. Saving uses
     * commit, so the write is synchronous.
     */
    public static void putSerializable(Context context, String key, Object object) {
        if(context==null){
            return ;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = null;

        try {
            objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(object);
            // Flag 0 is Base64.DEFAULT, the same flag getSerializable decodes with.
            String string64 = new String(android.util.Base64.encode(byteArrayOutputStream.toByteArray(), 0));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, string64);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.close();
                if (objectOutputStream != null)
                    objectOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 读取数据
     * @param context
     * @param key
     * @param defaultValue
     */
    public static <T>T getValueFrom(Context context, String key, T defaultValue) {
        Object value;
        if(context==null){
            return defaultValue;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // The branch follows the default's runtime type, so a default of 0L reads a long. A null
        // default, or any other type such as a Set, gives null without reading.
        if (defaultValue instanceof String) {
            value = prefs.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            value = prefs.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else {
            value =null;
        }
        // An unchecked cast, so the declared T only holds when the caller's type matches the
        // default's type.
        return (T) value;
    }

    /**
     * 保存数据
     *
     * @param context
     * @param key
     * @param object
     */
    public static void putValueTo(Context context, String key, Object object) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // After this, a read with a String default returns the empty string rather than the
        // default, and a read with an int, boolean, float or long default throws
        // ClassCastException because the key holds a string.
        if (object == null) {// object为空时存空字符串""
            editor.putString(key, "");
        } else {
            if (object instanceof String) {
                editor.putString(key, (String) object);
            } else if (object instanceof Integer) {
                editor.putInt(key, ((Integer) object));
            } else if (object instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) object));
            } else if (object instanceof Float) {
                editor.putFloat(key, ((Float) object));
            } else if (object instanceof Long) {
                editor.putLong(key, ((Long) object));
            } else {
                // Other types are saved as their toString text and can only be read back as a
                // String.
                editor.putString(key, object.toString());
            }
        }

        EditorCompat.applyEditor(editor);
    }
    /**
     * Removes every key in the file, including the user token and all stored beans.
     */
    public static void clearAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        EditorCompat.applyEditor(editor);
    }

    public static boolean containsKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    public static void removeKey(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        EditorCompat.applyEditor(editor);
    }

    /**
     * Returns null when the key is absent, and also when deserialization fails, since those errors
     * are only printed.
     */
    public static <T> T getSerializable(Context context, String key, Class<T> clazz) {
        if(context==null){
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences.contains(key)) {
            String string64 = sharedPreferences.getString(key, null);
            byte[] bytes = Base64.decode(string64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = null;
            T t = null;
            try {
                ois = new ObjectInputStream(bais);
                t = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null)
                        ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return t;
        } else
            return null;
    }

    /**
     * Returns every stored entry with its own value type; SharedPreferences does not allow changes
     * to the returned map.
     */
    public static Map<String, ?> getAllValues(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        return prefs.getAll();
    }
    // ---- the same store under the short names other screens use ----

    public static <T> T get(String key, T defaultValue) {
        return getValue(key, defaultValue);
    }

    public static <T> T get(Context context, String key, T defaultValue) {
        return getValueFrom(context, key, defaultValue);
    }

    public static <T> T getValue(Context context, String key, T defaultValue) {
        return getValueFrom(context, key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getValue(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getValueFrom(context, key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getValue(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getValue(key, defaultValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defaultValue) {
        return getValueFrom(context, key, defaultValue);
    }

    /** Reads an object stored as JSON; null when absent or unreadable. */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        String json = getValueFrom(context, key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // JsonSyntaxException is a subclass of JsonParseException, so malformed JSON also
            // gives null here.
            return new com.google.gson.Gson().fromJson(json, clazz);
        } catch (com.google.gson.JsonParseException e) {
            return null;
        }
    }

    public static void put(String key, Object object) {
        putValue(key, object);
    }

    public static void put(Context context, String key, Object object) {
        putValueTo(context, key, object);
    }

    public static void putString(String key, String value) {
        putValue(key, value);
    }

    /** Stores the signed-in user's token (read back under "UserToken" by the requests). */
    public static void setToken(String token) {
        putValue("UserToken", token);
    }

    public static void putBoolean(String key, boolean value) {
        putValue(key, value);
    }

    public static void remove(String key) {
        removeKey(DalongApplication.getInstance(), key);
    }

    public static void remove(Context context, String key) {
        removeKey(context, key);
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class EditorCompat {
        /**
         * Looked up once when the class loads. It is null only if the Editor has no apply method,
         * in which case every edit falls back to commit.
         */
        private static final Method applyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         *
         * @return
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            Method m=null;
            try {
                Class cls = SharedPreferences.Editor.class;
                 m = cls.getMethod("apply",new Class[0]);
            } catch (NoSuchMethodException e) {
            }
            return m;
        }

        /**
         * Calls apply through reflection, which updates memory at once and writes to disk in the
         * background. Any reflection failure falls through to the synchronous commit.
         */
        public static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

    /**
     * Holds a JSON array of function names.
     */
    private static final String KEY_CLICKED_FUNCTIONS = "key_mine_clicked_functions";

    /** The names of the mine tab's functions the user has opened. */
    public static java.util.Set<String> getFunctions() {
        // Builds a new mutable set on each call. Duplicate stored names collapse, and a missing or
        // empty entry gives an empty set.
        java.util.Set<String> names = new java.util.HashSet<>();
        String json = getValue(KEY_CLICKED_FUNCTIONS, "");
        if (json != null && !json.isEmpty()) {
            names.addAll(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(json, String[].class)));
        }
        return names;
    }

    /**
     * Overwrites the whole stored list with the set as a JSON array, so callers add a name to the
     * set from getFunctions and pass it back here.
     */
    public static void saveFunctions(java.util.Set<String> names) {
        putValue(KEY_CLICKED_FUNCTIONS, new com.google.gson.Gson().toJson(names));
    }
}
