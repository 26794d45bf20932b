/*
 * Wraps one inflated list row and memoizes child-view lookups so a recycled row skips repeated
 * findViewById calls; get either inflates a new row or recovers the holder stored in the row's
 * tag.
 */
package com.jalrator.textile.common.adapter.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView/GridView中对View的简单封装
 *
 * 实现了ViewHolder模式
 */
public class ViewHolder {
	private SparseArray<View> views;
	private View convertView;
	private int position;

	public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// Storing the holder as the tag is what lets get recover it when the list hands this row
		// back as convertView.
		convertView.setTag(this);
	}

	public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {

		ViewHolder holder;

		if (convertView == null)
		{
			holder = new ViewHolder(context, parent, layoutId, position);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		if (view == null)
		{
			view = convertView.findViewById(viewId);
			// An id with no match caches null, so that id is searched again on every call.
			views.put(viewId, view);
		}
		return (T) view;
	}

	public View getConvertView() {
		return convertView;
	}
}
