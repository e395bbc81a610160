/*
 * Plays game audio on four static MediaPlayers, one each for effects, music, ambient sound and
 * voice. Each play call resets its player, sets a source (a file at resourcePath + name +
 * fileSuffix, or a descriptor from GameState.assetLoader when GameState.touchEnabled is set),
 * prepares synchronously, applies a volume from scaleVolume and starts; music and ambient loop,
 * effects and voice don't. Fade-outs are counters that only advance when updateFades is called,
 * and saveState/restoreState copy names, volumes and fade counters to and from ExtraData.
 */
package engine.asset;

import android.media.MediaPlayer;
import android.text.TextUtils;

import app.game.Settings;
import engine.game.model.ExtraData;

import java.io.FileDescriptor;
import java.io.IOException;

public class SoundManager
{
    static MediaPlayer effectPlayer = new MediaPlayer();
    static MediaPlayer musicPlayer = new MediaPlayer();
    static MediaPlayer ambientPlayer = new MediaPlayer();
    static MediaPlayer voicePlayer = new MediaPlayer();
    /**
     * Percent levels: musicVolume and ambientVolume hold the last requested track volume, while
     * effectVolume and voiceVolume only travel through saveState and restoreState.
     */
    public static int effectVolume = 100;
    public static int musicVolume = 100;
    public static int ambientVolume = 100;
    public static int voiceVolume = 100;
    /**
     * Name of the looping track last loaded, compared by playMusic/playAmbient to avoid restarting
     * the same track.
     */
    public static String currentMusic = "";
    public static String currentAmbient = "";
    static String fileSuffix = "0";

    static MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener()
    {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            // Releasing frees the player; returning false lets MediaPlayer go on to call its
            // completion listener.
            mp.release();
            return false;
        }
    };

    public static void pauseAll()
    {
        // Each player gets its own try because pause throws when a player isn't in a pausable
        // state, and one failure must not leave the others playing.
        try
        {
            effectPlayer.pause();
        }
        catch (Exception e)
        {
        }
        try
        {
            musicPlayer.pause();
        }
        catch (Exception e)
        {
        }
        try
        {
            voicePlayer.pause();
        }
        catch (Exception e)
        {
        }
        try
        {
            ambientPlayer.pause();
        }
        catch (Exception e)
        {
        }
    }
    
    public static void resumeAll()
    {
        // Music and ambient are restarted unconditionally; effect and voice are started only when
        // isPlaying reports true.
        try
        {
            if(effectPlayer.isPlaying()) effectPlayer.start();
        }
        catch (Exception e)
        {
        }
        try
        {
            musicPlayer.start();
        }
        catch (Exception e)
        {
        }
        try
        {
            if(voicePlayer.isPlaying()) voicePlayer.start();
        }
        catch (Exception e)
        {
        }
        try
        {
            ambientPlayer.start();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Volume is the global effect setting scaled by tempEffectVolume: global 80 and temp 50 give
     * 40, i.e. a gain of 0.4. On the descriptor path a null descriptor leaves the current effect
     * untouched, since reset comes after that check; every exception is swallowed.
     */
    public static void playEffect(String fileName, int tempEffectVolume)
    {
        try
        {
            String file = GameState.resourcePath + fileName + fileSuffix;
            if(!GameState.touchEnabled){
                effectPlayer.reset();
                effectPlayer.setDataSource(file);
                effectPlayer.prepare();
                setEffectVolume(scaleVolume(GameState.gameState.effectVolume, tempEffectVolume));
                effectPlayer.start();
                effectPlayer.setLooping(false);
            }else{
                FileDescriptor fd = GameState.assetLoader.createTempFileDescriptor(fileName);
                if(fd != null){
                    effectPlayer.reset();
                    effectPlayer.setDataSource(fd);
                    effectPlayer.prepare();
                    setEffectVolume(scaleVolume(GameState.gameState.effectVolume, tempEffectVolume));
                    effectPlayer.start();
                    effectPlayer.setLooping(false);
                }
            }

        }
        catch (Exception e)
        {
        }
    }

    public static void stopEffect()
    {
        effectPlayer.stop();
        effectPlayer.reset();
    }

    public static void setEffectVolume(int tempEffectVolume)
    {
        // Converts percent to MediaPlayer gain, so 40 becomes 0.4f; unlike the music and ambient
        // setters there is no cap at 1.
        float volume = tempEffectVolume * 1.0f / 100;
        if ( effectPlayer != null )
            effectPlayer.setVolume(volume, volume);
    }

    /**
     * Resets before choosing a source, so even a missing descriptor silences the previous line.
     * Only IOException is caught; other failures reach the caller.
     */
    public static void playVoice(String fileName, int tempVoiceVolume)
    {
        try
        {
            String file = GameState.resourcePath + fileName + fileSuffix;
            voicePlayer.reset();

            FileDescriptor fd;
            if(!GameState.touchEnabled){
                voicePlayer.setDataSource(file);
                voicePlayer.prepare();
                setVoiceVolume(scaleVolume(GameState.gameState.voiceVolume, tempVoiceVolume));
                voicePlayer.start();
                voicePlayer.setLooping(false);
            }else{
                fd = GameState.assetLoader.createTempFileDescriptor(fileName);
                if(fd != null){
                    voicePlayer.setDataSource(fd);
                    voicePlayer.prepare();
                    setVoiceVolume(scaleVolume(GameState.gameState.voiceVolume, tempVoiceVolume));
                    voicePlayer.start();
                    voicePlayer.setLooping(false);
                }
            }
        }
        catch (IOException e)
        {
        }
    }

    /**
     * Same as playVoice, except that on the descriptor path a non-empty aliasFolder loads through
     * createModFileDescriptor; the file path ignores the alias.
     */
    public static void playVoiceWithAlias(String fileName, int tempVoiceVolume, String aliasFolder)
    {
        try
        {
            String file = GameState.resourcePath + fileName + fileSuffix;
            voicePlayer.reset();

            FileDescriptor fd;
            if(!GameState.touchEnabled){
                voicePlayer.setDataSource(file);
                voicePlayer.prepare();
                setVoiceVolume(scaleVolume(GameState.gameState.voiceVolume, tempVoiceVolume));
                voicePlayer.start();
                voicePlayer.setLooping(false);
            }else{
                if(TextUtils.isEmpty(aliasFolder)) {
                    fd =GameState.assetLoader.createTempFileDescriptor(fileName);
                } else {
                    fd = GameState.assetLoader.createModFileDescriptor(fileName, aliasFolder);
                }
                if(fd != null){
                    voicePlayer.setDataSource(fd);
                    voicePlayer.prepare();
                    setVoiceVolume(scaleVolume(GameState.gameState.voiceVolume, tempVoiceVolume));
                    voicePlayer.start();
                    voicePlayer.setLooping(false);
                }
            }
        }
        catch (IOException e)
        {
        }
    }

    public static void stopVoice()
    {
        voicePlayer.stop();
        voicePlayer.reset();
    }

    public static boolean isVoicePlaying(){
        return voicePlayer != null && voicePlayer.isPlaying();
    }

    public static void setVoiceVolume(int tempVoiceVolume)
    {
        float volume = tempVoiceVolume * 1.0f / 100;
        if ( voicePlayer != null )
            voicePlayer.setVolume(volume, volume);
    }


    /**
     * Fade state: frames left and the starting count, counted down by updateAmbientFade.
     */
    static boolean ambientFading = false;
    static int ambientFadeFrames;
    static int ambientFadeTotal;

    public static void playAmbient(String name, int tempAmbientVolume)
    {
        try
        {
            // Stored before any check so fades and saveState see the latest requested level even
            // when the track doesn't restart.
            ambientVolume = tempAmbientVolume;

            // Same name already playing and not fading: only the volume changes. Otherwise the
            // track reloads from the start, including when it is fading out.
            if ( currentAmbient.equals(name)  && ambientPlayer.isPlaying() && !ambientFading )
                setAmbientVolume(scaleVolume(GameState.gameState.ambientVolume, tempAmbientVolume));
            else
            {
                // The name is recorded before loading, so it stays set even if loading fails.
                currentAmbient = name;
                ambientPlayer.reset();
                String file = GameState.resourcePath + name + fileSuffix;
                FileDescriptor fd;
                if(!GameState.touchEnabled){
                    ambientPlayer.setDataSource(file);
                    ambientPlayer.prepare();
                    setAmbientVolume(scaleVolume(GameState.gameState.ambientVolume, tempAmbientVolume));
                    ambientPlayer.start();
                    ambientPlayer.setLooping(true);
                }else{
                    fd = GameState.assetLoader.createTempFileDescriptor(name);
                    if(fd != null){
                        ambientPlayer.setDataSource(fd);
                        ambientPlayer.prepare();
                        setAmbientVolume(scaleVolume(GameState.gameState.ambientVolume, tempAmbientVolume));
                        ambientPlayer.start();
                        ambientPlayer.setLooping(true);
                    }
                }
            }
        }
        catch (IOException e)
        {
        }
    }

    public static void stopAmbient()
    {
        ambientPlayer.stop();
        ambientPlayer.reset();
        ambientFading = false;
    }

    public static void fadeOutAmbient(int duration)
    {
        // Length in updateFades calls is Settings.maxSprites × duration; frames and total start
        // equal, so the first update applies (total−1)/total of the full volume.
        ambientFadeFrames = ambientFadeTotal = Settings.maxSprites * duration;
        ambientFading = true;
    }

    public static void setAmbientVolume(int tempAmbientVolume)
    {
        float volume = tempAmbientVolume * 1.0f / 100;
        if ( volume - 1 > 0 ) // 音量上限为1
            volume = 1;
        if ( ambientPlayer != null )
            ambientPlayer.setVolume(volume, volume);
    }

    static boolean musicFading = false;
    static int musicFadeFrames;
    static int musicFadeTotal;

    public static void playMusic(String name, int tempMusicVolume)
    {
        try
        {
            musicVolume = tempMusicVolume;

            // Re-requesting the playing track only changes its volume; a fade in progress forces a
            // full restart, and stopMusic clears the fade.
            if( currentMusic.equals(name) && musicPlayer.isPlaying() && !musicFading )
            {
                setMusicVolume(scaleVolume(GameState.gameState.musicVolume, tempMusicVolume));
            }
            else
            {
                stopMusic();
                // stopMusic has just blanked both names, so they are set again here before
                // loading.
                GameState.gameState.musicName = name;
                currentMusic = name;
                String file = GameState.resourcePath + name + fileSuffix;
                musicPlayer.reset();
                FileDescriptor fd;
                if(!GameState.touchEnabled){
                    musicPlayer.setDataSource(file);
                    musicPlayer.prepare();
                    setMusicVolume(scaleVolume(GameState.gameState.musicVolume, tempMusicVolume));
                    musicPlayer.start();
                    musicPlayer.setLooping(true);
                }else{
                    fd = GameState.assetLoader.createTempFileDescriptor(name);
                    if(fd != null){
                        musicPlayer.setDataSource(fd);
                        musicPlayer.prepare();
                        setMusicVolume(scaleVolume(GameState.gameState.musicVolume, tempMusicVolume));
                        musicPlayer.start();
                        musicPlayer.setLooping(true);
                    }
                }

            }
        }
        catch (IOException e)
        {
        }
    }

    public static void stopMusic()
    {
        GameState.gameState.musicName = "";
        currentMusic = "";
        musicPlayer.stop();
        musicPlayer.reset();
        // Drops any listener from setMusicCompletionListener so the next track doesn't inherit it.
        musicPlayer.setOnCompletionListener(null);
        musicFading = false;
    }

    public static void setMusicCompletionListener(MediaPlayer.OnCompletionListener listener)
    {
        // Looping is switched off while a listener is set, since a looping player never completes;
        // passing null restores looping.
        musicPlayer.setLooping(listener == null);
        musicPlayer.setOnCompletionListener(listener);
    }

    public static void fadeOutMusic(int duration)
    {
        musicFadeFrames = musicFadeTotal = Settings.maxSprites * duration;
        musicFading = true;
    }

    private static void updateMusicFade()
    {
        if( !musicFading )
            return;

        // Linear fade: gain = frames left / total × computeMusicVolume(). E.g. total 60, global 80
        // and track 50: the first update gives 59/60 × 0.4 ≈ 0.393. At 0 the player is stopped,
        // not reset, and currentMusic keeps its name.
        musicFadeFrames--;

        float fade = musicFadeFrames;
        fade = fade / musicFadeTotal;
        fade = fade * computeMusicVolume();

        // A zero-length fade reaches this branch on its first update, so the division result is
        // never applied.
        if ( musicFadeFrames <= 0 )
        {
            musicFadeFrames = 0;
            musicFading = false;
            musicPlayer.stop();
        }
        else
        {
            musicPlayer.setVolume(fade, fade);
        }
    }
    public static void setMusicVolume(int tempMusicVolume)
    {
        float volume = tempMusicVolume * 1.0f / 100;
        if ( volume - 1 > 0 )
            volume = 1;
        if ( musicPlayer != null )
            musicPlayer.setVolume(volume, volume);
    }

    /**
     * Full music gain is global percent × track percent, e.g. 80 and 50 give 0.8 × 0.5 = 0.4.
     */
    private static float computeMusicVolume()
    {
        float music = GameState.gameState.musicVolume;
        return music * 0.01f * (musicVolume * 0.01f);
    }

    /**
     * Advances both fades one step per call; without regular calls a fade never ends.
     */
    public static void updateFades()
    {
        updateMusicFade();
        updateAmbientFade();
    }

    private static void updateAmbientFade()
    {
        if( !ambientFading )
            return;

        // Same linear countdown as updateMusicFade, scaled by computeAmbientVolume().
        ambientFadeFrames--;
        float fade = ambientFadeFrames;
        fade = fade / ambientFadeTotal;
        fade = fade * computeAmbientVolume();

        if( ambientFadeFrames <= 0 )
        {
            ambientFadeFrames = 0;
            ambientFading = false;
            ambientPlayer.stop();
        }
        else
        {
            ambientPlayer.setVolume(fade, fade);
        }
    }

    private static float computeAmbientVolume()
    {
        float ambience = GameState.gameState.ambientVolume;
        return ambience * 0.01f * (ambientVolume * 0.01f);
    }

    /**
     * Scales a global percent by a per-call percent: 80 and 50 give 0.8 × 50 = 40. The float
     * result is truncated, so 33 and 50 give 16, not 16.5.
     */
    public static int scaleVolume(int gameVolume, int tempVolume)
    {
        return (int)(gameVolume * 1.0f / 100 * tempVolume * 1.0f);
    }

    public static void saveState(ExtraData data)
    {
        data.bgm = GameState.gameState.musicName;
        data.gameMusicVolume = GameState.gameState.musicVolume;
        data.bgs = GameState.gameState.ambientName;
        data.gameAmbientVolume = GameState.gameState.ambientVolume;
        data.bgmVolume = musicVolume;
        data.bgsVolume = ambientVolume;
        data.bgmFade = musicFading;
        data.bgmFadeTime = musicFadeFrames;
        data.bgmFadeTimeMax = musicFadeTotal;
        data.bgsFade = ambientFading;
        // Ambient fade counters are stored in the voiceFadeTime fields, and restoreState reads
        // them back from the same fields.
        data.voiceFadeTime = ambientFadeFrames;
        data.voiceFadeTimeMax = ambientFadeTotal;
        data.seVolume = effectVolume;
        data.voiceVolume = voiceVolume;
    }

    public static void restoreState(ExtraData data)
    {
        GameState.gameState.musicName = data.bgm;
        GameState.gameState.ambientName = data.bgs;
        musicVolume = data.bgmVolume;
        ambientVolume = data.bgsVolume;
        musicFading = data.bgmFade;
        musicFadeFrames = data.bgmFadeTime;
        musicFadeTotal = data.bgmFadeTimeMax;
        ambientFading = data.bgsFade;
        ambientFadeFrames = data.voiceFadeTime;
        ambientFadeTotal = data.voiceFadeTimeMax;
        effectVolume = data.seVolume;
        voiceVolume = data.voiceVolume;
        // Reloads both tracks from their saved names and track volumes once the fields above are
        // in place.
        playMusic(data.bgm, data.bgmVolume);
        playAmbient(data.bgs, data.bgsVolume);
    }
}
