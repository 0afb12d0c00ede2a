/*
 * Shows a loading screen with libGDX: a background image, a looping Spine animation and a
 * please-wait text line. create loads every asset and sets up the skeleton and its animation
 * state. render advances and draws them each frame, and dispose frees the atlas, font, background
 * and batch.
 */
package com.ralveria.player.myplayer.gameview;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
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
	SkeletonRenderer spineRenderer;
	TextureAtlas atlas;
	Skeleton skeleton;
	AnimationState animationState;
	Texture background;
	Image backgroundImage;
	BitmapFont font;

	@Override
	public void create () {
		camera = new OrthographicCamera();
		batch = new SpriteBatch();
		spineRenderer = new SkeletonRenderer();
		// Atlas textures are drawn as straight alpha, not premultiplied.
		spineRenderer.setPremultipliedAlpha(false);

		atlas = new TextureAtlas(Gdx.files.internal("spineboy/skeleton.atlas"));

		SkeletonJson attachmentLoader = new SkeletonJson(atlas);
		attachmentLoader.setScale(1.0f);

		SkeletonData jsonData = attachmentLoader.readSkeletonData(Gdx.files.internal("spineboy/skeleton.json"));
		skeleton = new Skeleton(jsonData);

		// Offsets by a quarter of the skeleton's size from the screen centre. For example, a
		// 1920x1080 screen and a 400 by 600 skeleton give x = 960 - 100 = 860 and y = 540 - 150 =
		// 390.
		int x = Gdx.graphics.getWidth() / 2 - (int) (jsonData.getWidth() / 4);
		int y = Gdx.graphics.getHeight() / 2 - (int) (jsonData.getHeight() / 4);
		skeleton.setPosition(x, y);
		AnimationStateData stateData = new AnimationStateData(jsonData);
		animationState = new AnimationState(stateData);
		// Track 0 loops the animation named animation, and the copy queued with zero delay keeps
		// the same animation on the track.
		animationState.setAnimation(0, "animation", true);
		animationState.addAnimation( 0, "animation", true, (0.0f));
		animationState.setTimeScale(1.0f);

		font = new BitmapFont(Gdx.files.internal("arial-15.fnt"), Gdx.files.internal("arial-15.png"), false);
		font.setColor(Color.WHITE);

		background = new Texture(Gdx.files.internal("spineboy/startgame_back.png"), false);
		background.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		backgroundImage = new Image(new TextureRegion(background));
		backgroundImage.setPosition(0, 0);
	}

	@Override
	public void render () {
		// Time is advanced before apply so the drawn pose reflects this frame's delta.
		animationState.update(Gdx.graphics.getDeltaTime());

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		animationState.apply(skeleton);
		skeleton.updateWorldTransform();

		camera.update();
		batch.getProjectionMatrix().set(camera.combined);
		// Draw order sets the layering: background first, then the skeleton, then text starting
		// 200 pixels left of mid-screen at height 150.
		batch.begin();
		backgroundImage.draw(batch, 1);
		spineRenderer.draw(batch, skeleton);
		font.draw(batch, "请稍等，正在初始化游戏...", Gdx.graphics.getWidth()/2 - 200, 150);
		batch.end();
	}

	@Override
	public void dispose () {
		atlas.dispose();
		font.dispose();
		background.dispose();
		batch.dispose();
	}

	@Override
	public void resize(int width, int height) {
		// Sizes the camera to the current screen with y pointing up, matching the pixel positions
		// used in create and render.
		camera.setToOrtho(false);
	}
}
