/*
 * Shows a server-supplied "best player and winner" announcement with a banner ad. Each time the
 * fragment starts and the device is online, it posts a key built by Secondm.make from the package
 * name. On a successful reply, setData writes the trimmed fields into the views, wires tap-to-open
 * links, toggles visibility and starts Picasso image loads. The lifecycle puts onCreateView before
 * onStart, so every view field is bound before the request's callback can reach setData.
 */
package zima.com.enpredictionfootball.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zima.com.enpredictionfootball.R;
import zima.com.enpredictionfootball.Secondm;
import zima.com.enpredictionfootball.api.RetrofitClient;
import zima.com.enpredictionfootball.datamodels.BestMessageResponse;
import zima.com.enpredictionfootball.utilities.CheckNetworkIsConnect;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BestPlayerAndWinnerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BestPlayerAndWinnerFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;


    /**
     * Text views bound in onCreateView and filled by setData; they stay null until the layout is
     * inflated.
     */
    TextView frag_best_msg_box3_tv1,         frag_best_msg_box3_tv2,         frag_best_msg_box3_tv3,         frag_best_msg_box3_tv4,             frag_best_msg_tv_link,         frag_best_msg_tv_msg_top,
            frag_best_msg_tv_msg_w1,         frag_best_msg_tv_w_winner1,     frag_best_msg_tv_w_winner2,     frag_best_msg_tv_w_winner3,         frag_best_msg_tv_msg_ym1,         frag_best_msg_tv_ym_winner1,
            frag_best_msg_tv_ym_winner2,         frag_best_msg_tv_ym_winner3;

    /**
     * Targets of the asynchronous Picasso image loads started at the end of setData.
     */
    ImageView frag_best_msg_w_iv, frag_best_msg_ym_iv;
    /**
     * Both cards are looked up in onCreateView; setData shows or hides card3 depending on whether
     * all four box texts arrived.
     */
    CardView frag_best_msg_card3, frag_best_msg_card_winner;

    /**
     * Banner view that receives a fresh request on every onResume.
     */
    AdView mAdView;

    /**
     * The framework re-creates fragments through this no-argument constructor when restoring them,
     * so any startup values must travel through the arguments Bundle rather than constructor
     * parameters.
     */
    public BestPlayerAndWinnerFragment() {
        // Required empty public constructor
    }
    /**
     * Puts both strings into the arguments Bundle under ARG_PARAM1 and ARG_PARAM2, so they survive
     * the fragment being destroyed and re-created by the system.
     */
    public static BestPlayerAndWinnerFragment newInstance(String param1, String param2) {
        BestPlayerAndWinnerFragment fragment = new BestPlayerAndWinnerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself, then binds every view field that setData and onResume later use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_best_player_and_winner, container, false);

        frag_best_msg_tv_link = view.findViewById(R.id.frag_best_msg_tv_link);
        frag_best_msg_box3_tv4 = view.findViewById(R.id.frag_best_msg_box3_tv4);
        frag_best_msg_box3_tv3 = view.findViewById(R.id.frag_best_msg_box3_tv3);
        frag_best_msg_box3_tv2 = view.findViewById(R.id.frag_best_msg_box3_tv2);
        frag_best_msg_box3_tv1 = view.findViewById(R.id.frag_best_msg_box3_tv1);
        frag_best_msg_tv_msg_top = view.findViewById(R.id.frag_best_msg_tv_msg_top);
        frag_best_msg_tv_msg_w1 = view.findViewById(R.id.frag_best_msg_tv_msg_w1);
        frag_best_msg_tv_w_winner1 = view.findViewById(R.id.frag_best_msg_tv_w_winner1);
        frag_best_msg_tv_w_winner2 = view.findViewById(R.id.frag_best_msg_tv_w_winner2);
        frag_best_msg_tv_w_winner3 = view.findViewById(R.id.frag_best_msg_tv_w_winner3);
        frag_best_msg_tv_msg_ym1 = view.findViewById(R.id.frag_best_msg_tv_msg_ym1);
        frag_best_msg_tv_ym_winner1 = view.findViewById(R.id.frag_best_msg_tv_ym_winner1);
        frag_best_msg_tv_ym_winner2 = view.findViewById(R.id.frag_best_msg_tv_ym_winner2);
        frag_best_msg_tv_ym_winner3 = view.findViewById(R.id.frag_best_msg_tv_ym_winner3);
        frag_best_msg_w_iv = view.findViewById(R.id.frag_best_msg_w_iv);
        frag_best_msg_ym_iv = view.findViewById(R.id.frag_best_msg_ym_iv);
        frag_best_msg_card3 = view.findViewById(R.id.frag_best_msg_card3);
        frag_best_msg_card_winner = view.findViewById(R.id.frag_best_msg_card_winner);

        mAdView = view.findViewById(R.id.frag_winner_ad);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request is built on each resume, so coming back to this screen loads the banner
        // again.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Runs on every start, so the announcement is fetched again each time the fragment becomes
     * visible, and the views are rewritten with the newest reply.
     */
    @Override
    public void onStart() {
        super.onStart();
        Context activity = getActivity();

        // The key is sent as the "mykey" property of the JSON body, so the server receives it with
        // every request.
        String key = Secondm.make("zima.com.enpredictionfootball");
        CheckNetworkIsConnect  checkNetworkIsConnect = new CheckNetworkIsConnect(activity.getApplicationContext());
        // When offline, no request is made and the views keep whatever the layout or an earlier
        // reply put there.
        if(checkNetworkIsConnect.isNetworkOnline()) {
            try {
                JsonObject postParam = new JsonObject();
                postParam.addProperty("mykey",key);
                Call<BestMessageResponse> bestMessageResponseCall = RetrofitClient.getInstance().getApi().getMessageForBestPLayerFromServer(postParam);
                // Retrofit on Android delivers these callbacks on the main thread, which is why
                // setData may touch views directly.
                bestMessageResponseCall.enqueue(new Callback<BestMessageResponse>() {
                    @Override
                    public void onResponse(Call<BestMessageResponse> call, Response<BestMessageResponse> response) {
                        // A non-2xx status is only logged; nothing on screen changes.
                        if (response.isSuccessful()) {
                            // A successful reply with no body is skipped, so setData is only ever
                            // given a non-null response object.
                            if (response != null && response.body() != null) {
                                setData(response.body());
                            }
                        }else{
                            Log.d("ret ", "is not succesfull");
                        }
                    }
                    @Override
                    public void onFailure(Call<BestMessageResponse> call, Throwable t) {
                        // Network or conversion failures are only logged, leaving the screen as it
                        // was.
                        Log.d("retrofit_onFailure", String.valueOf(t));
                    }
                });

            }catch (Exception g){}

        }
    }
    /**
     * Trims every field first, then applies them only if the availability flag allows it. Some
     * views get hidden when their text is empty, while others keep their previous text.
     */
    public void setData(BestMessageResponse bestMessageResponse){

        String      best_msg_available = bestMessageResponse.getBest_msg_available().trim(),          tv_link = bestMessageResponse.getTv_link().trim(),
                    tv_link_txt = bestMessageResponse.getTv_link_txt().trim(),         box3_tv4_link = bestMessageResponse.getBox3_tv4_link().trim(),
                    box3_tv3_link = bestMessageResponse.getBox3_tv3_link().trim() ,       box3_tv2_link = bestMessageResponse.getBox3_tv2_link().trim(),
                    box3_tv4 = bestMessageResponse.getBox3_tv4().trim(),             box3_tv3 = bestMessageResponse.getBox3_tv3().trim(),
                    box3_tv2 =  bestMessageResponse.getBox3_tv2().trim(),              box3_tv1 = bestMessageResponse.getBox3_tv1().trim(),
                    tv_ym_winner3 = bestMessageResponse.getTv_ym_winner3().trim(),        tv_ym_winner2 = bestMessageResponse.getTv_ym_winner2().trim(),
                    tv_ym_winner1 = bestMessageResponse.getTv_ym_winner1().trim(),        tv_msg_ym1 = bestMessageResponse.getTv_msg_ym1().trim(),
                    tv_w_winner3 = bestMessageResponse.getTv_w_winner3().trim(),         tv_w_winner2 = bestMessageResponse.getTv_w_winner2().trim(),
                    tv_w_winner1 = bestMessageResponse.getTv_w_winner1().trim(),       tv_msg_w1 = bestMessageResponse.getTv_msg_w1().trim(),
                    tv_msg_top = bestMessageResponse.getTv_msg_top().trim(),                w_iv = bestMessageResponse.getW_iv().trim(),
                    ym_iv = bestMessageResponse.getYm_iv().trim(),                jayze_iv = bestMessageResponse.getJayze_iv().trim();



        // After trimming, the flag must equal exactly "true": " true " passes, but "True" or "1"
        // return before any view is touched.
        if(best_msg_available==null || best_msg_available.equals("") || !best_msg_available.equals("true")){
            return;
        }

        // The top message is shown with its text, or removed from the layout with GONE when empty.
        if(tv_msg_top!=null && !tv_msg_top.equals("")) {
            frag_best_msg_tv_msg_top.setText(tv_msg_top);
            frag_best_msg_tv_msg_top.setVisibility(View.VISIBLE);
        }
        else
            frag_best_msg_tv_msg_top.setVisibility(View.GONE);

        // The three w winner lines and tv_msg_w1 only have text replaced when non-empty, and their
        // visibility is never changed. An empty field therefore leaves the earlier text in place.
        if(tv_w_winner3!=null && !tv_w_winner3.equals("")) {
            frag_best_msg_tv_w_winner3.setText(tv_w_winner3);
        }

        if(tv_w_winner2!=null && !tv_w_winner2.equals("")) {
            frag_best_msg_tv_w_winner2.setText(tv_w_winner2);
        }

        if(tv_w_winner1!=null && !tv_w_winner1.equals("")) {
            frag_best_msg_tv_w_winner1.setText(tv_w_winner1);
        }

        if(tv_msg_w1!=null && !tv_msg_w1.equals("")) {
            frag_best_msg_tv_msg_w1.setText(tv_msg_w1);
        }

        // Unlike the w block, the ym message and each ym winner line are hidden when their text is
        // empty and shown again when it is present.
        if(tv_msg_ym1!=null && !tv_msg_ym1.equals("")) {
            frag_best_msg_tv_msg_ym1.setText(tv_msg_ym1);
            frag_best_msg_tv_msg_ym1.setVisibility(View.VISIBLE);
        }
        else
            frag_best_msg_tv_msg_ym1.setVisibility(View.GONE);

        if(tv_ym_winner1!=null && !tv_ym_winner1.equals("")) {
            frag_best_msg_tv_ym_winner1.setText(tv_ym_winner1);
            frag_best_msg_tv_ym_winner1.setVisibility(View.VISIBLE);
        }
        else
            frag_best_msg_tv_ym_winner1.setVisibility(View.GONE);

        if(tv_ym_winner2!=null && !tv_ym_winner2.equals("")) {
            frag_best_msg_tv_ym_winner2.setText(tv_ym_winner2);
            frag_best_msg_tv_ym_winner2.setVisibility(View.VISIBLE);
        }
        else
            frag_best_msg_tv_ym_winner2.setVisibility(View.GONE);

        if(tv_ym_winner3!=null && !tv_ym_winner3.equals("")) {
            frag_best_msg_tv_ym_winner3.setText(tv_ym_winner3);
            frag_best_msg_tv_ym_winner3.setVisibility(View.VISIBLE);
        }
        else
            frag_best_msg_tv_ym_winner3.setVisibility(View.GONE);

        // The link label gets a click handler only when both its text and its URL are non-empty. A
        // tap then fires an ACTION_VIEW intent, so an http URL opens in whatever app handles web
        // links.
        if(tv_link_txt!=null && !tv_link_txt.equals("")) {
            frag_best_msg_tv_link.setText(tv_link_txt);

            if(tv_link!=null && !tv_link.equals("")) {
                final String link = tv_link;
                frag_best_msg_tv_link.setOnClickListener(view -> {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(in);
                });

            }

        }

        // Boxes two to four follow the same rule: the text is set when present, and the
        // tap-to-open link is added only if its matching URL is also present.
        if(box3_tv2!=null && !box3_tv2.equals("")) {
            frag_best_msg_box3_tv2.setText(box3_tv2);

            if(box3_tv2_link!=null && !box3_tv2_link.equals("")) {
                final String link = box3_tv2_link;
                frag_best_msg_box3_tv2.setOnClickListener(view -> {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(in);
                });
            }

        }

        if(box3_tv3!=null && !box3_tv3.equals("")) {
            frag_best_msg_box3_tv3.setText(box3_tv3);

            if(box3_tv3_link!=null && !box3_tv3_link.equals("")) {
                final String link = box3_tv3_link;
                frag_best_msg_box3_tv3.setOnClickListener(view -> {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(in);
                });
            }

        }

        if(box3_tv4!=null && !box3_tv4.equals("")) {
            frag_best_msg_box3_tv4.setText(box3_tv4);

            if(box3_tv4_link!=null && !box3_tv4_link.equals("")) {
                final String link = box3_tv4_link;
                frag_best_msg_box3_tv4.setOnClickListener(view -> {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    startActivity(in);
                });
            }

        }

        // The first box has text only and never gets a click handler.
        if(box3_tv1!=null && !box3_tv1.equals("")) {
            frag_best_msg_box3_tv1.setText(box3_tv1);

        }

        // The whole card is hidden if any one of the four box texts is empty, and shown again
        // once all four are set. Texts already set above are not visible while it is hidden.
        if( box3_tv1==null ||box3_tv2==null ||box3_tv3==null || box3_tv4==null || box3_tv1.equals("") || box3_tv2.equals("") || box3_tv3.equals("") ||box3_tv4.equals(""))
            frag_best_msg_card3.setVisibility(View.GONE);
        else
            frag_best_msg_card3.setVisibility(View.VISIBLE);


        // Exceptions thrown while building the three Picasso requests are swallowed, so the view
        // changes made above remain. Download failures are reported later inside Picasso, not
        // here.
        try {

            // Each image is requested only for a non-empty URL. Picasso itself rejects an empty
            // path, and the guard keeps such a case out of the catch.
            if (w_iv != null && !w_iv.equals("")) {
                Picasso.get()
                        .load(w_iv)
                        .into(frag_best_msg_w_iv);
            }
            if (ym_iv != null && !ym_iv.equals("")) {
                Picasso.get()
                        .load(ym_iv)
                        .into(frag_best_msg_ym_iv);
            }

            if (jayze_iv != null && !jayze_iv.equals(""))
                Picasso.get()
                        .load(jayze_iv)
                        .into(frag_best_msg_w_iv);
        }catch (Exception r){}


    }


    /**
     * A callback a host can implement to receive a Uri from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
