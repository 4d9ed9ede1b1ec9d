/*
 * Callback that PacketWriter calls when writing a packet to the channel fails.
 */
package com.garbeto.sopcastsdk.sender;

public interface ErrorListener {
    void onError();
}
