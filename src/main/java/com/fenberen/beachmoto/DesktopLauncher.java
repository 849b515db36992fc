package com.fenberen.beachmoto;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Desktop start: a landscape 1280x720 window running the game with the desktop stand-ins for the
 * phone's ad service and tilt sensor.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
        config.width = 1280;
        config.height = 720;
        new LwjglApplication(new MyGdxGame(new AdServiceStandIn()), config);
        // Runs on the render thread, before the game first reads the accelerometer.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                TiltSensorStandIn.install();
            }
        });
    }
}
