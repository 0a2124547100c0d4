/*
 * Drives the payment, receipt and purchase-history screens under Robolectric against the stub
 * server, and reads back what each screen sent from server.pay.orders, a list of order maps in
 * arrival order. Submitted orders stay unpaid, and the history screen lists only the orders the
 * tests mark paid. The yearly plan passes through a receipt screen and a gift picker before its
 * order is sent. Each child screen's result therefore has to be handed back to its parent with
 * receiveResult, one after another.
 */
package com.ixtatix.android.ola_android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixtatix.android.ola_android.R;
import com.ixtatix.android.ola_android.StubServerTestCase;
import com.ixtatix.android.ola_android.model.CoreUser;
import com.ixtatix.android.ola_android.ui.views.MyWheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import retrofit.Callback;

/** Membership: card and Alipay orders (left unpaid), the yearly plan's receipt, history, banner page. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest extends StubServerTestCase {

    @Test
    public void cardAndAlipayOrdersReachTheServerUnpaidAndTheUserStaysANonMember() {
        // The signed-in phone number is what each order carries as phone_number.
        signIn("13600000001");
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        pay.findViewById(R.id.pay_way_card).performClick();
        ((EditText) pay.findViewById(R.id.pay_card_no)).setText("88886666");
        pay.findViewById(R.id.pay_submit).performClick();
        // The result text changes only after the server has answered, so wait for it before
        // reading the first order.
        await(() -> "订单已提交，等待支付".equals(text(pay, R.id.pay_result)));
        Map<String, Object> card = server.pay.orders.get(0);
        // stage_type 1 marks the card way; the Alipay order below carries 2.
        assertEquals("1", card.get("stage_type"));
        assertEquals("88886666", card.get("card_no"));
        assertEquals("13600000001", card.get("phone_number"));

        // The same screen is reused for a second order while the card number is still typed in,
        // and the Alipay order must leave card_no out.
        pay.findViewById(R.id.pay_way_alipay).performClick();
        pay.findViewById(R.id.pay_plan_quarter).performClick();
        ((EditText) pay.findViewById(R.id.pay_num)).setText("2");
        pay.findViewById(R.id.pay_submit).performClick();
        await(() -> server.pay.orders.size() == 2);
        Map<String, Object> alipay = server.pay.orders.get(1);
        assertEquals("2", alipay.get("stage_type"));
        assertEquals("2", alipay.get("rechage_type"));
        assertEquals("2", alipay.get("recharge_num"));
        // Two quarter units come to 160 in total, against 280 for one yearly plan in the next
        // test.
        assertEquals("160", alipay.get("price"));
        assertNull(alipay.get("card_no"));
        // The stored order has paid false: submitting never pays.
        assertEquals(false, alipay.get("paid"));
        // Signing in again reads the user fresh from the server, which shows that the unpaid
        // orders left the level at ORDINARY.
        assertEquals("ORDINARY", signIn("13600000001").user.getUser_level());
    }

    @Test
    public void aYearlyOrderCarriesTheReceiptsGiftReceiverPhoneAndAddress() {
        signIn("13600000002");
        PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class).setup().get();
        pay.findViewById(R.id.pay_plan_year).performClick();
        // With the yearly plan, submit does not send an order but opens the receipt screen for a
        // result; nothing reaches the server until that result is handed back below.
        pay.findViewById(R.id.pay_submit).performClick();
        IntentForResult receiptStart = shadowOf(pay).getNextStartedActivityForResult();
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class, receiptStart.intent).setup().get();

        receipt.findViewById(R.id.receipt_give).performClick();
        // The gift picker is another child started for a result, and its answer is passed to the
        // receipt by hand with receiveResult.
        IntentForResult goodsStart = shadowOf(receipt).getNextStartedActivityForResult();
        ReceiptGoodsActivity goods = Robolectric.buildActivity(ReceiptGoodsActivity.class, goodsStart.intent).setup().get();
        MyWheelView wheel = goods.findViewById(R.id.goods_wheel);
        // The wheel fills its items after loading, so wait for a center item before turning it.
        await(() -> wheel.getCenterItem() != null);
        // Position 1 is the gift shown as 血糖仪 and sent as product code P1002.
        wheel.setCenterItem(1);
        goods.findViewById(R.id.goods_complete).performClick();
        shadowOf(receipt).receiveResult(goodsStart.intent, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        assertEquals("血糖仪", text(receipt, R.id.receipt_goods_show));

        ((EditText) receipt.findViewById(R.id.receipt_pepole)).setText("王芳");
        ((EditText) receipt.findViewById(R.id.receipt_phone)).setText("13900000000");
        receipt.findViewById(R.id.receipt_lay).performClick();
        // The address is picked in two dialogs in turn, and items 2 then 1 give the two names
        // joined by a space.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("广东省 深圳市", text(receipt, R.id.receipt_address_show));
        receipt.findViewById(R.id.receipt_submit).performClick();
        // Submit finishes the receipt only when receiver, phone, address and gift are all filled.
        assertTrue(receipt.isFinishing());

        // Handing the receipt's result back to the payment screen is what sends the yearly order.
        shadowOf(pay).receiveResult(receiptStart.intent, shadowOf(receipt).getResultCode(), shadowOf(receipt).getResultIntent());
        await(() -> server.pay.orders.size() == 1);
        Map<String, Object> order = server.pay.orders.get(0);
        // rechage_type 4 is the yearly plan, which the history shows as 年费.
        assertEquals("4", order.get("rechage_type"));
        assertEquals("280", order.get("price"));
        assertEquals("P1002", order.get("product_code"));
        assertEquals("王芳", order.get("receiver"));
        assertEquals("13900000000", order.get("phone"));
        assertEquals("广东省 深圳市", order.get("address"));
    }

    @Test
    public void theReceiptRefusesAMissingGift() {
        // Built without an intent, and no gift is picked, so the gift is the only empty field.
        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class).setup().get();
        ((EditText) receipt.findViewById(R.id.receipt_pepole)).setText("王芳");
        ((EditText) receipt.findViewById(R.id.receipt_phone)).setText("13900000000");
        receipt.findViewById(R.id.receipt_lay).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        receipt.findViewById(R.id.receipt_submit).performClick();
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        // A refused form keeps the receipt open.
        assertFalse(receipt.isFinishing());
    }

    @Test
    public void thePurchaseHistoryListsTheOrderATestMarkedPaid() {
        CoreUser me = signIn("13600000003");
        // A plan 1 order and a plan 4 order are sent straight through the API, both with stage 2
        // (Alipay) and price 280.
        for (String plan : new String[]{"1", "4"}) {
            answer((Callback<CoreUser> callback) -> api().getCoreSettingApi().uploadAlipay(me.getUserId(), "2", "280",
                    null, null, plan, "13600000003", "1", null, null, null, null, callback));
        }
        // Payment is the billing service's part: only a test marks an order paid.
        server.pay.orders.get(1).put("paid", true);

        // Only the second order, plan 4, is paid, so a single row is expected.
        PayHistoryActivity history = Robolectric.buildActivity(PayHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.pay_recy);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // layOut lets the list create its row views, so text() can reach them through the
        // activity.
        layOut(list);
        assertEquals("年费", text(history, R.id.adapter_pay_type));
        assertEquals("支付宝", text(history, R.id.adapter_pay_way_txt));
        assertEquals("280", text(history, R.id.adapter_pay_money));
    }

    @Test
    public void aCardRowInAReusedAlipayRowHidesThePriceAndAFailedHistoryShowsNoList() {
        CoreUser me = signIn("13600000004");
        // The Alipay order (stage 2) is sent first and the card order (stage 1) second, so rows 0
        // and 1 take those ways.
        for (String stage : new String[]{"2", "1"}) {
            answer((Callback<CoreUser> callback) -> api().getCoreSettingApi().uploadAlipay(me.getUserId(), stage, "280",
                    null, null, "4", "13600000004", "1", null, null, null, null, callback));
        }
        server.pay.orders.forEach(order -> order.put("paid", true));
        ListView list = Robolectric.buildActivity(PayHistoryActivity.class).setup().get().findViewById(R.id.pay_recy);
        await(() -> list.getAdapter() != null);
        // Rows are built straight from the adapter, without a layout pass.
        View alipayRow = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, alipayRow.findViewById(R.id.adapter_pay_money).getVisibility());
        // Passing the Alipay row in as the view to reuse checks that the price is hidden again on
        // a recycled row, not only on a fresh one.
        View cardRow = list.getAdapter().getView(1, alipayRow, list);
        assertEquals(View.GONE, cardRow.findViewById(R.id.adapter_pay_money).getVisibility());

        // After the history endpoint is dropped, the list must stay without an adapter.
        server.drop("phone/recharge/userRechargeHistory");
        ListView none = Robolectric.buildActivity(PayHistoryActivity.class).setup().get().findViewById(R.id.pay_recy);
        // There is no answer to wait for, so the failing request gets two seconds of wall-clock
        // time before the check.
        long answered = System.currentTimeMillis() + 2000;
        await(() -> System.currentTimeMillis() > answered);
        assertNull(none.getAdapter());
    }
}
