/*
 * Static bridge that forwards lifecycle, event, payment, level and config calls to the Umeng game
 * analytics and update agents, always passing the shared activity held by BSNativeInterface.
 * Callable methods use three string parameters and return a string, usually empty, so callers see
 * one uniform shape. onCreate initialises the agent and should run before the other calls.
 */
package org.dorvevia.umeng;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.update.UmengUpdateAgent;

import org.dorvevia.BSNativeInterface;

public class BSUmeng {
	
	public static void onCreate(){
		UMGameAgent.setDebugMode(true);
		// Reads BSNativeInterface.activity, so that field must already be set when onCreate runs.
		UMGameAgent.init(BSNativeInterface.activity);
	}
	
	public static void onDestroy(){
	}
	
	public static void onResume(){
		UMGameAgent.onResume(BSNativeInterface.activity);
	}
	
	public static void onPause(){
		UMGameAgent.onPause(BSNativeInterface.activity);
	}
	
	/**
	 * 友盟记录事件
	 * @param param1 事件ID
	 */
	public static String logEvent(String param1, String param2, String param3){
		// Only param1 is used; param2 and param3 are ignored here.
		UMGameAgent.onEvent(BSNativeInterface.activity, param1);
		return "";
	}
	
	/**
	 * 友盟记录事件
	 * @param param1 事件ID
	 * @param param2 标签
	 */
	public static String logEventWithLabel(String param1, String param2, String param3){
		UMGameAgent.onEvent(BSNativeInterface.activity, param1, param2);
		return "";
	}
	
	public static String getConfigParams(String param1, String param2, String param3){
		return UMGameAgent.getConfigParams(BSNativeInterface.activity, param1);
	}
	
	/**
	 * 友盟购买
	 * @param param1  money###cItem###number###cSystem###coinPurchase
	 */
	public static String logPurchase(String param1, String param2, String param3){
		// Expects five fields separated by PARAM_SPLIT, in order money, item, number, cSystem,
		// coinPurchase; fewer fields throw ArrayIndexOutOfBoundsException, and a non-numeric field
		// other than the item throws NumberFormatException.
		String[] priceInfo = param1.split(BSNativeInterface.PARAM_SPLIT);
		UMGameAgent.pay(
				Integer.parseInt(priceInfo[0]), // 价格
				priceInfo[1],
				Integer.parseInt(priceInfo[2]),
				Integer.parseInt(priceInfo[3]),
				Integer.parseInt(priceInfo[4])); // 购买的虚拟币
		return "";
	}
	
	/**
	 * 友盟充值
	 * @param param1  money
	 * @param param2  coinPurchase
	 * @param param3  cSystem
	 */
	public static String logRecharge(String param1, String param2, String param3){
		// Each parameter is parsed as an int, so non-numeric text throws NumberFormatException
		// before anything is recorded.
		UMGameAgent.pay(
				Integer.parseInt(param1), // 价格
				Integer.parseInt(param2), // 购买的虚拟币
				Integer.parseInt(param3)); // 金额消耗单位
		return "";
	}
	
	/**
	 * 友盟记录关卡开始
	 * @param param1  level
	 */
	public static String startLevel(String param1, String param2, String param3){
		UMGameAgent.startLevel(param1);
		return "";
	}
	
	/**
	 * 友盟记录关卡完成
	 * @param param1  level
	 */
	public static String finishLevel(String param1, String param2, String param3){
		UMGameAgent.finishLevel(param1);
		return "";
	}
	
	/**
	 * 友盟记录关卡失败
	 * @param param1  level
	 */
	public static String failLevel(String param1, String param2, String param3){
		UMGameAgent.failLevel(param1);
		return "";
	}
	
	/**
	 * 检查更新
	 */
	public static String checkUpdate(){
		// The update check is posted to the UI thread, so this returns before the check runs.
		BSNativeInterface.activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                UmengUpdateAgent.update(BSNativeInterface.activity);
            }
        });
		return "";
	}
	
	public static String updateOnlineConfig(){
		UMGameAgent.updateOnlineConfig(BSNativeInterface.activity);
		return "";
	}
	
	/**
	 * 获取渠道号
	 */
	public static String getChannel(){
		// Returns the channel stored under the UMENG_CHANNEL metadata key.
		return BSNativeInterface.GetMetaData("UMENG_CHANNEL");
	}
}
