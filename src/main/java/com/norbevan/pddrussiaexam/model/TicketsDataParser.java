package com.norbevan.pddrussiaexam.model;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parser of the XML data file to information 
 * about tickets and questions. 
 *
 */
public class TicketsDataParser {
	
	/**
	 * Reading of the XML data file to information about tickets and questions.  
	 * @return list of tickets. Maybe - empty list.
	 */
	public List<TicketData> parse(Context context) {
		
		// Whatever has been filled in before an exception is still returned; if the file cannot be
		// opened, the list is empty.
		List<TicketData> data = new ArrayList<TicketData>();
		
		try {
			
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

			//Using factory to get an instance of document builder
			DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
			
			InputStream inputStream = context.getAssets().open("data.xml");
			//parse using builder to get DOM representation of the XML file
			Document doc = documentBuilder.parse(new InputSource(inputStream));
			
			doc.getDocumentElement().normalize();

			NodeList questionList = doc.getElementsByTagName("question");
			
			//Creating the list of empty tickets
			final int amountTickets = 40;
			
			for (int i = 1;i<=amountTickets;i++)
				data.add(new TicketData(i));
			
			//reading and making of ticket's information
			for (int i = 0; i < questionList.getLength(); i++) {
				
				Element questionElement = (Element)questionList.item(i);
				
				// The file numbers tickets, questions and answers from 1; everything is stored
				// from 0.
				int ticketNumber = Integer.parseInt(questionElement.getAttribute("ticket")) - 1;
				int questionNumber = Integer.parseInt(questionElement.getAttribute("number")) - 1;
				int rightAnswer = Integer.parseInt(questionElement.getAttribute("ok")) - 1;
				// A missing img attribute reads as an empty string, which getImage treats as no
				// picture.
				String imageContent = questionElement.getAttribute("img");
				
				// Each question needs content, help and answers elements; if any is missing,
				// parsing stops at that question.
				String content = questionElement.getElementsByTagName("content").item(0).getTextContent();
				String help = questionElement.getElementsByTagName("help").item(0).getTextContent();
				
				List<String> answerOptions = new ArrayList<String>();
				Element answerOptionsElement = (Element) questionElement.getElementsByTagName("answers").item(0);
				NodeList answersList = answerOptionsElement.getElementsByTagName("answer");
				for (int j = 0;j<answersList.getLength();j++)
					answerOptions.add(((Element)answersList.item(j)).getTextContent());
				
				QuestionData questionData = new QuestionData(
						ticketNumber, 
						questionNumber, 
						rightAnswer, 
						content,
						help,
						imageContent, 
						answerOptions);
				
				// Duplicates are dropped without notice.
				data.get(ticketNumber).addQuestion(questionData);
				
			}

		} catch (Exception ex){
			ex.printStackTrace();
		}
		
		return data; 
		
	}
}
