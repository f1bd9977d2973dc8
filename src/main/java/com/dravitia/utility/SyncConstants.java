package com.dravitia.utility;

import android.os.Environment;

import java.io.File;

public interface SyncConstants {

    /**
     * Evaluated once, when the interface is first initialized, as the external storage root plus
     * "DraviTia".
     */
    String syncFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "DraviTia";
}
