// Stand-in for the photo picker (cn.finalteam.galleryfinal): its colours and icons. The picker
// screen uses the title bar and check colours; the camera, crop and rotate icons belong to tools
// that the stand-in does not rebuild.
package cn.finalteam.galleryfinal;

public class ThemeConfig {
    int titleBarBgColor;
    int checkNornalColor;
    int checkSelectedColor;

    public static class Builder {
        private final ThemeConfig theme = new ThemeConfig();

        public Builder setTitleBarBgColor(int color) {
            theme.titleBarBgColor = color;
            return this;
        }

        /**
         * Ignores the colour, unlike GalleryFinal, which keeps it for its floating camera button.
         */
        public Builder setFabNornalColor(int color) {
            return this;
        }

        public Builder setFabPressedColor(int color) {
            return this;
        }

        public Builder setCheckNornalColor(int color) {
            theme.checkNornalColor = color;
            return this;
        }

        public Builder setCheckSelectedColor(int color) {
            theme.checkSelectedColor = color;
            return this;
        }

        public Builder setCropControlColor(int color) {
            return this;
        }

        public Builder setIconRotate(int resId) {
            return this;
        }

        public Builder setIconCrop(int resId) {
            return this;
        }

        public Builder setIconCamera(int resId) {
            return this;
        }

        public ThemeConfig build() {
            return theme;
        }
    }
}
