/*
 * Runs an Alipay payment through the SDK's PayTask after checking that some installed activity
 * handles the alipays URI, and reports success as a boolean. aliPay is marked for a worker thread,
 * so callers must not invoke it on the main thread.
 */
package edu.ralriria.android.order.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class PayUtil {

    @WorkerThread
    public static boolean aliPay(Activity activity, String payInfo) {
        // Fails with a RuntimeException rather than returning false, so callers must catch it to
        // tell a missing app from a failed payment.
        if (!checkAliPayInstalled(activity)) {
            throw new RuntimeException("未安装支付宝，无法支付");
        }
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(payInfo, true);
        // resultStatus stays null if the map has no such key, and TextUtils.equals with null is
        // false, so that case counts as failure.
        String resultStatus = null;
        for (String key : result.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = result.get(key);
            } else if (TextUtils.equals(key, "result")) {
                String resultInfo = result.get(key);
            }
        }
        // Only these two status strings count as success; any other value returns false.
        if (TextUtils.equals(resultStatus, "9000") || TextUtils.equals(resultStatus, "8000")) {
            return true; // 支付成功
        }
        return false;
    }

    private static boolean checkAliPayInstalled(Context context) {
        // resolveActivity returns null when nothing installed handles a VIEW intent for this URI,
        // which detects the app without naming its package.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }
}
