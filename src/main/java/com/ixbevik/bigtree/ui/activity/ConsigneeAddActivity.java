/*
 * Lets the user create or edit a customer record with name, phone, address, remark, gender and an
 * optional avatar, saved through the LeanCloud (AVOS) SDK in the background. onCreate applies the
 * theme, inflates and binds the views, then initViews fills the form from the "consignee" extra or
 * from a new record. Tapping the avatar opens GalleryFinal for one square-cropped photo, and its
 * callback keeps the local path in filepath and previews it. The submit menu item checks name and
 * phone, then saves the record directly or uploads the avatar first and saves the record in that
 * upload's callback.
 */
package com.ixbevik.bigtree.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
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
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.Consignee;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.popwindow.SelectPicPopupWindow;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.widget.RadioButton;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Screen for entering a new customer or editing an existing one, passed in as the "consignee"
 * extra. Submitting saves the screen's record: the passed-in one, or the new one.
 */
public class ConsigneeAddActivity extends StatusBarActivity implements Toolbar.OnMenuItemClickListener {

    private static final int TAKE_PICTURE = 0;

    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * Passed to GalleryFinal and handed back as requestCode. The callback does not check it.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private final int REQUEST_CODE_CROP = 1002;
    private final int REQUEST_CODE_EDIT = 1003;
    public static Bitmap bimap;
    /**
     * Caps the picker at one photo, which is why the result callback reads only the first entry.
     */
    private final int MAX_SIZE = 1;
    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;

    private SelectPicPopupWindow menuWindow;

    @Bind(R.id.consignee_name)
    protected MaterialEditText  tvName;
    @Bind(R.id.consignee_phone)
    protected MaterialEditText  tvPhone;
    @Bind(R.id.consignee_address)
    protected MaterialEditText  tvAddress;
    @Bind(R.id.consignee_remark)
    protected MaterialEditText  tvRemark;

    @Bind(R.id.consignee_gender_man)
    protected  RadioButton  rbGenderMan;

    @Bind(R.id.consignee_gender_female)
    protected  RadioButton  rbGenderFemale;


    @Bind(R.id.progress)
    protected MaterialProgressBar progressView;
    /**
     * The record shown in the form. initViews sets it, and submit writes the form values into it
     * and saves it.
     */
    private Consignee consignee;

    @Bind(R.id.consignee_item_img)
    protected CircleImageView imageView;


    private   ConsigneeAddActivity instence;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the theme it sets is in place when the
        // layout is inflated.
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consignee_add);
        // Must follow setContentView so the generated binder can find the views, and must precede
        // initViews, which uses the bound fields.
        ButterKnife.bind(this);
        instence= this;
        initViews();

    }

    private void initViews() {

        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
          // The submit menu's clicks go to onMenuItemClick, which starts the save.
          toolbar.inflateMenu(R.menu.submit);
          toolbar.setOnMenuItemClickListener(this);

          //处理性别选中事件
          CompoundButton.OnCheckedChangeListener listener=new CompoundButton.OnCheckedChangeListener()
          {

              // Keeps the two buttons exclusive. When one becomes checked, that button is checked
              // and the other is unchecked. Uncheck events are ignored, so the setChecked(false)
              // call inside does not loop. For example, checking man calls
              // rbGenderFemale.setChecked(false), which fires this listener with isChecked false
              // and ends there.
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  if(isChecked)
                  {
                       rbGenderMan.setChecked(rbGenderMan==buttonView);
                                rbGenderFemale.setChecked(rbGenderFemale==buttonView);
                  }
              }
          };
        rbGenderMan.setOnCheckedChangeListener(listener);
        rbGenderFemale.setOnCheckedChangeListener(listener);




        // The extra is null when the screen is opened for a new customer.
        consignee =getIntent().getParcelableExtra("consignee");


       if( consignee==null)
       {
           consignee =new Consignee();
           // The new record defaults to "man", so the man button starts checked.
           consignee.setGender("man");
           toolbar.setTitle("新增客户");
       }
        else
       {
           toolbar.setTitle("修改客户");
       }

        tvName.setText( consignee.getName());
        tvPhone.setText( consignee.getPhone());
        tvRemark.setText( consignee.getRemark());
        tvAddress.setText( consignee.getAddress());


        // A button is checked only on an exact match. A stored value other than "man" or "female"
        // leaves both unchecked, and submit then records "female".
        rbGenderMan.setChecked(consignee.getGender().equals("man"));
        rbGenderFemale.setChecked(consignee.getGender().equals("female"));

        // Only a record with an avatar loads it; a new record keeps the default photo.
        if (consignee.getImage() != null) {
            // Loads a 100x100 thumbnail URL for the stored avatar and shows the placeholder while
            // it loads.
            Picasso.with(this).load( consignee.getImage().getThumbnailUrl(true, 100, 100)).
                    placeholder(R.drawable.image_placeholder).into(imageView);
        }

    }


    @OnClick(R.id.consignee_item_img)
    protected void selectImgs() {

        // Turns on camera, edit and rotate, forces a square crop, and allows at most MAX_SIZE
        // photos. It preselects the previous pick, so reopening the picker shows the last choice.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setForceCrop(true)
                .setCropSquare(true)
                .setMutiSelectMaxSize(MAX_SIZE)
                .setSelected(photoInfos)
                .setEnablePreview(true)
                .build();
        // The chosen photos arrive through mOnHanlderResultCallback.
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
    }

    /**
     * Kept across picks so each new picker session starts with the previous selection.
     */
    private List<PhotoInfo> photoInfos = new ArrayList<>();
    /**
     * Stays null until a photo is picked. Whether it is empty decides if submit uploads an avatar
     * before saving.
     */
    private String filepath;

    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (resultList != null) {

                // Replaces the old selection with the new result and takes the first entry as the
                // avatar, since only one photo can be picked.
                photoInfos.clear();
                photoInfos.addAll(resultList);
                PhotoInfo photoInfo = resultList.get(0);

                filepath = photoInfo.getPhotoPath();
                DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.ic_gf_default_photo)
                        .showImageForEmptyUri(R.drawable.ic_gf_default_photo).
                                showImageOnLoading(R.drawable.ic_gf_default_photo).build();
                ImageLoader.getInstance().displayImage("file://" + filepath, imageView, options);


            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failed pick only shows the message. filepath and the previous selection stay as
            // they were.
            Toast.makeText(ConsigneeAddActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };



    /**
     * Checks name first and then phone. Only the first empty field gets an error, and nothing is
     * saved. If both are empty, only the name field shows an error.
     */
    private void onBtnNewConsigneeDoneClick() {

        String name=tvName.getText().toString();
        String phone=  tvPhone.getText().toString();
        String address=  tvAddress.getText().toString();
        String remark=  tvRemark.getText().toString();
        String gender;
        // Gender comes from the man button alone, so any other state counts as "female".
        if(rbGenderMan.isChecked())
        {
             gender="man";
        }
        else
        {
             gender="female";

        }


        if(StringUtils.isEmpty(name))
        {
            tvName.setError("姓名不能为空");
        }
        else
        if(StringUtils.isEmpty(phone))
        {
            tvPhone.setError("电话号码不能为空");
        }
        else
        {

            // The try catches only exceptions thrown while the saves are being started, such as
            // when creating the AVFile. Failures in the background saves come back through the
            // callbacks.
            try {
                // The progress bar is hidden inside the save callbacks, or when an exception is
                // caught below.
                progressView.setVisibility(View.VISIBLE);
                //上传头像信息!
                if (StringUtils.isEmpty(filepath)) {
                    // With no new photo picked, the form values are copied and the record is saved
                    // once, keeping any avatar it already had.
                    consignee.setRemark(remark);
                    consignee.setAddress(address);
                    consignee.setName(name);
                    consignee.setPhone(phone);
                    consignee.setGender(gender);

                    // Builds a new ACL granting read and write to the current user and replaces
                    // the ACL the record had before.
                    AVACL acl = new AVACL();
                    acl.setReadAccess(AVUser.getCurrentUser(), true);
                    acl.setWriteAccess(AVUser.getCurrentUser(), true);
                    consignee.setACL(acl);
                    consignee.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {
                            // The progress bar is hidden either way, but the screen closes only on
                            // success, so the user can submit again after a failure.
                            progressView.setVisibility(View.GONE);
                            if (e == null) {
                                ToastUtils.with(ConsigneeAddActivity.this).show("保存成功");
                                finish();
                            } else {
                                Log.e("BIGTREE", e.getMessage());
                                ToastUtils.with(ConsigneeAddActivity.this).show("系统正忙,请稍后再试..");
                            }
                        }
                    });
                } else {
                    // The file is named with the current time in milliseconds as text, so each
                    // upload gets a different name.
                    final AVFile avatar = AVFile.withAbsoluteLocalPath(System.currentTimeMillis() + "", filepath);
                    avatar.saveInBackground(new SaveCallback() {
                        // A failed upload stops here, so the record never refers to an avatar
                        // file that was not stored.
                        @Override
                        public void done(AVException e) {
                            if (e != null) {
                                progressView.setVisibility(View.GONE);
                                Log.e("BIGTREE", e.getMessage());
                                ToastUtils.with(ConsigneeAddActivity.this).show("系统正忙,请稍后再试..");
                                return;
                            }
                            // These values were read when submit was pressed, so edits made while
                            // the upload runs do not reach the saved record.
                            consignee.setRemark(remark);
                            consignee.setAddress(address);
                            consignee.setName(name);
                            consignee.setPhone(phone);
                            consignee.setGender(gender);

                            // Links the uploaded file to the record, replacing any earlier avatar
                            // reference.
                            consignee.setImage(avatar);
                            AVACL acl = new AVACL();
                            acl.setReadAccess(AVUser.getCurrentUser(), true);
                            acl.setWriteAccess(AVUser.getCurrentUser(), true);
                            consignee.setACL(acl);

                            //再保存用户信息!
                            consignee.saveInBackground(new SaveCallback() {
                                @Override
                                public void done(AVException e) {
                                    progressView.setVisibility(View.GONE);
                                    if (e == null) {
                                        ToastUtils.with(ConsigneeAddActivity.this).show("保存成功");
                                        finish();
                                    } else {
                                        Log.e("BIGTREE", e.getMessage());
                                        ToastUtils.with(ConsigneeAddActivity.this).show("系统正忙,请稍后再试..");
                                    }
                                }
                            });

                        }
                    });
                }
            }
            catch(Exception ex)
            {
                Log.e("BIGTREE",ex.getMessage());
                // Undoes the progress display started above, so the form can be used again.
                progressView.setVisibility(View.GONE);
                ToastUtils.with(ConsigneeAddActivity.this).show("系统正忙,请稍后再试..");
            }
        }


    }

    /**
     * 通过 R.ID 触发具体操作
     *
     * @param menuItem
     * @return whether the item was handled
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true only for the submit item, leaving every other item to default handling.
        boolean result = false;
        switch (menuItem.getItemId()) {
            case R.id.action_submit:
                result = true;
                onBtnNewConsigneeDoneClick();
                break;


        }
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public byte[] getAvatarBytes() {
        // Decodes the placeholder drawable and encodes it as JPEG at quality 80, returning the
        // compressed bytes.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image_placeholder);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }
}
