/*
 * Shows a five-tab screen: a strip of radio buttons in a HorizontalScrollView above a ViewPager of
 * six pages. Page 0 is a placeholder that bounces the pager back to page 1, so pages 1–5 match
 * buttons 1–5. Checking a button slides the indicator image to that button's offset, moves the
 * pager and scrolls the strip. Swiping to a page clicks the matching button, which leads back into
 * the same path. flag holds the checked tab as 0–4 and is passed to PushScreen by the screen
 * button, which is hidden while the first tab is checked.
 */
package com.example.rent.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.activity.fragment.BaseFragment;
import com.example.rent.activity.fragment.MyEntryFragment;
import com.example.rent.activity.fragment.MyInformation;
import com.example.rent.activity.fragment.MyNullFragment;
import com.example.rent.activity.fragment.MyShuixiao;
import com.example.rent.activity.fragment.MyState;
import com.example.rent.activity.fragment.PusHunreadFragment;
import com.example.rent.model.tax.service.Policy;

import java.util.ArrayList;

public class TaxInformationPush extends FragmentActivity implements 
												RadioGroup.OnCheckedChangeListener{
	
	private RadioGroup mRadioGroup;
	public static final int TAB_1=0;
	public static final int TAB_2=1;
	public static final int TAB_3=2;
	public static final int TAB_4=3;
	public static final int TAB_5=4;
	public static final int TAB_6=5;
	private RadioButton mRadioButton1,mRadioButton2,mRadioButton3,mRadioButton4,
	                                  mRadioButton5;
	private ViewPager mViewPager;
	private ArrayList<View> mViews;
	private ImageView mImageView;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * The x offset where the indicator image currently rests; it is the start point of the next
	 * slide animation.
	 */
	private float mCurrentCheckedRadioLeft;
	private TextView back,screen;
	private Policy policy;
	/**
	 * Written both by getItem, as pages are created, and by getCurrentCheckedRadioLeft; only the
	 * second reflects the visible tab.
	 */
	private int flag=-1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_information_push);
		
		iniController();
		iniListener();
		// The listeners are already installed, so checking this button runs onCheckedChanged,
		// which animates the indicator and selects page 1.
		mRadioButton1.setChecked(true);
		// Page 1 is the first real tab; page 0 only holds a placeholder.
		mViewPager.setCurrentItem(1);
		// This sets the indicator start to rdo1 and, as a side effect, hides the screen button and
		// sets flag to 0.
		mCurrentCheckedRadioLeft=getCurrentCheckedRadioLeft();
	}
	
	public class FragmentAdapter extends FragmentPagerAdapter{
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * The pager calls this only when it first builds a page, including offscreen neighbours,
		 * so the flag written here tracks the last page built rather than the one shown.
		 */
		@Override
		public Fragment getItem(int id) {
			BaseFragment base = null;
			switch (id) {
			case 0:
				base = new MyNullFragment();
				break;

			case 1:
				base = new PusHunreadFragment();
				flag=0;
				break;

			case 2:
				base = new MyInformation();
				flag=1;
				break;

			case 3:
				base = new MyEntryFragment();
				flag=2;
				break;
				
			case 4:
				base = new MyShuixiao();
				flag=3;
				break;
			case 5:
				base = new MyState();
				flag=4;
				break;
			}
			return base;
		}

		@Override
		public int getCount() {
			return 6;
		}	
	}
	
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}

		@Override
		public void onPageSelected(int position) {					
			// Swiping onto the placeholder page sends the pager back to page 1, so page 0 is never
			// left showing.
			if(position==0){
				mViewPager.setCurrentItem(1);
			}else if(position==1){
				// performClick checks the button and fires onCheckedChanged, whose setCurrentItem
				// targets the page already shown; if the button was already checked no change
				// event fires, so the loop ends either way.
				mRadioButton1.performClick();
			}
			else if(position==2){
				mRadioButton2.performClick();
			}
			else if(position==3){
				mRadioButton3.performClick();
			}
			else if(position==4){
				mRadioButton4.performClick();
			}
			else if(position==5){
				mRadioButton5.performClick();
			}else if(position==6){
				mViewPager.setCurrentItem(5);
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each branch below builds a 100 ms horizontal slide from the current offset to the
		// checked button's dimension and then selects the matching page, btn1 to page 1 through
		// btn5 to page 5.
		AnimationSet animationSet=new AnimationSet(true);
		Log.i("zj", "checkedid="+checkedId);
		if(checkedId==R.id.btn1){
			TranslateAnimation translateAnimation=new TranslateAnimation(mCurrentCheckedRadioLeft,getResources().getDimension(R.dimen.rdo1),0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);  //图片停在动画结束位置
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(1);
		}else if(checkedId==R.id.btn2){
			TranslateAnimation translateAnimation=new TranslateAnimation(mCurrentCheckedRadioLeft,getResources().getDimension(R.dimen.rdo2),0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);  //图片停在动画结束位置
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(2);
			}else if(checkedId==R.id.btn3){
	           TranslateAnimation translateAnimation=new TranslateAnimation(mCurrentCheckedRadioLeft,getResources().getDimension(R.dimen.rdo3),0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);  //图片停在动画结束位置
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(3);
		}else if(checkedId==R.id.btn4){
			TranslateAnimation translateAnimation=new TranslateAnimation(mCurrentCheckedRadioLeft,getResources().getDimension(R.dimen.rdo4),0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);  //图片停在动画结束位置
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(4);
		}
		else if(checkedId==R.id.btn5){
			TranslateAnimation translateAnimation=new TranslateAnimation(mCurrentCheckedRadioLeft,getResources().getDimension(R.dimen.rdo5),0, 0);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);  //图片停在动画结束位置
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(5);
		}
		
		// Recomputing here also updates flag and the screen button's visibility for the newly
		// checked tab.
		mCurrentCheckedRadioLeft=getCurrentCheckedRadioLeft();
		Log.i("zj", "getCurrentCheckedRadioLeft="+getCurrentCheckedRadioLeft());
		Log.i("zj", "getDimension="+getResources().getDimension(R.dimen.rdo2));
		// The strip scrolls so that the checked button sits rdo2 from its left edge; for btn3 the
		// target x is rdo3 − rdo2. For btn1 the target is below zero, and the scroll view clamps
		// it.
		mHorizontalScrollView.smoothScrollTo((int)mCurrentCheckedRadioLeft-(int)getResources().getDimension(R.dimen.rdo2), 0);
	}
	
	/**
	 * Returns the checked button's left offset from dimension resources and also sets flag to 0–4
	 * and shows the screen button for every tab except the first; with no button checked it
	 * returns 0 and changes nothing.
	 */
	private float getCurrentCheckedRadioLeft(){
		if(mRadioButton1.isChecked()){
			screen.setVisibility(View.GONE);
			flag=0;
			return getResources().getDimension(R.dimen.rdo1);
		}else if(mRadioButton2.isChecked()){
			screen.setVisibility(View.VISIBLE);
			flag=1;
			return getResources().getDimension(R.dimen.rdo2);
		}else if(mRadioButton3.isChecked()){
			screen.setVisibility(View.VISIBLE);
			flag=2;
			return getResources().getDimension(R.dimen.rdo3);
		}else if(mRadioButton4.isChecked()){
			screen.setVisibility(View.VISIBLE);
			flag=3;
			return getResources().getDimension(R.dimen.rdo4);
		}else if(mRadioButton5.isChecked()){
			screen.setVisibility(View.VISIBLE);
			flag=4;
			return getResources().getDimension(R.dimen.rdo5);
		}else{
			return 0;
		}
	}
	
	private void iniListener(){
		// The radio group and the pager each drive the other, so both listeners must be set before
		// the first tab is checked in onCreate.
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}
	
	private void iniController(){
		screen=(TextView)findViewById(R.id.screen);
		back=(TextView)findViewById(R.id.back);
		mRadioGroup=(RadioGroup)findViewById(R.id.radioGroup);
		mRadioButton1=(RadioButton)findViewById(R.id.btn1);
		mRadioButton2=(RadioButton)findViewById(R.id.btn2);
		mRadioButton3=(RadioButton)findViewById(R.id.btn3);
		mRadioButton4 = (RadioButton)findViewById(R.id.btn4);
		mRadioButton5=(RadioButton)findViewById(R.id.btn5);
		mImageView=(ImageView)findViewById(R.id.img);
		mHorizontalScrollView=(HorizontalScrollView)findViewById(R.id.horizontalScrollView);
		
		mViewPager=(ViewPager)findViewById(R.id.pager);
		// The adapter uses the support fragment manager, which keeps created pages so that getItem
		// is not called again for them.
		FragmentAdapter adapter = new FragmentAdapter(
				getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		screen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// flag is set again from the checked tab at click time, since creating a
				// neighbouring page overwrites it.
				getCurrentCheckedRadioLeft();
				intent.putExtra("flag", flag);
				intent.setClass(TaxInformationPush.this, PushScreen.class);
				startActivity(intent);
			}
		});
	}

}
