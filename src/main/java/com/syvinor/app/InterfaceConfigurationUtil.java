/*
 * Assembles every server endpoint URL by appending a path to one of three base URLs. All of these
 * fields are static and are initialized in declaration order when the class first loads, which is
 * the only time isTest is read. isTest has no initializer, so it is false at that point and the
 * production bases are chosen. Assigning isTest later changes neither the bases nor any URL built
 * from them.
 */
package com.syvinor.app;

/**
 * 网络请求的接口地址
 */
public class InterfaceConfigurationUtil {
    /**
     * This flag defaults to false and is read only during static initialization.
     */
    public static boolean isTest;

    /**
     * The test/production choice is evaluated once, when the class initializes.
     */
    public static String AppBaseUrl = (isTest) ? "http://test-main.example/" : "http://main.example/";
    public static String YouKeBaseUrl = (isTest) ? "http://test-api.example/" : "http://api.example/";
    public static String TestEsBaseUrl = "http://search.example/";
    /**
     * AppUpdateUrl is not final; it is built from YouKeBaseUrl at class load, so a later change to
     * YouKeBaseUrl does not reach it.
     */
    public static String AppUpdateUrl = YouKeBaseUrl + "appconfig/getconfig";
    /**
     * Because the bases are non-final, these constants are not compile-time constants; each is
     * concatenated at class initialization from the base values at that moment.
     */
    public final static String OrderClue = AppBaseUrl + "leads/hcleadssearch.action"; //公海线索
    public final static String MyClue = AppBaseUrl + "public/myleads/myleads.action";//我的线索
    public final static String GetClue = AppBaseUrl + "public/leads/getContactInfoApp.action";//获取线索
    public final static String GetKeyList = AppBaseUrl + "public/leads/getmykeywordApp.action";//已申请的关键字
    public final static String GetHotKeyList = YouKeBaseUrl + "keyWord/getHotKeyWordListByIndustryId";//热门关键字
    public final static String AllIndustryList = YouKeBaseUrl + "keyWord/getIndustryList";//所有的行业
    public final static String AllAreaList = AppBaseUrl + "public/province/list";//所有的地区
    public final static String MineClueDetail = AppBaseUrl + "public/myleads/getMyLeadsDetail.action";//我的线索详情
    public final static String CommonClue = AppBaseUrl + "public/myleads/evaluate.action";//我的线索评价
    public final static String AddFollowClue = AppBaseUrl + "public/leads/details/addRecord.action";//我的线索跟进

    /**
     * This endpoint uses the separate search base, which has no test variant.
     */
    public final static String DownCompanyInfoList = TestEsBaseUrl + "hcnes/complist.html";//中国企业信息查询
    /**
     * CompleteInfo and AddChangeClue resolve to the same path.
     */
    public final static String CompleteInfo = AppBaseUrl + "public/myleads/newleads.action";//完善信息
    public final static String ChangeClueStatus = AppBaseUrl + "public/myleads/updatemyleads.action";//修改线索状态
    public final static String AddFollowChooseClue = AppBaseUrl + "public/myleads/search.action";//添加跟进时线索选择

    public final static String MineCustomerList = AppBaseUrl + "public/customer/details/getCusList.action";//我的客户列表
    public final static String AddCustomer = AppBaseUrl + "public/customer/customercreate/addCus.action";//新建客户
    public final static String DealCustomerSuccess = AppBaseUrl + "public/customer/customerInfo/deal.action";//客户成交
    public final static String AbandonCustomer = AppBaseUrl + "public/customer/customerInfo/giveCus.action";//放弃客户
    public final static String SearchCustomer = AppBaseUrl + "public/customer/search.action";//搜索客户信息
    public final static String CustomerDetail = AppBaseUrl + "public/customer/details/getCusById.action";//客户详情
    /**
     * The payment prepay endpoint is served from the main base like the other .action paths.
     */
    public final static String TestWeiXinPay_Unifiedorder = AppBaseUrl + "public/app/tenpay/prepay.action";//生成微信支付需要的参数
    public final static String AddFollow = AppBaseUrl + "public/customer/details/addRecord.action";//添加跟进
    public final static String ChangeCustomerInfo = AppBaseUrl + "public/customer/customercreate/updateCus.action";//修改客户信息
    public final static String AddContract = AppBaseUrl + "public/customer/details/addlink.action";//添加联系人
    public final static String ChangeContract = AppBaseUrl + "public/customer/details/editlink.action";//修改联系人

    public final static String HomeBannerData = YouKeBaseUrl + "appconfig/getbanner";//获取广告数据
    public final static String AddChangeClue = AppBaseUrl + "public/myleads/newleads.action";//线索修改状态->添加跟进
    public final static String BindXTelNum = YouKeBaseUrl + "call/bindNumberGx";//绑定虚拟电话号
    public final static String GetXTelNum = YouKeBaseUrl + "call/getTelX";//获取虚拟电话号
    /**
     * getCallPonit and GetUserCallPoint below produce the identical URL.
     */
    public final static String getCallPonit = YouKeBaseUrl+"call/getCallPonit";//获取通话次数
    public final static String CallRecord = YouKeBaseUrl + "call/getCallRecordByAccount";//通话记录

    public static final String GetUserCallPoint=YouKeBaseUrl+"call/getCallPonit";

}
