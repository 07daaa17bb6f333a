package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Draws its texture at its own bounds. It starts at the texture's size; the index tells apart
 * buttons that share one listener.
 */
public class TextureActor extends Actor {

    Texture toDraw;
    private int index;

    public TextureActor(Texture texture) {
        this(texture, 0);
    }

    public TextureActor(Texture texture, int index) {
        toDraw = texture;
        this.index = index;
        setSize(texture.getWidth(), texture.getHeight());
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.setColor(getColor());
        batch.draw(toDraw, getX(), getY(), getWidth(), getHeight());
    }
}
