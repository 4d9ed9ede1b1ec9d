/*
 * Immutable holder of the four ids that name a device, a room, an app and a user; each is fixed at
 * construction and only read afterwards.
 */
package com.garbeto.sopcastsdk.entity;

/**
 * Who goes live where: the ids the connect requests and the reports carry.
 */
public class ServerInfo {
    private final String deviceId;
    private final String roomId;
    private final String appId;
    private final String userId;

    /**
     * No id is checked, so a null is kept as given.
     */
    public ServerInfo(String deviceId, String roomId, String appId, String userId) {
        this.deviceId = deviceId;
        this.roomId = roomId;
        this.appId = appId;
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getAppId() {
        return appId;
    }

    public String getUserId() {
        return userId;
    }
}
