package com.calrivik.library.media;

public final class PolyphaseResampler$Companion {
    /**
     * Sums the series Σ((d/2)^k / k!)^2 for I0. It stops when a term drops below 1e-16 of the sum,
     * or after 39 terms.
     */
    public static double besselI0(double d) {
        double d2 = 1.0d;
        double d3 = 1.0d;
        for (int i = 1; i < 40; i++) {
            d2 *= (d / 2.0d) * (d / 2.0d) / (i * i);
            d3 += d2;
            if (d2 < 1.0E-16d * d3) {
                return d3;
            }
        }
        return d3;
    }
}
