/*
 * Filter panel for the customer list: checkboxes pick customer types, flags and sources, and two
 * text views open a shared date picker for a start and an end date. On confirm, the checked boxes
 * become comma-separated code strings and, with the formatted dates, are posted as a
 * MineCustomerLayerEvent; clean resets every control and date. The single TimePickerView serves
 * both dates, with isStartTime telling its callback which field to fill, so that flag must be set
 * before each show. onPre sets isRegisteredEventBus for the base fragment.
 */
package com.telvilio.youke.ui.home.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseFragment;
import com.telvilio.youke.event.MineCustomerLayerEvent;
import com.syvinor.util.Judge;
import com.syvinor.util.XDateUtils;
import com.syvinor.widget.XToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FileName: MineCustomerFiltrateFragment
 * Profile: 我的客户筛选页面
 */
public class MineCustomerFiltrateFragment extends XBaseFragment {
    /**
     * Type checkboxes; on confirm Vip, Main, Normal and Small give codes 1, 2, 3 and 4 in that
     * order.
     */
    @BindView(R.id.cb_vip)
    CheckBox mCbVip;
    @BindView(R.id.cb_main)
    CheckBox mCbMain;
    @BindView(R.id.cb_normal)
    CheckBox mCbNormal;
    @BindView(R.id.cb_small)
    CheckBox mCbSmall;
    /**
     * Flag checkboxes; on confirm HasAssigned gives 1, Deal gives 3 and Follow gives 4.
     */
    @BindView(R.id.cb_has_assigned)
    CheckBox mCbHasAssigned;
    @BindView(R.id.cb_follow)
    CheckBox mCbFollow;
    @BindView(R.id.cb_deal)
    CheckBox mCbDeal;
    /**
     * Source checkboxes; on confirm CloudClue gives 7 and AddCustom gives 1.
     */
    @BindView(R.id.cb_cloud_clue)
    CheckBox mCbCloudClue;
    @BindView(R.id.cb_down_company)
    CheckBox mCbDownCompany;
    @BindView(R.id.cb_add_custom)
    CheckBox mCbAddCustom;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_clean)
    TextView mTvClean;
    @BindView(R.id.tv_ensure)
    TextView mTvEnsure;
    /**
     * Built once in initTimeChoose and shared by both date fields.
     */
    private TimePickerView mTimePicker;
    /**
     * Which field the next picker selection fills; set by the click that opens the picker.
     */
    private boolean        isStartTime = true;
    /**
     * Raw selected dates, null until picked or after cleanView; used for the order check and for
     * formatting.
     */
    private Date           startDate;
    private Date           endDate;

    /**
     * Formatted yyyy-MM-dd strings sent in the event; set on confirm only when the matching date
     * is non-null, and reset only by cleanView.
     */
    private String createDateStartTime;
    private String createDateEndTime;

    /**
     * Plain factory; the new fragment gets no arguments.
     */
    public static MineCustomerFiltrateFragment getInstance() {
        return new MineCustomerFiltrateFragment();
    }

    @Override
    protected void onPre() {
        isRegisteredEventBus = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_mine_customer_flit;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {
        // The picker is prepared when the view is set up, before any date field can be tapped.
        initTimeChoose();

    }

    private void initTimeChoose() {
        //时间选择器
        if (mTimePicker == null) {
            // The selectable range runs from the fixed start set on startCalendar up to the
            // current time held by endCalendar.
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.set(2014, 1, 1);
            Calendar endCalendar = Calendar.getInstance();

            mTimePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The display string uses the same yyyy-MM-dd pattern as the values sent on
                    // confirm.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String time = sdf.format(date);

                    // isStartTime was set by the click that opened the picker, so each selection
                    // lands in the matching Date and label.
                    if (isStartTime) {
                        startDate = date;
                        mTvStartTime.setText(time);
                    } else {
                        endDate = date;
                        mTvEndTime.setText(time);
                    }
                }
            })
                    .setRangDate(startCalendar, endCalendar)
                    .build();
        }
        mTimePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerEvent(MineCustomerLayerEvent event) {

    }


    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_clean, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                // The flag must be set before show(), since the picker's callback reads it at
                // selection time.
                isStartTime = true;
                mTimePicker.show();
                break;
            case R.id.tv_end_time:
                isStartTime = false;
                mTimePicker.show();
                break;
            case R.id.tv_clean:
                cleanView();
                break;
            case R.id.tv_ensure:
                // The order check needs both dates; if XDateUtils reports a positive minute
                // difference the pair is rejected with a toast and no event is posted. With only
                // one date set, the check is skipped.
                if (startDate != null && endDate != null
                        && XDateUtils.getTwoDataDifference(startDate, endDate).getMinute() > 0L) {
                    XToast.error("开始时间大于结束时间，请重新选择时间!");
                    return;
                }
                // Judge.isEmpty decides whether each date is formatted; a null date leaves its
                // string unchanged.
                if (!Judge.isEmpty(startDate)) {
                    createDateStartTime = XDateUtils.format(startDate, "yyyy-MM-dd");
                }
                if (!Judge.isEmpty(endDate)) {
                    createDateEndTime = XDateUtils.format(endDate, "yyyy-MM-dd");
                }

                // Each StringBuilder adds a comma only when it already holds a code, so checking
                // the first and third type boxes gives 1,3 and checking none gives an empty
                // string.
                StringBuilder typeSb = new StringBuilder();
                if (mCbVip.isChecked()) {
                    typeSb.append("1");
                }
                if (mCbMain.isChecked()) {
                    if (0 != typeSb.length()) {
                        typeSb.append(",");
                    }
                    typeSb.append("2");
                }
                if (mCbNormal.isChecked()) {
                    if (0 != typeSb.length()) {
                        typeSb.append(",");
                    }
                    typeSb.append("3");
                }

                if (mCbSmall.isChecked()) {
                    if (0 != typeSb.length()) {
                        typeSb.append(",");
                    }
                    typeSb.append("4");
                }
                String typeStr = typeSb.toString();

                // Flags are appended in the order HasAssigned, Deal, Follow, so checking Deal and
                // Follow gives 3,4.
                StringBuilder flagSb = new StringBuilder();
                if (mCbHasAssigned.isChecked()) {
                    flagSb.append("1");
                }
                if (mCbDeal.isChecked()) {
                    if (0 != flagSb.length()) {
                        flagSb.append(",");
                    }
                    flagSb.append("3");
                }
                if (mCbFollow.isChecked()) {
                    if (0 != flagSb.length()) {
                        flagSb.append(",");
                    }
                    flagSb.append("4");
                }
                String flagStr = flagSb.toString();


                // With both source boxes checked the result is 7,1.
                StringBuilder sourceSb = new StringBuilder();
                if (mCbCloudClue.isChecked()) {
                    sourceSb.append("7");
                }
                if (mCbAddCustom.isChecked()) {
                    if (0 != sourceSb.length()) {
                        sourceSb.append(",");
                    }
                    sourceSb.append("1");
                }
                String sourceStr = sourceSb.toString();
                // The event carries types, flags, start date, end date and sources in that order;
                // a date string is null if that date was never picked.
                MineCustomerLayerEvent.post(new MineCustomerLayerEvent(typeStr, flagStr, createDateStartTime, createDateEndTime, sourceStr));

                break;
        }
    }

    /**
     * Resets the checkboxes, both Date fields, both formatted strings and both labels; it posts no
     * event, so the list keeps its current filter until confirm is pressed.
     */
    private void cleanView() {
        mCbAddCustom.setChecked(false);
        mCbCloudClue.setChecked(false);
        mCbVip.setChecked(false);
        mCbDownCompany.setChecked(false);

        mCbHasAssigned.setChecked(false);
        mCbSmall.setChecked(false);
        mCbAddCustom.setChecked(false);
        mCbFollow.setChecked(false);
        mCbDeal.setChecked(false);
        mCbMain.setChecked(false);
        mCbNormal.setChecked(false);

        startDate = null;
        createDateStartTime = null;
        mTvStartTime.setText("");
        endDate = null;
        createDateEndTime = null;
        mTvEndTime.setText("");
    }
}
