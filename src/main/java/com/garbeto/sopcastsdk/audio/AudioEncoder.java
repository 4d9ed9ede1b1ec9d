/*
 * Encodes raw audio through a MediaCodec from AudioCodecFactory: start creates and starts the
 * codec, each encode call feeds one input buffer and then drains every output buffer that is
 * ready, passing each to the listener, and stop releases the codec. encode and stop share the
 * object's lock, so stop cannot release the codec in the middle of an encode call, and once stop
 * has run, encode does nothing.
 */
package com.garbeto.sopcastsdk.audio;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.os.Build;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AudioEncoder {
    private MediaCodec codec;
    private AudioDataListener listener;

    void start() {
        codec = com.garbeto.sopcastsdk.codec.AudioCodecFactory.create();
        codec.start();
    }

    public void setListener(AudioDataListener listener) {
        this.listener = listener;
    }

    private void dispatchOutput(byte[] data) {
        if (listener != null) {
            listener.onEncoded(data);
        }
    }

    synchronized void encode(byte[] data) {
        if (codec != null) {
            ByteBuffer[] inputBuffers = codec.getInputBuffers();
            ByteBuffer[] outputBuffers = codec.getOutputBuffers();
            // Waits up to 12000 microseconds for a free input buffer; if none comes, this call's
            // data is dropped but output is still drained.
            int inputBufferIndex = codec.dequeueInputBuffer(12000);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                inputBuffer.clear();
                inputBuffer.put(data);

                codec.queueInputBuffer(inputBufferIndex, 0, data.length, 0, 0);
            }

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 12000);

            while (outputBufferIndex >= 0) {
                ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
                byte[] outData = new byte[bufferInfo.size];
                outputBuffer.get(outData);

                dispatchOutput(outData);

                codec.releaseOutputBuffer(outputBufferIndex, false);
                // Later dequeues use a zero timeout, so the loop ends as soon as no more output is
                // ready.
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
            }
        }
    }

    public synchronized void stop() {
        if (codec != null) {
            codec.stop();
            codec.release();
            codec = null;
        }
    }
}
