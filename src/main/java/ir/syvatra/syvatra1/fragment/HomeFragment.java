/*
 * Builds the home tab: a category grid that fills at once, plus a slider, an education strip and a
 * product list that one main-slider request fills. onCreateView looks up the views and sets their
 * layout managers and the slider's peek effect. It then shows the loading overlay and calls
 * loadHomeData, whose callback hides the overlay whether the request succeeds or fails. The
 * request sends the token held on ActivitySplash.instance. The menu button opens the host
 * activity's drawer, and the profile image opens a name-edit sheet.
 */
package ir.syvatra.syvatra1.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import ir.syvatra.syvatra1.Intro.ActivitySplash;
import ir.syvatra.syvatra1.R;
import ir.syvatra.syvatra1.adapter.CategoryAdapter;
import ir.syvatra.syvatra1.adapter.EducationAdapter;
import ir.syvatra.syvatra1.adapter.NewProductAdapter;
import ir.syvatra.syvatra1.adapter.SliderAdapter;
import ir.syvatra.syvatra1.api.ApiClient;
import ir.syvatra.syvatra1.api.ApiService;
import ir.syvatra.syvatra1.model.DataResponse;
import ir.syvatra.syvatra1.model.Education;
import ir.syvatra.syvatra1.model.Product;
import ir.syvatra.syvatra1.model.Slide;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * These are assigned in onCreateView before loadHomeData runs, and the request callback writes
     * into them.
     */
    ViewPager2 pager;
    RecyclerView categoryList, amoozeshList, productList;
    LinearLayout loadingView;
    ImageView menuButton;
    DrawerLayout drawer;


    private void loadHomeData() {

        // A new service proxy is created from the shared client on every load.
        ApiService apiService = ApiClient.getApiClient().create(ApiService.class);

        apiService.getProductMainSlider(ActivitySplash.instance.token).enqueue(new Callback<DataResponse>() {
            @Override
            public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {

                // A home that another tab has replaced meanwhile has no activity to fill.
                if (!isAdded()) {
                    return;
                }
                // A failed or unsuccessful call hides the loading overlay with the server error
                // message.
                if (response.isSuccessful()) {

                    // All three lists come from a single response body, and each adapter receives
                    // its list as it is.
                    List<Product> products = response.body().getMainProducts();
                    List<Slide> slideList = response.body().getSlides();
                    List<Education> educations = response.body().getEducations();

                    amoozeshList.setAdapter(new EducationAdapter(getActivity(), educations));
                    productList.setAdapter(new NewProductAdapter(getActivity(), products));

                    SliderAdapter sliderAdapter = new SliderAdapter(getActivity(), slideList);

                    pager.setAdapter(sliderAdapter);

                    loadingView.setVisibility(View.GONE);
                } else {
                    // Routing an unsuccessful status into onFailure keeps hiding the overlay and
                    // showing the toast in one place; onFailure does not read the exception.
                    onFailure(call, new HttpException(response));
                }

            }

            @Override
            public void onFailure(Call<DataResponse> call, Throwable t) {
                loadingView.setVisibility(View.GONE);
                // The toast takes its context from the overlay view rather than from getActivity.
                Toast.makeText(loadingView.getContext(), R.string.error_res, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);


        pager = view.findViewById(R.id.viewpager);
        categoryList = view.findViewById(R.id.recycler_cat_main);
        amoozeshList = view.findViewById(R.id.recycler_amoozesh);
        productList = view.findViewById(R.id.recycler_new_product);
        loadingView = view.findViewById(R.id.layoutloadinghome);
        menuButton = view.findViewById(R.id.btn_menu);

        // The drawer is looked up in the host activity's layout, not in this fragment's view, so
        // that activity must contain drawer_menu.
        drawer = getActivity().findViewById(R.id.drawer_menu);

        /*top cat adapter*/
        categoryList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        amoozeshList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        productList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        // The category adapter gets only the activity, so the grid does not wait for the home
        // request.
        categoryList.setAdapter(new CategoryAdapter(getActivity()));
        // The overlay is shown before the request starts; only the callback hides it.
        loadingView.setVisibility(View.VISIBLE);

        /*slider adapter*/
        pager.setUserInputEnabled(true);
        // With clipping off and 40 px of side padding, the neighbouring slides are drawn inside
        // the padding and show at the edges. The offscreen limit keeps up to three pages on each
        // side laid out.
        pager.setClipToPadding(false);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(3);
        pager.setPadding(40, 15, 40, 15);


        // The request is asynchronous, and its callback runs after this method returns, so the
        // transformer below is already in place when slides arrive.
        loadHomeData();


        // shift neighbouring pages so they peek in, mirrored for right-to-left layouts
        pager.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {

                // Shifts each page by 8 px per page of distance, toward the centre. Example: the
                // next page at position 1 moves by -8, the previous page at -1 moves by +8, a page
                // at 0.5 moves by -4, and the current page at 0 stays put.
                float offset = position * -8;

                if (pager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL) {
                    if (ViewCompat.getLayoutDirection(pager) == View.LAYOUT_DIRECTION_RTL) {
                        page.setTranslationX(-offset);
                    } else {
                        page.setTranslationX(offset);
                    }
                } else {
                    // In vertical orientation the shift is applied on Y, with no mirroring for
                    // layout direction.
                    page.setTranslationY(offset);
                }
            }
        });

        ImageView editProfile = view.findViewById(R.id.main_profile);

        editProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomSheetDialogFragment nameEditSheet = new NameEditSheet();
                Bundle bundle = new Bundle();
                // NameEditSheet reads "selectprofile" and "disname"; here the profile type is
                // always 1.
                bundle.putInt("selectprofile", 1);
                // The sheet reads "disname" with no null check, so a null display name crashes
                // it.
                bundle.putString("disname", ActivitySplash.instance.displayName);
                nameEditSheet.setArguments(bundle);
                nameEditSheet.show(getActivity().getSupportFragmentManager(), nameEditSheet.getTag());

            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // DrawerLayout needs a drawer child with right gravity to open.
                drawer.openDrawer(Gravity.RIGHT);
            }
        });


        return view;
    }
}
