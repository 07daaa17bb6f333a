/*
 * Shows the best score for each of three difficulty levels, with a "return to menu" button on a
 * background chosen by the current game mode. The constructor builds the font, the labels, the
 * button and two stages that share the caller's sprite batch. notifyGameMode swaps the background
 * when the mode changes. show() takes input and refreshes the label text from Assets.dbHighScore,
 * so the scores are re-read each time the screen appears. hide() requests an interstitial ad each
 * time the screen is left.
 */
package com.dorrivan.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class ShowScoresScreen  extends ApplicationAdapter implements Screen {

    /**
     * One background texture per game mode, indexed by GameMode.toInt; the caller supplies them
     * and dispose() frees none of them.
     */
    private Texture[] bgArrTexture;

    private GameController gameController;
    private AdsController adsController;
    private boolean isExitPressed;
    private BucketBall.GameMode gameMode;

    BitmapFont font;
    Label.LabelStyle style;
    Label lblBeginScore;
    Label lblNormalScore;
    Label lblExpertScore;

    private TextureActor btnBckToMenu;
    private Stage bgStage;
    private Stage stage;
    private BackTextureActor bkTexture;


    public ShowScoresScreen(GameController gameController, AdsController adsController, SpriteBatch batch, BucketBall.GameMode gameMode, Texture[] bkArrTexture) {

        this.gameController = gameController;
        this.adsController = adsController;
        this.gameMode = gameMode;
        this.bgArrTexture = bkArrTexture;
        this.isExitPressed = false;


        font = new BitmapFont(Gdx.files.internal("AlikTahoma.fnt"));
        // Narrow screens under 500 pixels wide get double-size text, and all others get four times
        // the font's size.
        if (Gdx.graphics.getWidth() < 500)
            font.getData().setScale(2.0f, 2.0f);
        else
            font.getData().setScale(4.0f, 4.0f);

        // Converts 0-255 colour components into the 0-1 range that Color expects, giving a gold
        // tone.
        Color fontColor = new Color(212f / 255f, 175f / 255f, 55f / 255f, 1f);
        style = new Label.LabelStyle(font, fontColor);

        lblBeginScore = new Label("Beginer Score", style);
        lblNormalScore = new Label("Normal Score", style);
        lblExpertScore = new Label("Expert Score", style);

        btnBckToMenu = new TextureActor(new Texture("return_to_menu.png"));
        // Height/100 is integer division, so a height of 850 gives 8*30 = 240 rather than 255
        // before half the button height is subtracted.
        btnBckToMenu.setPosition(Gdx.graphics.getWidth() / 2 - btnBckToMenu.getWidth() / 2,
                ((Gdx.graphics.getHeight()/100 * 30) - btnBckToMenu.getHeight() / 2));

        btnBckToMenu.addListener(new BackToMenuListener());


        bgStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);

        // The mode's index must be within bgArrTexture, or the constructor throws.
        bkTexture = new BackTextureActor(bgArrTexture[BucketBall.GameMode.toInt(gameMode)]);
        bkTexture.toBack();
        bgStage.addActor(bkTexture);

        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        stage.addActor(lblBeginScore);
        stage.addActor(lblNormalScore);
        stage.addActor(lblExpertScore);
        stage.addActor(btnBckToMenu);
    }

    /**
     * Changes the background only when the mode differs, so repeated calls with the same mode do
     * nothing.
     */
    public void notifyGameMode(BucketBall.GameMode gameMode){
        Gdx.app.log("ScoreScreen", "notifyGameMode curMode: " + this.gameMode + " new mode: " + gameMode);
        if (this.gameMode != gameMode){
            this.gameMode = gameMode;
            bkTexture.UpdateTexture(bgArrTexture[BucketBall.GameMode.toInt(gameMode)]);
            Gdx.app.log("ScoreScreen", "notifyGameMode update bkTexture: " + BucketBall.GameMode.toInt(gameMode));
        }
    }

    @Override
	public void render(float delta) {

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The background stage is drawn without act(), because it has nothing to animate.
        bgStage.draw();

        stage.act(delta);
        stage.draw();

    }
    
    @Override
    public void dispose() {
        font.dispose();
        btnBckToMenu.toDraw.dispose();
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
        // Leaving the screen, whether back to the menu or elsewhere, requests an interstitial ad.
        adsController.showInterstitialAd();
    }

	 @Override
	public void show() {
      Gdx.input.setInputProcessor(stage);

        // Each entry of Assets.dbHighScore at index 0 to 2 must be non-null, because toString() is
        // called on it.
        lblBeginScore.setText("Beginer Score    " + Assets.dbHighScore[0].toString());
        // Resizes the label to fit its new text first, so that centring it on the next line uses
        // the current width.
        lblBeginScore.setSize(lblBeginScore.getPrefWidth(), lblBeginScore.getPrefHeight());
        lblBeginScore.setPosition(Gdx.graphics.getWidth() / 2 - lblBeginScore.getWidth() / 2,
                ((Gdx.graphics.getHeight()/100 * 85)));

        lblNormalScore.setText("Normal Score    " + Assets.dbHighScore[1].toString());
        lblNormalScore.setSize(lblNormalScore.getPrefWidth(), lblNormalScore.getPrefHeight());
        lblNormalScore.setPosition(Gdx.graphics.getWidth() / 2 - lblNormalScore.getWidth() / 2,
                ((Gdx.graphics.getHeight()/100 * 70)));

      lblExpertScore.setText("Expert Score    " + Assets.dbHighScore[2].toString());
        lblExpertScore.setSize(lblExpertScore.getPrefWidth(), lblExpertScore.getPrefHeight());
        lblExpertScore.setPosition(Gdx.graphics.getWidth() / 2 - lblExpertScore.getWidth() / 2,
                ((Gdx.graphics.getHeight()/100 * 55)));
	}

    @Override
    public void resize(int width, int height) {
    }

    private class BackToMenuListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("BeckToMenuListener - clicked");
            // Goes back to the menu through the shared game instance rather than through a stored
            // controller.
            BucketBall.getInstance().showMenu();
        }
    }

}
