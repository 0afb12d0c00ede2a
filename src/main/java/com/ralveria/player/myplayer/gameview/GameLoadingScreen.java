package com.ralveria.player.myplayer.gameview;

import com.b.a.b_2;
import com.b.a.c_2;
import com.b.a.m;
import com.b.a.p;
import com.b.a.q;
import com.b.a.s;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class GameLoadingScreen extends ApplicationAdapter
{
	OrthographicCamera camera;
	SpriteBatch batch;
	s<SpriteBatch> spineRenderer;
	TextureAtlas atlas;
	m skeleton;
	b_2 animationState;
	Texture background;
	Image backgroundImage;
	BitmapFont font;

	@Override
	public void create () {
		camera = new OrthographicCamera();
		batch = new SpriteBatch();
		spineRenderer = new s<SpriteBatch>();
		spineRenderer.a(false);

		atlas = new TextureAtlas(Gdx.files.internal("spineboy/skeleton.atlas"));

		// The float argument passed here is 1.0f.
		q attachmentLoader = new q(atlas);
		attachmentLoader.a(1.0f);

		p jsonData = attachmentLoader.a(Gdx.files.internal("spineboy/skeleton.json"));
		skeleton = new m(jsonData);

		// Screen centre minus a quarter of k() and l(), truncated to int. For example, width 1280
		// and k() = 400 give x = 640 - 100 = 540.
		int x = Gdx.graphics.getWidth() / 2 - (int) (jsonData.k() / 4);
		int y = Gdx.graphics.getHeight() / 2 - (int) (jsonData.l() / 4);
		skeleton.a(x, y);
		c_2 stateData = new c_2(jsonData);
		animationState = new b_2(stateData);
		animationState.a(0, "animation", true);
		animationState.a( 0, "animation", true, (0.0f));
		animationState.b(1.0f);

		font = new BitmapFont(Gdx.files.internal("arial-15.fnt"), Gdx.files.internal("arial-15.png"), false);
		font.setColor(Color.WHITE);

		background = new Texture(Gdx.files.internal("spineboy/startgame_back.png"), false);
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		backgroundImage = new Image(new TextureRegion(background));
		backgroundImage.setPosition(0, 0);
	}

	@Override
	public void render () {
		// Elapsed frame time is passed first, before the skeleton calls below run on this frame.
		animationState.a(Gdx.graphics.getDeltaTime());

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		animationState.a(skeleton);
		skeleton.b();

		camera.update();
		// This relies on resize having set the camera. libGDX calls resize once after create and
		// before the first render.
		batch.getProjectionMatrix().set(camera.combined);
		batch.begin();
		// Drawing order is background, then skeleton, then text, so each later layer covers the
		// one before it.
		backgroundImage.draw(batch, 1);
		spineRenderer.a(batch, skeleton);
		// Drawn 200 px left of centre at y = 150. The projection is y-up, so this is measured from
		// the bottom edge.
		font.draw(batch, "请稍等，正在初始化游戏...", Gdx.graphics.getWidth()/2 - 200, 150);
		batch.end();
	}

	@Override
	public void dispose () {
		atlas.dispose();
		font.dispose();
		background.dispose();
	}

	@Override
	public void resize(int width, int height) {
		// Resets the camera to the current screen size with y pointing up. Render depends on this
		// having run.
		camera.setToOrtho(false);
	}
}
