/*
 * Activity that, on creation, hands itself to AdMobController and then calls its init.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdMobController.setActivity(this);
        AdMobController.init();
    }
}
