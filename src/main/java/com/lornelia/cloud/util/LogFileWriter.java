/*
 * Appends a string to a named file in the app's error-log directory, only while AppLog debug
 * logging is on; the methods synchronize on the class, so concurrent appends never interleave, and
 * any exception is swallowed silently.
 */
package com.lornelia.cloud.util;

import com.fennevia.util.AppLog;
import com.lornelia.cloud.App;

import java.io.File;
import java.io.FileWriter;

public class LogFileWriter {

	public synchronized static void clearFile(final String name) {
	}
	
	/**
	 * @param name  文件名
	 * @param content 写入内容的 字符串
	 */
	public synchronized static void appendFile(final String name, final String content) {
		try {
			if (!AppLog.isDebugEnabled()) {
				return;
			}

			File f = new File(App.getErrorLogDir(), name);
			if (!f.exists()) {
				f.createNewFile();
			}
			// The second argument opens the file in append mode, so each call adds to earlier
			// content.
			FileWriter writer = new FileWriter(f.getAbsoluteFile(), true);
			try {
				writer.write(content);
				writer.flush();
			} finally {
				writer.close();
			}
		} catch (Exception e) {

		}
	}
	
}
