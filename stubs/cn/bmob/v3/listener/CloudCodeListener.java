// Stands in for Bmob's CloudCodeListener: done(result, null) or done(null, error), on the main thread.
package cn.bmob.v3.listener;

import cn.bmob.v3.exception.BmobException;

public abstract class CloudCodeListener {

    public abstract void done(Object result, BmobException e);
}
