/*
 * Groups the creative infos of one request under their attempt tags, with the request id handed to
 * the base class. A caller picks one member by tag with selectCreativeInfo and reads it back with
 * getSelectedCreativeInfo. The map-update and completeness checks are run on every member and
 * their results are OR-ed together.
 */
package com.safedk.android.analytics.brandsafety.creatives.infos;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.annotations.AdNetworkIdentifier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@AdNetworkIdentifier(packageName = "com.mopub")
public class MoPubCreativeInfoContainer extends CreativeInfo {

    /**
     * This is null until selectCreativeInfo is given a tag that exists in the map.
     */
    private CreativeInfo selected;
    private Map<String, CreativeInfo> creativeInfoByTag;

    public MoPubCreativeInfoContainer(BrandSafetyUtils.AdType adType, String requestId, List<CreativeInfo> creativeInfos) {
        super(adType, "com.mopub", requestId, null, null, null, null);
        creativeInfoByTag = new HashMap<>();

        // Every element must be a MoPubCreativeInfo or the cast throws. A duplicate tag keeps the
        // later info, and an empty list leaves the map empty.
        for (CreativeInfo info : creativeInfos) {
            creativeInfoByTag.put(((MoPubCreativeInfo)info).attemptTag, info);
        }
    }

    @Override
    public void selectCreativeInfo(String tag) {
        // An unknown tag sets the selection to null, which clears any earlier choice.
        selected = creativeInfoByTag.get(tag);
    }

    @Override
    public CreativeInfo getSelectedCreativeInfo() {
        return selected;
    }

    @Override
    public boolean isAnyIdMapUpdated(Map<Integer, CreativeInfo> updatedMap) {
        // The |= operator does not short-circuit, so every member's check still runs after one
        // returns true. An empty container returns false.
        boolean modified = false;
        for (CreativeInfo info : creativeInfoByTag.values()) {
            modified |= info.isAnyIdMapUpdated(updatedMap);
        }
        return modified;
    }

    @Override
    public boolean isAnyIdMapUpdatedSecondary(Map<Integer, CreativeInfo> updatedMap) {
        boolean modified = false;
        for (CreativeInfo info : creativeInfoByTag.values()) {
            modified |= info.isAnyIdMapUpdatedSecondary(updatedMap);
        }
        return modified;
    }

    @Override
    public boolean isAnyStringMapUpdated(Map<String, CreativeInfo> updatedMap) {
        boolean modified = false;
        for (CreativeInfo info : creativeInfoByTag.values()) {
            modified |= info.isAnyStringMapUpdated(updatedMap);
        }
        return modified;
    }

    @Override
    public boolean isIncomplete() {
        // The container counts as incomplete if any member is, and an empty container is complete.
        boolean incomplete = false;
        for (CreativeInfo info : creativeInfoByTag.values()) {
            incomplete |= info.isIncomplete();
        }
        return incomplete;
    }
}
