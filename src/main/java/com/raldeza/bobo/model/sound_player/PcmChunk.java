package com.raldeza.bobo.model.sound_player;

/**
 * Decoded samples. length -1 marks the end of the data, -2 an error.
 */
class PcmChunk {
	short[] data;
	int length;
}
