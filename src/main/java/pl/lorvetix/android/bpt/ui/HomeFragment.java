/*
 * Home screen with a banner and a grid of menu buttons. onActivityCreated reads the dpi and
 * api_server strings, requests banners when a network is available, and on a fresh start animates
 * the grid. The first banner's image is loaded through HomeActivity's image loader; a positive
 * action id makes a single tap on it open the actions screen. Grid clicks map each button's view
 * id to an Intent through MenuItems.
 */
package pl.lorvetix.android.bpt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;

import pl.lorvetix.android.bpt.MenuItems;
import pl.lorvetix.android.bpt.R;
import pl.lorvetix.android.bpt.model.Banner;
import pl.lorvetix.android.bpt.net.ApiCallback;
import pl.lorvetix.android.bpt.net.ApiClient;
import pl.lorvetix.android.bpt.net.ApiRequest;
import pl.lorvetix.android.bpt.ui.view.HomeGridView;
import pl.lorvetix.android.bpt.util.NetworkUtil;

public class HomeFragment extends TitledFragment implements View.OnClickListener, ApiCallback {

    private static final String TAG = HomeFragment.class.getSimpleName();

    private String apiServer;
    private HomeGridView gridView;
    private ImageView bannerView;
    private String dpi;

    @Override
    protected int getTitleRes() {
        return R.string.title_activity_home;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        // With a null view the fields stay unset.
        if (view != null) {
            bannerView = (ImageView) view.findViewById(R.id.banner);
            gridView = (HomeGridView) view.findViewById(R.id.button_grid);
            // The fragment itself takes clicks on the grid's children, in onClick.
            gridView.setChildrenClickListener(this);
        }

        return view;
    }

    @Override
    public void onError(ApiRequest call, com.android.volley.VolleyError error) {
        Log.w("API", "error " + error);

        // The error reaches the activity's handleError only when isAdded() returns true; otherwise it is
        // only logged.
        if (isAdded()) {
            ((BaseActivity) getActivity()).handleError(error);
        }
    }

    @Override
    public void onSuccess(ApiRequest call, Object response) {
        // The response is cast to Banner[], matching the getBanners request this fragment sends.
        onBannersLoaded(call, (Banner[]) response);
    }

    public void onBannersLoaded(ApiRequest call, Banner[] banners) {
        // Only the first banner is used. Nothing happens when isAdded() is false or the array is null or
        // empty.
        if (isAdded() && banners != null && banners.length > 0) {
            String imageUrl = banners[0].getImageUrl();
            // Image paths may contain a density placeholder
            if (imageUrl.lastIndexOf("[dpi]") >= 0) {
                imageUrl = imageUrl.replace("[dpi]", dpi);
            }
            // The path, with [dpi] replaced by the dpi resource string, is appended to api_server
            // to form the image URL.
            String serverImageUrl = apiServer.concat(imageUrl);
            ((HomeActivity) getActivity()).imageLoader.displayImage(serverImageUrl, bannerView);
            // Only a positive action id makes the banner tappable: HomeTouchListener feeds every
            // touch to the detector, which turns a single tap into opening the actions screen.
            if (banners[0].getActionId() > 0) {
                android.support.v4.view.GestureDetectorCompat gestureDetector = new android.support.v4.view.GestureDetectorCompat(getActivity(), new HomeGestureListener(this));
                bannerView.setOnTouchListener(new HomeTouchListener(this, gestureDetector));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        dpi = getActivity().getString(R.string.dpi);
        apiServer = getActivity().getString(R.string.api_server);

        // Without a network no request is sent, so the banner gets no image from here.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            ApiClient.getInstance().getBanners(this);
        }

        // The pop animation runs only on a fresh start, not after a restore; each child starts 0.3
        // of the animation's duration after the one before.
        if (savedInstanceState == null) {
            LayoutAnimationController slideDownAnim = new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.pop_home_button), 0.3f);
            gridView.setLayoutAnimation(slideDownAnim);
            gridView.getLayoutAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is looked up in MenuItems and the resulting Intent goes to the
        // activity's handleIntent.
        Intent intent = MenuItems.findByActionId(v.getId());
        ((BaseActivity) getActivity()).handleIntent(intent);
    }
}
