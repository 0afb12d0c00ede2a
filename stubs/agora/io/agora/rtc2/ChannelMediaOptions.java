// Stand-in for the Agora RTC SDK 4.x (io.agora.rtc:full-sdk; served, but its API does not match the code): what a channel member publishes and subscribes to (null = leave unchanged).
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean autoSubscribeVideo;
    public Integer clientRoleType;
    public Boolean enableAudioRecordingOrPlayout;
    public Boolean publishAudioTrack;
    public Boolean publishCameraTrack;
    public Boolean publishCustomAudioTrack;
    public Boolean publishEncodedVideoTrack;
    public Boolean publishScreenTrack;
}
