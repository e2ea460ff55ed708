// Stand-in for AppLovin MAX (com.applovin.mediation.MaxReward).
package com.applovin.mediation;

public interface MaxReward {
    int getAmount();

    String getLabel();
}
