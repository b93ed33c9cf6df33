/*
 * Runs a paged company search. Results come back to the caller through an XCallBack, and paging is
 * driven entirely by the pagenum argument.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索公司
 */
public class DownCompanyApi extends InterfaceBean {
    public DownCompanyApi(Context context) {
        super(context);
    }

    public void getDownCompanyData(String keyword, String zone, String area, String kwd, int pagenum, XCallBack callBack){


        // index is always companyinfo and psize is fixed at 10, so pagenum 3 asks for pnum 3 with
        // ten rows. The keyword, zone, area and kwd filters go out as k, z, a and kwd only when
        // they are non-empty.
        Map<String, Object> params = new HashMap();
        params.put("index", "companyinfo");
        params.put("psize", 10);
        params.put("pnum", pagenum);
        if(!Judge.isEmpty(keyword)) {
            params.put("k", keyword);
        }
        if(!Judge.isEmpty(zone)) {
            params.put("z", zone);
        }
        if(!Judge.isEmpty(area)) {
            params.put("a", area);
        }
        if(!Judge.isEmpty(kwd)) {
            params.put("kwd", kwd);
        }

        okhttp.get(InterfaceConfigurationUtil.DownCompanyInfoList, params, callBack);
    }
}
