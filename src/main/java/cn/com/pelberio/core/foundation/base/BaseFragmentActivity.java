/*
 * Base for fragment screens with the same theme, orientation, title bar, registry, back-key and
 * loading-dialog handling as BaseActivity. It differs in one way: it runs the subclass hooks
 * baseOnCreate, initView and logicProgress only when storage and location permissions are both
 * already held. When either is missing, onCreate skips the hooks and leaves gbCreateView false;
 * onResume then requests what is missing and, once both are held, calls recreate() so a fresh
 * instance runs the hooks. All three gb* flags belong to one instance and start false after each
 * recreation.
 */
package cn.com.pelberio.core.foundation.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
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
 * 类描述：FragmentActivity 基类
 */
public abstract  class BaseFragmentActivity extends FragmentActivity {

    //上下文
    protected Context context;
    /**
     * Stays null if titleBar().create() throws or returns something that is not a
     * BaseFragmentActivity.
     */
    public Context titleContext;

    //dialog
    private ProgressDialogCustom progressDialog;

    protected PermissionHelper mPermissionHelper;
    /**
     * Becomes true only after onCreate has run the subclass hooks; onResume reads it to decide
     * whether a recreate is still needed.
     */
    private boolean gbCreateView = false;
    /**
     * True once this instance has asked for that permission, so onResume asks for each only once.
     */
    private boolean gbStorageRequested = false;
    private boolean gbLocationRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置模版
        setTheme(R.style.BaseActivityTheme);
        super.onCreate(savedInstanceState);

        //当前activit赋值
        context = this;
        //设置activity样式
        setFragmentActivityStyle();
        //获取titlebar
        try {
            titleContext = (BaseFragmentActivity)(titleBar().create());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mPermissionHelper = new PermissionHelper(this);

        ApplicationCustom.getInstance().addActivity(this.getClass()
                .getSimpleName(),this);

        // If either check fails, the hooks below are skipped, so later subclass code must not
        // assume initView has run.
        boolean bStorage = mPermissionHelper.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean bLocation = mPermissionHelper.checkPermission("android.permission.ACCESS_COARSE_LOCATION");
        if (bStorage && bLocation) {
            baseOnCreate(savedInstanceState);

            //视图初始化
            initView();
            //逻辑初始化
            logicProgress();

            gbCreateView = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Codes 5 and 4 are the ones matched in onRequestPermissionsResult. One request per
        // resume, since a second request made while the first dialog is open is dropped.
        boolean bStorage = mPermissionHelper.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE");
        // Example from a first launch with neither permission held: resume 1 requests storage and
        // returns early; resume 2 requests location and skips the recreate because bLocation is
        // false; resume 3 sees both held with gbCreateView false and recreates. If a permission is
        // denied, this instance never asks for it again, so no recreate follows and its hooks
        // never run.
        if (!bStorage && !gbStorageRequested) {
            gbStorageRequested = true;
            mPermissionHelper.permissionsCheck("android.permission.WRITE_EXTERNAL_STORAGE", 5);
            return;
        }
        boolean bLocation = mPermissionHelper.checkPermission("android.permission.ACCESS_COARSE_LOCATION");
        if (!bLocation && !gbLocationRequested) {
            gbLocationRequested = true;
            mPermissionHelper.permissionsCheck("android.permission.ACCESS_COARSE_LOCATION", 4);
        }

        // 权限都已获得但视图尚未初始化时，重建以完成初始化
        if (bStorage && bLocation && !gbCreateView) {
            // The new instance passes the permission check in onCreate, runs the hooks and sets
            // gbCreateView, so its own onResume finds nothing to request or recreate.
            recreate();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The follow-up to a permission answer happens in onResume, which re-checks both
        // permissions through mPermissionHelper.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 4:{
                if (grantResults.length > 0) {
                    int res = grantResults[0];
                }
                return;
            }
            case 5:{
                if (grantResults.length > 0) {
                    int res = grantResults[0];
                }
                return;
            }
            default:{
            }
        }
    }

    /**
     * 自定义titlebar
     * @return
     */
    public ITitle titleBar(){
        return new TitleCustom(this);
    }

    /**
     * 获取titleContext
     * @return
     */
    public BaseFragmentActivity getTitleContext() {
        return (BaseFragmentActivity) titleContext;
    }

    /**
     * 自定义title文本
     *
     * @param titleText
     */
    public void setTitle(String titleText) {
        // This method and the setTitleRight* helpers below build a fresh TitleCustom around this
        // activity on each call and delegate to it.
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
     * @param savedInstanceState
     */
    public abstract void baseOnCreate(Bundle savedInstanceState);

    /**
     * 视图初始化
     */
    public abstract void initView();

    /**
     * 重写返回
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
    public void setFragmentActivityStyle() {
        //强制为竖屏显示
        setRequestedOrientation(AppConf.CommonConst.SCREEN_ORIENTATION);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        //点击返回键后的操作----直接return　super.onKeyDown　 就可以了,处理完之后,返回true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            // Consumes the first back press so that only onKeyBack handles it.
            onKeyBack();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //从集合中删除activity
        ApplicationCustom.getInstance().removeActivityFromMap(this.getClass()
                .getSimpleName());
    }

    @Override
    public void finish() {
        super.finish();
        // Nulled so that the next showProgressDialog builds a new dialog; onPause does the same.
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
                // Keeps the instance, so the next showProgressDialog reuses it.
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            }
        });
    }

}
