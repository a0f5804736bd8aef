package com.calrivik.sdk.cast

/**
 * When thrown for an ended session, the provider's reason is kept in endReasonCode.
 */
internal class CastNoSessionException(message: String) : Exception(message) {
    /** End reason code from the provider, or null when built from a message. */
    var endReasonCode: Int? = null
        private set

    /**
     * Every code shares one message, so callers tell causes apart through endReasonCode.
     */
    constructor(endReason: Int) : this("Cast session ended") {
        endReasonCode = endReason
    }
}
