/*
 * Sets up the app process when it starts. It initialises the push service, the xUtils helpers,
 * analytics and WeChat sharing, screen auto-sizing, and an upload configuration. It also records a
 * static instance of itself and imports the bundled word and affix-word databases. The user token
 * from SharedPreferences is read at startup and kept in memory, so later calls to getToken skip
 * the disk read.
 */
package com.lorsalin.englishtraining;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.lorsalin.englishtraining.db.DatabaseHelper;
import com.lorsalin.englishtraining.db.FixDatabaseHelper;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import me.jessyan.autosize.AutoSizeConfig;

import org.xutils.x;

public class MyApplication extends MultiDexApplication {
    public static final boolean ENCRYPTED = true;
    /**
     * getInstance returns null until onCreate assigns this field.
     */
    private static MyApplication myApplicationInstance;
    public String token;

    public static MyApplication getInstance() {
        return myApplicationInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // 极光推送
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // 初始化
        x.Ext.init(this);
        // 是否输出debug日志
        x.Ext.setDebug(false);

        // 友盟统计问题SDK相关
        // 参数1:上下文
        // 参数2:友盟APP key,替换成在友盟官网申请的K
        // 参数3:友盟数据分析渠道名称
        // 参数4:表示设备类型为手机还是平板,①UMConfigure.DEVICE_TYPE_PHONE②UMConfigure.DEVICE_TYPE_BOX
        // 参数5:Push推送业务中的Secret
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        AutoSizeConfig.getInstance()
                .setUseDeviceSize(true)
                .setLog(true);

        // The instance is set before the database imports and token loading that follow.
        myApplicationInstance = this;
        // Both imports run on the main thread during startup, so the app cannot launch until they
        // finish.
        DatabaseHelper.importWordDB();// 导入单词数据库数据
        FixDatabaseHelper.importFixDB();// 导入前后缀拓展单词数据库的数据
        initQN();

        getToken();
    }

    private void initQN() {
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024) // 分片上传时，数据块的大小
                .putThreshhold(1024 * 1024) // 启用分片上传的阀值
                .connectTimeout(10) // 连接超时（秒）
                .useHttps(true) // 是否使用https上传域名
                .responseTimeout(60) // 服务器响应超时（秒）
                .zone(FixedZone.zone0)// 设置上传区域
                .build();
        UploadManager uploadManager = new UploadManager(config);
    }

    /**
     * 获取当前用户的 token
     */
    public String getToken() {
        // Loads the token lazily and caches it. When nothing is stored, the default "" is cached,
        // and later calls return "" without reading the preferences again, even if a token is
        // saved afterwards, unless this field is reset to null.
        if (token == null) {
            SharedPreferences dataSP = getSharedPreferences("data",
                    Activity.MODE_PRIVATE);
            token = dataSP.getString("token", "");
        }
        return token;
    }

}
