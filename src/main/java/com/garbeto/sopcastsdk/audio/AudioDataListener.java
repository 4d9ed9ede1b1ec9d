/*
 * Callback that receives each chunk of bytes the audio encoder outputs.
 */
package com.garbeto.sopcastsdk.audio;

public interface AudioDataListener {
    public void onEncoded(byte[] data);
}
