package com.obnorex.merge.manager;

import com.obnorex.merge.util.LogInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts ad requests and fills by ad sid, and shows and clicks by position and ad sid. Each new
 * count is logged.
 */
public class AdOperateManager {
    private static final AdOperateManager sInstance = new AdOperateManager();
    private final Map<String, Integer> mCounts = new HashMap<>();

    public static AdOperateManager getInstance() {
        return sInstance;
    }

    public void countRequest(String adSid) {
        count("request " + adSid);
    }

    public void countFill(String adSid) {
        count("fill " + adSid);
    }

    public void countShow(String positionName, String adSid) {
        count("show " + positionName + " " + adSid);
    }

    public void countClick(String positionName, String adSid) {
        count("click " + positionName + " " + adSid);
    }

    private void count(String key) {
        Integer count = mCounts.get(key);
        count = count == null ? 1 : count + 1;
        mCounts.put(key, count);
        LogInfo.info("count " + key + " = " + count);
    }
}
