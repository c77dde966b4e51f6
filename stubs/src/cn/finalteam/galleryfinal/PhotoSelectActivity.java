// Stand-in for the photo picker's screen (cn.finalteam.galleryfinal): lists the images in the
// device's Pictures folder and the photos already selected, drawn through the app's ImageLoader,
// lets at most the configured number be checked, and on confirm hands the checked ones to the
// callback. Back closes it and hands nothing.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class PhotoSelectActivity extends Activity {
    private static final int THUMBNAIL_SIZE = 96;
    private final List<String> paths = new ArrayList<>();
    private final Set<String> checked = new HashSet<>();
    private final FunctionConfig config = GalleryFinal.functionConfig;
    private final GalleryFinal.OnHanlderResultCallback callback = GalleryFinal.callback;
    private final int requestCode = GalleryFinal.requestCode;
    private Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths.addAll(config.selected);
        checked.addAll(config.selected);
        // Photos come only from a sorted listing of the public Pictures folder, unlike
        // GalleryFinal, which reads them through the MediaStore across folders.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|webp|bmp)")
                        && !paths.contains(file.getAbsolutePath())) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        btnConfirm = new Button(this);
        btnConfirm.setId(android.R.id.button1);
        btnConfirm.setBackgroundColor(GalleryFinal.coreConfig.theme.titleBarBgColor);
        btnConfirm.setTextColor(Color.WHITE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<PhotoInfo> result = new ArrayList<>();
                for (String path : paths) {
                    if (checked.contains(path)) {
                        PhotoInfo photo = new PhotoInfo();
                        photo.setPhotoPath(path);
                        result.add(photo);
                    }
                }
                finish();
                callback.onHanlderSuccess(requestCode, result);
            }
        });
        layout.addView(btnConfirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A plain list of rows takes the place of GalleryFinal's photo grid.
        final ListView list = new ListView(this);
        list.setId(android.R.id.list);
        final PhotoAdapter adapter = new PhotoAdapter();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                if (checked.contains(path)) {
                    checked.remove(path);
                } else if (checked.size() >= config.maxSize) {
                    Toast.makeText(PhotoSelectActivity.this, "最多选择" + config.maxSize + "张", Toast.LENGTH_SHORT).show();
                } else {
                    checked.add(path);
                }
                adapter.notifyDataSetChanged();
                updateConfirm();
            }
        });
        layout.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        updateConfirm();
    }

    private void updateConfirm() {
        btnConfirm.setText("确定(" + checked.size() + "/" + config.maxSize + ")");
    }

    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(PhotoSelectActivity.this);
            ImageView image = new ImageView(PhotoSelectActivity.this);
            row.addView(image, new LinearLayout.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
            CheckBox check = new CheckBox(PhotoSelectActivity.this);
            check.setClickable(false);
            check.setFocusable(false);
            check.setText(new File(paths.get(position)).getName());
            check.setChecked(checked.contains(paths.get(position)));
            ThemeConfig theme = GalleryFinal.coreConfig.theme;
            check.setButtonTintList(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                    new int[]{theme.checkSelectedColor, theme.checkNornalColor}));
            row.addView(check);
            GalleryFinal.coreConfig.imageLoader.displayImage(PhotoSelectActivity.this, paths.get(position), image,
                    new ColorDrawable(Color.LTGRAY), THUMBNAIL_SIZE, THUMBNAIL_SIZE);
            return row;
        }
    }
}
