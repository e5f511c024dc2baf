/*
 * Describes a banner creative from the ad network named in the annotation, identified by a
 * creative id, and adds an optional buyer id to the bundle the base class builds.
 */
package com.safedk.android.analytics.brandsafety.creatives.infos;

import android.os.Bundle;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.annotations.AdNetworkIdentifier;

@AdNetworkIdentifier(packageName = "com.appnexus")
public class AppNexusCreativeInfo extends CreativeInfo {

    private static final String BUYER_ID_KEY = "buyerId";
    private String buyerId;

    public AppNexusCreativeInfo(String creativeId, String buyerId) {
        // The ad type is always banner; the creative id goes in the base constructor's fourth
        // slot, and the third and last three slots are null.
        super(BrandSafetyUtils.AdType.BANNER, "com.appnexus", null, creativeId, null, null, null);
        this.buyerId = buyerId;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();

        // The buyerId key is written only when a buyer id exists, so bundles without one lack the
        // key entirely.
        if (buyerId != null) {
            bundle.putString(BUYER_ID_KEY, buyerId);
        }

        return bundle;
    }
}
