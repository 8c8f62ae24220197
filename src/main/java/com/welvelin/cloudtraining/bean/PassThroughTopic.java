/*
 * Holds one question's id, type, body text, standard-answer list, image list and option list; each
 * field is tagged @JsonKey and exposed through plain getters and setters. The lists are stored and
 * returned by reference, so edits made through a getter reach this object. Because the class
 * implements Serializable, the ExamTopicImageBean and TestPaperOption elements must also be
 * serializable for an instance to serialize.
 */
package com.welvelin.cloudtraining.bean;

import com.taldarel.annotation.JsonKey;

import java.io.Serializable;
import java.util.List;

public class PassThroughTopic implements Serializable {

	@JsonKey
	private String qtid;
	@JsonKey
	private String qttype;
	@JsonKey
	private String qtbody;
	@JsonKey
	private List<String> seanswer;
	@JsonKey
	private List<ExamTopicImageBean> questionpic;
	@JsonKey
	private List<TestPaperOption> questionopt;

	public String getQtid() {
		return qtid;
	}

	public void setQtid(String qtid) {
		this.qtid = qtid;
	}

	public String getQttype() {
		return qttype;
	}

	public void setQttype(String qttype) {
		this.qttype = qttype;
	}

	public String getQtbody() {
		return qtbody;
	}

	public void setQtbody(String qtbody) {
		this.qtbody = qtbody;
	}

	public List<String> getSeanswer() {
		return seanswer;
	}

	public void setSeanswer(List<String> seanswer) {
		this.seanswer = seanswer;
	}

	public List<ExamTopicImageBean> getQuestionpic() {
		return questionpic;
	}

	public void setQuestionpic(List<ExamTopicImageBean> questionpic) {
		this.questionpic = questionpic;
	}

	public List<TestPaperOption> getQuestionopt() {
		return questionopt;
	}

	public void setQuestionopt(List<TestPaperOption> questionopt) {
		this.questionopt = questionopt;
	}

	/**
	 * Unlike the string fields, the three lists print without quotes through their own toString,
	 * and null fields print as null.
	 */
	@Override
	public String toString() {
		return "PassThroughTopic{" +
				"qtid='" + qtid + '\'' +
				", qttype='" + qttype + '\'' +
				", qtbody='" + qtbody + '\'' +
				", seanswer=" + seanswer +
				", questionpic=" + questionpic +
				", questionopt=" + questionopt +
				'}';
	}
}
