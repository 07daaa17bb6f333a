/*
 * Starts the singleton game in an LWJGL3 window titled with the build's application id and sized
 * Assets.scrW by Assets.scrH, with one DesktopServices object as both controllers.
 */
package com.dorrivan.fmcolor.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.dorrivan.fmcolor.android.BuildConfig;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BucketBall;

/**
 * Starts the game in a desktop window, with the desktop stand-in for the phone's services.
 */
public class DesktopLauncher {
    public static void main(String[] arg) {
        DesktopServices services = new DesktopServices();
        BucketBall game = BucketBall.getInstance();
        game.setGameController(services);
        game.setAdsController(services);
        game.setVibroExists(true);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle(BuildConfig.APPLICATION_ID);
        config.setWindowedMode((int) Assets.scrW, (int) Assets.scrH);
        // The Lwjgl3Application constructor runs the game loop, so every setting above must come
        // first.
        new Lwjgl3Application(game, config);
    }
}
