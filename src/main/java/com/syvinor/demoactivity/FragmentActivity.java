/*
 * Hosts two fragments in main_frameLayout and switches between them with two buttons.
 * setTabSelection hides whichever fragments exist and then adds or shows the chosen one, all in
 * one transaction. Each fragment is created on its first selection and added under the tag "f1" or
 * "f2". When the activity is recreated, those tags let it pick up the fragments the
 * FragmentManager restored instead of adding second copies. The system bars are styled with
 * ImmersionBar.
 */
package com.syvinor.demoactivity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.yuanhy.com.syvinor.R;

import com.gyf.barlibrary.ImmersionBar;

public class FragmentActivity extends AppCompatActivity {
    Toolbar toolbar;
    FragmentOneActivity f1;
    FragmentTwoActivity f2;
    FragmentManager fragmentManager;

    @SuppressLint("ResourceType")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature is requested before setContentView, since features cannot be changed
        // after content is added.
        requestWindowFeature(1);
        setContentView(R.layout.activity_fragment);
        toolbar = findViewById(R.id.toolbar);
        // This is always true here, but a subclass can override isImmersionBarEnabled to skip the
        // bar styling.
        if (isImmersionBarEnabled()) {
            //初始化沉浸栏
            initImmersionBar();
        }
        findViewById(R.id.framentBt1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelection(0);
            }
        });
        findViewById(R.id.framentBt2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTabSelection(1);
            }
        });
        fragmentManager = getSupportFragmentManager();
        // After recreation the restored fragments are found by tag; without this lookup f1 and f2
        // would be null and a duplicate would be added on top.
        if (savedInstanceState != null) {
            f1 = (FragmentOneActivity) fragmentManager.findFragmentByTag("f1");
            f2 = (FragmentTwoActivity) fragmentManager.findFragmentByTag("f2");
        }
        // The first tab is selected on every creation.
        setTabSelection(0);

    }


    protected void initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).navigationBarColor(R.color.color_00000000).init();
    }

    /**
     * An index other than 0 or 1 only hides both fragments.
     */
    public void setTabSelection(int index) {
        FragmentTransaction beginTransaction = fragmentManager
                .beginTransaction();
        hideFragments(beginTransaction);
        switch (index) {
            case 0:
                if (f1 == null) {
                    f1 = new FragmentOneActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "1111111111111111111111111111111111");
                    // The arguments are attached before the fragment is added, which setArguments
                    // requires.
                    f1.setArguments(bundle);
                    beginTransaction.add(R.id.main_frameLayout, f1, "f1");
                } else {
                    beginTransaction.show(f1);
                }
                break;

            case 1:
                if (f2 == null) {
                    f2 = new FragmentTwoActivity();
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "2222222222222222222222222");
                    f2.setArguments(bundle);
                    beginTransaction.add(R.id.main_frameLayout, f2, "f2");
                } else {
                    beginTransaction.show(f2);
                }
                break;

        }
        // commitAllowingStateLoss permits the commit after state has been saved, in which case
        // this switch may be lost when the activity is restored.
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments already created are hidden, which keeps hide() from receiving null.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (f1 != null) {
            transaction.hide(f1);
        }
        if (f2 != null) {
            transaction.hide(f2);
        }
    }
    protected boolean isImmersionBarEnabled() {
        return true;
    }

}
