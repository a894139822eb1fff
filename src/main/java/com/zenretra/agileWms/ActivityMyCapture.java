/*
 * Uses the ZXing capture screen but ignores the back key, so scanning cannot be left that way.
 */
package com.zenretra.agileWms;

import com.journeyapps.barcodescanner.CaptureActivity;

public class ActivityMyCapture extends CaptureActivity
{
    @Override
    public void onBackPressed() {
        //do nothing, forbid back here
    }
}
