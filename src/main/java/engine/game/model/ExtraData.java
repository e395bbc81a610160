package engine.game.model;

/**
 * The sound state of a save ("Music" in the save JSON): the playing music (BGM), ambience (BGS),
 * sound effect and voice, their volumes and the running fades.
 */
public class ExtraData
{
  /**
   * Plain data with no constructor. Each field starts as null, 0 or false until it is filled in.
   */
  public String bgm;
  public String bgs;
  public String se;
  public String voice;
  public int bgmVolume;
  public int bgsVolume;
  public int seVolume;
  public int voiceVolume;
  public boolean bgmFade;
  public int bgmFadeTime;
  public int bgmFadeTimeMax;
  public boolean bgsFade;
  // fade frames of the ambience, kept under the format's "VoiceFadeTime" keys
  public int voiceFadeTime;
  public int voiceFadeTimeMax;
  // the game's own music and ambience volume settings at the time of the save
  public int gameMusicVolume;
  public int gameAmbientVolume;
}
