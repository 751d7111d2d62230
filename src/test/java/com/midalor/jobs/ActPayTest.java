/*
 * Robolectric tests of signing up and paying through the pay screen that the detail page's sign
 * button opens: bodhi and free-time sign-up with the name check, a cash course whose Alipay path
 * ends unpaid, a balance too low and a server refusal, and the WeChat Pay result screen. Balances
 * are read with ActDetailTest's bodhi helper before and after, so each charge is checked exactly.
 */
package com.midalor.jobs;

import static com.midalor.jobs.ActDetailTest.bodhi;
import static com.midalor.jobs.ActDetailTest.detail;
import static com.midalor.jobs.ActDetailTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.pay.PayActivity;
import com.midalor.v2.act.mine.TaskActivity;
import com.midalor.v5.act.ActivityDetailActivity;
import com.midalor.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;

/** Sign up and pay: bodhi and free sign-up, Alipay and WeChat Pay ending unpaid, WXPayEntryActivity's order check. */
public class ActPayTest extends AppTestBase {

	/** The pay screen the act's sign-up button opens. */
	private static PayActivity payFor(int act) {
		// Opens act's detail, taps sign-up and returns the pay screen that starts next.
		ActivityDetailActivity d = detail(act);
		click(d, R.id.v5_activity_sign_tv);
		return next(d, PayActivity.class);
	}

	private static void fill(PayActivity p, String name, String phone) {
		((EditText) p.findViewById(R.id.name_et)).setText(name);
		((EditText) p.findViewById(R.id.phone_et)).setText(phone);
	}

	@Test
	public void bodhiAndFreeTimeSignUpWithTheNameCheck() throws Exception {
		login("13800000001", PASSWORD);
		int before = bodhi(1);
		PayActivity p = payFor(2);
		assertEquals("西湖读书会", text(p, R.id.titleTV));
		assertEquals("100菩提子", text(p, R.id.price_TV));
		assertEquals("价格：100 菩提子", text(p, R.id.price_pay_TV));
		assertEquals("必填", ((EditText) p.findViewById(R.id.name_et)).getHint().toString());
		// Submitting with an empty name only toasts the name request.
		click(p, R.id.submit_order_TV);
		assertEquals("请填写姓名", latestToast());
		fill(p, "王小明", "13800000001");
		click(p, R.id.submit_order_TV);
		toast("报名成功");
		// Success returns to act 2's detail page, and the balance is charged 100 bodhi.
		Intent back = nextIntent(p);
		assertEquals(ActivityDetailActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(2, back.getIntExtra("primary_key", 0));
		assertEquals(before - 100 + 10, bodhi(1)); // 10 back for the day's 参加活动 task
		// The detail page opened from that intent now shows signed-up and one participant.
		ActivityDetailActivity d = start(ActivityDetailActivity.class, back);
		settle();
		assertEquals("已报名", text(d, R.id.v5_activity_sign_tv));
		assertEquals("1人参与", text(d, R.id.v5_activity_numbers_tv));

		// Act 4 is free for now: signing up charges nothing, so the balance stays at before - 90,
		// the 100 paid minus the 10 returned above.
		PayActivity free = payFor(4);
		assertEquals("价格：19.9元 免费", text(free, R.id.price_pay_TV));
		click(free, R.id.submit_order_TV);
		toast("报名成功");
		assertEquals(before - 90, bodhi(1));
		assertEquals("进入直播间", text(detail(4), R.id.v5_activity_sign_tv));
	}

	@Test
	public void moneyCourseNeedsAMethodAndEndsUnpaid() throws Exception {
		login("13800000001", PASSWORD);
		PayActivity p = payFor(3);
		assertEquals("价格：99.0元", text(p, R.id.price_pay_TV));
		// Without a method the submit asks for one; WeChat is then reported as too old, so payment
		// falls to Alipay.
		click(p, R.id.submit_order_TV);
		assertEquals("支付宝支付和微信支付，请选择一种", latestToast());
		((CheckBox) p.findViewById(R.id.wx_pay_CB)).setChecked(true);
		click(p, R.id.submit_order_TV);
		assertEquals("微信版本太低，不支持微信支付，请升级微信", latestToast());
		((CheckBox) p.findViewById(R.id.alipay_CB)).setChecked(true);
		// Ticking Alipay unticks WeChat; the Alipay order is created, payment fails, the screen
		// finishes and act 3 still offers sign-up.
		assertTrue(!((CheckBox) p.findViewById(R.id.wx_pay_CB)).isChecked());
		click(p, R.id.submit_order_TV);
		toast("支付失败");
		assertTrue(p.isFinishing());
		assertTrue(called("payApi/createActAliPayOrder"));
		assertEquals("报名", text(detail(3), R.id.v5_activity_sign_tv));
	}

	@Test
	public void tooFewBodhiLeadsToTasksAndAServerRefusalIsShown() {
		// User 4 cannot cover act 2's price: the dialog's quick-go button opens the task screen.
		login("13800000004", PASSWORD);
		PayActivity p = payFor(2);
		fill(p, "阿芳", "13800000004");
		click(p, R.id.submit_order_TV);
		dialog().findViewById(R.id.dialog_quick_go_TV).performClick();
		assertEquals(TaskActivity.class.getName(), nextIntent(p).getComponent().getClassName());

		// A refused sign call toasts the server's message and leaves submit enabled for another
		// try.
		server().failNext("actApi", "sign", "报名人数已满");
		PayActivity again = start(PayActivity.class, p.getIntent());
		fill(again, "阿芳", "13800000004");
		click(again, R.id.submit_order_TV);
		toast("报名人数已满");
		assertTrue(again.findViewById(R.id.submit_order_TV).isEnabled());
	}

	@Test
	public void weChatPayEntryChecksTheOrderWithTheServer() throws Exception {
		login("13800000001", PASSWORD);
		// Creates a WeChat order as user 1, then feeds a success response with its prepay id; the
		// screen toasts that the result is being confirmed and finishes.
		JSONObject order = ask("payApi/createActWxOrder", 1, "{\"id\":3,\"username\":\"王小明\",\"mobile\":\"13800000001\",\"address\":\"\",\"reduce\":0}");
		WXPayEntryActivity w = start(WXPayEntryActivity.class, null);
		PayResp paid = new PayResp();
		paid.errCode = 0;
		paid.prepayId = order.getString("prepayid");
		w.onResp(paid);
		toast("支付结果确认中…");
		assertTrue(w.isFinishing());

		WXPayEntryActivity c = start(WXPayEntryActivity.class, null);
		PayResp cancel = new PayResp();
		// errCode -2 gives the user-cancel toast.
		cancel.errCode = -2;
		c.onResp(cancel);
		assertEquals("用户取消支付", latestToast());
	}
}
