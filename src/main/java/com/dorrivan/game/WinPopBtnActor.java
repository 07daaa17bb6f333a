/*
 * Shows a "you won" popup that is square and centred, plays applause when sound is on, and then
 * hides itself. After six seconds it tells the game instance to stop the game. The isLast flag is
 * stored and returned for callers and is not read here.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;

public class WinPopBtnActor extends Actor {

    private Texture toDraw;
    private GameScreen parent;
    public boolean isLast;
    private Sound snd;

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        // Stretches the texture to the actor's current size and applies the actor's colour as a
        // tint.
        batch.draw(toDraw, getX(), getY(),
                getWidth(), getHeight());
    }


    public WinPopBtnActor(GameScreen parent, Texture img) {
        toDraw = img;
        this.parent = parent;
        isLast = false;

        // The sound is loaded once per actor and is replayed on each activate().
        snd = Gdx.audio.newSound(Gdx.files.internal("applause.mp3"));

        // Makes a square three quarters of the screen width; 1080/4*3 = 810 in integer arithmetic,
        // and the square is then centred at 45% of the height.
        setSize(Gdx.graphics.getWidth() / 4 * 3, Gdx.graphics.getWidth() / 4 * 3);
        setPosition(Gdx.graphics.getWidth() / 2 - getWidth() / 2,
                ((Gdx.graphics.getHeight()/100 * 45 - getHeight() / 2)));

    }

    public void activate() {
        setVisible(true);
        if(BucketBall.getInstance().getSoundState() == GameInfo.SOUND_ON)
            snd.play();

        // hide the popup and stop the game after six seconds
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                System.out.println("YouWon timeout...");
                setVisible(false);
                BucketBall.getInstance().NotifyStopGame(false, false);

            }
        }, 6f);

    }

    public void setLast(boolean value) {
        isLast = value;
    }
    public boolean getIsLast() {
        return isLast;
    }

}
