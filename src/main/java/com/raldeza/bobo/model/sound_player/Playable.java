/*
 * Contract for anything the sound player can play: its URI and duration.
 */
package com.raldeza.bobo.model.sound_player;

import java.net.URI;

public interface Playable {

	public URI getPlayableUri();

	public long getPlayableDuration();
}
