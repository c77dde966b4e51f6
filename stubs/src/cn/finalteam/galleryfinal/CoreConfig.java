// Stand-in for the photo picker (cn.finalteam.galleryfinal): the picker's context, image loader,
// theme and default functions, set once by GalleryFinal.init.
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    final Context context;
    final ImageLoader imageLoader;
    final ThemeConfig theme;
    FunctionConfig functionConfig;

    private CoreConfig(Context context, ImageLoader imageLoader, ThemeConfig theme) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.theme = theme;
    }

    public static class Builder {
        private final CoreConfig config;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig theme) {
            config = new CoreConfig(context, imageLoader, theme);
        }

        /**
         * The debug flag is dropped here, unlike GalleryFinal, whose builder stores it in the
         * config.
         */
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            config.functionConfig = functionConfig;
            return this;
        }

        public CoreConfig build() {
            return config;
        }
    }
}
