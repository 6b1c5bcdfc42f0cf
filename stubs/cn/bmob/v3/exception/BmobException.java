// Stands in for Bmob's BmobException: a failed cloud call, with its message.
package cn.bmob.v3.exception;

public class BmobException extends Exception {

    public BmobException(String message) {
        super(message);
    }
}
