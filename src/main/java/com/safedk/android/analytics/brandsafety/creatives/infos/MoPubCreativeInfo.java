/*
 * Holds one creative's ids, click and video URLs, attempt tag and a JSON object of extra fields
 * for the network named in the annotation. getKey extends the base key with the DSP creative id,
 * ad group id and JSON text, and toBundle copies the ids and every JSON field into the base
 * bundle. isIncomplete checks the ids, then applies stricter checks when the JSON marks a
 * marketplace creative. MoPubCreativeInfoContainer reads attemptTag directly to index a group of
 * these objects by tag.
 */
package com.safedk.android.analytics.brandsafety.creatives.infos;

import android.os.Bundle;
import android.text.TextUtils;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.annotations.AdNetworkIdentifier;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

@AdNetworkIdentifier(packageName = "com.mopub")
public class MoPubCreativeInfo extends CreativeInfo {

    private static final String DSP_CREATIVE_ID_KEY = "dspCreativeId";
    private static final String AD_GROUP_ID_KEY = "adGroupId";

    private static final String DSP_NAME_KEY = "dspName";
    private static final String NETWORK_TYPE_KEY = "networkType";

    private static final String AD_DOMAIN_KEY = "adDomain";
    private static final String BIDDER_ID_KEY = "bidderId";
    private static final String BIDDER_NAME_KEY = "bidderName";
    private static final String MARKETPLACE_NETWORK_TYPE = "marketplace";

    /**
     * These fields are package-private so the container in this package can read attemptTag
     * without a getter.
     */
    String dspCreativeId;
    String adGroupId;
    String attemptTag;
    JSONObject customData;

    public MoPubCreativeInfo(BrandSafetyUtils.AdType adType, String id, String clickUrl, String videoUrl, String dspCreativeId, String adGroupId,
                             String downstreamStruct, String attemptTag, JSONObject customData) {
        super(adType, "com.mopub", id, null, clickUrl, videoUrl, downstreamStruct);
        this.adGroupId = adGroupId;
        this.supportsMultipleCreatives = true;
        this.dspCreativeId = dspCreativeId;
        this.attemptTag = attemptTag;
        this.customData = customData;
    }

    @Override
    public String getKey() {
        // StringBuilder appends a null id as the text "null". For example, base key "K",
        // dspCreativeId "d1", adGroupId "g2" and customData {"a":"b"} give K d1 g2 joined with no
        // separators, followed by {"a":"b"}.
        StringBuilder builder = new StringBuilder(super.getKey());
        builder.append(dspCreativeId);
        builder.append(adGroupId);
        if (customData != null) {
            builder.append(customData.toString());
        }
        return builder.toString();
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();

        // Both keys are always written, even with null values, so readers see the keys in every
        // bundle.
        bundle.putString(DSP_CREATIVE_ID_KEY, dspCreativeId);
        bundle.putString(AD_GROUP_ID_KEY, adGroupId);

        // Each JSON field is stored as a string under its own name, and putString replaces any
        // earlier key of the same name. An exception ends the loop, so fields copied before it
        // stay in the bundle and the rest are dropped.
        try {
            if (customData != null) {
                Iterator<String> keys = customData.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    bundle.putString(key, customData.getString(key));
                }
            }
        } catch (JSONException ije) {
            // Ignore
        }

        return bundle;
    }

    @Override
    public boolean isIncomplete() {
        // This stays null without customData, and optString gives "" for a missing key; neither
        // value matches "marketplace".
        String networkType = null;

        if(customData != null) {
            networkType = customData.optString(NETWORK_TYPE_KEY);
        }

        // Every creative needs a non-empty ad group id and base id before any marketplace check
        // runs.
        boolean result = TextUtils.isEmpty(adGroupId) || TextUtils.isEmpty(getId());

        if (result) {
            return true;
        } else {
            // The comparison ignores case, so "Marketplace" counts. Such a creative also needs a
            // non-empty dspCreativeId and all four of dspName, adDomain, bidderId and bidderName;
            // dropping only bidderName makes it incomplete.
            if (MARKETPLACE_NETWORK_TYPE.equalsIgnoreCase(networkType)) {
                if (customData != null) {
                    return TextUtils.isEmpty(dspCreativeId)
                            || !customData.has(DSP_NAME_KEY)
                            || !customData.has(AD_DOMAIN_KEY)
                            || !customData.has(BIDDER_ID_KEY)
                            || !customData.has(BIDDER_NAME_KEY);
                } else {
                    // If this is a marketplace creative then this info should be there.
                    return true;
                }
            }
            // Reaching this point means both ids are present and the creative is not a marketplace
            // one, so this returns false.
            return result;
        }
    }
}
