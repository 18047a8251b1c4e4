/* Stand-in for the 2D engine the game was written on (no registry serves it): only what the game calls. */
package org.anddev.andengine.audio.sound;

import java.util.ArrayList;
import java.util.List;

/** No audio device: keeps the asset paths of the sounds played, in order. */
public class SoundManager {
	private final ArrayList<String> mPlayed = new ArrayList<String>();

	void onPlay(final Sound pSound) {
		mPlayed.add(pSound.getAssetPath());
	}

	public List<String> getPlayed() {
		return mPlayed;
	}
}
