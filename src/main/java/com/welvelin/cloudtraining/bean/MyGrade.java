/*
 * Holds eleven string fields and a list of Grade items, all marked @JsonKey, each read and written
 * through a plain getter and setter. Values such as total, rights, errors and bonus are kept as
 * text, and nothing here relates them to each other or to the size of the list. Every field starts
 * as null.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

public class MyGrade implements Serializable {
	@JsonKey
	private String sortnum;

	public String getSortnum() {
		return sortnum;
	}

	public void setSortnum(String sortnum) {
		this.sortnum = sortnum;
	}

	@JsonKey
	private String gaid;
	@JsonKey
	private String accno;
	@JsonKey
	private String bonusstatus;
	@JsonKey
	private String total;
	@JsonKey
	private String grid;
	@JsonKey
	private String status;
	@JsonKey
	private String bonus;

	@JsonKey
	private String gates;
	@JsonKey
	private String rights;
	@JsonKey
	private String errors;

	/**
	 * Stored by reference: the getter returns the same list the setter received, so changes made
	 * through either one alter this object's list.
	 */
	@JsonKey
	private List<Grade> list;

	public String getBonus() {
		return bonus;
	}

	public void setBonus(String bonus) {
		this.bonus = bonus;
	}

	public String getGates() {
		return gates;
	}

	public void setGates(String gates) {
		this.gates = gates;
	}

	public String getRights() {
		return rights;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public String getErrors() {
		return errors;
	}

	public void setErrors(String errors) {
		this.errors = errors;
	}

	public List<Grade> getList() {
		return list;
	}

	public void setList(List<Grade> list) {
		this.list = list;
	}

	public String getGaid() {
		return gaid;
	}

	public void setGaid(String gaid) {
		this.gaid = gaid;
	}

	public String getAccno() {
		return accno;
	}

	public void setAccno(String accno) {
		this.accno = accno;
	}

	public String getBonusstatus() {
		return bonusstatus;
	}

	public void setBonusstatus(String bonusstatus) {
		this.bonusstatus = bonusstatus;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getGrid() {
		return grid;
	}

	public void setGrid(String grid) {
		this.grid = grid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Prints the eleven strings inside quotes and the list through its own toString, so each Grade
	 * appears as Grade.toString renders it; a null list prints as null with no quotes.
	 */
	@Override
	public String toString() {
		return "MyGrade{" + "sortnum='" + sortnum + '\'' + ", gaid='" + gaid
				+ '\'' + ", accno='" + accno + '\'' + ", bonusstatus='"
				+ bonusstatus + '\'' + ", total='" + total + '\'' + ", grid='"
				+ grid + '\'' + ", status='" + status + '\'' + ", bonus='"
				+ bonus + '\'' + ", gates='" + gates + '\'' + ", rights='"
				+ rights + '\'' + ", errors='" + errors + '\'' + ", list="
				+ list + '}';
	}
}
