// Stand-in for AppLovin MAX's ad: one impression of the stand-in network.
package com.applovin.mediation;

public class MaxAd {
    private final double revenue;

    public MaxAd(double revenue) {
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }
}
