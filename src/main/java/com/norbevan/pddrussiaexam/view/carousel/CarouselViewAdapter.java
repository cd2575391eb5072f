package com.norbevan.pddrussiaexam.view.carousel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An endless adapter over the carousel's items: position n shows item n modulo the item count, so
 * the carousel can be scrolled either way without an end.
 */
public class CarouselViewAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<CarouselDataItem> items;
	private Bitmap[] images;
	private int width;
	private int height;
	
	public CarouselViewAdapter(Context context, ArrayList<CarouselDataItem> items, int width, int height) {
		this.context = context;
		this.items = items;
		this.width = width;
		this.height = height;
		// Each picture is decoded once at the item's size; a missing file leaves no picture.
		images = new Bitmap[items.size()];
		for (int i = 0; i < images.length; i++) {
			Bitmap bitmap = BitmapFactory.decodeFile(items.get(i).getImagePath());
			if (bitmap != null)
				images[i] = Bitmap.createScaledBitmap(bitmap, width, height, true);
		}
	}
	
	@Override
	public int getCount() {
		// Integer.MAX_VALUE positions make the list endless in practice. A start near the middle
		// can be scrolled far either way.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public Object getItem(int position) {
		// Needs at least one item, since with none the modulo throws ArithmeticException. Position
		// 7 of five items gives item 2.
		return items.get(position % items.size());
	}
	
	/**
	 * The id is the position itself, which getItem accepts as well.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarouselDataItem item = (CarouselDataItem) getItem(position);
		LinearLayout view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		ImageView imageView = new ImageView(context);
		// Uses the same index as getItem. The entry is null when the file could not be decoded, so
		// the picture stays empty.
		imageView.setImageBitmap(images[position % items.size()]);
		view.addView(imageView, new LinearLayout.LayoutParams(width, height));
		TextView titleView = new TextView(context);
		titleView.setText(item.getTitle());
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(20);
		titleView.setGravity(Gravity.CENTER);
		view.addView(titleView);
		// Each item is exactly as wide as its picture, and its height follows the title.
		view.setLayoutParams(new Gallery.LayoutParams(width, Gallery.LayoutParams.WRAP_CONTENT));
		return view;
	}
}
