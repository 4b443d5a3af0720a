/*
 * A plain holder of four strings: a check code plus question id, question type and answer values.
 * Each is kept as a single String rather than a list.
 */
package com.example.rent.model.satisfaction;

public class Save {
	
	
	
		/**
		 * Shares its name with the checkCode that SatisfactionInfomode.parses reads from a survey
		 * reply.
		 */
		private String checkCode;
		private String quesuidArr;
		private String quesTypeArr;
		private String answerArr;
	
		
		public String getCheckCode() {
			return checkCode;
		}
		 
		public void setCheckCode(String checkCode) {
			this.checkCode = checkCode;
		}
		
		
		public String getQuesuidArr() {
			return quesuidArr;
		}
		public void setQuesuidArr(String quesuidArr) {
			this.quesuidArr = quesuidArr;
		}
		public String getQuesTypeArr() {
			return quesTypeArr;
		}
		public void setQuesTypeArr(String quesTypeArr) {
			this.quesTypeArr = quesTypeArr;
		}
		public String getAnswerArr() {
			return answerArr;
		}
		public void setAnswerArr(String answerArr) {
			this.answerArr = answerArr;
		}
		
		
	}
