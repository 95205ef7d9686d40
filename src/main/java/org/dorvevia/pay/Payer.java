/*
 * Contract for each payment channel: lifecycle hooks plus one pay call that receives an order's
 * seven fields.
 */
package org.dorvevia.pay;

import android.content.Context;

public interface Payer
{
	public void onApplicationCreate(Context context);
	public void onCreate();
	
	public void onResume();
	public void onPause();
	public void onDestroy();
	
	public void pay(String productId,String productName,String payCode,int price,String playerId,String serverId,String orderNo);
	
}
