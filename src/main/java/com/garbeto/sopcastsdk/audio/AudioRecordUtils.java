/*
 * Builds the microphone AudioRecord as 16-bit mono PCM at the SDK's sample rate with the smallest
 * buffer the platform allows, and the capture thread uses that same size for each read.
 */
package com.garbeto.sopcastsdk.audio;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.garbeto.sopcastsdk.config.SdkConstants;

public class AudioRecordUtils {

    public static int getMinBufferSize() {
        return AudioRecord.getMinBufferSize(SdkConstants.audioSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static AudioRecord createRecord() {
        return new AudioRecord(MediaRecorder.AudioSource.MIC, SdkConstants.audioSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, getMinBufferSize());
    }
}
