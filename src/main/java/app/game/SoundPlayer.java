package app.game;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the actual class for playing sounds.
 */
public class SoundPlayer {
	
	// Variables.
	static List<MediaPlayer> players = new ArrayList<MediaPlayer>();
	
	static MediaPlayer musicPlayer = new MediaPlayer();
	static boolean musicFading;
	static int musicFadeFrames;
	static int musicFadeTotal;
	
	static MediaPlayer effectPlayer = new MediaPlayer();
	static boolean effectsFading;
	static int effectFadeFrames;
	static int effectFadeTotal;
	
	static MediaPlayer loopPlayer = new MediaPlayer();
	
	// Volume properties.
	public static boolean muted = false;
	public static int mainVolume = 100;
	public static int musicVolume = 100;
	public static int effectVolume = 100;
	public static int extraVolume = 100;

	static String currentMusic = "";
	static String currentEffect = "";
	
	static String lastPlayed = "0";
	
	/**
	 * Stops all sounds being played.
	 */
	public static void stopAll() {
		
		try {
			// Stop all sounds currently being played.
			for(int iPlayer = players.size() - 1; iPlayer >= 0; iPlayer--) {
				MediaPlayer player = players.get(iPlayer);
				player.stop();
				player.release();
				players.remove(iPlayer);
			}
		} catch (Exception ex) { }
		
		try {
			// Pause the music player.
			musicPlayer.pause();
		} catch (Exception ex) { }
		
		try {
			// Pause the looping player.
			loopPlayer.pause();
		} catch (Exception ex) { }
		
		try {
			// Pause the effect player.
			effectPlayer.pause();
		} catch (Exception ex) { }
	}
	
	/**
	 * Resumes the music and effect players.
	 */
	public static void resumeAll() {
		try {
			// Start music.
			musicPlayer.start();
		} catch (Exception ex) { }
		
		// Only music and effect resume; the looping player stays paused after stopAll.
		try {
			// Start effect.
			effectPlayer.start();
		} catch (Exception ex) { }
	}

	/**
	 * Plays a single sound if enabled.
	 * @param fileName The asset path of the sound.
	 * @param volume The volume of the sound.
	 */
	public static void playEffect(String fileName, int volume) {
		// Only play sound if enabled.
		if (!muted) {
			try {
				// Create the descriptor.
				AssetFileDescriptor afd = Settings.context.getAssets().openFd(fileName);
				
				// Create the player.
				final MediaPlayer player = new MediaPlayer();
	
				// Set the data source of the player.
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				
				// Adjust volume.
				player.setVolume(volume, volume); // Volume should range from 0 to 1.
	
				// Play sound.
				player.prepare();
				player.start();
				
				// Release resources when sound stops.
				player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
						players.remove(mp);
					}
				});
				
				// Register sound for playing.
				players.add(player);
			} catch (Exception ex) { }
		} 
	}
	
	/**
	 * Fades out the effect player.
	 */
	private static void fadeEffect() {
		// Check if sound has reached end duration.
		if (effectsFading) {
			
			// Update the current volume.
			effectFadeFrames--;
			// Worked example: total 30 with 15 frames left and effectVolume 80 gives 0.5 * 0.8 =
			// 0.4.
			float volume = 1.0f * effectFadeFrames / effectFadeTotal * getEffectVolume();
			
			// Check if sound has finished.
			if (effectFadeFrames <= 0) {
				effectFadeFrames = 0;
				effectsFading = false;
				effectPlayer.stop();
			} else {
				effectPlayer.setVolume(volume, volume);
			}
		}
	}

	/**
	 * Gets the volume of sound effects.
	 * @return The actual volume.
	 */
	private static float getEffectVolume() {
		return 1.0f * effectVolume / 100;
	}
	
	/**
	 * Fades out the music player.
	 */
	private static void fadeMusic() {
		// Check if sound has reached end.
		if (musicFading) {
			
			// Update the current volume.
			musicFadeFrames--;
			// This uses the same linear ramp as the effect fade, scaled by musicVolume out of 100.
			float volume = 1.0f * musicFadeFrames / musicFadeTotal * getMusicVolume();
			
			// Check if sound has finished.
			if (musicFadeFrames <= 0) {
				musicFadeFrames = 0;
				musicFading = false;
				musicPlayer.stop();
			} else {
				musicPlayer.setVolume(volume, volume);
			}
		}
	}

	/**
	 * Gets the volume of music played.
	 * @return The actual volume.
	 */
	private static float getMusicVolume() {
		return 1.0f * musicVolume / 100;
	}

	/**
	 * Updates the sound fades.
	 */
	public static void updateFades() {
		// While Settings.enabled is false, fades freeze where they are instead of advancing.
		if (!Settings.enabled) return;
		fadeMusic();
		fadeEffect();
	}
}
