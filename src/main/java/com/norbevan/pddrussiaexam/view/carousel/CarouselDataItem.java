package com.norbevan.pddrussiaexam.view.carousel;

import com.norbevan.pddrussiaexam.viewcontroller.ViewStateController;

/**
 * One item of the main menu's carousel: its picture file, title, comment and the mode it opens.
 */
public class CarouselDataItem {
	
	/**
	 * This is a file path for BitmapFactory.decodeFile, not an asset name.
	 */
	private String imagePath;
	private String title;
	private String comment;
	/**
	 * The state the menu switches to when this item is started. Items built in the tests leave it
	 * null.
	 */
	private ViewStateController.VIEW_STATE viewState;
	
	/**
	 * @param id given by the menu, 0 for every item; nothing reads it
	 */
	public CarouselDataItem(String imagePath, int id, String title, String comment, ViewStateController.VIEW_STATE viewState) {
		this.imagePath = imagePath;
		this.title = title;
		this.comment = comment;
		this.viewState = viewState;
	}
	
	public String getImagePath() {
		return imagePath;
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getComment() {
		return comment;
	}
	
	public ViewStateController.VIEW_STATE getViewState() {
		return viewState;
	}
}
