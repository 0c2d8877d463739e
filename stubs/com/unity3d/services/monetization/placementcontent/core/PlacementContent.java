// Stand-in for the Unity Ads SDK's PlacementContent.
package com.unity3d.services.monetization.placementcontent.core;

public class PlacementContent {
    public final String placementId;
    public final String type;

    public PlacementContent(String placementId, String type) {
        this.placementId = placementId;
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
