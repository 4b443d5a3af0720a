package com.example.rent.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Blank page 0 of a tab pager; the pager's page listener moves on to page 1 when it is shown.
 */
public class MyNullFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// a view of its own: BaseFragment's onCreateView hands back the container
		return new LinearLayout(getActivity());
	}

	/**
	 * Empty because this page sends no requests, so there is no reply to handle.
	 */
	@Override
	protected void result(String result) {
	}
}
