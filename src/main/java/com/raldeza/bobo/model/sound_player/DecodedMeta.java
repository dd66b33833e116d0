package com.raldeza.bobo.model.sound_player;

/**
 * The format of the decoded stream, queued ahead of the first samples.
 */
class DecodedMeta extends PcmChunk {
	int format;
	int sampleRate;
	int channelConfig;
}
