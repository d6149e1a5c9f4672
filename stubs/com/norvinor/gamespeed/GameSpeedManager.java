// Stand-in for the speed-up engine com.norvinor.gamespeed.GameSpeedManager (outside code, not served by any registry):
// a plain stand-in that keeps the speed-up type and the speed it is given.
package com.norvinor.gamespeed;

import android.app.Activity;

public class GameSpeedManager {
    private static final GameSpeedManager INSTANCE = new GameSpeedManager();

    private int speedUpType;
    private float speed = 1.0f;

    public static GameSpeedManager getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, int speedUpType) {
        this.speedUpType = speedUpType;
    }

    public int getSpeedUpType() {
        return speedUpType;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }
}
