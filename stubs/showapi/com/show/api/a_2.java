// Stand-in for the ShowAPI SDK (not served by any registry): its list picture loader, under the
// SDK's obfuscated name, with the member FindingsActivity calls: a(view, url, placeholder) shows
// the placeholder, then the picture once it is loaded (a rebound row shows its new picture only).
package com.show.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class a_2 {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void a(final ImageView view, final String url, int placeholder) {
        view.setImageResource(placeholder);
        view.setTag(url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (bitmap != null && url.equals(view.getTag())) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
