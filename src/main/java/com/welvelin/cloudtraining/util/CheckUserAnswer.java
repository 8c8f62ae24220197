/*
 * Grades one practice question in place: check picks a comparer by question type, and each
 * comparer writes the comma-joined text of the getAnswer list and the right flag back onto the
 * same PracticePaperTopic, which is then returned. Any type other than the five listed leaves the
 * object untouched.
 */
package com.welvelin.cloudtraining.util;

import com.welvelin.cloudtraining.bean.PracticePaperTopic;

import java.util.Collections;

public class CheckUserAnswer {

	/**
	 * 检测答案是否正确
	 * @param paper
	 * @return
	 */
	public static PracticePaperTopic check(PracticePaperTopic paper){
		switch(paper.getQttype()){
			case "single" : checkSingle(paper); break; //单选题
			case "multiple" : checkMultiple2(paper); break; //多选题
			case "judge" : checkSingle(paper); break; //判断题
			case "selectfill" : checkMultiple(paper); break; //下拉填空题，按顺序对比
			case "fill" : {
				// Only an order value of exactly "0" compares position by position; any other
				// value compares regardless of order.
				if(paper.getOrder().equals("0"))
					checkMultiple(paper); //填空题，按顺序对比
				else
					checkMultiple2(paper); //填空题，不计顺序对比
				break;
			}
		}
		return paper;
	}

	/***
	 * 校验单选题和判断题
	 * @param paper
	 */
	private static void checkSingle(PracticePaperTopic paper){
		// Only the first element of each list is compared, so the answer list needs at least one
		// entry; an empty user list is graded as wrong.
		String answer = paper.getAnswer().get(0);
		paper.setRightAnswerText(answer);
		// For judge questions the stored text becomes a label: any answer containing "true" shows
		// as correct, anything else as wrong.
		if(paper.getQttype().equals("judge")){
			if(answer.indexOf("true") > -1){
				paper.setRightAnswerText("正确");
			}else{
				paper.setRightAnswerText("错误");
			}
		}

		//对比
		String yanswer = paper.getSeanswer().isEmpty() ? null : paper.getSeanswer().get(0);
		if(answer.equals(yanswer))
			paper.setRight(true);
		else
			paper.setRight(false);
	}

	/***
	 * 校验有序答案（按位置逐个对比）
	 * @param paper
	 */
	private static void checkMultiple(PracticePaperTopic paper){
		String tanswer = "";
		//拼接答案
		for(int i = 0; i < paper.getAnswer().size(); i++){
			if(i == 0){
				tanswer += paper.getAnswer().get(i);
				continue;
			}
			tanswer += ","+paper.getAnswer().get(i);
		}
		paper.setRightAnswerText(tanswer);

		//对比
		if(paper.getAnswer().size() == paper.getSeanswer().size()){
			for(int i = 0; i < paper.getAnswer().size(); i++){
				if(!paper.getAnswer().get(i).equals(paper.getSeanswer().get(i))){
					paper.setRight(false);
					return;
				}else{
					paper.setRight(true);
				}
			}
		}else{
			paper.setRight(false);
		}

	}

	/**
	 * 校验多选题无序集合
	 * @param paper
	 */
	private static void checkMultiple2(PracticePaperTopic paper){
		String tanswer = "";
		//拼接答案
		for(int i = 0; i < paper.getAnswer().size(); i++){
			if(i == 0){
				tanswer += paper.getAnswer().get(i);
				continue;
			}
			tanswer += ","+paper.getAnswer().get(i);
		}
		paper.setRightAnswerText(tanswer);

		//对比
		if(paper.getAnswer().size() == paper.getSeanswer().size()){
			// Sorting both lists makes the check order-independent, e.g. [B,A] against [A,B]
			// passes; the sort is done in place, so callers see both lists reordered afterwards.
			Collections.sort(paper.getAnswer());
			Collections.sort(paper.getSeanswer());
			for(int i = 0; i < paper.getAnswer().size(); i++){
				if(!paper.getAnswer().get(i).equals(paper.getSeanswer().get(i))) {
					paper.setRight(false);
					return;
				}else{
					paper.setRight(true);
				}
			}
		}else{
			paper.setRight(false);
		}

	}
}
