// Stand-in for the photo picker (cn.finalteam.galleryfinal): what the picker needs of the app's
// image loader to draw a photo, given by a local path or an http:// URL.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);
}
