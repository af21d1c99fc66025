// Stand-in for AndEngine: runs a frame every 1/60 s from a Handler on the main Looper while started
// (its update handlers, then the scene, then the camera and its HUD), and hands the surface's
// touches to the HUD and the scene. Nothing is rendered.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.audio.music.MusicManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {
	private static final float SECONDS_PER_FRAME = 1 / 60f;

	private final Camera mCamera;
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private boolean mRunning;
	private long mStartTime;
	private long mFrames;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			if (mRunning) {
				// Each frame passes exactly 1/60 s whatever time really passed, unlike AndEngine's
				// Engine, which passes the measured elapsed time.
				onUpdate(SECONDS_PER_FRAME);
				mFrames++;
				mHandler.postAtTime(this, mStartTime + mFrames * 1000 / 60);
			}
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() {
		return mCamera;
	}

	public Scene getScene() {
		return mScene;
	}

	public void setScene(final Scene pScene) {
		mScene = pScene;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	public MusicManager getMusicManager() {
		return mMusicManager;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.add(pUpdateHandler);
	}

	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) {
		mUpdateHandlers.remove(pUpdateHandler);
	}

	public void clearUpdateHandlers() {
		mUpdateHandlers.clear();
	}

	public void start() {
		if (!mRunning) {
			mRunning = true;
			mStartTime = SystemClock.uptimeMillis();
			mFrames = 1;
			// Frames are posted on the main Looper, so under Robolectric they run only as that
			// looper advances, unlike AndEngine, which updates on its own update thread.
			mHandler.postAtTime(mFrame, mStartTime + 1000 / 60);
		}
	}

	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mFrame);
	}

	public void onUpdate(final float pSecondsElapsed) {
		mUpdateHandlers.onUpdate(pSecondsElapsed);
		if (mScene != null) {
			mScene.onUpdate(pSecondsElapsed);
		}
		mCamera.onUpdate(pSecondsElapsed);
	}

	/**
	 * Turns a touch on the surface view into camera coordinates (the view stretched to the camera,
	 * y up); the HUD's touch areas are asked first, then the scene.
	 */
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		int action = pMotionEvent.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			action = TouchEvent.ACTION_DOWN;
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			action = TouchEvent.ACTION_UP;
		}
		final float x = pMotionEvent.getX() / pView.getWidth() * mCamera.getWidth();
		final float y = (1 - pMotionEvent.getY() / pView.getHeight()) * mCamera.getHeight();
		if (mCamera.hasHUD() && mCamera.getHUD().onSceneTouchEvent(new TouchEvent(x, y, action, pMotionEvent))) {
			return true;
		}
		if (mScene != null) {
			mScene.onSceneTouchEvent(new TouchEvent(x + mCamera.getXMin(), y + mCamera.getYMin(), action, pMotionEvent));
		}
		return true;
	}
}
