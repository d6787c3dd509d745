/*
 * Base for plain screens: onCreate applies the theme and portrait orientation, builds the title
 * bar, creates the permission helper, and registers the activity in ApplicationCustom under its
 * simple class name. It then calls the subclass hooks baseOnCreate, initView and logicProgress, in
 * that order, and onDestroy removes the registration again. onResume asks for any missing storage
 * and location permission, the back key is routed to onKeyBack, and a single loading dialog is
 * shared by showProgressDialog and dismissProgressDialog and torn down on pause or finish.
 */
package cn.com.pelberio.core.foundation.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.config.AppConf;
import cn.com.pelberio.core.util.PermissionHelper;
import cn.com.pelberio.core.widget.dialog.ProgressDialogCustom;
import cn.com.pelberio.core.widget.title.ITitle;
import cn.com.pelberio.core.widget.title.TitleCustom;

/**
 * 类描述： BaseActivity 基类
 */
public abstract class BaseActivity  extends Activity {

    //上下文
    protected Context context;
    private Context titleContext;
    //dialog
    private ProgressDialogCustom progressDialog;
    protected PermissionHelper mPermissionHelper;
    private boolean mStorageRequested;
    private boolean mLocationRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置模版
        setTheme(R.style.BaseActivityTheme);
        super.onCreate(savedInstanceState);

        //当前activit赋值
        context = this;
        //设置activity样式
        setActivityStyle();

        //获取titlebar
        try {
            // If create() throws, or returns something that is not a BaseActivity, the error is
            // caught and titleContext stays null, so getTitleContext() then returns null.
            titleContext = (BaseActivity)(titleBar().create());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mPermissionHelper = new PermissionHelper(this);

        //放入到activityMap集合中管理
        ApplicationCustom.getInstance().addActivity(this.getClass()
                    .getSimpleName(),this);

        //基类初始化
        baseOnCreate(savedInstanceState);
        //视图初始化
        initView();
        //逻辑初始化
        logicProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but each missing permission is requested only once per screen,
        // one per resume, since a second request made while the first dialog is open is dropped.
        // Request code 5 is for storage and 4 is for location.
        boolean bStorage = mPermissionHelper.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        // Example: on the first resume with neither permission held, storage is requested and the
        // method returns; on the next resume the storage flag is already set, so location is
        // requested. This instance does not ask again for a denied permission, but a new instance
        // starts with both flags false.
        if (!bStorage && !mStorageRequested) {
            mStorageRequested = true;
            mPermissionHelper.permissionsCheck("android.permission.WRITE_EXTERNAL_STORAGE", 5);
            return;
        }
        boolean bLocation = mPermissionHelper.checkPermission("android.permission.ACCESS_COARSE_LOCATION");
        if (!bLocation && !mLocationRequested) {
            mLocationRequested = true;
            mPermissionHelper.permissionsCheck("android.permission.ACCESS_COARSE_LOCATION", 4);
        }
    }

    /**
     * 自定义titlebar
     */
    public ITitle titleBar(){
        // Subclasses override this to supply another ITitle; onCreate calls create() on whatever
        // it returns.
        return new TitleCustom(this);
    }

    /**
     * 获取titleContext
     * @return
     */
    public BaseActivity getTitleContext() {
        return (BaseActivity) titleContext;
    }

    /**
     * 自定义title文本
     *
     */
    public void setTitle(String titleText) {
        // This method and the setTitleRight* helpers below each build a fresh TitleCustom around
        // this activity and delegate to it, keeping none between calls.
        new TitleCustom(this).setTitle(titleText);
    }

    public TextView setTitleRightText(int strResId) {
        return new TitleCustom(this).setTitleRightText(strResId);
    }

    public TextView setTitleRightText(String rightText) {
        return new TitleCustom(this).setTitleRightText(rightText);
    }

    public ImageView setTitleRight(int strResId) {
        return new TitleCustom(this).setTitleRight(strResId);
    }

    public ImageView setTitleRight(Drawable drawable) {
        return new TitleCustom(this).setTitleRight(drawable);
    }

    /**
     * 基本初始化
     */
    public abstract void baseOnCreate(Bundle savedInstanceState);

    /**
     * 视图初始化
     */
    public abstract void initView();

    /**
     * 监听手机返回键
     */
    public abstract void onKeyBack();

    /**
     * 初始化逻辑
     */
    public void logicProgress(){

    }

    /**
     * 设置activity样式
     */
    public void setActivityStyle() {
        //强制为竖屏显示
        setRequestedOrientation(AppConf.CommonConst.SCREEN_ORIENTATION);
    }

    /**
     * 监听手机返回键
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        //点击返回键后的操作----直接return　super.onKeyDown　 就可以了,处理完之后,返回true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Returning true consumes the first back press, so default back handling does not run
            // and onKeyBack alone decides what happens; held-key repeats and other keys go to
            // super.
            onKeyBack();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    protected void onDestroy() {
        // Removal is by simple class name, so it drops whatever activity is stored under that
        // name.
        super.onDestroy();
        //从集合中删除activity
        ApplicationCustom.getInstance().removeActivityFromMap(this.getClass()
                .getSimpleName());

    }

    @Override
    public void finish() {
        super.finish();
        // Nulling the field makes the next showProgressDialog build a new dialog; onPause does the
        // same.
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null ;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog = null ;
        }

    }

    /**
     * 显示正在加载dialog
     */
    public void showProgressDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs through runOnUiThread, so any thread may call showProgressDialog; the
                // dialog is built and given its message only on first use, and an existing hidden
                // one is simply shown again.
                if (progressDialog == null){
                    progressDialog = ProgressDialogCustom.createDialog(context);
                    progressDialog.setMessage("正在加载中...").show();
                }else if(!progressDialog.isShowing()){
                    progressDialog.show();
                }
            }
        });
    }

    /**
     * 取消正在加载dialog
     */
    public void dismissProgressDialog(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is kept rather than nulled, so a later showProgressDialog reshows this
                // same dialog.
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

}
