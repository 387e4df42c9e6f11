/*
 * ButterKnife-style binding that finds the novel container and the video image in the given root
 * view and writes them into the fragment's fields; unbind sets both back to null.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class BdXiaoShuoFragment_ViewBinding implements Unbinder {
  private BdXiaoShuoFragment target;

  /**
   * This is the only constructor, so the caller must supply the fragment's root view.
   */
  public BdXiaoShuoFragment_ViewBinding(BdXiaoShuoFragment target, View source) {
    this.target = target;

    target.mNovelContainer = Utils.findRequiredViewAsType(source, R.id.novel_container, "field 'mNovelContainer'", RelativeLayout.class);
    target.mImageView_bd_shujia_video = Utils.findRequiredViewAsType(source, R.id.bd_shujia_video, "field 'mImageView_bd_shujia_video'", ImageView.class);
  }

  @Override
  public void unbind() {
    BdXiaoShuoFragment target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNovelContainer = null;
    target.mImageView_bd_shujia_video = null;
  }
}
