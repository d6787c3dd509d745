/*
 * Base RxJava observer for API replies: only a BaseModel with code 100000 reaches the subclass's
 * onSuccess, and every other outcome becomes a toast. onError also calls onComplete, so cleanup
 * placed there runs on failure too.
 */
package app.net;

import android.util.Log;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.model.BaseModel;

import app.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    public void showError(String errorMsg) {
        ToastUtil.showToast(PelberioApplication.getInstance(), errorMsg);
    }
    /**
     * RxJava sends no onComplete after onError, hence the explicit call at the end.
     */
    @Override
    public void onError(Throwable e) {
        showError("网络异常，请稍候重试");
        Log.i("okhttp","onError: "+e.getMessage());
        Log.i("DataFetchManager", "onError: " + e.getMessage());
        onComplete();
    }

    @Override
    public void onNext(T t) {
        if (t == null) {
            showError("the data is null.");
            return;
        }
        if (t instanceof BaseModel) {
            BaseModel model = (BaseModel) t;
            // Example: code 200002 posts the "closeAllActivity" string on the default EventBus and
            // then shows the server message, while 100000 goes to onSuccess.
            if (model.getCode() == 100000) {
                onSuccess(t);
            } else if(200002 == model.getCode()){
                EventBus.getDefault().post("closeAllActivity");
                showError(model.getMsg());
            }else{
                showError(model.getMsg());
            }
            return;
        }
        showError("data type is error.");
    }

    public abstract void onSuccess(T data);
}
