// Stand-in for the Unity Ads SDK's UnityAds (only its FinishState is used).
package com.unity3d.ads;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }
}
