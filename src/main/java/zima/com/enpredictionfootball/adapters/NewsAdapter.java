/*
 * Shows a news list in a RecyclerView with loaded native ads placed between the news rows.
 * getItemCount, getItemViewType and onBindViewHolder each work out the same layout from the sizes
 * of newsList and nativeAdLoadedList. On every bind, an adapter position is mapped back to either
 * an ad index or a news index. The two update methods each replace one list and trigger a full
 * refresh. News rows report taps to the NewsItemClickListener given at construction.
 */
package zima.com.enpredictionfootball.adapters;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.datamodels.News;

/**
 * Interleaves native ads with news. Ad k sits at position 5k+2 (2, 7, 12, ...) for as many ads as
 * are loaded and have 4k+2 news before them.
 */
public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<News> newsList;
    NewsItemClickListener listener;
    private final int ITEM_NEWS_VIEW_TYPE=0;
    private final int NATIVE_AD_VIEW_TYPE=1;
    /**
     * The constructor always overwrites this initial empty list, possibly with null, which
     * getItemCount and bindAdDatas check for.
     */
    List <NativeAd > nativeAdLoadedList=new ArrayList<>();

    public NewsAdapter(List<News> newsList , List <NativeAd > nativeAdLoadedList, NewsItemClickListener listener) {
      this.newsList=newsList;
      this.listener =listener;
      this.nativeAdLoadedList=nativeAdLoadedList;
    }

    @Override
    public int getItemCount() {
        if (nativeAdLoadedList!=null){
            // (n+2)/4 is how many slots of the form 5k+2 have enough news before them, so an ad is
            // counted only when that many news precede it. With 10 news and 5 ads, min(5, 12/4 =
            // 3) gives 13 rows.
            return newsList.size()+Math.min(nativeAdLoadedList.size(),(newsList.size()+2)/4);
        }
        else {
            return newsList.size();
        }
    }


    @Override
    public int getItemViewType(int position) {
       // The ad-count bound rules out slots past the last loaded ad. Slots beyond the supply of
       // news are never asked for, because getItemCount already caps the row count. With 3 ads,
       // positions 2, 7 and 12 are ads and 17 is news.
       if (position%5==2 && position<nativeAdLoadedList.size()*5){
          return NATIVE_AD_VIEW_TYPE;

        }
        else {
            return ITEM_NEWS_VIEW_TYPE;}
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case NATIVE_AD_VIEW_TYPE :
                ((NativeAdItemViewHolder)holder).bindAdDatas(position/5);
                break;
            case ITEM_NEWS_VIEW_TYPE:
                // Shift the position back by the number of ads shown before it
                if(position<2){
                    ((NewsViewHolder)holder).bindDatas(newsList.get(position));
               }
                else   if(nativeAdLoadedList.size()>0 && (position<nativeAdLoadedList.size() *5+2)){
                    ((NewsViewHolder)holder).bindDatas(newsList.get(position-(((position-2)/5)+1)));
                } else {
                    ((NewsViewHolder)holder).bindDatas(newsList.get(position-nativeAdLoadedList.size()));
                }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder  holder;
        View view;
      // Any view type other than the ad type gets the news row layout.
      if (viewType!=NATIVE_AD_VIEW_TYPE){
         view= LayoutInflater.from(parent.getContext()).inflate(R.layout.rec_news_item,parent,false);
         holder=new NewsViewHolder(view);

          } else {
          view= LayoutInflater.from(parent.getContext()).inflate(R.layout.large_ad_native,parent,false);
          holder=new NativeAdItemViewHolder(view);}
              return holder;
    }

    /**
     * Takes the list of all ads held, which may add ad slots. Every row after the new slots
     * shifts, hence the full refresh.
     */
    public void updateRecyclerToShowAd(List <NativeAd > nativeAdLoadedList){
        Log.e("nativeAdLoaded","ITEM_NEWS_VIEW_TYPE updateRecyclerToShowAd");
        this.nativeAdLoadedList=nativeAdLoadedList;
        notifyDataSetChanged();

    }
    /**
     * Replaces only the news list. The number of ad slots is recomputed from the new size on the
     * next getItemCount.
     */
    public void updateRecyclerView(List <News> newsList){
        this.newsList=newsList;
        notifyDataSetChanged();
    }
    class NewsViewHolder extends RecyclerView.ViewHolder {
        TextView newsTitleTv;
        TextView newsDescriptionTv;
        ImageView newsImgIv;
        public NewsViewHolder(View itemView) {
            super(itemView);
           newsImgIv=itemView.findViewById(R.id.rec_news_item_img_iv);
           newsTitleTv=itemView.findViewById(R.id.rec_news_item_title_tv);
           newsDescriptionTv =itemView.findViewById(R.id.rec_news_item_description_tv);

        }
        public void bindDatas(News news){
            newsTitleTv.setText(news.getN_title());
            newsDescriptionTv.setText(news.getFigcaption());
            news.getN_id();
            // An exception from starting the image load leaves the image empty, and the click
            // handler below is still set.
            try{
               Picasso.get().load(news.getN_img()).into(newsImgIv);
           } catch (Exception e) {
               newsImgIv.setImageDrawable(null);
           }
            // The listener is set on every bind because a recycled holder shows a different News
            // each time, and the lambda captures the item from this bind.
            itemView.setOnClickListener(v -> { listener.onNewsItemClickListener(news.getN_id(),news.getN_link(),news.getN_img()); });


        }

    }
    class NativeAdItemViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout show_content_rel_ad_container;
        TemplateView calendar_frag_frame_native_ad;


        NativeAdItemViewHolder(View itemView) {
            super(itemView);
            calendar_frag_frame_native_ad=(TemplateView)itemView.findViewById(R.id.calendar_frag_frame_native_ad);
            show_content_rel_ad_container=(RelativeLayout)itemView.findViewById(R.id.show_content_rel_ad_container);
        }
        /**
         * position here is the ad index computed as position/5 in onBindViewHolder, not an adapter
         * position. getItemViewType keeps it below nativeAdLoadedList.size().
         */
        public void bindAdDatas(int position){
            if (nativeAdLoadedList!=null){
                show_content_rel_ad_container.setVisibility(View.VISIBLE);
                calendar_frag_frame_native_ad.setNativeAd(nativeAdLoadedList.get(position));
            }
            else{
                show_content_rel_ad_container.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Receives the id, link and image string of the tapped news row.
     */
    public interface NewsItemClickListener {
        void onNewsItemClickListener(int n_id, String n_link, String n_img);
    }

}
