package common.core.stream.input;

import com.lornelia.gamestream.core.base.IGamesListener;

import common.core.stream.input.request.StreamRequest;

/** Builds the audio output handed to the connection. */
public class StreamRequestFactory {
    public static StreamRequest create(IGamesListener listener) {
        return new StreamRequest(listener);
    }
}
