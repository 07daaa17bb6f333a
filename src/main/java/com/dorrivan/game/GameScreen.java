/*
 * Runs the play session of a colour-grid game: each level fills an N×N grid with random tiles
 * taken from the first N colours, then offers colour buttons for the colours that fill it, each at
 * a random slot. show() resets and calls restartGame, which calls showNextLevel; that in turn
 * advances the level, refills the grid (fillAndCalcImage) and rebuilds the buttons
 * (updateButtonsColors). render draws the background stage, the label stage, the grid, the
 * expert-mode timer bar and the button stage, but only in the RUN state; the bar reports a failed
 * level to the BucketBall singleton when it runs out. Touch listeners and outside callers share
 * the fields freezePrBar, state, lifesCnt and soundStateCrnt, so calls must keep the order in
 * which restartGame sets currentLevel one below the first level before showNextLevel raises it.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dorrivan.game.BucketBall.GameMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GameScreen implements Screen {


    /**
     * Only RUN makes render draw anything; show() restarts fully from RUN or STOPPED, turns PAUSE
     * back into RUN, and leaves RESUME untouched.
     */
    public enum State {

        PAUSE, RUN, RESUME, STOPPED

    }
    /**
     * Smallest grid side; the level label shows currentLevel - START_LEVEL + 1, so a 4×4 grid
     * reads as "Level 1".
     */
    private final static int START_LEVEL = 4;
    /**
     * Sizes both the colors array and the squares grid; showNextLevel stops once the next level
     * would exceed colors.length, so the largest grid is 24×24, shown as level 21.
     */
    private  final static  int MAX_LEVEL_SUPPORTED = 24;
    /**
     * Hearts given per game, and also the length of the lifes array, so lifesCnt must never start
     * above it.
     */
    private final static  int START_LIFES_CNT = 3;
    public static final String TAG = "GameLevels";
    public static final String TAG_LIFES = "Lifes";


    /**
     * Starts as RUN so the first show() performs a full restart rather than a plain resume.
     */
    public State state = State.RUN;
    public Timer timer;
    @Override
    public void resize(int width, int height) {}

    /**
     * STOPPED and RUN both lead to a fresh game at the first level, refreshing the score labels
     * first; PAUSE only switches back to RUN so the level in progress continues.
     */
    @Override
    public void show() {
        System.out.println("Game - show state: " + state);
        if (state == State.STOPPED || state == State.RUN){
            lblHScore.setText("Score " + highScore.toString());
            lblCurScore.setText("Score " + intCurVal.toString());
            Assets.resetGameLevel();
            restartGame(true);
            state = State.RUN;
        } else if (state == State.PAUSE) {
            state = State.RUN;
        }
    }

    @Override
    public void hide() {
        Gdx.app.log("Game", "GameScreen hide" + " Score:" + highScore.toString() + " CurVal: " + intCurVal.toString());
    }

    @Override
    public void pause() {
        System.out.println("GameScreen pause");
    }

    @Override
    public void resume() {
        Gdx.app.log("Game", "GameScreen resume");
        System.out.println("GameScreen resume");

    }

    /**
     * Also releases the shared background music held in Assets; btnsStage is cleared before its
     * own dispose.
     */
    @Override
    public void dispose() {
        Gdx.app.log("Game", "GameScreed dispose");
        Assets.bgMusic.dispose();
        if (sndEndGame != null) {
            sndEndGame.dispose();
        }
        stage.dispose();
        bgStage.dispose();
        btnsStage.clear();
        btnsStage.dispose();
    }

    private int currentLevel;
    private Sound sndEndGame;
    private Stage stage;
    private Stage bgStage;
    private Stage btnsStage;
    private Integer highScore;
    int lifesCnt;
    Texture bgTexture;
    private Texture[] bgArrTexture;
    BackTextureActor bkTexture;
    Preferences prefs;
    String strSoundState;
    Integer soundState;
    Integer soundStateCrnt;
    Integer soundStateDB;

    int maxColorButtons;
    /**
     * Evaluates to 18, so btnWidth is one eighteenth of the screen width (1080 px gives 60), used
     * as the side margin for the grid and the bar and as the bar's height unit.
     */
    private int btnWidhFactor = 4 * 2 + 10;
    private int btnWidth;

    /**
     * Writes one integer preference and flushes at once, so the value survives even if the app is
     * killed right after.
     */
    public void updateDB(String dbKey, Integer dbState){
        prefs.putInteger(dbKey, dbState);
        prefs.flush();
    }

    BitmapFont font;
    Color scoreLabelColor;
    Label.LabelStyle style;
    Label lblHighest;
    Label lblHScore;
    Label lblYour;
    private Integer intCurVal;
    Label lblCurScore;
    /**
     * Set from startTimer using GameMode.toInt as the index, both on restart and on a mode change.
     */
    public float scrTimer;
    public static final  float[] startTimer = {5, 3, 5};
    public static final  float[] decTimer = {0, 0.02f, 0.02f};
    /**
     * One flag per button slot: 1 means a colour button already sits there; cleared by
     * resetColorBtnPlaces before each new set of buttons.
     */
    int[] btnPlaces = {0, 0, 0, 0};
    ProgressBar bar;
    ProgressBar.ProgressBarStyle barStyle;
    /**
     * Current bar length in pixels; it starts at screen width minus two margins and is shortened
     * by prBarFactor every 100 ms while not frozen.
     */
    private long prBarVal;
    private int prBarFactor;
    public boolean freezePrBar;
    private long startTime;
    private ShapeRenderer mShapeRenderer;
    private BitmapFont bf_loadProgress;
    /**
     * Counts how many grid cells each colour tile fills; hmColors2 holds the copy returned by
     * MapUtil.sortByValue that updateButtonsColors walks.
     */
    Map<TextureRegion, Integer> hmColors = new HashMap<>();
    Map<TextureRegion, Integer> hmColors2 = new HashMap<>();
    private Skin skin;
    /**
     * colors holds the 24 tile regions in order; squares is the grid, allocated once at the
     * maximum size, and only its top-left currentLevel×currentLevel part is filled and drawn.
     */
    TextureRegion[] colors;
    TextureRegion[][] squares;
    Pixmap imgPixmap;
    Texture image;
    Texture img;
    TextureRegionDrawable textureBar;
    private LifeActor[] lifes;
    /**
     * Grid origin and full side lengths in screen pixels; deltaSqX and deltaSqY are the cell size,
     * the side divided by the current level.
     */
    private float sqX;
    private float sqY;
    private float sqW;
    private float sqH;
    private float deltaSqX;
    private float deltaSqY;
    TextureActor btnStartGame;
    TextureActor btnExitGame;
    SoundButtonActor btnSound;
    VibroButtonActor btnVibro;
    ActPopBtnActor actGood;
    ActPopBtnActor actBad;
    WinPopBtnActor actWin;

    ColorButtonActor[] imgBtns;
    OrthographicCamera camera;
    Vector3 touchPos;
    private GameMode gameMode;
    SpriteBatch batch;

    /**
     * Each call creates a new Texture from an internal file, and the caller owns it.
     */
    public static Texture loadTexture(String file) {
        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Disables every colour button, then a libGDX Timer task re-enables them after 2 seconds,
     * reaching them through the screen the BucketBall singleton holds at that moment.
     */
    public void suspendColorButtonActivity() {
        for (int i = 0; i < maxColorButtons; i++) {
            imgBtns[i].setActivity(false);
        }
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                for (int i = 0; i < maxColorButtons; i++) {
                    BucketBall.getInstance().gameScreen.imgBtns[i].setActivity(true);
                }
            };
        }, 2);
    }

    /**
     * The bar is frozen so it cannot run out while the good or bad popup is shown.
     */
    public void popupActGood() {
        freezePrBar = true;
        actGood.activate();
    }

    public void popupActBad(boolean cmd) {
        freezePrBar = true;
        actBad.activate(cmd);
    }

    /**
     * lblCurScore shows the level, not a score: currentLevel 7 gives "Level 4". Re-adding an actor
     * already on the stage moves it instead of duplicating it.
     */
    private void printScoreInfoLabels(){
        lblCurScore.setText("Level " + (currentLevel-START_LEVEL+1));
        stage.addActor(lblHighest);
        stage.addActor(lblHScore);
        stage.addActor(lblYour);
        stage.addActor(lblCurScore);
    }

    /**
     * Creates hearts 0 to lifesCnt-1 afresh on btnsStage; each gets START_LIFES_CNT and its index.
     */
    private void printLifes(){
        System.out.println("printLifes: " + lifesCnt);
        for (int i = 0; i < lifesCnt; i++) {
            lifes[i] = new LifeActor(START_LIFES_CNT, i);
            System.out.println("printLifes: add life " + i);
            btnsStage.addActor(lifes[i]);
        }
    }

    /**
     * Slots never filled, as in beginner mode where printLifes is not called, throw
     * NullPointerException, which is swallowed so the remaining hearts are still removed.
     */
    private void clearLifes(){
        for (int i = 0; i < lifesCnt; i++) {
            try {
                lifes[i].remove();
                lifes[i].dispose();
            } catch (NullPointerException e) {}
        }
    }

    /**
     * Freezes and refills the bar, then drops the heart at the new count: 3 lives become 2 and
     * lifes[2] goes. A call at 0 returns -1 and removes nothing.
     */
    public int decreaseLifes() {
        freezePrBar = true;
        restartProgressBar();
        --lifesCnt;
        System.out.println("decreaseLifes: " + lifesCnt);
        Gdx.app.log(TAG_LIFES, "decreaseLifes: " + lifesCnt);
        if (lifesCnt >= 0) {
            lifes[lifesCnt].remove();
            lifes[lifesCnt].clear();
            lifes[lifesCnt].dispose();
        }
        return lifesCnt;
    }

    public int getLifesCnt() {
        return lifesCnt;
    }

    /**
     * Succeeds while the next level still has a tile colour for each grid side: currentLevel 23
     * passes and grows the grid to 24×24, while currentLevel 24 shows the win popup and returns
     * false. On later levels the bar restarts unfrozen and the old buttons are removed; on the
     * first level hearts are drawn, or cleared in beginner mode.
     */
    public boolean showNextLevel(boolean firstTime) {
        if (currentLevel+1 <= colors.length) {
            updateCurrentScore();
            restartProgressBar();
            if (!firstTime) {
                freezePrBar = false;
                removeButtonColors();
            }
            printScoreInfoLabels();
            if (firstTime)
            {
                if (gameMode == GameMode.MODE_BEGINER)
                    clearLifes();
                else
                    printLifes();
            }
            fillAndCalcImage(currentLevel);
            updateButtonsColors(firstTime);
            return true;
        } else {
            System.out.println("showNextLevel=> WON WON !!! ");
            actWin.activate();
            return false;
        }
    }

    /**
     * The bar step shrinks by one per level but never below 1: from restartGame's 10 it is 9 at
     * the first level and reaches 1 by grid size 12. The cell size follows, e.g. a 960 px grid at
     * level 4 gives 240 px cells.
     */
    public void updateCurrentScore(){
        ++currentLevel;
        --prBarFactor;
        if (prBarFactor < 1) {
            prBarFactor = 1;
        }
        Assets.gameLevel = currentLevel;
        deltaSqX =  sqW / currentLevel;
        deltaSqY =  sqH / currentLevel;
        System.out.println("onUpdateScore: deltaSqX: + " + deltaSqX + " deltaSqY: " + deltaSqY);
    }

    private void resetColorBtnPlaces() {
        System.out.println("resetColorBtnPlaces");
        for (int i = 0; i < maxColorButtons; i++) {
            btnPlaces[i] = 0;
        }
    }

    /**
     * Picks a random slot, then probes forward with wraparound: with places {1,0,1,0} and a start
     * of 2, slot 2 is taken and slot 3 is returned.
     */
    int getColorBtnRundomPlace() {
        int randNum;
        int i;
        randNum = (int) (Math.random() * maxColorButtons);
        System.out.println("getColorBtnRundomPlace: randNum = " + randNum + " " + btnPlaces[0] + " " + btnPlaces[1]+ " " + btnPlaces[2]+ " " + btnPlaces[3]);
        // Walk forward (wrapping around) to the first free place
        i = randNum;
        // The probe stops only when some slot is free, so no more than maxColorButtons calls may
        // follow each resetColorBtnPlaces, and maxColorButtons must not exceed the four entries of
        // btnPlaces.
        while (btnPlaces[i] != 0) {
            i++;
            i = i % maxColorButtons;
        }
        btnPlaces[i] = 1;
        return i;
    }

    /**
     * Builds one ColorButtonActor per colour entry in the order MapUtil.sortByValue returns, up to
     * maxColorButtons; each button gets its tile, a random slot and the colour's cell count.
     */
    public void updateButtonsColors(boolean firstTime) {
        Set set;
        Iterator iterator;
        int i, maxVal;
        hmColors2.clear();
        hmColors2 = MapUtil.sortByValue(hmColors);
        if (hmColors2.isEmpty()) {
            System.out.println("Error: updateButtonsColors: hmColors2 is empty first time " + firstTime);
        }
        set = hmColors2.entrySet();
        iterator = set.iterator();
        System.out.println("UpdateButtonsColors: maxColorButtons " + maxColorButtons + " first time " + firstTime);
        // maxVal is a running maximum, so the first entry always sets it; fewer entries than
        // buttons leaves the remaining imgBtns slots unchanged.
        for (i = 0, maxVal = 0; i < maxColorButtons; i++){
            if(iterator.hasNext()){
                Map.Entry me = (Map.Entry)iterator.next();
                int val = Integer.parseInt(me.getValue().toString());
                if (val > maxVal) {
                    maxVal = val;
                }
                System.out.println("key is: "+ me.getKey() +
                        " Value is: "+ val);
                int place = getColorBtnRundomPlace();
                System.out.println("ImgBtns idx: " + i + " firstTime: " + firstTime);
                // The flag is true when this colour's count equals the largest count seen so far
                // in the walk, which includes the first button and ties.
                imgBtns[i] = new ColorButtonActor((TextureRegion)me.getKey(), firstTime, place, val == maxVal, val);
                btnsStage.addActor(imgBtns[i]);
            } else {
                System.out.println("UpdateButtonsColors: ZHOPA " + i);
            }
        }
        System.out.println("=======================================");
    }

    /**
     * Frees the slot flags before removing, so the next updateButtonsColors can place a full set;
     * empty slots throw NullPointerException, which is ignored.
     */
    public void removeButtonColors() {
        resetColorBtnPlaces();
        for (int i = 0; i < maxColorButtons; i++) {
            try {
                imgBtns[i].remove();
                imgBtns[i].dispose();
            } catch (NullPointerException e) {}
        }
    }

     /**
      * The grid for level N uses only colour indices 0..N-1, so the retry loop can end only when N
      * is at least Assets.MAX_COLORS_BUTTONS; at level 4 all four colours must appear among the 16
      * cells.
      */
     private void fillAndCalcImage(int level) {
        Integer val;
        int i;
        // The last level's texture and the pixmap that prepare() read for it are released first.
        if (image != null) {
            image.getTextureData().consumePixmap().dispose();
            image.dispose();
        }
        image = new Texture("empty.png");
        image.getTextureData().prepare();
        // Refill the grid until it contains at least 4 different colors
        do {
            hmColors.clear();
            i = 0;
            for (int y = 0; y < level; y++) {
                for (int x = 0; x < level; x++) {
                    // Uniform pick in 0..level-1; the colour's count in hmColors is then raised by
                    // one, starting at 1 for a new key.
                    int rnd = (int) (Math.random() * level);
                    System.out.println("x:" + x + " y:" + y + " rnd: " + rnd);
                    squares[y][x] = colors[rnd];
                    val = hmColors.get(colors[rnd]);
                    val = (val == null) ? 1 : val + 1;
                    hmColors.put(colors[rnd], val);
                }
            }
            Set set = hmColors.entrySet();
            i = 0;
            Iterator iterator = set.iterator();
            // Counts the map's entries, which is the number of distinct colours used in this fill.
            while (iterator.hasNext()) {
                Map.Entry me = (Map.Entry)iterator.next();
                System.out.print("xxx key is: "+ me.getKey() + " & Value is: ");
                System.out.println(me.getValue());
                i++;
            }
            System.out.println("fillAndCalcImage  idx = " + i);
        } while (i < Assets.MAX_COLORS_BUTTONS);
    }

    /**
     * Acts only on a real mode change: resets the start timer and background for the new mode and
     * replaces highScore with the score passed in.
     */
    public void notifyGameMode(GameMode gm, Integer score) {
        Gdx.app.log("Game", "notifyGameMode" + " curMode: " + gameMode + " new mode: " + gm);
        if (gameMode != gm) {
            gameMode = gm;
            scrTimer = GameScreen.startTimer[GameMode.toInt(gm)];
            bkTexture.UpdateTexture(bgArrTexture[GameMode.toInt(gm)]);
            Gdx.app.log("Game", "notifyGameMode" + " update bkTexture: " + GameMode.toInt(gm));
            highScore = score;
        }
    }

    /**
     * Starts the game frozen behind the start button, with the bar idle until
     * StartGameInputListener unfreezes it.
     */
    private void restartGame(boolean firstTime) {
        GameInfo.getInstance().gameStarted = false;
        freezePrBar = true;
        btnStartGame.setVisible(true);
        // One below the first level, because showNextLevel increments before filling.
        currentLevel = START_LEVEL - 1;
        deltaSqX =  sqW / currentLevel;
        deltaSqY =  sqH / currentLevel;
        System.out.println("Restart game: deltaSqX: + " + deltaSqX + " deltaSqY: " + deltaSqY);
        // The first showNextLevel decrements this to 9, the drain per 100 ms tick on the first
        // level.
        prBarFactor = 10;
        // A game left running (the settings screen returns to it) still holds its hearts, buttons
        // and button places; the first level keeps old buttons, so they go here.
        clearLifes();
        removeButtonColors();
        lifesCnt = START_LIFES_CNT;
        System.out.println("restartGame showNextLevel with " + firstTime);
        // Input goes to btnsStage and music starts looping only if a level could be shown.
        if (showNextLevel(firstTime)) {
            scrTimer = GameScreen.startTimer[GameMode.toInt(gameMode)];
            Gdx.input.setInputProcessor(btnsStage);
            System.out.println("restartGame Play bgMusic: ");
            Assets.bgMusic.setLooping(true);
            if (soundStateCrnt == GameInfo.SOUND_ON) {
                Assets.bgMusic.play();
            }
        }
    }

    /**
     * Records the score as the new best only when it is strictly higher: best 7 with score 9
     * writes and returns 9, while score 5 returns 7. Setting STOPPED makes render draw nothing.
     */
    public Integer StopGame(Integer score, boolean playEndSound) {
        System.out.println("StopGame: " + score.toString() + " Current Score: " + highScore);
        freezePrBar = false;
        Assets.bgMusic.stop();
        if (playEndSound) {
            if (soundStateCrnt == GameInfo.SOUND_ON && sndEndGame != null)
                sndEndGame.play();
        }
        state = State.STOPPED;
        removeButtonColors();
        if (score > highScore) {
            Assets.writeHighScore(score);
            highScore = score;
        }
        return highScore;
    }

    /**
     * Drains the bar at most once per 100 ms however often it is called; with a 1080 px screen the
     * bar starts at 960 px and, at step 9, falls below the 60 px margin after 101 ticks, about 10
     * seconds.
     */
    private void showProgressBar() {
        long curTime = TimeUtils.nanoTime();
        if (!freezePrBar && (curTime - startTime) > TimeUtils.millisToNanos(100)) {
            startTime = curTime;
            prBarVal -= prBarFactor;
        }
        mShapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        // Height/100*75 uses integer division, so the bar's y is 75% of the height rounded down to
        // a multiple of 75.
        mShapeRenderer.rect(btnWidth, Gdx.graphics.getHeight() / 100 * 75,  prBarVal, btnWidth/2);
        mShapeRenderer.end();
        // A level fails when the bar is unfrozen and shorter than one margin width.
        if (!freezePrBar && (prBarVal < btnWidth)) {
            System.out.println("showLoadProgress  prBarVal: " + prBarVal);
            BucketBall.getInstance().NotifyLevelFailed(true);
        }
    }
    /**
     * Resets the bar to the full grid width so each level or lost life starts with a full timer.
     */
    private void restartProgressBar() {
        prBarVal = Gdx.graphics.getWidth() - btnWidth*2;
    }

    /**
     * Draws in layers: background stage, labels, grid cells, expert bar, then buttons and popups
     * on top; the blend state is enabled and restored around them.
     */
    @Override
    public void render(float delta) {

        switch (state) {
        case RUN:
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        bgStage.draw();
        stage.act(delta);
        stage.draw();
        batch.begin();
        batch.enableBlending();

        // Row i sits at sqY + i × cell height, so row 0 is at the bottom of the grid.
        for (int i = 0; i < currentLevel; i++) {
            for (int k = 0; k < currentLevel; k++) {
                batch.draw(squares[i][k], sqX + k * deltaSqX , sqY + i * deltaSqY, deltaSqX, deltaSqY);
            }
        }
        batch.end();
        if (gameMode == GameMode.MODE_EXPERT) {
            showProgressBar();
        }
        btnsStage.act(delta);
        btnsStage.draw();
        Gdx.gl.glDisable(GL20.GL_BLEND);
            break;
        default:
            break;
        }
    }

    public void end() {
        System.out.println("GameScreen End called");
    }

    /**
     * Hides the start button, unfreezes the bar, makes the colour buttons touchable and marks the
     * game as started in both singletons.
     */
    class StartGameInputListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("StartGameInputListener touchdown");
            Assets.vibro();
            btnStartGame.setVisible(false);
            freezePrBar = false;
            for (int i = 0; i < maxColorButtons; i++) {
                imgBtns[i].setTouchable(Touchable.enabled);
            }
            BucketBall.getInstance().GameStopped = false;
            GameInfo.getInstance().gameStarted = true;
            // Returning false means this listener receives no touchUp or drag events for the
            // touch.
            return false;
        }
    }

    /**
     * Asks BucketBall to stop the game without the end sound, then sets STOPPED so rendering
     * halts.
     */
    class ExitGameInputListener extends InputListener {
        GameScreen parentScreen;
        ExitGameInputListener(GameScreen parentScr) {
            parentScreen = parentScr;
        }
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("ExitGameInputListener touchdown");
            BucketBall.getInstance().NotifyStopGame(false, false);
            parentScreen.state = State.STOPPED;
            return true;
        }
    }

    /**
     * Toggles the stored vibration flag between 1 and 0 and lets the button redraw its state.
     */
    class VibroInputListener extends InputListener {
        GameScreen parentScreen;
        VibroInputListener(GameScreen parentScr) {
            parentScreen = parentScr;
        }
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("Vibro touchdown cur State: " + Assets.getVibroState());
            if (Assets.getVibroState() == 1) {
                Assets.updateVibroState(0);
            } else {
                Assets.updateVibroState(1);
            }
            btnVibro.UpdateState();
            return true;
        }
    }
    /**
     * Toggles sound, persists it, and pauses or resumes the background music to match.
     */
    class VolumeInputListener extends InputListener {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            System.out.println("VolumeInputListener touchdown");
            // The click is played before the toggle, so it uses the sound state from before this
            // touch.
            Assets.playSound(Assets.clickSound);
            if (Assets.soundEnabled == GameInfo.SOUND_ON)
                Assets.soundEnabled = GameInfo.SOUND_OFF;
            else
                Assets.soundEnabled = GameInfo.SOUND_ON;
            Assets.saveDB();
            // The next game's music, the popups' sounds and resumeSound follow the new state.
            soundStateCrnt = soundStateDB = Assets.soundEnabled;
            BucketBall.getInstance().notifySoundState(soundStateCrnt);
            if (Assets.bgMusic != null) {
                if (Assets.soundEnabled == GameInfo.SOUND_ON) {
                    Assets.bgMusic.play();
                } else {
                    Assets.bgMusic.pause();
                }
            }
            return true;
        }
    }
    /**
     * Builds everything once: camera, three stages sharing the given batch, labels, bar renderer,
     * the 24 tile regions, buttons and popups. restartGame is left to show().
     */
    public GameScreen(SpriteBatch btch, GameMode gm, Texture bgTextures[], Integer hiScore) {
        gameMode = gm;
        bgArrTexture = bgTextures;
        highScore = hiScore;
        this.camera = new OrthographicCamera();
        this.camera.setToOrtho(false, Assets.scrW, Assets.scrH);
        touchPos = new Vector3();
        // The stored sound setting, default on, becomes both the persistent and the current state.
        prefs = Gdx.app.getPreferences("FindMainPumpkin");
        strSoundState = "sound_state";

        soundStateDB = prefs.getInteger(strSoundState, GameInfo.SOUND_ON);
        soundStateCrnt = soundStateDB;
        BucketBall.getInstance().notifySoundState(soundStateCrnt);
        GameInfo.getInstance().gameStarted = false;
        // Set up the Stage
        batch = btch;
        // Each stage stretches a viewport the size of the screen, so stage units equal pixels at
        // creation.
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        bgStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        btnsStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        bkTexture = new BackTextureActor(bgArrTexture[GameMode.toInt(gm)]);
        bkTexture.toBack();
        bgStage.addActor(bkTexture);
        maxColorButtons = Assets.MAX_COLORS_BUTTONS;
        // Every layout value below is derived from btnWidth and the screen size, so it must be set
        // first.
        btnWidth = Gdx.graphics.getWidth() / btnWidhFactor;
        System.out.println("GameScreen->btnWidth: " + btnWidth);
        font = new BitmapFont(Gdx.files.internal("AlikTahoma.fnt"));
        // Screens narrower than 500 px keep the font at native size; wider ones triple it.
        if (Gdx.graphics.getWidth() < 500 ) {
            font.getData().setScale(1.0f, 1.0f);
        } else {
            font.getData().setScale(3f, 3f);
        }
        scoreLabelColor = new Color(0.2f, 0.6f, 1f, 1f);
        style = new Label.LabelStyle(font, scoreLabelColor);
        lblHighest = new Label("Highest", style);
        lblHighest.setPosition(btnWidth, Gdx.graphics.getHeight() * 89/100);
        lblHScore = new Label("Level " + highScore.toString(), style);
        lblHScore.setPosition(btnWidth, Gdx.graphics.getHeight() * 85/100);
        lblYour = new Label("Your", style);
        lblYour.setPosition(Gdx.graphics.getWidth()/20*14, Gdx.graphics.getHeight() * 89/100);
        intCurVal = 0;
        lblCurScore = new Label("Level", style);
        lblCurScore.setPosition(Gdx.graphics.getWidth()/20*14, Gdx.graphics.getHeight() * 85/100);
        lblCurScore.setText("Level " + intCurVal.toString());

        /* Progress Bar*/
        prBarVal = Gdx.graphics.getWidth() - btnWidth*2;
        System.out.println("freezePrBar true");
        freezePrBar = true;
        startTime = 0;
        mShapeRenderer = new ShapeRenderer();
        mShapeRenderer.setColor(scoreLabelColor);
        bf_loadProgress = new BitmapFont();
        bf_loadProgress.getData().setScale(2, 1);
        startTime = TimeUtils.nanoTime();

        lifes = new LifeActor[START_LIFES_CNT];
        imgBtns = new ColorButtonActor[maxColorButtons];
        colors = new TextureRegion[MAX_LEVEL_SUPPORTED];

        colors[0] = new TextureRegion(loadTexture("square/sq_blue.png"), 0, 0, 50, 50);
        colors[1] = new TextureRegion(loadTexture("square/sq_red.png"), 0, 0, 50, 50);
        colors[2] = new TextureRegion(loadTexture("square/sq_green.png"), 0, 0, 50, 50);
        colors[3] = new TextureRegion(loadTexture("square/sq_grey.png"), 0, 0, 50, 50);
        colors[4] = new TextureRegion(loadTexture("square/sq_orange.png"), 0, 0, 50, 50);
        colors[5] = new TextureRegion(loadTexture("square/sq_brown.png"), 0, 0, 50, 50);
        colors[6] = new TextureRegion(loadTexture("square/sq_grey2.png"), 0, 0, 50, 50);
        colors[7] = new TextureRegion(loadTexture("square/sq_green2.png"), 0, 0, 50, 50);
        colors[8] = new TextureRegion(loadTexture("square/sq_101.png"), 0, 0, 50, 50);
        colors[9] = new TextureRegion(loadTexture("square/sq_102.png"), 0, 0, 50, 50);
        colors[10] = new TextureRegion(loadTexture("square/sq_104.png"), 0, 0, 50, 50);
        colors[11] = new TextureRegion(loadTexture("square/sq_103.png"), 0, 0, 50, 50);
        colors[12] = new TextureRegion(loadTexture("square/sq_105.png"), 0, 0, 50, 50);
        colors[13] = new TextureRegion(loadTexture("square/sq_114.png"), 0, 0, 50, 50);
        colors[14] = new TextureRegion(loadTexture("square/sq_106.png"), 0, 0, 50, 50);
        colors[15] = new TextureRegion(loadTexture("square/sq_115.png"), 0, 0, 50, 50);
        colors[16] = new TextureRegion(loadTexture("square/sq_107.png"), 0, 0, 50, 50);
        colors[17] = new TextureRegion(loadTexture("square/sq_116.png"), 0, 0, 50, 50);
        colors[18] = new TextureRegion(loadTexture("square/sq_108.png"), 0, 0, 50, 50);
        colors[19] = new TextureRegion(loadTexture("square/sq_109.png"), 0, 0, 50, 50);
        colors[20] = new TextureRegion(loadTexture("square/sq_113.png"), 0, 0, 50, 50);
        colors[21] = new TextureRegion(loadTexture("square/sq_110.png"), 0, 0, 50, 50);
        colors[22] = new TextureRegion(loadTexture("square/sq_111.png"), 0, 0, 50, 50);
        colors[23] = new TextureRegion(loadTexture("square/sq_112.png"), 0, 0, 50, 50);

        squares = new TextureRegion[MAX_LEVEL_SUPPORTED][MAX_LEVEL_SUPPORTED];
        sqX = btnWidth;
        // Centres the square grid on 45% of the screen height: 1920 px tall and 1080 px wide gives
        // 19 × 45 - 480 = 375.
        sqY = Gdx.graphics.getHeight() / 100 * 45 - (Gdx.graphics.getWidth() - btnWidth*2) / 2;
        sqW = Gdx.graphics.getWidth() - btnWidth*2;
        sqH = Gdx.graphics.getWidth() - btnWidth*2;
        btnStartGame = new TextureActor(new Texture("btnStart.png"));
        // The start button is centred over the grid.
        btnStartGame.setPosition(Gdx.graphics.getWidth()/2 - btnStartGame.getWidth()/2.0f, sqY+sqH/2.0f-btnStartGame.getHeight()/2.0f);
        btnStartGame.addListener(new StartGameInputListener());
        btnExitGame = new TextureActor(new Texture("Exit2.png"));
        btnExitGame.setSize(Gdx.graphics.getWidth()/6, Gdx.graphics.getHeight()/17);
        btnExitGame.setPosition(btnWidth, Gdx.graphics.getHeight()-Gdx.graphics.getHeight()/15);
        btnExitGame.addListener(new ExitGameInputListener(this));
        btnSound = new SoundButtonActor();
        btnSound.setSize(Gdx.graphics.getHeight()/15, Gdx.graphics.getHeight()/17);
        btnSound.setPosition(Gdx.graphics.getWidth() - btnWidth*2, Gdx.graphics.getHeight()-Gdx.graphics.getHeight()/15);
        btnSound.addListener(new VolumeInputListener());
        // The vibration button exists only on devices with vibration, so btnVibro stays null
        // otherwise and is added to the stage under the same check.
        if (BucketBall.getInstance().isVibroExists()) {
            btnVibro = new VibroButtonActor();
            btnVibro.setSize(Gdx.graphics.getHeight() / 15, Gdx.graphics.getHeight() / 17);
            btnVibro.setPosition((Gdx.graphics.getWidth() - btnVibro.getWidth()*2) - btnVibro.getWidth()*2, Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 15);
            btnVibro.addListener(new VibroInputListener(this));
        }
        // The popups start hidden; popupActGood, popupActBad and showNextLevel activate them.
        actGood = new ActPopBtnActor(this, new Texture("yes.png"), true);
        actGood.setVisible(false);
        actBad = new ActPopBtnActor(this, new Texture("no.png"),false);
        actBad.setVisible(false);
        actWin = new WinPopBtnActor(this, new Texture("YouWon.png"));
        actWin.setVisible(false);

        btnsStage.addActor(btnExitGame);
        btnsStage.addActor(btnStartGame);
        btnsStage.addActor(btnSound);
        if (BucketBall.getInstance().isVibroExists()) {
            btnsStage.addActor(btnVibro);
        }
        btnsStage.addActor(actGood);
        btnsStage.addActor(actBad);
        btnsStage.addActor(actWin);
    }


    /**
     * Mutes for now without touching the stored setting, so resumeSound can restore soundStateDB.
     */
    public void suspendSound() {
        System.out.println("suspendSound");
        soundStateCrnt = GameInfo.SOUND_OFF;
        BucketBall.getInstance().notifySoundState(soundStateCrnt);
        if (Assets.bgMusic !=null) {
            Assets.bgMusic.pause();
        } else {
            System.out.println("bgMusic is null !!!!!!!!!!!!!!!");
        }
    }

    /**
     * Restores the stored setting and restarts the music if it is on.
     */
    public void resumeSound() {
        System.out.println("resumeSound");
        soundStateCrnt = soundStateDB;
        BucketBall.getInstance().notifySoundState(soundStateCrnt);
        if (soundStateCrnt == GameInfo.SOUND_ON) {
            Assets.bgMusic.play();
        }
    }
}
