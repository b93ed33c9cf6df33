/*
 * Serializable holder for one purchase-order record. Each field has a matching setter and getter
 * with no checks or derived values, so every value is stored and returned exactly as given.
 * Strings stay null and numbers stay zero until they are set.
 */
package com.telvilio.youke.ui.member.bean;

import java.io.Serializable;

/**
 * All ten fields are non-transient, so Java serialization writes every one of them. A copy read
 * back from a stream carries the same values.
 */
public class BuyBeanList implements Serializable {
    /**
     * id, paydate and ssoid are long while buyerid, order_money and call_point are int. Assigning
     * a value above Integer.MAX_VALUE to one of the int fields would need a narrowing cast by the
     * caller.
     */
    private  long id;
    private int order_money;
    private int buyerid;
    private String state;
    private String source;
    private long paydate;
    private long ssoid;
    private String username;
    private String orderid;
    private int call_point;

    public void setId(long id){
        this.id=id;
    }
    public long getId( ){
        return this.id;
    }
    public void setOrder_money(int order_money){
        this.order_money=order_money;
    }
    public int getOrder_money()
    { return this.order_money;}
    public void setBuyerid(int buyerid){
        this.buyerid=buyerid;
    }
    public int getBuyerid() {
        return this.buyerid;}
    public void setState(String state){
        this.state=state;
    }
    public String getState(){
        return this.state;
    }
    public void setSource(String source){
        this.source=source;
    }
    public String getSource(){
        return this.source;
    }
    public void setPaydate(long paydate){
        this.paydate=paydate;
    }
    public long getPaydate(){
        return this.paydate;
    }
    public void setSsoid(long ssoid){
        this.ssoid=ssoid;
    }
    public long getSsoid(){
        return this.ssoid;
    }
    public void setUsername(String username){
        this.username=username;
    }
    public String getUsername(){
        return this.username;
    }
    public void setOrderid(String orderid){
        this.orderid=orderid;
    }
    public String getOrderid(){
        return this.orderid;
    }
    public void setCall_point(int call_point){
        this.call_point=call_point;
    }
    public int getCall_point(){
        return this.call_point;
    }
}
