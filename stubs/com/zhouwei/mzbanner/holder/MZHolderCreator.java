// Stand-in for MZBannerView (com.zhouwei.mzbanner, not on Maven Central) MZHolderCreator: own code.
package com.zhouwei.mzbanner.holder;

public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
