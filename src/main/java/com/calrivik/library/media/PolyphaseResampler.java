package com.calrivik.library.media;


/**
 * Converts interleaved mono or stereo float frames from inputRate to 48000 Hz. It upsamples by
 * interpolation and downsamples by decimation through a polyphase FIR filter.
 */
public final class PolyphaseResampler {
    private static final double ATTEN_DB = 72.0d;
    public static final float[] EMPTY = new float[0];
    public final int channels;
    public final float[][] coefficients;
    public final int decimation;
    public float[] history;
    public int historyFrames;
    public long historyStart;
    public final int inputRate;
    public final int interpolation;
    public long framesIn;
    public final boolean passthrough;
    public int phase;
    public final int tapsPerPhase;
    public long window;
    private static final PolyphaseResampler$Companion companion = new PolyphaseResampler$Companion();

    public PolyphaseResampler(int i, int i2) {
        this.inputRate = i;
        this.channels = i2;
        // Decided before the rate checks. At 48000 no filter is built.
        this.passthrough = i == 48000;
        this.history = new float[0];
        if (i <= 0) {
            throw new IllegalArgumentException("rates must be positive");
        }
        if (1 > i2 || i2 >= 3) {
            throw new IllegalArgumentException("channels must be 1..2");
        }
        companion.getClass();
        // Greatest common divisor of the input rate and 48000
        int i3 = i;
        for (int i4 = 48000; i4 != 0; ) {
            int rem = i3 % i4;
            i3 = i4;
            i4 = rem;
        }
        // Reduces the ratio to lowest terms. For example, 44100 has gcd 300, which gives
        // interpolation 160 and decimation 147.
        this.interpolation = 48000 / i3;
        this.decimation = this.inputRate / i3;
        if (this.passthrough) {
            this.tapsPerPhase = 0;
            this.coefficients = new float[0][];
        } else {
            companion.getClass();
            double d = this.interpolation;
            // Filter length grows with the downsampling ratio, then is rounded up to even and
            // clamped to 16..192. For example, 44100 uses max(1, 147/160) = 1, and 72 / 0.8973 / 2
            // ≈ 40.1 rounds up to 41, giving 82 taps.
            int iCoerceIn = Math.max(16, Math.min(192, ((int) Math.ceil(Math.max(1.0d, this.decimation / d) * ATTEN_DB / 0.8973174016815847d / 2.0d)) * 2));
            this.tapsPerPhase = iCoerceIn;
            // Cutoff as a fraction of the upsampled rate. It is 0.46875 of the lower of the two
            // rates, so for 44100 it is 0.46875 / 160 ≈ 0.00293.
            double dMin = (Math.min(this.inputRate, 48000) * 0.46875d) / (d * this.inputRate);
            int i5 = iCoerceIn * this.interpolation;
            double dBesselI0 = PolyphaseResampler$Companion.besselI0(7.85726d);
            double[] dArr = new double[i5];
            // Kaiser-windowed sinc prototype filter
            for (int i6 = 0; i6 < i5; i6++) {
                double d2 = i6;
                double d3 = i5 - 1;
                double x = (d2 * 2.0d) / d3 - 1.0d;
                double kaiser = PolyphaseResampler$Companion.besselI0(Math.sqrt(1.0d - x * x) * 7.85726d) / dBesselI0;
                double d4 = (d2 - (d3 / 2.0d)) * dMin * 2.0d;
                double sinc = d4 == 0.0d ? 1.0d : Math.sin(d4 * 3.141592653589793d) / (d4 * 3.141592653589793d);
                dArr[i6] = dMin * 2.0d * sinc * kaiser;
            }
            float[][] fArr = new float[this.interpolation][];
            // Phase p takes every interpolation-th prototype tap starting at p. Each phase is
            // scaled to sum to 1 so DC passes at unity gain in every phase.
            for (int i7 = 0; i7 < this.interpolation; i7++) {
                double[] dArr2 = new double[this.tapsPerPhase];
                for (int i8 = 0; i8 < this.tapsPerPhase; i8++) {
                    dArr2[i8] = dArr[(this.interpolation * i8) + i7];
                }
                double d5 = 0.0d;
                for (int i9 = 0; i9 < this.tapsPerPhase; i9++) {
                    d5 += dArr2[i9];
                }
                float[] fArr2 = new float[this.tapsPerPhase];
                for (int i10 = 0; i10 < this.tapsPerPhase; i10++) {
                    fArr2[i10] = (float) (dArr2[i10] / d5);
                }
                fArr[i7] = fArr2;
            }
            this.coefficients = fArr;
        }
        // window is the absolute input frame that the next output aligns with. It starts half a
        // filter length in.
        this.window = this.tapsPerPhase / 2;
    }

    /**
     * Emits every output frame whose window frame is below framesAvailable and whose window minus
     * half the taps is below limit. Each output advances phase by decimation and carries whole
     * input frames into window.
     */
    public final float[] emit(long framesAvailable, long limit) {
        int i;
        long j2 = this.window;
        int i2 = this.phase;
        int i3 = 0;
        while (true) {
            i = this.tapsPerPhase;
            if (j2 - (i / 2) >= limit || j2 >= framesAvailable) {
                break;
            }
            i3++;
            i2 += this.decimation;
            j2 += i2 / this.interpolation;
            i2 %= this.interpolation;
        }
        if (i3 == 0) {
            return EMPTY;
        }
        int i4 = this.channels;
        float[] fArr = new float[i3 * i4];
        boolean z = i4 == 2;
        int i5 = 0;
        for (int i6 = 0; i6 < i3; i6++) {
            float[] fArr2 = this.coefficients[this.phase];
            // history holds historyFrames interleaved frames starting at absolute frame
            // historyStart. Tap k multiplies frame window - k. Taps whose frames are not held are
            // skipped, which treats those frames as zero.
            int offset = (int) (this.window - this.historyStart);
            int first = Math.max(0, offset - this.historyFrames + 1);
            int last = Math.min(i - 1, offset);
            int i7 = (offset - first) * i4;
            float f = 0.0f;
            float f1 = 0.0f;
            for (int i9 = first; i9 <= last; i9++) {
                float f2 = fArr2[i9];
                f += this.history[i7] * f2;
                if (z) {
                    f1 += f2 * this.history[i7 + 1];
                }
                i7 -= i4;
            }
            fArr[i5++] = f;
            if (z) {
                fArr[i5++] = f1;
            }
            this.phase += this.decimation;
            this.window += this.phase / this.interpolation;
            this.phase %= this.interpolation;
        }
        // Drop history frames that no longer fall inside the filter window
        int i10 = (int) Math.min((this.window - this.tapsPerPhase) + 1 - this.historyStart, this.historyFrames);
        if (i10 > 0) {
            int i11 = this.historyFrames - i10;
            System.arraycopy(this.history, i10 * this.channels, this.history, 0, this.channels * i11);
            this.historyFrames = i11;
            this.historyStart += i10;
        }
        return fArr;
    }
}
