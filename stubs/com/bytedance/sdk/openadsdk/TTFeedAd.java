// Stand-in for the CSJ/Pangle SDK's TTFeedAd (com.bytedance.sdk.openadsdk.TTFeedAd): own code; the app only keeps a
// list of this type, no member is called.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd {
}
