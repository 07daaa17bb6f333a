package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The game's sound button. It follows Assets.soundEnabled as it draws: 0 shows sound on.
 */
public class SoundButtonActor extends TextureActor {

    private Texture textureOn;
    private Texture textureOff;

    public SoundButtonActor() {
        super(new Texture("VolumeOn.png"));
        textureOn = toDraw;
        textureOff = new Texture("VolumeOff.png");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        toDraw = Assets.soundEnabled == 0 ? textureOn : textureOff;
        super.draw(batch, parentAlpha);
    }
}
