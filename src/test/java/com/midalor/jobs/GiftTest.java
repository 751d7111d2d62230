package com.midalor.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midalor.AppTestBase;
import com.midalor.R;
import com.midalor.act.LoginActivity;
import com.midalor.act.MainTabActivity;
import com.midalor.util.CUtils;
import com.midalor.v6.act.AddressActivity;
import com.midalor.v6.act.ExchangeDetailActivity;
import com.midalor.v6.act.ExchangeUserListActivity;
import com.midalor.v6.act.GiftExchangeActivity;
import com.midalor.v6.act.GiftRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The gift pack: claiming a gift (poster, list, detail, claimants, address form), my claim records. */
public class GiftTest extends AppTestBase {

	// ---- helpers shared by the tests ----

	/** All visible texts of a view tree joined by "|". */
	static String texts(View v) {
		StringBuilder b = new StringBuilder();
		collect(v, b);
		return b.toString();
	}

	private static void collect(View v, StringBuilder b) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			b.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}

	static String texts(Activity a, int id) {
		return texts(a.findViewById(id));
	}

	/** The row view the list's adapter makes for position. */
	static View row(ListView lv, int pos) {
		return lv.getAdapter().getView(pos, null, lv);
	}

	/** Clicks a list row as a user does. */
	static void clickRow(ListView lv, int pos) {
		lv.performItemClick(row(lv, pos), pos, pos);
		settle();
	}

	/** Clicks the title bar's right action. */
	static void titleAction(Activity a) {
		((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(2).performClick();
		settle();
	}

	/** Runs the screen opened for a result from parent until it finishes, and hands its result back. */
	static void returns(Activity parent, Intent it, Activity child) {
		runUntil(child.getClass().getSimpleName() + " done", child::isFinishing);
		shadowOf(parent).receiveResult(it, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
		settle();
	}

	// ---- the gift pack ----

	/** The main screen of a logged-in user: the bag shows, the poster opens on its own once a day and leads to the pack. */
	private static GiftExchangeActivity pack(String mobile) {
		login(mobile, PASSWORD);
		MainTabActivity main = start(MainTabActivity.class, null);
		settle();
		assertTrue(called("giftApi/selectGiftLb"));
		assertEquals(View.VISIBLE, main.findViewById(R.id.home_fudai_anim_IV).getVisibility());
		Dialog poster = ShadowDialog.getLatestDialog();
		assertTrue(poster.isShowing());
		poster.findViewById(R.id.dialog_gift_posters_iv).performClick();
		assertFalse(poster.isShowing());
		GiftExchangeActivity pack = next(main, GiftExchangeActivity.class);
		settle();
		return pack;
	}

	private static void fill(AddressActivity a, String name, String phone, String address, String toast) {
		((EditText) a.findViewById(R.id.shop_address_name_et)).setText(name);
		((EditText) a.findViewById(R.id.shop_address_phone_et)).setText(phone);
		((EditText) a.findViewById(R.id.shop_address_address_et)).setText(address);
		click(a, R.id.exchange_tv);
		if (toast != null) {
			assertEquals(toast, latestToast());
		}
	}

	// ---- claim a gift ----

	@Test
	public void claimAGiftFromThePackThroughDetailAndAddressForm() {
		GiftExchangeActivity pack = pack("13800000004");
		assertTrue(texts(pack, R.id.titleBar).contains("新春礼包"));
		assertEquals("用菩提子兑换精美礼品", ((TextView) pack.findViewById(R.id.gift_exchange_message_tv)).getText().toString());
		ListView list = (ListView) pack.findViewById(R.id.listView);
		assertEquals(2, count(list));
		assertEquals("限10人|20菩提子|手串|立即兑换|", texts(row(list, 0)));
		assertEquals("香囊\n名额已满 活动结束|", texts(row(list, 1)));

		clickRow(list, 0);
		Intent toDetail = nextIntent(pack);
		ExchangeDetailActivity detail = start(ExchangeDetailActivity.class, toDetail);
		settle();
		assertTrue(texts(detail, R.id.titleBar).contains("手串"));
		assertEquals("檀木手串一条", ((TextView) detail.findViewById(R.id.exchange_detail_content_tv)).getText().toString());
		assertEquals("20菩提子可兑换手串", ((TextView) detail.findViewById(R.id.exchange_detail_tip1_tv)).getText().toString());
		assertEquals("总名额10份，已兑换1份，还剩9份", ((TextView) detail.findViewById(R.id.exchange_detail_tip2_tv)).getText().toString());
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.exchange_detail_member_ll)).getChildCount());
		TextView exchange = (TextView) detail.findViewById(R.id.exchange_tv);
		assertEquals("立即兑换", exchange.getText().toString());
		assertTrue(exchange.isEnabled());

		// the claimants
		click(detail, R.id.exchange_detail_member_list_ll);
		ExchangeUserListActivity users = next(detail, ExchangeUserListActivity.class);
		settle();
		ListView ul = (ListView) users.findViewById(R.id.act_joinlogs_list_lv);
		assertEquals(1, count(ul));
		assertTrue(texts(row(ul, 0)).contains("小明"));
		users.onBackPressed();

		// the address form and its checks
		click(detail, R.id.exchange_tv);
		Intent toAddress = nextIntent(detail);
		AddressActivity address = start(AddressActivity.class, toAddress);
		assertTrue(texts(address, R.id.titleBar).contains("兑换信息"));
		fill(address, "", "", "", "请输入收货人姓名");
		fill(address, "阿芳", "", "", "请输入联系电话");
		fill(address, "阿芳", "12345", "", "请输入正确的联系电话");
		fill(address, "阿芳", "13800000004", "", "请输入收货地址");
		assertFalse(called("giftApi/receiveGift"));
		fill(address, "阿芳", "13800000004", "成都市锦江区1号", null);
		returns(detail, toAddress, address);
		assertEquals("兑换成功", latestToast());
		assertEquals("已兑换", exchange.getText().toString());
		assertFalse(exchange.isEnabled());

		// back on the pack the list is reloaded from the server: claimed, one more claimant
		detail.onBackPressed();
		returns(pack, toDetail, detail);
		assertEquals("限10人|20菩提子|手串|已兑换|", texts(row(list, 0)));
		clickRow(list, 0);
		ExchangeDetailActivity again = next(pack, ExchangeDetailActivity.class);
		settle();
		assertEquals("总名额10份，已兑换2份，还剩8份", ((TextView) again.findViewById(R.id.exchange_detail_tip2_tv)).getText().toString());
		assertEquals(2, ((ViewGroup) again.findViewById(R.id.exchange_detail_member_ll)).getChildCount());
	}

	@Test
	public void soldOutAndClaimedGiftsCannotBeClaimed() {
		GiftExchangeActivity pack = pack("13800000001");
		ListView list = (ListView) pack.findViewById(R.id.listView);
		View claimed = row(list, 0);
		assertEquals("限10人|20菩提子|手串|已兑换|", texts(claimed));
		assertFalse(claimed.findViewById(R.id.adapter_gift_exchange_tv).isEnabled());
		clickRow(list, 1);
		ExchangeDetailActivity soldOut = next(pack, ExchangeDetailActivity.class);
		settle();
		assertEquals("总名额1份，已兑换1份，还剩0份", ((TextView) soldOut.findViewById(R.id.exchange_detail_tip2_tv)).getText().toString());
		assertEquals("兑换结束", ((TextView) soldOut.findViewById(R.id.exchange_tv)).getText().toString());
		assertFalse(soldOut.findViewById(R.id.exchange_tv).isEnabled());
	}

	@Test
	public void refusedClaimShowsTheServerMessageAndFailedListsToo() {
		GiftExchangeActivity pack = pack("13800000004");
		ListView list = (ListView) pack.findViewById(R.id.listView);
		// a claim the server refuses stays on the form with its message
		row(list, 0).findViewById(R.id.adapter_gift_exchange_tv).performClick();
		AddressActivity address = next(pack, AddressActivity.class);
		server().failNext("giftApi", "receiveGift", "礼品已兑换完");
		fill(address, "阿芳", "13800000004", "成都市锦江区1号", null);
		runUntil("refusal toast", () -> "礼品已兑换完".equals(latestToast()));
		assertFalse(address.isFinishing());

		server().failNext("giftApi", "selectGiftList", "礼包已结束");
		start(GiftExchangeActivity.class, pack.getIntent());
		runUntil("list failure toast", () -> "礼包已结束".equals(latestToast()));
		server().failNext("giftApi", "listGiftUser", "网络繁忙");
		clickRow(list, 0);
		ExchangeDetailActivity detail = start(ExchangeDetailActivity.class, nextIntent(pack));
		runUntil("claimants failure toast", () -> "网络繁忙".equals(latestToast()));

		// claiming needs login, from the detail and from the row
		CUtils.setLogin(pack, false);
		click(detail, R.id.exchange_tv);
		assertEquals(LoginActivity.class.getName(), nextIntent(detail).getComponent().getClassName());
		row(list, 0).findViewById(R.id.adapter_gift_exchange_tv).performClick();
		assertEquals(LoginActivity.class.getName(), nextIntent(pack).getComponent().getClassName());
	}

	// ---- my claim records ----

	@Test
	public void exchangeRecordListsMyClaimsAndNeedsLogin() {
		GiftExchangeActivity pack = pack("13800000001");
		titleAction(pack);
		GiftRecordActivity record = next(pack, GiftRecordActivity.class);
		settle();
		assertTrue(called("giftApi/selecGiftUserList"));
		ListView list = (ListView) record.findViewById(R.id.listView);
		assertEquals(1, count(list));
		String r = texts(row(list, 0));
		assertTrue(r, r.matches("手串\\|兑换时间：\\d{4}-\\d{2}-\\d{2}\\|"));

		server().failNext("giftApi", "selecGiftUserList", "记录暂不可用");
		start(GiftRecordActivity.class, null);
		runUntil("record failure toast", () -> "记录暂不可用".equals(latestToast()));

		// logged out, the record action opens login instead
		CUtils.setLogin(pack, false);
		titleAction(pack);
		assertEquals(LoginActivity.class.getName(), nextIntent(pack).getComponent().getClassName());
	}
}
