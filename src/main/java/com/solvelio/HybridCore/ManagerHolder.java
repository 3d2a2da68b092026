/*
 * Holds the single CacheUpdateManager, which is created when this class first loads.
 */
package com.solvelio.HybridCore;

class ManagerHolder {
    static CacheUpdateManager instance = new CacheUpdateManager();
}
