/*
 * Appends one text line per call to a per-day log file inside a "DLlog" directory, but only while
 * writing is switched on. init chooses the base directory and sets the shared static logPath, and
 * setEnabled(true) turns writing on; both must happen before a level method can write a file,
 * because writeLog builds every path from logPath. Each public level method hands a one-letter
 * level code to writeLog. writeLog creates the directory if needed, names the file after the
 * current date, appends the line and closes the file again on every call.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.os.Environment;

import com.lornelia.gamestream.core.utils.GSLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 写文件的类
 */
public class DailyLogWriter {
	private static boolean enabled = false;
	private final static char levelVerbose = 'v';
	private final static char levelDebug = 'd';
	private final static char levelInfo = 'i';
	private final static char levelWarn = 'w';
	private final static char levelError = 'e';
	/**
	 * The same pattern gives both the file-name suffix and the line prefix, so every line written
	 * on one day lands in one file and carries only the date, with no time of day; it is public
	 * and static, so every caller shares this one instance.
	 */
	public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
	private final static Date timestamp = new Date();


	public static void setEnabled(boolean status) {
		enabled = status;
	}

	public static String logPath;

	public static void init(Context context) {
		String baseFilePath = getLogDirectory(context);
		logPath = baseFilePath + File.separator + "DLlog";
		GSLog.info("initLog mSaveLogPath " + logPath);
	}

	public static void info(String tag, String msg) {

		writeLog(levelInfo, tag, msg);
	}

	public static void verbose(String tag, String msg) {

		writeLog(levelVerbose, tag, msg);
	}

	public static void warn(String tag, String msg) {

		writeLog(levelWarn, tag, msg);
	}


	private static String getLogDirectory(Context context) {
		String filePath;
		// Uses the shared external storage when it is mounted or when it is built in (not
		// removable); only otherwise does it fall back to the app's private files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable()) {
			filePath = Environment.getExternalStorageDirectory().getPath();
		} else {
			filePath = context.getFilesDir().getPath();
		}
		return filePath;
	}

	public static void error(String tag, String msg) {

		writeLog(levelError, tag, msg);
	}

	public static void debug(String tag, String msg) {
		writeLog(levelDebug, tag, msg);
	}

	private static void writeLog(char level, String tag, String msg) {
		if (!enabled) {
			return;
		}

		File recordFile = new File(logPath);

		// Creates the whole directory chain on first use, so a missing base folder is also
		// created; the mkdirs result is only reported to GSLog.
		if (!recordFile.exists()) {
			boolean mkdirs = recordFile.mkdirs();
			GSLog.info("----recordFile.createNewFile--->mkdirs "+mkdirs);

		}
		Date date = new Date();
		// Rebuilt on every call, so the first write after the date changes starts a new file
		// without any extra rollover logic.
		String filePath = logPath+ File.separator+"DLlog_"+dateFormat.format(date) +".log";
		// Line layout is date, level letter, tag and message separated by single spaces, ending in
		// a newline.
		String netStateMsg = dateFormat.format(date) + " " + level + " " + tag + " " + msg+"\n";
		File cacheRecordFile = new File(DailyLogWriter.logPath);
		if (!cacheRecordFile.exists()) {
			cacheRecordFile.mkdirs();
		}
		// Mirrored to GSLog before the file is opened, so it appears even when the file write
		// fails.
		GSLog.info("writeToLog type = " + level + " tag " + tag + " msg " + msg);
		FileOutputStream fileOutputStream = null;
		BufferedWriter writer = null;
		try {
			// Append mode keeps earlier lines of the same day; opening and closing per call means
			// nothing is held open between calls.
			fileOutputStream = new FileOutputStream(filePath, true);
			// No charset is given, so the platform default encoding is used.
			writer = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
			writer.write(netStateMsg);
			writer.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			GSLog.info("writeToLog FileNotFoundException " + e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			GSLog.info("writeToLog IOException " + e.getMessage());
		} finally {
			// Closing the writer also closes the stream beneath it; the second close covers a
			// stream whose writer was never created.
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
