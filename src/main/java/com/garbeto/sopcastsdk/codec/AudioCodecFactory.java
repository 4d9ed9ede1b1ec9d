package com.garbeto.sopcastsdk.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.garbeto.sopcastsdk.audio.AudioRecordUtils;
import com.garbeto.sopcastsdk.config.SdkConstants;

import java.io.IOException;

/**
 * Makes the AAC-LC encoder for 16-bit mono PCM at 44100 Hz, configured but not started.
 */
public class AudioCodecFactory {
    public static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;

    public static MediaCodec create() {
        MediaFormat format = MediaFormat.createAudioFormat(MIME, SdkConstants.audioSampleRate, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AudioRecordUtils.getMinBufferSize());
        try {
            MediaCodec codec = MediaCodec.createEncoderByType(MIME);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            return codec;
        } catch (IOException e) {
            throw new IllegalStateException("No AAC encoder", e);
        }
    }
}
