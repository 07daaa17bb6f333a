/*
 * Shows the rate prompt over a promo background with three buttons: rate, remind me later and no
 * thanks. Rate and no thanks both store already_rated = 1, which sends the menu's start button
 * straight to the game from then on. Remind later leaves the preferences alone, so the menu's
 * start counter keeps cycling. Like the menu, it draws a background stage and then a button stage,
 * and only the button stage gets input.
 */
package com.dorrivan.game;

import com.badlogic.gdx.ApplicationAdapter;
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

/**
 * Screen's pause, resume and resize are satisfied by ApplicationAdapter's empty methods.
 * Only render(float), show, hide and dispose are written here.
 */
public class RateScreen extends ApplicationAdapter implements Screen {

    private GameController gameController;
    private AdsController adsController;

    private TextureActor btnRate;
    private TextureActor btnRemindLater;
    private TextureActor btnNoThanks;

    private Stage stage;
    private Stage bgStage;

    private BackTextureActor bkTexture;

    public RateScreen(GameController gameController, AdsController adsController, SpriteBatch batch) {

        this.gameController = gameController;
        this.adsController = adsController;

        // Buttons are centred horizontally and stacked at 45%, 30% and 15% of screen height, each
        // centred on its fraction.
        btnRate = new TextureActor(new Texture("rate.png"));
        btnRate.setPosition(Gdx.graphics.getWidth() / 2 - btnRate.getWidth() / 2,
                Gdx.graphics.getHeight()*45/100 - btnRate.getHeight()/2);
        btnRate.addListener(new RateNowListener(gameController));

        btnRemindLater = new TextureActor(new Texture("remindMeLater.png"));
        btnRemindLater.setPosition(Gdx.graphics.getWidth() / 2 - btnRemindLater.getWidth() / 2,
                Gdx.graphics.getHeight()*30/100 - btnRemindLater.getHeight()/2);
        btnRemindLater.addListener(new RemindLaterListener(gameController));

        btnNoThanks = new TextureActor(new Texture("noThanks.png"));
        btnNoThanks.setPosition(Gdx.graphics.getWidth() / 2 - btnNoThanks.getWidth() / 2,
                Gdx.graphics.getHeight()*15/100 - btnNoThanks.getHeight()/2);
        btnNoThanks.addListener(new NoThanksListener(gameController));

        bgStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        // Unlike the menu's shared backgrounds, this texture is loaded here and freed in dispose.
        Texture bkT = new Texture("promo.png");
        bkTexture = new BackTextureActor(bkT);
        bgStage.addActor(bkTexture);

        // Created after the background stage; both stages share the caller's batch.
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        stage.addActor(btnRate);
        stage.addActor(btnRemindLater);
        stage.addActor(btnNoThanks);
    }

    /**
     * This is Screen's render(float); ApplicationAdapter's no-argument render stays empty.
     */
    @Override
    public void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        bgStage.act(delta);
        bgStage.draw();

        stage.act(delta);
        stage.draw();
    }

    @Override
    public void show() {

        // Only the button stage receives input.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // Each button's texture and the background texture are freed before the stages; the shared
        // batch is left to its owner.
        btnRate.toDraw.dispose();
        btnRemindLater.toDraw.dispose();
        btnNoThanks.toDraw.dispose();
        bkTexture.toDraw.dispose();
        stage.dispose();
        bgStage.dispose();
    }

    class NoThanksListener extends ClickListener {

        private GameController gameController;

        NoThanksListener(GameController gameController) {

            this.gameController = gameController;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {

            Preferences preferences = Gdx.app.getPreferences("My Preferences");
            System.out.println("Rate - NoThanksListener - clicked");

            // Declining counts as rated, so the menu's start button skips this prompt from now on.
            preferences.putInteger("already_rated", 1);
            preferences.flush();

            BucketBall.getInstance().showGame();
        }
    }

    class RemindLaterListener extends ClickListener {

        private GameController gameController;

        RemindLaterListener(GameController gameController) {

            this.gameController = gameController;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {

            System.out.println("Rate - RemindLaterListener - clicked");

            // Preferences are untouched, so the menu's start counter keeps running and the prompt
            // returns after another cycle.
            BucketBall.getInstance().showGame();
        }
    }

    private class RateNowListener extends ClickListener {

        private GameController gameController;

        RateNowListener(GameController gameController) {

            this.gameController = gameController;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {

            Preferences preferences = Gdx.app.getPreferences("My Preferences");
            System.out.println("Rate now - clicked");

            // Stores rated before calling rateApp; unlike the other two buttons, this one does not
            // move on to the game.
            preferences.putInteger("already_rated", 1);
            preferences.flush();

            gameController.rateApp();
        }
    }
}
