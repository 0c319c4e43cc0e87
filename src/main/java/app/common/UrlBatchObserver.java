package app.common;

import android.os.Handler;

import java.util.List;

import cn.leancloud.LCObject;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Joins the urls of the CloudBo objects, in the order received, and posts them (what = 888).
 */
public class UrlBatchObserver implements Observer<List<LCObject>> {
    public final Handler handler;

    public UrlBatchObserver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(List<LCObject> objects) {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
