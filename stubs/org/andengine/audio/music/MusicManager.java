// Stand-in for AndEngine: the music manager, which holds nothing without a player.
package org.andengine.audio.music;

public class MusicManager {
}
