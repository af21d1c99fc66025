// Stand-in for AndEngine: the sound manager, which holds nothing without a player.
package org.andengine.audio.sound;

public class SoundManager {
}
