/*
 * Runs the game as a single shared libGDX Game. create() loads Assets, builds one SpriteBatch,
 * three mode backgrounds and eight screens, then opens the menu. Screens and actors reach it
 * through getInstance() to switch screens or report play results. NotifyLevelWon,
 * NotifyLevelFailed and NotifyStopGame turn a button touch into popups, life loss, scoring and a
 * screen change. The ads and game controllers must be set before create(), because each screen is
 * handed whatever these fields hold at that moment. A mode change goes through updateGameMode,
 * which stores it in Assets and pushes it to each screen that takes a mode.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class BucketBall extends Game {

	/**
	 * MODE_NUM is the mode count, not a playable mode; the three real modes are in the same order
	 * as the background files and GameInfo.strMode.
	 */
	public static enum      GameMode            {
	    MODE_BEGINER, MODE_NORMAL, MODE_EXPERT, MODE_NUM;

            /**
             * Returns null for any value outside 0 to 3, so callers decoding a stored integer must
             * handle that.
             */
            public static GameMode   fromInteger(int x) {
                switch(x) {
                    case 0:
                        return MODE_BEGINER;
                    case 1:
                        return MODE_NORMAL;
                    case 2:
                        return MODE_EXPERT;
                    case 3:
                        return MODE_NUM;
                }
                return null;
            }

            /**
             * Gives the same numbers as ordinal(); a null argument throws NullPointerException
             * from the switch.
             */
            public static int toInt(GameMode v) {
                switch(v) {
                    case MODE_BEGINER:
                        return 0;
                    case MODE_NORMAL:
                        return 1;
                    case MODE_EXPERT:
                        return 2;
                    case MODE_NUM:
                        return 3;
                }
                return 0;
            }
        }

    private static final boolean        DEFINE_PREF         = true;
    final String                        FILENAME_SCORE      = "record";

    // SD REF
    final String DIR_SD     = "MyFiles";
    final String FILENAME_SD= "fileSD";

	/**
	 * Created eagerly with the class; the private constructor keeps this the only instance
	 * getInstance returns.
	 */
	private static BucketBall instance = new BucketBall();
	
	private int ballIndex;
	
	// references to all screens
	private MenuScreen menuScreen;
	public  GameScreen gameScreen;
	private ScoreScreen scoreScreen;
	private SelectModeScreen selectModeScreen;
    private ShowMoreGamesScreen moreGamesScreen;
    public  SettingsScreen    settingsSCreen;
    private RateScreen rateScreen;
    public  ShowScoresScreen showScoresScreen;
	public  SpriteBatch batch;

    public  AdsController     adsController;
    public  GameController    gameController;

    public  GameMode          dbMode;
    private Texture []        bgTexture;

    /**
     * Starts as SOUND_OFF (1) until notifySoundState supplies a state.
     */
    Integer                 soundStateCrnt = GameInfo.SOUND_OFF;
    public boolean          firstBall;
    private boolean         vibroExists=false;

    public boolean          GameStopped;

	
	
	private BucketBall() {
	}

    public void setAdsController(AdsController adsController) {
        this.adsController = adsController;
    }

    public void setGameController(GameController gameController) {
        this.gameController=gameController;
    }

    public void setVibroExists(boolean exists){
        vibroExists=exists;
    }


    public boolean isVibroExists(){
        return vibroExists;
    }

	public static BucketBall getInstance() {
		return instance;
	}

	/**
	 * Shows the success popup, then suspends the colour buttons' touch handling.
	 */
	public void             NotifyLevelWon() {
		gameScreen.popupActGood();
    	gameScreen.suspendColorButtonActivity();
	}

	public void             NotifyGameContinue() {

		System.out.println("NotifyGameContinue");
		setScreen(gameScreen);
		// game is still running
	}

	public void             NotifyGamePause()
	{
		
		System.out.println("NotifyGamePause");

	}

	/**
	 * Flags are cleared before scoring. The level passed on is Assets.gameLevel minus 3 (gameLevel
	 * 5 gives 2). The score screen is updated before the game stores a new best, so that it still
	 * compares against the previous one, and before it may be shown.
	 */
	public void             NotifyStopGame(boolean bMenu, boolean bEndSound) {

		GameStopped=true;

        GameInfo.getInstance().gameStarted=false;

	    scoreScreen.updateScore(dbMode, Assets.gameLevel-3);
        Assets.updateHighScore(gameScreen.StopGame(Assets.gameLevel-3, bEndSound));
		// bMenu picks the menu over the score screen; the expert-mode loss path in
		// NotifyLevelFailed passes false, so it lands on the score screen without the end sound.
		if(bMenu) {
			setScreen(menuScreen);
		} else {
			setScreen(scoreScreen);
		}		

	}


	/**
	 * Buttons are suspended first in every mode. Beginner never costs a life. Normal and Expert
	 * call decreaseLifes and pass true to actBad.activate only when the returned count is below
	 * zero: 0 gives false, -1 gives true. In Expert mode with last set, no popup is shown; a
	 * negative count ends the game, otherwise the progress bar is unfrozen. MODE_NUM matches no
	 * case.
	 */
	public void             NotifyLevelFailed(boolean last) {
        gameScreen.suspendColorButtonActivity();
        switch(dbMode) {
            case MODE_BEGINER:
                    gameScreen.actBad.activate(false);
                    break;
            case MODE_NORMAL: {
                    Gdx.app.log("BB", "Notify Fail: " + (Assets.gameLevel - 3));

                    int lCnt = gameScreen.decreaseLifes();
                    Gdx.app.log("BB", "Normal Notify Fail: " + (Assets.gameLevel - 3) + " Lifes: " + lCnt);
                    if( lCnt < 0) {

                        gameScreen.actBad.activate(true);
                    } else {
                        gameScreen.actBad.activate(false);
                    }
                }
                break;
            case MODE_EXPERT:
            {
                int lCnt = gameScreen.decreaseLifes();
                Gdx.app.log("BB", "EXPERT Notify Fail: "  + (Assets.gameLevel - 3)  + " Lifes: " + lCnt);
                if(last == false) {
                    if( lCnt < 0) {
                        gameScreen.actBad.activate(true);
                    } else {
                        gameScreen.actBad.activate(false);
                    }
                } else {
                    if (lCnt < 0) {
                        getInstance().NotifyStopGame(false, false);
                    } else {
                        gameScreen.freezePrBar = false;   // unfreeze progress bar
                    }
                }
            }
            break;
        }
	}
	
	@Override
	public void             create() {		

		
		// Must run first, because the mode and the per-mode high score read just below come from
		// Assets.
		Assets.load();

		ballIndex = 0;
		Assets.currentScore = 0;

		// Filled in mode order (beginner, normal, expert) and shared by reference with the screens
		// built below.
		bgTexture = new Texture[3];

        bgTexture[0] = new Texture("bgBegin.png");
        bgTexture[1] = new Texture("bgNorm.png");
        bgTexture[2] = new Texture("bgExp.png");

        dbMode = Assets.getDbMode();

        batch = new SpriteBatch();
		
		menuScreen = new MenuScreen(this.gameController, this.batch, dbMode, bgTexture);
		// The game screen starts with the stored high score of the mode Assets currently holds.
		gameScreen = new GameScreen(batch, dbMode, bgTexture, Assets.dbHighScore[Assets.dbIntMode]);
		scoreScreen = new ScoreScreen(this.gameController, this.adsController, batch, dbMode, bgTexture);
		selectModeScreen = new SelectModeScreen(batch, dbMode, bgTexture);
        moreGamesScreen = new ShowMoreGamesScreen(this.gameController, this.adsController, batch);
        rateScreen = new RateScreen(this.gameController, this.adsController, batch);
        settingsSCreen = new SettingsScreen(this.gameController, this.adsController, batch, dbMode, bgTexture);
        showScoresScreen = new ShowScoresScreen(this.gameController, this.adsController, batch, dbMode, bgTexture);
		
		// Finally show first screen....
		GameStopped=false;
		setScreen(menuScreen);
	}

   /**
    * Assets is updated before the screens are told, and the game screen receives the high score
    * for the new mode, looked up by its integer index. The more-games and rate screens take no
    * mode and are not notified. Must run after create(), since it dereferences the screens.
    */
   public void              updateGameMode(GameMode fromInt) {
        dbMode = fromInt;
        Assets.updateGameMode(dbMode);

        menuScreen.notifyGameMode(dbMode);

        gameScreen.notifyGameMode(dbMode, Assets.dbHighScore[GameMode.toInt(dbMode)]);

        scoreScreen.notifyGameMode(dbMode);
        selectModeScreen.notifyGameMode(dbMode);
        settingsSCreen.notifyGameMode(dbMode);
        showScoresScreen.notifyGameMode(dbMode);
   }

	public void             showMenu() {
		setScreen(menuScreen);
	}

    public void             showGame() {
        setScreen(gameScreen);
    }

    public void             showMoreGamesScreen() {
        setScreen(moreGamesScreen);
    }

	public void             showScore() {
        setScreen(scoreScreen);
    }		

    public void             showRateScreen() {setScreen(rateScreen);}

	/**
	 * Before create() the menu screen is null, so the resulting NullPointerException is caught and
	 * printed instead of propagating.
	 */
	public void             menuExitGame() {
        try {
		    menuScreen.ExitGame();
        }
        catch (NullPointerException e) {
            e.printStackTrace();
        }
	}

	public void             showSelectMode() {
        Gdx.app.log("DB", "showSelectMode:");
		setScreen(selectModeScreen);
	}

    public void             showSettingsScreen() {
        setScreen(settingsSCreen);
    }

    public void             showShowScoresScreen() {
        Gdx.app.log("DB", "showScoresScreen:");
        setScreen(showScoresScreen);
    }

    public void             notifySoundState(Integer state) {
        soundStateCrnt = state; }

    public Integer          getSoundState() {
        return soundStateCrnt; }

    /**
     * The null check lets this run before create() has built the game screen.
     */
    public void             suspendGame() {
        if(gameScreen!=null) gameScreen.suspendSound();
    }

    public void             resumeGame() {
        if(gameScreen!=null) gameScreen.resumeSound();
    }

    public void             CheckGameOver() {
    }

}
