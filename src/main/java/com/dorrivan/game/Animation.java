package com.dorrivan.game;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * libGDX's frame animation with the play mode given as a number: 0 loops, any other value stops
 * on the last frame.
 */
public class Animation extends com.badlogic.gdx.graphics.g2d.Animation<TextureRegion> {

    public static final int ANIMATION_LOOPING = 0;

    public Animation(float frameDuration, TextureRegion[] keyFrames) {
        super(frameDuration, keyFrames);
    }

    public TextureRegion getKeyFrame(float stateTime, int mode) {
        return getKeyFrame(stateTime, mode == ANIMATION_LOOPING);
    }
}
