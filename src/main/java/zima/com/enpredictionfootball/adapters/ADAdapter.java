/*
 * Shows one native ad as a single-row RecyclerView list. The row inflates the large native ad
 * layout. When an ad object was given, it is handed to the template view, and when it is null the
 * whole container is hidden so the row shows nothing.
 */
package zima.com.enpredictionfootball.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;

import zima.com.enpredictionfootball.R;

public class ADAdapter extends RecyclerView.Adapter<ADAdapter.TapsellListItemAdHolder> {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    NativeAd nativeAdLoaded;

    public ADAdapter(NativeAd nativeAdLoaded) {
        this.nativeAdLoaded = nativeAdLoaded;

    }

    @Override
    public int getItemCount() {
        // Always one row; the null-ad case is handled by hiding the container in onBindViewHolder
        // rather than by returning zero.
        return 1;
    }

    @Override
    public void onBindViewHolder(TapsellListItemAdHolder tapsellListItemAdHolder, int position) {

        if (nativeAdLoaded != null) {
            tapsellListItemAdHolder.show_content_rel_ad_container.setVisibility(View.VISIBLE);
            // TemplateView fills its own headline, media and action views from the NativeAd it is
            // given.
            tapsellListItemAdHolder.calendar_frag_frame_native_ad.setNativeAd(nativeAdLoaded);


        } else {
            // GONE rather than INVISIBLE, so the container takes no layout space.
            tapsellListItemAdHolder.show_content_rel_ad_container.setVisibility(View.GONE);
        }


    }// end of onBindView holder

    @NonNull
    @Override
    public TapsellListItemAdHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.large_ad_native, parent, false);
        return new TapsellListItemAdHolder(view);
    }

    public class TapsellListItemAdHolder extends RecyclerView.ViewHolder {
        FrameLayout adContainer;
        AdView mAdView;
        Context mContext;
        TemplateView calendar_frag_frame_native_ad;
        RelativeLayout show_content_rel_ad_container;

        public TapsellListItemAdHolder(@NonNull View itemView) {
            super(itemView);
            // Only the template and its container are looked up from the inflated layout.
            calendar_frag_frame_native_ad = itemView.findViewById(R.id.calendar_frag_frame_native_ad);
            show_content_rel_ad_container = itemView.findViewById(R.id.show_content_rel_ad_container);

        }

        public void clear() {
            adContainer.removeAllViews();

        }

    }
}
