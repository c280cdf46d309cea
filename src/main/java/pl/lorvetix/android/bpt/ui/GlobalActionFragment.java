/*
 * Shows the first global action fetched from the API: a banner image plus areas that copy its
 * discount code or open its link, or an empty view when there is none. The request starts in
 * onActivityCreated, and onSuccess passes the array to onActionsLoaded, which picks the first
 * element and calls updateViews. updateViews loads the banner and starts BannerLoadWaitThread,
 * which later calls showActionButton from its own thread. The destroyed flag, cleared in onStart
 * and set in onStop, is shared with that thread. onStop also cancels a request still waiting for
 * its answer.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;

import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.GlobalAction;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.bpt.util.ClipboardHelper;
import pl.lorvetix.android.bpt.util.ImageLoader;
import pl.lorvetix.android.bpt.util.TrackingUrls;

public class GlobalActionFragment extends Fragment implements ApiCallback {
    /**
     * Set once at class load from GlobalActionActivity's assertion status; onCreateView uses it to
     * decide whether a null inflated view throws.
     */
    private static final boolean assertionsOff;
    static {
        assertionsOff = !GlobalActionActivity.class.desiredAssertionStatus() ;
    }

    /**
     * Written on the UI thread in onStart and onStop, and polled by BannerLoadWaitThread from its
     * own thread.
     */
    boolean destroyed = false;

    /**
     * Holds the pending request; it is set to null once an answer arrives, so non-null means no
     * answer has come yet.
     */
    private ApiRequest apiCall;
    private String apiServer;
    private GlobalAction globalAction;
    private String dpi;

    protected View emptyView, clickableArea, checkView;
    protected ImageView bannerView;
    protected ProgressBar progressBar;

    private ImageLoader imageLoader;

    private Context context;

    final void showActionButton()
    {
        // Called from BannerLoadWaitThread, so the view change is posted to the UI thread.
        getActivity().runOnUiThread(new ShowActionButtonRunnable(this));
    }

    final void copyDiscountCode()
    {
        String code = globalAction.getCode();
        ClipboardHelper.copyToClipboard(context, code, "Kod promocyjny");
        ToastHelper.show(context, "Kod promocyjny " + code + " zosta\u0142 skopiowany do schowka.");
    }

    final void openGlobalActionUrl() {
        // The URL goes through TrackingUrls first; only a result URLUtil accepts as valid opens a
        // viewer, otherwise an error is logged.
        String url = TrackingUrls.buildTrackingUrl(getActivity(), globalAction.getUrl());
        if (URLUtil.isValidUrl(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            getActivity().startActivity(intent);
        }
        else
        {
            Log.e(GlobalActionActivity.TAG, "Global action url is wrong!!!");
        }
    }

    protected void updateViews()
    {
        // Runs once a response arrives: the spinner goes and either the banner, clickable area and
        // check view show, or only the empty view.
        progressBar.setVisibility(View.GONE);
        boolean hasGlobalAction = globalAction != null;

        emptyView.setVisibility(hasGlobalAction ? View.GONE : View.VISIBLE);

        bannerView.setVisibility(hasGlobalAction ? View.VISIBLE : View.GONE);
        clickableArea.setVisibility(hasGlobalAction ? View.VISIBLE : View.GONE);
        checkView.setVisibility(hasGlobalAction ? View.VISIBLE : View.GONE);

        if (hasGlobalAction)
        {
            bannerView.setVisibility(View.VISIBLE);
            String imageUrl = globalAction.getImageUrl();
            // Image paths may contain a density placeholder
            if (imageUrl.lastIndexOf("[dpi]") >= 0) {
                imageUrl = imageUrl.replace("[dpi]", dpi);
            }
            // Every [dpi] has been replaced by the dpi resource string, and the path is appended
            // to the api_server string to form the full URL.
            String serverImageUrl = apiServer.concat(imageUrl);
            imageLoader.displayImage(serverImageUrl, bannerView);

            // A listener is attached only for a non-empty code or URL, so an empty field leaves
            // its area with no click handler.
            if (!TextUtils.isEmpty(globalAction.getCode()))
                clickableArea.setOnClickListener(new CopyCodeClickListener(this));

            if (!TextUtils.isEmpty(globalAction.getUrl()))
                checkView.setOnClickListener(new OpenUrlClickListener(this));

            // Started after displayImage, the thread waits for the drawable before revealing the
            // check view.
            new BannerLoadWaitThread(this, bannerView).start();
        }
        else
        {
            emptyView.setAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_global_action, container, false);

        if (!assertionsOff && view == null) {
            throw new AssertionError();
        }

        emptyView = view.findViewById(R.id.fragment_global_action_empty);
        bannerView = (ImageView) view.findViewById(R.id.fragment_global_action_banner_ImageView);
        clickableArea = view.findViewById(R.id.fragment_global_action_clickable_area_LinearLayout);
        checkView = view.findViewById(R.id.fragment_global_action_check_LinearLayout);
        progressBar = (ProgressBar) view.findViewById(R.id.fragment_global_action_progress_ProgressBar);

        return view;
    }

    /**
     * The error reaches the activity's handleError only when isAdded() returns true; otherwise it is
     * dropped.
     */
    @Override
    public void onError(ApiRequest call, com.android.volley.VolleyError error) {
        // Clearing apiCall marks the request as answered, so onStart will not resend it.
        apiCall = null;
        if (isAdded()) {
            ((BaseActivity) getActivity()).handleError(error);
        }
    }

    @Override
    public void onSuccess(ApiRequest call, Object response) {
        apiCall = null;
        onActionsLoaded(call, (GlobalAction[]) response);
    }

    public void onActionsLoaded(ApiRequest call, GlobalAction[] actions) {
        // Only the first action is shown; an empty array clears any earlier one and leads to the
        // empty view.
        if (actions.length > 0) {
            globalAction = actions[0];
        }
        else
        {
            globalAction = null;
        }
        updateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imageLoader = new ImageLoader(getActivity());
        apiServer = getActivity().getString(R.string.api_server);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request is kept so onStop() can cancel it.
        apiCall = ApiClient.getInstance().getGlobalActions(this);
        // The activity is kept as the context that copyDiscountCode uses for the clipboard and the
        // toast.
        context = getActivity();

        dpi = getActivity().getString(R.string.dpi);
    }

    /**
     * Back after onStop: the banner thread may reveal again, and the request, cleared once answered,
     * is sent again when onStop cancelled it before its answer came.
     */
    @Override
    public void onStart() {
        super.onStart();
        destroyed = false;
        if (apiCall != null && apiCall.isCanceled()) {
            apiCall = ApiClient.getInstance().getGlobalActions(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Until the next onStart the banner thread will not start the reveal.
        destroyed = true;
        // A request still pending is cancelled; onStart then sees isCanceled and resends it.
        if (apiCall != null) {
            apiCall.cancel();
        }
    }
}
