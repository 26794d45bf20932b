/*
 * previous is captured in the constructor, so it is whatever default handler exists at that
 * moment; installing this object afterwards puts the log in front of that handler.
 */
package com.pririvel.textile.utillities;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

/**
 * 本地异常日志收集: appends each uncaught exception to crash.log in the app's ShopData folder,
 * then hands it on to the handler that was installed before.
 */
public class CrashLog implements Thread.UncaughtExceptionHandler {
	private final Context context;
	private final Thread.UncaughtExceptionHandler previous;

	public CrashLog(Context context) {
		this.context = context;
		this.previous = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		File dir = new File(context.getFilesDir(), Constants.FOLDER_NAME);
		dir.mkdirs();
		// Opened in append mode, so each crash adds a dated, thread-named entry below older ones
		// instead of replacing them.
		try (PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash.log"), true))) {
			writer.println(new Date() + " " + thread.getName());
			ex.printStackTrace(writer);
		} catch (Exception e) {
			// A failed write is only printed, so the previous handler is still called below.
			e.printStackTrace();
		}
		// With no earlier handler, nothing more happens after the log is written.
		if (previous != null) {
			previous.uncaughtException(thread, ex);
		}
	}
}
