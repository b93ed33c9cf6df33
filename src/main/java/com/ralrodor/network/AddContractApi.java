/*
 * Sends contact records to the server. addContract and changeContract each gather twelve optional
 * string fields into a map, skipping any that Judge.isEmpty reports empty, and pass the map with
 * the caller's XCallBack to okhttp.get. The two methods differ only in their endpoint and two
 * keys: the create call sends key and cusId, the change call sends iskey and id.
 */
package com.ralrodor.network;

import android.content.Context;

import com.ralrodor.intface.onListener.XCallBack;
import com.syvinor.app.InterfaceConfigurationUtil;
import com.syvinor.util.Judge;

import java.util.HashMap;
import java.util.Map;

public class AddContractApi extends InterfaceBean {
    public AddContractApi(Context context) {
        super(context);
    }
    /**
     * The customer link travels as cusId; if every argument is empty the map stays empty but the
     * request is still sent.
     */
    public void addContract(String name,String position,String mobile,String telephone,String wxNum,
                           String sex,String key,String deptname,String birthday,String email,String cusId,
                           String comment,XCallBack XCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        if(!Judge.isEmpty(name)){
            params.put("name", name);
        }
        if(!Judge.isEmpty(position)){
            params.put("position", position);
        }
        if(!Judge.isEmpty(mobile)){
            params.put("mobile", mobile);
        }
        if(!Judge.isEmpty(telephone)){
            params.put("telephone", telephone);
        }
        if(!Judge.isEmpty(wxNum)){
            params.put("wxNum", wxNum);
        }
        if(!Judge.isEmpty(sex)){
            params.put("sex", sex);
        }
        // This value goes out under the name key, while changeContract uses iskey, so renaming one
        // does not rename the other.
        if(!Judge.isEmpty(key)){
            params.put("key", key);
        }
        if(!Judge.isEmpty(deptname)){
            params.put("deptname", deptname);
        }
        if(!Judge.isEmpty(birthday)){
            params.put("birthday", birthday);
        }
        if(!Judge.isEmpty(email)){
            params.put("email", email);
        }
        if(!Judge.isEmpty(cusId)){
            params.put("cusId", cusId);
        }
        if(!Judge.isEmpty(comment)){
            params.put("comment", comment);
        }
        // The whole record is passed as the params argument of okhttp.get, the same call the
        // parameterless lookups use.
        okhttp.get(InterfaceConfigurationUtil.AddContract,params,XCallBack);
    }
    /**
     * Identifies the record by id rather than cusId; only non-empty fields are sent, so a call may
     * carry as little as the id.
     */
    public void changeContract(String name,String position,String mobile,String telephone,String wxNum,
                            String sex,String iskey,String deptname,String birthday,String email,String id,
                            String comment,XCallBack XCallBack){
        Map<String, Object> params = new HashMap<String, Object>();
        if(!Judge.isEmpty(name)){
            params.put("name", name);
        }
        if(!Judge.isEmpty(position)){
            params.put("position", position);
        }
        if(!Judge.isEmpty(mobile)){
            params.put("mobile", mobile);
        }
        if(!Judge.isEmpty(telephone)){
            params.put("telephone", telephone);
        }
        if(!Judge.isEmpty(wxNum)){
            params.put("wxNum", wxNum);
        }
        if(!Judge.isEmpty(sex)){
            params.put("sex", sex);
        }
        if(!Judge.isEmpty(iskey)){
            params.put("iskey", iskey);
        }
        if(!Judge.isEmpty(deptname)){
            params.put("deptname", deptname);
        }
        if(!Judge.isEmpty(birthday)){
            params.put("birthday", birthday);
        }
        if(!Judge.isEmpty(email)){
            params.put("email", email);
        }
        // Without a non-empty id the request goes out with no record identifier at all.
        if(!Judge.isEmpty(id)){
            params.put("id", id);
        }
        if(!Judge.isEmpty(comment)){
            params.put("comment", comment);
        }
        okhttp.get(InterfaceConfigurationUtil.ChangeContract,params,XCallBack);
    }
}
