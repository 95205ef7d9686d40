/*
 * Contract for a platform share backend; BSShare looks up an implementation by share-type code and
 * forwards the code so one implementation can serve several targets.
 */
package org.dorvevia.share;

import android.app.Activity;
import android.content.Intent;

public interface ShareProvider {
	void registerApp(String appId);
	void shareImage(final int shareType, final String imagePath);
	void shareVideo(final int shareType, final String videoUrl, final String imgPath, final String title, final String desc);
	void shareUrl(final int shareType, final String pageUrl, final String imagePath, final String title, final String desc);
	void shareAppMessage(final int shareType, final String info, final String imagePath, final String title, final String desc);
	boolean isAppInstalled();
	void handleIntent(Intent intent, Activity owner);
}
