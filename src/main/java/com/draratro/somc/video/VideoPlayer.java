/*
 * Plays up to four videos at once in a two-by-two grid, with one MediaPlayer per SurfaceView slot.
 * Each slot's URL, resume position and play, loop and mute flags live in static lists indexed by
 * slot, so they outlive the activity. onResume sizes the grid, binds the views and registers
 * surface callbacks. surfaceCreated, or onResume after a pause without a stop, then calls
 * prepareMediaPlayer for each slot, which wires that slot's buttons to listener objects that read
 * and write these fields. A Handler carries the delayed control hiding and the 100 ms seek-bar
 * refresh tasks, and onPause saves positions before releasing every player.
 */
package com.draratro.somc.video;

import android.app.Activity;
import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VideoPlayer extends Activity implements MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, SurfaceHolder.Callback {

	
	/**
	 * Each id array holds one view per slot in order 0 to 3, and a position in these arrays is the
	 * slot number used everywhere else.
	 */
	private static final int[] surfaceViewIds = { R.id.video_1_surfaceview,
		R.id.video_2_surfaceview, R.id.video_3_surfaceview,
		R.id.video_4_surfaceview };
	private static final int[] audioButtonIds = { R.id.audio1, R.id.audio2,
		R.id.audio3, R.id.audio4 };
	private static final int[] muteButtonIds = { R.id.mute1, R.id.mute2,
		R.id.mute3, R.id.mute4 };
	private static final int[] volumePanelIds = { R.id.volPanel1,
		R.id.volPanel2, R.id.volPanel3, R.id.volPanel4 };
	private static final int[] videoContainerIds = { R.id.vid1, R.id.vid2,
		R.id.vid3, R.id.vid4 };
	private static final int[] playButtonIds = { R.id.play1, R.id.play2,
		R.id.play3, R.id.play4 };
	private static final int[] pauseButtonIds = { R.id.pause1, R.id.pause2,
		R.id.pause3, R.id.pause4 };
	private static final int[] repeatPanelIds = { R.id.repeatpanel1,
		R.id.repeatpanel2, R.id.repeatpanel3, R.id.repeatpanel4 };
	private static final int[] repeatButtonIds = { R.id.repeat1, R.id.repeat2,
		R.id.repeat3, R.id.repeat4 };
	private static final int[] noRepeatButtonIds = { R.id.norepeat1,
		R.id.norepeat2, R.id.norepeat3, R.id.norepeat4 };
	private static final int[] controlLayoutIds = { R.id.controlLayout1,
		R.id.controlLayout2, R.id.controlLayout3, R.id.controlLayout4 };
	private static final int[] seekBarIds = { R.id.seekBar1, R.id.seekBar2,
		R.id.seekBar3, R.id.seekBar4 };
	/**
	 * Holds five ids, unlike the four-entry slot arrays, and cpuTexts is sized from this array
	 * rather than from the slot count.
	 */
	private static final int[] cpuTextIds = { R.id.cpu1, R.id.cpu2, R.id.cpu3,
		R.id.cpu4, R.id.cpu5 };

	
	/**
	 * Static so the values survive leaving for another activity. Entry i belongs to slot i, and
	 * updates call remove(i) and then add(i, v), which replaces one entry without shifting the
	 * others. onBackPressed nulls these lists and onResume recreates them.
	 */
	public static List videoUrls = new ArrayList();
	public static List resumePositions = new ArrayList();
	public static List playingFlags = new ArrayList();
	public static List loopingFlags = new ArrayList();
	public static List mutedFlags = new ArrayList();
	/**
	 * Set by any failure in prepareMediaPlayer, and the error dialog is raised when slot 3 is
	 * prepared while this is set.
	 */
	public static boolean playbackError = false;
	/**
	 * The slot whose controls are shown and whose audio is audible; SurfaceTouchListener sets it
	 * from the touched view's id.
	 */
	public static int focusedIndex = 0;
	/**
	 * While this is true, onResume seeds default flags for every slot. Code that leaves for
	 * another activity sets it false so the stored flags are kept, and onBackPressed sets it back
	 * to true.
	 */
	public static boolean isActive = true;

	private PowerManager powerManager;
	ImageView loadingView;
	Button fileButton;

	/**
	 * Holds each slot's player at the slot's position, with null for a slot whose player failed
	 * or is not built yet, so lookups elsewhere can treat position i as slot i.
	 */
	List players = new ArrayList();
	private SurfaceView[] surfaceViews = new SurfaceView[surfaceViewIds.length];
	ImageView audioButtons[] = new ImageView[surfaceViewIds.length];
	ImageView mutedIcons[] = new ImageView[surfaceViewIds.length];
	private RelativeLayout videoContainers[] = new RelativeLayout[surfaceViewIds.length];
	private SurfaceHolder[] surfaceHolders = new SurfaceHolder[surfaceViewIds.length];
	ImageView playButtons[] = new ImageView[surfaceViewIds.length];
	ImageView pauseButtons[] = new ImageView[surfaceViewIds.length];
	SeekBar[] seekBars = new SeekBar[surfaceViewIds.length];
	private TextView cpuTexts[] = new TextView[cpuTextIds.length];
	RelativeLayout controlLayouts[] = new RelativeLayout[surfaceViewIds.length];
	RelativeLayout volumePanels[] = new RelativeLayout[surfaceViewIds.length];
	ImageView repeatButtons[] = new ImageView[surfaceViewIds.length];
	ImageView noRepeatButtons[] = new ImageView[surfaceViewIds.length];
	RelativeLayout repeatPanels[] = new RelativeLayout[surfaceViewIds.length];
	public Dialog errorDialog;
	public Button dialogButton;

	/**
	 * True between onPause and onStop, and it tells onResume to rebuild the players that onPause
	 * released.
	 */
	private boolean wasPaused = false;

	private int screenWidth;
	private int screenHeight;
	private ImageView bubbleView;

	GestureDetector gestureDetector;

	public int touchCount;// counts detected gestures so the full screen player is opened only once
	/**
	 * Delivers the delayed hide-controls messages and runs the seek-bar tasks; those tasks stop
	 * re-posting themselves once this field is null.
	 */
	SlotMessageHandler handler = new SlotMessageHandler(
			new PlayerHideControlsTask(this));

	/**
	 * Refreshes every slot's seek bar, and onPrepared is what posts it.
	 */
	private Runnable seekUpdateAllTask = new SeekUpdateAllTask(
			this);

	/**
	 * Refreshes one slot's seek bar, and startSeekUpdate is what posts it.
	 */
	Runnable seekUpdateTask = new SeekUpdateTask(
			this);


	/**
	 * Returns the player's position in players, or -1 when the list is empty or lacks the player,
	 * and callers use the result as the slot index.
	 */
	private int indexOfPlayer(final MediaPlayer player) {
		int index = -1;
		if (!players.isEmpty()) {
			index = players.indexOf(player);
		}
		return index;
	}

	/**
	 * Matches holders by identity, so a holder that was never stored in the array gives -1.
	 */
	private int indexOfHolder(final SurfaceHolder holder) {
		int index = -1;
		for (int i = 0; i < surfaceHolders.length; i++) {
			if (surfaceHolders[i] == holder) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Sends handler a message with the slot under the "what" key, to be delivered 7000 ms from
	 * now.
	 */
	void hideControlsLater(int idx) {
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putInt("what", idx);
		msg.setData(bundle);
		handler.sendMessageDelayed(msg, 7000);
	}

	/**
	 * Sets the bar to the playback position as a whole percentage: 30000 ms of 120000 ms gives
	 * 30000*100/120000 = 25. A zero duration throws ArithmeticException, which is caught and
	 * logged, and the bar then keeps its old value.
	 */
	final void updateSeekBar(final int index, final MediaPlayer player) {
		try {
			final int totalDuration = player.getDuration();
			final int progress = player.getCurrentPosition() * 100
					/ totalDuration;
			seekBars[index].setProgress(progress);
		} catch (final Exception e) {
			Log.e("MediaPlayer", "Exception in setCurrentPos seekbar"
					+ e.toString());
		}
	}

	// Applies the stored loop, play and mute state to a prepared player.
	static void startVideoPlayback(final VideoPlayer activity, final MediaPlayer player) {
		// Runs on the thread started by StartPlaybackTask. Each flag can only switch a setting on:
		// a false loop or mute flag leaves the player unchanged, and a false playing flag leaves
		// it paused at its seek position. A player missing from players makes get(-1) throw, and
		// the exception is logged.
		if (player != null) {
			Log.v("MediaPlayer",
					"MediaPlayer start("
							+ activity.indexOfPlayer(player)
							+ "): startVideoPlayback");
			try {
				if ((Boolean) loopingFlags.get(activity
						.indexOfPlayer(player))) {
					player.setLooping(true);
				}
				if ((Boolean) playingFlags.get(activity
						.indexOfPlayer(player))) {
					player.start();
				}
				if ((Boolean) mutedFlags.get(activity
						.indexOfPlayer(player))) {
					player.setVolume(0.0f, 0.0f);
				}
			} catch (Exception e) {
				Log.e("MediaPlayer", "Exception in startVideoPlayback"
						+ e.toString());
			}
		}
	}
	
	/**
	 * Builds and prepares the player for slot idx and returns it, or returns null on failure. It
	 * needs entries at idx in videoUrls, resumePositions and all three flag lists, plus a holder
	 * at surfaceHolders[idx]. A missing entry throws inside the try and takes the error path,
	 * which stops the seek tasks, releases the player and sets playbackError.
	 */
	private MediaPlayer prepareMediaPlayer(final int idx) {
		MediaPlayer player = new MediaPlayer();
		boolean isError = false;
		try {
			Log.d("MediaPlayer", "registering source " + videoUrls.get(idx));
			player.setDataSource((String) videoUrls.get(idx));
		} catch (Exception e)
		{
		    Log.e("MediaPlayer", "Error on prepareMediaPlayer set data source");
			removeHandlerCallbacks();
			player.reset();
			player.release();
			playbackError = true;
			player = null;
			isError = true;
		}
		if (!isError) {
			try {
				// prepare() is synchronous, so the player is already prepared when seekTo restores
				// the saved position below.
				player.setDisplay(surfaceHolders[idx]);
				player.setOnErrorListener(this);
				player.prepare();
				player.setOnPreparedListener(this);
				player.setOnCompletionListener(this);
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				player.seekTo((Integer) resumePositions.get(idx));
				// Only the focused slot shows its controls here, with hiding scheduled 7 s later.
				// Every other slot is muted further down, so only one slot is heard at a time.
				if (idx == focusedIndex) {
					volumePanels[idx].setVisibility(View.VISIBLE);
					controlLayouts[idx].setVisibility(View.VISIBLE);
					repeatPanels[idx].setVisibility(View.VISIBLE);
					fileButton.setVisibility(View.VISIBLE);
					hideControlsLater(idx);
				}
				// Restores the muted icon for a slot the user muted earlier.
				if ((Boolean) mutedFlags.get(idx)) {
					audioButtons[idx].setVisibility(View.INVISIBLE);
					mutedIcons[idx].setVisibility(View.VISIBLE);
				}

				// The mute listeners keep this player object, whereas the play and repeat
				// listeners look the player up by slot at click time.
				audioButtons[idx].setOnClickListener(new MuteClickListener(this, player, idx));

				mutedIcons[idx]
						.setOnClickListener(new UnmuteClickListener(this, player, idx));

				seekBars[idx]
						.setOnSeekBarChangeListener(new VideoSeekBarListener(this, idx));
				if (!resumePositions.isEmpty()) {
					updateSeekBar(idx, player);
				}
				if (!((Boolean) playingFlags.get(idx))) {
					pauseButtons[idx].setVisibility(View.INVISIBLE);
					playButtons[idx].setVisibility(View.VISIBLE);
				}
				if (!((Boolean) loopingFlags.get(idx))) {
					repeatButtons[idx].setVisibility(View.INVISIBLE);
					noRepeatButtons[idx].setVisibility(View.VISIBLE);
				}
				pauseButtons[idx]
						.setOnClickListener(new ItemPauseClickListener(this, idx));

				playButtons[idx]
						.setOnClickListener(new PlayClickListener(this, idx));

				repeatButtons[idx]
						.setOnClickListener(new NoRepeatClickListener(this, idx));

				noRepeatButtons[idx]
						.setOnClickListener(new RepeatClickListener(this, idx));
				// For example, with focusedIndex 0 and idx 2, slot 2 gets volume 0 even when its
				// muted flag is false.
				if (focusedIndex != idx) {
					player.setVolume(0.0f, 0.0f);
				}

			} catch (Exception e) {
				Log.e("MediaPlayer", "Exception in preparePlayer method :"
						+ e.toString());
				removeHandlerCallbacks();
				player.reset();
				player.release();
				playbackError = true;
				player = null;
			}
		}
		// Checked only when slot 3 is prepared, so a failure in an earlier slot also shows up
		// here. The dialog cannot be cancelled, so DialogOkListener is the only way out of it.
		if (playbackError && idx == 3) {
			errorDialog = new Dialog(this);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setContentView(R.layout.error_dialog_screen);
			dialogButton = errorDialog
					.findViewById(R.id.dialogButton);
			errorDialog.setCancelable(false);
			errorDialog.show();


			dialogButton.setOnClickListener(new DialogOkListener(this));
		}
		return player;
	}


	/**
	 * Stops both seek-bar tasks, and does nothing when handler is already null.
	 */
	final void removeHandlerCallbacks() {
		if (handler != null) {
			handler.removeCallbacks(seekUpdateTask);
			handler.removeCallbacks(seekUpdateAllTask);
		}
	}


	/**
	 * Pauses every playing player and stores its current position at the same index in
	 * resumePositions, where prepareMediaPlayer seeks back to it. The index advances even for null
	 * entries, which keeps positions aligned with slots. resumePositions must already hold an
	 * entry at each index, because remove(index) runs first.
	 */
	final void saveProgressAndPause() {
		int index = 0;
		for (Iterator iterator = players.iterator(); iterator.hasNext(); ) {
			MediaPlayer player = (MediaPlayer) iterator.next();
			if (player != null) {
				if (player.isPlaying()) {
					player.pause();
				}
				resumePositions.remove(index);

				resumePositions.add(index, player.getCurrentPosition());
			}
			index++;
		}
	}

	/**
	 * Resets and releases each player, skipping the null entries of failed slots, and then empties
	 * players, so later index lookups find no released entries.
	 */
	private void releaseAllPlayers() {
		for (Iterator iterator = this.players.iterator(); iterator
				.hasNext();) {
			MediaPlayer player = (MediaPlayer) iterator.next();
			if (player != null) {
				player.reset();
				player.release();
			}
		}
		players.clear();
	}

	/**
	 * Starts the single-slot seek task after 100 ms, and the task then re-posts itself every 100
	 * ms until it is removed or the handler is nulled.
	 */
	public final void startSeekUpdate() {
		handler.postDelayed(seekUpdateTask, 100L);
	}

	@Override
	public void onBackPressed() {
		// Releases the players, clears and nulls the static lists, returns focus to slot 0 and
		// sets isActive true, so the next onResume starts from recreated lists with default flags.
		releaseAllPlayers();
		resumePositions.clear();
		resumePositions = null;
		videoUrls.clear();
		videoUrls = null;
		playingFlags.clear();
		playingFlags = null;
		loopingFlags.clear();
		loopingFlags = null;
		mutedFlags.clear();
		mutedFlags = null;
		removeHandlerCallbacks();
		handler = null;
		focusedIndex = 0;
		isActive = true;
		super.onBackPressed();
	}

	@Override
	public void onCompletion(final MediaPlayer player) {
		// Swaps a slot back to its play button when it reaches its end without looping.
		final int index = indexOfPlayer(player);
		pauseButtons[index].setVisibility(View.INVISIBLE);
		playButtons[index].setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, which is why this runs first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_player);

		gestureDetector = new GestureDetector(this, new DoubleTapListener());

		fileButton = findViewById(R.id.button_file);

		bubbleView = findViewById(R.id.bubble);
		loadingView = findViewById(R.id.loading);
		// Only the surface views are bound here; the rest of the per-slot views are bound in
		// onResume.
		for (int i = 0; i < surfaceViews.length; i++) {
			surfaceViews[i] = findViewById(surfaceViewIds[i]);
		}
		powerManager = (PowerManager) getSystemService(POWER_SERVICE);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		releaseAllPlayers();
		handler = null;
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false lets MediaPlayer go on to call onCompletion, which shows the play
		// button.
		return false;
	}

	@Override
	protected void onPause() {
		// Positions are saved before the release, because a released player can no longer report
		// them.
		saveProgressAndPause();
		releaseAllPlayers();
		// Setting isActive false keeps onResume from reseeding the flags, and wasPaused tells
		// onResume to rebuild the players itself. A finish through onBackPressed keeps the true
		// it set, so the next start seeds fresh flags.
		if (!isFinishing()) {
			isActive = false;
		}
		wasPaused = true;
		super.onPause();
	}

	@Override
	public void onPrepared(final MediaPlayer player) {
		Log.d("MediaPlayer", "MediaPlayer("
				+ indexOfPlayer(player) + "): onPrepared called");
		// Ignores players that are not in the list and acts only while URLs are loaded. Playback
		// state is applied on a new thread, and the all-slot seek refresh starts 100 ms later.
		if (indexOfPlayer(player) != -1 && !videoUrls.isEmpty()) {
			new Thread(new StartPlaybackTask(this, player)).start();
			handler.postDelayed(seekUpdateAllTask, 100L);
		}
	}

	@Override
	protected void onResume() {
		// All of the setup below runs only while the screen is on.
		if (powerManager.isScreenOn()) {
			DisplayMetrics metrics = getApplicationContext().getResources()
					.getDisplayMetrics();
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			if (surfaceViews == null || surfaceHolders == null) {
				surfaceViews = new SurfaceView[surfaceViewIds.length];
				surfaceHolders = new SurfaceHolder[surfaceViewIds.length];
			}
			// Recreates the lists that onBackPressed nulled.
			if (videoUrls == null) {
				videoUrls = new ArrayList();
			}
			if (playingFlags == null) {
				playingFlags = new ArrayList();
			}
			if (loopingFlags == null) {
				loopingFlags = new ArrayList();
			}
			if (mutedFlags == null) {
				mutedFlags = new ArrayList();
			}
			if (resumePositions == null) {
				resumePositions = new ArrayList();
			}
			// With no URLs loaded, the file button and bubble are shown and no surface gets
			// callbacks.
			if (videoUrls.isEmpty()) {
				fileButton.setVisibility(View.VISIBLE);
				bubbleView.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < cpuTextIds.length; i++) {
				cpuTexts[i] = findViewById(cpuTextIds[i]);
			}
			for (int i = 0; i < surfaceViews.length; i++) {
				videoContainers[i] = findViewById(videoContainerIds[i]);
				RelativeLayout.LayoutParams currentParams = (RelativeLayout.LayoutParams) videoContainers[i]
						.getLayoutParams();
				// Each container takes half the screen in each direction to form the grid, so a
				// 1920x1080 screen gives 960x540 per slot.
				currentParams.height = (screenHeight / 2);
				currentParams.width = (screenWidth / 2);
				videoContainers[i].setPadding(4, 4, 4, 4);
				audioButtons[i] = findViewById(audioButtonIds[i]);
				mutedIcons[i] = findViewById(muteButtonIds[i]);
				playButtons[i] = findViewById(playButtonIds[i]);
				pauseButtons[i] = findViewById(pauseButtonIds[i]);
				seekBars[i] = findViewById(seekBarIds[i]);
				volumePanels[i] = findViewById(volumePanelIds[i]);
				controlLayouts[i] = findViewById(controlLayoutIds[i]);
				repeatPanels[i] = findViewById(repeatPanelIds[i]);
				repeatButtons[i] = findViewById(repeatButtonIds[i]);
				noRepeatButtons[i] = findViewById(noRepeatButtonIds[i]);
				// Seeds playing, looping and unmuted for slot i. add inserts rather than replaces,
				// which is why this step sits behind isActive.
				if (isActive) {
					playingFlags.add(i, true);
					loopingFlags.add(i, true);
					mutedFlags.add(i, false);
				}
				if (!videoUrls.isEmpty()) {
					surfaceHolders[i] = surfaceViews[i]
							.getHolder();
					surfaceHolders[i].addCallback(this);
					// Replaces the view id with the slot number, so SurfaceTouchListener can read
					// the slot from v.getId().
					surfaceViews[i].setId(i);
					surfaceViews[i]
							.setOnTouchListener(new SurfaceTouchListener(this));
				}
			}

			// Rebuilds the players that onPause released, but only after a pause that was not
			// followed by onStop.
			if (wasPaused) {
				for (int i = 0; i < surfaceViews.length; i++) {
					if (!videoUrls.isEmpty()) {
						MediaPlayer player = prepareMediaPlayer(i);
						while (players.size() <= i) {
							players.add(null);
						}
						players.set(i, player);
					}
				}
			}
			fileButton.setOnClickListener(new ListButtonClickListener(this));
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		wasPaused = false;
		super.onStop();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Builds a slot's player once its surface exists, because setDisplay needs the holder.
		int index = indexOfHolder(holder);
		Log.d("MediaPlayer", "SurfaceHolder("
				+ index + "): surfaceCreated called");
		if ((index != -1) && (!videoUrls.isEmpty())) {
			MediaPlayer player = prepareMediaPlayer(index);
			while (players.size() <= index) {
				players.add(null);
			}
			players.set(index, player);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only logs; players are released in onPause, not here.
		Log.d("MediaPlayer", "SurfaceHolder("
				+ indexOfHolder(holder) + "): surfaceDestroyed called");
	}


}
