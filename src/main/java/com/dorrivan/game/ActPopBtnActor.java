/*
 * A pop-up image is centred on screen, plays a good or bad sound, and after two seconds hides
 * itself and tells the owning GameScreen what comes next. The isGood flag set at construction
 * decides which sounds are loaded and which branch the delayed task takes. A good actor asks the
 * screen for the next level. A bad actor, through activate(boolean), either stops the game through
 * BucketBall once the screen's lives count is below zero, or clears the screen's freezePrBar flag
 * so play goes on.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Timer;

public class ActPopBtnActor extends Actor {

    private Texture toDraw;
    private Sound snd;
    private Sound sndBad2;
    boolean isGood;
    private GameScreen parent;
    public boolean isLast;

    public ActPopBtnActor (GameScreen parent, Texture toDraw, boolean isGood) {
        this.toDraw = toDraw;
        this.isGood = isGood;
        this.parent = parent;
        isLast = false;
        // Good actors load one sound; bad actors load two, and the second plays only for a last
        // miss in activate(boolean).
        if(isGood){
            snd = Gdx.audio.newSound(Gdx.files.internal("good.mp3"));
        } else {
            snd = Gdx.audio.newSound(Gdx.files.internal("bad.mp3"));
            sndBad2 = Gdx.audio.newSound(Gdx.files.internal("bad2.mp3"));
        }
        // The actor is a square one third of the screen width wide, and its centre sits at 45% of
        // the height. The height/100 step is integer division, so a 1920-pixel-high screen gives
        // 19*45 = 855.
        setSize(Gdx.graphics.getWidth()/3, Gdx.graphics.getWidth()/3);
        setPosition(Gdx.graphics.getWidth()/2-getWidth()/2,
                Gdx.graphics.getHeight()/100*45-getHeight()/2);
    }

    public void activate () {
        setVisible(true);
        if(BucketBall.getInstance().getSoundState()==GameInfo.SOUND_ON){
            snd.play();
        }
        // Two seconds later the actor hides again. In this overload a bad actor does nothing
        // further.
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                setVisible(false);
                if(isGood) {
                    parent.showNextLevel(false);
                }
            }
        }, 2.0f);
    }

    public void setLast (boolean is) {
        isLast = is;
    }

    public boolean getIsLast () {
        return isLast;
    }

    /**
     * The last flag picks the second bad sound and is stored so the timer task can log it.
     */
    public void activate (boolean last) {
        setLast(last);
        if(BucketBall.getInstance().getSoundState()==GameInfo.SOUND_ON){
            if(last){
                sndBad2.play();
            } else {
                snd.play();
            }
        }
        setVisible(true);
        Timer.schedule(new Timer.Task(){
            @Override
            public void run() {
                setVisible(false);
                if(isGood) {
                    parent.showNextLevel(false);
                } else {
                    System.out.println("activate BAD lifes: "+parent.getLifesCnt());
                    // Only a negative count ends the game, so at zero lives play still continues.
                    if(parent.getLifesCnt()<0){
                        System.out.println("activate isGood: " + isGood + " isLast: " + getIsLast());
                        BucketBall.getInstance().NotifyStopGame(false, false);
                    } else {
                        parent.freezePrBar = false;
                    }
                }
            }
        }, 2.0f);
    }

    @Override
    public void draw (Batch batch, float parentAlpha) {
        // Tinting the batch with the actor colour lets colour and alpha actions on the actor
        // affect the drawn image.
        batch.setColor(getColor());
        batch.draw(toDraw, getX(), getY(), getWidth(), getHeight());
    }

}
