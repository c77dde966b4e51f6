// Stand-in for the social sign-in SDK (com.umeng.socialize): the app ids of the platforms.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
    static final Map<SHARE_MEDIA, String> appIds = new EnumMap<>(SHARE_MEDIA.class);

    /**
     * The secret is dropped here; the SDK keeps it with the app id.
     */
    public static void setWeixin(String appId, String appSecret) {
        appIds.put(SHARE_MEDIA.WEIXIN, appId);
    }
}
