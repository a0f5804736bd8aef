/*
 * Converts interleaved mono or stereo float audio from any positive input rate to 48000 Hz with a
 * polyphase windowed-sinc filter. The constructor reduces the rate ratio by its GCD into
 * interpolation and decimation factors, then splits a Kaiser-windowed sinc prototype into one
 * normalized tap set per phase. emit steps an output position, given by window and phase, over the
 * buffered history frames until it reaches framesAvailable or limit. It then discards the frames
 * that no tap can reach any more. emit reads and trims history, historyFrames and historyStart but
 * never appends to them.
 */
package com.calrivik.library.media;


public final class PolyphaseResampler {
    /**
     * Target stopband attenuation in dB, used only to size the tap count.
     */
    private static final double ATTEN_DB = 72.0d;
    public static final float[] EMPTY = new float[0];
    public final int channels;
    public final float[][] coefficients;
    public final int decimation;
    /**
     * Interleaved samples; frame i of the buffer is absolute input frame historyStart + i.
     */
    public float[] history;
    public int historyFrames;
    public long historyStart;
    public final int inputRate;
    public final int interpolation;
    public long framesIn;
    public final boolean passthrough;
    public int phase;
    public final int tapsPerPhase;
    /**
     * Absolute input frame multiplied by tap 0 of the current output, which is the newest frame
     * the filter touches.
     */
    public long window;

    public PolyphaseResampler(int inputRate, int channels) {
        this.inputRate = inputRate;
        this.channels = channels;
        // At exactly 48000 Hz no filter is built, and tapsPerPhase stays 0.
        this.passthrough = inputRate == 48000;
        this.history = new float[0];
        if (inputRate <= 0) {
            throw new IllegalArgumentException("rates must be positive");
        }
        if (1 > channels || channels >= 3) {
            throw new IllegalArgumentException("channels must be 1..2");
        }
        // Greatest common divisor of the input rate and 48000
        int gcd = inputRate;
        // Euclid's algorithm. For example, 44100 and 48000 give gcd 300, so interpolation is 160
        // and decimation is 147.
        for (int other = 48000; other != 0; ) {
            int rem = gcd % other;
            gcd = other;
            other = rem;
        }
        this.interpolation = 48000 / gcd;
        this.decimation = this.inputRate / gcd;
        if (this.passthrough) {
            this.tapsPerPhase = 0;
            this.coefficients = new float[0][];
        } else {
            double interpolation = this.interpolation;
            // Scales the length estimate by the downsampling ratio, rounds it up to an even number
            // and clamps it to 16..192. For 44100 Hz, max(1, 147/160) is 1, 72 / 0.8973 / 2 is
            // about 40.1, ceil gives 41, and doubling gives 82 taps.
            int taps = Math.max(16, Math.min(192, ((int) Math.ceil(Math.max(1.0d, this.decimation / interpolation) * ATTEN_DB / 0.8973174016815847d / 2.0d)) * 2));
            this.tapsPerPhase = taps;
            // The cutoff is normalized to the upsampled rate, interpolation times inputRate, and
            // set at 0.46875 of the smaller rate. For 44100 Hz this gives 44100 × 0.46875 / (160 ×
            // 44100), about 0.00293.
            double cutoff = (Math.min(this.inputRate, 48000) * 0.46875d) / (interpolation * this.inputRate);
            int length = taps * this.interpolation;
            // 7.85726 is the Kaiser beta; dividing by I0 of it makes the window equal 1 at its
            // centre.
            double i0Beta = besselI0(7.85726d);
            double[] prototype = new double[length];
            // Kaiser-windowed sinc prototype filter
            for (int n = 0; n < length; n++) {
                double position = n;
                double last = length - 1;
                // x runs from -1 at the first tap to 1 at the last, so sqrt(1 - x*x) is 0 at the
                // ends and 1 in the middle.
                double x = (position * 2.0d) / last - 1.0d;
                double kaiser = besselI0(Math.sqrt(1.0d - x * x) * 7.85726d) / i0Beta;
                double t = (position - (last / 2.0d)) * cutoff * 2.0d;
                // Handles the centre tap, where t is 0 and sin(πt)/(πt) has the limit 1.
                double sinc = t == 0.0d ? 1.0d : Math.sin(t * Math.PI) / (t * Math.PI);
                prototype[n] = cutoff * 2.0d * sinc * kaiser;
            }
            float[][] phases = new float[this.interpolation][];
            for (int p = 0; p < this.interpolation; p++) {
                double[] phaseTaps = new double[this.tapsPerPhase];
                for (int k = 0; k < this.tapsPerPhase; k++) {
                    // Phase p takes every interpolation-th prototype tap, starting at index p.
                    phaseTaps[k] = prototype[(this.interpolation * k) + p];
                }
                double sum = 0.0d;
                for (int k = 0; k < this.tapsPerPhase; k++) {
                    sum += phaseTaps[k];
                }
                float[] normalized = new float[this.tapsPerPhase];
                for (int k = 0; k < this.tapsPerPhase; k++) {
                    // Dividing by the phase's own sum gives each phase a gain of 1 at DC, so a
                    // constant input comes out unchanged whichever phase is used.
                    normalized[k] = (float) (phaseTaps[k] / sum);
                }
                phases[p] = normalized;
            }
            this.coefficients = phases;
        }
        this.window = this.tapsPerPhase / 2;
    }

    /**
     * First counts the outputs that fit without changing state. It then computes them, advancing
     * window and phase by the same steps. framesAvailable and limit are absolute input frame
     * counts.
     */
    public final float[] emit(long framesAvailable, long limit) {
        int taps;
        long nextWindow = this.window;
        int nextPhase = this.phase;
        int outputs = 0;
        while (true) {
            taps = this.tapsPerPhase;
            // Stops once the filter centre, window - taps/2, reaches limit, or once the newest tap
            // would need a frame at or past framesAvailable.
            if (nextWindow - (taps / 2) >= limit || nextWindow >= framesAvailable) {
                break;
            }
            outputs++;
            // Phase grows by decimation for each output, and each whole multiple of interpolation
            // moves the window. At 44100 Hz, phase 150 + 147 = 297 moves the window by 1 and
            // leaves phase 137.
            nextPhase += this.decimation;
            nextWindow += nextPhase / this.interpolation;
            nextPhase %= this.interpolation;
        }
        if (outputs == 0) {
            return EMPTY;
        }
        int channels = this.channels;
        float[] out = new float[outputs * channels];
        boolean stereo = channels == 2;
        int outIndex = 0;
        for (int n = 0; n < outputs; n++) {
            float[] phaseTaps = this.coefficients[this.phase];
            // offset is the window's position inside history.
            int offset = (int) (this.window - this.historyStart);
            // first skips taps whose frame lies past the newest held frame, and last skips taps
            // before historyStart. Missing frames therefore count as zero, including the silence
            // before the first input.
            int first = Math.max(0, offset - this.historyFrames + 1);
            int last = Math.min(taps - 1, offset);
            int historyIndex = (offset - first) * channels;
            float left = 0.0f;
            float right = 0.0f;
            for (int k = first; k <= last; k++) {
                float tap = phaseTaps[k];
                left += this.history[historyIndex] * tap;
                if (stereo) {
                    right += tap * this.history[historyIndex + 1];
                }
                // Walks back one frame per tap, so tap k multiplies frame window - k.
                historyIndex -= channels;
            }
            out[outIndex++] = left;
            if (stereo) {
                out[outIndex++] = right;
            }
            this.phase += this.decimation;
            this.window += this.phase / this.interpolation;
            this.phase %= this.interpolation;
        }
        // Drop history frames that no longer fall inside the filter window
        int dropped = (int) Math.min((this.window - this.tapsPerPhase) + 1 - this.historyStart, this.historyFrames);
        if (dropped > 0) {
            int kept = this.historyFrames - dropped;
            // Moves the kept frames to the front in place. The array keeps its length; only
            // historyFrames shrinks.
            System.arraycopy(this.history, dropped * this.channels, this.history, 0, this.channels * kept);
            this.historyFrames = kept;
            this.historyStart += dropped;
        }
        return out;
    }

    /**
     * Computes the modified Bessel function I0 by its power series. Each term is the previous one
     * times (d/2)²/k², and the loop stops once a term drops below 1e-16 of the sum or after 39
     * terms.
     */
    public static double besselI0(double d) {
        double term = 1.0d;
        double sum = 1.0d;
        for (int k = 1; k < 40; k++) {
            term *= (d / 2.0d) * (d / 2.0d) / (k * k);
            sum += term;
            if (term < 1.0E-16d * sum) {
                return sum;
            }
        }
        return sum;
    }
}
