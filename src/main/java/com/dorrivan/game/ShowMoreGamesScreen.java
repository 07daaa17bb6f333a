/*
 * Shows a promotional screen with a full-screen background and two buttons, one that opens an
 * external store page and one that exits the game through the game controller. The background sits
 * on its own stage, and the buttons sit on a second stage that shares the same sprite batch. Each
 * frame clears the screen, then updates and draws the background stage before the button stage, so
 * the buttons always appear on top.
 */
package com.dorrivan.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

/**
 * Implements Screen for the screen lifecycle and extends ApplicationAdapter, which supplies empty
 * versions of the remaining application callbacks.
 */
public class ShowMoreGamesScreen  extends ApplicationAdapter implements Screen {

    private TextureActor btnMoreGames;
    private TextureActor btnNoThanks;
    private Stage bgStage;
    private Stage stage;
    private BackTextureActor bkTexture;


    public ShowMoreGamesScreen(GameController gameController, AdsController adsController, SpriteBatch batch) {

        btnMoreGames = new TextureActor(new Texture("moreGames.png"));
        // Centres the button horizontally and puts its centre at 45% of the screen height; with a
        // height of 800 that is 800*45/100 = 360, minus half the button height.
        btnMoreGames.setPosition(Gdx.graphics.getWidth() / 2 - btnMoreGames.getWidth() / 2,
                ((Gdx.graphics.getHeight() * 45) / 100 - btnMoreGames.getHeight() / 2));

        btnMoreGames.addListener(new ShowMoreGamesListener());


        btnNoThanks = new TextureActor(new Texture("noThanks.png"));
        btnNoThanks.setPosition(Gdx.graphics.getWidth() / 2 - btnNoThanks.getWidth() / 2,
                ((Gdx.graphics.getHeight() * 25) / 100 - btnNoThanks.getHeight() / 2));

        btnNoThanks.addListener(new ExitGameListener(gameController));

        // The background gets its own stage so that show() can route input to the button stage
        // alone.
        bgStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);

        Texture texture = new Texture("promo_games.png");
        bkTexture = new BackTextureActor(texture);
        bgStage.addActor(bkTexture);

        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        stage.addActor(btnMoreGames);
        stage.addActor(btnNoThanks);
    }

    @Override
	public void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        bgStage.act(delta);
        bgStage.draw();

        stage.act(delta);
        stage.draw();

    }
    
    @Override
    public void dispose() {
        // The three textures are created in the constructor and freed here, before the stages that
        // hold their actors are disposed.
        btnMoreGames.toDraw.dispose();
        btnNoThanks.toDraw.dispose();
        bkTexture.toDraw.dispose();
        stage.dispose();
        bgStage.dispose();
    }
   

	@Override
	public void pause() {		
	}

	@Override
	public void resume() {	
	}

    @Override
    public void hide() {
    }

	 @Override
	public void show() {
      // Only the button stage receives touches, so the background actor never handles clicks.
      Gdx.input.setInputProcessor(stage);
	}

    @Override
    public void resize(int width, int height) {
    }

    private class ShowMoreGamesListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("Score More GamesScreen - clicked");
            // Opens the store page in the platform's browser or store app; the game keeps running.
            Gdx.net.openURI("https://play.google.com/store/apps/developer?id=Sample%20Games");        }


    }


    // =============================================
    // Exit Game Listener
    // =============================================
    class ExitGameListener extends ClickListener {

        /**
         * Kept so that a click can ask the controller to close the application.
         */
        private GameController gameController;

        ExitGameListener(GameController gameController){
            this.gameController = gameController;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("Score More Games - Exit GameListener - clicked");
            gameController.exitGame();
        }

    }
}
