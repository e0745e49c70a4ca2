// Stand-in for the WindMill ads SDK (com.windmill.sdk), which no registry here serves: one loaded ad. The
// eCPM is a whole number as text (the app parses it); the load id is new for every load.
package com.windmill.sdk.models;

import java.util.UUID;

public class AdInfo {
    private final String placementId;
    private final int adType;
    private final String eCPM;
    private final String loadId = UUID.randomUUID().toString();

    public AdInfo(String placementId, int adType, String eCPM) {
        this.placementId = placementId;
        this.adType = adType;
        this.eCPM = eCPM;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }

    public String geteCPM() {
        return eCPM;
    }

    public String getLoadId() {
        return loadId;
    }

    @Override
    public String toString() {
        return "AdInfo{placementId=" + placementId + ", adType=" + adType + ", eCPM=" + eCPM + ", loadId=" + loadId + "}";
    }
}
