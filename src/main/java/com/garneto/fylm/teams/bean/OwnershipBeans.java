/*
 * Plain data holder with four public string fields and no behaviour.
 */
package com.garneto.fylm.teams.bean;

public class OwnershipBeans {
    public String state;
    public String createTime;
    public String subordinateMobile;
    public String remark;


}
