/*
 * Wraps the private SharedPreferences file named appInfo, normally reached through a lazily
 * created shared instance. Every setter writes through the one editor made in the constructor and
 * commits at once. putTyped and getTyped pick the primitive accessor from a ValueType, unboxing
 * the given Object to that type.
 */
package com.ralveria.ui.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralveria.ui.data.AppConstants;

public class AppInfoPrefs {
	public static final String APP_INFO_NAME = "appInfo";
	private static AppInfoPrefs instance = null;
	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor = null;

	public static AppInfoPrefs getInstance(Context context) {
		// A null context is rejected on every call, even after the instance already exists.
		if (context == null) {
			throw new IllegalStateException("Context must be initialized first!");
		}
		if (instance == null) {
			instance = new AppInfoPrefs(context);
		}
		return instance;
	}

	public AppInfoPrefs(Context context) {
		this.preferences = context.getSharedPreferences(APP_INFO_NAME, Context.MODE_PRIVATE);
		this.editor = this.preferences.edit();
	}

	public void putTyped(String key, Object value, AppConstants.ValueType type) {
		switch (type) {
			case TYPE_INT:
				// The cast unboxes only a matching wrapper: an Integer works, but a Long such as
				// 5L throws ClassCastException and null throws NullPointerException.
				putInt(key, (int) value);
				break;
			case TYPE_LONG:
				putLong(key, (long) value);
				break;
			case TYPE_BOOLEAN:
				putBoolean(key, (boolean) value);
				break;
			case TYPE_FLOAT:
				putFloat(key, (float) value);
				break;
			case TYPE_STRING:
				putString(key, (String) value);
				break;
			default:
				break;
		}
	}

	/**
	 * The cast to T is unchecked, so the caller's variable type must match the ValueType; a type
	 * not in the switch returns null. The default must be the exact wrapper too, e.g.
	 * getTyped("k", 0, TYPE_LONG) throws ClassCastException because 0 is boxed as an Integer.
	 */
	public <T> T getTyped(String key, Object defaultValue, AppConstants.ValueType type) {
		T ret = null;
		switch (type) {
			case TYPE_INT:
				ret = (T)Integer.valueOf(getInt(key, (int) defaultValue));
				break;
			case TYPE_LONG:
				ret = (T)Long.valueOf(getLong(key, (long) defaultValue));
				break;
			case TYPE_BOOLEAN:
				ret = (T)Boolean.valueOf(getBoolean(key, (boolean) defaultValue));
				break;
			case TYPE_FLOAT:
				ret = (T)Float.valueOf(getFloat(key, (float) defaultValue));
				break;
			case TYPE_STRING:
				ret = (T)getString(key, (String) defaultValue);
				break;
			default:
				break;
		}
		return ret;
	}

	public void putInt(String key, int value) {
		if (this.editor != null) {
			// commit writes to storage synchronously on the calling thread, and its boolean result
			// is discarded.
			this.editor.putInt(key, value).commit();
		}
	}

	public int getInt(String key, int defaultValue) {
		int ret = defaultValue;
		if (this.preferences != null)
			ret = this.preferences.getInt(key, defaultValue);
		return ret;
	}

	public void putLong(String key, long value) {
		if (this.editor != null) {
			this.editor.putLong(key, value).commit();
		}
	}

	public long getLong(String key, long defaultValue) {
		long ret = defaultValue;
		if (this.preferences != null)
			ret = this.preferences.getLong(key, defaultValue);
		return ret;
	}

	public void putBoolean(String key, boolean value) {
		if (this.editor != null) {
			this.editor.putBoolean(key, value).commit();
		}
	}

	public boolean getBoolean(String key, boolean defalutValue) {
		boolean ret = defalutValue;
		if (this.preferences != null)
			ret = this.preferences.getBoolean(key, defalutValue);
		return ret;
	}

	public void putFloat(String key, float value) {
		if (this.editor != null) {
			this.editor.putFloat(key, value).commit();
		}
	}

	public float getFloat(String key, float defalutValue) {
		float ret = defalutValue;
		if (this.preferences != null)
			ret = this.preferences.getFloat(key, defalutValue);
		return ret;
	}

	public void putString(String key, String value) {
		if (this.editor != null) {
			this.editor.putString(key, value).commit();
		}
	}

	public String getString(String key, String defaultValue) {
		String ret = defaultValue;
		if (this.preferences != null) {
			ret = this.preferences.getString(key, defaultValue);
		}
		return ret;
	}
	/**
	 * 移除
	 * @param key
	 */
	public void remove(String key) {
		// After this, every getter for the key returns the default passed to it.
		if (this.editor != null) {
			this.editor.remove(key).commit();
		}
	}
}
