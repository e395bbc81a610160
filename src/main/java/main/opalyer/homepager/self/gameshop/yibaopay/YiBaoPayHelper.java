/*
 * Drives a card payment in three stages on the supplied executor. submitPay checks the card with
 * an HMAC-signed GET. A passing check leads through startPayment to createOrder's signed POST, and
 * a success code there starts a chain of OrderPollTask runs that query the order status four times
 * over about a minute. Progress goes to four optional listeners, each called on executor threads
 * rather than the caller's. pollCount and countdown are instance fields shared by submitPay and
 * the polling tasks, so overlapping payments on one helper would share them.
 */
package main.opalyer.homepager.self.gameshop.yibaopay;

import android.content.Context;
import android.text.TextUtils;

import com.dalveto.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import main.opalyer.MyApplication;
import main.opalyer.NetWork.Data.DResult;
import main.opalyer.NetWork.OrgOkhttp.WebFac.DefaultHttp;
import main.opalyer.Root.ResourceHelper;
import main.opalyer.Root.SignUtil;
import main.opalyer.homepager.self.gameshop.ShopUtils;
import main.opalyer.homepager.self.gameshop.yibaopay.http.YeepayHttpClient;

import org.json.JSONObject;

public class YiBaoPayHelper {

    public interface ResultListener {
        void onResult(int status, String message);
    }

    public interface StatusListener {
        void onStatus(int status, String message);
    }

    public interface CodeListener {
        void onCode(String code);
    }

    public interface SubmitListener {
        void onSubmit(int status);
    }

    private SubmitListener submitListener;
    private CodeListener codeListener;
    private StatusListener statusListener;
    private ResultListener resultListener;

    private Context context;
    private ExecutorService executor;
    private String notifyUrl;

    private String merchantNo = "";
    /**
     * signKey keys every hmac that sign() builds, and it is read at signing time, so it must be
     * assigned before submitPay.
     */
    public String signKey = "";
    /**
     * verifyUrl is read by submitPay and payUrl by createOrder, each when its request is made.
     */
    public String verifyUrl = "";
    public String payUrl = "";
    public String genKeyName = "yee_gen_key";
    public String payParam = "";
    /**
     * Counts status queries made by OrderPollTask. Only submitPay resets it, and the fourth query
     * ends polling with a result even when payment is not confirmed.
     */
    private int pollCount = 0;
    /**
     * Ticks left in the polling window. Each OrderPollTask run subtracts one and sleeps a second,
     * and startOrderPolling sets it back to 60.
     */
    private int countdown = 60;

    public YiBaoPayHelper(Context context, ExecutorService executor, String url) {
        this.context = context;
        this.executor = executor;
        this.notifyUrl = url;
    }

    /**
     * Returns at once; the card check and any order creation after it run inside one executor
     * task. The card passes only when the response code is "000000", data.flag is true and
     * data.cardCode equals the cardCode argument; then onSubmit(1) fires before startPayment,
     * otherwise onSubmit(0). A response without a data object makes optBoolean throw, and the
     * catch reports that as onSubmit(0) too.
     */
    public void submitPay(final String cardNo, final String password, final int channelId,
                          final String cardCode, final String orderNo, final String amount,
                          final String desc, final String productCode, final String mac,
                          final String token, final String openId, final String card,
                          final String cardBatch, final String productId, final String month,
                          final int seriesId) {
        // Reset here rather than in startOrderPolling, so each submission gets a fresh budget of
        // four status queries.
        pollCount = 0;
        executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // NOTE: verify card via yibao API
                    String[] arrays = new String[]{merchantNo, cardNo, password};
                    // The hmac covers merchantNo, cardNo and password in that order; reordering
                    // the array gives a different signature.
                    String sign = sign(arrays);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("merchantNo", merchantNo);
                    params.put("cardNo", cardNo);
                    params.put("", password);
                    params.put("hmac", sign);
                    // Synchronous request, which is why this whole body runs inside the executor
                    // task.
                    String result = new DefaultHttp().createGet().url(verifyUrl).setParam(params).getResultSynBeString();
                    JSONObject root = new JSONObject(result);
                    String code = root.optString("code");
                    if ("000000".equals(code)) {
                        JSONObject data = root.optJSONObject("data");
                        boolean flag = data.optBoolean("flag");
                        String returnCode = data.optString("cardCode");
                        if (flag && returnCode.equals(cardCode)) {
                            if (submitListener != null) {
                                submitListener.onSubmit(1);
                            }
                            // Runs in the same task, so order creation starts only after the check
                            // and the onSubmit(1) callback have returned; orderNo is passed both
                            // as the order number and as the merchant order number.
                            startPayment(desc, orderNo, productId, cardBatch,
                                    ShopUtils.getPayType(cardBatch, seriesId),
                                    month, orderNo, amount, desc, productCode, mac,
                                    cardNo, password, token, openId, card, channelId);
                        } else {
                            if (submitListener != null) {
                                submitListener.onSubmit(0);
                            }
                        }
                    } else {
                        if (submitListener != null) {
                            submitListener.onSubmit(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (submitListener != null) {
                        submitListener.onSubmit(0);
                    }
                }
            }
        });
    }

    /**
     * Reports status 1 with the success string first, then creates the order. createOrder catches
     * its own exceptions, so this catch handles failures from the listener or the string lookup,
     * reported as -1 with network_abnormal.
     */
    private void startPayment(final String desc, final String orderNo, final String productId,
                              final String cardBatch, final String productInfo, final String month,
                              final String merchantOrderNo, final String amount, final String orderDesc,
                              final String productCode, final String mac, final String cardNo,
                              final String password, final String token, final String openId,
                              final String card, final int channelId) {
        try {
            if (statusListener != null) {
                statusListener.onStatus(1, ResourceHelper.getString2(R.string.pay_for_yibao_sucess));
            }
            createOrder(merchantOrderNo, amount,
                    channelId, cardNo,
                    password, openId,
                    orderDesc, productCode,
                    mac, token);
        } catch (Exception e) {
            e.printStackTrace();
            if (statusListener != null) {
                statusListener.onStatus(-1, ResourceHelper.getString2(R.string.network_abnormal));
            }
        }
    }

    /**
     * Posts the order form to payUrl and hands the response code, even an empty one, to
     * codeListener before checking it. Only "000000" starts polling, and polling uses the
     * merchantOrderNo from the response rather than the one sent. A failed request or unparsable
     * reply reports -1 with network_abnormal.
     */
    private void createOrder(String merchantOrderNo, String requestAmount, int channelId,
                             String cardNo, String password, String cardCode,
                             String desc, String productType, String productDesc,
                             String extra) {
        try {
            String[] arrays = new String[]{};
            String sign = sign(arrays);
            HashMap<String, String> params = new HashMap<>();
            params.put("", "PROFESSION");
            params.put("merchantNo", merchantNo);
            params.put("merchantOrderNo", merchantOrderNo);
            params.put("requestAmount", requestAmount);
            params.put("url", MyApplication.webConfig.androidYeepayNotify);
            params.put("", String.valueOf(channelId));
            params.put("cardNo", cardNo);
            params.put("", password);
            params.put("cardCode", cardCode);
            params.put("productType", productType);
            params.put("productDesc", productDesc);
            params.put("", extra);
            params.put("hmac", sign);
            String resultString = YeepayHttpClient.post(payUrl, params);
            JSONObject json = new JSONObject(resultString);
            String code = json.optString("code");
            String orderNo = json.optString("merchantOrderNo");
            if (codeListener != null) {
                codeListener.onCode(code);
            }
            if (!TextUtils.isEmpty(code)) {
                if ("000000".equals(code)) {
                    startOrderPolling(orderNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (statusListener != null) {
                statusListener.onStatus(-1, ResourceHelper.getString2(R.string.network_abnormal));
            }
        }

    }

    /**
     * Queues only the first task; each task then queues its successor, so the chain advances one
     * tick at a time.
     */
    private void startOrderPolling(String order) {
        countdown = 60;
        executor.submit(new OrderPollTask(order));
    }

    /**
     * Null fields count as empty text. Each byte is masked with 0xff and printed as two lowercase
     * hex digits, so byte -1 becomes "ff" and the 16-byte MD5 result gives 32 characters. Any
     * crypto or encoding failure returns an empty string instead of throwing.
     */
    private String sign(String[] arrays) {
        // YeePay's hmac: HMAC-MD5 of the fields joined in order, keyed with signKey, as hex.
        StringBuilder text = new StringBuilder();
        for (String field : arrays) {
            text.append(field == null ? "" : field);
        }
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacMD5");
            mac.init(new javax.crypto.spec.SecretKeySpec(signKey.getBytes("UTF-8"), "HmacMD5"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * One tick of the polling chain: each run decrements countdown, sleeps one second, then
     * queries or just re-queues. Queries happen only at countdown 58, 50, 35 and 0, about 2, 10,
     * 25 and 60 seconds after startOrderPolling plus request time, which is four queries and
     * matches the pollCount limit.
     */
    private class OrderPollTask implements Runnable {
        String order;

        OrderPollTask(String order) {
            this.order = order;
        }

        @Override
        public void run() {
            try {
                countdown--;
                // Each task holds an executor thread for this second. An interrupt or any
                // exception lands in the catch, which ends the chain without calling
                // resultListener.
                Thread.sleep(1000);
                if (countdown == 58 || countdown == 50 || countdown == 35 || countdown == 0) {
                    HashMap<String, String> params = new HashMap<>();
                    String param = "order=" + order + "";
                    params.put("order", order);
                    params.put("channel_type", "2");
                    // The signature covers only the order value, not channel_type.
                    params.put("sign", SignUtil.sign(param.getBytes()));
                    DResult result = new DefaultHttp()
                            .createPost()
                            .url(MyApplication.webConfig.orderQuery + "/v1/pay/get_order_pay_status")
                            .setParam(params)
                            .getResultSyn();
                    // Counted before the result is inspected, so a failed or null response still
                    // uses up one of the four queries.
                    pollCount++;
                    if (result != null) {
                        // Status 1 ends the chain with a success result, and no task is queued
                        // after it.
                        if (result.getStatus() == 1) {
                            if (resultListener != null) {
                                resultListener.onResult(1, ResourceHelper.getStringRes(context, R.string.pay_success));
                            }
                        } else {
                            // The fourth query, at countdown 0 when pollCount was reset by
                            // submitPay, turns a non-success status into a final failure carrying
                            // the server message.
                            if (pollCount >= 4) {
                                if (resultListener != null) {
                                    resultListener.onResult(0, result.getMsg());
                                }
                            } else {
                                executor.submit(new OrderPollTask(order));
                            }
                        }
                    } else {
                        // A null result is retried like a failed status, but the final message is
                        // the network-error string.
                        if (pollCount >= 4) {
                            if (resultListener != null) {
                                resultListener.onResult(0, ResourceHelper.getStringRes(context, R.string.pay_fail_by_network_error));
                            }
                        } else {
                            executor.submit(new OrderPollTask(order));
                        }
                    }
                } else {
                    // Ticks without a query only re-queue, so each run leaves at most one pending
                    // task for this chain.
                    executor.submit(new OrderPollTask(order));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tasks read the listener fields when they report, so setting or replacing a listener also
     * affects reports from work already running.
     */
    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setCodeListener(CodeListener codeListener) {
        this.codeListener = codeListener;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
