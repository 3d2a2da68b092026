/*
 * Small value holder tied to a CacheUpdateManager that carries either an enabled flag with a
 * message or a value.
 */
package com.solvelio.HybridCore;

class CacheParams {
    public boolean enabled = false;
    public String message = "";
    public String value = "";
    final CacheUpdateManager owner;

    public CacheParams(CacheUpdateManager cacheUpdateManager, boolean enabled, String message) {
        owner = cacheUpdateManager;
        this.enabled = enabled;
        this.message = message;
    }

    /**
     * Supplying a value always marks the params as enabled.
     */
    public CacheParams(CacheUpdateManager cacheUpdateManager, String value) {
        owner = cacheUpdateManager;
        enabled = true;
        this.value = value;
    }
}
