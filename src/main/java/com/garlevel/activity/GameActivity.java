/*
 * Hosts the AndEngine game: it builds a fixed-landscape engine capped at 60 updates per second,
 * overlays a banner ad on the render surface, and starts the splash scene and then the menu scene
 * through SceneManager. AndEngine calls onCreateEngineOptions, onCreateResources, onCreateScene
 * and onPopulateScene in that order. The camera made in the first of these is the one
 * ResourcesManager receives, and the interstitial ad exists only once onCreateScene has run. The
 * ad methods post their work to the UI thread. Pause and resume copy the current GameScene's two
 * update timers into GameData and back again.
 */
package com.garlevel.activity;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.badlogic.gdx.math.Vector2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralverel.base.GameData;
import com.ralverel.base.StatsTask;
import com.ralverel.manager.ResourcesManager;
import com.ralverel.manager.SFXManager;
import com.ralverel.manager.SceneManager;
import com.ralverel.scene.GameScene;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.LimitedFPSEngine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.WakeLockOptions;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.controller.MultiTouch;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.IGameInterface;
import org.andengine.ui.activity.BaseGameActivity;

public class GameActivity extends BaseGameActivity implements IAccelerationListener {
	private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String FULLAD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	/**
	 * Created in onCreateEngineOptions and passed to ResourcesManager in onCreateResources, so
	 * both use the same camera instance.
	 */
	private ShakeCamera camera;
	public boolean DEBUG = false;
	public static final String MYPREFS = "GAME";
	/**
	 * Static and assigned in onSetContentView; showBannerAds and hideBannerAds dereference it, so
	 * they must run only after the content view is built.
	 */
	public static AdView adView;
	public Vector2 gravity;
	public boolean mMotionStreaking = false;
	/**
	 * Stays null until onCreateScene runs, so showInterstitialAds and loadInterstitialAds must not
	 * be called before then.
	 */
	private InterstitialAd interstitialAd;
	public int LastTwo = 0, LastOne = 0;
	
	/**
	 * Kept so that reset() can run onCreateScene again with the same callback.
	 */
	private  OnCreateSceneCallback mOnCreateSceneCallback;
	
	/**
	 * Every message posted here starts a StatsTask on GameData.sStats. The message's contents are
	 * ignored, so any message triggers the same stats save.
	 */
	public Handler saveStatsHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			new StatsTask().execute(GameData.sStats, getApplicationContext());
		};
	};

	/**
	 * May be null; onPauseGame and onResumeGame copy timers only when it is set.
	 */
	public GameScene mScene;

	public void showBannerAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideBannerAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.INVISIBLE);
			}
		});
	}

	/**
	 * Shows the ad only if a load has finished; otherwise the request is dropped and nothing is
	 * queued for later.
	 */
	public void showInterstitialAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (interstitialAd.isLoaded()) {interstitialAd.show();}
				}
			});
		}
	public void loadInterstitialAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	/**
	 * Builds the view tree itself so a banner can sit above the GL surface. The banner starts
	 * loading here but stays invisible until showBannerAds is called.
	 */
	@Override
	protected void onSetContentView() {

		final FrameLayout frameLayout = new FrameLayout(this);
		final FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT,
				Gravity.CENTER);

		adView = new AdView(this);
		adView.setAdSize(AdSize.FULL_BANNER);
		adView.setAdUnitId(AD_UNIT_ID);
		adView.refreshDrawableState();
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.setBackgroundColor(Color.TRANSPARENT);
		adView.setVisibility(View.INVISIBLE);
		FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				Gravity.TOP);

		/* Surface */
		this.mRenderSurfaceView = new RenderSurfaceView(this);
		// Relies on mEngine already existing, since the renderer is bound to it here.
		mRenderSurfaceView.setRenderer(mEngine, this);
		final FrameLayout.LayoutParams surfaceViewLayoutParams =
				new FrameLayout.LayoutParams(BaseGameActivity.createSurfaceViewLayoutParams());
		frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
		// Added after the surface, so the FrameLayout draws the banner over it, pinned to the top
		// edge.
		frameLayout.addView(adView, adViewLayoutParams);

		this.setContentView(frameLayout, frameLayoutLayoutParams);

	}

	@Override
	public void onConfigurationChanged(final Configuration pNewConfig) {
		super.onConfigurationChanged(pNewConfig);

	}

	@SuppressWarnings("deprecation")
	@Override
	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		// Limits engine updates to 60 per second.
		return new LimitedFPSEngine(pEngineOptions, 60);
	}

	@Override
	public EngineOptions onCreateEngineOptions() {
		// The camera spans CAMERA_WIDTH by CAMERA_HEIGHT scene units from the origin;
		// FillResolutionPolicy stretches that area over the whole screen with no letterboxing.
		camera = new ShakeCamera(0, 0,
				ResourcesManager.CAMERA_WIDTH,
				ResourcesManager.CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), camera);
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		engineOptions.getRenderOptions().getConfigChooserOptions()
				.setRequestedMultiSampling(true);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		engineOptions.getTouchOptions().setNeedsMultiTouch(true);

		if (MultiTouch.isSupported(this))
			if (MultiTouch.isSupportedDistinct(this)) {}
		return engineOptions;
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back saves preferences and then hands the event to the current scene. Every key, back
		// included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			savePreferences();
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
		}
		return false;
	}

	@Override
	public void onCreateResources(
			OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws IOException {
		// Must run before scene creation, because the scenes read textures and the vertex buffer
		// manager from ResourcesManager.
		ResourcesManager.prepareManager(mEngine, this, camera, this,
				this.getVertexBufferObjectManager());
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws IOException {
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
		SFXManager.playMusic();
		mOnCreateSceneCallback = pOnCreateSceneCallback;
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(FULLAD_UNIT_ID );
		// Starts a new load each time an interstitial is closed, so the next showInterstitialAds
		// finds a loaded ad if that load succeeds.
		interstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
		        interstitialAd.loadAd(new AdRequest.Builder().build());
		    }
		});
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback)
			throws IOException {
		// A one-shot 0.1 s timer that unregisters itself on its first tick, so the menu scene is
		// created exactly once, after the splash scene has been shown. Population is reported
		// finished straight away, without waiting for the timer.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {
					public void onTimePassed(
							final TimerHandler pTimerHandler) {
						mEngine.unregisterUpdateHandler(pTimerHandler);
						SceneManager.getInstance().createMenuScene();
					}
				}));

		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// System.exit ends the process, so static fields such as adView start fresh on the next
		// launch.
		if (this.isGameLoaded()) {
			savePreferences();
			System.exit(0);
		}
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		loadPreferences();
		if (this.isGameLoaded()) {
			SFXManager.resumeMusic();
		}
		this.enableAccelerationSensor(this);
		// Puts back the timers that onPauseGame stored, so scene timing continues from where it
		// was paused.
		if (mScene != null) {
			mScene.mUpdateTime = GameData.getInstance().mUpdateTime;
			mScene.mUpdateBallTime = GameData.getInstance().mUpdateBallTime;
			}
		}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		savePreferences();
		if (this.isGameLoaded()) {
			SFXManager.pauseMusic();
		}
		this.disableAccelerationSensor();
		// Stores the scene's timers in the GameData singleton, where onResumeGame reads them back.
		if (mScene != null) {
			GameData.getInstance().mUpdateTime = mScene.mUpdateTime;
			GameData.getInstance().mUpdateBallTime = mScene.mUpdateBallTime;
			}

		}

	public void savePreferences() {
	}

	public void loadPreferences() {
	}
	/**
	 * Reruns onCreateScene, which builds a new splash scene, plays music again and replaces
	 * interstitialAd with a new instance that has not loaded. It requires onCreateScene to have
	 * run once, since the stored callback is null before then.
	 */
	public void reset() throws IOException{
		onCreateScene(mOnCreateSceneCallback);
	}
	public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {}
	
	public void onAccelerationChanged(final AccelerationData pAccelerationData) {
		gravity = Vector2Pool.obtain(pAccelerationData.getX(),
				pAccelerationData.getY());
		Vector2Pool.recycle(gravity);
	}

}
