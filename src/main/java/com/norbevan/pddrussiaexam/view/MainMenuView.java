/*
 * Shows the main menu as a carousel of items, each tied to a view state. Icons are first copied
 * from the assets into a folder on external storage, and the carousel is built from those paths.
 * The fragment tracks the item currently selected. Tapping that item again, or releasing a touch
 * on the start image, either starts the remove-ads purchase or switches the controller to the
 * item's state. The remove-ads item appears only while isADSRemoved is false, and
 * createCarouselView is public so the activity can rebuild the menu after a purchase.
 */
package com.norbevan.pddrussiaexam.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbevan.pddrussiaexam.R;
import com.norbevan.pddrussiaexam.view.carousel.AppUtils;
import com.norbevan.pddrussiaexam.view.carousel.CarouselDataItem;
import com.norbevan.pddrussiaexam.view.carousel.CarouselView;
import com.norbevan.pddrussiaexam.view.carousel.CarouselViewAdapter;
import com.norbevan.pddrussiaexam.view.carousel.Singleton;
import com.norbevan.pddrussiaexam.viewcontroller.ViewStateController;

import java.io.File;
import java.util.ArrayList;

/**
 * The main dashboard screen for the application.
 *
 */
public class MainMenuView extends TrackedFragment
{
	Singleton m_Inst = Singleton.getInstance();
	
	private TextView commentTextView;
	private ImageView startImageView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.main_menu_view, null);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The folder is created first because the copies below write into it, and CarouselDataItem
		// later reads the icons from these same paths.
		File folder = new File("/mnt/sdcard/pddrussiaexam/");
		if (!folder.exists())
		    folder.mkdir();
		AppUtils.AssetFileCopy(getActivity(), "/mnt/sdcard/pddrussiaexam/random.png", "random.png", false);
		AppUtils.AssetFileCopy(getActivity(), "/mnt/sdcard/pddrussiaexam/pdd.png", "pdd.png", false);
		AppUtils.AssetFileCopy(getActivity(), "/mnt/sdcard/pddrussiaexam/tickets.png", "tickets.png", false);
		AppUtils.AssetFileCopy(getActivity(), "/mnt/sdcard/pddrussiaexam/exam.png", "exam.png", false);
		AppUtils.AssetFileCopy(getActivity(), "/mnt/sdcard/pddrussiaexam/remove_ads.png", "remove_ads.png", false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		System.out.println("onActivityCreated: "+savedInstanceState);
		// Views are looked up here rather than in onCreate because getView() only exists after
		// onCreateView has run.
		commentTextView = (TextView) findViewById(R.id.launchViewCommentTextView);
		startImageView = (ImageView) findViewById(R.id.launchViewStartImageView);
		// The carousel must be built before addListeners, which attaches its listeners to
		// coverFlow set inside it.
		createCarouselView();
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.launchViewMainLayout);
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.WHITE, Color.GRAY});
		mainLayout.setBackgroundDrawable(gradientDrawable);
		addListeners();
	}
	
	private CarouselDataItem currentItem;
	public void createCarouselView()
	{
		ArrayList<CarouselDataItem> carouselItems = new ArrayList<CarouselDataItem>();
		// The item order is pdd, then the optional remove_ads, then exam, tickets and random.
		carouselItems.add(new CarouselDataItem("/mnt/sdcard/pddrussiaexam/pdd.png", 0, "ПДД РФ", "Перейти к изучению ПДД РФ 2014", ViewStateController.VIEW_STATE.PDD_RUSSIA));
		if (!LaunchFragmentActivity.isADSRemoved)
			carouselItems.add(new CarouselDataItem("/mnt/sdcard/pddrussiaexam/remove_ads.png", 0, "Убрать рекламу", "Навсегда убрать любой вид рекламы из данного приложения", ViewStateController.VIEW_STATE.REMOVE_ADS));
		carouselItems.add(new CarouselDataItem("/mnt/sdcard/pddrussiaexam/exam.png", 0, "Экзамен", "Режим экзамена", ViewStateController.VIEW_STATE.EXAMING));
        carouselItems.add(new CarouselDataItem("/mnt/sdcard/pddrussiaexam/tickets.png", 0, "Билеты", "На экзамене вам попадется один из сорока четко заданных билетов. Приступить к изучению билетов", ViewStateController.VIEW_STATE.TICKETS));
		carouselItems.add(new CarouselDataItem("/mnt/sdcard/pddrussiaexam/random.png", 0, "Случайно", "Вытащить случайный билет", ViewStateController.VIEW_STATE.RANDOM_TICKET));
        coverFlow = (CarouselView) findViewById(R.id.mainGallery);
        m_carouselAdapter = new CarouselViewAdapter(getActivity(), carouselItems, m_Inst.Scale(400), m_Inst.Scale(300));
        coverFlow.setAdapter(m_carouselAdapter);
        // A negative spacing makes neighbouring items overlap by the scaled amount.
        coverFlow.setSpacing(m_Inst.Scale(150) * -1);
        // The start position moves by one depending on whether the remove-ads item is in the list.
        coverFlow.setSelection(Integer.MAX_VALUE/2 - (LaunchFragmentActivity.isADSRemoved ? 2 : 1), true);
        // Index 2 with the remove-ads item present, or index 1 without it, is the exam item in
        // both cases. A tap before any selection event therefore acts on the exam item.
        currentItem = (CarouselDataItem) m_carouselAdapter.getItem(LaunchFragmentActivity.isADSRemoved ? 1 : 2);
        coverFlow.setAnimationDuration(1000);
    }
	
	private CarouselView coverFlow;

	private CarouselViewAdapter m_carouselAdapter;
	
	
	private View findViewById(int id) 
	{
		// getView() is null before onCreateView and after the view is destroyed, so this helper
		// only works between those points.
		return getView().findViewById(id);
	}
	
	private void addListeners()
	{
		coverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
            {
                // The item is looked up by the row id cast to int, not by position. The comment
                // text and currentItem are kept in step with the selection.
                CarouselDataItem item = (CarouselDataItem) m_carouselAdapter.getItem((int) id);
                commentTextView.setText(item.getComment());
                currentItem = item;
            }
            
            @Override
			public void onNothingSelected(AdapterView<?> arg0) 
			{
			}
        });
		
		coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() 
        {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long id) 
			{
				CarouselDataItem item = (CarouselDataItem) m_carouselAdapter.getItem((int) id);
				// Only a tap on the item that is already selected triggers an action; a tap on any
				// other item is ignored here.
				if (item == currentItem)
					performItemClick();
			}
		});
		
		startImageView.setOnTouchListener(new View.OnTouchListener() 
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Fires on finger release. Returning false leaves the event unconsumed for other
				// handlers.
				if (event.getAction() == MotionEvent.ACTION_UP)
					performItemClick();
				return false;
			}
		});
	}
	
	protected void performItemClick()
	{
		// currentItem is set in createCarouselView, so it is non-null once the carousel exists.
		if (currentItem.getViewState() == ViewStateController.VIEW_STATE.REMOVE_ADS)
		{
			sendEvent("UX", "touch", "removeADSItem");
			LaunchFragmentActivity view = (LaunchFragmentActivity) getActivity();
			view.removeADSButtonPressed();
		}
		else
			LaunchFragmentActivity.viewStateController.setState(currentItem.getViewState());
	}
}
