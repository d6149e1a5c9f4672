/*
 * Renders name/value pairs as two-cell table rows with black text and alternating backgrounds: the
 * normalGary colour on even positions and white on odd ones. Rows are recycled, but their child
 * views are looked up again on every bind.
 */
package com.norvinor.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.norvinor.sdk.util.res.ResourceUtil;
import com.norvinor.sdk.model.ValueNameDomain;

import java.util.List;

/**
 * 表格适配器
 */

public class TableAdapter extends BaseAdapter {
	/**
	 * Held by reference, and getCount reads its size directly, so the list must not be null.
	 */
	private final List<ValueNameDomain> data;
	private final LayoutInflater inflater;
	private final Context context;
	private final int color;
	private final int normalGary;

	public TableAdapter(Context context, List<ValueNameDomain> data) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.data = data;
		this.color = Color.BLACK;
		this.normalGary = Color.parseColor("#f0f2f5");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "aiwu_sdk_table_item"), null);
		}
		TableRow trRow = (TableRow) convertView.findViewById(ResourceUtil.getId(context,
		 "tr_vipRow"));
		// The cast requires the row's layout params to be margin params. Margins are reset on each
		// bind, leaving a 1-pixel top gap that separates rows.
		ViewGroup.MarginLayoutParams rl = (ViewGroup.MarginLayoutParams) trRow.getLayoutParams();
		rl.leftMargin = 0;
		rl.rightMargin = 0;
		rl.topMargin = 1;
		rl.bottomMargin = 0;
		trRow.setLayoutParams(rl);
		TextView name = (TextView) convertView.findViewById(ResourceUtil.getId(context,
		 "tv_vipLevel"));
		name.setText(data.get(position).getName());
		name.setTextColor(color);
		TextView value = (TextView) convertView.findViewById(ResourceUtil.getId(context,
		 "tv_vipPrice"));
		value.setText(data.get(position).getValue());
		value.setTextColor(color);
		// 处理背景色
		if (position % 2 == 0) {
			name.setBackgroundColor(normalGary);
			value.setBackgroundColor(normalGary);
		} else {
			name.setBackgroundColor(Color.WHITE);
			value.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

}
