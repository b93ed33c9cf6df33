package com.syvinor.util.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvinor.app.AppFramentUtil;
import com.syvinor.util.db.module.UserInforMationEnty;
import com.syvinor.widget.XProgressDialog;

/**
 * Base of fragments that inflate their own view. context (the activity) and userInforMationEnty
 * (the signed-in user) are set when the fragment is attached.
 */
public abstract class BaseFragment extends Fragment {

    public Context context;
    public UserInforMationEnty userInforMationEnty;
    private XProgressDialog mProgressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        userInforMationEnty = AppFramentUtil.getUserInfoUtil();
    }

    /** Hook for the subclass's view setup; it calls this itself, with its inflated view. */
    public void initView(View view) {
    }

    public void showProgressDialog() {
        mProgressDialog = XProgressDialog.show(context, mProgressDialog);
    }

    public void hideProgressDialog() {
        XProgressDialog.hide(mProgressDialog);
    }

    @Override
    public void onDestroy() {
        hideProgressDialog();
        super.onDestroy();
    }
}
