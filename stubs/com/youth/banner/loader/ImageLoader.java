// Stand-in for youth Banner 1.4.x (com.youth:banner) ImageLoader: own code. The app fills each page's ImageView itself.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** 给一页的 ImageView 加载图片 (path 为 setImages 传入列表的元素) */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** 创建一页的 ImageView，可覆盖 */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
