package com.lornelia.cloud.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lornelia.cloud.components.DalongApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * The type Prefs util.
 */
public class PrefsUtil {

	/**
	 * The constant prefsName.
	 */
	public static final String prefsName = SpUtils.PREFS_NAME;

	private static class EditorCompat {
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			try {
				Class<Editor> cls = SharedPreferences.Editor.class;
				// Resolved reflectively; null makes commitEditor fall back to commit()
				return cls.getMethod("");
			} catch (NoSuchMethodException unused) {
				return null;
			}
		}

		/**
		 * Commit editor.
		 *
		 * @param editor the editor
		 */
		public static void commitEditor(Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException
					| IllegalAccessException
					| InvocationTargetException unused) {
				//捕获异常时进行下一步操作
			}
			editor.commit();
		}

	}

	/**
	 * Put value.
	 *
	 * @param context the context
	 * @param key  the key
	 * @param value the value
	 */
	public static void putValue(Context context, String key, Object value) {
		Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();

		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			editor.putString(key, value.toString());
		}
		EditorCompat.commitEditor(editor);
	}

	/**
	 * Gets value.
	 *
	 * @param context       the context
	 * @param key          the key
	 * @param defaultObject the default object
	 * @return the value
	 */
	public static Object getValue(Context context, String key, Object defaultObject) {

		if (context != null) {
			SharedPreferences preferences = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);

			if (defaultObject instanceof String) {
				return preferences.getString(key, (String) defaultObject);
			} else if (defaultObject instanceof Integer) {
				return preferences.getInt(key, (Integer) defaultObject);
			} else if (defaultObject instanceof Boolean) {
				return preferences.getBoolean(key, (Boolean) defaultObject);
			} else if (defaultObject instanceof Float) {
				return preferences.getFloat(key, (Float) defaultObject);
			} else if (defaultObject instanceof Long) {
				return preferences.getLong(key, (Long) defaultObject);
			} else {
				return null;
			}
		}
		return defaultObject;
	}

	/**
	 * Remove.
	 *
	 * @param context the context
	 * @param key  the key
	 */
	public static void remove(Context context, String key) {
		Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
		editor.remove(key);
		EditorCompat.commitEditor(editor);

	}

	/**
	 * Clear.
	 *
	 * @param context the context
	 */
	public static void clear(Context context) {
		Editor editor = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).edit();
		editor.clear();
		EditorCompat.commitEditor(editor);
	}

	/**
	 * Contains boolean.
	 *
	 * @param context the context
	 * @param key  the key
	 * @return the boolean
	 */
	public static boolean contains(Context context, String key) {
		return context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).contains(key);
	}

	/**
	 * Gets all.
	 *
	 * @param context the context
	 * @return the all
	 */
	public static Map<String, ?> getAll(Context context) {
		return context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE).getAll();
	}

	/**
	 * The string stored under key in the application's preferences, or defaultValue.
	 */
	public static String get(String key, String defaultValue) {
		return (String) getValue(DalongApplication.getInstance(), key, defaultValue);
	}

	/**
	 * Stores a string under key in the application's preferences.
	 */
	public static void putString(String key, String value) {
		putValue(DalongApplication.getInstance(), key, value);
	}

}
