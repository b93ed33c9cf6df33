/*
 * Abstract callback for requests. At construction it finds the type argument a subclass gave to
 * BaseCallBack<T> and stores it in mType. Failures are reported as a message through onFailure,
 * and successes as a T through onSuccess.
 */
package com.ralrodor.contractnetwork;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Json Callback
 */
public abstract class BaseCallBack<T> {

    public Type mType;

    /**
     * Example: for class UserCallBack extends BaseCallBack<List<String>>, the generic superclass
     * is a ParameterizedType and the result is the canonical List<String>. Only the direct
     * superclass is examined, so a class extending UserCallBack gets null.
     */
    static Type getSuperclassTypeParameter(Class<?> subclass) {
        Type superclass = subclass.getGenericSuperclass();
        if (superclass instanceof Class) {
            return null; //BaseCallback 这里是不带泛型的，所以我们返回空。
        }
        ParameterizedType parameterized;
        parameterized = (ParameterizedType) superclass;
        //getActualTypeArgument(0)类型只有一种可能：用户自定义bean类，获取其类类型
        Type type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
        return type;
    }


    /**
     * getClass() is the runtime subclass, so an anonymous new BaseCallBack<Foo>(){} resolves Foo.
     */
    public BaseCallBack() {
        this.mType = getSuperclassTypeParameter(getClass());
    }


    /**
     *
     * @param call
     * @param errorMsg 失败时抛出的错误信息，也通过这里回调
     */
    public abstract void onFailure(Call call, String errorMsg);
    /**
     *
     * @param response 请求成功，通过这个回调回去
     */
    public abstract void onSuccess(T response);
}
