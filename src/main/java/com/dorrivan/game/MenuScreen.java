/*
 * Builds and runs the main menu: the constructor lays out image buttons on one Stage, puts a
 * background chosen by game mode on a second Stage, and creates a set of animated stars. Each
 * frame, render draws the background, then the buttons, then the stars. Button clicks go through
 * inner ClickListener classes. These read and write counters in the "My Preferences" store to
 * choose between the game, the rate screen, the more-games screen and exiting. notifyGameMode
 * swaps the background when the mode changes, resume finishes an exit that ExitGame started, and
 * only the button stage receives input, set in show.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.List;

public class MenuScreen implements Screen {

    private Stage stage;
    private Stage bgStage;

    private BackTextureActor bkTexture;

    private List<Star> stars;

    /**
     * Static, so every MenuScreen shares them; addStars replaces both each time a menu is built,
     * and dispose frees the texture.
     */
    static Texture starTexture;
    static Animation animStar;

    private TextureActor startGame;
    private TextureActor mode;
    private TextureActor btnRate;
    private TextureActor btnMoreGames;
    private TextureActor newIcon;
    private TextureActor snowHut;

    private TextureActor btnShowScores;
    private TextureActor exitGame;
    SpriteBatch batch;
    /**
     * Set by ExitGame; resume checks it to finish quitting when the app comes back after the exit
     * ad.
     */
    private boolean isExitPressed;
    /**
     * Screen size in pixels, read once in the constructor; the layout and star positions are fixed
     * from it.
     */
    int scrW, scrH;

    /**
     * Backgrounds indexed by BucketBall.GameMode.toInt; they come from the caller, so dispose
     * leaves them alone.
     */
    private Texture[] bgArrTexture;

    private GameController gameController;
    private BucketBall.GameMode gameMode;

    private ImageButton imgBtn;

    /**
     * Loads from the internal assets folder; the caller owns the returned texture and must dispose
     * it.
     */
    public static Texture loadTexture (String file) {

        return new Texture(Gdx.files.internal(file));
    }

    /**
     * Exit happens in two steps: this sets the flag and calls the exit ad on gameController, and
     * resume later calls gameController.exitGame when the flag is set.
     */
    public void ExitGame() {

        isExitPressed = true;

        gameController.showAppBrainOnExitAdd();
    }

    public MenuScreen(GameController gameController, SpriteBatch batch,
                      BucketBall.GameMode gameMode, Texture[] arrTexture) {

        this.gameController = gameController;
        this.gameMode = gameMode;
        bgArrTexture = arrTexture;
        isExitPressed = false;

        this.batch = batch;

        scrW = Gdx.graphics.getWidth();
        scrH = Gdx.graphics.getHeight();

        // Google Play builds stack buttons in steps of 15% of screen height, from 90% down to 15%,
        // with the rate button at 45%; other builds drop rate and use 80% down to 20%. Each y
        // centres the button on that fraction, e.g. scrH 1920 at 90% gives 1728 minus half the
        // button height.
        if (GameInfo.GOOGLE_PLAY == 1) {

            startGame = new TextureActor(new Texture("start_game.png"));
            startGame.setPosition(scrW / 2 - startGame.getWidth() / 2,
                    scrH * 90 / 100 - startGame.getHeight() / 2);
            startGame.addListener(new GoToGameListener());

            mode = new TextureActor(new Texture("select_mode.png"));
            // The x uses startGame's width, so this button's left edge lines up with startGame's
            // rather than being centred by its own width.
            mode.setPosition(scrW / 2 - startGame.getWidth() / 2,
                    scrH * 75 / 100 - mode.getHeight() / 2);
            mode.addListener(new SelectModeListener());

            btnShowScores = new TextureActor(new Texture("btnShowScores.png"));
            // Both the x, from startGame's width, and the y offset, from mode's height, come from
            // other buttons.
            btnShowScores.setPosition(scrW / 2 - startGame.getWidth() / 2,
                    scrH * 60 / 100 - mode.getHeight() / 2);
            btnShowScores.addListener(new ShowScoreListener());

            btnRate = new TextureActor(new Texture("rate.png"));
            btnRate.setPosition(scrW / 2 - btnRate.getWidth() / 2,
                    scrH * 45 / 100 - btnRate.getHeight() / 2);
            btnRate.addListener(new RateNowListener());

            btnMoreGames = new TextureActor(new Texture("btnFruitBall.png"));
            btnMoreGames.setPosition(scrW / 2 - btnMoreGames.getWidth() / 2,
                    scrH * 30 / 100 - btnMoreGames.getHeight() / 2);
            btnMoreGames.addListener(new MoreGameListener());

            newIcon = new TextureActor(new Texture("new-icon-128.png"));
            // The badge is scaled to a sixth of screen width and a fifteenth of screen height,
            // then centred on the bottom-right corner of btnMoreGames.
            newIcon.setSize(scrW / 6, scrH / 15);
            newIcon.setPosition(scrW / 2 + btnMoreGames.getWidth() / 2 - newIcon.getWidth() / 2,
                    scrH * 30/100 - btnMoreGames.getHeight() / 2 - newIcon.getHeight() / 2);

            exitGame = new TextureActor(new Texture("exit_game.png"));
            exitGame.setPosition(scrW / 2 - exitGame.getWidth() / 2,
                    scrH * 15 / 100 - exitGame.getHeight() / 2);
            exitGame.addListener(new ExitGameListener(gameController));
        }
        else {

            startGame = new TextureActor(new Texture("start_game.png"));
            startGame.setPosition(scrW / 2 - startGame.getWidth() / 2,
                    scrH * 80 / 100 - startGame.getHeight() / 2);
            startGame.addListener(new GoToGameListener());

            mode = new TextureActor(new Texture("select_mode.png"));
            mode.setPosition(scrW / 2 - startGame.getWidth() / 2,
                    Gdx.graphics.getHeight()*65/100 - mode.getHeight()/2);
            mode.addListener(new SelectModeListener());

            btnShowScores = new TextureActor(new Texture("btnShowScores.png"));
            btnShowScores.setPosition(scrW / 2 - startGame.getWidth() / 2,
                    scrH * 50/100 - mode.getHeight()/2);
            btnShowScores.addListener(new ShowScoreListener());

            btnMoreGames = new TextureActor(new Texture("btnFruitBall.png"));
            btnMoreGames.setPosition(scrW / 2 - btnMoreGames.getWidth() / 2,
                    scrH * 35 / 100 - btnMoreGames.getHeight() / 2);
            btnMoreGames.addListener(new MoreGameListener());

            newIcon = new TextureActor(new Texture("new-icon-128.png"));
            newIcon.setSize(scrW / 6, scrH / 15);
            newIcon.setPosition(scrW / 2 + btnMoreGames.getWidth() / 2 - newIcon.getWidth() / 2,
                    scrH * 35/100 - btnMoreGames.getHeight() / 2 - newIcon.getHeight() / 2);

            exitGame = new TextureActor(new Texture("exit_game.png"));
            exitGame.setPosition(scrW / 2 - exitGame.getWidth() / 2,
                    scrH * 20 / 100 - exitGame.getHeight() / 2);
            exitGame.addListener(new ExitGameListener(gameController));
        }

        // Both stages share the caller's batch and a StretchViewport of the startup screen size,
        // so layout coordinates are screen pixels.
        stage = new Stage(new StretchViewport(scrW, scrH), batch);
        stage.addActor(startGame);
        stage.addActor(mode);
        stage.addActor(btnShowScores);
        stage.addActor(btnMoreGames);
        // btnRate is only created in Google Play builds, so it is only added there.
        if (GameInfo.GOOGLE_PLAY == 1) {
            stage.addActor(btnRate);
        }
        stage.addActor(newIcon);
        stage.addActor(exitGame);

        bgStage = new Stage(new StretchViewport(scrW, scrH), batch);
        // The background is picked by the current mode; notifyGameMode swaps it later.
        bkTexture = new BackTextureActor(bgArrTexture[BucketBall.GameMode.toInt(gameMode)]);
        bkTexture.toBack();
        bgStage.addActor(bkTexture);

        addStars();
    }

    /**
     * Must run after scrW and scrH are set, since the star positions are percentages of them.
     */
    public void addStars() {

        starTexture = loadTexture("zvezda64.png");

        // The frames are nine 64x64 cells, taken row by row from a three-by-three grid at offsets
        // 0, 64 and 128 in the star texture.
        animStar = new Animation(0.3f, new TextureRegion[]{
                new TextureRegion(starTexture, 0, 0, 64, 64),
                new TextureRegion(starTexture, 64, 0, 64, 64),
                new TextureRegion(starTexture, 128, 0, 64, 64),
                new TextureRegion(starTexture, 0, 64, 64, 64),
                new TextureRegion(starTexture, 64, 64, 64, 64),
                new TextureRegion(starTexture, 128, 64, 64, 64),
                new TextureRegion(starTexture, 0, 128, 64, 64),
                new TextureRegion(starTexture, 64, 128, 64, 64),
                new TextureRegion(starTexture, 128, 128, 64, 64)
        });

        stars = new ArrayList<>();
        // Each pair is x, y as a percentage of screen size, computed in int before conversion to
        // float, e.g. scrW 1080 gives 15*1080/100 = 162.
        float[][] starPositions = {
                {15*scrW/100, 15*scrH/100},
                {85*scrW/100, 80*scrH/100},
                {15*scrW/100, 15*scrH/100},
                {20*scrW/100, 85*scrH/100},
                {10*scrW/100, 23*scrH/100},
                {20*scrW/100, 47*scrH/100},
                {8*scrW/100, 63*scrH/100},
                {12*scrW/100, 90*scrH/100},
                {80*scrW/100, 20*scrH/100},
                {88*scrW/100, 32*scrH/100},
                {84*scrW/100, 40*scrH/100},
                {90*scrW/100, 63*scrH/100},
                {95*scrW/100, 78*scrH/100},
                {82*scrW/100, 94*scrH/100}
        };

        for (int i = 0; i < starPositions.length; i++) {

            Star star = new Star(starPositions[i][0], starPositions[i][1]);
            stars.add(star);
        }
    }

    /**
     * Only a real change swaps the background, so repeated calls with the same mode do nothing but
     * log.
     */
    public void notifyGameMode(BucketBall.GameMode gameMode) {

        Gdx.app.log("Menu", "notifyGameMode curMode: " + this.gameMode + " new mode: " + gameMode);

        if (this.gameMode != gameMode) {

            this.gameMode = gameMode;
            bkTexture.UpdateTexture(bgArrTexture[BucketBall.GameMode.toInt(gameMode)]);
            Gdx.app.log("Menu", "notifyGameMode update bkTexture: " + BucketBall.GameMode.toInt(gameMode));
        }
    }

    /**
     * Must run between batch.begin and batch.end; each star advances its own stateTime, so stars
     * can show different frames of the shared looping animation.
     */
    private void renderStars(float delta) {

        for (Star star : stars) {

            star.update(delta);
            TextureRegion keyFrame = animStar.getKeyFrame(star.stateTime, Animation.ANIMATION_LOOPING);
            batch.draw(keyFrame, star.position.x, star.position.y);
        }
    }

    @Override
    public void render(float delta) {

        // Only the colour buffer is cleared; the background stage is drawn first so the buttons,
        // and then the stars, land on top.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        bgStage.act(delta);
        bgStage.draw();

        stage.act(delta);
        stage.draw();

        // Stage.draw begins and ends the shared batch itself, so the stars need their own
        // begin/end pair after it.
        batch.begin();
        renderStars(delta);
        batch.end();
    }

    /**
     * Nothing is rescaled here; the viewports keep the size read in the constructor.
     */
    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void show() {

        Gdx.app.log("Menu", "MenuScreen show");

        GameInfo.gameScreen = GameInfo.GAME_SCREEN_MENU;

        // Only the button stage gets input; bgStage never receives clicks.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {

        Gdx.app.log("Menu", "MenuScreen hide");
    }

    @Override
    public void pause() {

        Gdx.app.log("Menu", "MenuScreen pause");
    }

    @Override
    public void resume() {

        Gdx.app.log("Menu", "MenuScreen resume");

        // Coming back after ExitGame's ad means the user chose to exit, so the game closes now.
        if (isExitPressed) {

            Gdx.app.log("Menu", "MenuScreen resume - Exit was pressed");
            gameController.exitGame();
        }
    }

    @Override
    public void dispose () {

        Gdx.app.log("Menu", "MenuScreen dispose");

        // Every button and the badge load their own texture; the background is shared by all
        // screens and stays.
        for (Actor actor : stage.getActors()) {
            ((TextureActor) actor).toDraw.dispose();
        }
        // starTexture is the static texture from the latest addStars call.
        starTexture.dispose();
        // Stages are disposed after their actors' textures; a batch passed into a Stage is not
        // disposed with it, so the shared batch stays usable.
        stage.dispose();
        bgStage.dispose();
    }

    class ExitGameListener extends ClickListener {

        private GameController gameController;

        ExitGameListener(GameController gameController) {

            this.gameController = gameController;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {

            Preferences preferences = Gdx.app.getPreferences("My Preferences");
            // exit_count defaults to 1 when never stored. Traced: a stored 0 becomes 1, is reset
            // to 0, stays 0 and opens the more-games screen; any other stored value, such as the
            // default 1, is incremented (1 to 2) and ExitGame runs.
            Integer cnt = preferences.getInteger("exit_count", 1);
            Gdx.app.log("Menu", "ExitGameListener cnt " + cnt);

            cnt = cnt + 1;
            if (cnt == 1) {
                cnt = 0;
            }
            preferences.putInteger("exit_count", cnt);
            preferences.flush();

            if (cnt == 0) {

                BucketBall.getInstance().showMoreGamesScreen();
            }
            else {

                ExitGame();
            }
        }
    }

    class ShowScoreListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {

            Gdx.app.log("Menu", "ShowScoreListener");

            // Google Play builds show the online scores for the current mode; other builds open
            // the local scores screen.
            if (GameInfo.GOOGLE_PLAY == 1) {
                gameController.showGlobalScores(gameMode);
            }
            else {

                BucketBall.getInstance().showShowScoresScreen();
            }
        }
    }

    class SelectModeListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {

            Gdx.app.log("Menu", "SelectModeListener");
            BucketBall.getInstance().showSelectMode();
        }
    }

    class GoToGameListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {

            Gdx.app.log("Menu", "Show Game");

            Preferences preferences = Gdx.app.getPreferences("My Preferences");
            // game_start_count defaults to 1 and wraps from 6 to 0, and a 0 opens the rate screen
            // instead of the game. From fresh, presses store 2, 3, 4 and 5, and the fifth press
            // wraps to 0 and shows the prompt; after that it repeats every sixth press.
            Integer cnt = preferences.getInteger("game_start_count", 1);
            Integer rated = preferences.getInteger("already_rated", 0);
            Gdx.app.log("Menu", "Show Game cnt " + cnt + " rated " + rated);

            // already_rated is set by the rate or no-thanks buttons on either screen; once it is
            // 1, the counter is no longer touched and the prompt never shows again.
            if (rated == 1) {
                BucketBall.getInstance().showGame();
                return;
            }

            cnt = cnt + 1;
            if (cnt == 6) {
                cnt = 0;
            }
            preferences.putInteger("game_start_count", cnt);
            // Flushed before switching screens so the new count is written to storage.
            preferences.flush();

            if (cnt == 0) {

                BucketBall.getInstance().showRateScreen();
            }
            else {

                BucketBall.getInstance().showGame();
            }
        }
    }

    private class MoreGameListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {

            System.out.println("More Games - clicked");

            gameController.showMoreGames();
        }
    }

    private class RateNowListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {

            System.out.println("Rate now - clicked");

            // Marks the app as rated before calling rateApp, so the start button stops offering
            // the rate prompt.
            Preferences preferences = Gdx.app.getPreferences("My Preferences");

            Integer rated = preferences.getInteger("already_rated", 0);
            // Writes only when not yet set, so repeat clicks don't flush again.
            if (rated == 0) {

                preferences.putInteger("already_rated", 1);
                preferences.flush();
            }

            gameController.rateApp();
        }
    }
}
