/*
 * Game state, settings and shared textures, fonts and sounds are held in static fields and backed
 * by one libGDX Preferences store. load() must run first; it calls loadDB, which opens prefs and
 * reads the mode, per-mode high scores, sound, vibration, lives, coins and theme and ball indices
 * into the fields. Later writes (updateDB, saveDB, updateGameMode, writeHighScore,
 * updateVibroState, resetLevelInfoDB) go through that same prefs object and flush it. Per-mode
 * high scores live in dbHighScore, indexed by the integer mode. A separate five-slot table,
 * highscores, is kept in descending order by addScore.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class Assets {
	public static final int MAX_COLORS_BUTTONS = 4;
	/**
	 * These theme and extra-ball counts bound the flag-reset loops in resetLevelInfoDB.
	 */
	public static int MAX_THEM_SUPPORTED = 18;
	public static int MAX_BALLS_EXTRA_SUPPORTED = 7;
	public static int MAX_BALLS_SUPPORTED = 9;
	//View Ads
	public static int VIDEO_AD_COINS = 1;
	public static int VIDEO_AD_LIVES = 2;
	public static Label.LabelStyle style;
	// Ad sizes.
	public static final int IAB_LEADERBOARD_WIDTH = 728;
	public static final int IAB_LEADERBOARD_HEIGHT = 90;

	public static final int BANNER_AD_WIDTH = 320;
	public static final int BANNER_AD_HEIGHT = 50;

	public static final int MED_BANNER_WIDTH = 480;
	public static final int MED_BANNER_HEIGHT = 60;

	public static int coins = 0;
	public static int currentScore = 0;
	public static int totalScore = 0;
	public static int lifesCnt = 0;
	//Them
	public static String STR_ACTIVE_THEM_INDEX = "themIndex";
	public static String STR_THEM_ACTIVE = "themActive";
	public static int activeThemIdx = 0;
	public static TextureRegion themScreenTextureRegion;
	//balls
	public static String STR_ACTIVE_BALLS_INDEX = "ballsIndex";
	public static int activeBallsIdx = 0;
	//extra balls bought
	public static String STR_EXTRA_BALL_INDEX = "extraBallIndex";
	/**
	 * This prefix is joined to a ball number in the same way, giving per-extra-ball flags such as
	 * extraBallActive0.
	 */
	public static String STR_EXTRA_BALL_ACTIVE = "extraBallActive";
	public static int lastPurchasedExtrBallIdx = 0;

	//levels
	public static int gameLevel = 0;
	public static int maxLevelPassed = 0;
	public static int numLevelsX;
	public static int numLevelsY;
	public static int squaresPerLevel;
	public static Texture levelUnlockedTexture;
	public static Texture levelLockedTexture;
	public static Texture levelTexturePass;
	public static Texture levelTexturePass2;
	public static Texture levelInfoGameScreen;
	public static TextureRegion coinsTextureRegion;
	public static TextureRegion offerMoreCoinsRegion;
	public static TextureRegion offerMoreCoinsRegion2;
	public static TextureRegion offerMoreLifesRegion;
	public static TextureRegion pause;
	public static BitmapFont fontScorePassed;
	public static BitmapFont fontLevelInfoPassed;
	public static BitmapFont fontLevelInfo;
	public static BitmapFont fontLevelBallActor;
	public static boolean extraBallPurchased = false;
	public static int extraBallMax = 0;

	public static float bottomDelta;
	public static BitmapFont font;
	public static BitmapFont themFont;
	public static Texture scoreTexture;
	public static Texture bgTexture;
	public static Texture bgScores;
	public static Texture gameOver;
	public static Texture scoreFaceNormal;
	public static Texture scoreFaceExpert;
	public static Texture bgRateTexture;
	public static Texture bgTrans;
	public static Texture btnLeftTexture;
	public static Texture btnRightTexture;
	public static Texture btnExitToMenu;
	public static Texture btnVolumeOff;
	public static Texture btnVolumeOn;
	public static Texture btnResumePlay;
	public static Texture kubok;
	public static Texture sunduk;
	//window size
	public static float scrH = 800;
	public static float scrW = 480;
	public static float btnH;
	public static float btnW;
	//Music
	public static Sound gameOverSound;
	public static Sound dropSound;
	public static Sound sndBallLanded;
	public static Music bgMusic;
	public static Sound clickSound;
	public static Sound sndMoveBuckets;
	public static Sound sndEndGame;
	public static Sound applauseSound;
	//data state
	public static Integer dbIntMode;
	public static BucketBall.GameMode dbMode;
	/**
	 * The array has one slot per game mode, indexed by GameMode.toInt, and it is filled from three
	 * separate preference keys.
	 */
	public static Integer dbHighScore[];
	public static Preferences prefs;
	public static Integer soundEnabled = GameInfo.SOUND_ON;
	public static Integer soundStateBeforeCall = GameInfo.SOUND_ON;
	public static String strVibroState;
	public static Integer vibroState;

	/**
	 * These five ranking slots are kept in descending order. loadDB overwrites the starting
	 * values, using 0 for any key not yet stored.
	 */
	public static int[] highscores = {100, 80, 50, 30, 10};
	public static int adCnt;

	public static Texture loadTexture (String file) {
		return new Texture(Gdx.files.internal(file));
	}

	public static void resetGameLevel(){
		gameLevel = 0;
	}

	public static void load () {
		bottomDelta = 120.0f;
		// A 4 by 5 grid gives 20 levels, which is the range resetLevelInfoDB clears.
		numLevelsX = 4;
		numLevelsY = 5;
		// Preferences must be read before the music check below, because that check uses the
		// stored sound state.
		loadDB();
		sndBallLanded = Gdx.audio.newSound(Gdx.files.internal("newMms.mp3"));		

		// If the music cannot be created or started, the exception is swallowed and loading goes
		// on. bgMusic then stays as it was, null on a first load, and stopMusic and dispose both
		// check for null.
		try {
			bgMusic = Gdx.audio.newMusic(Gdx.files.internal("konfVkus.mp3"));
			bgMusic.setLooping(true);
			if(soundEnabled == GameInfo.SOUND_ON) {
				bgMusic.play();
			}
		} catch (GdxRuntimeException e){

		}

		adCnt = 0;
		btnH = 37;
		btnW = 192;
	}

	public static void loadDB(){
		//0-easy mode 1- normal mode 2-expert mode
		dbHighScore = new Integer[3];
		prefs = Gdx.app.getPreferences("FindMainPumpkin");
		try {
			// When no mode is stored, the mode defaults to 1.
			dbIntMode = prefs.getInteger("game_mode", 1);		
			strVibroState = "vibro_state";
			vibroState = prefs.getInteger(strVibroState, 0);
			dbMode = BucketBall.GameMode.fromInteger(dbIntMode);
			dbHighScore = new Integer[3];
			dbHighScore[0] = prefs.getInteger("highscore_beginer", 0);
			dbHighScore[1] = prefs.getInteger("highscore", 0);
			dbHighScore[2] = prefs.getInteger("highscore_expert", 0);
			Gdx.app.log("DB", "ReadConfData: game_mode " + dbMode);
			Gdx.app.log("DB", "ReadConfData: highscore_beginer " + dbHighScore[0]);
			Gdx.app.log("DB", "ReadConfData: highscore normal  " + dbHighScore[1]);
			Gdx.app.log("DB", "ReadConfData: highscore expert  " + dbHighScore[2]);
			soundEnabled = prefs.getInteger("sound_state", GameInfo.SOUND_ON);
			System.out.println("Settings:load: soundEnabled: " + soundEnabled);
			// The sound state as loaded is kept separately, so it can be told apart from later
			// changes to soundEnabled.
			soundStateBeforeCall = soundEnabled;
			// The five ranking slots are read from keys score0 to score4.
			for (int i = 0; i < 5; i++) {
				String strScore = String.format("score%d", i);
				highscores[i] = prefs.getInteger(strScore, 0);
				System.out.println("Settings:load: highscore:: " + highscores[i]);
			}
			lifesCnt = prefs.getInteger("lifesCnt", 0);
			System.out.println("Settings:load: lifesCnt: "+lifesCnt);
			totalScore = prefs.getInteger("totalScore", 0);
			System.out.println("Settings:load: totalScore: "+totalScore);
			coins = prefs.getInteger("coins", 0);
			System.out.println("Settings:load: coins: "+coins);
			// The current score is never persisted, so every load starts it at zero.
			currentScore = 0;
			activeThemIdx = prefs.getInteger(STR_ACTIVE_THEM_INDEX,0);
			// Each index is written back straight after it is read, so on a first run the default
			// 0 is stored and the key exists from then on.
			updateDB(STR_ACTIVE_THEM_INDEX,activeThemIdx);
			System.out.println("Settings:load: "+STR_ACTIVE_THEM_INDEX+":"+activeThemIdx);
			activeBallsIdx = prefs.getInteger(STR_ACTIVE_BALLS_INDEX,0);
			updateDB(STR_ACTIVE_BALLS_INDEX,activeBallsIdx);
			System.out.println("Settings:load: "+STR_ACTIVE_BALLS_INDEX+":"+activeBallsIdx);
			lastPurchasedExtrBallIdx = prefs.getInteger(STR_EXTRA_BALL_INDEX,0);
			updateDB(STR_EXTRA_BALL_INDEX,lastPurchasedExtrBallIdx);
			System.out.println("Settings:load: "+STR_EXTRA_BALL_INDEX+":"+lastPurchasedExtrBallIdx);
		} catch (Throwable t){
			System.out.println("Settings:load: Failed !!!: "+t.toString());
		}
	}

	/**
	 * Only sound state, rankings, lives, total score and coins are written here; mode, per-mode
	 * high scores and indices are saved by their own update methods. Each updateDB call flushes on
	 * its own.
	 */
	public static void saveDB(){
		try {
			System.out.println("Settings:save: filehandle ok");
			updateDB("sound_state", soundEnabled);
			System.out.println("Settings:save: soundEnabled: " + soundEnabled);
			for (int i = 0; i < 5; i++) {
				String strScore = String.format("score%d", i);
				updateDB(strScore, highscores[i]);
			}
			updateDB("lifesCnt", lifesCnt);
			System.out.println("Settings:save: lifesCnt: " + lifesCnt);
			updateDB("totalScore", totalScore);
			System.out.println("Settings:save: totalScore: " + totalScore);
			updateDB("coins", coins);
			System.out.println("Settings:save: coins: " + coins);
		}catch (Throwable t){
			System.out.println("Settings:save: fail:! "+t.toString());
		}
	}

	public static Integer getVibroState(){
		//0 - enabled 1 - disabled
		return vibroState;
	}

	public static void updateVibroState(Integer state){
		System.out.println("updateVibroState: "+state);
		vibroState=state;
		// The device vibrates once whatever the new state is.
		Gdx.input.vibrate(100);
		prefs.putInteger(strVibroState, state);
		prefs.flush();
	}

	public static void vibro(){
		if(getVibroState()==0) {
			Gdx.input.vibrate(100);
		}
	}

	public static void resetLevelInfoDB() {
		System.out.println("<<<< ====  RESET LEVEL INFO DB ===== >>>>>");
		// The bound comes from the grid size set in load, so before load runs this loop does
		// nothing. After load it clears levelPassed0 to levelPassed19.
		for (int i = 0; i < (numLevelsX*numLevelsY); i++) {
			String str = String.format("levelPassed%d", i);
			prefs.putBoolean(str, false);
		}
		prefs.flush();
		System.out.println("<<<< ====  RESET BUYED THEMS DB ===== >>>>>");
		for (int i = 0; i < MAX_THEM_SUPPORTED; i++) {
			String str = String.format(STR_THEM_ACTIVE + "%d", i);
			prefs.putBoolean(str, false);
		}
		prefs.flush();
		System.out.println("<<<< ====  RESET BUYED EXTRA BALL DB ===== >>>>>");
		for (int i = 0; i < MAX_BALLS_EXTRA_SUPPORTED; i++) {
			String str = String.format(STR_EXTRA_BALL_ACTIVE + "%d", i);
			prefs.putBoolean(str, false);
		}
		prefs.flush();
		// The reset also puts the selected extra-ball index and the rating flag back to 0.
		updateDB(STR_EXTRA_BALL_INDEX, 0);
		prefs.putInteger("already_rated", 0);
		prefs.flush();
	}

	/**
	 * New scores are inserted in place, and lower entries shift down with the last one dropped.
	 * For example, 60 added to {100,80,50,30,10} skips 100 and 80, moves 30 to slot 4 and 50 to
	 * slot 3, and puts 60 in slot 2. A value equal to an entry goes below it, and a value no
	 * greater than the lowest entry changes nothing.
	 */
	public static void addScore (int value) {
		for (int i = 0; i < 5; i++) {
			if (highscores[i] >= value)
				continue;
			for (int j = 4; j > i; j--)
				highscores[j] = highscores[j-1];
			highscores[i] = value;
			break;
		}
	}

	public static void playSound (Sound snd) {
		if(soundEnabled == GameInfo.SOUND_ON) {
			if(snd != null) {
				snd.play(1.0f);
			}
		}
		// The phone-state check runs on every call, even when sound is off or snd is null.
		BucketBall.getInstance().gameController.checkPhoneState();
	}

	public static void playMusic (Music snd) {
		if(soundEnabled == GameInfo.SOUND_ON) {
			if(snd != null) {
				snd.play();
			}
		}
	}

	public static void stopSound (Sound snd) {
		if(snd != null) {
			snd.stop();
		}
	}

	public static void stopMusic (Music snd) {
		if(snd != null) {
			snd.stop();
		}
	}

	/**
	 * Both overloads flush on each call, so a series of updates means a series of separate writes.
	 */
	public static void updateDB(String key, Integer value){
		prefs.putInteger(key, value);
		prefs.flush();
	}

	public static void updateDB(String key, int value){
		prefs.putInteger(key, value);
		prefs.flush();
	}

	public static BucketBall.GameMode getDbMode(){
		return dbMode;
	}
	public static void updateGameMode(BucketBall.GameMode mode){
		dbMode = mode;
		// The enum and int forms of the mode are set together, so lookups through dbIntMode and
		// through dbMode pick the same slot.
		dbIntMode = BucketBall.GameMode.toInt(mode);
		//persist mode to database
		prefs.putInteger("game_mode",BucketBall.GameMode.toInt(mode));
		prefs.flush();
	}
	public static void updateHighScore(Integer value){
		// dbIntMode follows the current mode, as dbMode does in writeHighScore.
		dbHighScore[dbIntMode] = value;
		Gdx.app.log("BB", "updateScore highScore: game_mode:" + dbIntMode +" Score: " + value);
	}
	public static Integer getCurrentHighScore(){
		return dbHighScore[dbIntMode];
	}
	public static void writeHighScore(Integer value){
		// Each mode maps to its own preference key. The default branch stores nothing, but the
		// line after the switch still sets the array slot.
		switch (dbMode) {
			case MODE_BEGINER:
				prefs.putInteger("highscore_beginer", value);
				break;
			case MODE_NORMAL:
				prefs.putInteger("highscore", value);
				break;
			case MODE_EXPERT:
				prefs.putInteger("highscore_expert", value);
				break;
			default:
				break;
		}
		dbHighScore[BucketBall.GameMode.toInt(dbMode)] = value;
		prefs.flush();
		Gdx.app.log("DB", "dbMode: " + GameInfo.getInstance().ballColor[BucketBall.GameMode.toInt(dbMode)] + " write Score: " + value);
	}

	/**
	 * The music and four sounds held here are released, and each one is skipped when null.
	 */
	public static void dispose(){
		try {
			if (bgMusic != null) {
				bgMusic.dispose();
			}
			if (sndEndGame != null) {
				sndEndGame.dispose();
			}
			if (sndMoveBuckets != null) {
				sndMoveBuckets.dispose();
			}
			if (dropSound != null) {
				dropSound.dispose();
			}
			if (sndBallLanded != null) {
				sndBallLanded.dispose();
			}
		} catch (NullPointerException e){
			e.printStackTrace();
		}
	}

}
