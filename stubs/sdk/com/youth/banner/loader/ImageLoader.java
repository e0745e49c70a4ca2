// Stand-in for youth banner 1.4 (com.youth.banner), which no registry here serves: the app's subclass puts
// one image path into the ImageView the Banner made for it.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
