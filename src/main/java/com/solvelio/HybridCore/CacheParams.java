package com.solvelio.HybridCore;

class CacheParams {
    public boolean enabled;
    public String name;
    public String value;
    final CacheUpdateManager owner;

    public CacheParams(CacheUpdateManager cacheUpdateManager, boolean enabled, String name) {
        owner = cacheUpdateManager;
        this.enabled = false;
        this.name = "";
        value = "";
        this.enabled = enabled;
        this.name = name;
    }

    public CacheParams(CacheUpdateManager cacheUpdateManager, String value) {
        owner = cacheUpdateManager;
        enabled = false;
        name = "";
        this.value = "";
        enabled = true;
        this.value = value;
    }
}
