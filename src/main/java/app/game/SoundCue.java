/*
 * Plays the named effect through SoundPlayer unless the name is empty.
 */
package app.game;

public class SoundCue {
  private String soundName;
  private int soundId;

  public void play() {
    if (soundName != null && soundName.length() > 0) {
      SoundPlayer.playEffect(soundName, soundId);
    }
  }
  
}
