package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * A screen's background: its texture stretched over the whole screen.
 */
public class BackTextureActor extends TextureActor {

    public BackTextureActor(Texture texture) {
        super(texture);
        setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public void UpdateTexture(Texture texture) {
        toDraw = texture;
    }
}
