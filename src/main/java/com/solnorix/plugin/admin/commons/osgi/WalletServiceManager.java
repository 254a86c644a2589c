/*
 * Starts a payment in the separate wallet plugin. startPayment fetches the current session from
 * the host through HostServiceClient and checks the envelope. It then packs the session values,
 * order fields and optional product prices into a Bundle. goToWallet installs the wallet plugin
 * asynchronously and, once that succeeds, opens the plugin's bridge activity with
 * startActivityForResult. Because installation is asynchronous, startPayment returns before the
 * wallet opens, and the wallet's reply reaches the calling activity's onActivityResult under
 * PLUGIN_BRIDGE_ACTIVITY_REQUEST_CODE.
 */
package com.solnorix.plugin.admin.commons.osgi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import com.solnorix.host.HostService;
import com.solnorix.host.client.plugin.PluginInstaller;
import com.solnorix.json.JsonUtil;
import com.solnorix.plugincommons.auth.ResultSessionModel;
import com.solnorix.utils.Logger;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public enum WalletServiceManager {

    /**
     * The single enum constant makes the manager a process-wide singleton without explicit
     * locking.
     */
    INSTANCE;

    public static final String TAG = WalletServiceManager.class.getSimpleName();

    public static final int PAYMENT_REQUEST_CODE = 1001;

    private static final String WALLET_PACKAGE_NAME = "com.solnorix.phantom.plugin.wallet";
    public static final String PLUGIN_BRIDGE_ACTIVITY_CLASS_NAME = "com.solnorix.plugin.wallet.PluginBridgeActivity";
    public static final int PLUGIN_BRIDGE_ACTIVITY_REQUEST_CODE = 10000;

    private static final String EXTRA_TK = "tk";
    public static final String EXTRA_ORIGIN_REQUEST_CODE = "origin_request_code";
    private static final String EXTRA_START_MODE = "start_mode";
    private static final String EXTRA_PARAM = "param";

    private static final String START_PAYMENT = "START_PAYMENT";

    private static final String KEY_MONEY = "money";

    private static final String KEY_VOUCHERID = "voucherId";

    public static final String BUSINESS_TYPE = "businessType";

    private static final String KEY_PAYEE = "payee";

    private static final String SOURCE = "200005449998";

    private static final String KEY_SOURCE = "source";

    private static final String KEY_HOST_SID = "sid";

    private static final String KEY_HOST_ST = "st";

    private static final String KEY_SUPPORT_CREDIT_PAY = "supportCreditPay";

    private static final boolean SUPPORT_CREDIT_PAY = false;

    private static final String KEY_EXTRAS = "extras";

    private static final String EXTRAS_KEY_COUPON_JSON = "couponJson";
    private static final String EXTRAS_KEY_PRODUCT_PRICE_JSON = "productPriceJson";
    private static final String EXTRAS_KEY_PAYMENT_SCENE = "paymentScene";
    private static final int USE_SCENE = 10;

    private static final String START_WALLET_MAIN = "START_WALLET_MAIN";
    private static final String START_PAYMENT_HISTORY = "START_PAYMENT_HISTORY";

    public void startPayment(final Activity activity,
                             String voucherId,
                             String money,
                             String payee,
                             List<Pair<Long, Double>> pidFee,
                             String source,
                             String businessType) throws Exception {
        // UserService action 1 returns the session; if the host bridge is missing,
        // callHostService's fallback envelope has status -1, so the exception below carries the
        // message "RemoteException".
        final String jsonString = HostServiceClient.getInstance().callHostService(
                "UserService",
                1,
                ""
        );
        JSONObject jsonObject = new JSONObject(jsonString);
        if (jsonObject.getInt("status") != HostService.Response.OK.status) {
            throw new Exception(jsonObject.getString("msg"));
        }
        String sessionJson = jsonObject.getString("data");
        if (TextUtils.isEmpty(sessionJson)) {
            throw new Exception("data is empty");
        }
        final ResultSessionModel sessionModel =
                JsonUtil.getInstance().fromJson(sessionJson, ResultSessionModel.class);
        // Together with the two checks above, any failure to get a usable session ends in an
        // exception before any wallet work starts.
        if (sessionModel == null) {
            throw new Exception("convert to session object error");
        }

        Bundle param = new Bundle();
        param.putLong(KEY_HOST_SID, sessionModel.getSid());
        param.putString(KEY_HOST_ST, sessionModel.getSt());
        param.putString(KEY_VOUCHERID, voucherId);
        param.putString(KEY_MONEY, money);
        param.putString(BUSINESS_TYPE, businessType);
        // A null or empty payee is replaced with the fixed value "1_1".
        param.putString(KEY_PAYEE, TextUtils.isEmpty(payee) ? "1_1" : payee);
        param.putString(KEY_SOURCE, source);
        param.putBoolean(KEY_SUPPORT_CREDIT_PAY, SUPPORT_CREDIT_PAY);

        Bundle extras = new Bundle();
        extras.putInt(EXTRAS_KEY_PAYMENT_SCENE, USE_SCENE);
        // Product prices are added only when the list has entries; each Pair becomes {"pid":
        // first, "fee": second}, so a single pair (12, 3.5) yields [{"pid":12,"fee":3.5}] under
        // productPriceJson, while a null or empty list leaves that key out.
        if (pidFee != null && !pidFee.isEmpty()) {
            JSONArray productPriceJA = new JSONArray();
            for (Pair<Long, Double> pair : pidFee) {
                JSONObject jo = new JSONObject();
                jo.put("pid", pair.first);
                jo.put("fee", pair.second);
                productPriceJA.put(jo);
            }
            extras.putString(EXTRAS_KEY_PRODUCT_PRICE_JSON, productPriceJA.toString());
        }
        // The nested extras always carry paymentScene 10, even when there are no product prices.
        param.putBundle(KEY_EXTRAS, extras);
        // The session's tk travels separately from the Bundle and becomes its own intent extra in
        // goToWallet.
        goToWallet(activity, sessionModel.getTk(), START_PAYMENT, param);
    }


    /**
     * Failures from this point are not thrown back to startPayment; an empty tk, a launch error or
     * an install failure each show up only as a short toast on the given activity.
     */
    private void goToWallet(final Activity activity, final String tk, final String startMode, final Bundle param) {

        PluginInstaller.installAsync(WALLET_PACKAGE_NAME, new PluginInstaller.InstallCallback() {
            @Override
            public void onSuccess() {

                if (!TextUtils.isEmpty(tk)) {
                    Intent intent = new Intent();
                    intent.setClassName(WALLET_PACKAGE_NAME, PLUGIN_BRIDGE_ACTIVITY_CLASS_NAME);
                    try {
                        // The tk is URL-decoded as UTF-8 before it is passed on; a malformed
                        // escape makes URLDecoder throw, and the catch reports that through the
                        // toast.
                        intent.putExtra(EXTRA_TK, URLDecoder.decode(tk, "utf-8"));
                        intent.putExtra(EXTRA_START_MODE, startMode);
                        intent.putExtra(EXTRA_PARAM, param);
                        // To receive the wallet's result, the calling activity must match request
                        // code 10000 in onActivityResult.
                        activity.startActivityForResult(intent, PLUGIN_BRIDGE_ACTIVITY_REQUEST_CODE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Error: " + e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, "Error: tk is empty", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String packageName, int errorCode, String cause) {
                // The caller gets no callback; the user sees the failure as a toast.
                Logger.logDebug(TAG, "installWalletPlugin failure: " + errorCode + ", " + cause);
                Toast.makeText(activity, "Error: " + cause, Toast.LENGTH_SHORT).show();
            }

        });
    }

}
