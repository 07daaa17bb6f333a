package com.dorrivan.game;

import com.badlogic.gdx.graphics.Texture;

/**
 * The game's vibration button. A vibro state of 0 shows vibration on; UpdateState re-reads it.
 */
public class VibroButtonActor extends TextureActor {

    private Texture textureOn;
    private Texture textureOff;

    public VibroButtonActor() {
        super(new Texture("VibrationOn.png"));
        textureOn = toDraw;
        textureOff = new Texture("VibrationOff.png");
        UpdateState();
    }

    public void UpdateState() {
        toDraw = Assets.getVibroState() == 0 ? textureOn : textureOff;
    }
}
