/*
 * A tappable colour square in a row along the bottom edge. Touching it reports a win to BucketBall
 * when it is the main colour, and a failed level otherwise. The layout takes the screen width
 * minus two margins of width/18, divides it into Assets.MAX_COLORS_BUTTONS equal squares, and
 * places this square by its index.
 */
package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class ColorButtonActor extends Actor {

	public 	int btnIdx;
	private int btnWidth;
	private int btnWidhFactor;
	private TextureRegion toDraw;
	private Texture frameDraw;
	public 	boolean isMainClr;

	private boolean activity;
	public 	int counter;

    private float sqX, deltaSqX, sqW;


	public ColorButtonActor (TextureRegion txt, boolean inactive, int idx, boolean bMain, int crntCnt) {
		toDraw 		= txt;		
		btnIdx 		= idx;
		isMainClr 	= bMain;
		btnWidhFactor = 18;
		counter		= crntCnt;
		activity	= true;
		
		frameDraw 	= new Texture("pixel.png");
		
		// Integer division: a 720-pixel screen gives a 40-pixel margin and a 640-pixel row; with
		// eight buttons each side would be 80, and index 2 would sit at x 200.
		btnWidth = Gdx.graphics.getWidth() / btnWidhFactor;
		sqX      = btnWidth;
		sqW      = Gdx.graphics.getWidth() - btnWidth * 2;
		deltaSqX = sqW / Assets.MAX_COLORS_BUTTONS;

		setSize(deltaSqX, deltaSqX);
		setX((sqX) + (deltaSqX)* idx);
		setY(Gdx.graphics.getHeight()/100);

		setBounds(getX(), getY(), getWidth(), getHeight());
		if(inactive==true)
			setTouchable(Touchable.disabled);
		else
			setTouchable(Touchable.enabled);
		
		addListener(new InputListener() {
			
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {

				// Vibration fires even when the button is inactive; every path returns false, so
				// this listener gets no touchUp for the touch.
				Assets.vibro();
				if(activity == false)
					return false;
				System.out.println("touchdown index: " + btnIdx + " isMain: " + isMainClr + " cnt: " +counter);
				
				if(isMainClr == true) {
					BucketBall.getInstance().NotifyLevelWon();
				} else {	
					
					BucketBall.getInstance().NotifyLevelFailed(false);
				}
											
				return false;
			}
		});		

	}

	
	public void setActivity(boolean activity) {
		this.activity = activity;
	}


	public void dispose() {
		frameDraw.dispose();
	}

	public void draw(Batch batch, float parentAlpha) {
		batch.setColor(getColor());
		
		// The pixel frame inset by 15 and the colour region inset by 20 leave a 5-pixel border;
		// both are tinted by the actor colour set above.
		batch.draw(frameDraw, getX()+15, getY()+15, getWidth() - 30, 
				getHeight()-30);

		batch.draw(toDraw, getX()+20, getY()+20, getWidth() - 40, 
				getHeight()-40);
	}

	
}
