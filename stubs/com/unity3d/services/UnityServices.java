// Stand-in for the Unity Ads SDK's UnityServices (only its error kinds are used).
package com.unity3d.services;

public class UnityServices {
    public enum UnityServicesError {
        INVALID_ARGUMENT, INIT_SANITY_CHECK_FAIL
    }
}
