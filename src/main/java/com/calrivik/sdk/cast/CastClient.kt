/*
 * Connects to an external provider app through a bound Android service and talks to it only with
 * Messenger messages. openContentSession stores the audio and video flags and the resource source,
 * checks the provider's version code, then suspends in awaitReady while binding. On connection the
 * client sends a start message whose replies come back to the incoming handler, and that reply
 * either resumes the pending continuation through finish or fails it through onSessionEnded. Once
 * the session is open, state updates go to onPlaybackState, resource requests are answered from a
 * background thread, and play and setNowPlaying send commands. close clears the callbacks, the
 * pending request and the executor, then unbinds.
 */
package com.calrivik.sdk.cast

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.calrivik.music.platform.CastPlaybackResources
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Client for the MA Cast provider service.
 */
internal class CastClient(context: Context) {
    /**
     * The application context is used so the binding is not tied to the lifetime of an Activity
     * passed in.
     */
    private val appContext = context.applicationContext
    private var service: Messenger? = null
    /**
     * Holds the result of bindService, and close and finish unbind only while it is set.
     */
    private var bound = false
    /**
     * Both flags are read only when the start message is built on connection; openContentSession
     * sets audio from its caller and video to false before binding.
     */
    private var requestedAudio = false
    private var requestedVideo = true

    enum class Support {
        NOT_INSTALLED,
        NEEDS_UPDATE,
        READY
    }

    class ContentSession internal constructor(val receiverName: String)

    /** Called with each remote-player state update while a session is open. */
    var onPlaybackState: ((PlaybackState) -> Unit)? = null

    /** Called with the end reason when the TV session ends and no start request is pending. */
    var onEnded: ((endReason: Int) -> Unit)? = null

    /** The in-flight start request, completed by [finish] or [onSessionEnded]. */
    private var pending: PendingRequest? = null

    private class PendingRequest(
        /** Client whose pending slot is cleared when the request completes. */
        val owner: CastClient,
        val continuation: CancellableContinuation<Bundle>
    )

    /** True once a session opened; gates incoming state and outgoing commands. */
    private var open = false
    /**
     * Non-null only between openContentSession and close; its presence sets serveResources in the
     * start message, and resource requests are answered from it.
     */
    private var resources: CastPlaybackResources? = null
    /**
     * A single thread, so resource opens run off the main looper one at a time; it is shut down
     * and dropped in close.
     */
    private var resourceExecutor: ExecutorService? = null

    private val connection = object : ServiceConnection {
        // Sends message 1 with replyTo set to incoming, so every provider reply reaches the
        // handler below; if the send fails, finish fails the pending start with reason 4 and
        // unbinds.
        override fun onServiceConnected(name: ComponentName, mRemote: IBinder) {
            service = Messenger(mRemote)
            val msg = Message.obtain(null, 1)
            msg.replyTo = incoming
            msg.data = Bundle().apply {
                putInt("width", DEFAULT_WIDTH)
                putInt("height", DEFAULT_HEIGHT)
                putBoolean("wantAudio", requestedAudio)
                putBoolean("wantVideo", requestedVideo)
                putBoolean("serveResources", resources != null)
            }
            try {
                service!!.send(msg)
            } catch (_: RemoteException) {
                finish(Result.failure(CastNoSessionException(4)))
            }
        }

        // Treated as a session end with reason 2, which fails a pending start or else fires
        // onEnded.
        override fun onServiceDisconnected(name: ComponentName) {
            service = null
            onSessionEnded(2)
        }
    }

    /**
     * The handler runs on the main looper, so finish and onSessionEnded are called there;
     * returning true marks a message handled, and unknown codes return false.
     */
    private val incoming = Messenger(Handler(Looper.getMainLooper()) { message ->
        when (message.what) {
            3 -> {
                val data = message.data
                if (data == null) {
                    // A reply without a bundle fails the start with reason 4 and unbinds.
                    finish(Result.failure(CastNoSessionException(4)))
                } else {
                    open = true
                    finish(Result.success(data))
                }
            }
            4 -> {
                // The fallback 4 applies only when the message has no bundle; a bundle without
                // endReason yields getInt's default, so the reason is 0.
                onSessionEnded(message.data?.getInt("endReason") ?: 4)
            }
            6 -> {
                // Remote actions are parsed but not acted on here.
                if (!open) return@Handler true
                val a = message.data ?: Bundle()
                val action = PlaybackAction.entries.firstOrNull { it.wire == a.getInt("action", -1) }
                    ?: return@Handler true
                val v = if (a.containsKey("actionValue")) a.getDouble("actionValue") else null
            }
            11 -> {
                // State updates are dropped before the session opens and after it ends or closes.
                if (!open) return@Handler true
                val data = message.data ?: return@Handler true
                onPlaybackState?.invoke(
                    PlaybackState.fromBundle(data)
                )
            }
            7 -> {
                val b = message.data ?: Bundle()
                val requestId = b.getInt("requestId")
                // A request without resourceId gets no reply at all.
                val resourceId = b.getString("resourceId") ?: return@Handler true
                // The source is captured now, so the job uses the resources present when the
                // request arrived.
                val serve = resources
                resourceExecutor?.execute {
                    // Any exception from open becomes null, and the reply then carries only
                    // requestId with no resourceFd.
                    val resource = serve?.let { runCatching { it.open(resourceId) }.getOrNull() }
                    val reply = Message.obtain(null, 8)
                    reply.data = Bundle().apply {
                        putInt("requestId", requestId)
                        resource?.let {
                            putParcelable("resourceFd", it.descriptor)
                            putLong("resourceLength", it.length)
                            putString("resourceType", it.contentType)
                        }
                    }
                    try {
                        service?.send(reply)
                    } catch (_: RemoteException) {
                    }
                    // The local descriptor is closed only after the send, so it is still valid
                    // while the reply is written.
                    resource?.descriptor?.let { runCatching { it.close() } }
                }
            }
            else -> return@Handler false
        }
        true
    })

    fun support(): Support {
        // getPackageInfo throws when the package is absent, and any exception here maps to
        // NOT_INSTALLED.
        val code = try {
            appContext.packageManager.getPackageInfo(PROVIDER_PACKAGE, 0).longVersionCode
        } catch (_: Exception) {
            null
        }
        return when {
            code == null -> Support.NOT_INSTALLED
            // For example, a version code one below MIN_PROVIDER_VERSION gives NEEDS_UPDATE, and
            // an equal one gives READY.
            code < MIN_PROVIDER_VERSION -> Support.NEEDS_UPDATE
            else -> Support.READY
        }
    }

    suspend fun openContentSession(
        resources: CastPlaybackResources,
        wantAudio: Boolean
    ): ContentSession {
        // These fields must be set before awaitReady binds, because onServiceConnected reads them
        // when it builds the start message.
        requestedAudio = wantAudio
        requestedVideo = false
        this.resources = resources
        resourceExecutor = Executors.newSingleThreadExecutor { r ->
            Thread(r, "MaCastResources").apply { priority = Thread.NORM_PRIORITY }
        }

        when (support()) {
            Support.NOT_INSTALLED ->
                throw CastNoSessionException("MA Cast is not installed")
            Support.NEEDS_UPDATE ->
                throw CastNoSessionException("MA Cast is too old to stream app content")
            Support.READY -> Unit
        }

        // On timeout, the cancellation runs close, which unbinds, and the caller gets a
        // TimeoutCancellationException.
        val data = withTimeout(START_TIMEOUT_MS) {
            awaitReady()
        }
        // A reply without receiverName gives an empty name.
        return ContentSession(data.getString("receiverName").orEmpty())
    }

    /** Binds to the provider and suspends until it reports the session started; cancelling closes the client. */
    private suspend fun awaitReady(): Bundle = suspendCancellableCoroutine { continuation ->
        pending = PendingRequest(this, continuation)
        // Cancellation closes the whole client, not just this request.
        continuation.invokeOnCancellation { close() }
        // When bindService returns false, nothing here resumes the continuation, so the caller
        // waits until the timeout in openContentSession.
        bound = appContext.bindService(
            Intent().setPackage(PROVIDER_PACKAGE),
            connection,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Sends nothing unless the session is open and the service is connected, and send errors are
     * ignored.
     */
    fun play(resourceId: String, resourceType: String, mediaDurationMs: Long, startPositionMs: Long) {
        if (!open) return
        val service = service ?: return
        val message = Message.obtain(null, 9)
        message.data = Bundle().apply {
            putString("resourceId", resourceId)
            putString("resourceType", resourceType)
            putLong("mediaDurationMs", mediaDurationMs)
            putLong("startPositionMs", startPositionMs)
        }
        try {
            service.send(message)
        } catch (_: RemoteException) {
        }
    }

    fun setNowPlaying(
        title: String,
        artist: String,
        album: String,
        audioResourceId: String,
        artworkResourceId: String?,
        lyricTimes: LongArray?,
        lyricTexts: Array<String>?,
        plainLyrics: String?
    ) {
        // Has the same gating as play; null artwork or lyrics are put into the bundle as null
        // entries.
        if (!open) return
        val service = service ?: return
        val message = Message.obtain(null, 13)
        message.data = Bundle().apply {
            putString("resourceId", audioResourceId)
            putString("title", title)
            putString("author", artist)
            putString("album", album)
            putString("artworkResourceId", artworkResourceId)
            putLongArray("lyricTimes", lyricTimes)
            putStringArray("lyricTexts", lyricTexts)
            putString("plainLyrics", plainLyrics)
        }
        try {
            service.send(message)
        } catch (_: RemoteException) {
        }
    }

    /**
     * End the session.
     */
    fun close() {
        onEnded = null
        onPlaybackState = null
        // Dropping pending means a later reply can no longer resume this continuation.
        pending = null
        resources = null
        resourceExecutor?.shutdown()
        resourceExecutor = null
        // The stop message 2 is sent only for an open session, before unbinding.
        if (open) {
            try {
                service?.send(Message.obtain(null, 2))
            } catch (_: RemoteException) {
            }
        }
        open = false
        if (bound) {
            try {
                appContext.unbindService(connection)
            } catch (_: IllegalArgumentException) {
            }
            bound = false
        }
        service = null
    }

    private fun onSessionEnded(reason: Int) {
        // A pending start takes priority: it is failed and onEnded is skipped.
        val start = pending
        open = false
        if (start != null) {
            // The slot is cleared before resuming, so a second end message cannot resume the same
            // continuation twice.
            start.owner.pending = null
            start.continuation.resumeWithException(
                when (reason) {
                    // Reason 1 gets a descriptive message and no end reason code; any other reason
                    // is kept, so a disconnect gives endReasonCode 2.
                    1 ->
                        CastNoSessionException("No TV session; launch the picker first")
                    else -> CastNoSessionException(reason)
                }
            )
            return
        }
        onEnded?.invoke(reason)
    }

    private fun finish(result: Result<Bundle>) {
        val isFailure = result.isFailure
        // Only a failure unbinds and drops the service; a success keeps the binding for later
        // commands.
        if (isFailure) {
            if (bound) {
                try {
                    appContext.unbindService(connection)
                } catch (_: IllegalArgumentException) {
                }
                bound = false
            }
            service = null
        }
        // With no pending request, a failure still performs the cleanup above and then returns.
        val request = pending ?: return
        request.owner.pending = null
        result.fold(
            onSuccess = { request.continuation.resume(it) },
            onFailure = { request.continuation.resumeWithException(it) }
        )
    }

    companion object {
        private const val PROVIDER_PACKAGE = "com.calrivik.cast"
        private const val MIN_PROVIDER_VERSION = 20260825L
        /**
         * Both sizes are sent as zero in the start message.
         */
        private const val DEFAULT_WIDTH = 0
        private const val DEFAULT_HEIGHT = 0
        private const val START_TIMEOUT_MS = 20_000L
    }
}
