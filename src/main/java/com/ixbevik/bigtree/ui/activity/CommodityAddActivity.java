package com.ixbevik.bigtree.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.toolsfinal.StringUtils;

import com.avos.avoscloud.AVACL;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.ui.adapter.PictureAdapter;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.popwindow.SelectPicPopupWindow;
import com.ixbevik.bigtree.ui.view.NoScrollGridView;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Registers itself as the toolbar's menu listener, so a tap on the submit item reaches
 * onMenuItemClick.
 */
public class CommodityAddActivity extends StatusBarActivity implements Toolbar.OnMenuItemClickListener {
    public static Bitmap bimap;
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.commodity_name)
    protected MaterialEditText tvName;
    @Bind(R.id.commodity_purchase_price)
    protected MaterialEditText tvPurchasePrice;
    @Bind(R.id.commodity_sale_price)
    protected MaterialEditText tvSalePrice;
    @Bind(R.id.commodity_remark)
    protected MaterialEditText tvRemark;
    @Bind(R.id.commodity_description)
    protected MaterialEditText tvDescription;
    @Bind(R.id.commodity_total_inventory)
    protected MaterialEditText tvTotalInventory;
    @Bind(R.id.commodity_model)
    protected MaterialEditText tvModel;
    @Bind(R.id.commodity_agent_price_1)
    protected MaterialEditText tvAgentPrice1;
    @Bind(R.id.commodity_agent_price_2)
    protected MaterialEditText tvAgentPrice2;
    @Bind(R.id.commodity_agent_price_3)
    protected MaterialEditText tvAgentPrice3;
    @Bind(R.id.progress)
    protected MaterialProgressBar progressView;

    private static final int TAKE_PICTURE = 0;
    // 请求CODE
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    /**
     * Request code with which the photo preview screen is started from a grid cell.
     */
    public static final int REQUEST_CODE_PREVIEW = 1004;

    /**
     * The largest number of photos the gallery picker lets the user select in one session.
     */
    private final int MAX_SIZE = 9;

    /**
     * Set in initViews, either from the intent or as a new Commodity, then edited and saved in
     * place on submit; it is non-null once initViews has run.
     */
    private Commodity commodity = null;

    /**
     * Shared with the adapter by reference. Every update adds to, or clears and refills, this same
     * list, so the adapter sees the change after notifyDataSetChanged.
     */
    private List<PhotoInfo> photoInfos = new ArrayList<>();

    private PictureAdapter adapter;
    private String filepath;
    private SelectPicPopupWindow menuWindow;
    private NoScrollGridView noScrollGridView;
    private CommodityAddActivity instence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is configured before super.onCreate and setContentView so that the layout is
        // inflated with it.
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_add);
        // Binding must follow setContentView because the binder looks the views up in the inflated
        // layout; initViews then relies on the bound toolbar and text fields.
        ButterKnife.bind(this);
        this.instence = this;
        this.initViews();
    }

    private void initViews() {
        // The grid is looked up directly rather than bound. The transparent selector hides the
        // default press highlight on its cells.
        noScrollGridView = (NoScrollGridView) findViewById(R.id.noScrollgridview);
        noScrollGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter keeps a reference to photoInfos, which is still empty here. The list is
        // filled from the commodity further down, before the adapter is attached to the grid.
        adapter = new PictureAdapter(this, photoInfos);

        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Any cell opens the preview with the whole list, and the tapped position is not
            // passed. The list is copied into an ArrayList so it can travel as a Serializable
            // extra.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(CommodityAddActivity.this, BTPhotoPreviewActivity.class);
                intent.putExtra("photo_list", new ArrayList<>(photoInfos));
                startActivityForResult(intent, REQUEST_CODE_PREVIEW);
            }
        });


        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        toolbar.inflateMenu(R.menu.submit);
        toolbar.setOnMenuItemClickListener(this);

        // A commodity in the intent means editing. With none, a fresh Commodity is created for a
        // new entry, and both paths fill the fields from the same object.
        commodity = getIntent().getParcelableExtra("commodity");
        if (commodity == null) {
            commodity = new Commodity();
            toolbar.setTitle("新增商品");
        } else {
            toolbar.setTitle("修改商品");
        }
        tvName.setText(commodity.getName());
        tvPurchasePrice.setText(commodity.getPurchasePrice());
        tvSalePrice.setText(commodity.getSalePrice());
        tvRemark.setText(commodity.getRemark());
        tvDescription.setText(commodity.getDescription());
        tvTotalInventory.setText(commodity.getTotalInventory());
        tvModel.setText(commodity.getModel());
        tvAgentPrice1.setText(commodity.getAgentPrice1());
        tvAgentPrice2.setText(commodity.getAgentPrice2());
        tvAgentPrice3.setText(commodity.getAgentPrice3());

        // Existing images enter the list as their remote URLs. On submit these URLs are matched
        // back to the commodity's AVFiles, so those images are kept without being uploaded again.
        for(AVFile file : commodity.getImages()) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(file.getUrl());
            photoInfos.add(info);
        }
        noScrollGridView.setAdapter(adapter);
    }

    /**
     * Opens GalleryFinal's multi-select picker with the current photos preselected, up to
     * MAX_SIZE. The chosen photos arrive in mOnHanlderResultCallback, which replaces the whole
     * list.
     */
    @Nullable
    @OnClick(R.id.commodity_photo)
    protected void onBtnAddPhotoClick() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setMutiSelectMaxSize(MAX_SIZE)
                .setSelected(photoInfos)
                .setEnablePreview(true)
                .build();

        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    private void onBtnNewCommodityDoneClick() {
        String name = tvName.getText().toString();
        String purchasePrice = tvPurchasePrice.getText().toString();
        String salePrice = tvSalePrice.getText().toString();

        String remark = tvRemark.getText().toString();
        String description = tvDescription.getText().toString();
        String totalInventory = tvTotalInventory.getText().toString();
        String model = tvModel.getText().toString();
        String agentPrice1 = tvAgentPrice1.getText().toString();
        String agentPrice2 = tvAgentPrice2.getText().toString();
        String agentPrice3 = tvAgentPrice3.getText().toString();

        // Only the first empty required field gets an error per click. For example, with name and
        // purchase price both empty, just the name field is flagged and nothing is saved. Remark,
        // description, model and the agent prices may be left empty.
        if(StringUtils.isEmpty(name)) {
            tvName.setError("商品名字不能为空");
        } else if (StringUtils.isEmpty(purchasePrice)) {
            tvPurchasePrice.setError("进货价格不能为空");
        } else if (StringUtils.isEmpty(salePrice)) {
            tvSalePrice.setError("销售价格不能为空");
        } else if (StringUtils.isEmpty(totalInventory)) {
            tvTotalInventory.setError("商品库存不能为空");
        } else {
            // 图片上传
            List<AVFile> needUploadFiles = new LinkedList<>();
            // needSaveFiles becomes the commodity's full image list in display order.
            // needUploadFiles holds only the new local files, which must be stored first.
            List<AVFile> needSaveFiles = new LinkedList<>();

            try {
                for (PhotoInfo photoInfo : photoInfos) {
                    if (photoInfo.getPhotoPath().startsWith("http://")) {
                        for(AVFile file : commodity.getImages()) {
                            if (file.getUrl().equals(photoInfo.getPhotoPath())) {
                                needSaveFiles.add(file);
                            }
                        }
                    } else {
                        // The current time in milliseconds, as a decimal string, serves as the
                        // file name, and the file is read from the photo's local path when it is
                        // uploaded.
                        AVFile file = AVFile.withAbsoluteLocalPath(System.currentTimeMillis() + "", photoInfo.getPhotoPath());
                        needUploadFiles.add(file);
                        needSaveFiles.add(file);
                    }
                }

                commodity.setName(name);
                commodity.setDescription(description);
                // The image list is replaced rather than merged, so photos removed in the picker
                // or preview are dropped from the commodity when it is saved.
                commodity.setImages(needSaveFiles);
                commodity.setModel(model);
                commodity.setPurchasePrice(purchasePrice);
                commodity.setRemark(remark);
                commodity.setAgentPrice1(agentPrice1);
                commodity.setAgentPrice2(agentPrice2);
                commodity.setAgentPrice3(agentPrice3);
                commodity.setSalePrice(salePrice);
                commodity.setTotalInventory(totalInventory);
                // The ACL grants read and write access to the current user only, so other users
                // cannot see or change the saved commodity.
                AVACL acl = new AVACL();
                acl.setReadAccess(AVUser.getCurrentUser(), true);
                acl.setWriteAccess(AVUser.getCurrentUser(), true);
                commodity.setACL(acl);
                // Shown before either save path starts. Each callback outcome and the catch block
                // hide it again.
                progressView.setVisibility(View.VISIBLE);

                // With no new local files the commodity is saved directly. Otherwise the uploads
                // run first, so the saved image list refers to files that are already stored.
                if (needUploadFiles.size() == 0) {
                    commodity.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            progressView.setVisibility(View.GONE);
                            if (e == null) {
                                // On success, finishing the activity returns to the previous
                                // screen. On failure the form stays open with its input so the
                                // user can try again.
                                ToastUtils.with(CommodityAddActivity.this).show("保存成功");
                                CommodityAddActivity.this.finish();
                            } else {
                                Log.e("BIGTREE", e.getMessage());
                                ToastUtils.with(CommodityAddActivity.this).show("系统正忙,请稍后再试..");
                            }
                        }
                    });
                } else {
                    // saveFileBeforeSave uploads the listed files and calls back once. The
                    // commodity save is nested inside this callback, so it starts only after the
                    // uploads complete.
                    AVObject.saveFileBeforeSave(needUploadFiles, false, new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            // A failed upload stops here, so the commodity never refers to files
                            // that were not stored.
                            if (e != null) {
                                progressView.setVisibility(View.GONE);
                                Log.e("BIGTREE", e.getMessage());
                                ToastUtils.with(CommodityAddActivity.this).show("系统正忙,请稍后再试..");
                                return;
                            }
                            // At this point every new AVFile has been stored, so the commodity can
                            // be saved with its image list.
                            commodity.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    progressView.setVisibility(View.GONE);
                                    if (e == null) {
                                        ToastUtils.with(CommodityAddActivity.this).show("保存成功");
                                        CommodityAddActivity.this.finish();
                                    } else {
                                        Log.e("BIGTREE", e.getMessage());
                                        ToastUtils.with(CommodityAddActivity.this).show("系统正忙,请稍后再试..");
                                    }
                                }
                            });
                        }
                    });
                }
            } catch (Exception e) {
                // A photo that cannot be read stops the save; the progress bar is hidden again.
                Log.e("BIGTREE", e.getMessage());
                progressView.setVisibility(View.GONE);
                ToastUtils.with(CommodityAddActivity.this).show("系统正忙,请稍后再试..");
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the submit item; any other item reports that it was not handled.
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.action_submit:
                onBtnNewCommodityDoneClick();
                handled = true;
                break;
            default:
                break;
        }
        return handled;
    }

    //  添加商品图片
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            FunctionConfig functionConfig = new FunctionConfig.Builder()
                    .setEnableCamera(true)
                    .setEnableEdit(true)
                    .setEnableCrop(true)
                    .setEnableRotate(true)
                    .setCropSquare(true)
                    .setMutiSelectMaxSize(MAX_SIZE)
                    .setSelected(photoInfos)
                    .setEnablePreview(true)
                    .build();

            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.item_popupwindows_camera:
                    GalleryFinal.openCamera(REQUEST_CODE_CAMERA, functionConfig, mOnHanlderResultCallback);
                    break;
                case R.id.item_popupwindows_Photo:
                    GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                    break;
                default:
                    break;
            }
        }
    };

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // A null result leaves the current photos unchanged. Otherwise the picker's selection,
            // which started from the preselected list, becomes the whole list.
            if (resultList != null) {
                photoInfos.clear();
                photoInfos.addAll(resultList);
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failure only shows the picker's message and leaves the photo list untouched.
            Toast.makeText(CommodityAddActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result carrying a "photo_list" extra changes the photos. That list replaces the
        // current one completely and the grid is redrawn.
        if (data != null) {
            switch (resultCode) {
                case REQUEST_CODE_PREVIEW:
                    Serializable result = data.getSerializableExtra("photo_list");
                    if (result != null) {
                        photoInfos.clear();
                        photoInfos.addAll((List<PhotoInfo>) data.getSerializableExtra("photo_list"));
                        adapter.notifyDataSetChanged();
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
