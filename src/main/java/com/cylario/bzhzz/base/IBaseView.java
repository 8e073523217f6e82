/*
 * The contract every screen implements; T is the type that getResult receives.
 */
package com.cylario.bzhzz.base;

/**
 * What every screen shows for a request: progress while it runs, its result, or the error text
 * when it failed.
 */
public interface IBaseView<T> {

    void showProgress();

    void dismissProgress();

    void getResult(T result);

    void showError(String message);
}
