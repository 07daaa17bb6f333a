/*
 * Shows the end-of-round results over a mode-specific background and offers new game, menu and
 * exit buttons. The owner calls updateScore with the finished round's score to fill in and place
 * the labels. It calls notifyGameMode when the mode changes so the background follows it. render
 * draws the background stage beneath the button stage, and only the button stage gets input. The
 * exit button sets a flag that resume later acts on, and every third hide shows an interstitial
 * ad.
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

public class ScoreScreen extends ApplicationAdapter implements Screen {

    private GameController gameController;
    private AdsController adsController;
    private BucketBall.GameMode gameMode;
    private Texture[] bgArrTexture;
    /**
     * Set by the exit button's listener and read in resume; nothing in this class clears it once
     * it is true.
     */
    private boolean isExitPressed;

    private TextureActor btnRetToGame;
    private TextureActor btnBckToMenu;
    private TextureActor btnExitGame;

    private Stage bgStage;
    private BackTextureActor bkTexture;
    /**
     * Counts calls to hide for the lifetime of this screen, so the ad cadence carries on across
     * rounds.
     */
    private int cntSessions;

    BitmapFont font;
    Label.LabelStyle style;
    Label lblHScore;
    Label lblCurScore;
    Label lblCongrats;

    private Stage stage;

    public ScoreScreen(GameController gameController, AdsController adsController,
                       SpriteBatch batch, BucketBall.GameMode gameMode, Texture[] bgArrTexture) {
        super();
        this.gameController = gameController;
        this.adsController = adsController;
        this.gameMode = gameMode;
        this.bgArrTexture = bgArrTexture;
        isExitPressed = false;

        btnRetToGame = new TextureActor(new Texture("btnNewGame.png"));
        // The vertical term divides the height by 100 in integer arithmetic before scaling, so a
        // 1920-pixel height gives 19 * 55 = 1045. Half the button height is then subtracted to
        // centre the button on that line.
        btnRetToGame.setPosition(Gdx.graphics.getWidth() / 2 - btnRetToGame.getWidth() / 2.0f,
                Gdx.graphics.getHeight() / 100 * 55 - btnRetToGame.getHeight() / 2.0f);
        btnRetToGame.addListener(new GoToGameListener());

        btnBckToMenu = new TextureActor(new Texture("return_to_menu.png"));
        btnBckToMenu.setPosition(Gdx.graphics.getWidth() / 2 - btnBckToMenu.getWidth() / 2.0f,
                Gdx.graphics.getHeight() / 100 * 35 - btnBckToMenu.getHeight() / 2.0f);
        btnBckToMenu.addListener(new BackToMenuListener());

        btnExitGame = new TextureActor(new Texture("exit_game.png"));
        btnExitGame.setPosition(Gdx.graphics.getWidth() / 2 - btnExitGame.getWidth() / 2.0f,
                Gdx.graphics.getHeight()/100*15 - btnExitGame.getHeight() / 2.0f);
        btnExitGame.addListener(new ExitGameListener(gameController));
        //=================Background creating==================
        bgStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        // toInt of the mode indexes the shared background array, so the array needs a texture at
        // every mode index.
        bkTexture = new BackTextureActor(bgArrTexture[BucketBall.GameMode.toInt(gameMode)]);
        bkTexture.toBack();
        bgStage.addActor(bkTexture);

        //====FONT CREATING===========================================
        font = new BitmapFont(Gdx.files.internal("AlikTahoma.fnt"));
        // Screens narrower than 500 pixels get a font scale of 2 and wider ones 4, so a 480-pixel
        // width keeps text at double size.
        if (Gdx.graphics.getWidth() < 500)
            font.getData().setScale(2.0f, 2.0f);
        else
            font.getData().setScale(4.0f, 4.0f);

        Color clr = new Color(0.2f, 0.6f, 1f, 1f);
        style = new Label.LabelStyle(font, clr);
        // These texts are only initial values; updateScore replaces each one and sets its size and
        // position.
        lblHScore = new Label("Highest Score", style);
        lblCurScore = new Label("Score", style);
        lblCongrats = new Label("Congratulations", style);

        // Constructing a new stage for the menu buttons
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        stage.addActor(lblHScore);
        stage.addActor(lblCurScore);
        stage.addActor(lblCongrats);

        stage.addActor(btnRetToGame);
        stage.addActor(btnBckToMenu);
        stage.addActor(btnExitGame);
    }

    @Override
    public void render(float delta) {
        // Only the button stage is acted; the background stage is drawn first so the buttons and
        // labels land on top of it.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        bgStage.draw();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void show() {
        // Clicks reach only the button stage; the background stage receives no input.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        cntSessions++;
        // The counter starts at zero, so the ad appears on the 3rd, 6th, 9th hide and so on.
        if (cntSessions % 3 == 0)
            adsController.showInterstitialAd();
    }

    public void updateScore(BucketBall.GameMode gameMode, Integer curScore) {
        // The stored high score is read first, so the comparison below is against the best before
        // this round. curScore must be non-null because its toString is called.
        Integer highScore = Assets.getCurrentHighScore();
        lblCurScore.setText("Your Score " + curScore.toString());
        // Size is set to the preferred size before positioning because the centring term uses the
        // label width. The y value is a tenth of the height times 8, e.g. 192 * 8 = 1536 for a
        // 1920 height.
        lblCurScore.setSize(lblCurScore.getPrefWidth(), lblCurScore.getPrefHeight());
        lblCurScore.setPosition(Gdx.graphics.getWidth() / 2 - lblCurScore.getWidth() / 2.0f, Gdx.graphics.getHeight() / 10 * 8);
        // Setting high score
        lblHScore.setText("Highest Score " + highScore.toString());
        lblHScore.setSize(lblHScore.getPrefWidth(), lblHScore.getPrefHeight());
        lblHScore.setPosition(Gdx.graphics.getWidth() / 2 - lblHScore.getWidth() / 2.0f, Gdx.graphics.getHeight() / 10 * 7);
        Gdx.app.log("ScoreScreen", "updateScore ==> showGlobalScores ...");

        // Submits the score to the global board only when the Google Play flag in GameInfo equals
        // 1.
        if (GameInfo.GOOGLE_PLAY == 1)
            gameController.setGlobalScore(gameMode, curScore);

        // The test is strict, so a score equal to the previous best hides the congratulations
        // label.
        if (curScore > highScore) {
            lblCongrats.setVisible(true);
            lblCongrats.setText("Congratulations!");
            lblCongrats.setSize(lblCongrats.getPrefWidth(), lblCongrats.getPrefHeight());
            lblCongrats.setPosition(Gdx.graphics.getWidth() / 2 - lblCongrats.getWidth() / 2.0f, Gdx.graphics.getHeight() / 10 * 6);

            if (GameInfo.GOOGLE_PLAY == 1)
                gameController.showGlobalScores(gameMode);
        } else {
            lblCongrats.setVisible(false);
        }

    }

    public void notifyGameMode(BucketBall.GameMode newMode) {
        Gdx.app.log("ScoreScreen", "notifyGameMode curMode: " + gameMode + " new mode: " + newMode);
        // The texture is swapped only on an actual change, so a repeated notification with the
        // same mode only logs.
        if (gameMode != newMode) {
            gameMode = newMode;
            bkTexture.UpdateTexture(bgArrTexture[BucketBall.GameMode.toInt(gameMode)]);
            Gdx.app.log("ScoreScreen", "notifyGameMode update bkTexture: " + BucketBall.GameMode.toInt(gameMode));
        }
    }

    @Override
    public void resume() {
        // ExitGameListener sets this flag before asking the controller for the exit ad, so the
        // next resume after that click ends the game.
        if (isExitPressed) {
            Gdx.app.log("Menu", "ScoreScreen resume - Exit was pressed");
            gameController.exitGame();
        }
    }

    /**
     * Releases what the constructor made; the background textures are shared and stay.
     */
    @Override
    public void dispose() {
        btnRetToGame.toDraw.dispose();
        btnBckToMenu.toDraw.dispose();
        btnExitGame.toDraw.dispose();
        font.dispose();
        stage.dispose();
        bgStage.dispose();
    }

    class GoToGameListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("Score Screen - clicked");
            BucketBall.getInstance().showGame();
        }
    }

    private class BackToMenuListener extends  ClickListener {
        @Override
        public void clicked (InputEvent event, float x, float y) {
            System.out.println("BeckToMenuListener - clicked");
            BucketBall.getInstance().showMenu();
        }
    }

    class ExitGameListener extends ClickListener {
        private GameController gameController;

        ExitGameListener(GameController gameController) {
            super();
            this.gameController = gameController;
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            System.out.println("Score Screen - Exit GameListener - clicked");
            // The flag is set before the ad call, so resume sees it whenever it next runs.
            isExitPressed = true;
            gameController.showAppBrainOnExitAdd();
        }
    }

}
