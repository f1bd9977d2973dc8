package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

/** Stand-in for Play services location (it needs the Play services app). */
public final class LocationSettingsStatusCodes extends CommonStatusCodes {
}
