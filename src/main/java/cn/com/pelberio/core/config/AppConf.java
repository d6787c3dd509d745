/*
 * Collects the app's shared constants in nested static classes grouped by area: database name and
 * version, common result codes and message keys, storage locations and file names, preference
 * keys, timing values, and the integer codes each screen area uses. Every field is static final,
 * so nothing here holds state. Most fields are compile-time constants, which Java copies into each
 * class that reads them, so changing a value means recompiling those classes. SERVER_PATH,
 * headImgBorderColor and LOG_PATH are instead computed when their nested class is first loaded;
 * headImgBorderColor, for example, is Color.rgb(124, 209, 237), the opaque ARGB value 0xFF7CD1ED.
 */
package cn.com.pelberio.core.config;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Environment;

/**
 * 类描述：
 * 常量表
 */
public class AppConf {

    //数据库配置信息
    public static final class DatabaseConf {
		/* 数据库名称 */
        public static final String DATABASE_NAME = "test.db";

		/* 数据库版本 */
        public static final int DATABASE_VERSION = 1;
    }


    /**
     * The outcome codes run -2, -1, 0, 1 and 2, so each of the five results is distinct and a
     * switch can tell them apart; the *_INFO strings are separate keys, and nothing in this class
     * ties them to the codes. SERVER_PATH is read once, when CommonConst is first loaded, so
     * setting the system property after that has no effect; when the property is absent, the
     * default given in the call is used.
     */
    public static final class CommonConst {
        // log标记
        public static final String LOG_TAG = "TAG";

        //fastjson解析错误信息
        public static final String JSON_ERROR_INFO = "JsonErrorInfo";
        //网络通信错误信息
        public static final String NET_ERROR_INFO = "NetErrorInfo";
        //方法处理成功后的错误信息
        public static final String SUCCESS_INFO = "SuccessInfo";
        //方法处理失败后的错误信息
        public static final String FAILURE_INFO = "FailureInfo";
        //方法处理加载更多成功后的错误信息
        public static final String LOADMORE_SUCCESS_INFO = "LoadMoreSuccessInfoSuccessInfo";


        //json解析错误常量
        public static final int JSON_ERROR = -2;
        //网络连接失败常量
        public static final int NET_ERROR = -1;
        //方法处理成功后的常量
        public static final int SUCCESS = 1;
        //方法处理失败后的常量
        public static final int FAILURE = 0;
        //方法处理加载更多成功后的常量
        public static final int LOADMORE_SUCCESS = 2;
        //调转常量
        public static final int ERROR_JUMP = 55;

        //服务器路径地址 (a setting: system property "pelberio.server.url", so tests can point it at a local server)
        public static final String SERVER_PATH = System.getProperty("pelberio.server.url", "http://server.example:7000/");

        /**
         * These directory constants start with "./", so they are relative paths, unlike
         * LogConst.LOG_PATH, which is built from the external storage directory.
         */
        public static final String PersonalInfoDirName = "./sdcard/Lotanlife/personal";
        public static final String PersonalInfoFileName = "info.txt";

        /**
         * The file-name constants that follow are bare names with no directory part, so whoever
         * opens them must join each one to a directory.
         */
        public static final String BloodSugarDirName      = "./sdcard/Lotanlife/xuetang";
        public static final String BloodSugarConfigurationFileName = "data.ini";
        public static final String KInfoesFileName = "kinfoes.txt";
        public static final String CurrentDataFileName = "current.txt";
        public static final String BloodSugarDataFileName = "data.txt";
        public static final String ResumeBluetoothConnectionInformationFileName = "resume.ini";

        public static final String DebugDirName = "./sdcard/Lotanlife/debug";

        public static final String HeadImageDirName = "./sdcard/Lotanlife/headimage";

        //相片目录名
        public static final String PhotoDirName = "./sdcard/Lotanlife/photo";

        //压缩相片目录名
        public static final String CompressedPhotoDirName = "./sdcard/Lotanlife/compressed";

        //压缩相片最大大小 单位是KB
        public static final int  CommpressedPhotoMaxSize = 60; // 单位是KB

        //压缩缩略相片最大大小 单位是KB
        public static final int CommpressedThumbnailPhotoMaxSize = 40;

        //头像颜色
        public static final int headImgBorderColor = Color.rgb(124, 209, 237);

        //头像宽度
        public static final int headImgBorderWidth = 10; // 单位是像素

        //检测结果目录名
        public static final String ExcelDirName = "./sdcard/Lotanlife/excel";

        //上传相片数据成功
        public static final int UPLOAD_PHOTO_DATA_SUCCESS = 234;


        /**
         * Each key from here through IS_ADDED_ID_CODE is removed by
         * ApplicationCustom.clearLocalData, which exit() calls.
         */
        public static final String SELECTED_YEAR  = "selectedYear";
        public static final String SELECTED_MONTH = "selectedMonth";

        public static final String USER_ID        = "userId";
        public static final String IS_FIRST_TO_HOME = "isFirstToHome";
        public static final String UNREAD_MSG_ID  = "unreadMsgId";
        public static final String UNREAD_MSG_TIME = "unreadMsgTime";

        public static final String IS_BACKLOG = "isBacklog";
        public static final String IS_FIRST_TO_SET_ALARM = "isFirstToSetAlarm";
        public static final String DOCTOR_ADVICE_ID = "doctorAdviceId";

        public static final String LOGIN_PHONENUM = "phoneNum";
        public static final String IS_INVESTIGATED = "isInvestigated";
        public static final String IS_INPUT_INFO = "isInputInfo";
        public static final String IS_SET_PASSWORD = "isSetPassword";
        public static final String ID_CODE = "idCode";
        public static final String IS_ADDED_ID_CODE       = "isAddedIdCode";
        /**
         * PACKAGE_IS_CREATED is the one key in this group that clearLocalData leaves in place, so
         * its value survives exit(); any new key added here is kept too unless it is also added to
         * clearLocalData.
         */
        public static final String PACKAGE_IS_CREATED     = "packageIsCreated";


        public static final int PageSize = 10;
        public static final int TIME_START = 119;  //计时器开始
        public static final int LOAD_TIME = 500;  //加载更多等待时间


        public static final boolean IS_PLAY = true;//音乐是否播放
        /**
         * Passed to setRequestedOrientation.
         */
        public static final int SCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;



        //广告切换时间
        public static final int AD_CHANGE_TIME = 3000;//ms

        //dialog显示时间
        public static final long DIALOGSHOW_TIME = 1000;

        //dialog显示超时
        public static final long DIALOGSHOW_TIMEOUT = 1000;

    }
    public static final class BootingPageConst {
        public static final int GET_VERIFY_CODE_SUCCESS = 101;//获取验证码成功

    }

    public static final class BacklogConst {
        public static final int CHANGE_SELECTED_DAY = 44;
        public static final int BACKLOG_DONE_SUCCESS = 33;//创建待办成功


    }

    /**
     * The int codes run from 111 to 127 with no gaps, and each SUCCESS_GET_MORE_X is its
     * SUCCESS_GET_X plus one; diet, for example, is 117 and 118.
     */
    public static final class MyDataDetail {
        public static final int SUCCESS_GET_DYNAMIC = 111;//成功获取所有论坛动态
        public static final String SUCCESS_GET_DYNAMIC_INFO = "dynamic";//成功获取所有论坛动态
        public static final int SUCCESS_GET_MORE_DYNAMIC = 112;//成功获取更多论坛动态
        public static final int SUCCESS_GET_FINGERTIP = 113;//成功获取所有指尖测血糖
        public static final String SUCCESS_GET_FINGERTIP_INFO = "fingerTipBloodSugar";//成功获取所有指尖测血糖
        public static final int SUCCESS_GET_MORE_FINGERTIP = 114;//成功获取更多指尖测血糖
        public static final int SUCCESS_GET_INSULIN = 115;//成功获取所有胰岛素记录
        public static final String SUCCESS_GET_INSULIN_INFO = "insulin";//成功获取所有胰岛素记录
        public static final int SUCCESS_GET_MORE_INSULIN = 116;//成功获取更多胰岛素记录
        public static final int SUCCESS_GET_DIET = 117;//成功获取所有饮食记录
        public static final String SUCCESS_GET_DIET_INFO = "diet";//成功获取所有饮食记录
        public static final int SUCCESS_GET_MORE_DIET = 118;//成功获取更多饮食记录
        public static final String SUCCESS_GET_MORE_DIET_INFO = "moreDiet";//成功获取更多饮食记录
        public static final int SUCCESS_GET_REPORT = 119;//成功获取所有检测报告
        public static final String SUCCESS_GET_REPORT_INFO = "report";//成功获取所有检测报告
        public static final int SUCCESS_GET_MORE_REPORT = 120;//成功获取更多检测报告
        public static final int SUCCESS_GET_SPORTS = 121;//成功获取所有运动详情
        public static final String SUCCESS_GET_SPORTS_INFO = "sports";//成功获取所有运动详情
        public static final int SUCCESS_GET_MORE_SPORTS = 122;//成功获取更多运动详情
        public static final int SUCCESS_GET_MEDICINES = 123;//成功获取所有服药记录
        public static final String SUCCESS_GET_MEDICINES_INFO = "medicines";//成功获取所有服药记录
         public static final int SUCCESS_GET_MORE_MEDICINES = 124;//成功获取更多服药记录
        public static final int SUCCESS_GET_PRESSURE = 125;//成功获取所有血压记录
        public static final String SUCCESS_GET_PRESSURE_INFO = "pressure";//成功获取所有血压记录
        public static final int SUCCESS_GET_MORE_PRESSURE = 126;//成功获取更多血压记录
        public static final int GET_STATISTICAL_DATA_SUCCESS = 127;//成功获取统计数据
        public static final String GET_STATISTICAL_DATA_SUCCESS_INFO = "statisticalData";//成功获取统计数据




    }
    public static final class DataContrast {
        public static final int DIET_DATA_CONTRAST = 0;//饮食数据对比
        public static final int SPORTS_DATA_CONTRAST = 1;//运动数据对比



    }

    public static final class BluetoothDataConst {
        public static final int BLUETOOTH_UPLOAD_SUCCESS = 333;//蓝牙数据上传成功
        public static final int BLUETOOTH_GET_K = 334;//获取蓝牙棒k值
        public static final int SUCCESS_UPDATA_K = 335;//获取更新标签k值状态
        public static final String SUCCESS_GET_K= "getKSuccess";

    }
    public static final class WelcomeConst {
        public static final int OPENAPP = 2;//启动app完成，跳转欢迎界面
        public static final int GO_INDEX = -99;//跳转activity
        public static final int MESSAGE_TIMER = -10;

    }


    /**
     * The tags are constant expressions folded at compile time; LOG_DB, for example, is
     * "<Database>". LOG_PATH is not a constant expression: it is computed once, when LogConst is
     * first loaded, as the external storage path followed by "/", a fixed folder name and a
     * trailing "/".
     */
    public static final class LogConst {
        //接口异常
        public static final String LOG_INTERFACE = "<"+"Interface"+">";
        //视图异常
        public static final String LOG_VIEW = "<"+"View"+">";
        //数据库异常
        public static final String LOG_DB = "<"+"Database"+">";
        //其他异常
        public static final String LOG_OTHER = "<"+"Other"+">";
        //日志存放地址(目录)
        public static final String LOG_PATH = ""+ Environment.getExternalStorageDirectory()
                .getPath() + "/" + "Lotanlife/";
    }


}
