/*
 * Creates a new order or edits one passed in the intent extra "order", showing its fields in a
 * form and keeping four status radio buttons mutually exclusive. Commodity and consignee are
 * chosen on separate screens started for a result, and onActivityResult replaces the held
 * commodity and consignee with the returned choices. The submit menu item validates the form,
 * computes the total, copies every field into the order, then shows the total in a confirmation
 * dialog; the order is saved in the background only after the user confirms, and the screen closes
 * once the save succeeds.
 */
package com.ixbevik.bigtree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.toolsfinal.StringUtils;

import com.avos.avoscloud.AVACL;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SaveCallback;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.model.Consignee;
import com.ixbevik.bigtree.model.Order;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.rey.material.app.DatePickerDialog;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.TimePickerDialog;
import com.rey.material.widget.RadioButton;

import java.text.SimpleDateFormat;

import me.drakeet.materialdialog.MaterialDialog;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 新增或修改订单
 */
public class OrderAddActivity extends StatusBarActivity implements Toolbar.OnMenuItemClickListener {
    /**
     * Request codes for the two chooser screens; onActivityResult compares them against the result
     * code the chooser returns.
     */
    public static final int FOR_CHOICE_COMMODITY = 10000;
    public static final int FOR_CHOICE_CONSIGNEE = 10001;

    private OrderAddActivity instence;

    @Bind(R.id.main_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.order_commodity)
    protected MaterialEditText tvCommodity;
    @Bind(R.id.order_carriage)
    protected MaterialEditText tvCarriage;
    @Bind(R.id.order_consignee)
    protected MaterialEditText tvConsignee;
    @Bind(R.id.order_remark)
    protected MaterialEditText tvRemark;
    @Bind(R.id.order_discount)
    protected MaterialEditText tvDiscount;
    @Bind(R.id.order_makerName)
    protected MaterialEditText tvMakerName;
    @Bind(R.id.order_number)
    protected MaterialEditText tvNumber;
    @Bind(R.id.order_model)
    protected MaterialEditText tvModel;
    @Bind(R.id.order_lastDeliveryDate)
    protected MaterialEditText tvLastDeliveryDate;
    @Bind(R.id.order_preferential)
    protected MaterialEditText tvPreferential;
    @Bind(R.id.order_makerPhone)
    protected MaterialEditText tvMakerPhone;
    @Bind(R.id.progress)
    protected MaterialProgressBar progressView;
    @Bind(R.id.order_status_init)
    protected RadioButton rbStatusInit;
    @Bind(R.id.order_status_shipped)
    protected RadioButton rbStatusShipped;
    @Bind(R.id.order_status_payed)
    protected RadioButton rbStatusPayed;
    @Bind(R.id.order_status_done)
    protected RadioButton rbStatusDone;

    /**
     * Current selections, starting from the order's own commodity and consignee, replaced by
     * chooser results and written back into the order on save.
     */
    private Commodity commodity;
    private Consignee consignee;
    private Order order;

    /**
     * Recomputed on every submit; the text form is the formula with its numbers filled in, shown
     * as the confirmation dialog's message.
     */
    private double totalAmount;
    private String totalAmountText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be configured before super.onCreate so that the window is created with
        // it.
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_add);
        // Binding must follow setContentView because the required lookups need the inflated views.
        ButterKnife.bind(this);
        instence=this;

        toolbar.setNavigationOnClickListener( new NavigationFinishClickListener(this));
        toolbar.inflateMenu(R.menu.submit);
        toolbar.setOnMenuItemClickListener(this);


        // A parcelled order means edit mode; without one, a fresh order is built so the text fills
        // below never read a null commodity or consignee.
        order=getIntent().getParcelableExtra("order");
        if(order==null){
            order=new Order();
            //新订单需要初始化商品和收货人，并且状态为未发货
            order.setCommodity(new Commodity());
            order.setConsignee(new Consignee());
            // New orders start as "init", so exactly one status button ends up checked below.
            order.setStatus("init");
            toolbar.setTitle("新增订单");
        }else{
            toolbar.setTitle("修改订单");
        }

        tvCommodity.setText(order.getCommodity().getName());

        tvCarriage.setText(order.getCarriage());

        tvConsignee.setText(order.getConsignee().getName());
        tvRemark.setText(order.getRemark());

        tvDiscount.setText(order.getDiscount());
        tvMakerName.setText(order.getMakerName());
        tvMakerPhone.setText(order.getMakerPhone());
        tvLastDeliveryDate.setText(order.getLastDeliveryDate());
        tvPreferential.setText(order.getPreferential());
        tvModel.setText(order.getModel());
        tvNumber.setText(order.getNumber());

        commodity=order.getCommodity();
        consignee=order.getConsignee();

        // When a button becomes checked, every button is set to whether it is that button, which
        // unchecks the other three. Those uncheck events arrive with isChecked false and are
        // ignored, so the listener does not loop.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rbStatusInit.setChecked(rbStatusInit == buttonView);
                    rbStatusShipped.setChecked(rbStatusShipped == buttonView);
                    rbStatusPayed.setChecked(rbStatusPayed == buttonView);
                    rbStatusDone.setChecked(rbStatusDone == buttonView);
                }
            }
        };

        rbStatusInit.setOnCheckedChangeListener(listener);
        rbStatusShipped.setOnCheckedChangeListener(listener);
        rbStatusPayed.setOnCheckedChangeListener(listener);
        rbStatusDone.setOnCheckedChangeListener(listener);

        // These calls run through the listener installed above. If the status matches none of the
        // four strings, no button is checked, and a null status throws here.
        rbStatusInit.setChecked(order.getStatus().equals("init"));
        rbStatusShipped.setChecked(order.getStatus().equals("shipped"));
        rbStatusPayed.setChecked(order.getStatus().equals("payed"));
        rbStatusDone.setChecked(order.getStatus().equals("done"));
    }

    @Nullable
    @OnClick(R.id.order_consignee)
    protected void onBtnAddConsigneeClick() {
        // The forChoice flag asks the chooser screen to return a pick; the reply is handled in
        // onActivityResult.
        Intent intent = new Intent(this, ConsigneeActivity.class);
        intent.putExtra("forChoice",true);
        startActivityForResult(intent, FOR_CHOICE_CONSIGNEE);
    }

    @Nullable
    @OnClick(R.id.order_commodity)
    protected void onBtnAddCommodityClick() {
        Intent intent = new Intent(this, CommodityActivity.class);
        intent.putExtra("forChoice",true);
        startActivityForResult(intent, FOR_CHOICE_COMMODITY);
    }



    @Nullable
    @OnClick(R.id.order_lastDeliveryDate)
    protected void onBtnAddDateTimeClick() {
        // This is a two-step picker: confirming the date opens a time picker, and confirming the
        // time writes "date time" into the field. Cancelling either step shows a toast and leaves
        // the field unchanged.
        Dialog.Builder builder = new DatePickerDialog.Builder(R.style.Material_App_Dialog_DatePicker_Light) {
            @Override
            public void onPositiveActionClicked(DialogFragment fragment) {
                DatePickerDialog dialog = (DatePickerDialog) fragment.getDialog();
                // The date is formatted with the default locale's date style and captured for the
                // inner time callback, which runs later.
                String date=dialog.getFormattedDate(SimpleDateFormat.getDateInstance());

                super.onPositiveActionClicked(fragment);

                Dialog.Builder builder = new TimePickerDialog.Builder(R.style.Material_App_Dialog_TimePicker_Light,
                        24, 0) {
                    @Override
                    public void onPositiveActionClicked(DialogFragment fragment) {
                        TimePickerDialog dialog = (TimePickerDialog) fragment.getDialog();
                        super.onPositiveActionClicked(fragment);
                        tvLastDeliveryDate.setText(date+" "+ dialog.getFormattedTime(SimpleDateFormat.getTimeInstance()));
                    }

                    @Override
                    public void onNegativeActionClicked(DialogFragment fragment) {
                        Toast.makeText(OrderAddActivity.this, "Cancelled", Toast.LENGTH_SHORT).show();
                        super.onNegativeActionClicked(fragment);
                    }
                };

                builder.positiveAction("确认")
                        .negativeAction("取消");

                DialogFragment timeFragment = DialogFragment.newInstance(builder);
                timeFragment.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onNegativeActionClicked(DialogFragment fragment) {
                Toast.makeText(OrderAddActivity.this, "Cancelled", Toast.LENGTH_SHORT).show();
                super.onNegativeActionClicked(fragment);
            }
        };

        builder.positiveAction("确认")
                .negativeAction("取消");

        DialogFragment fragment = DialogFragment.newInstance(builder);
        fragment.show(getSupportFragmentManager(), null);

    }






    /**
     * Checks run in this order: commodity, carriage, consignee, maker name, maker phone, number.
     * The first empty one gets an error and stops the submit, so only one error shows at a time.
     * Remark, model and delivery date may be empty. An empty discount defaults to "1.0" and an
     * empty preferential amount defaults to "0".
     */
    protected void onBtnNewOrderDoneClick() {
        final String mCommodity = tvCommodity.getText().toString();

        String mCarriage = tvCarriage.getText().toString();

        String mConsignee = tvConsignee.getText().toString();
        String mRemark = tvRemark.getText().toString();
        String mDiscount = tvDiscount.getText().toString();
        String mMakerName=tvMakerName.getText().toString();
        String mLastDeliveryDate=tvLastDeliveryDate.getText().toString();
        String mPreferential=tvPreferential.getText().toString();
        String mMakerPhone=tvMakerPhone.getText().toString();
        String mModel=tvModel.getText().toString();
        final String mNumber=tvNumber.getText().toString();

        if (StringUtils.isEmpty(mCommodity)) {
            tvCommodity.setError("商品名字不能为空");
            return;
        }
        if (StringUtils.isEmpty(mCarriage)) {
            tvCarriage.setError("运费不能为空");
            return;
        }
        if (StringUtils.isEmpty(mConsignee)) {
            tvConsignee.setError("收货人不能为空");
            return;
        }
        if (StringUtils.isEmpty(mMakerName)) {
            tvMakerName.setError("下单人姓名不能为空");
            return;
        }
        if (StringUtils.isEmpty(mMakerPhone)) {
            tvMakerPhone.setError("下单人电话不能为空");
            return;
        }
        if (StringUtils.isEmpty(mNumber)) {
            tvNumber.setError("数量不能为空");
            return;
        }
        if (StringUtils.isEmpty(mDiscount)) {
            mDiscount="1.0";
        }

        if (StringUtils.isEmpty(mPreferential)) {
            mPreferential="0";
        }

        //(商品单价*数量)*折扣率-优惠金额+运费
        totalAmount=Double.valueOf(commodity.getSalePrice())*Integer.valueOf(mNumber)* Double.valueOf(mDiscount)- Double
                .valueOf(mPreferential)+ Double.valueOf(mCarriage);

        // %f prints six decimals, so the example above reads
        // ((10.000000*3)*0.900000)-2.000000+5.000000 = 30.000000.
        totalAmountText=String.format("((%f*%d)*%f)-%f+%f = %f",
                Double.valueOf(commodity.getSalePrice()),
                Integer.valueOf(mNumber),
                Double.valueOf(mDiscount),
                Double.valueOf(mPreferential),
                Double.valueOf(mCarriage),totalAmount);

        // If several buttons were somehow checked, the first match in the order done, init, payed,
        // shipped wins. If none is checked, the order keeps its previous status.
        if(rbStatusDone.isChecked()){
            order.setStatus("done");
        }else if(rbStatusInit.isChecked()){
            order.setStatus("init");
        }else if(rbStatusPayed.isChecked()){
            order.setStatus("payed");
        }else if(rbStatusShipped.isChecked()){
            order.setStatus("shipped");
        }

        order.setRemark(mRemark);
        order.setCarriage(mCarriage);
        order.setDiscount(mDiscount);
        order.setLastDeliveryDate(mLastDeliveryDate);
        order.setPreferential(mPreferential);
        // The held commodity and consignee objects are stored, not the typed names; the typed text
        // is only checked for emptiness.
        order.setCommodity(commodity);
        order.setNumber(mNumber);
        order.setModel(mModel);
        order.setMakerName(mMakerName);
        order.setMakerPhone(mMakerPhone);
        order.setConsignee(consignee);
        // The amount is stored as text from String.valueOf, so 30.0 becomes "30.0".
        order.setAmount(String.valueOf(totalAmount));

        // Gives the current user read and write access on this order.
        AVACL avacl = new AVACL();
        avacl.setReadAccess(AVUser.getCurrentUser(), true);
        avacl.setWriteAccess(AVUser.getCurrentUser(), true);
        order.setACL(avacl);


        // The progress bar stays visible while the dialog is open and is hidden on cancel or when
        // the save completes.
        progressView.setVisibility(View.VISIBLE);

        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("订单总价确认");
        mMaterialDialog.setMessage(totalAmountText);



        mMaterialDialog.setPositiveButton("确认保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save is asynchronous. Its callback hides the progress bar and dismisses the
                // dialog whatever the outcome. Success closes the screen; failure logs the message
                // and leaves the form open so the user can submit again.
                order.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(AVException e) {
                        progressView.setVisibility(View.GONE);
                        mMaterialDialog.dismiss();
                        if (e == null) {
                            ToastUtils.with(OrderAddActivity.this)
                                    .show("保存成功");
                            finish();
                        } else {
                            Log.e("BIGTREE", e.getMessage());
                            ToastUtils.with(OrderAddActivity.this)
                                    .show("系统正忙,请稍后再试..");
                        }
                    }
                });
            }
        })
        .setNegativeButton("再看看", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling discards nothing: the order object already holds the copied fields,
                // and a later submit recomputes and overwrites them.
                mMaterialDialog.dismiss();
                progressView.setVisibility(View.GONE);
            }
        });

        mMaterialDialog.show();
    }



    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the submit action is handled, and false is returned for every item.
        switch (item.getItemId()) {
            case R.id.action_submit:
                onBtnNewOrderDoneClick();
                break;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data, such as when the chooser is left without picking, changes
        // nothing.
        if(data != null)
        switch (resultCode) {
            case FOR_CHOICE_COMMODITY:
                // Replaces the selection only if the chooser returned a commodity, and also fills
                // the model field from it.
                if(data.getParcelableExtra("commodity") != null) {
                    commodity=data.getParcelableExtra("commodity");
                    tvCommodity.setText(commodity.getName());
                    tvModel.setText(commodity.getModel());
                }
                break;
            case FOR_CHOICE_CONSIGNEE:
                if(data.getParcelableExtra("consignee") != null) {
                    consignee=data.getParcelableExtra("consignee");
                    tvConsignee.setText(consignee.getName());
                    // Choosing a consignee also overwrites the maker name and phone with the
                    // consignee's name and phone.
                    tvMakerName.setText(consignee.getName());
                    tvMakerPhone.setText(consignee.getPhone());
                }
                break;
        }
    }
}
