/*
 * Part of the stand-in for the app's HTTP API server: orders and withdrawals (api/order/...). Collections:
 * "orders" ({orderNo, guid (who pays), toWho, type, mark, money, paid 0/1}) and "withdraws" ({absId, guid, money,
 * updateTime, status 0 in progress / 1 paid out / 2 failed}).
 * Nothing is paid on its own: an order stays unpaid (paid 0) until a test sets it paid, and a withdrawal needs a
 * balance ("currentCash" of the user record, "0.00" for a new user) and a payout account that a test gives.
 * Paying a paid order takes its money from the payer's balance (refused when that is short) and adds the tip to
 * "reward_records" (see AnswerRoutes and UserPageRoutes).
 */
package standin.api.routes;

import com.google.gson.JsonObject;

import standin.api.ApiError;
import standin.api.ApiRequest;
import standin.api.ApiRoutes;
import standin.api.ApiServer;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderRoutes implements ApiRoutes {

	@Override
	public void register(final ApiServer server) {
		// QaManager.requestOrderNo: toWho, type, mark, money -> OrderNoModel {orderNo}
		server.route("order/new_order", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				JsonObject order = new JsonObject();
				order.addProperty("orderNo", String.valueOf(server.store().nextId("orders", "orderNo")));
				order.add("guid", user.get("guid"));
				order.addProperty("toWho", request.require("toWho"));
				order.addProperty("type", request.intParam("type", -1));
				order.addProperty("mark", request.param("mark"));
				order.addProperty("money", money(request).toString());
				order.addProperty("paid", 0);
				server.store().add("orders", order);
				JsonObject data = new JsonObject();
				data.add("orderNo", order.get("orderNo"));
				return data;
			}
		});
		// QaManager.payWithCash: orderNo, gestureCode -> PayResultModel {payResult 1 (SUCCESS), timestamp}, only for
		// an order that is paid and a balance that covers it; any other is refused
		server.route("order/pay_by_balance", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				JsonObject order = server.store().find("orders", "orderNo", request.require("orderNo"));
				if (order == null || !order.get("guid").equals(user.get("guid"))) {
					throw new ApiError("5001", "订单不存在");
				}
				if (!user.has("gpw") || !user.get("gpw").getAsString().equals(request.param("gestureCode"))) {
					throw new ApiError("4002", "手势密码错误");
				}
				if (order.get("paid").getAsInt() != 1) {
					throw new ApiError("5002", "余额不足，支付未完成");
				}
				debit(user, new BigDecimal(order.get("money").getAsString()));
				JsonObject record = new JsonObject();
				record.addProperty("absId", String.valueOf(server.store().nextId("reward_records", "absId")));
				record.add("from", user.get("guid"));
				record.add("to", order.get("toWho"));
				record.add("money", order.get("money"));
				record.addProperty("comment", "");
				record.addProperty("updateTime", AnswerRoutes.now());
				record.add("mark", order.get("mark"));
				record.addProperty("payResult", 1);
				server.store().add("reward_records", record);
				JsonObject data = new JsonObject();
				data.addProperty("payResult", 1);
				data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				return data;
			}
		});
		// WithdrawRequester.withdraw: money -> nothing; takes the money from the balance and records the withdrawal
		server.route("order/withdraw", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				BigDecimal money = money(request);
				if (SessionRoutes.text(user, "payAccount") == null || SessionRoutes.text(user, "payAccount").isEmpty()) {
					throw new ApiError("5003", "请先设置提现账户");
				}
				debit(user, money);
				JsonObject record = new JsonObject();
				record.addProperty("absId", String.valueOf(server.store().nextId("withdraws", "absId")));
				record.add("guid", user.get("guid"));
				record.addProperty("money", money.toString());
				record.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
				record.addProperty("status", 0);
				server.store().add("withdraws", record);
				return null;
			}
		});
		// WithdrawRequester.requestWithdrawList: page, count, max_id -> [WithDrawRecordItemModel], newest first
		server.route("order/withdraw_list", new ApiServer.Route() {
			@Override
			public Object answer(ApiRequest request) {
				JsonObject user = SessionRoutes.session(server, request);
				List<JsonObject> mine = new ArrayList<JsonObject>();
				for (JsonObject record : server.store().list("withdraws")) {
					if (record.get("guid").equals(user.get("guid"))) {
						mine.add(record);
					}
				}
				return request.page(mine, "absId");
			}
		});
	}

	/** Takes money from the user's balance; refused when the balance is short. */
	static void debit(JsonObject user, BigDecimal money) {
		BigDecimal cash = new BigDecimal(SessionRoutes.text(user, "currentCash") == null ? "0"
				: SessionRoutes.text(user, "currentCash"));
		if (money.compareTo(cash) > 0) {
			throw new ApiError("5004", "余额不足");
		}
		user.addProperty("currentCash", cash.subtract(money).setScale(2, BigDecimal.ROUND_DOWN).toString());
	}

	/** The request's "money": a positive amount in yuan, two decimals. */
	static BigDecimal money(ApiRequest request) {
		try {
			BigDecimal money = new BigDecimal(request.require("money")).setScale(2, BigDecimal.ROUND_DOWN);
			if (money.signum() > 0) {
				return money;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new ApiError("1001", "参数错误money");
	}
}
