/*
 * Starts the gallery picker as soon as it is created, copies the chosen image into the app's
 * private files, records its path and broadcasts the change. It closes after one pick, whatever
 * the outcome.
 */
package com.lornelia.cloud;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lornelia.util.AppPreferences;
import com.lornelia.util.CloudUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A picture of the user's own as the main menu's skin: the gallery picks it, it is copied into the
 * app's files, kept as "clouthes_path", and the main menu told ("com.lornelia.change.clothes").
 */
public class InterceptPictureActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setType("image/*");
        startActivityForResult(pick, PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no URI, goes straight to finish.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The name is fixed, so each new skin overwrites the previous picture at the same
            // path.
            File skin = new File(getFilesDir(), "clothes.jpg");
            if (copy(data.getData(), skin)) {
                // The path is saved and the broadcast sent only after the copy has returned true.
                AppPreferences.savePref("clouthes_path", skin.getAbsolutePath(), this);
                sendBroadcast(new Intent("com.lornelia.change.clothes"));
            } else {
                CloudUtils.showToast(this, getString(R.string.intercept_picture_failed));
            }
        }
        // Reached on every path, so the activity never stays on screen after the result comes
        // back.
        finish();
    }

    /**
     * Streams the picked content in 8192-byte chunks; any exception is printed and becomes false.
     */
    private boolean copy(Uri picture, File to) {
        try (InputStream in = getContentResolver().openInputStream(picture);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
