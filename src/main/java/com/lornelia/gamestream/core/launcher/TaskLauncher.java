/*
 * Static entry points that start background work. Each call builds a new task, an ImageSaveHandler
 * for a string or an ImageTask for an Image, and runs it with executeOnExecutor on the executor
 * from GameStreamExecutor's instance; results come back through the given callback.
 */
package com.lornelia.gamestream.core.launcher;

import android.content.Context;
import android.media.Image;

import com.lornelia.gamestream.core.task.ImageSaveHandler;
import com.lornelia.gamestream.core.task.ImageTask;
import com.lornelia.gamestream.core.utils.GameStreamExecutor;

public class TaskLauncher  {
    public static void runStringTask(Context context, String text, ImageSaveHandler.SaveCallback callback) {
        new ImageSaveHandler(context, callback)
                .executeOnExecutor(GameStreamExecutor.getInstance().getExecutor(), text);
    }

    public static void runImageTask(Context context, Image image,ImageTask.ImageTaskCallback callback) {
        new ImageTask(context,callback).executeOnExecutor(GameStreamExecutor.getInstance().getExecutor(),image);
    }
}
