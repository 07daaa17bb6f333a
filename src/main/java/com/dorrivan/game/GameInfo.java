/*
 * Holds game-wide settings as a single eager instance: integer constants for sound state, build
 * flags and screen ids, a Market enum with integer conversions, and a few shared values.
 * gameStarted is mutable instance state that BucketBall.NotifyStopGame clears. gameScreen and
 * isAirplaneModeEnabled are static and writable by any class.
 */
package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

public class GameInfo {
	private static GameInfo instance = new GameInfo();

	private GameInfo() {
	}

	public static GameInfo getInstance() {
		return instance;
	}
	
	

	/**
	 * BucketBall keeps its current sound state as one of these two values, starting from
	 * SOUND_OFF.
	 */
	public static final int SOUND_ON  = 0;
	public static final int SOUND_OFF = 1;

	public static final int HEYZAP_DEBUG = 0;
	
	public static final int NaranyaMarket = 0;
	public static final int USE_HEYZAP = 0;
	
	// build options
	
	public static final int ALIK_RELEASE = 1;	
	
	// 0 -- Chinese release
	public static final int CHINA_APPTUTTI = 0;

	public static final int GAME_SCREEN_MENU = 0;
	public static final int GAME_SCREEN_MENU_SELECT = 1;
	public static final int GAME_SCREEN_GAME = 2;
	public static final int GAME_SCREEN_GAME_SELECT = 3;
	public static final int GAME_SCREEN_GAME_WIN =4;
	public static final int GAME_SCREEN_GAME_PAUSE =5;
	public static final int GAME_SCREEN_SCORES = 6;
	public static final int GAME_SCREEN_HELP = 7;
	public static final int GAME_SCREEN_RATE = 8;

	/**
	 * Holds one of the GAME_SCREEN_ ids 0 to 8 and starts at the menu.
	 */
	public static int gameScreen = GAME_SCREEN_MENU;

    public boolean            gameStarted;
	
	/**
	 * Listed in GameMode order, so index 0 to 2 matches MODE_BEGINER to MODE_EXPERT; MODE_NUM has
	 * no entry.
	 */
	public String[] strMode = {
		"Beginner",	"Normal", "Expert"
	};

    public Texture          []bgArrTexture;

    public String       []ballColor = {
            "Red", "Green", "Blue", "Orange", "Purple"
    };


    public static boolean isAirplaneModeEnabled = false;
    public static int GOOGLE_PLAY = 1;

    public enum Market {
        MARKET_GOOGLE, MARKET_SAMSUNG, MARKET_LG, MARKET_NARANYA, MARKET_NUM;

        /**
         * Values outside 0 to 4 give null; toInt returns each constant's ordinal and throws on
         * null.
         */
        public static Market   fromInteger(int x) {
            switch(x) {
                case 0:
                    return MARKET_GOOGLE;
                case 1:
                    return MARKET_SAMSUNG;
                case 2:
                    return MARKET_LG;
                case 3:
                    return MARKET_NARANYA;
                case 4:
                    return MARKET_NUM;
            }
            return null;
        }

        public static int toInt(Market v) {
            switch(v) {
                case MARKET_GOOGLE:
                    return 0;
                case MARKET_SAMSUNG:
                    return 1;
                case MARKET_LG:
                    return 2;
                case MARKET_NARANYA:
                    return 3;
                case MARKET_NUM:
                    return 4;
            }
            return 0;
        }
    };

}
