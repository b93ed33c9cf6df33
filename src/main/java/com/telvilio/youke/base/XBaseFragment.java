/*
 * The lifecycle comes in pairs: the ButterKnife binding and the progress dialog end in
 * onDestroyView, EventBus registration lasts until onDestroy, and context is cleared in onDetach.
 * Subclasses supply getLayoutId, initData and initView(view).
 */
package com.telvilio.youke.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syvinor.widget.XProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base for fragments, the counterpart of XBaseActivity. onCreateView runs onPre, inflates
 * getLayoutId() into view, binds ButterKnife, then calls initData and initView(view), and
 * registers with EventBus when onPre set isRegisteredEventBus. context is the activity from
 * onAttach to onDetach.
 */
public abstract class XBaseFragment extends Fragment implements ICallback {

    protected XProgressDialog mProgressDialog;
    protected Unbinder mUnbinder;
    /**
     * Only read in onCreateView after onPre, so it must be set in onPre to take effect.
     */
    public boolean isRegisteredEventBus = false; //是否注册事件分发
    protected View view;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        onPre();
        view = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        initData(savedInstanceState);
        initView(view);
        // The isRegistered check matters when the view is created again for the same fragment,
        // because registering twice makes EventBus throw.
        if (isRegisteredEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Runs first in onCreateView; subclasses set isRegisteredEventBus here.
     */
    protected void onPre() {
    }

    /**
     * Empty no-argument form; onCreateView calls the View form.
     */
    @Override
    public void initView() {
    }

    public void showProgressDialog() {
        // The dialog is made for the activity on first use and reused afterwards.
        mProgressDialog = XProgressDialog.show(getActivity(), mProgressDialog);
    }

    public void hideProgressDialog() {
        XProgressDialog.hide(mProgressDialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed along with the view so the dialog is not left showing after the layout is
        // gone.
        hideProgressDialog();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering waits until onDestroy, so events still arrive while the view is destroyed;
        // handlers must not rely on views bound by ButterKnife then.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }
}
