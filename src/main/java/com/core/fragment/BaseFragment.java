package com.core.fragment;

import android.support.v4.app.Fragment;

/**
 * 基础Fragment: the hooks the host activities call on their fragments.
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Called when the host shows this fragment (tab switch).
	 */
	public abstract void showFragment();

	/**
	 * Called when the host hides this fragment.
	 */
	public abstract void hideFragment();

	/**
	 * Called when the host learns of a network state change (Constant.NET_WORK_STATE).
	 */
	public abstract void showNetWorkError();
}
