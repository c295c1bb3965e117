/*
 * Plays the focused grid slot's video full screen, from that slot's resume position and with its
 * loop, play and mute flags. surfaceCreated prepares the player; once it is prepared,
 * StartFullPlaybackTask starts the seek-bar updates and applies the flags through
 * startPlayback. A tap shows the bars and pauses, a double tap goes back to the grid
 * (GestureTouchListener), and the bars' buttons change the player and record the focused slot's
 * flags in VideoPlayer's lists. onPause saves the position and releases the player.
 */
package com.draratro.somc.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FullVideoPlayer extends Activity implements MediaPlayer.OnPreparedListener,
		SurfaceHolder.Callback {

	MediaPlayer mediaPlayer;
	MediaMetadataRetriever retriever;
	final Runnable hideControlsTask = new HideControlsTask(this);
	/**
	 * Runs the delayed hideControlsTask, the seek-bar updates and the snapshots on the UI thread.
	 */
	RunnableMessageHandler handler = new RunnableMessageHandler(hideControlsTask);
	private final Runnable progressUpdater = new ProgressUpdater(this);

	GestureDetector gestureDetector;
	int touchCount;// counts detected gestures so the grid is opened only once

	SeekBar seekBar;
	ImageView loadingView;
	RelativeLayout topBar;
	RelativeLayout bottomBar;
	RelativeLayout sideBar;
	ImageView playButton;
	ImageView pauseButton;
	ImageView repeatOnButton;
	ImageView repeatOffButton;
	ImageView muteButton;
	ImageView unmuteButton;

	// Applies the focused slot's stored loop, play and mute flags to the prepared player.
	static void startPlayback(final MediaPlayer player) {
		final int index = VideoPlayer.focusedIndex;
		if ((Boolean) VideoPlayer.loopingFlags.get(index)) {
			player.setLooping(true);
		}
		if ((Boolean) VideoPlayer.playingFlags.get(index)) {
			player.start();
		}
		if ((Boolean) VideoPlayer.mutedFlags.get(index)) {
			player.setVolume(0.0f, 0.0f);
		}
	}

	/**
	 * Pauses, shows play in place of pause and stores the position at focusedIndex in
	 * VideoPlayer.resumePositions. The bars hide 7 s later.
	 */
	final void saveProgressAndPause() {
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
		pauseButton.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.VISIBLE);
		VideoPlayer.resumePositions.remove(VideoPlayer.focusedIndex);
		VideoPlayer.resumePositions.add(VideoPlayer.focusedIndex, mediaPlayer.getCurrentPosition());
		handler.postDelayed(hideControlsTask, 7000);
	}

	/**
	 * (Re)starts ProgressUpdater after 100 ms; it then repeats every 100 ms.
	 */
	final void startSeekUpdate() {
		handler.removeCallbacks(progressUpdater);
		handler.postDelayed(progressUpdater, 100L);
	}

	/**
	 * Saves the frame at the current position as a JPEG in the app's pictures folder.
	 */
	final void captureSnapshot(MediaMetadataRetriever retriever) throws IOException {
		retriever.setDataSource((String) VideoPlayer.videoUrls.get(VideoPlayer.focusedIndex));
		Bitmap frame = retriever.getFrameAtTime(mediaPlayer.getCurrentPosition() * 1000L);
		File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"snapshot_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Toast.makeText(this, file.getName(), Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_full_video_player);

		gestureDetector = new GestureDetector(this, new DoubleTapListener());
		SurfaceView surfaceView = findViewById(R.id.full_surfaceview);
		surfaceView.getHolder().addCallback(this);
		surfaceView.setOnTouchListener(new GestureTouchListener(this));

		loadingView = findViewById(R.id.loading);
		topBar = findViewById(R.id.top_bar);
		bottomBar = findViewById(R.id.bottom_bar);
		sideBar = findViewById(R.id.side_bar);
		seekBar = findViewById(R.id.seek_bar);
		playButton = findViewById(R.id.play);
		pauseButton = findViewById(R.id.pause);
		repeatOnButton = findViewById(R.id.loop_on);
		repeatOffButton = findViewById(R.id.loop_off);
		muteButton = findViewById(R.id.mute);
		unmuteButton = findViewById(R.id.unmute);

		seekBar.setOnSeekBarChangeListener(new FullSeekBarListener(this));
		playButton.setOnClickListener(new FullPlayClickListener(this));
		pauseButton.setOnClickListener(new PauseClickListener(this));
		findViewById(R.id.rewind).setOnClickListener(new RewindClickListener(this));
		findViewById(R.id.forward).setOnClickListener(new ForwardClickListener(this));
		repeatOnButton.setOnClickListener(new LoopOffClickListener(this));
		repeatOffButton.setOnClickListener(new LoopOnClickListener(this));
		muteButton.setOnClickListener(new FullMuteClickListener(this));
		unmuteButton.setOnClickListener(new FullUnmuteClickListener(this));
		findViewById(R.id.snapshot).setOnClickListener(new SnapshotClickListener(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onPause() {
		// The position is saved before the release, and no task is left to run on the released
		// player.
		saveProgressAndPause();
		handler.removeCallbacksAndMessages(null);
		mediaPlayer.release();
		mediaPlayer = null;
		super.onPause();
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		handler.post(new StartFullPlaybackTask(this, player));
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		final int index = VideoPlayer.focusedIndex;
		// The buttons show the focused slot's flags, which startPlayback applies.
		final boolean playing = (Boolean) VideoPlayer.playingFlags.get(index);
		final boolean looping = (Boolean) VideoPlayer.loopingFlags.get(index);
		final boolean muted = (Boolean) VideoPlayer.mutedFlags.get(index);
		pauseButton.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
		playButton.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
		repeatOnButton.setVisibility(looping ? View.VISIBLE : View.INVISIBLE);
		repeatOffButton.setVisibility(looping ? View.INVISIBLE : View.VISIBLE);
		muteButton.setVisibility(muted ? View.INVISIBLE : View.VISIBLE);
		unmuteButton.setVisibility(muted ? View.VISIBLE : View.INVISIBLE);

		mediaPlayer = new MediaPlayer();
		try {
			mediaPlayer.setDataSource((String) VideoPlayer.videoUrls.get(index));
			mediaPlayer.setDisplay(holder);
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.seekTo((Integer) VideoPlayer.resumePositions.get(index));
		} catch (Exception e) {
			Log.e("MediaPlayer", "Exception in FullVideoPlayer surfaceCreated " + e.toString());
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
