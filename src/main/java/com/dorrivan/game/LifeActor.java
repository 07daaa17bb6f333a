/*
 * Draws one heart icon in a row of btnCntr evenly spaced hearts at 80 percent of the screen
 * height.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LifeActor extends Actor {

	public  int btnIdx;
	private int btnWidth;
	private int btnWidhFactor;
	private int maxBtnsNum;
	private Texture toDraw;

	public LifeActor (int btnCntr, int btnIndx) {

		toDraw 		= new Texture("serdce.png");
		
		btnIdx 		= btnIndx;
		maxBtnsNum 	= btnCntr;
		btnWidhFactor = maxBtnsNum * 2 + 1;
		
		
		
		btnWidth = Gdx.graphics.getWidth() / btnWidhFactor;
		setSize(btnWidth, btnWidth);
		// The width is cut into 2n+1 slots and heart i sits at slot 2i+1; with three hearts on 700
		// pixels the slot is 100 and x is 100, 300 and 500.
		setX((btnWidth*2) * (1+btnIdx) - btnWidth);
		setY(Gdx.graphics.getHeight()/100*80);
		setBounds(getX(), getY(), getWidth(), getHeight());
	}

	public void dispose() {
		toDraw.dispose();
	}

	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor());
		batch.draw(toDraw, getX(), getY(), getWidth(), 
				getHeight());
	}

}
