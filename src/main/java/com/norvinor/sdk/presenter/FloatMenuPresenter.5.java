package com.norvinor.sdk.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvinor.sdk.ScreenUtil;
import com.norvinor.sdk.activity.OrderCheckActivity;
import com.norvinor.sdk.adapter.AiwuSdkGiftAdapter;
import com.norvinor.sdk.adapter.AiwuSdkMoneyRecordAdapter;
import com.norvinor.sdk.adapter.AiwuSdkNoticeAdapter;
import com.norvinor.sdk.common.utils.ResourceUtil;
import com.norvinor.sdk.handler.HandlerCallbacks;
import com.norvinor.sdk.http.HttpClient;
import com.norvinor.sdk.httplister.HttpResultLister;
import com.norvinor.sdk.model.Constant;
import com.norvinor.sdk.model.MoneyLogList;
import com.norvinor.sdk.model.NoticeListEntity;
import com.norvinor.sdk.popup.PopupLayout;
import com.norvinor.sdk.view.ColorPressChangeButton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;

public class FloatMenuPresenter implements HandlerCallbacks.MessageCallback
{
	private Activity mContext;
	private PopupLayout popupLayout;
	private int screenValue = 6;

	private SplashPresenter splashPresenter;

	private NoticeListEntity noticeListEntity = new NoticeListEntity();//通知信息列表

	private ListView mNoticeListView;
	private LinearLayout noticeEmpty;

	private AiwuSdkNoticeAdapter aiwuSdkNoticeAdapter;//通知信息列表适配器

	private AiwuSdkGiftAdapter aiwuSdkGiftAdapter;

	private ListView rechargeListView;

	private AiwuSdkMoneyRecordAdapter aiwuRecrdAdapter;

	private LinearLayout tvEmpty;

	private TextView money1Text;
	private TextView money2Text;
	private TextView money3Text;
	private TextView money4Text;

	private TextView money5Text;
	private TextView money6Text;
	private TextView money7Text;
	private TextView money8Text;

	private TextView moneyInfo;

	private EditText otherEditText;

	private double globalmoney = 6;

	private double Proportion = 100d;

	private int textTitleColor = 0;
	private int blueNormalColor = 0;


	private MoneyLogList moneyLogList = new MoneyLogList();

	private void InitRechargeRecord()
	{

		if (popupLayout != null)
			popupLayout.dismiss();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") final View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_money_record"), null);

		final RelativeLayout btnBack = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));

		rechargeListView = (ListView) view.findViewById(ResourceUtil.getId(mContext, "moneyLogList"));

		TextView titleView = (TextView) view.findViewById(ResourceUtil.getId(mContext, "title"));

		titleView.setText("充值明细");

		tvEmpty = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "tv_empty"));


		aiwuRecrdAdapter = new AiwuSdkMoneyRecordAdapter(mContext, 0);


		rechargeListView.setAdapter(aiwuRecrdAdapter);

		final PopupLayout popupLayout = PopupLayout.create(mContext, view);
		popupLayout.setDismissListener(new PopupLayout.PopupDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (FloatMenuPresenter.this.moneyLogList != null && FloatMenuPresenter.this.moneyLogList.getMoneyList() != null)
				{
					FloatMenuPresenter.this.moneyLogList.getMoneyList().clear();
				}

				FloatMenuPresenter.this.aiwuRecrdAdapter = null;

				if (FloatMenuPresenter.this.popupLayout != null)
				{
					FloatMenuPresenter.this.popupLayout.show();
				}
			}
		});

		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				popupLayout.dismiss();

			}
		});


		AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (firstVisibleItem + visibleItemCount == totalItemCount)
				{
					View lastVisibleItemView = rechargeListView.getChildAt(rechargeListView.getChildCount() - 1);

					if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == rechargeListView.getHeight())
					{
						if (moneyLogList.getmPageIndex() + 1 <= moneyLogList.getmTotalSize())
						{
							requestMoneyRecord(moneyLogList.getmPageIndex() + 1);
						}
					}

				}
			}
		};

		rechargeListView.setOnScrollListener(onScrollListener);

		//点击其他地方是否销毁弹窗
		popupLayout.setCancelable(false);

		//弹窗宽度
		int screenWidth = ScreenUtil.getScreenWidth(mContext);

		int dialogWidths = screenWidth * screenValue / 10;


		//设置弹窗宽度
		popupLayout.setWidth(dialogWidths, false);

		//显示弹窗
		popupLayout.show();

		splashPresenter = new SplashPresenter(mContext);

		splashPresenter.initSplash(view);

		splashPresenter.setLoadColor(Color.WHITE);

		splashPresenter.hiddenLoading(false);
		requestMoneyRecord(1);

	}

	private void InitGiftView()
	{

		if (popupLayout != null)
			popupLayout.dismiss();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") final View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_gift_list"), null);

		final RelativeLayout btnBack = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));

		final ListView mGiftListView = (ListView) view.findViewById(ResourceUtil.getId(mContext, "gift_list"));

		aiwuSdkGiftAdapter = new AiwuSdkGiftAdapter(mContext);

		mGiftListView.setAdapter(aiwuSdkGiftAdapter);

		final PopupLayout popupLayout = PopupLayout.create(mContext, view);
		popupLayout.setDismissListener(new PopupLayout.PopupDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (FloatMenuPresenter.this.popupLayout != null)
				{
					FloatMenuPresenter.this.popupLayout.show();
				}
			}
		});

		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				popupLayout.dismiss();

			}
		});

		//点击其他地方是否销毁弹窗
		popupLayout.setCancelable(false);

		//弹窗宽度
		int screenWidth = ScreenUtil.getScreenWidth(mContext);

		int dialogWidths = screenWidth * screenValue / 10;


		//设置弹窗宽度
		popupLayout.setWidth(dialogWidths, false);

		//显示弹窗
		popupLayout.show();

		splashPresenter = new SplashPresenter(mContext);

		splashPresenter.initSplash(view);

		splashPresenter.setLoadColor(Color.WHITE);

		splashPresenter.hiddenLoading(false);
		requestGiftList();
	}


	private void InitNotice()
	{

		if (popupLayout != null)
			popupLayout.dismiss();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") final View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_gift_list"), null);

		final RelativeLayout btnBack = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));

		mNoticeListView = (ListView) view.findViewById(ResourceUtil.getId(mContext, "gift_list"));

		noticeEmpty = (LinearLayout) view.findViewById(ResourceUtil.getId(mContext, "tv_empty"));

		TextView titleView = (TextView) view.findViewById(ResourceUtil.getId(mContext, "title"));

		titleView.setText("通知信息");

		aiwuSdkNoticeAdapter = new AiwuSdkNoticeAdapter(mContext);

		mNoticeListView.setAdapter(aiwuSdkNoticeAdapter);

		mNoticeListView.setDividerHeight(0);

		final PopupLayout popupLayout = PopupLayout.create(mContext, view);
		popupLayout.setDismissListener(new PopupLayout.PopupDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (FloatMenuPresenter.this.popupLayout != null)
				{
					FloatMenuPresenter.this.popupLayout.show();
				}
			}
		});

		AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{
				if (firstVisibleItem + visibleItemCount == totalItemCount)
				{
					View lastVisibleItemView = mNoticeListView.getChildAt(mNoticeListView.getChildCount() - 1);

					if (lastVisibleItemView != null && lastVisibleItemView.getBottom() == mNoticeListView.getHeight())
					{
						if (!noticeListEntity.isEnd())
						{
							requestNoticeList(noticeListEntity.getmPageIndex() + 1);
						}
					}

				}
			}
		};

		mNoticeListView.setOnScrollListener(onScrollListener);

		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

				popupLayout.dismiss();

			}
		});

		//点击其他地方是否销毁弹窗
		popupLayout.setCancelable(false);

		//弹窗宽度
		int screenWidth = ScreenUtil.getScreenWidth(mContext);

		int dialogWidths = screenWidth * screenValue / 10;


		//设置弹窗宽度
		popupLayout.setWidth(dialogWidths, false);

		//显示弹窗
		popupLayout.show();

		splashPresenter = new SplashPresenter(mContext);

		splashPresenter.initSplash(view);

		splashPresenter.setLoadColor(Color.WHITE);


		splashPresenter.hiddenLoading(false);

		requestNoticeList(1);

	}

	private void InitRecharge(String name)
	{

		if (popupLayout != null)
			popupLayout.dismiss();

		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = inflater.inflate(ResourceUtil.getLayoutId(mContext, "aiwu_sdk_money_recharge"), null);

		final PopupLayout popupLayout = PopupLayout.create(mContext, view);
		popupLayout.setDismissListener(new PopupLayout.PopupDismissListener()
		{
			@Override
			public void onDismiss()
			{
				if (FloatMenuPresenter.this.popupLayout != null)
				{
					FloatMenuPresenter.this.popupLayout.show();
				}
			}
		});

		textTitleColor = ContextCompat.getColor(mContext, ResourceUtil.getColorId(mContext, "aiwu_sdk_text_title"));

		blueNormalColor = ContextCompat.getColor(mContext, ResourceUtil.getColorId(mContext, "aiwu_sdk_blue_normal"));

		TextView userAccountInfo = (TextView) view.findViewById(ResourceUtil.getId(mContext, "userAccountInfo"));


		money1Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money1"));
		money2Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money2"));
		money3Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money3"));
		money4Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money4"));

		money5Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money5"));
		money6Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money6"));
		money7Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money7"));
		money8Text = (TextView) view.findViewById(ResourceUtil.getId(mContext, "money8"));

		money1Text.setTag(6);
		money2Text.setTag(10);
		money3Text.setTag(50);
		money4Text.setTag(100);
		money5Text.setTag(500);
		money6Text.setTag(1000);
		money7Text.setTag(5000);
		money8Text.setTag(10000);


		otherEditText = (EditText) view.findViewById(ResourceUtil.getId(mContext, "otherMoney"));
		moneyInfo = (TextView) view.findViewById(ResourceUtil.getId(mContext, "showMoneyInfo"));

		ColorPressChangeButton recharge_btn = (ColorPressChangeButton) view.findViewById(ResourceUtil.getId(mContext, "recharge_btn"));

		otherEditText.addTextChangedListener(editclick);

		String getUrl = Constant.HomeUrl + "Get.aspx?Action=PayRatio";
		HttpClient.getInstance().get(getUrl, new HttpResultLister()
		{
			@Override
			public void Success(int statuscode, String result)
			{
				if (statuscode == HttpURLConnection.HTTP_OK)
				{

					try
					{
						JSONObject jsonObject = new JSONObject(result);

						if (jsonObject.has("PayRatio"))
						{
							JSONArray PayRatio = jsonObject.getJSONArray("PayRatio");

							if (PayRatio != null && PayRatio.length() > 0)
							{
								for (int i = 0; i < PayRatio.length(); i++)
								{
									JSONObject tObject = (JSONObject) PayRatio.get(i);
									int rmbValue = tObject.getInt("RMB");
									int moneyValue = tObject.getInt("Money");
									switch (i)
									{
										case 0:
											Proportion = moneyValue;
											break;
										case 1:
											if (moneyValue > 600)
											{
												money1Text.setText("600(+" + (moneyValue - 600) + ")爱心");
												money1Text.setTag(rmbValue);
												globalmoney = moneyValue;
											}
											else
												money1Text.setText(moneyValue + "爱心");
											break;
										case 2:
											if (moneyValue > 1000)
											{
												money2Text.setText("1000(+" + (moneyValue - 1000) + ")爱心");
												money2Text.setTag(rmbValue);
											}
											else
												money2Text.setText(moneyValue + "爱心");
											break;
										case 3:
											if (moneyValue > 5000)
											{
												money3Text.setText("5000(+" + (moneyValue - 5000) + ")爱心");
												money3Text.setTag(rmbValue);
											}
											else
												money3Text.setText(moneyValue + "爱心");
											break;
										case 4:
											if (moneyValue > 10000)
											{
												money4Text.setText("10000(+" + (moneyValue - 10000) + ")爱心");
												money4Text.setTag(rmbValue);
											}
											else
												money4Text.setText(moneyValue + "爱心");
											break;
										case 5:
											if (moneyValue > 50000)
											{
												money5Text.setText("50000(+" + (moneyValue - 50000) + ")爱心");
												money5Text.setTag(rmbValue);
											}
											else
												money5Text.setText(moneyValue + "爱心");
											break;
										case 6:
											if (moneyValue > 100000)
											{
												money6Text.setText("100000(+" + (moneyValue - 100000) + ")爱心");
												money6Text.setTag(rmbValue);
											}
											else
												money6Text.setText(moneyValue + "爱心");
											break;
										case 7:
											if (moneyValue > 500000)
											{
												money7Text.setText("500000(+" + (moneyValue - 500000) + ")爱心");
												money7Text.setTag(rmbValue);
											}
											else
												money7Text.setText(moneyValue + "爱心");
											break;
										case 8:
											if (moneyValue > 1000000)
											{
												money8Text.setText("1000000爱心(赠送" + (moneyValue - 1000000) + "爱心");
												money8Text.setTag(rmbValue);
											}
											else
												money8Text.setText(moneyValue + "爱心");
											break;
									}
								}
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}

			@Override
			public void Error(Exception exception)
			{

			}
		});


		money1Text.setOnClickListener(onClickListener);

		money1Text.setSelected(true);
		globalmoney = 6;

		String info = "应付金额:<font color=\"#1872e6\">￥</font><font color=\"#1872e6\"><big>" + globalmoney + "</big></font>";
		moneyInfo.setText(Html.fromHtml(info));

		money1Text.setTextColor(blueNormalColor);
		money2Text.setOnClickListener(onClickListener);
		money3Text.setOnClickListener(onClickListener);
		money4Text.setOnClickListener(onClickListener);
		money5Text.setOnClickListener(onClickListener);
		money6Text.setOnClickListener(onClickListener);
		money7Text.setOnClickListener(onClickListener);
		money8Text.setOnClickListener(onClickListener);
		otherEditText.setInputType(InputType.TYPE_CLASS_NUMBER);

		userAccountInfo.setText(name);

		final RelativeLayout btnBack = (RelativeLayout) view.findViewById(ResourceUtil.getId(mContext, "btn_back"));


		btnBack.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupLayout.dismiss();
			}
		});

		recharge_btn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (globalmoney > 0)
				{
					if (!ShareManager.getCanDiscount(mContext))
					{
						NormalUtil.showCustomDialog(mContext, "提醒", "当前游戏不支持爱心支付，您确定要继续充值爱心吗？", "继续充值", new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{

										Intent orderCheckIntent = new Intent(mContext, OrderCheckActivity.class);

										orderCheckIntent.putExtra("extra_money", globalmoney);

										mContext.startActivity(orderCheckIntent);

									}
								}, "暂不充值", null, true,
								true,
								null,
								null);
					}
					else
					{
						Intent orderCheckIntent = new Intent(mContext, OrderCheckActivity.class);

						orderCheckIntent.putExtra("extra_money", globalmoney);

						mContext.startActivity(orderCheckIntent);
					}
				}
				else
				{
					NormalUtil.showToast(mContext, "请选择充值金额");
				}
			}
		});

		//点击其他地方是否销毁弹窗
		popupLayout.setCancelable(false);

		//弹窗宽度
		int screenWidth = ScreenUtil.getScreenWidth(mContext);

		int dialogWidths = screenWidth * screenValue / 10;


		//设置弹窗宽度
		popupLayout.setWidth(dialogWidths, false);

		//显示弹窗
		popupLayout.show();
	}
}
