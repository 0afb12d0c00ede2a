package media.video.decoder.core.codec;

/**
 * Told by {@link DecoderRenderer} when the picture format or the decoder state changes, and when
 * the decoder fails.
 */
public interface DecoderCallback {
    void onFormatChanged(int bestMode);

    void onStatusChanged(int status);

    void onDecoderCrash(Exception exception);
}
