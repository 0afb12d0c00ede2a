package com.lornelia.cloud.support;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents the app starts through ActivityStarter: a share of one image through the
 * system chooser, and the common step every started intent passes.
 */
public class ShareIntentFactory {

    /**
     * A started intent that hands over a content Uri (as data or as the shared stream) also grants
     * the receiver read access to it.
     */
    public static Intent createIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Uri data = intent.getData();
        Object stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if ((data != null && "content".equals(data.getScheme())) || stream != null) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /** Shares one image: the system chooser with the given title over an ACTION_SEND of it. */
    public static Intent createShareIntent(Uri imageUri, CharSequence title) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/*");
        send.putExtra(Intent.EXTRA_STREAM, imageUri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(send, title);
    }
}
