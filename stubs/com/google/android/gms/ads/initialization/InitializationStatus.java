// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads.initialization): the state handed to
// the initialization listener; the app reads nothing from it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
