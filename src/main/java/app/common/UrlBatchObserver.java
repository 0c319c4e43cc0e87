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
        StringBuilder urls = new StringBuilder();
        for (LCObject object : objects) {
            String url = object.getString("url");
            if (url == null || url.isEmpty()) continue;
            if (urls.length() > 0) urls.append(',');
            urls.append(url);
        }
        handler.obtainMessage(888, urls.toString()).sendToTarget();
    }

    /** The backend is out of reach: nothing is posted. */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
