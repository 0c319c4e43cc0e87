/*
 * Runs the sponsorship purchase screen: it reads the stored VIP state and a "has_duty" flag, lets
 * the user pick Alipay or WeChat Pay, and starts a purchase for one of two products. Clicks set
 * price and productCode together, then either show the agreement dialog (flag unset) or call
 * startPayment directly. Alipay results come back to payHandler as message 1. WeChat results come
 * through the PayManager callback list, which this activity joins in onCreate and leaves in
 * onDestroy, and onPaySuccess forwards them as message 999. Both success paths mark the user VIP,
 * set an expiry, report the order and redraw the status area.
 */
package com.talvito.best.view;

import com.talvito.best.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrotra.ckmm.abs.ui.VActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.talvito.best.widget.DutyDialog;
import com.talvito.best.widget.ItemView;

import app.codec.AlipayHelper;
import app.common.AppUtils;
import app.common.ToastUtils;
import app.settings.VipPrefs;
import app.ui.pay.PayManager;
import app.ui.pay.WeChatPayTask;

import base.api.ApiClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class VipActivity extends VActivity implements View.OnClickListener, PayManager.PayCallback
{
	public ImageButton backButton;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * price and productCode are always set as a pair in onClick: 9.99 with "999", or 29.9 with
	 * "2999". Alipay charges price; WeChat sends productCode as the total fee.
	 */
	public double price = 9.99;
	public String productCode = "999";
	public Button supportButton;
	public ItemView serviceItem;
	public ItemView dutyItem;
	public TextView statusText;
	public boolean hasDuty;
	public Button button29;
	public ImageView priceImage29, badgeImage;
	/**
	 * Static, so the chosen method is shared by every instance in the process; 0 means Alipay and
	 * any other value means WeChat.
	 */
	public static int paymentType = 0;
	public ImageView alipayIcon;
	public ImageView wechatIcon;
	public LinearLayout alipayOption;
	public LinearLayout wechatOption;
	public ItemView extraItem;
	/**
	 * Handles three message codes on the thread that created the activity: 999 (success via
	 * PayManager), 1 (Alipay result map) and 19 (toast only).
	 */
	public Handler payHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				switch (msg.what)
				{
					case 999:
						new VipPrefs().setVip(true);
						// Product "2999" gets a 12-month expiry; any other code, such as "999",
						// gets 1 month.
						if (productCode.equals("2999"))
							new VipPrefs().setExpireDate(AppUtils.getExpireDate(12));
						else
							new VipPrefs().setExpireDate(AppUtils.getExpireDate(1));
						// Type 403 marks orders confirmed through PayManager, while the Alipay
						// branch below reports type 401.
						ApiClient.reportOrder(403, productCode, ApiClient.getUserId(VipActivity.this), 9.9, payHandler);
						refreshVipStatus();
						break;
					case 1:
					{
						@SuppressWarnings("unchecked")
						Map<String, String> map = (Map<String, String>) msg.obj;
						String resultStatus = null;
						String memo = null;
						String result = null;
						// A null map leaves resultStatus null, which falls through to notifyError
						// below.
						if (map != null)
							for (String key : map.keySet())
							{
								if (TextUtils.equals(key, "resultStatus"))
								{
									resultStatus = map.get(key);
								} else if (TextUtils.equals(key, "result"))
								{
									result = map.get(key);
								} else if (TextUtils.equals(key, "memo"))
								{
									memo = map.get(key);
								}
							}
						Bundle bundle = msg.getData();
						String priceString = bundle.getString("price");
						// "9000" is handled as success and "6001" as cancel; every other status,
						// including null, is treated as an error.
						if (TextUtils.equals(resultStatus, "9000"))
						{
							ToastUtils.showToast("支付宝支付成功!");
							new VipPrefs().setVip(true);
							// The price string decides the term: "29.9" gives 12 months, any other
							// value gives 1 month.
							if (priceString.equals("29.9"))
								new VipPrefs().setExpireDate(AppUtils.getExpireDate(12));
							else
								new VipPrefs().setExpireDate(AppUtils.getExpireDate(1));
							ApiClient.reportOrder(401, priceString, ApiClient.getUserId(VipActivity.this), 9.9, payHandler);
							refreshVipStatus();
						} else if (TextUtils.equals(resultStatus, "6001"))
						{
							PayManager.getInstance(VipActivity.this).notifyCancel();
						} else
						{
							PayManager.getInstance(VipActivity.this).notifyError();
						}
					}
					break;
					case 19:
					{
						ToastUtils.showToast("开通成功,谢谢赞助");

					}
				}
			}
		};


	@Override
	public void onPayError()
	{
		ToastUtils.showToast("支付异常!");
	}

	@Override
	public void onPayCancel()
	{
		ToastUtils.showToast("取消支付");
	}

	@Override
	public void onPaySuccess()
	{
		ToastUtils.showToast("支付成功!");
		// Routing through payHandler instead of updating here makes PayManager successes share the
		// message-999 path, including the VIP update and order report.
		Message msg = new Message();
		msg.what = 999;
		payHandler.sendMessage(msg);
	}

	/**
	 * Stores the choice in the static field and shows only the matching check icon: 0 shows the
	 * Alipay check, anything else shows the WeChat one.
	 */
	public final void selectPaymentType(int paymentType)
	{
		VipActivity.paymentType = paymentType;
		if (paymentType == 0)
		{
			alipayIcon.setVisibility(View.VISIBLE);
			wechatIcon.setVisibility(View.GONE);
		} else
		{
			alipayIcon.setVisibility(View.GONE);
			wechatIcon.setVisibility(View.VISIBLE);
		}
	}

	public final void refreshVipStatus()
	{
		new VipPrefs();
		// The expiry string comes from the "expiredate" key and is empty when absent, which the
		// checks below treat like "no date".
		String expireDate = VipPrefs.prefs.getString("expiredate", "");
		if (new VipPrefs().isTrialActive())
		{
			supportButton.setText("感谢赞助支持,好用还可以赞赏哦");
			button29.setVisibility(View.GONE);
			badgeImage.setImageDrawable(getResources().getDrawable(R.drawable.vip));
			// Active users see a "forever" greeting, a date trimmed to its first 10 characters, or
			// a plain greeting. For example, a 19-character stored value is shown as its first 10
			// characters.
			if (!TextUtils.isEmpty(expireDate) && expireDate.contains("forever"))
			{
				statusText.setText("尊贵的赞助用户，欢迎您");
			} else if (!TextUtils.isEmpty(expireDate) && expireDate.length() > 10)
			{
				expireDate = expireDate.substring(0, 10);
				statusText.setText("欢迎尊敬的赞助用户 " + expireDate);
			} else
			{
				statusText.setText("欢迎尊敬的赞助用户 ");
			}
			Drawable nav_up = getResources().getDrawable(R.drawable.right_arrow_status);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
			// set from its minimum size first.
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			statusText.setCompoundDrawables(nav_up, null, null, null);
		} else
		{
			supportButton.setVisibility(View.VISIBLE);
			// Expired or never-paid users get a renewal prompt with the trimmed date only when the
			// stored value is longer than 10 characters.
			if (!TextUtils.isEmpty(expireDate) && expireDate.length() > 10)
			{
				expireDate = expireDate.substring(0, 10);
				statusText.setText("您的赞助已经到期，点击续费" + expireDate);
			} else
				statusText.setText("点击开通赞助用户,享更多优质服务");
			badgeImage.setImageDrawable(getResources().getDrawable(R.drawable.vip));
			Drawable nav_up = getResources().getDrawable(R.drawable.right_arrow_status);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			statusText.setCompoundDrawables(nav_up, null, null, null);
		}
	}

	public final void refreshDutyState()
	{
		// Caches the flag (default false) in hasDuty, which onClick checks to decide between the
		// dialog and paying directly.
		hasDuty = prefs.getBoolean("has_duty", false);
		if (hasDuty)
		{
			dutyItem.setLeftImage(R.drawable.duty_ok);
		} else
		{
			dutyItem.setLeftImage(R.drawable.duty_no);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.supportpage);
		supportButton = (Button) findViewById(R.id.supportbutton);
		button29 = (Button) findViewById(R.id.button29);
		backButton = (ImageButton) findViewById(R.id.backbutton);
		serviceItem = (ItemView) findViewById(R.id.serviceitem);
		dutyItem = (ItemView) findViewById(R.id.dutyitem);
		extraItem = (ItemView) findViewById(R.id.extraitem);
		statusText = (TextView) findViewById(R.id.textView2);
		priceImage29 = (ImageView) findViewById(R.id.price29);
		badgeImage = (ImageView) findViewById(R.id.imageView3);
		alipayIcon = (ImageView) findViewById(R.id.alipaycheck);
		wechatIcon = (ImageView) findViewById(R.id.wxpaycheck);
		alipayOption = (LinearLayout) findViewById(R.id.alipayoption);
		wechatOption = (LinearLayout) findViewById(R.id.wechatoption);
		ViewGroup mainLayout = (ViewGroup) findViewById(R.id.mainlayout);
		extraItem.setVisibility(View.GONE);
		priceImage29.setImageDrawable(getResources().getDrawable(R.drawable.price29));
		// Starting badge only; refreshVipStatus at the end of onCreate replaces it with the VIP
		// drawable in both branches.
		badgeImage.setImageDrawable(getResources().getDrawable(R.drawable.freshman));

		prefs = getSharedPreferences("config", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		refreshDutyState();

		// make sure the pay manager exists before touching its callback list
		PayManager.getInstance(VipActivity.this);
		ArrayList<PayManager.PayCallback> callbacks = PayManager.callbacks;
		// The contains check keeps this instance from being registered twice, which would
		// otherwise deliver each PayManager event to it twice.
		if (!callbacks.contains(this))
			callbacks.add(this);
		// Feature flags from ApiClient decide whether WeChat Pay is offered and which support
		// contact text is shown.
		if (ApiClient.isFeatureEnabled("is_show_wxpay"))
		{
			wechatOption.setVisibility(View.VISIBLE);
		} else wechatOption.setVisibility(View.GONE);
		if (ApiClient.isFeatureEnabled("is_change_qq"))
		{
			serviceItem.setTextView("赞助客服 QQ:123456789");
		} else
			serviceItem.setTextView("客服邮箱:service@mail.example");
		alipayOption.setOnClickListener(this);
		wechatOption.setOnClickListener(this);
		supportButton.setOnClickListener(this);
		button29.setOnClickListener(this);
		priceImage29.setOnClickListener(this);
		badgeImage.setOnClickListener(this);
		backButton.setOnClickListener(this);
		statusText.setOnClickListener(this);
		findViewById(R.id.extraitem).setOnClickListener(this);
		findViewById(R.id.serviceitem).setOnClickListener(this);
		findViewById(R.id.imageView0).setOnClickListener(this);
		findViewById(R.id.dutyitem).setOnClickListener(this);
		// Runs last so every view it touches has already been looked up.
		refreshVipStatus();

	}

	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		PayManager.getInstance(VipActivity.this);
		ArrayList<PayManager.PayCallback> callbacks = PayManager.callbacks;
		// Leaving the callback list on destroy stops PayManager from calling into a finished
		// activity.
		if (callbacks.contains(this))
			callbacks.remove(this);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.button29:
			case R.id.price29:
			{
				// Selects the 29.9 product; the other purchase entry points select 9.99 / "999".
				price = 29.9;
				productCode = "2999";
				if (!hasDuty)
					showDutyDialog();
				else
					startPayment(paymentType);
			}
			break;
			case R.id.backbutton:
				onBackPressed();
				break;
			case R.id.alipayoption:
				selectPaymentType(0);
				break;
			case R.id.wechatoption:
				selectPaymentType(1);
				break;
			case R.id.extraitem:
			case R.id.imageView0:
			// These only open the dialog and leave price unchanged, so agreeing pays for whichever
			// product was last chosen (9.99 on a fresh screen).
			case R.id.dutyitem:
				showDutyDialog();
				break;
			case R.id.supportbutton:
				price = 9.99;
				productCode = "999";
				if (!hasDuty)
					showDutyDialog();
				else
					startPayment(paymentType);
				break;
			case R.id.textView2:
			case R.id.imageView3:
			case R.id.serviceitem:
			{
				price = 9.99;
				productCode = "999";
				if (!hasDuty)
					showDutyDialog();
				else
					startPayment(paymentType);
			}
			break;
			default:
				break;

		}
	}

	/**
	 * Agreeing stores has_duty=true with a synchronous commit and then pays, so later purchase
	 * clicks skip the dialog; declining stores false and pays nothing.
	 */
	public final void showDutyDialog()
	{
		final DutyDialog dialog = new DutyDialog(this);
		dialog.setYesOnclickListener("同意", new DutyDialog.onYesOnclickListener()
			{
				@Override
				public void onYesClick()
				{
					dialog.dismiss();
					prefsEditor.putBoolean("has_duty", true);
					prefsEditor.commit();
					 
					// Payment starts before refreshDutyState, so hasDuty is updated only after the
					// request has been launched.
					startPayment(paymentType);
					refreshDutyState();
				}
			});
		dialog.setNoOnclickListener("不同意", new DutyDialog.onNoOnclickListener()
			{
				@Override
				public void onNoClick()
				{
					dialog.dismiss();
					prefsEditor.putBoolean("has_duty", false);
					prefsEditor.commit();
					refreshDutyState();
				}
			});
		dialog.show();
	}

	/**
	 * Type 0 hands price and payHandler to AlipayHelper, which reports back as message 1; any
	 * other type builds a WeChat prepay request.
	 */
	public final void startPayment(int type)
	{

		if (type == 0)
		{
			AlipayHelper alipayHelper = new AlipayHelper(VipActivity.this);
			alipayHelper.pay(VipActivity.this, price, payHandler);
		} else
		{
			WeChatPayTask wechatHelper = new WeChatPayTask(VipActivity.this);
			Random random = new Random();
			String orderString = null;
			try
			{
				// nextInt(1000) yields 0 to 999, so with 437 and user id "u1" the order number
				// becomes "12437-u1"; on an exception it falls back to "12-u1".
				orderString = "" + random.nextInt(1000);
				orderString = "" + 12 + orderString + "-" + ApiClient.getUserId(VipActivity.this);

			} catch (Exception e)
			{
				e.printStackTrace();
				orderString = "" + 12 + "-" + ApiClient.getUserId(VipActivity.this);
			}
			String productPrice = productCode;
			wechatHelper.orderNo = orderString;
			wechatHelper.body = "赞助中心";
			// WeChat's total fee is the product code string ("999" or "2999"), not the double
			// price.
			wechatHelper.totalFee = productPrice;
			wechatHelper.api = WXAPIFactory.createWXAPI(wechatHelper.context, null);
			wechatHelper.payReq = new PayReq();
			wechatHelper.paramBuffer = new StringBuffer();
			wechatHelper.api.registerApp("YOUR_WECHAT_APP_ID");
			// All helper fields are assigned above before the prepay task is started.
			wechatHelper.new GetPrepayIdTask().execute();
		}
	}
}
