/*
 * Reads a clip reference and a volume, and play() builds an "Audio/SE/" path from the clip's
 * string form and hands it with the volume to SoundManager.
 */
package engine.game.data;

import engine.asset.ByteReader;
import engine.asset.SoundManager;

public class SoundEffect {
    public TextRef clip;
    public int volume;

    public SoundEffect(ByteReader data) {
        data.readInt();
        clip = new TextRef(data);
        volume = data.readInt();
    }

    public void play() {
        SoundManager.playEffect("Audio/SE/" + clip, volume);
    }
}
