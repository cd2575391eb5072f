/*
 * Holds one exam question, read by TicketsDataParser with ticket, question and right-answer
 * numbers already made 0-based. It keeps the question text, the help text, the answer options and
 * the base name of an image asset. The image itself is decoded from assets the first time it is
 * asked for. TicketData.addQuestion uses equals to reject duplicates, and UserAnswerData compares
 * a chosen option against getContentRightAnswer.
 */
package com.norbevan.pddrussiaexam.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * Class for getting information about questions.
 */
public class QuestionData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int ticketNumber;
	private int questionNumber;
	
	private int rightAnswer;
	
	private String content;
	
	/**
	 * Transient, so it is not written when the object is serialized and is null again after
	 * reading; getImage then decodes it again.
	 */
	private transient Bitmap image;
	
	private String imageContent;
	private String help;
	
	private List<String> answerOptions;
	
	public QuestionData(
			int ticketNumber, 
			int questionNumber,
			int rightAnswer,
			String questionContent,
			String help, 
			String imageContent, 
			List<String> answerOptions) {
		
		this.ticketNumber = ticketNumber;
		this.questionNumber = questionNumber;
		
		this.rightAnswer = rightAnswer;
		
		this.answerOptions = answerOptions;
		this.content = questionContent;
		this.help = help;
		
		this.imageContent = imageContent;
	}
	
	
	public int getRightAnswer() {
		return rightAnswer;
	}
	
	public void setRightAnswer(int rightAnswer) {
		this.rightAnswer = rightAnswer;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getImageContent() {
		return imageContent;
	}
	
	public void setImageContent(String imageContent) {
		this.imageContent = imageContent;
	}
	
	public Bitmap getImage(Context context) {
		// Loads lazily and caches the bitmap: an empty imageContent means the question has no
		// picture and null is returned. A failed open is only printed, so the image stays null and
		// a later call tries again.
		if (this.image == null && !this.imageContent.isEmpty()) {
			
			try (InputStream stream = context.getAssets().open(imageContent + ".jpg")) {
			    this.image = BitmapFactory.decodeStream(stream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return image;
	}
	
	public List<String> getAnswerOptions() {
		return answerOptions;
	}
	
	public void setAnswerOptions(List<String> answerOptions) {
		this.answerOptions = answerOptions;
	}
	
	public int getQuestionNumber() {
		return questionNumber;
	}
	
	public void setQuestionNumber(int questionNumber) {
		this.questionNumber = questionNumber;
	}
	
	public int getTicketNumber() {
		return ticketNumber;
	}
	
	public void setTicketNumber(int ticketNumber) {
		this.ticketNumber = ticketNumber;
	}
	
	public String getHelp() {
		return help;
	}
	
	public void setHelp(String help) {
		this.help = help;
	}
	
	@Override
	public String toString() {
		String text = "";
		text += this.ticketNumber + " " + this.questionNumber + " " + this.rightAnswer + "\n";
		text += this.content + "\n";
		text += this.help + "\n\n";
		for (String s : this.answerOptions)
			text += s + "\n";
		return text;
	}
	
	public String getContentRightAnswer() {
		// rightAnswer is a 0-based index into answerOptions; for example, "ok" of 3 in the XML
		// becomes 2 here and selects the third option.
		return this.answerOptions.get(this.rightAnswer);
	}
	
	@Override		
	public boolean equals(Object obj){
		boolean isEquales = false;
	    if(obj instanceof QuestionData) {
	        QuestionData info = (QuestionData) obj;
	        if (this.ticketNumber == info.getTicketNumber() && this.questionNumber == info.getQuestionNumber())
	        	isEquales = true;
	    }
	    return isEquales;
	}
	
}
