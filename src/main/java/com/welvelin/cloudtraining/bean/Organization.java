/*
 * Holds one organization's profile, contact, certificate-image and account data as plain fields,
 * each with a getter and setter and no logic beyond storing and returning values. Every field
 * carries the @JsonKey annotation from the taldarel library. All values except the
 * background-picture list are kept as strings, including statuses, balances and codes. The class
 * implements Serializable without declaring a serialVersionUID, so the JVM computes one from the
 * class shape, and adding, removing or retyping a field changes it.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

/**
 * 功能:机构信息实体类<br>
 *
 */
public class Organization implements Serializable {

	/**
	 * orgid and orgno carry the same description in their comments, but the code never links or
	 * compares them, so each is set and read on its own.
	 */
	@JsonKey
	private String orgid;//机构编号
	
	@JsonKey
	private String orgname;//机构全称
	
	@JsonKey
	private String orgdesc;//机构描述
	
	@JsonKey
	private String orgtype;//机构类型
	
	@JsonKey
	private String orgtypename;//机构类型名称
	
	@JsonKey
	private String industryno;//所属行业
	
	@JsonKey
	private String industryname;//行业名称
	
	@JsonKey
	private String orgtag;//机构标签
	
	@JsonKey
	private String legalperson;//法人
	
	@JsonKey
	private String orgcontact;//联系人
	
	@JsonKey
	private String contactmobile;//联系人手机
	
	@JsonKey
	private String contactphone;//联系人电话
	
	@JsonKey
	private String city;//所在区域
	
	@JsonKey
	private String address;//所在详细地址
	
	@JsonKey
	private String logpic;//机构logo
	
	/**
	 * bkgroundpic is the only list field and is null until a list is set, so callers should check
	 * it before iterating.
	 */
	@JsonKey
	private List<String> bkgroundpic;//机构背景图
	
	@JsonKey
	private String orgbarcode;//该机构短二维码
	
	@JsonKey
	private String orgbarcodepic;//机构条形码
	
	@JsonKey
	private String businesslic;//营业执照
	
	@JsonKey
	private String irspic;//国税证
	
	@JsonKey
	private String taxpic;//地税证
	
	@JsonKey
	private String orgno;//机构编号
	
	@JsonKey
	private String accno;//机构公款账号
	
	/**
	 * orgstatus is kept as a string code, "0", "1" or "2" per its comment; nothing here checks the
	 * value, so any text the setter receives is stored as is.
	 */
	@JsonKey
	private String orgstatus;//机构认证状态 0待审核、1通过、2未通过
	
	/**
	 * This balance and scorebalance below are text, not numbers, so callers that compute with them
	 * must parse them and handle null or non-numeric content themselves.
	 */
	@JsonKey
	private String accbalance;//存款金额
	
	@JsonKey
	private String scorebalance;//送学点总额
	
	@JsonKey
	private String checknote;//审核意见
	
	@JsonKey
	private String stcid;//流程ID

	/**
	 * Getters return fields unchanged, so any field never set comes back as null rather than as an
	 * empty string.
	 */
	public String getOrgid() {
		return orgid;
	}

	public void setOrgid(String orgid) {
		this.orgid = orgid;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrgdesc() {
		return orgdesc;
	}

	public void setOrgdesc(String orgdesc) {
		this.orgdesc = orgdesc;
	}

	public String getOrgtype() {
		return orgtype;
	}

	public void setOrgtype(String orgtype) {
		this.orgtype = orgtype;
	}

	public String getOrgtypename() {
		return orgtypename;
	}

	public void setOrgtypename(String orgtypename) {
		this.orgtypename = orgtypename;
	}

	public String getIndustryno() {
		return industryno;
	}

	public void setIndustryno(String industryno) {
		this.industryno = industryno;
	}

	public String getIndustryname() {
		return industryname;
	}

	public void setIndustryname(String industryname) {
		this.industryname = industryname;
	}

	public String getOrgtag() {
		return orgtag;
	}

	public void setOrgtag(String orgtag) {
		this.orgtag = orgtag;
	}

	public String getLegalperson() {
		return legalperson;
	}

	public void setLegalperson(String legalperson) {
		this.legalperson = legalperson;
	}

	public String getOrgcontact() {
		return orgcontact;
	}

	public void setOrgcontact(String orgcontact) {
		this.orgcontact = orgcontact;
	}

	public String getContactmobile() {
		return contactmobile;
	}

	public void setContactmobile(String contactmobile) {
		this.contactmobile = contactmobile;
	}

	public String getContactphone() {
		return contactphone;
	}

	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLogpic() {
		return logpic;
	}

	public void setLogpic(String logpic) {
		this.logpic = logpic;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it also change this object.
	 */
	public List<String> getBkgroundpic() {
		return bkgroundpic;
	}

	/**
	 * Keeps the caller's list reference without copying it, so later changes to that list show
	 * through here.
	 */
	public void setBkgroundpic(List<String> bkgroundpic) {
		this.bkgroundpic = bkgroundpic;
	}

	public String getOrgbarcode() {
		return orgbarcode;
	}

	public void setOrgbarcode(String orgbarcode) {
		this.orgbarcode = orgbarcode;
	}

	public String getOrgbarcodepic() {
		return orgbarcodepic;
	}

	public void setOrgbarcodepic(String orgbarcodepic) {
		this.orgbarcodepic = orgbarcodepic;
	}

	public String getBusinesslic() {
		return businesslic;
	}

	public void setBusinesslic(String businesslic) {
		this.businesslic = businesslic;
	}

	public String getIrspic() {
		return irspic;
	}

	public void setIrspic(String irspic) {
		this.irspic = irspic;
	}

	public String getTaxpic() {
		return taxpic;
	}

	public void setTaxpic(String taxpic) {
		this.taxpic = taxpic;
	}

	public String getOrgno() {
		return orgno;
	}

	public void setOrgno(String orgno) {
		this.orgno = orgno;
	}

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getOrgstatus() {
		return orgstatus;
	}

	public void setOrgstatus(String orgstatus) {
		this.orgstatus = orgstatus;
	}

	public String getAccbalance() {
		return accbalance;
	}

	public void setAccbalance(String accbalance) {
		this.accbalance = accbalance;
	}

	public String getScorebalance() {
		return scorebalance;
	}

	public void setScorebalance(String scorebalance) {
		this.scorebalance = scorebalance;
	}

	public String getChecknote() {
		return checknote;
	}

	public void setChecknote(String checknote) {
		this.checknote = checknote;
	}

	public String getStcid() {
		return stcid;
	}

	public void setStcid(String stcid) {
		this.stcid = stcid;
	}

	/**
	 * Builds a debug string of every field in declaration order, each value wrapped in single
	 * quotes; a null field prints as 'null', and the list prints through its own toString inside
	 * the quotes, e.g. bkgroundpic='[a.png, b.png]'.
	 */
	@Override
	public String toString() {
		return "Organization{" +
				"orgid='" + orgid + '\'' +
				", orgname='" + orgname + '\'' +
				", orgdesc='" + orgdesc + '\'' +
				", orgtype='" + orgtype + '\'' +
				", orgtypename='" + orgtypename + '\'' +
				", industryno='" + industryno + '\'' +
				", industryname='" + industryname + '\'' +
				", orgtag='" + orgtag + '\'' +
				", legalperson='" + legalperson + '\'' +
				", orgcontact='" + orgcontact + '\'' +
				", contactmobile='" + contactmobile + '\'' +
				", contactphone='" + contactphone + '\'' +
				", city='" + city + '\'' +
				", address='" + address + '\'' +
				", logpic='" + logpic + '\'' +
				", bkgroundpic='" + bkgroundpic + '\'' +
				", orgbarcode='" + orgbarcode + '\'' +
				", orgbarcodepic='" + orgbarcodepic + '\'' +
				", businesslic='" + businesslic + '\'' +
				", irspic='" + irspic + '\'' +
				", taxpic='" + taxpic + '\'' +
				", orgno='" + orgno + '\'' +
				", accno='" + accno + '\'' +
				", orgstatus='" + orgstatus + '\'' +
				", accbalance='" + accbalance + '\'' +
				", scorebalance='" + scorebalance + '\'' +
				", checknote='" + checknote + '\'' +
				", stcid='" + stcid + '\'' +
				'}';
	}
}
