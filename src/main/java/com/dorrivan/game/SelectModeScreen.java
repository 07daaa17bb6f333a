/*
 * Lets the player pick a difficulty from three buttons over a background that matches the current
 * mode. Each button carries its mode index, and the shared click listener turns that index back
 * into a mode. The listener hands the mode to BucketBall and then returns to the menu.
 * notifyGameMode keeps the background and the "Now:" label in step when the mode changes
 * elsewhere.
 */
package com.dorrivan.game;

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

public class SelectModeScreen implements Screen {

    private BucketBall.GameMode gameMode;
    private Texture[] bgArrTexture;

    BitmapFont font;
    Label.LabelStyle style;
    Label lblSelectMode;
    Label lblNowMode;

    private TextureActor btnBeginner;
    private TextureActor btnNormal;
    private TextureActor btnExpert;

    private Stage stage;
    private Stage bgStage;
    private BackTextureActor bkTexture;

    public SelectModeScreen(SpriteBatch batch, BucketBall.GameMode gameMode, Texture[] bgArrTexture) {
        this.gameMode = gameMode;
        this.bgArrTexture = bgArrTexture;

        //====FONT CREATING===========================================
        font = new BitmapFont(Gdx.files.internal("AlikTahoma.fnt"));
        // Below 500 pixels of width the font scale is 2, otherwise 4.
        if (Gdx.graphics.getWidth() < 500)
            font.getData().setScale(2.0f, 2.0f);
        else
            font.getData().setScale(4.0f, 4.0f);

        Color clr = new Color(0.2f, 0.6f, 1f, 1f);
        style = new Label.LabelStyle(font, clr);
        lblSelectMode = new Label("Select Mode", style);
        lblNowMode = new Label("Now: ", style);
        lblSelectMode.setSize(lblSelectMode.getPrefWidth(), lblSelectMode.getPrefHeight());
        // Size comes from the preferred size first so the centring uses the real text width; y is
        // height / 10 * 8, so a 1920 height gives 1536.
        lblSelectMode.setPosition(Gdx.graphics.getWidth() / 2 - lblSelectMode.getWidth() / 2.0f, Gdx.graphics.getHeight() / 10 * 8);

        // strMode is indexed by toInt of the mode, so it needs an entry at every mode index.
        lblNowMode.setText("Now: " + GameInfo.getInstance().strMode[BucketBall.GameMode.toInt(gameMode)]);
        lblNowMode.setSize(lblNowMode.getPrefWidth(), lblNowMode.getPrefHeight());
        lblNowMode.setPosition(Gdx.graphics.getWidth() / 2 - lblNowMode.getWidth() / 2.0f, Gdx.graphics.getHeight() / 10 * 7);

        // The second argument is the index SelectModeListener reads back: 0, 1 and 2 for the three
        // buttons, later passed to GameMode.fromInteger.
        btnBeginner = new TextureActor(new Texture("beginner.png"),0);
        // The buttons are centred on 60, 40 and 20 percent of the height; for 1920 that is 1152,
        // 768 and 384, each minus half the button height.
        btnBeginner.setPosition(Gdx.graphics.getWidth() / 2 - btnBeginner.getWidth() / 2.0f,
                Gdx.graphics.getHeight() / 10 * 6 - btnBeginner.getHeight() / 2.0f);
        btnBeginner.addListener(new SelectModeListener());

        btnNormal = new TextureActor(new Texture("normal.png"),1);
        btnNormal.setPosition(Gdx.graphics.getWidth() / 2 - btnNormal.getWidth() / 2.0f,
                Gdx.graphics.getHeight() / 10 * 4 - btnNormal.getHeight() / 2.0f);
        btnNormal.addListener(new SelectModeListener());

        btnExpert = new TextureActor(new Texture("expert.png"),2);
        btnExpert.setPosition(Gdx.graphics.getWidth() / 2 - btnExpert.getWidth() / 2.0f,
                Gdx.graphics.getHeight() / 10 * 2 - btnExpert.getHeight() / 2.0f);
        btnExpert.addListener(new SelectModeListener());

        // Constructing a new stage for the menu buttons
        stage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), batch);
        stage.addActor(lblSelectMode);
        stage.addActor(lblNowMode);
        stage.addActor(btnBeginner);
        stage.addActor(btnNormal);
        stage.addActor(btnExpert);

        //=================Background creating==================
        bgStage = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()),batch);
        // The background lives on its own stage, drawn first in render so the buttons stay on top.
        bkTexture = new BackTextureActor(bgArrTexture[BucketBall.GameMode.toInt(gameMode)]);
        bkTexture.toBack();
        bgStage.addActor(bkTexture);
    }

    public void notifyGameMode(BucketBall.GameMode newMode) {
        Gdx.app.log("Select", "notifyGameMode curMode: " + gameMode + " new mode: " + newMode);
        if (gameMode != newMode) {
            gameMode = newMode;
            // Only on a real change are the background and label refreshed; the label is resized
            // so its width fits the new text.
            bkTexture.UpdateTexture(bgArrTexture[BucketBall.GameMode.toInt(newMode)]);
            Gdx.app.log("Select", "notifyGameMode update bkTexture: " + BucketBall.GameMode.toInt(newMode));
            lblNowMode.setText("Now: " + GameInfo.getInstance().strMode[BucketBall.GameMode.toInt(gameMode)]);
            lblNowMode.setSize(lblNowMode.getPrefWidth(), lblNowMode.getPrefHeight());
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Both stages are acted each frame and drawn background first, so the buttons and labels
        // draw above it.
        bgStage.act(delta);
        bgStage.draw();
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void show() {
        Gdx.app.log("Select", "SelectScreen show");
        // Input goes to the button stage only.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        Gdx.app.log("Select", "SelectScreen hide");
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {
        Gdx.app.log("Select", "SelectScreen pause");
    }

    @Override
    public void resume() {
        Gdx.app.log("Select", "SelectScreen resume");
    }

    @Override
    public void dispose() {
        Gdx.app.log("Select", "SelectScreen dispose");
        // Dispose stage
        stage.dispose();
        bgStage.dispose();
        font.dispose();
        // Each button texture was created in this constructor with new Texture, so it is released
        // here along with the stages and font.
        btnBeginner.toDraw.dispose();
        btnNormal.toDraw.dispose();
        btnExpert.toDraw.dispose();
    }

    class GoToGameListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            BucketBall.getInstance().showGame();
        }
    }

    class SelectModeListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // getListenerActor returns the actor the listener is attached to, which in this class
            // is always one of the three mode buttons, so the cast holds.
            TextureActor btn = (TextureActor) event.getListenerActor();
            System.out.println("Select Mode: button: " + btn.getIndex());
            // fromInteger maps the button's index 0, 1 or 2 back to a mode, and the mode is handed
            // to BucketBall before the menu is shown.
            BucketBall.getInstance().updateGameMode(BucketBall.GameMode.fromInteger(btn.getIndex()));
            System.out.println("Select Mode: before showMenu");
            BucketBall.getInstance().showMenu();
        }
    }

}
