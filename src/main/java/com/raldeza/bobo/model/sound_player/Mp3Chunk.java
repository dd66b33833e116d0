package com.raldeza.bobo.model.sound_player;

/**
 * A piece of downloaded MP3 data. length -1 marks the end of the data, -2 an error.
 */
class Mp3Chunk {
	byte[] data;
	int length;
}
