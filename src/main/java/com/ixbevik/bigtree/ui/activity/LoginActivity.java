/*
 * Logs a user in to AVOSCloud by phone number and SMS code, or through WeChat OAuth. Both paths
 * end by writing the user's object id into the current installation, opening MainActivity and
 * finishing this screen. The toolbar's submit item starts the phone path: request a code, ask for
 * it in a dialog, then sign up or log in with it. The WeChat button starts the Umeng path: OAuth,
 * then a profile fetch, then loginWithAuthData. progressView is the spinner both paths share; each
 * path shows it at the start and hides it on each result or cancel. smsDialog keeps the latest
 * code dialog so a rejected code can be typed again.
 */
package com.ixbevik.bigtree.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestMobileCodeCallback;
import com.avos.avoscloud.SaveCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.ui.base.StatusBarActivity;
import com.ixbevik.bigtree.ui.exception.AVExceptionJSONObject;
import com.ixbevik.bigtree.ui.listener.NavigationFinishClickListener;
import com.ixbevik.bigtree.ui.widget.ThemeUtils;
import com.ixbevik.bigtree.ui.widget.ToastUtils;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import me.drakeet.materialdialog.MaterialDialog;
import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class LoginActivity extends StatusBarActivity implements Toolbar.OnMenuItemClickListener{
    /**
     * These stay null until ButterKnife.bind in onCreate, and the binder clears them on unbind.
     */
    @Bind(R.id.login_toolbar)
    protected Toolbar toolbar;
    @Bind(R.id.login_phone)
    protected MaterialEditText editPhone;
    @Bind(R.id.progress)
    protected MaterialProgressBar progressView;
    /**
     * Assigned on each WeChat tap before OAuth starts, so it is set whenever umAuthListener runs.
     */
    private UMShareAPI mShareAPI;
    /**
     * The SMS code dialog, shown again when a login with its code fails.
     */
    private MaterialDialog smsDialog;
    private static final int REQUEST_QRCODE = 100;
    /**
     * The first onComplete receives the OAuth map (data) and then requests the profile map (info).
     * The nested listener needs both maps, which is why data is final and captured.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
                @Override
                public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> info) {
                    Map<String,Object> user = new HashMap<String,Object>();
                    Set<String> keys= info.keySet();
                    for(String key:keys) {
                        user.put(key, info.get(key));
                        Log.i("xxxxxxx:",key+"---"+info.get(key));
                    }
                    // The token and expiry come from the OAuth map and openid from the profile
                    // map, all under the platform name "weixin".
                    AVUser.AVThirdPartyUserAuth authData = new AVUser.AVThirdPartyUserAuth(data.get("access_token"), data.get("expires_in"), "weixin", info.get("openid"));
                    AVUser.loginWithAuthData(authData, new LogInCallback() {
                        @Override
                        public void done(AVUser avUser, AVException e) {
                            // Hidden before the branch, so the spinner ends on both success and
                            // failure.
                            progressView.setVisibility(View.GONE);
                            if (e == null) {
                                // The WeChat nickname becomes the username. The user and
                                // installation saves run in the background and the screen does not
                                // wait for either.
                                avUser.setUsername(info.get("nickname"));
                                avUser.saveInBackground();
                                AVInstallation.getCurrentInstallation().put("userId", avUser.getObjectId());
                                AVInstallation.getCurrentInstallation().saveInBackground();
                                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                               // finish takes login off the back stack, so Back from MainActivity
                               // does not return here.
                               finish();
                            } else {
                                ToastUtils.with(LoginActivity.this).show("登陆失败");
                                Log.e("BIGTREE",e.getMessage());
                            }
                        }
                    });
                }

                // A failed or cancelled profile step ends the spinner as the OAuth step does.
                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    progressView.setVisibility(View.GONE);
                    ToastUtils.with(LoginActivity.this).show("授权失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    progressView.setVisibility(View.GONE);
                    ToastUtils.with(LoginActivity.this).show("授权取消");
                }
            });
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // An OAuth failure or cancel ends the WeChat path before any profile request.
            progressView.setVisibility(View.GONE);
            ToastUtils.with(LoginActivity.this).show("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            progressView.setVisibility(View.GONE);
            ToastUtils.with(LoginActivity.this).show("授权取消");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView so the chosen light or dark theme applies
        // when the layout is inflated.
        ThemeUtils.configThemeBeforeOnCreate(this, R.style.AppThemeLight, R.style.AppThemeDark);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // Must come before the next line, which uses the bound progressView.
        ButterKnife.bind(this);
        progressView.setVisibility(View.GONE);

        toolbar.setNavigationOnClickListener(new NavigationFinishClickListener(this));
        // The submit item reaches onMenuItemClick, which starts the phone login.
        toolbar.inflateMenu(R.menu.submit);
        toolbar.setOnMenuItemClickListener(this);
    }

    protected void onBtnLoginClick(){
        // Only length is checked, and on the untrimmed text. "12345678901" passes and "1234567890"
        // fails. " 1234567890 " is 12 characters, so it passes, and after the trim below 10 digits
        // are sent.
        if(editPhone.getText().length()<11) {
            editPhone.setError("手机号码不正确");
        }else {
            final String phone = editPhone.getText().toString().trim();
            progressView.setVisibility(View.VISIBLE);
            // On success the code dialog opens. On failure the spinner is hidden and the error is
            // shown on the phone field.
            AVOSCloud.requestSMSCodeInBackground(phone, new RequestMobileCodeCallback() {
                @Override
                public void done(AVException e) {
                    if (e==null) {
                        // The spinner stays on while the dialog is open; only its cancel button or
                        // the login result hides it.
                        showSimpleInputDialog("请输入验证码", new SimpleInputDialogListner() {
                            @Override
                            public void onConfirm(String smsCode) {
                                //注册
                                AVUser.signUpOrLoginByMobilePhoneInBackground(phone, smsCode, new LogInCallback<AVUser>() {

                                    @Override
                                    public void done(AVUser avUser, AVException e) {
                                        progressView.setVisibility(View.GONE);
                                        // filterException is true only for a null exception, so
                                        // this branch is the successful login.
                                        if (filterException(e)) {
                                            //登陆成功，写入用户信息
                                            AVInstallation.getCurrentInstallation().put("userId", avUser.getObjectId());
                                            // MainActivity opens only after the installation save
                                            // succeeds. If the save fails, a toast is shown and
                                            // the user stays on this screen.
                                            AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {
                                                @Override
                                                public void done(AVException e) {
                                                    if (e == null) {
                                                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                                                        finish();
                                                    } else {
                                                        ToastUtils.with(LoginActivity.this).show("登陆失败");
                                                    }
                                                }
                                            });
                                        } else {
                                            Gson gson = new Gson();
                                            // The exception message is parsed as JSON; a message
                                            // that is not JSON of that shape is shown as it is.
                                            AVExceptionJSONObject jsonObject = null;
                                            try {
                                                jsonObject = gson.fromJson(e.getMessage(),AVExceptionJSONObject.class);
                                            } catch (JsonSyntaxException notJson) {
                                            }
                                            // When the parsed object has a non-null error, that
                                            // text is shown; otherwise the raw exception message
                                            // is shown.
                                            String error = jsonObject != null && jsonObject.getError() != null ? jsonObject.getError() : e.getMessage();
                                            ToastUtils.with(LoginActivity.this).show(error);
                                            editPhone.setError(error);
                                            // The code can be typed again in the same dialog.
                                            smsDialog.show();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // The code request failed. The spinner is hidden here because no dialog
                        // exists yet to keep the flow going, and the error is read the same way as
                        // for a failed login.
                        progressView.setVisibility(View.GONE);
                        Gson gson = new Gson();
                        AVExceptionJSONObject jsonObject = null;
                        try {
                            jsonObject = gson.fromJson(e.getMessage(),AVExceptionJSONObject.class);
                        } catch (JsonSyntaxException notJson) {
                        }
                        String error = jsonObject != null && jsonObject.getError() != null ? jsonObject.getError() : e.getMessage();
                        ToastUtils.with(LoginActivity.this).show(error);
                        editPhone.setError(error);
                    }
                }
            });
        }
    }

    /**
     * Each call builds a new dialog and overwrites smsDialog, so a reopen after a failed login
     * shows the latest one. runOnUiThread runs the block at once on the UI thread and posts it
     * otherwise, since it may be called from a request callback.
     */
    protected void showSimpleInputDialog( final String title, final SimpleInputDialogListner listner){
        // UI Thread
        LoginActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final MaterialDialog mMaterialDialog = new MaterialDialog(LoginActivity.this);
                smsDialog = mMaterialDialog;
                // The inflated layout holds the sms_code field that the confirm button reads.
                View view = LoginActivity.this.getLayoutInflater().inflate(R.layout.materialdialog_layout, null);
                mMaterialDialog.setContentView(view);
                mMaterialDialog.setPositiveButton("确认",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        String code = ((MaterialEditText)view.findViewById(R.id.sms_code)).getText().toString();
                        // An empty code is ignored, and the dialog stays open. A code closes the
                        // dialog while its login runs, so one tap starts one login request.
                        if (code.length()>0 && listner!=null){
                            mMaterialDialog.dismiss();
                            listner.onConfirm(code);
                        }
                    }
                }).setNegativeButton("再看看",new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // Cancelling ends the phone login with no request running, so the spinner
                        // is hidden here.
                        mMaterialDialog.dismiss();
                        progressView.setVisibility(View.GONE);
                    }
                });
                mMaterialDialog.show();
            }
        });

    }

    protected boolean filterException(Exception e){
        // Returns true only for a null exception; the phone login uses it as its success test.
        return e==null;
    }

    /**
     * The binder attaches this handler to the button, so onCreate never sets it.
     */
    @OnClick(R.id.wechat_btn)
    protected void onBtnWechatClick(){
        // The spinner stays on until the LeanCloud login answers, or the OAuth step fails or is
        // cancelled.
        progressView.setVisibility(View.VISIBLE);
        mShareAPI = UMShareAPI.get(this);
        SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean res = false;
        // Only action_submit is handled and returns true; other items return false.
        switch (item.getItemId()) {
            case R.id.action_submit:{
                onBtnLoginClick();
                res = true;
            }
            break;
        }
        return res;
    }

    /**
     * onConfirm receives the text of the sms_code field and is only called when that text is not
     * empty.
     */
    public interface SimpleInputDialogListner{
        void onConfirm(String code);
    }

}
