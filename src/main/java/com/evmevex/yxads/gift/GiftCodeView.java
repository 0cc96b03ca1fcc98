/*
 * Shows a dialog where the player types a redemption code and sends it through
 * NetHelper.fetchAward. If the server replies with status 1, the dialog adds 300 to the integer
 * stored as "CheckMny" under "UserData" in PrefStorage. init must run first, because the shared
 * static activity is used for inflating views, looking up resources, showing toasts and reading
 * and writing the stored value. The static dialog holds at most one open dialog: showGiftView
 * replaces any earlier one, and both the dismiss listener and the claim button clear it.
 * parseStatus reduces each server reply to an integer, with -100 meaning the reply could not be
 * read.
 */
package com.evmevex.yxads.gift;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.evmevex.yxads.util.DimenUtil;
import com.evmevex.yxads.util.DismissListener;
import com.evmevex.yxads.util.ErrorInfo;
import com.evmevex.yxads.util.HttpCallback;
import com.evmevex.yxads.util.NetHelper;
import com.evmevex.yxads.util.OutsideTouchDialog;
import com.evmevex.yxads.util.PrefStorage;
import com.evmevex.yxads.util.ResourceUtil;
import com.evmevex.yxads.util.TalkingDataHelper;
import com.evmevex.yxads.mosads_myLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCodeView {
    /**
     * The dialog currently open, or null; showGiftView, the dismiss listener and the claim handler
     * all read and clear this one field.
     */
    private static OutsideTouchDialog dialog;
    /**
     * Set only by init, and every other method reads it, so calling showGiftView before init
     * passes null to the inflate and resource calls.
     */
    public static Activity activity;

    public static void showGiftView(){
        mosads_myLog.log("mosads_giftgetview show");
        // Dismisses a dialog left from an earlier call so only one is ever on screen.
        if(dialog != null){
            dialog.dismiss();
        }
        dialog = new OutsideTouchDialog(activity);
        int layoutId = ResourceUtil.getLayoutId(activity, "mosads_activitygiftview");
        View view = View.inflate(activity,layoutId,null);
        dialog.setView(view);
        initGiftView(view);
        dialog.setListener(new DismissListener() {
            @Override
            public void onDismiss() {
            // The claim handler may already have dismissed and nulled the dialog, so this check
            // stops a second dismiss on null.
            if(dialog != null){
                dialog.dismiss();
                dialog = null;
                mosads_myLog.log("mosads_giftgetview close");
            }
            }
        });
        dialog.show();
        // The width is fixed at 350 dp, converted to pixels by DimenUtil, and the height follows
        // the content.
        dialog.getWindow().setLayout(DimenUtil.dpToPx(activity,350.0F),ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void init(Activity activity1){
        activity = activity1;
        mosads_myLog.log("mosads_giftgetview init");
    }

    private static void initGiftView(View view){
        mosads_myLog.log("mosads_mymain_activity initGiftView");
        AQuery query = new AQuery(view);

        // Resource ids are resolved by name at run time through ResourceUtil, so the layout must
        // define these names.
        int claimButtonId = ResourceUtil.getButtonId(activity, "mosads_gitfview_btnget");
        Log.d("yyxx",  "initGiftView mosads_gitfview_btngetid:" + claimButtonId);

        int editId = ResourceUtil.getButtonId(activity, "mosads_gitfview_editcode");
        // Declared final so the click listener can read the typed text at the moment of the click.
        final EditText editText = query.id(editId).getEditText();

        query.id(claimButtonId).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String acitveCode = editText.getText().toString();
                mosads_myLog.log("mosads_giftgetview onclick mosads_gitfview_btnget acitveCode:" + acitveCode);
                TalkingDataHelper.reportEvent("giftget", "mosads_gitfview_btnget acitveCode:" + acitveCode);

                // Empty input leaves the dialog open and only shows a toast asking for a code.
                if(acitveCode == null || acitveCode.length() == 0){
                    Toast.makeText(activity,"请输入验证码！",Toast.LENGTH_SHORT).show();
                }else{
                    //关闭窗口
                    if(dialog != null){
                        dialog.dismiss();
                        dialog = null;
                    }
                    // Codes shorter than ten characters are rejected on the device, and no request
                    // is sent.
                    if(acitveCode.length() < 10){
                        Toast.makeText(activity,"无效兑换码！",Toast.LENGTH_SHORT).show();
                        return;
                    }

                    NetHelper.fetchAward(acitveCode, new HttpCallback() {
                        @Override
                        public void onFail(ErrorInfo errorInfo) {
                            TalkingDataHelper.reportEvent("giftGetNetFail", "mosads_gitfview_btnget  net onFail acitveCode:" + acitveCode +", errmsg:" +  errorInfo.getMessage());
                            Toast.makeText(activity,"兑换失败，请检查网络！",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(String resultData) {
                            //{"status":1}
                            int status = parseStatus(resultData);

                            mosads_myLog.log("mosads_giftgetview gitfview_btnget mosads_gitfview_btnget error status status:" + status);
                            if(status ==1){
                                //成功了给玩家加钱
                                int oldmny = getCheckMny();
                                Map<String,String> map = new HashMap<>();
                                map.put("CheckMny",String.valueOf(oldmny + 300));
                                PrefStorage.putValues(activity,"UserData",map);
                                TalkingDataHelper.reportEvent("giftGetSuccess", "mosads_gitfview_btnget  net onSuccess acitveCode:" + acitveCode);
                                Toast.makeText(activity,"领取成功！",Toast.LENGTH_SHORT).show();
                            }else if(status ==0){
                                TalkingDataHelper.reportEvent("giftGetFail", "mosads_gitfview_btnget  net onSuccess  err acitveCode:" + acitveCode + "status:" +status);
                                Toast.makeText(activity,"已兑换过！",Toast.LENGTH_SHORT).show();
                            }else if(status==-100){
                                Toast.makeText(activity,"解析错误，兑换失败！",Toast.LENGTH_SHORT).show();
                                TalkingDataHelper.reportEvent("giftGetFail", "mosads_gitfview_btnget  net onSuccess  err acitveCode:" + acitveCode + "status:" +status);
                            }else{
                                Toast.makeText(activity,"无效兑换码！",Toast.LENGTH_SHORT).show();
                                TalkingDataHelper.reportEvent("giftGetFail", "mosads_gitfview_btnget  net onSuccess err acitveCode:" + acitveCode + "status:" +status);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Returns -100 for null input, for input of seven characters or fewer, and for text that is
     * not a JSON object. optInt yields 0 when "status" is absent or not numeric, which the caller
     * reports as already redeemed. For example, {"status":1} returns 1.
     */
    private static int parseStatus(String msgData) {
        if(msgData == null || msgData.length() <= 7){
            return -100;
        }
        int status = 0;
        try {
            status = new JSONObject(msgData).optInt("status");
        } catch (JSONException ignored) {
            mosads_myLog.log("mosads_giftgetview JSONException 没有配置 未解析到参数  parseServerData msgData:" + msgData);
            return -100;
        }
        return status;
    }

    /**
     * Returns the stored counter as an int. A missing value, an empty string or text that
     * Integer.parseInt rejects all give 0.
     */
    private static int getCheckMny() {

        int checkMny = 0;
        String ret = PrefStorage.getValue(activity, "UserData", "CheckMny");
        if(ret != null){
            if(ret.isEmpty()){
                return 0;
            }else{
                try{
                    checkMny = Integer.parseInt(ret);
                }catch (NumberFormatException er){
                    checkMny = 0;
                }
            }

        }

        return checkMny;
    }


}
