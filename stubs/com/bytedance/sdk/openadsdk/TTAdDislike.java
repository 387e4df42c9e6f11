// Stand-in for the CSJ/Pangle SDK's TTAdDislike (com.bytedance.sdk.openadsdk.TTAdDislike): own code, called members
// only; the "not interested" callback an express ad reports to.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
