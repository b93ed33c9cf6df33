/*
 * Fills a customer information screen from a CustomerDetailBean and writes placeholder text into
 * each field whose value is missing. Only setCustomerInfo does any work, because the lifecycle
 * hooks are empty. The TextViews are bound from the fg_custom_info layout, so binding must be done
 * before setCustomerInfo runs. Every value is read through bean.getCustomer(), so neither the bean
 * nor its customer may be null.
 */
package com.telvilio.youke.ui.home.mine_clue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvilio.youke.R;
import com.telvilio.youke.base.XBaseFragment;
import com.telvilio.youke.beans.CustomerDetailBean;
import com.syvinor.util.Judge;
import com.syvinor.util.XDateUtils;

public class CustomInfoFragment extends XBaseFragment {
    @BindView(R.id.tv_custom_name)
    TextView mTvCustomName;
    @BindView(R.id.tv_custom_level)
    TextView mTvCustomLevel;
    @BindView(R.id.tv_source)
    TextView mTvSource;
    @BindView(R.id.tv_main_produce)
    TextView mTvMainProduce;
    @BindView(R.id.tv_loaction)
    TextView mTvLoaction;
    @BindView(R.id.tv_reamke)
    TextView mTvReamke;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_company_size)
    TextView mTvCompanySize;
    @BindView(R.id.tv_main_business)
    TextView mTvMainBusiness;
    @BindView(R.id.tv_register_time)
    TextView mTvRegisterTime;
    @BindView(R.id.tv_url)
    TextView mTvUrl;
    @BindView(R.id.tv_fax)
    TextView mTvFax;
    @BindView(R.id.tv_postcode)
    TextView mTvPostcode;
    @BindView(R.id.tv_create_person)
    TextView mTvCreatePerson;
    @BindView(R.id.tv_update_person)
    TextView mTvUpdatePerson;
    @BindView(R.id.tv_range)
    TextView mTvRange;

    public static CustomInfoFragment getInstance() {
        return new CustomInfoFragment();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View view) {

    }

    @Override
    protected void onPre() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fg_custom_info;
    }

    /**
     * Each text field falls back to the placeholder "暂无" when Judge.isEmpty reports its value as
     * empty.
     */
    public void setCustomerInfo(CustomerDetailBean bean) {
        mTvCustomName.setText(Judge.isEmpty(bean.getCustomer().getCusName()) ? "暂无" : bean.getCustomer().getCusName());
        //1:VIP客户;2:主要客户;3:普通客户;4:小客户
        switch (String.valueOf(bean.getCustomer().getCusLevel())) {
            // The level is converted to a string before matching, so any value other than 1 to 4
            // falls to the default placeholder.
            case "1":
                mTvCustomLevel.setText("VIP客户");
                break;
            case "2":
                mTvCustomLevel.setText("主要客户");
                break;
            case "3":
                mTvCustomLevel.setText("普通客户");
                break;
            case "4":
                mTvCustomLevel.setText("小客户");
                break;
            default:
                mTvCustomLevel.setText("暂无");
                break;
        }
        // An empty source shows the placeholder, exactly "1" shows the self-added label, and any
        // other non-empty value shows the clue-conversion label.
        if (!Judge.isEmpty(bean.getCustomer().getSource())) {
            if ("1".equals(bean.getCustomer().getSource())) {
                mTvSource.setText("自主添加");
            } else mTvSource.setText("线索转化");
        } else mTvSource.setText("暂无");
        // A scope that contains the text "null" anywhere, such as "null null", is treated as
        // missing.
        if (!Judge.isEmpty(bean.getCustomer().getBusinessScope()) && !bean.getCustomer().getBusinessScope().contains("null")) {
            mTvRange.setText(bean.getCustomer().getBusinessScope());
        } else mTvRange.setText("暂无 ");
        mTvCompanySize.setText(Judge.isEmpty(bean.getCustomer().getCompanySize()) ? "暂无" : bean.getCustomer().getCompanySize());
        // This view shows the customer's area name.
        mTvMainBusiness.setText(Judge.isEmpty(bean.getCustomer().getAreaName()) ? "暂无" : bean.getCustomer().getAreaName());
        // A date that is empty or equal to 0 shows the placeholder; any other value is treated as
        // milliseconds and formatted as yyyy-MM-dd.
        if (Judge.isEmpty(bean.getCustomer().getRegisterDate())) {
            mTvRegisterTime.setText("暂无");
        } else if (bean.getCustomer().getRegisterDate() == 0) {
            mTvRegisterTime.setText("暂无");
        } else
            mTvRegisterTime.setText(XDateUtils.millis2String(bean.getCustomer().getRegisterDate(), "yyyy-MM-dd"));
        mTvMainProduce.setText(Judge.isEmpty(bean.getCustomer().getMainProducts()) ? "暂无" : bean.getCustomer().getMainProducts());
        mTvUrl.setText(Judge.isEmpty(bean.getCustomer().getWebSite()) ? "暂无" : bean.getCustomer().getWebSite());
        // The address uses the same rule as the scope: any value containing "null" falls back to
        // the placeholder.
        if (!Judge.isEmpty(bean.getCustomer().getAddress()) && !bean.getCustomer().getAddress().contains("null")) {
            mTvLoaction.setText(bean.getCustomer().getAddress());
        } else {
            mTvLoaction.setText("暂无");
        }
        mTvFax.setText(Judge.isEmpty(bean.getCustomer().getFax()) ? "暂无" : bean.getCustomer().getFax());
        mTvPostcode.setText(Judge.isEmpty(bean.getCustomer().getPostcode()) ? "暂无" : bean.getCustomer().getPostcode());
        mTvReamke.setText(Judge.isEmpty(bean.getCustomer().getComment()) ? "暂无" : bean.getCustomer().getComment());
        // Creation and last-update dates follow the same empty-or-zero rule as the registration
        // date.
        if (Judge.isEmpty(bean.getCustomer().getCreateDate())) {
            mTvCreateTime.setText("暂无");
        } else if (bean.getCustomer().getCreateDate() == 0) {
            mTvCreateTime.setText("暂无");
        } else
            mTvCreateTime.setText(XDateUtils.millis2String(bean.getCustomer().getCreateDate(), "yyyy-MM-dd"));
        if (Judge.isEmpty(bean.getCustomer().getLastUpdateDate())) {
            mTvEndTime.setText("暂无");
        } else if (bean.getCustomer().getLastUpdateDate() == 0) {
            mTvEndTime.setText("暂无");
        } else
            mTvEndTime.setText(XDateUtils.millis2String(bean.getCustomer().getLastUpdateDate(), "yyyy-MM-dd"));
        mTvCreatePerson.setText(Judge.isEmpty(bean.getCustomer().getCreateName()) ? "暂无" : bean.getCustomer().getCreateName());
        mTvUpdatePerson.setText(Judge.isEmpty(bean.getCustomer().getUpadateUserName()) ? "暂无" : bean.getCustomer().getUpadateUserName());
    }
}
