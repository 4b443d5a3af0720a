/*
 * Hosts a five-page pager of tax regulation lists under a scrolling strip of four radio buttons,
 * and can open on a given page with a Policy passed in. Page 0 is a placeholder, and pages 1 to 4
 * pair with btn1 to btn4. Checking a button slides an indicator image, scrolls the strip and moves
 * the pager, while selecting a page clicks the matching button, so each side keeps the other in
 * step. The screen control forwards the current page number and that page's policy to
 * ScreenActivity.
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
import com.example.rent.activity.fragment.MyNullFragment;
import com.example.rent.activity.fragment.Tab_Home_Fragment;
import com.example.rent.activity.fragment.Tax_Coach_Fragment;
import com.example.rent.activity.fragment.Tax_FAQ_Fragment;
import com.example.rent.activity.fragment.Tax_Policy_Elucidation;
import com.example.rent.activity.fragment.Tax_Social_Security;
import com.example.rent.model.tax.service.Policy;

import java.util.ArrayList;

public class TaxRegulationsActivity  extends FragmentActivity implements RadioGroup.OnCheckedChangeListener{
	private TextView screen;
	private TextView back;
	private RadioGroup mRadioGroup;
	/**
	 * These are pager page indexes. TAB_1 holds the placeholder page that the pager listener
	 * bounces off, and TAB_2 to TAB_5 are the pages for btn1 to btn4, which are also the startPage
	 * values 1 to 4.
	 */
	public static final int TAB_1 = 0;
	public static final int TAB_2 = 1;
	public static final int TAB_3 = 2;
	public static final int TAB_4 = 3;
	public static final int TAB_5 = 4;
	public static final int TAB_6 = 5;

	/**
	 * This is also the start x of the next indicator animation, so it must be refreshed after
	 * every check change.
	 */
	private float mCurrentCheckedRadioLeft;//当前被选中的RadioButton距离左侧的距离
	private RadioButton mRadioButton1,mRadioButton2,mRadioButton3,mRadioButton4;
	private HorizontalScrollView mHorizontalScrollView;
	private ImageView mImageView;
	private ViewPager mViewPager;//页卡内容
	private ArrayList<View> mViews; // 存放View
	private Tab_Home_Fragment tab_home_fragment;
	private Tax_Coach_Fragment tax_coach_fragment;
	private Tax_FAQ_Fragment tax_faq_fragment;
	private Tax_Social_Security tax_social_security; 
	private Tax_Policy_Elucidation tax_policy_elucidation;
	private Policy policy;
	/**
	 * Pager page to open on. It is 1 (TAB_2) by default and is replaced by the "flog" extra when a
	 * policy is passed in.
	 */
	private  int startPage = 1;
	/**
	 * 0 until the fragment of tab startPage takes the incoming policy. It lets the policy reach at
	 * most that one fragment.
	 */
	private  int policyGiven = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tax_regulation);		
		policy=null;
		// iniController must run first, because it finds the views that the listeners and the
		// checks below use and sets the adapter before any page change.
		iniController();
		iniListener();
		Intent intent = getIntent();
		// A caller that passes "policy" must also pass "flog" as a decimal string, since parseInt
		// throws on null or non-digits. For example, flog "3" opens page 3 (TAB_4), only the
		// Tax_Policy_Elucidation built for that page gets the policy, and the resulting
		// onPageSelected(3) clicks btn3.
		if(intent.getSerializableExtra("policy")!=null){
			policy = (Policy)intent.getSerializableExtra("policy");
			startPage=Integer.parseInt(intent.getStringExtra("flog"));
			policyGiven = 0;
		}

		// Checking btn1 fires onCheckedChanged, which moves the pager to TAB_2.
		// setCurrentItem(startPage) then overrides that with the requested page, so these two calls
		// must stay in this order.
		mRadioButton1.setChecked(true);
		mViewPager.setCurrentItem(startPage);	
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();	
	}	
	private void iniListener() {
		mRadioGroup.setOnCheckedChangeListener(this);
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
	}
	/**
	 * FragmentPagerAdapter keeps the fragments it builds in the FragmentManager and calls getItem
	 * only for a page it has not yet stored.
	 */
	public class FragmentAdapter extends FragmentPagerAdapter {
		public FragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Builds a fresh fragment each time and stores it in the matching field. The incoming
		 * policy goes only to the fragment whose tab equals startPage, and only while policyGiven is
		 * still 0. Every other fragment gets null.
		 */
		@Override
		public Fragment getItem(int id) {
			BaseFragment fragment = null;
			switch (id) {
			case TAB_1:
				fragment = new MyNullFragment();
				break;
			// Each of these four cases tests startPage against its own page index (1 here, 2 to 4
			// below), and the case that hands over the policy sets policyGiven to 1.
			case TAB_2:
				tab_home_fragment=new Tab_Home_Fragment();
				if((startPage ==1)&&(policy!=null)&&(policyGiven==0)){	
					tab_home_fragment.setPolicy(policy);
					policyGiven=1;
				}else{
					tab_home_fragment.setPolicy(null);
				}
				fragment = tab_home_fragment;
				break;
			case TAB_3:
				tax_social_security=new Tax_Social_Security();
				if((startPage ==2)&&(policy!=null)&&(policyGiven==0)){	
					tax_social_security.setPolicy(policy);
					policyGiven=1;
				}else{
					tax_social_security.setPolicy(null);
				}				
				fragment = tax_social_security;
				break;
			case TAB_4:
				tax_policy_elucidation=new Tax_Policy_Elucidation();
				if((startPage ==3)&&(policy!=null) &&(policyGiven==0)){	
					tax_policy_elucidation.setPolicy(policy);
					policyGiven=1;
				}else{
					tax_policy_elucidation.setPolicy(null);
				}					
				fragment = tax_policy_elucidation;
				break;
			case TAB_5:
				tax_coach_fragment=new Tax_Coach_Fragment();
				if((startPage ==4)&&(policy!=null) &&(policyGiven==0)){	
					tax_coach_fragment.setPolicy(policy);
					policyGiven=1;
				}else{
					tax_coach_fragment.setPolicy(null);
				}					
				fragment = tax_coach_fragment;
				break;		
			}
			return fragment;
		}
		@Override
		public int getCount() {
			// Five pages, the placeholder plus the four tabs, which matches positions 0 to 4 in
			// getItem and onPageSelected.
			return 5;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId ) {
		// Each branch slides mImageView from the previous button's left offset to the checked
		// button's rdoN dimension over 100 ms. Fill-after keeps the image at the end position, and
		// then the pager moves to that button's page. A checkedId matching none of the four only
		// recomputes the offset and scrolls.
		AnimationSet animationSet = new AnimationSet(true);
		Log.i("zj", "checkedid="+checkedId);
		if(checkedId == R.id.btn1){
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft,getResources().getDimension(R.dimen.rdo1), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(TAB_2);			
		}else if(checkedId == R.id.btn2){
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, getResources().getDimension(R.dimen.rdo2), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(TAB_3);
		}else if(checkedId == R.id.btn3){
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, getResources().getDimension(R.dimen.rdo3), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(TAB_4);
		}else if(checkedId == R.id.btn4){
			TranslateAnimation translateAnimation = new TranslateAnimation(
					mCurrentCheckedRadioLeft, getResources().getDimension(R.dimen.rdo4), 0f, 0f);
			animationSet.addAnimation(translateAnimation);
			animationSet.setFillBefore(false);
			animationSet.setFillAfter(true);
			animationSet.setDuration(100);
			mImageView.startAnimation(animationSet);
			mViewPager.setCurrentItem(TAB_5);
		}		
		// The offset is updated before scrolling so the strip scrolls the checked button to rdo2
		// in from its left edge. For btn3 the target x is rdo3 minus rdo2, each truncated to int
		// before subtracting.
		mCurrentCheckedRadioLeft = getCurrentCheckedRadioLeft();
		mHorizontalScrollView.smoothScrollTo((int)mCurrentCheckedRadioLeft - (int)getResources().getDimension(R.dimen.rdo2), 0);
	}
	/**
	 * Returns the rdoN dimension of the checked button, or 0 when none of the four is checked. As
	 * a side effect it makes the screen control visible whenever one is checked.
	 */
	private float getCurrentCheckedRadioLeft() {
		float left = 0f;
		if(mRadioButton1.isChecked()){
			screen.setVisibility(View.VISIBLE);
			left =  getResources().getDimension(R.dimen.rdo1);		
		}else if(mRadioButton2.isChecked()){
			screen.setVisibility(View.VISIBLE);
			left =  getResources().getDimension(R.dimen.rdo2);	
		}else if(mRadioButton3.isChecked()){
			screen.setVisibility(View.VISIBLE);
			left =  getResources().getDimension(R.dimen.rdo3);	
		}else if(mRadioButton4.isChecked()){
			screen.setVisibility(View.VISIBLE);
			left =  getResources().getDimension(R.dimen.rdo4);
		}
		return left;
	}
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Moving to page 1 to 4 clicks btn1 to btn4, which fires onCheckedChanged and sets the
		 * pager to the page already shown, so the cycle ends there. Landing on placeholder page 0
		 * jumps straight on to TAB_2, so that page never stays selected.
		 */
		@Override
		public void onPageSelected(int position) {
			if(position==0){
				mViewPager.setCurrentItem(TAB_2);
			}else if(position==1){			
				mRadioButton1.performClick();
			}else if(position==2){
				mRadioButton2.performClick();
			}else if(position==3){
				mRadioButton3.performClick();
			}else if(position==4){
				mRadioButton4.performClick();
			}else if(position==5){
				mViewPager.setCurrentItem(TAB_5);
			}	
		}
	}
	private void iniController() {
		screen=(TextView) findViewById(R.id.screen);
		back=(TextView) findViewById(R.id.back);
		mRadioGroup=(RadioGroup) findViewById(R.id.radioGroup);
		mRadioButton1=(RadioButton) findViewById(R.id.btn1);
		mRadioButton2=(RadioButton) findViewById(R.id.btn2);
		mRadioButton3=(RadioButton) findViewById(R.id.btn3);
		mRadioButton4=(RadioButton) findViewById(R.id.btn4);
		mImageView=(ImageView) findViewById(R.id.img);
		mHorizontalScrollView=(HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		mViewPager=(ViewPager) findViewById(R.id.pager);	 
		FragmentAdapter adapter=new FragmentAdapter(getSupportFragmentManager());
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
				// Sends the current page index as the string "item" and, for pages 1 to 4, the
				// policy held in the static policy field of that page's fragment class. This
				// overwrites the activity's own policy field, and on any other page the field's
				// current value, possibly null, is sent.
				Intent intent=new Intent();
				intent.setClass(TaxRegulationsActivity.this, ScreenActivity.class);
				String item = String.valueOf(mViewPager.getCurrentItem());
				intent.putExtra("item", item);
				Bundle bundle=new Bundle();
				if("1".equals(item)){
					policy = Tab_Home_Fragment.policy;
				}else if("2".equals(item)){
					policy = Tax_Social_Security.policy;
				}else if("3".equals(item)){
					policy = Tax_Policy_Elucidation.policy;					
				}else if("4".equals(item)){
					policy = Tax_Coach_Fragment.policy;				
				}
				bundle.putSerializable("policy", policy);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}	
}
