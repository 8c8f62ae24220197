/*
 * An Android service that offers no binding interface; onBind always returns null.
 */
package com.welvelin.cloudtraining.util.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
