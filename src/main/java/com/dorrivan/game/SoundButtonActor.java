package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * The game's sound button. It follows Assets.soundEnabled as it draws: 0 shows sound on.
 */
public class SoundButtonActor extends SettingsButtonActor {

    public SoundButtonActor() {
        super("sound_state", "VolumeOn.png", "VolumeOff.png", 0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        UpdateState(Assets.soundEnabled);
        super.draw(batch, parentAlpha);
    }
}
