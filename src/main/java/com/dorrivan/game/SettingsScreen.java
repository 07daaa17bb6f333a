/*
 * Shows a back button, a sound toggle and, on devices with vibration, a vibration toggle over a
 * mode-specific background. Each toggle's listener reads the stored integer for its key, flips it,
 * updates the button image and flushes the preference. The stored value therefore survives
 * restarts and matches what SettingsButtonActor reads when it is built. The back button asks
 * BucketBall to continue the game, and notifyGameMode swaps the background when the mode changes.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class SettingsScreen implements Screen {
    private GameController gameController;
    private AdsController adsController;

    private BucketBall.GameMode gameMode;
    private Texture[] bgArrTexture;

    /**
     * This is the same "My Preferences" store that the toggle buttons and their listeners open.
     */
    private Preferences prefs;

    private int btnWidth;
    TextureActor btnExitGame;

    private String strPrefVolume;
    private SettingsButtonActor btnVolume;

    private String strPrefVibro;
    private SettingsButtonActor btnVibro;

    // Background
    private Stage bgStage;
    private BackTextureActor bkTexture;

    private Stage stage;

    public SettingsScreen(GameController gameController, AdsController adsController, SpriteBatch batch, BucketBall.GameMode gameMode, Texture[] bgArrTexture) {
        this.gameController = gameController;
        this.adsController = adsController;
        this.gameMode = gameMode;
        this.bgArrTexture = bgArrTexture;
        prefs = Gdx.app.getPreferences("My Preferences");
        System.out.println("SettingsScreen construct");

        // A ninth of the screen width, used as the back button's left margin.
        btnWidth = Gdx.graphics.getWidth() / 9;
        btnExitGame = new TextureActor( new Texture("Exit2.png"));
        btnExitGame.setSize(Gdx.graphics.getWidth()/6,Gdx.graphics.getHeight()/17);
        // The button is a sixth of the width by a seventeenth of the height and sits a fourteenth
        // of the height below the top; for 1920 that is y = 1920 - 137 = 1783.
        btnExitGame.setPosition(btnWidth, Gdx.graphics.getHeight() - Gdx.graphics.getHeight() / 14);
        btnExitGame.addListener(new ReturnToGame(this));

        // The key under which the sound toggle's state is stored, where 0 means on.
        strPrefVolume = "sound_state";
        btnVolume = new SettingsButtonActor(
                strPrefVolume
                , "VolumeOn.png"
                , "VolumeOff.png"
                , 0);
        // The multiplication comes before the division, so a 1920 height centres the volume toggle
        // on exactly 1536.
        btnVolume.setPosition(Gdx.graphics.getWidth() / 2 - btnVolume.getWidth() / 2.0f,
                Gdx.graphics.getHeight() * 80 / 100 - btnVolume.getHeight() / 2.0f);
        btnVolume.addListener(new btnVolumeListener(this, strPrefVolume ));

        // The vibration toggle is built only when BucketBall reports a vibrator; otherwise
        // btnVibro stays null and the same check below keeps it off the stage.
        if(BucketBall.getInstance().isVibroExists()) {
            strPrefVibro = "vibro_state";
            btnVibro = new SettingsButtonActor(
                    strPrefVibro
                    , "VibrationOn.png"
                    , "VibrationOff.png"
                    , 1);
            btnVibro.setPosition(Gdx.graphics.getWidth() / 2 - btnVibro.getWidth() / 2.0f,
                    Gdx.graphics.getHeight() * 65 / 100 - btnVibro.getHeight() / 2.0f);
            btnVibro.addListener(new btnVibroListener(this, strPrefVibro));
        }
        // The background gets its own stage, drawn before the button stage in render.
        bgStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        bkTexture = new BackTextureActor(bgArrTexture[BucketBall.GameMode.toInt(gameMode)]);
        bgStage.addActor(bkTexture);

        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        stage.addActor(btnExitGame);
        stage.addActor(btnVolume);
        if(BucketBall.getInstance().isVibroExists()) {
            stage.addActor(btnVibro);
        }

    }

    public void notifyGameMode(BucketBall.GameMode newMode) {
        Gdx.app.log("Select", "notifyGameMode curMode: " + gameMode + " new mode: " + newMode);
        // Only the background follows the mode on this screen.
        if (gameMode != newMode) {
            gameMode = newMode;
            bkTexture.UpdateTexture(bgArrTexture[BucketBall.GameMode.toInt(newMode)]);
            Gdx.app.log("Select", "notifyGameMode update bkTexture: " + BucketBall.GameMode.toInt(newMode));
        }
    }

    @Override
    public void render(float delta) {
        // The background stage is acted and drawn before the button stage so the controls draw on
        // top.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        bgStage.act(delta);
        bgStage.draw();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void show() {
        System.out.println("SettingsScreen - show");
        // Only the button stage receives input.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void resize(int i, int i1) {

    }

    @Override
    public void dispose() {
        btnExitGame.toDraw.dispose();
        stage.dispose();
        bgStage.dispose();
    }

    //======================Inner classes====================================
    private class btnVolumeListener extends ClickListener {
        SettingsScreen parentScreen;
        String prefName;
        Preferences prefs;

        btnVolumeListener(SettingsScreen parentScreen, String prefName) {
            super();
            this.parentScreen = parentScreen;
            this.prefName = prefName;
            prefs = Gdx.app.getPreferences("My Preferences");
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("btnVolume - clicked prefName: " + prefName);
            // The new state comes from the stored value, not from the button: 0 becomes 1, and 1
            // or any other value becomes 0.
            Integer iSoundState = prefs.getInteger(prefName,0);
            Integer newState = 0;
            if(iSoundState==0) newState=1;
            parentScreen.btnVolume.UpdateState(newState);
            // The button image is updated first, then the value is written and flushed so it
            // persists and the next SettingsButtonActor reads the same state.
            prefs.putInteger(prefName, newState);
            prefs.flush();
        }
    }

    private class btnVibroListener extends ClickListener {
        private SettingsScreen parentScreen;

        String prefName;
        Preferences prefs;

        btnVibroListener(SettingsScreen parentScreen, String prefName) {
            super();
            this.parentScreen = parentScreen;
            this.prefName = prefName;
            prefs = Gdx.app.getPreferences("My Preferences");
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("btnVolume - clicked prefName: " + prefName);
            Integer iVibroState = prefs.getInteger(prefName,0);
            Integer newState = 0;
            // The same flip as the sound toggle: a stored 0 gives 1 and the off image, and
            // anything else gives 0 and the on image.
            if(iVibroState==0) newState=1;
            parentScreen.btnVibro.UpdateState(newState);
            prefs.putInteger(prefName, newState);
            prefs.flush();
        }
    }

    private class ReturnToGame extends ClickListener {
        SettingsScreen parentScreen;

        ReturnToGame(SettingsScreen parentScreen) {
            super();
            this.parentScreen = parentScreen;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("ReturnToGame clicked");
            // Control goes back to BucketBall to resume the game; this listener changes nothing on
            // the settings screen itself.
            BucketBall.getInstance().NotifyGameContinue();
        }
    }


}
