// Small stand-in for the Moviper VIPER library (com.mateuszkoslacz.moviper), which is not served;
// written from this project's callers, with only the members they use.
package com.mateuszkoslacz.moviper.base.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mateuszkoslacz.moviper.iface.presenter.ViperPresenter;
import com.mateuszkoslacz.moviper.iface.view.MvpView;
import com.mateuszkoslacz.moviper.iface.view.ViperView;

/**
 * Passive VIPER fragment: onCreateView inflates getLayoutId(); onViewCreated calls injectViews(view),
 * creates the presenter (once per fragment) and attaches this fragment; onDestroyView detaches it.
 */
public abstract class ViperAiPassiveFragment<V extends MvpView> extends Fragment implements ViperView {

    private ViperPresenter<V> presenter;

    protected abstract int getLayoutId();

    /** Finds the views of the inflated layout; called before the presenter attaches. */
    protected void injectViews(View view) {
    }

    public abstract ViperPresenter<V> createPresenter();

    public ViperPresenter<V> getPresenter() {
        return presenter;
    }

    /**
     * The host activity. Marked non-null as the views' contracts declare it (the callers use it
     * while the view is attached); it is still null while the fragment is not attached.
     */
    @NonNull
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public Bundle getArgs() {
        return getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectViews(view);
        if (presenter == null) {
            presenter = createPresenter();
        }
        presenter.attachView((V) this);
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView(getActivity() != null && getActivity().isChangingConfigurations());
        }
        super.onDestroyView();
    }
}
