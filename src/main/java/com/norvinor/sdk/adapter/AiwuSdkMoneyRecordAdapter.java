/*
 * Adapter for a list of money log entries, shared by two screens through the type given at
 * construction. Type 0 shows amounts in yuan with a ¥ sign, and any other type shows them as
 * hearts with a sign. Each row also shows the record name, the time text and, when present, the
 * pay type.
 */
package com.norvinor.sdk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvinor.sdk.model.MoneyLogEntity;
import com.norvinor.sdk.presenter.NormalUtil;
import com.norvinor.sdk.util.res.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录(type 0)与爱心记录(type 1)列表
 */
public class AiwuSdkMoneyRecordAdapter extends BaseAdapter {
    private Activity Context;
    /**
     * Fixed at construction, and only 0 selects the yuan format.
     */
    private int type;
    private List<MoneyLogEntity> moneyList = new ArrayList<>();

    static class ViewHolder {
        TextView recordName;
        TextView time;
        TextView amount;
        TextView payTitle;
    }

    public AiwuSdkMoneyRecordAdapter(Activity context, int type) {
        this.Context = context;
        this.type = type;
    }

    public void setMoneyRecord(List<MoneyLogEntity> list) {
        // A fresh list is filled from the argument, so later changes to the caller's list do not
        // show here.
        moneyList = new ArrayList<>();
        if (list != null) {
            moneyList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public int getCount() {
        return moneyList.size();
    }

    public Object getItem(int position) {
        return moneyList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(Context).inflate(ResourceUtil.getLayoutId(Context, "aiwu_sdk_money_item_record"), null);
            holder.recordName = (TextView) view.findViewById(ResourceUtil.getId(Context, "recordName"));
            holder.time = (TextView) view.findViewById(ResourceUtil.getId(Context, "Time"));
            holder.amount = (TextView) view.findViewById(ResourceUtil.getId(Context, "Amount"));
            holder.payTitle = (TextView) view.findViewById(ResourceUtil.getId(Context, "pay_title"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        MoneyLogEntity entity = moneyList.get(position);
        holder.recordName.setText(entity.getRecordName());
        holder.time.setText(entity.getTimeText());
        double amount = entity.getAmount();
        // Whole amounts drop the decimal: 12.0 prints as 12, while 12.5 stays 12.5.
        String amountText = amount == (long) amount ? String.valueOf((long) amount) : String.valueOf(amount);
        if (type == 0) {
            holder.amount.setText("¥" + amountText);
        } else {
            // Only positive amounts get an explicit plus sign, and negatives already carry their
            // minus. So 5 shows +5爱心, -3 shows -3爱心 and 0 shows 0爱心.
            holder.amount.setText((amount > 0 ? "+" : "") + amountText + "爱心");
        }
        // Visibility is set in both branches because a recycled row may have hidden the label
        // before.
        if (NormalUtil.isEmpty(entity.getPayType())) {
            holder.payTitle.setVisibility(View.GONE);
        } else {
            holder.payTitle.setVisibility(View.VISIBLE);
            holder.payTitle.setText(entity.getPayType());
        }
        return view;
    }
}
