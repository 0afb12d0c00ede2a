/*
 * Shows a start screen with libGDX: a background and a centred logo that fades in and out forever,
 * both held as actors on one Stage. create builds the stage and textures, render advances and
 * draws the stage, and dispose frees the stage and both textures.
 */
package com.ralveria.player.myplayer.gameview;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

public class StartScreen extends InputAdapter implements ApplicationListener
{
	Texture background;
	Texture logo;

	Stage stage;

	@Override
	public void create ()
	{
		stage = new Stage();

		background = new Texture(Gdx.files.internal("spineboy/startgame_back.png"), false);
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image backgroundImage = new Image(new TextureRegion(background));
		backgroundImage.setPosition(0, 0);

		logo = new Texture(Gdx.files.internal("spineboy/startgame_logo.png"), false);
		logo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		Image logoImage = new Image(new TextureRegion(logo));
		// The logo starts fully transparent so the first fade-in begins from invisible, and the
		// origin is set to its centre.
		logoImage.getColor().a = 0;
		logoImage.setOrigin(Align.center);
		// Centres by the image's own size, e.g. a 1920-wide screen and a 600-wide logo give x =
		// 660.
		logoImage.setPosition((Gdx.graphics.getWidth() - logoImage.getWidth()) / 2,
							  (Gdx.graphics.getHeight() - logoImage.getHeight()) / 2);

		// Logo pulses in and out endlessly
		logoImage.addAction(forever(sequence(fadeIn(3.0f), fadeOut(3.0f))));
		// The background is added first so it draws beneath the logo.
		stage.addActor(backgroundImage);
		stage.addActor(logoImage);
	}

	@Override
	public void render ()
	{
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Caps each step at 1/30 s, so after a long stall the fade moves on about 33 ms instead of
		// jumping ahead.
		float dt = Math.min(Gdx.graphics.getDeltaTime(), 1/30f);
		stage.act(dt);
		stage.draw();
	}

	@Override
	public void dispose ()
	{
		// The stage is disposed here, while the two textures its images draw from are freed
		// separately.
		stage.dispose();
		background.dispose();
		logo.dispose();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}
}
