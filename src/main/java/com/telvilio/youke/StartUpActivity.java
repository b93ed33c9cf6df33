/*
 * Shows a full-screen splash image for two seconds, then either reveals a four-page guide pager or
 * forwards to login or home. The choice rests on the stored FristOpen preference. When it is
 * unset, initView builds the guide in place, and tapping either guide button stores FristOpen and
 * leaves. When it is set, the delayed runnable picks HomeActivity or PoneLoginActivity from the
 * inherited userInforMationEnty and passes on any "type" extra. startHandler, startRunnable and
 * startPending together let the delay be dropped in onStop and reposted in onRestart until the
 * runnable has run.
 */
package com.telvilio.youke;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvilio.youke.ui.home.HomeActivity;
import com.telvilio.youke.ui.login.PoneLoginActivity;
import com.syvinor.util.GlideImageViewUtil;
import com.syvinor.util.SharedPreferencesUtil;
import com.syvinor.util.StringUtil;
import com.syvinor.util.view.BaseActicity;

import java.util.ArrayList;
import java.util.List;

public class StartUpActivity extends BaseActicity {
    TextView to_oneup;
    ArrayList<View> viewArrayList = new ArrayList<>();
    ViewpageAdapter viewpageAdapter;
    /**
     * Main-thread handler that runs startRunnable after the splash delay; onStop removes the
     * pending post.
     */
    private final Handler startHandler = new Handler();
    private Runnable startRunnable;
    /**
     * True from onCreate until startRunnable begins, so onRestart reposts only while the splash
     * step has not run yet.
     */
    private boolean startPending;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start_up);
        final ImageView startup_img = (ImageView) findViewById(R.id.startup_img);
        startup_img.setVisibility(View.VISIBLE);
        GlideImageViewUtil.getGlideImageViewUtil().setImageView(StartUpActivity.this, R.mipmap.icon_startup, startup_img);
        startPending = true;
        startRunnable = new Runnable() {
            public void run() {
                // Cleared first, so a stop and restart after this point does not post the runnable
                // a second time.
                startPending = false;
                GlideImageViewUtil.getGlideImageViewUtil().clearMemory(StartUpActivity.this);
                String isFristOpen = SharedPreferencesUtil.getSharedPreferencesUtil().getString(YouKeApplication.getContext(), "FristOpen");
                // An unset FristOpen means the guide was never finished: the splash image is
                // hidden and the pager is built in this activity instead of navigating away.
                if (StringUtil.isNull(isFristOpen)) {
                    startup_img.setVisibility(View.GONE);
                    initView();
                } else {
                    Intent i = new Intent(getApplicationContext(), PoneLoginActivity.class);
                    // Home is chosen only when userInforMationEnty exists, its isIndustry is
                    // exactly the string "true" and isLogout() is false; for example isIndustry
                    // "TRUE" keeps the login intent. Only the login intent gets NEW_TASK and
                    // CLEAR_TOP, and the home intent is started with no flags.
                    if (userInforMationEnty != null&&!StringUtil.isNull(userInforMationEnty.getIsIndustry())&&userInforMationEnty.getIsIndustry().equals("true")&&!userInforMationEnty.isLogout()) {
                        Intent homeIntent =new Intent(getApplicationContext(), HomeActivity.class);
                        i=homeIntent;
                    } else {
                        //设置Intent对象的Flag属性
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }
                    // A non-empty "type" extra from the launching intent is copied onto whichever
                    // intent was chosen.
                    if (getIntent().hasExtra("type")&&StringUtil.isNotNull(getIntent().getStringExtra("type"))) {
                        i.putExtra("type",getIntent().getStringExtra("type"));
                    }
                    startActivity(i);
                    finish();
                }

            }
        };
        startHandler.postDelayed(startRunnable, 2000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the pending post so the activity does not navigate while stopped; startPending
        // stays true so onRestart can repost.
        startHandler.removeCallbacks(startRunnable);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reposts with a full 2000 ms, not the time left: stopping at 1500 ms and coming back
        // means another 2000 ms wait.
        if (startPending) {
            startHandler.postDelayed(startRunnable, 2000);
        }
    }

    @Override
    public void initView() {
        super.initView();
        TextView to_oneup_text = (TextView) findViewById(R.id.to_oneup_tv);
        // Both the skip text to_oneup_tv and the end text to_oneend_tv route to onClick; the end
        // text starts hidden and appears only on the last page.
        to_oneup_text.setOnClickListener(this);
        to_oneup_text.setVisibility(View.VISIBLE);
        to_oneup = (TextView) findViewById(R.id.to_oneend_tv);
        to_oneup.setVisibility(View.GONE);
        to_oneup.setOnClickListener(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        List<Integer> bitmapList = new ArrayList<>();
        bitmapList.add(R.mipmap.icon_firstapp_one);
        bitmapList.add(R.mipmap.icon_firstapp_two);
        bitmapList.add(R.mipmap.icon_firstapp_three);
        bitmapList.add(R.mipmap.icon_firstapp_four);
        // Builds one full-size, center-cropped page per drawable in list order, so the pager has
        // four pages.
        for (int i = 0; i < bitmapList.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageViewUtil.getGlideImageViewUtil().setImageView(YouKeApplication.getContext(), bitmapList.get(i), imageView);
            viewArrayList.add(imageView);
        }
        viewpageAdapter = new ViewpageAdapter(viewArrayList);
        viewPager.setAdapter(viewpageAdapter);
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The last index is size - 1, here 3: the end button shows only on the fourth page
                // and hides again when swiping back.
                if (position == viewArrayList.size() - 1) {
                    to_oneup.setVisibility(View.VISIBLE);
                } else {
                    to_oneup.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Either guide button stores FristOpen, so later launches take the delayed navigation
        // branch in onCreate.
        if (v.getId() == R.id.to_oneup_tv||v.getId() == R.id.to_oneend_tv) {
            SharedPreferencesUtil.getSharedPreferencesUtil().putString(YouKeApplication.getContext(), "FristOpen", "FristOpen");
            Intent i = new Intent(getApplicationContext(), PoneLoginActivity.class);
            // Unlike the splash branch, any non-null userInforMationEnty goes to home here,
            // without the isIndustry or logout checks, and no flags or "type" extra are set.
            if (userInforMationEnty != null) {
                Intent homeIntent =new Intent(getApplicationContext(), HomeActivity.class);
                startActivity(homeIntent);
            } else {
                startActivity(i);
            }
            finish();

        }

    }

    /**
     * Left empty without calling super, so whatever setTransparent does in BaseActicity is skipped
     * for this screen.
     */
    @Override
    public void setTransparent() {

    }

    /**
     * Serves pages straight from the enclosing activity's viewArrayList. It adds a page's view to
     * the container when instantiated and removes that same view when destroyed.
     */
    public class ViewpageAdapter extends PagerAdapter {
        public ViewpageAdapter(ArrayList<View> viewArrayList) {

        }

        @NonNull
        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView(viewArrayList.get(position));
        }

        @Override
        public int getCount() {
            return viewArrayList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull View container, int position) {
            ((ViewPager) container).addView(viewArrayList.get(position));
            return viewArrayList.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View arg0, @NonNull Object arg1) {
            // Each page object is the view itself, so identity comparison matches a page to its
            // view.
            return arg0 == arg1;
        }
    }


}
