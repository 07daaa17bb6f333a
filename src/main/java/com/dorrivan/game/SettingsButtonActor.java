/*
 * Draws a two-state toggle image whose starting state comes from the shared "My Preferences" store
 * under its caption. A stored 0 selects the on image and any other value the off image.
 * UpdateState only swaps the image; the caller stores the value.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SettingsButtonActor extends Actor {
    private String name;
    Preferences prefs;
    private Texture textureOn;
    private Texture textureOff;
    private Texture toDraw;
    private Integer state;

    public SettingsButtonActor(String caption, String onName, String offName, int id) {
        super();
        System.out.println("SettingsButtonActor " + onName + " " + offName);
        textureOn = new Texture(onName);
        textureOff = new Texture(offName);
        name = caption;
        prefs = Gdx.app.getPreferences("My Preferences");
        state = prefs.getInteger(name, 0);
        if(state==0) toDraw = textureOn;
        else toDraw = textureOff;
        // Size is derived from the screen height, a third by a fifteenth, so a 1920 height gives
        // 640 by 128.
        setSize(Gdx.graphics.getHeight()/3,Gdx.graphics.getHeight()/15);
    }

    @Override
    public String getName() {
        return name;
    }

    public void UpdateState(Integer newState) {
        if(newState==0) toDraw = textureOn;
        else toDraw = textureOff;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The actor's colour tints the batch, then the current texture is stretched to the actor's
        // bounds.
        batch.setColor(getColor());
        batch.draw(toDraw, getX(), getY(), getWidth(), getHeight());
    }
}
