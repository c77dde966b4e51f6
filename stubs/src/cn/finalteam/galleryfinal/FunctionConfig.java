// Stand-in for the photo picker (cn.finalteam.galleryfinal): what one opening of the picker may
// do. The stand-in keeps the selection limit and the photos already selected; camera, edit, crop,
// rotate and preview belong to tools that it does not rebuild.
package cn.finalteam.galleryfinal;

import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class FunctionConfig {
    int maxSize = 1;
    final ArrayList<String> selected = new ArrayList<>();

    public static class Builder {
        private final FunctionConfig config = new FunctionConfig();

        /**
         * Camera, edit, crop, rotate, square crop, forced crop and preview are ignored here,
         * unlike the library, which acts on each.
         */
        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setEnableRotate(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public Builder setMutiSelectMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setSelected(List<PhotoInfo> photos) {
            config.selected.clear();
            for (PhotoInfo photo : photos) {
                config.selected.add(photo.getPhotoPath());
            }
            return this;
        }

        public FunctionConfig build() {
            return config;
        }
    }
}
