/*
 * Wraps one Android MediaPlayer that plays on the music stream. prepareSource resets the player,
 * loads a path and prepares it synchronously, and onPrepared then starts playback unless
 * startSuppressed has been set. Failures while creating, starting or preparing are reported
 * through the PlayerErrorCallback given at construction. After stopAndRelease or release set the
 * player to null, start and prepareSource only report an error and the other calls do nothing.
 * Subclasses must supply onCompletion and onError.
 */
package main.opalyer.business.malevote;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public abstract class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnPreparedListener {
	/**
	 * Set to null by release and stopAndRelease; every method that uses it checks for null first.
	 */
	public MediaPlayer player;
	/**
	 * When true, a prepared source stays paused until the caller invokes start itself.
	 */
	private boolean startSuppressed = false;
	private PlayerErrorCallback errorCallback;

	public AudioPlayer(PlayerErrorCallback errorCallback) {
		try {

			this.errorCallback = errorCallback;

			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);

			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
		}catch(Exception e){
			Log.e("mediaPlayer","error",e);
			errorCallback.onPlayError();
		}
	}

	public void start() {
		if (player != null) {
			player.start();
		}else{
			errorCallback.onPlayError();
		}
	}

	private String path;

	public void prepareSource(String path) {

		if(player != null){
			try {
				this.path = path;
				// reset returns the player to the idle state that setDataSource requires, so a new
				// path can replace one that is already loaded or playing.
				player.reset();
				player.setDataSource(path);
				player.prepare();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				errorCallback.onPlayError();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				errorCallback.onPlayError();
			} catch (IOException e) {
				e.printStackTrace();
				errorCallback.onPlayError();
			}
		}else{
			errorCallback.onPlayError();
		}
	}

	public void pause() {

		if (player != null) {
			player.pause();
		}
	}

	public void stopAndRelease() {
		if (player != null) {
			path = "";
			// stop throws IllegalStateException on a player that was never prepared; catching it
			// lets release still run and free the native player.
			try {
				player.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			player.release();
			player = null;

		}
	}

	/**
	 * Unlike stopAndRelease, the player is kept, so prepareSource can load a new path afterwards.
	 */
	public void stop() {
		if (player != null) {
			path = "";
			player.stop();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			// Playback starts automatically once prepared unless suppressed
			if (!startSuppressed) {
				mp.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			errorCallback.onPlayError();
		}
	}

	public void setStartSuppressed(boolean flag) {
		this.startSuppressed = flag;
	}

	public boolean isPlaying() {
		Boolean isPlaying = false;

		if (player != null) {
			isPlaying = player.isPlaying();
		}

		return isPlaying;
	}

	public void release() {
		if (player != null) {
			try {
				player.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
			player.release();
			player = null;
		}
	}

	public interface PlayerErrorCallback {
		void onPlayError();
	}
}
