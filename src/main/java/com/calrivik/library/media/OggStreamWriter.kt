package com.calrivik.library.media

import java.io.IOException

/**
 * Writes the pages of one logical OGG bitstream to [sink].
 *
 * Header packets are written straight away with [writeHeaderPacket]; other packets are collected
 * and closed into a single page by [flushPage].
 *
 * @param serialNumber this bitstream's serial number.
 */
internal class OggStreamWriter(
    private val serialNumber: Int,
    private val sink: CountingSink,
) {
    /** Sequence number of the next page to emit. */
    private var sequence = 0

    private var headerWritten = false

    /** Packet data not yet closed into a page. */
    private val pendingPackets = ArrayList<ByteArray>()
    private var pendingSegments = 0
    private var pendingGranule = 0L

    @Throws(IOException::class)
    fun writeHeaderPacket(packet: ByteArray) {
        // 0x02 marks the beginning of the stream, 0x01 a page continuing the packet
        val firstHeaderType = if (headerWritten) 0 else 2
        val lacing = OggPages.lacingFor(packet.size)
        val pages = ArrayList<ByteArray>()
        var pageSequence = sequence
        var segmentIndex = 0
        var offset = 0
        // A page holds at most 255 segments, so a large packet spans several pages
        while (segmentIndex < lacing.size) {
            // Each page takes up to 255 lacing values, so a packet needing 300 spans two pages of
            // 255 and 45 segments.
            val end = segmentIndex + minOf(255, lacing.size - segmentIndex)
            val segments = lacing.subList(segmentIndex, end)
            val size = segments.sum()
            // Later pages of the same packet are continuations; only the first page of the first
            // header is marked as the start.
            val headerType = if (segmentIndex == 0) firstHeaderType else 1
            segmentIndex = end
            pages += OggPages.build(headerType, 0L, serialNumber, pageSequence, segments, packet, offset, size)
            offset += size
            pageSequence++
        }
        // All pages are built before any is written, and the sequence advances only after every
        // write succeeds.
        for (page in pages) {
            sink.write(page)
            sink.flush()
        }
        sequence += pages.size
        headerWritten = true
    }

    @Throws(IOException::class)
    fun flushPage(granule: Long, endOfStream: Boolean) {
        // With endOfStream set, an empty page is still emitted so the end flag is written.
        if (pendingPackets.isEmpty() && !endOfStream) return

        val segments = ArrayList<Int>(pendingSegments)
        var payloadSize = 0
        for (packet in pendingPackets) {
            segments += OggPages.lacingFor(packet.size)
            payloadSize += packet.size
        }
        val payload = ByteArray(payloadSize)
        var offset = 0
        for (packet in pendingPackets) {
            packet.copyInto(payload, offset)
            offset += packet.size
        }
        // 0x04 marks the end of the stream
        val page = OggPages.build(
            if (endOfStream) 4 else 0,
            granule,
            serialNumber,
            sequence,
            segments,
            payload,
            0,
            payloadSize,
        )
        sink.write(page)
        sink.flush()
        // Packets are cleared only after a successful write, so a failed write keeps them pending.
        sequence++
        pendingPackets.clear()
        pendingSegments = 0
    }

    private companion object
}
