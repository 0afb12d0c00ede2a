/*
 * Provides an identifier for the device. getDeviceId hashes ANDROID_ID joined with Build.SERIAL
 * through CryptoUtil.MD5 and falls back to init only if that throws. init reads a stored UUID from
 * the private file "uniqued" and writes a new random one when the read fails. It then stores the
 * MD5 of that string in the static uniqueId that getUniqueId returns.
 */
package com.lornelia.gamestream.core.computers;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.utils.GSLog;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.UUID;

public class IdentityManager {
	private static final String UNIQUE_ID_FILE_NAME = "uniqued";
	/**
	 * Stays true unless init had to generate a new id.
	 */
	public static boolean hasUniqueId = true;
	private static String uniqueId;
	/**
	 * Doubled to give a 36-character read buffer, the length of a UUID string like the ones
	 * generateNewUniqueId writes.
	 */
	private static final int UID_SIZE_IN_BYTES = 18;



	private static String generateNewUniqueId(Context context) {
		GSLog.info("Generating new UID");
		String id = UUID.randomUUID().toString();

		// Write the ID to disk
		OutputStreamWriter writer = null;
		try {
			writer = new OutputStreamWriter(context.openFileOutput(UNIQUE_ID_FILE_NAME, Context.MODE_PRIVATE));
			writer.write(id);
			GSLog.info("UID written to disk");
		} catch (IOException e) {
			GSLog.severe("Error while writing UID file");
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					GSLog.warning("generateNewUniqueId e: " + e.getMessage());
				}
			}
		}

		// The id is returned even when writing failed, so it stays in use for this process but may
		// not be found by the next load.
		return id;
	}

	public static String getDeviceId(Context contex) {
		String deviceId;

		try {
			deviceId = Settings.Secure.getString(contex.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
			return CryptoUtil.MD5(deviceId);
		} catch (Exception e) {
			init(contex);
			return IdentityManager.getUniqueId();
		}
	}

	/**
	 * Returns null until init has run.
	 */
	public static String getUniqueId() {
		return uniqueId;
	}

	public static void init(Context context) {
		// Try to load an existing ID
		uniqueId = loadUniqueId(context);
		if (uniqueId == null) {
			// Generate a new ID if loading fails
			uniqueId = generateNewUniqueId(context);
			hasUniqueId = false;
		}
		GSLog.info("UID is now: " + uniqueId);
		uniqueId = CryptoUtil.MD5(uniqueId);
		GSLog.info("MD5 UID is now: " + uniqueId);
	}

	private static String loadUniqueId(Context context) {
		char[] idBuf = new char[UID_SIZE_IN_BYTES * 2];
		InputStreamReader reader = null;

		GSLog.info("Reading UID from disk");

		try {
			reader = new InputStreamReader(context.openFileInput(UNIQUE_ID_FILE_NAME));
			// A file shorter than 36 characters counts as missing, so init replaces it with a new
			// id.
			if (reader.read(idBuf) != idBuf.length) {
				GSLog.severe("UID file data is truncated");
				return null;
			}

			return new String(idBuf);
		} catch (FileNotFoundException e) {
			GSLog.info("No UID file found");
			return null;
		} catch (IOException e) {
			GSLog.severe("Error while reading UID file");
			e.printStackTrace();
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					GSLog.warning("loadUniqueId e: " + e.getMessage());
				}
			}
		}
	}

}
