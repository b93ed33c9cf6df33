/*
 * Filter panel for the user's clue list that turns date pickers and checkboxes into comma-joined
 * query strings. Tapping the start or end label sets isStartTime and opens one shared time picker,
 * whose callback writes the chosen date into startDate or endDate and the matching label.
 * Confirming checks the date order, formats the dates, builds the level, status and source code
 * lists in a fixed order, and posts them in a MineClueCloseLayerEvent. cleanView resets both the
 * strings and the widgets, while setSelectData ticks checkboxes and fills date labels from an
 * earlier event so the panel can reopen with prior choices.
 */
package com.telvilio.youke.ui.home.mine_clue;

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
import com.telvilio.youke.event.MineClueCloseLayerEvent;
import com.syvinor.util.Judge;
import com.syvinor.util.XDateUtils;
import com.syvinor.widget.XToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：我的线索筛选页
 */
public class MineClueFiltrateFragment extends XBaseFragment {

    @BindView(R.id.tv_ensure)
    TextView mTvEnsure;
    @BindView(R.id.cb_main_focus)
    CheckBox mCbMainFocus;
    @BindView(R.id.cb_normal_focus)
    CheckBox mCbNormalFocus;
    @BindView(R.id.cb_contract_again)
    CheckBox mCbContractAgain;
    @BindView(R.id.cb_has_assigned)
    CheckBox mCbHasAssigned;
    @BindView(R.id.cb_turned)
    CheckBox mCbTurned;
    @BindView(R.id.cb_abandon)
    CheckBox mCbAbandon;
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
    @BindView(R.id.cb_search)
    CheckBox mCbSearch;
    /**
     * Single picker shared by both date labels; isStartTime decides which one a selection fills.
     */
    private TimePickerView mTimePicker;
    /**
     * Must be set before mTimePicker.show(), because the selection callback reads it only when a
     * date is picked.
     */
    private boolean isStartTime = true;// 选中的是否是开始时间
    /**
     * Raw picked dates; they stay null until a date is chosen and are what the confirm step
     * compares and formats.
     */
    private Date startDate;
    private Date endDate;
    /**
     * Formatted as yyyy-MM-dd only on confirm, and only overwritten when the matching date is set;
     * otherwise the previous value is posted.
     */
    private String claimDateStart ="";//有开始时间
    private String claimDateEnd="";//有结束时间
    private String sourceList="";//线索来源：0云端线索1新增客户2搜索3下级公司
    private String LeadsLevelList="";//线索级别：1重点跟进2普通跟进3再次跟进
    /**
     * Starts as "0", but cleanView sets it to an empty string; either way confirm overwrites it
     * from the checkboxes.
     */
    private String status="0";//状态：0未转化1已放弃4已转化

    /**
     * Creates a new fragment with no arguments; initData reads nothing.
     */
    public static MineClueFiltrateFragment getInstance() {
        return new MineClueFiltrateFragment();
    }

    @Override
    protected void onPre() {
        // Flag read by XBaseFragment, set before the view is built.
        isRegisteredEventBus = true;
    }

    @Override
    public void initView(View view) {
        initTimeChoose();
    }

    /**
     * 初始化时间选择控件
     */
    private void initTimeChoose() {
        // The picker is built only once, so calling this again only re-sets the dismiss listener.
        if (mTimePicker == null) {
            //设置时间范围在2014年之后
            Calendar rangeStart = Calendar.getInstance();
            // Calendar months count from zero, so (2014, 1, 1) is 1 February 2014; the time of day
            // comes from now.
            rangeStart.set(2014, 1, 1);
            //设置时间范围为截止到当前时间
            Calendar rangeEnd = Calendar.getInstance();
            mTimePicker = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                    String dateStr = format.format(date);
                    // Example: after tapping the end label isStartTime is false, so picking a date
                    // sets endDate and shows it as, say, 2020-03-05 on mTvEndTime.
                    if (isStartTime) {
                        startDate = date;
                        mTvStartTime.setText(dateStr);
                    } else {
                        endDate = date;
                        mTvEndTime.setText(dateStr);
                    }
                }
            }).setRangDate(rangeStart, rangeEnd).build();
        }
        // Empty dismiss handler: closing the picker without choosing leaves both dates unchanged.
        mTimePicker.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
            }
        });
    }

    /**
     * One handler for all four clickable labels, told apart by view id.
     */
    @OnClick({R.id.tv_clean, R.id.tv_start_time, R.id.tv_end_time, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_clean:
                // 清空操作
                cleanView();
                break;
            case R.id.tv_end_time:
                // Flag is set before show() so the picker callback writes the end date.
                isStartTime = false;
                mTimePicker.show();
                break;
            case R.id.tv_ensure:
                // Order is checked only when both dates exist; with one or none, confirm
                // continues.
                if (startDate != null && endDate != null) {
                    // A positive minute value from the date helper counts as start after end; the
                    // toast is shown and the method returns before any query string is changed.
                    if (XDateUtils.getTwoDataDifference(startDate, endDate).getMinute() > 0) {
                        XToast.error("开始时间大于结束时间，请重新选择时间!");
                        return;
                    }
                }
                // A date that was never picked leaves the old claimDate string in place, so only
                // cleanView brings it back to empty.
                if (!Judge.isEmpty(startDate)) {
                    claimDateStart = XDateUtils.format(startDate, "yyyy-MM-dd");
                }
                if (!Judge.isEmpty(endDate)) {
                    claimDateEnd = XDateUtils.format(endDate, "yyyy-MM-dd");
                }
                // Each list is rebuilt from scratch, adding a comma only when something is already
                // in the builder, so there is never a leading or doubled comma.
                StringBuilder sbLevle = new StringBuilder();
                if (mCbMainFocus.isChecked()) {
                    sbLevle.append("1");
                }

                if (mCbNormalFocus.isChecked()) {
                    if (sbLevle.length() != 0) {
                        sbLevle.append(",");
                    }
                    sbLevle.append("2");
                }

                if (mCbContractAgain.isChecked()) {
                    if (sbLevle.length() != 0) {
                        sbLevle.append(",");
                    }
                    sbLevle.append("3");
                }
                // Example: main focus and contract-again checked gives "1,3"; nothing checked
                // gives an empty string.
                LeadsLevelList = sbLevle.toString();

                StringBuilder sbStatus = new StringBuilder();
                if (mCbHasAssigned.isChecked()) {
                    sbStatus.append("0");
                }

                if (mCbTurned.isChecked()) {
                    if (sbStatus.length() != 0) {
                        sbStatus.append(",");
                    }
                    sbStatus.append("4");
                }

                if (mCbAbandon.isChecked()) {
                    if (sbStatus.length() != 0) {
                        sbStatus.append(",");
                    }
                    sbStatus.append("1");
                }
                // Codes follow the checkbox order, not numeric order: assigned plus abandon gives
                // "0,1", assigned plus turned gives "0,4".
                status = sbStatus.toString();

                // Source codes are added in the order cloud 0, lower company 3, search 2, new
                // customer 1.
                StringBuilder sbType = new StringBuilder();
                if (mCbCloudClue.isChecked()) {
                    sbType.append("0");
                }
                if (mCbDownCompany.isChecked()) {
                    if (sbType.length() != 0) {
                        sbType.append(",");
                    }
                    sbType.append("3");
                }
                if (mCbSearch.isChecked()) {
                    if (sbType.length() != 0) {
                        sbType.append(",");
                    }
                    sbType.append("2");
                }
                if (mCbAddCustom.isChecked()) {
                    if (sbType.length() != 0) {
                        sbType.append(",");
                    }
                    sbType.append("1");
                }
                // Example: cloud clue and search checked gives "0,2"; all four gives "0,3,2,1".
                sourceList = sbType.toString();
                // 关闭筛选界面，将请求参数通知前一个界面
                MineClueCloseLayerEvent.post(new MineClueCloseLayerEvent(claimDateStart, claimDateEnd, sourceList, LeadsLevelList, status, true));
                break;
            case R.id.tv_start_time:
                // Flag is set before show() so the picker callback writes the start date.
                isStartTime = true;
                mTimePicker.show();
                break;
            default:
                break;
        }
    }

    /**
     * 清除选中的数据
     */
    private void cleanView() {
        // Resets the query strings, the picked dates, both labels and all ten checkboxes, but
        // posts nothing; a new confirm is needed to send the empty filter.
        claimDateStart ="";
        claimDateEnd = "";
        sourceList = "";
        LeadsLevelList ="";
        // Reset to empty rather than the field's initial "0".
        status = "";
        startDate = null;
        endDate = null;
        mTvEndTime.setText("");
        mTvStartTime.setText("");
        mCbAbandon.setChecked(false);
        mCbAddCustom.setChecked(false);
        mCbCloudClue.setChecked(false);
        mCbContractAgain.setChecked(false);
        mCbDownCompany.setChecked(false);
        mCbHasAssigned.setChecked(false);
        mCbNormalFocus.setChecked(false);
        mCbMainFocus.setChecked(false);
        mCbTurned.setChecked(false);
        mCbSearch.setChecked(false);
    }

    /**
     * Restores the panel from an earlier event: it only sets label text and ticks boxes, never
     * unticks them or sets startDate/endDate, so confirming without new picks keeps this
     * instance's stored dates.
     */
    public void setSelectData(MineClueCloseLayerEvent mineClueCloseLayerEvent) {
        if (!Judge.isEmpty(mineClueCloseLayerEvent)) {
            // Each part is applied only when Judge.isEmpty does not report it empty.
            if (!Judge.isEmpty(mineClueCloseLayerEvent.getClaimDateStart())) {
                mTvStartTime.setText(mineClueCloseLayerEvent.getClaimDateStart());
            }
            if (!Judge.isEmpty(mineClueCloseLayerEvent.getClaimDateEnd())) {
                mTvEndTime.setText(mineClueCloseLayerEvent.getClaimDateEnd());
            }

            if (!Judge.isEmpty(mineClueCloseLayerEvent.getClaimDateStart())) {
                mTvStartTime.setText(mineClueCloseLayerEvent.getClaimDateStart());
            }
            // Substring tests are enough because every code is a single digit in a comma list,
            // e.g. "1,3" ticks main focus and contract-again.
            if (!Judge.isEmpty(mineClueCloseLayerEvent.getLeadsLevelList())){
                if (mineClueCloseLayerEvent.getLeadsLevelList().contains("1")) {
                    mCbMainFocus.setChecked(true);
                }
                if (mineClueCloseLayerEvent.getLeadsLevelList().contains("2")) {
                    mCbNormalFocus.setChecked(true);
                }
                if (mineClueCloseLayerEvent.getLeadsLevelList().contains("3")) {
                    mCbContractAgain.setChecked(true);
                }
            }
            // Status codes map 0 to assigned, 1 to abandoned and 4 to turned, the reverse of how
            // confirm builds them.
            if (!Judge.isEmpty(mineClueCloseLayerEvent.getStatus())){
                if (mineClueCloseLayerEvent.getStatus().contains("0")) {
                    mCbHasAssigned.setChecked(true);
                }
                if (mineClueCloseLayerEvent.getStatus().contains("1")) {
                    mCbAbandon.setChecked(true);
                }
                if (mineClueCloseLayerEvent.getStatus().contains("4")) {
                    mCbTurned.setChecked(true);
                }
            }
            if (!Judge.isEmpty(mineClueCloseLayerEvent.getSourceList())){
                if (mineClueCloseLayerEvent.getSourceList().contains("0")) {
                    mCbCloudClue.setChecked(true);
                }
                if (mineClueCloseLayerEvent.getSourceList().contains("1")) {
                    mCbAddCustom.setChecked(true);
                }
                if (mineClueCloseLayerEvent.getSourceList().contains("2")) {
                    mCbSearch.setChecked(true);
                }
                if (mineClueCloseLayerEvent.getSourceList().contains("3")) {
                    mCbDownCompany.setChecked(true);
                }
            }
        }
    }

    /**
     * Runs on the main thread with an empty body, so receiving this event here changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLayerEvent(MineClueCloseLayerEvent event) {
    }

    @Override
    public int getLayoutId() {
        // Layout holding every id bound by the view binding for this fragment.
        return R.layout.layout_my_clue_filtrate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }
}
