package com.calrivik.library.media

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.util.Log
import java.io.FileOutputStream

/**
 * Transcodes the audio track of an in-memory media file to Opus, which [OpusPump]
 * writes to an output stream.
 */
object OpusTranscoder {
    /** Creates, configures and starts an Opus encoder for PCM with [channelCount] channels. */
    internal fun createEncoder(channelCount: Int): MediaCodec =
        MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_OPUS).also {
            // Opus encodes at 48000 Hz, so the sample rate is fixed and only the channel count
            // varies.
            it.configure(
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_OPUS, 48000, channelCount),
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE
            )
            it.start()
        }

    /**
     * Decodes the first audio track of [bytes] and re-encodes it to Opus into [results].
     *
     * @return the number of bytes written, or `null` when there is no audio track,
     *         the transcode fails or it is cancelled
     */
    fun transcodeTo(
        bytes: ByteArray,
        results: FileOutputStream,
        isCancelled: () -> Boolean,
        onProgress: (Float) -> Unit = {},
    ): Long? {
        val sink = CountingSink(results)
        // These are declared outside the try so the finally block can release whatever was created
        // before an early return or exception.
        var extractor: MediaExtractor? = null
        var decoder: MediaCodec? = null
        var opusPump: OpusPump? = null
        return try {
            extractor = MediaExtractor().apply { setDataSource(ByteArrayMediaDataSource(bytes)) }
            // Returning here still runs the finally block, so the extractor is released.
            val trackIndex = audioTrack(extractor) ?: return null
            val inputFormat = extractor.getTrackFormat(trackIndex)
            val inputMime = inputFormat.getString(MediaFormat.KEY_MIME) ?: return null
            extractor.selectTrack(trackIndex)
            decoder = MediaCodec.createDecoderByType(inputMime).also {
                it.configure(inputFormat, null, null, 0)
                it.start()
            }
            // Defaults to 0 when the container reports no duration.
            val durationUs = if (inputFormat.containsKey(MediaFormat.KEY_DURATION))
                inputFormat.getLong(MediaFormat.KEY_DURATION) else 0L
            opusPump = OpusPump(extractor, decoder, isCancelled, ::createEncoder, durationUs, onProgress, sink)
            val succeeded = opusPump.run()
            // Both cancellation and failure return null. isCancelled is checked only to tell them
            // apart in the log.
            val outcome = if (succeeded) "out=${sink.count}" else if (isCancelled()) "cancelled" else "failed"
            Log.i("OpusTranscoder", "transcode $inputMime: in=${bytes.size} $outcome")
            if (succeeded) sink.count else null
        } catch (e: Exception) {
            Log.w("OpusTranscoder", "transcode threw: ${e.javaClass.simpleName}: ${e.message}", e)
            null
        } finally {
            // Each call has its own try, so one failing release cannot skip the rest. The encoder
            // is reachable only through opusPump.
            try { extractor?.release() } catch (ignored: Throwable) {}
            listOfNotNull(decoder, opusPump?.encoder).forEach {
                try { it.stop() } catch (ignored: Throwable) {}
                try { it.release() } catch (ignored: Throwable) {}
            }
        }
    }

    /** The index of the first audio track, or `null` when there is none. */
    fun audioTrack(extractor: MediaExtractor): Int? {
        for (trackIndex in 0 until extractor.trackCount) {
            val mime = extractor.getTrackFormat(trackIndex).getString(MediaFormat.KEY_MIME) ?: continue
            Log.i("OpusTranscoder", "transcode track $trackIndex mime=$mime")
            // The first track with an audio MIME wins. Tracks without a MIME are skipped.
            if (mime.startsWith("audio/")) return trackIndex
        }
        Log.w("OpusTranscoder", "transcode: no audio track in ${extractor.trackCount} tracks")
        return null
    }
}
