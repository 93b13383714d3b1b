// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.base.view.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;
import com.mateuszkoslacz.moviper.iface.view.MvpView;
import com.mateuszkoslacz.moviper.iface.view.ViperView;

/**
 * Passive VIPER activity: in onCreate it sets the layout of getLayoutId(), calls injectViews(), then
 * creates the presenter and attaches this activity to it; onDestroy detaches it.
 */
public abstract class ViperAiPassiveActivity<V extends MvpView> extends AppCompatActivity
        implements ViperView {

    private ViperPresenter<V> presenter;

    protected abstract int getLayoutId();

    /** Finds the views of the layout; called after setContentView, before the presenter attaches. */
    protected void injectViews() {
    }

    public abstract ViperPresenter<V> createPresenter();

    public ViperPresenter<V> getPresenter() {
        return presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Bundle getArgs() {
        return getIntent() == null ? null : getIntent().getExtras();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        injectViews();
        presenter = createPresenter();
        presenter.attachView((V) this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView(isChangingConfigurations());
        }
        super.onDestroy();
    }
}
