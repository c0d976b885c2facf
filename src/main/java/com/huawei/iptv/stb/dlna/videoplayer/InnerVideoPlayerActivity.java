/*
 * An activity whose creation only runs the base Activity setup and adds nothing else.
 */
package com.huawei.iptv.stb.dlna.videoplayer;

import android.app.Activity;
import android.os.Bundle;

public class InnerVideoPlayerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
