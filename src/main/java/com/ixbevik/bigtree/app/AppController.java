/*
 * Runs once per process before any activity and sets up app-wide state. It stores itself in a
 * static context and registers the typed cloud models. It then starts the LeanCloud SDK with crash
 * reporting, debug logging and a default push activity. It configures the GalleryFinal picker and
 * both image loaders, sets the WeChat keys, installs a global uncaught-exception handler and
 * starts an update check. getContext() returns null until this method has run.
 */
package com.ixbevik.bigtree.app;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.PushService;
import com.ixbevik.bigtree.R;
import com.ixbevik.bigtree.model.AD;
import com.ixbevik.bigtree.model.Commodity;
import com.ixbevik.bigtree.model.Consignee;
import com.ixbevik.bigtree.model.Order;
import com.ixbevik.bigtree.ui.activity.MainActivity;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.PlatformConfig;
import com.umeng.update.UmengUpdateAgent;

public class AppController extends Application {

    public static final String TAG = "BIGTREE";
    /**
     * Assigned only in onCreate and never cleared; it holds the Application, so it lives as long
     * as the process.
     */
    private static Context context;
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        // The framework requires super.onCreate() to be called before any other setup.
        super.onCreate();

        // Set first so that every later call in this method, and any code they trigger, can
        // already use getContext().
        context = this;
        // Registering the subclasses lets fetched records of these class names come back as the
        // typed models. The casts in Order.getCommodity and Order.getConsignee depend on this.
        AVObject.registerSubclass(AD.class);
        AVObject.registerSubclass(Order.class);
        AVObject.registerSubclass(Consignee.class);
        AVObject.registerSubclass(Commodity.class);

        // SDK 初始化，第一个参数是 Context
        AVOSCloud.initialize(this, "YOUR_LEANCLOUD_APP_ID","YOUR_LEANCLOUD_APP_KEY");
        // 启用错误报告和异常跟踪功能
        AVAnalytics.enableCrashReport(getApplicationContext(), true);
        // 启用 LastModify
        AVOSCloud.setLastModifyEnabled(true);
        // 开启测试模式，会打印出异常信息，建议不要在发布的版本中打开
        AVOSCloud.setDebugLogEnabled(true);
        // 默认场景下，用于处理推送消息的 Activity
        PushService.setDefaultPushCallback(this, MainActivity.class);

        // 设置 GalleryFinal
        ThemeConfig theme = new ThemeConfig.Builder()
                .setTitleBarBgColor(R.color.color_primary)
                .setFabNornalColor(Color.RED)
                .setFabPressedColor(Color.BLUE)
                .setCheckNornalColor(Color.WHITE)
                .setCheckSelectedColor(Color.BLACK)
                        //总体样式
                .setIconRotate(R.mipmap.ic_action_repeat)
                .setIconCrop(R.mipmap.ic_action_crop)
                .setIconCamera(R.mipmap.ic_action_camera)
                .setFabNornalColor(R.color.color_primary)
                .setTitleBarBgColor(Color.rgb(0xfc, 0xAB, 0x00))
                .setFabNornalColor(Color.rgb(0xfc, 0xAB, 0x00))
                .setFabPressedColor(Color.rgb(0xE6, 0x4A, 0x19))
                .setCheckSelectedColor(Color.rgb(0xfc, 0xAB, 0x00))
                .setCropControlColor(Color.rgb(0xfc, 0xAB, 0x00))
                .build();
        // setCropSquare forces a 1:1 crop frame; camera, edit, crop, rotate and preview are all
        // switched on in the picker.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .build();
        // GalleryFinal draws its images through the Picasso adapter. The Universal Image Loader
        // singleton is initialised separately with defaults, because it throws if used before
        // init.
        ImageLoader imageloader = new PicassoImageLoader();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // Uses the static context set above, so it is non-null here.
        CoreConfig coreConfig = new CoreConfig.Builder(context, imageloader, theme)
                .setDebug(false)
                .setFunctionConfig(functionConfig)
                .build();
        // This must run before any GalleryFinal picker is opened.
        GalleryFinal.init(coreConfig);

        //UMeng 配置微信
        PlatformConfig.setWeixin( "YOUR_WEIXIN_APP_ID" , "YOUR_WEIXIN_APP_SECRET" );

        // 异常管理
        Thread.setDefaultUncaughtExceptionHandler(new AppExceptionHandler(this));

        //更新管理
        UmengUpdateAgent.update(this);
    }
}
