package com.obnorex.merge;

/**
 * Handed in by the host for reward videos, which the adapter does not serve.
 */
public interface RewardVideoCallback {
}
