/*
 * Stand-in for the app's native library "Lame" (libLame.so): a JNI shim over the system's
 * libmp3lame. It exports exactly the natives that com.raldeza.calriren.encode.MP3Encoder
 * (lame_* / id3tag_*) and com.raldeza.calriren.decode.MP3Decoder (hip_*) declare.
 * Handles are the native pointers passed back to Java as longs (a decoder's is a struct around
 * hip's). The Context arguments are unused.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <lame/lame.h>

#define GF(h) ((lame_global_flags *) (intptr_t) (h))

/* ---- encoder ---- */

JNIEXPORT jlong JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_createLameGlobalFlags(
		JNIEnv *env, jobject self, jobject context) {
	lame_global_flags *gf = lame_init();
	if (gf == NULL) {
		return 0;
	}
	id3tag_init(gf);
	id3tag_v2_only(gf);
	/* the caller writes the ID3v2 tag itself (getId3V2Tag) ahead of the frames */
	lame_set_write_id3tag_automatic(gf, 0);
	return (jlong) (intptr_t) gf;
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_initParams(
		JNIEnv *env, jobject self, jlong h) {
	return lame_init_params(GF(h));
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_setInSampleRate(
		JNIEnv *env, jobject self, jlong h, jint rate) {
	lame_set_out_samplerate(GF(h), rate);
	return lame_set_in_samplerate(GF(h), rate);
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_getInSampleRate(
		JNIEnv *env, jobject self, jlong h) {
	return lame_get_in_samplerate(GF(h));
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_setNumChannels(
		JNIEnv *env, jobject self, jlong h, jint channels) {
	if (channels == 1) {
		lame_set_mode(GF(h), MONO);
	}
	return lame_set_num_channels(GF(h), channels);
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_setBitrate(
		JNIEnv *env, jobject self, jlong h, jint brate) {
	return lame_set_brate(GF(h), brate);
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_setQuality(
		JNIEnv *env, jobject self, jlong h, jint quality) {
	return lame_set_quality(GF(h), quality);
}

/* buffer_l / buffer_r hold 16-bit samples in native byte order; nsamples is per channel */
JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_encode(
		JNIEnv *env, jobject self, jlong h, jbyteArray left, jbyteArray right,
		jint nsamples, jbyteArray mp3buf, jint size) {
	jsize llen = (*env)->GetArrayLength(env, left);
	jsize rlen = (*env)->GetArrayLength(env, right);
	jsize olen = (*env)->GetArrayLength(env, mp3buf);
	if (nsamples < 0 || nsamples * 2 > llen || nsamples * 2 > rlen) {
		return -1;
	}
	if (size > olen) {
		size = olen;
	}
	jbyte *l = (*env)->GetByteArrayElements(env, left, NULL);
	jbyte *r = (*env)->GetByteArrayElements(env, right, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int n = lame_encode_buffer(GF(h), (const short *) l, (const short *) r, nsamples,
			(unsigned char *) out, size);
	(*env)->ReleaseByteArrayElements(env, left, l, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, right, r, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	return n;
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_flush(
		JNIEnv *env, jobject self, jlong h, jbyteArray mp3buf, jint size) {
	jsize olen = (*env)->GetArrayLength(env, mp3buf);
	if (size > olen) {
		size = olen;
	}
	jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
	int n = lame_encode_flush(GF(h), (unsigned char *) out, size);
	(*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
	return n;
}

JNIEXPORT void JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_close(
		JNIEnv *env, jobject self, jlong h) {
	if (h != 0) {
		lame_close(GF(h));
	}
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_getId3V2Tag(
		JNIEnv *env, jobject self, jlong h, jbyteArray tag, jint size) {
	jsize tlen = (*env)->GetArrayLength(env, tag);
	if (size > tlen) {
		size = tlen;
	}
	jbyte *buf = (*env)->GetByteArrayElements(env, tag, NULL);
	size_t n = lame_get_id3v2_tag(GF(h), (unsigned char *) buf, (size_t) size);
	(*env)->ReleaseByteArrayElements(env, tag, buf, 0);
	return (jint) n;
}

static void set_text(JNIEnv *env, jstring text, void (*setter)(lame_global_flags *, const char *),
		jlong h) {
	const char *s = (*env)->GetStringUTFChars(env, text, NULL);
	setter(GF(h), s);
	(*env)->ReleaseStringUTFChars(env, text, s);
}

JNIEXPORT void JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_id3tagSetTitle(
		JNIEnv *env, jobject self, jlong h, jstring title) {
	set_text(env, title, id3tag_set_title, h);
}

JNIEXPORT void JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_id3tagSetArtist(
		JNIEnv *env, jobject self, jlong h, jstring artist) {
	set_text(env, artist, id3tag_set_artist, h);
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_id3tagSetAlbum(
		JNIEnv *env, jobject self, jlong h, jstring album) {
	set_text(env, album, id3tag_set_album, h);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_getFrameNum(
		JNIEnv *env, jobject self, jlong h) {
	return lame_get_frameNum(GF(h));
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_encode_MP3Encoder_getFrameSize(
		JNIEnv *env, jobject self, jlong h) {
	return lame_get_framesize(GF(h));
}

/* ---- decoder ---- */

/*
 * A decoder handle: hip's own, and where the stream stands on a leading ID3v2 tag, which hip
 * doesn't know (bytes of a cover picture in the tag can read as a frame header). The tag is
 * dropped across calls, however the stream is cut: 10 bytes, the syncsafe size in bytes 6-9,
 * and 10 more when the footer flag is set.
 */
typedef struct {
	hip_t hip;
	unsigned char head[10]; /* the stream's first bytes, held until the tag is known */
	int held;
	int state; /* 0 reading the head, 1 dropping the tag, 2 audio */
	long skip; /* tag bytes still to drop */
} decoder;

#define DEC(h) ((decoder *) (intptr_t) (h))

/* Drops what belongs to the tag from the len bytes at *in; returns how many are left there. Head
 * bytes held back that turn out to be audio go to hip first: fewer than a frame, hip keeps them. */
static jsize drop_tag(decoder *d, unsigned char **in, jsize len, short *l, short *r) {
	while (d->state == 0 && len > 0) {
		d->head[d->held++] = **in;
		(*in)++;
		len--;
		if (d->held <= 3 && d->head[d->held - 1] != (unsigned char) "ID3"[d->held - 1]) {
			hip_decode(d->hip, d->head, d->held, l, r);
			d->state = 2;
		} else if (d->held == 10) {
			d->skip = ((long) (d->head[6] & 0x7f) << 21 | (d->head[7] & 0x7f) << 14
					| (d->head[8] & 0x7f) << 7 | (d->head[9] & 0x7f)) + (d->head[5] & 0x10 ? 10 : 0);
			d->state = 1;
		}
	}
	if (d->state == 1) {
		jsize n = d->skip < len ? (jsize) d->skip : len;
		*in += n;
		len -= n;
		d->skip -= n;
		if (d->skip == 0) {
			d->state = 2;
		}
	}
	return len;
}

JNIEXPORT jlong JNICALL Java_com_raldeza_calriren_decode_MP3Decoder_hipDecodeInit(
		JNIEnv *env, jobject self, jobject context) {
	decoder *d = calloc(1, sizeof(decoder));
	if (d == NULL) {
		return 0;
	}
	d->hip = hip_decode_init();
	if (d->hip == NULL) {
		free(d);
		return 0;
	}
	return (jlong) (intptr_t) d;
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_decode_MP3Decoder_hipDecodeExit(
		JNIEnv *env, jobject self, jlong h) {
	if (h == 0) {
		return -1;
	}
	int n = hip_decode_exit(DEC(h)->hip);
	free(DEC(h));
	return n;
}

/* pcm buffers must hold what one call can give: at most 1152 samples per frame in the input */
static int pcm_ok(JNIEnv *env, jshortArray left, jshortArray right) {
	return (*env)->GetArrayLength(env, left) >= 1152 && (*env)->GetArrayLength(env, right) >= 1152;
}

JNIEXPORT jint JNICALL Java_com_raldeza_calriren_decode_MP3Decoder_hipDecode(
		JNIEnv *env, jobject self, jlong h, jbyteArray mp3, jint len,
		jshortArray left, jshortArray right) {
	if (len > (*env)->GetArrayLength(env, mp3) || !pcm_ok(env, left, right)) {
		return -1;
	}
	jbyte *in = (*env)->GetByteArrayElements(env, mp3, NULL);
	jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
	jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
	unsigned char *at = (unsigned char *) in;
	jsize rest = drop_tag(DEC(h), &at, len, l, r);
	int n = rest > 0 ? hip_decode(DEC(h)->hip, at, (size_t) rest, l, r) : 0;
	(*env)->ReleaseByteArrayElements(env, mp3, in, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, left, l, 0);
	(*env)->ReleaseShortArrayElements(env, right, r, 0);
	return n;
}

/* info: 0 header parsed, 1 channels, 2 sample rate, 3 bitrate, 4 mode, 5 mode ext, 6 frame size */
JNIEXPORT jint JNICALL Java_com_raldeza_calriren_decode_MP3Decoder_hipDecode1Header(
		JNIEnv *env, jobject self, jlong h, jbyteArray mp3, jint len,
		jshortArray left, jshortArray right, jintArray info) {
	if (len > (*env)->GetArrayLength(env, mp3) || !pcm_ok(env, left, right)
			|| (*env)->GetArrayLength(env, info) < 7) {
		return -1;
	}
	mp3data_struct data = {0};
	jbyte *in = (*env)->GetByteArrayElements(env, mp3, NULL);
	jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
	jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
	unsigned char *at = (unsigned char *) in;
	jsize rest = drop_tag(DEC(h), &at, len, l, r);
	int n = rest > 0 ? hip_decode1_headers(DEC(h)->hip, at, (size_t) rest, l, r, &data) : 0;
	(*env)->ReleaseByteArrayElements(env, mp3, in, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, left, l, 0);
	(*env)->ReleaseShortArrayElements(env, right, r, 0);
	jint values[7] = {data.header_parsed, data.stereo, data.samplerate, data.bitrate,
			data.mode, data.mode_ext, data.framesize};
	(*env)->SetIntArrayRegion(env, info, 0, 7, values);
	return n;
}
